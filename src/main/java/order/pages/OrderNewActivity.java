/*
 * Order screen that shows the top factor number row only for distributor or supervisor users, and
 * always shows the sum row.
 */
package order.pages;

import net.teltator.Utils.VisionUtil;

public class OrderNewActivity extends OrderNewActivity_Base {
    @Override
    public boolean showTopFactorNumberRow() {
        return VisionUtil.isCouldDistributer(this) || VisionUtil.isSuperVisor();
    }


    @Override
    public boolean showSumRow() {
        return true;
    }
}
