/*
 * Shows CynoDor sales returns as ListView rows and keeps each row's check state on the item
 * itself, in CheckSelected. The selection therefore survives row recycling: getCheckedFactors
 * reads it back and selectAll sets it in bulk. The list is held by reference; updateData swaps it
 * and redraws.
 */
package cynodor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.CynoDor;

import vision.pocketpconline.R;

/**
 * Rows of the sales-return list, each with a check box and its sent/printed state.
 */
public class CynoDorListAdpator extends BaseAdapter {

    private final Activity context;
    /**
     * Held without copying, so changes the caller makes to the list show on the next redraw.
     */
    private List<CynoDor> items;

    public CynoDorListAdpator(Activity context, List<CynoDor> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CynoDor getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Accumulates the Pricep values in a long; an empty list gives 0.
     */
    public long getTotalPriceP() {
        long total = 0;
        for (CynoDor item : items)
            total += item.getPricep();
        return total;
    }

    public void updateData(List<CynoDor> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void selectAll(boolean selected) {
        for (CynoDor item : items)
            item.CheckSelected = selected;
        notifyDataSetChanged();
    }

    /**
     * Numbers of the returns whose check state is the given one; to send (mode 2) only those not
     * sent yet.
     */
    public List<String> getCheckedFactors(boolean checked, int mode) {
        List<String> numbers = new ArrayList<>();
        // With mode 2, returns whose Send is 12 are skipped, and any other mode ignores Send. For
        // example, two checked returns with Send 11 and 12 under mode 2 yield only the first one's
        // number.
        for (CynoDor item : items)
            if (item.CheckSelected == checked && (mode != 2 || item.getSend() != 12))
                numbers.add("" + item.getNumber());
        return numbers;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null)
            row = context.getLayoutInflater().inflate(R.layout.order_list_item, parent, false);
        final CynoDor item = items.get(position);
        // Background colours alternate by position, and like every field below they are set on
        // each call, because a recycled row keeps its old values. The status icon prefers sent
        // (Send 12) over printed (Print 1).
        row.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.colorEven : R.color.colorOdd));
        ((TextView) row.findViewById(R.id.lblOrderNum)).setText("" + item.getNumber());
        ((TextView) row.findViewById(R.id.clmnCode)).setText(item.getBuyerCode());
        ((TextView) row.findViewById(R.id.clmnName)).setText(item.getBuyerName());
        ((TextView) row.findViewById(R.id.clmnPrice)).setText(convert.stToRial("" + item.getPricep()));
        ((ImageView) row.findViewById(R.id.vaziyat)).setImageResource(item.getSend() == 12 ? R.drawable.sent
                : item.getPrint() == 1 ? R.drawable.print : R.drawable.unsent);
        final CheckBox check = row.findViewById(R.id.check);
        check.setFocusable(false);
        // The old listener is detached before setChecked, so a recycled row does not write this
        // item's state into the item it showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.CheckSelected);
        // Later taps update the item directly, without notifyDataSetChanged.
        check.setOnCheckedChangeListener((button, isChecked) -> item.CheckSelected = isChecked);
        return row;
    }
}
