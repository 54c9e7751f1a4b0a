/*
 * An ArrayAdapter renders OrdersReport rows. It inflates each new row through a
 * ContextThemeWrapper built from MyApplication's default theme and caches the four TextViews in a
 * tag holder. Rows alternate colours by position parity, and code, name, number and price are
 * copied straight from the entity's public fields.
 */
package report.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.model.entity.OrdersReport;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ReportOrdersAdapter extends ArrayAdapter<OrdersReport> {

    /**
     * The same list handed to the ArrayAdapter constructor; getView reads it directly by position.
     */
    private final List<OrdersReport> list;
    private final Context context;

    public ReportOrdersAdapter(Context context,  List<OrdersReport> list) {
        super(context, R.layout.report_order_item, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Wrapping the context in the app's default theme makes the inflated row use that
            // theme's attributes regardless of the caller's context.
            view = View.inflate(new ContextThemeWrapper(context, MyApplication.getDefaultTheme(context)), R.layout.report_order_item,null);
            viewHolder = new ViewHolder();
            viewHolder.lblProductCode = (TextView) view.findViewById(R.id.lblProductCode);
            viewHolder.lblProductName = (TextView) view.findViewById(R.id.lblProductName);
            viewHolder.lblCount = (TextView) view.findViewById(R.id.lblCount);
            viewHolder.lblProductPrice = (TextView) view.findViewById(R.id.lblProductPrice);
            view.setTag(viewHolder);
        }
        // Position 0 gets colorEven and 1 gets colorOdd; both branches set a colour, so recycled
        // rows are recoloured.
        if (position % 2 == 0)
            view.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            view.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        // Reading from the tag works for both fresh and reused rows, since the fresh branch set it
        // above.
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.lblProductCode.setText(list.get(position).Code);
        viewHolder.lblProductName.setText(list.get(position).Name);
        viewHolder.lblCount.setText(list.get(position).Number);
        viewHolder.lblProductPrice.setText(list.get(position).Price);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView lblProductCode;
        TextView lblProductName;
        TextView lblCount;
        TextView lblProductPrice;
    }
}
