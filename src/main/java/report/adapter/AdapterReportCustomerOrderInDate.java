/*
 * Binds a list of ReportCustomerOrderInDateActivity.GrKala rows to a RecyclerView.
 * onCreateViewHolder inflates one row layout and caches its eight text cells and container in
 * ViewHolder. onBindViewHolder fills those cells from the item at the given position and stripes
 * the background. The list is held by reference, so a caller that changes it has to notify the
 * adapter itself.
 */
package report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import report.pages.ReportCustomerOrderInDateActivity;

import vision.pocketpconline.R;

public class AdapterReportCustomerOrderInDate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public ArrayList<ReportCustomerOrderInDateActivity.GrKala> GrKala;

    public AdapterReportCustomerOrderInDate(Context ctx, ArrayList<ReportCustomerOrderInDateActivity.GrKala> grKala_) {
        context = ctx;
        GrKala = grKala_;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.adapter_report_customer_order_date_in, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holdr, int position) {

        ViewHolder vh = (ViewHolder) holdr;

        // Columns 0 to 4 are numeric amounts made into strings by concatenating "" and then
        // formatted by convert.stToRial; column 7 instead gets its Code converted to Arabic digits
        // by NumberConverter.
        vh.txtCln0.setText(convert.stToRial(GrKala.get(position).MGP + ""));
        vh.txtCln1.setText(convert.stToRial(GrKala.get(position).Maliat + ""));
        vh.txtCln2.setText(convert.stToRial(GrKala.get(position).Avarez + ""));
        vh.txtCln3.setText(convert.stToRial(GrKala.get(position).MTF + ""));
        vh.txtCln4.setText(convert.stToRial(GrKala.get(position).Price + ""));
        // Shows the two values joined by a slash, e.g. MasterT 3 and SlaveT 12 display as "3/12".
        vh.txtCln5.setText(GrKala.get(position).MasterT + "/" + GrKala.get(position).SlaveT);
        vh.txtCln6.setText(GrKala.get(position).Name + "");
        vh.txtCln7.setText(NumberConverter.convertEnglishToArabic(GrKala.get(position).Code + ""));

        // Both branches set a colour because holders are recycled: position 0 is grey 0xffdddddd
        // and position 1 is white, and a reused holder must not keep its previous row's stripe.
        if (position % 2 == 0) {
            vh.linearLayout.setBackgroundColor(0xffdddddd);
        } else {
            vh.linearLayout.setBackgroundColor(0xffffffff);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCln0, txtCln1, txtCln2, txtCln3, txtCln4, txtCln5, txtCln6, txtCln7;

        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {

            super(itemView);

            linearLayout = itemView.findViewById(R.id.lay_content);

            txtCln0 = itemView.findViewById(R.id.txtCln0);
            txtCln1 = itemView.findViewById(R.id.txtCln1);
            txtCln2 = itemView.findViewById(R.id.txtCln2);
            txtCln3 = itemView.findViewById(R.id.txtCln3);
            txtCln4 = itemView.findViewById(R.id.txtCln4);
            txtCln5 = itemView.findViewById(R.id.txtCln5);
            txtCln6 = itemView.findViewById(R.id.txtCln6);
            txtCln7 = itemView.findViewById(R.id.txtCln7);

        }

    }

    @Override
    public int getItemCount() {
        return GrKala.size();
    }
}
