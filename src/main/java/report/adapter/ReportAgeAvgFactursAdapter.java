/*
 * A RecyclerView adapter lists ReportAgeAvgModel rows, each with a checkbox whose state is stored
 * on the model itself. Every toggle updates that model and reports the new total of checked prices
 * and the checked count to the listener. A tap on a row's ll_tap1 area passes that row's model to
 * the listener. calcItems and calcRaasFactorItems work only on the checked models, writing
 * date-derived fields into them in place and returning them.
 */
package report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import report.classes.ReportAgeAvgModel;

import vision.classes.DateClass;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class ReportAgeAvgFactursAdapter extends RecyclerView.Adapter<ReportAgeAvgFactursAdapter.ViewHolder> {
    protected List<ReportAgeAvgModel> items;
    private Context context;
    protected int selectedItem = -1;
    /**
     * Callbacks to the host: onItemSelected fires after every checkbox change with getSumPrice()
     * and the number of checked rows, and onItemTap fires with the bound model when the row's tap
     * area is clicked.
     */
    public interface onItemSelectedEvent {
        void onItemSelected(double sumPrice, int itemCheckedCount);
        void onItemTap(ReportAgeAvgModel ageAvgModel);
    }
    /**
     * May be null; every call site checks it before use, so the adapter also works without a host.
     */
    private onItemSelectedEvent listener=null;

    /**
     * The list is stored as given, not copied, so check flags and the fields written by calcItems
     * are visible through the caller's list too.
     */
    public ReportAgeAvgFactursAdapter(Context context, List<ReportAgeAvgModel> items,onItemSelectedEvent listener) {
        this.context = context;
        this.items = items;
        this.listener=listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating with
        // parent still applies the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_age_avg_item, parent, false);
        if (view != null)
            return new ViewHolder(view);
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry is allowed and leads to the else branch, which blanks the text fields.
        final ReportAgeAvgModel item = items.get(position);
        if(item!=null) {
            // The listener captures this bind's item, and each rebind installs a new one, so a
            // recycled holder always reports its current model.
            holder.ll_tap1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    {
                        listener.onItemTap(item);
                    }
                }
            });
            holder.tv_fnumber.setText(item.getNumber());
            holder.tv_buyerCode.setText(item.getBuyerCode());
            holder.tv_datef.setText(item.getDateF());
            holder.tv_price.setText(item.getPrice());
            holder.tv_sanf.setText(item.getSanf());
            // The old listener must be removed before setChecked. Otherwise, restoring state on a
            // recycled holder would fire the previous row's listener, writing this state into the
            // wrong model and sending a spurious selection event.
            holder.chk_select_factur.setOnCheckedChangeListener(null);
            holder.chk_select_factur.setChecked(item.isChecked());
            holder.chk_select_factur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                    // The model holds the check state, so it survives view recycling and is what
                    // getCheckedItems and getSumPrice read.
                    item.setChecked(state);
                    if(listener!=null)
                    {
                        // getCheckedItems returns null when items is null or empty, so the count
                        // falls back to 0 in that case.
                        listener.onItemSelected(getSumPrice(),
                                (getCheckedItems()!=null && getCheckedItems().size()>0) ? getCheckedItems().size() : 0);
                    }
                }
            });
        }
        else
        {
            // Clears the text of a row bound to a null entry so that text from a reused view does
            // not remain.
            holder.tv_fnumber.setText("");
            holder.tv_buyerCode.setText("");
            holder.tv_datef.setText("");
            holder.tv_price.setText("");
            holder.tv_sanf.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        return (items!=null && items.size() > 0) ? items.size() : 0;
    }


    /**
     * Returns null instead of an empty list, so callers must null-check.
     */
    public List<ReportAgeAvgModel> getItems() {
        return (items!=null && items.size() > 0) ? items : null;
    }
    /**
     * Returns a new list of the checked models in list order. It is empty when rows exist but none
     * are checked, and null when items is null or empty.
     */
    public List<ReportAgeAvgModel> getCheckedItems() {
        List<ReportAgeAvgModel> checkedItems=new ArrayList<>();
        if(items!=null && items.size()>0)
        {
           for(ReportAgeAvgModel item:items)
           {
               if(item.isChecked())
                   checkedItems.add(item);
           }
           return checkedItems;
        }
        return null;
    }
    /**
     * For each checked model: parse sanf with RegxClass.parseInt (null or empty gives 0). Store
     * DateF shifted by that amount through DateClass.addDate as dateAdded. Set daysDiff from
     * dateAdded to today's Persian date, and daysDiffForraasFactor from today back to DateF.
     * Example: sanf "30" gives addDate(DateF, 30). Returns the checked models, or null when
     * nothing is checked or there are no items.
     */
    public List<ReportAgeAvgModel> calcItems()
    {
        List<ReportAgeAvgModel> tmp=new ArrayList<>();
        if(items!=null && items.size()>0)
        {
            List<ReportAgeAvgModel> checkedItems=getCheckedItems();
            if (checkedItems != null && checkedItems.size() > 0)
            {
                int count=0;
                for(ReportAgeAvgModel item:checkedItems)
                {
                    int sanf =((item.getSanf()!=null && !item.getSanf().isEmpty()) ? RegxClass.parseInt(item.getSanf()) : 0 );
                    DateClass dateClass=new DateClass();
                    String dateAdd=dateClass.addDate(item.getDateF(),sanf);
                    // count advances with the for-each, so checkedItems.get(count) is the same
                    // object as item; writing through it updates the shared model.
                    checkedItems.get(count).setDateAdded(dateAdd);

                    double daysDiff=DateClass.getRealDiffDatePersian(dateAdd,DateClass.getPersianDate());
                    checkedItems.get(count).setDaysDiff(daysDiff);

                    double daysDiffForraas=DateClass.getRealDiffDatePersian(DateClass.getPersianDate(),item.getDateF());
                    checkedItems.get(count).setDaysDiffForraasFactor(daysDiffForraas);
                    count++;
                }
                return checkedItems;
            }
        }
        return null;
    }
    /**
     * Sets daysDiff on each checked model to DateClass.getDiffDatePersian(today, DateF), cast to
     * int, which truncates toward zero (12.7 becomes 12). This overwrites any daysDiff that
     * calcItems stored. Returns null when nothing is checked.
     */
    public List<ReportAgeAvgModel> calcRaasFactorItems()
    {
        List<ReportAgeAvgModel> tmp=new ArrayList<>();
        if(items!=null && items.size()>0)
        {
            List<ReportAgeAvgModel> checkedItems=getCheckedItems();
            if (checkedItems != null && checkedItems.size() > 0)
            {
                int count=0;
                for(ReportAgeAvgModel item:checkedItems)
                {
                    double daysDiff=DateClass.getDiffDatePersian(DateClass.getPersianDate(),item.getDateF());
                    checkedItems.get(count).setDaysDiff((int)daysDiff);
                    count++;
                }
                return checkedItems;
            }
        }
        return null;
    }
    /**
     * Sums Long.parseLong(price) over checked models and skips null or empty prices. Checked
     * prices "1500", "" and "2500" give 4000. A non-numeric price throws NumberFormatException.
     */
    public long getSumPrice()
    {
        long totalprice=0;
        if(items!=null && items.size()>0)
        {
           for(ReportAgeAvgModel item:items)
           {
               if(item.isChecked()) {
                   if (item.getPrice()!=null && !item.getPrice().isEmpty())
                        totalprice+=Long.parseLong(item.getPrice());
               }
           }
        }
        return totalprice;
    }
    /**
     * Holds the row's views, found once per inflation. Note that tv_sanf is looked up from the
     * tv_time id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fnumber;
        public TextView tv_datef;
        public TextView tv_price;
        public TextView tv_buyerCode;
        public TextView tv_sanf;
        public CheckBox chk_select_factur;
        public LinearLayout ll_tap1;

        public ViewHolder(View v) {
            super(v);
            tv_fnumber=(TextView)v.findViewById(R.id.tv_fnumber);
            tv_datef=(TextView)v.findViewById(R.id.tv_datef);
            tv_price=(TextView)v.findViewById(R.id.tv_price);
            tv_buyerCode=(TextView)v.findViewById(R.id.tv_buyer_code);
            tv_sanf=(TextView) v.findViewById(R.id.tv_time);
            chk_select_factur=(CheckBox)v.findViewById(R.id.chk_select_factur);
            ll_tap1=(LinearLayout)v.findViewById(R.id.ll_tap1);
        }
    }
}
