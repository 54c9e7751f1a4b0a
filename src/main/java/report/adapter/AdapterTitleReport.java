/*
 * Shows ReportSupplierBuyer entries as rows of name and code. onCreateViewHolder inflates
 * adapter_title_report into an ItemViewHolder. onBindViewHolder writes Name and Code as text and
 * alternates the row colour between colorEven and colorOdd, read through the Activity passed in.
 */
package report.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import report.classes.ReportSupplierBuyer;

import vision.pocketpconline.R;

public class AdapterTitleReport extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ReportSupplierBuyer> list;
    private final Activity context;

    public AdapterTitleReport(Activity context, List<ReportSupplierBuyer> list) {


        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = ((LayoutInflater)parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.adapter_title_report, parent, false);

        return new ItemViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder vh = (ItemViewHolder)holder;
        // Even positions (0, 2, ...) take colorEven and odd ones take colorOdd; setting the colour
        // on every bind keeps recycled rows from carrying the wrong stripe.
        if(position%2==0)
            vh.viewGroup.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            vh.viewGroup.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        // Concatenating with "" turns the field into text whatever its type.
        vh.txtName.setText(""+list.get(position).Name);
        vh.txtCode.setText(""+list.get(position).Code);

    }

    @Override
    public int getItemCount() {
        return list.size()>0?list.size():0;
    }

    @Override
    public long getItemId(int pos) {
        // Row ids are only positions, so an entry's id changes when rows shift.
        return pos;
    }

    public class ViewHolder {
        ImageView img ;
        TextView txtName;
    }

    /**
     * Caches the row container and its two text views so that binding does no view lookups.
     */
    final static protected class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName,txtCode;
        ViewGroup viewGroup;
        public ItemViewHolder(View itemView) {
            super(itemView);

            viewGroup=(ViewGroup)itemView.findViewById(R.id.viewgroup);

            txtCode = itemView.findViewById(R.id.txt_code);
            txtName = itemView.findViewById(R.id.txt_name);


        }
    }

}
