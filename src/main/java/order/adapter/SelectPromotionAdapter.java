/*
 * Offers PromotionDetail items for selection, showing each one's code, product name and quantity.
 * The constructor filters the given list in place, dropping items whose stock from
 * ProductDBAdapter is below one. For hot visitors it first subtracts the quantity already in
 * orders and the item's OrderExist. Each bind then looks up the name and unit size in the product
 * database. The ArrayAdapter superclass is given no list, so the count and the items come from the
 * overrides over the filtered list.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import net.teltator.Utils.VisionUtil;

import order.adapter.DB.OrdersDBAdapter;
import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;

import vision.pocketpconline.R;

public class SelectPromotionAdapter extends ArrayAdapter<PromotionDetail> {

    private Activity context;
    private ArrayList<PromotionDetail> items;
    ProductDBAdapter productDBAdapter;
    OrdersDBAdapter ordersDBAdapter;

    public SelectPromotionAdapter(Activity context, ArrayList<PromotionDetail> items) {
        super(context, R.layout.adapter_select_promotion);

        this.context = context;
        this.items = items;

        productDBAdapter = new ProductDBAdapter(context);
        ordersDBAdapter = new OrdersDBAdapter(context);

        // Removal goes through the iterator so the list can shrink while it is being walked; the
        // list object the caller passed in is the one that changes.
        for (Iterator<PromotionDetail> iterator = items.iterator(); iterator.hasNext(); ) {
            PromotionDetail pd = iterator.next();

            long allT = productDBAdapter.getKalaAllT(pd.Code + "");

            // For a hot visitor with stock 10, 6 already ordered and OrderExist 4, allT becomes 0
            // and the item is dropped; other roles compare the stock alone.
            if (VisionUtil.isHotVisitor(context))
                allT -= ordersDBAdapter.getAllTSum(pd.Code + "") + pd.OrderExist;

            if (allT < 1) {
                iterator.remove();
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public PromotionDetail getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final View rowView;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_select_promotion, null);
            viewHolder = new ViewHolder();
            viewHolder.txtCode = rowView.findViewById(R.id.txt_code);
            viewHolder.txtCount = rowView.findViewById(R.id.txt_count);
            viewHolder.txtName = rowView.findViewById(R.id.txt_name);
            rowView.setTag(viewHolder);

        } else {

            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // A new ProductDBAdapter replaces the field on every bind before the name and unit size
        // are read.
        productDBAdapter = new ProductDBAdapter(context);
        String kalaName = productDBAdapter.getKalaName(items.get(position).Code + "");
        int Mbna = productDBAdapter.getMbnaWithProductCodeNumber(items.get(position).Code + "");
        viewHolder.txtName.setText(kalaName);
        // The quantity is shown as whole units of Mbna, a slash, then the remainder; with integer
        // values, TJ 25 and Mbna 12 show as 2/1.
        viewHolder.txtCount.setText((items.get(position).TJ / Mbna) + "/" + items.get(position).TJ % Mbna);
        viewHolder.txtCode.setText(items.get(position).Code + "");

        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns the filtered list, which is the same object that was passed to the constructor.
     */
    public ArrayList<PromotionDetail> getItems() {
        return this.items;
    }

    public class ViewHolder {
        TextView txtCode;
        TextView txtName;
        TextView txtCount;
    }
}
