/*
 * Sets which main menu buttons appear. The new-customer and product buttons are hidden when
 * VisionUtil.isCouldDistributer is true, and the report button shows only when
 * VisionUtil.isDownBoss is true.
 */
package main.pages;

import net.teltator.Utils.VisionUtil;


public class MainMenuActivity extends MainMenuActivity_Base
{

    @Override
    public boolean showNewCustomerButton()
    {
        return !VisionUtil.isCouldDistributer(this);
    }

    @Override
    public boolean showProductButton()
    {
        return !VisionUtil.isCouldDistributer(this);
    }

    @Override
    public boolean showReportButton()
    {
        if (VisionUtil.isDownBoss())
            return true;
        else
            return false;
    }
}
