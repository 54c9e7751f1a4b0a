/*
 * Renders OrdersMasterDao orders in a paged list, where each row shows the buyer or visitor, an
 * optional order number, a price, a checkbox and a status icon. Items come from the items list
 * held by PagingBaseAdapter. The icon and the visible columns depend on the role that VisionUtil
 * reports (hot visitor, distributor, supervisor) and on each order's Sent, Status, IsPrinted and
 * SuperVisorStatus fields. Checkbox changes are written to the order's Selected flag and reported
 * through ICheckedItem, while setOrderPrinted changes one order's printed flag and redraws the
 * list. Any exception while binding is logged and shown as a toast instead of being thrown on.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.db.visionw.models.OrdersMasterDao;
import com.telnoria.library.AppendLog;
import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;

import order.interfaces.ICheckedItem;

import vision.pocketpconline.R;

public class OrderSelectAdapter extends PagingBaseAdapter<OrdersMasterDao> {

    private Activity context;
    private ICheckedItem iCheckedItem;

    public OrderSelectAdapter(Activity context,ICheckedItem iCheckedItem) {
        this.context = context;
        this.iCheckedItem=iCheckedItem;
    }

    /**
     * Counts the inherited items list directly; getItem below indexes the same list.
     */
    public int getCount() {
        return items.size();
    }

    public OrdersMasterDao getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so an order's id changes whenever the loaded list shifts.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // All binding sits inside this try, so a failure on one row is logged and toasted, and
        // whatever rowView holds at that point is still returned.
        try {
            ViewHolder viewHolder;
            if (rowView == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                viewHolder = new ViewHolder();
                rowView = inflater.inflate(R.layout.order_list_item, null);
                viewHolder.check =  rowView.findViewById(R.id.check);
                viewHolder.checkBox = rowView.findViewById(R.id.checkBox );
                viewHolder.clmnNumber=rowView.findViewById(R.id.lblOrderNum);
                viewHolder.clmnCode = rowView.findViewById(R.id.clmnCode);
                viewHolder.clmnName = rowView.findViewById(R.id.clmnName);
                viewHolder.clmnPrice = rowView.findViewById(R.id.clmnPrice);
                viewHolder.vaziyat = (ImageView) rowView.findViewById(R.id.vaziyat);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            if (position % 2 == 0) {
                rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
            } else {
                rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
            }
            final OrdersMasterDao item = items.get(position);

            // Sent values 1 and 12 count as delivered; any other value, including 0, counts as not
            // delivered.
            boolean isNotDelivered = item.Sent != 1 && item.Sent != 12;

            // For a user who is neither a hot visitor nor a distributor, the icon comes from the
            // printed and delivered flags alone; the four branches below cover every combination,
            // so exactly one matches.
            if (!VisionUtil.isHotVisitor(context) && !VisionUtil.isCouldDistributer(context)) {
                // هارد ویزیتور
                if (!item.IsPrinted && isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.unsent);
                }
                else if (item.IsPrinted && isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.print);
                }
                else if (!item.IsPrinted && !isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.sent_from_mobile);
                }
                else if (item.IsPrinted && !isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.sent);
                }

                // For a supervisor, the icon of an undelivered order is replaced by the review
                // result: SuperVisorStatus 4 shows bg_yes, 2 shows delete_image, and any other
                // value shows unsent. Delivered orders keep the icon chosen above.
                if (VisionUtil.isSuperVisor() && isNotDelivered) {
                    if (item.SuperVisorStatus == 4) {
                        viewHolder.vaziyat.setImageResource(R.drawable.bg_yes);
                    }
                    else if (item.SuperVisorStatus == 2) {
                        viewHolder.vaziyat.setImageResource(R.drawable.delete_image);
                    }
                    else {
                        viewHolder.vaziyat.setImageResource(R.drawable.unsent);
                    }
                }
            }
            else {
                // هات ویزیتور یا دیستریبیوتر
                viewHolder.vaziyat.setImageDrawable(null);
                // Status 0 or 11 shows unsent only while the order is neither printed nor
                // delivered; any delivered order shows sent_from_mobile here, whatever its status.
                if (((item.Status == 0 || item.Status == 11) && !item.IsPrinted && isNotDelivered)) {
                    viewHolder.vaziyat.setImageResource(R.drawable.unsent);
                }
                else if (!isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.sent_from_mobile);
                }

                // This runs after the checks above and overrides their icon for statuses 1 and 12.
                // For other undelivered combinations, such as status 0 with a printed order, no
                // image is set, and the view is left empty.
                if (((item.Status == 1 || item.Status == 12) && !item.IsPrinted && isNotDelivered)) {
                    viewHolder.vaziyat.setImageResource(R.drawable.tahvil);
                }
                else if ((item.Status == 1 || item.Status == 12) && item.IsPrinted && isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.print);
                }
                else if ((item.Status == 1 || item.Status == 12) && !item.IsPrinted && !isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.sent_from_mobile);
                }
                else if ((item.Status == 1 || item.Status == 12) && item.IsPrinted && !isNotDelivered) {
                    viewHolder.vaziyat.setImageResource(R.drawable.sent);
                }
            }

            String price="";
            // TotalPrice is used when it is present and above zero; a null or zero TotalPrice
            // falls back to PriceP. Either value is turned into text by concatenation.
            if (item.TotalPrice!=null && item.TotalPrice > 0) {
                price += item.TotalPrice + "";
            } else {
                price += item.PriceP + "";
            }

            // The order number column is shown only to distributors and supervisors; for other
            // roles it is hidden and the name column's weight is set to 40.
            if (VisionUtil.isCouldDistributer(context) || VisionUtil.isSuperVisor())
            {
                viewHolder.clmnNumber.setText(""+item.OrderNum);
                viewHolder.clmnNumber.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.clmnNumber.setVisibility(View.GONE);
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewHolder.clmnName.getLayoutParams();
                params.weight= 40;
                viewHolder.clmnName.setLayoutParams(params);
            }

            // Supervisors see the visitor's name in the code column, with both code and name
            // columns set to weight 20; other roles see the buyer code there.
            if(VisionUtil.isSuperVisor()) {
                viewHolder.clmnCode.setText(item.VisitorName);
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewHolder.clmnCode.getLayoutParams();
                params.weight= 20;
                viewHolder.clmnCode.setLayoutParams(params);

                LinearLayout.LayoutParams params2= (LinearLayout.LayoutParams) viewHolder.clmnName.getLayoutParams();
                params2.weight= 20;
                viewHolder.clmnName.setLayoutParams(params2);
            }
            else
            {
                viewHolder.clmnCode.setText(item.BuyerCode);
            }

            viewHolder.clmnName.setText(item.BuyerName);
            viewHolder.clmnPrice.setText(convert.stToRial(price.replaceAll(",", "")));

            // A click on the separate checkBox view flips the check box, which in turn fires the
            // checked listener set below.
            AppCompatCheckBox checkk = viewHolder.check;
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkk.setChecked(!checkk.isChecked());
                }
            });

            // The previous listener is removed and the state is set before the new listener is
            // attached, so binding a recycled row does not notify ICheckedItem.
            viewHolder.check.setOnCheckedChangeListener(null);
            viewHolder.check.setChecked(item.Selected);
            viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Writes back through getItem using the captured position, then passes only
                    // the new state to ICheckedItem, not which order changed.
                    OrderSelectAdapter.this.getItem(position).Selected = isChecked;
                    iCheckedItem.OnCheckedItem(isChecked);
                }
            });

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns the inherited list itself, so the Selected and IsPrinted changes made in this
     * adapter are visible to the caller.
     */
    public List<OrdersMasterDao> getItems(){
        return this.items;
    }

    /**
     * orderNumber is used as a list position, not matched against OrderNum; for example, 3 changes
     * the fourth loaded item. The whole list is then redrawn so the row's icon reflects the new
     * flag. Nothing happens while items is null.
     */
    public void setOrderPrinted(boolean isPrinted , int orderNumber ){
        if(items!=null){
            this.getItem(orderNumber).IsPrinted=isPrinted;
            notifyDataSetChanged();
        }
    }
    public class ViewHolder {
        AppCompatCheckBox check;
        View checkBox;
        TextView clmnCode;
        TextView clmnName;
        TextView clmnPrice;
        TextView clmnNumber;
        ImageView vaziyat;
    }
}
