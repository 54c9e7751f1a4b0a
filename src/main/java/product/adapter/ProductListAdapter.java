/*
 * Binds pages of ProductListEntity rows, held in the inherited items list, to grid_item_product
 * rows that show prices, stock, name with expiry date, and code. The PDAViewStock setting is read
 * once in the constructor and decides whether the stock column is filled. Selection lives in each
 * item's selected flag: setSelected changes it by code and refreshes, and getView paints selected
 * rows in their own color over the alternating even and odd colors.
 */
package product.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoria.library.AppendLog;
import com.paging.listview.PagingBaseAdapter;

import hold.SysFields;

import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.convert;
import net.teltator.model.entity.ProductListEntity;

import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class ProductListAdapter extends PagingBaseAdapter<ProductListEntity> {

    /**
     * Stays 1 if reading or parsing the setting throws, so the stock column is shown by default.
     */
    int PDAViewStock = 1;
    private final Activity context;

    boolean isWastChecked = false;

    public ProductListAdapter(Activity context, boolean wasteChecked) {
        this.context = context;
        isWastChecked = wasteChecked;
        try {
            PDAViewStock = RegxClass.parseInt(new SysDBAdaptor(context).fetchValue(SysFields.PDAViewStock));
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProductListEntity getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder {
        TextView clmnPricefProd;
        TextView clmnPriceProd;
        TextView clmnMabnaProd;
        TextView clmnNameProd;
        TextView clmnCodeProd;
    }
    boolean selected = false;
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;
        try {
            // A holder is created and tagged only when a new row is inflated; recycled rows reuse
            // the holder from their tag.
            if (rowView == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.grid_item_product, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.clmnPricefProd = (TextView) rowView.findViewById(R.id.clmnPricefProd);
                viewHolder.clmnPriceProd = (TextView) rowView.findViewById(R.id.clmnPriceProd);
                viewHolder.clmnMabnaProd = (TextView) rowView.findViewById(R.id.clmnMabnaProd);
                viewHolder.clmnNameProd = (TextView) rowView.findViewById(R.id.clmnNameProd);
                viewHolder.clmnCodeProd = (TextView) rowView.findViewById(R.id.clmnCodeProd);
                rowView.setTag(viewHolder);
            }
            // The background is set on every bind because recycled rows keep their last color, so
            // position 3 gets colorOdd even if its view last showed a selected row.
            if (position % 2 == 0)
                rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
            else
                rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
            ViewHolder holder = (ViewHolder) rowView.getTag();
            final ProductListEntity item = items.get(position);
            if (item.selected) {
                rowView.setBackgroundColor(context.getResources().getColor(R.color.product_selected_color));
            }
            // An empty price shows "0"; other values pass through convert.stToRial. The same rule
            // applies to the second price below.
            if (!item.getPriceM().equals("")){
                holder.clmnPricefProd.setText(convert.stToRial(item.getPriceM()));
            }else{
                holder.clmnPricefProd.setText("0");
            }


            if (!item.getPrice().equals("")) {
                holder.clmnPriceProd.setText(convert.stToRial(item.getPrice()));
            }else{
                holder.clmnPriceProd.setText("0");
            }

            // The stock column is filled only when the setting is positive, as MasterT:SlaveT, so
            // 5 and 2 show "5:2".
            if (PDAViewStock > 0) {
                holder.clmnMabnaProd.setText(item.getMasterT() + ":" + item.getSlaveT());
            }
            holder.clmnNameProd.setText(item.getName() + "\n" + item.getExpireDate());

            holder.clmnCodeProd.setText(item.getCode());
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return rowView;
    }

    public List<ProductListEntity> getItems() {
        return items;
    }



    /**
     * indexOf compares with equals and already returns -1 when the item is absent.
     */
    public int findItemIndex(ProductListEntity item) {
        int index = items.indexOf(item);
        if (index >= 0)
            return index;
        else
            return -1;
    }

    /**
     * Notifies so the list redraws; clearData below does not notify, so its caller must.
     */
    public void
    removeItem(int position) {
        items.remove(position);
        // Refresh ListView
        notifyDataSetChanged();
    }

    public void clearData() {
        // clear the data
        items.clear();
    }

    /**
     * Marks only the first item with a matching code and notifies even when none matches; a null
     * or empty list does nothing.
     */
    public void setSelected(String code,boolean v) {
        if(items!=null&&items.size()>0){
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).getCode().equals(code)){
                    items.get(i).selected = v;
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    public boolean getSelected() {
        return selected;
    }
}
