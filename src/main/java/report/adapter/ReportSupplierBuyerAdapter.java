/*
 * Binds ReportSupplierBuyer records to a RecyclerView row of sixteen TextViews and exposes a total
 * for each column. The constructor stores the list and runs computeSums once. onCreateViewHolder
 * inflates a row under the app's default theme and wraps it in the inner ViewHolder, which
 * resolves all sixteen column views a single time. onBindViewHolder then colors and fills a holder
 * by position. computeSums is private and only the constructor calls it, so the totals describe
 * the list as it was at construction, while the rows show its current contents.
 */
package report.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import report.classes.ReportSupplierBuyer;

import vision.application.MyApplication;
import vision.pocketpconline.R;

/**
 * Sixteen-column supplier/buyer report. It keeps a total per column over the whole list in sum1
 * to sum16, computed on creation, which callers read through the getters.
 */
public class ReportSupplierBuyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context context;
    private final List<ReportSupplierBuyer> list;
    /**
     * sumN always matches the field shown in clmnN. Totals are recomputed over the whole list
     * in computeSums().
     */
    public double sum1 = 0.0, sum2 = 0.0, sum3 = 0.0, sum4 = 0.0, sum5 = 0.0,
            sum6 = 0.0, sum7 = 0.0, sum8 = 0.0, sum9 = 0.0, sum10 = 0.0,
            sum11 = 0.0, sum12 = 0.0, sum13 = 0.0, sum14 = 0.0, sum15 = 0.0, sum16 = 0.0;

    public ReportSupplierBuyerAdapter(Context context, List<ReportSupplierBuyer> list) {
        this.context = context;
        this.list = list;
        computeSums();
    }

    /**
     * Zeroing first keeps the totals from adding up across calls; each record then adds its
     * sixteen fields into the matching sums as doubles. An empty list leaves every sum at 0.0, and
     * two records with PriceKH 1000 and 2500 give sum1 3500.0.
     */
    private void computeSums() {
        sum1 = sum2 = sum3 = sum4 = sum5 = sum6 = sum7 = sum8 = 0.0;
        sum9 = sum10 = sum11 = sum12 = sum13 = sum14 = sum15 = sum16 = 0.0;
        for (ReportSupplierBuyer r : list) {
            sum1 += r.PriceKH; sum2 += r.KOLKH; sum3 += r.JOZKH; sum4 += r.MBNAKH;
            sum5 += r.PriceBF; sum6 += r.KOLBF; sum7 += r.JOZBF; sum8 += r.MBNABF;
            sum9 += r.PriceF; sum10 += r.KOLF; sum11 += r.JOZF; sum12 += r.MBNAF;
            sum13 += r.VaznF; sum14 += r.VaznB; sum15 += r.VaznKH; sum16 += r.PriceKHWITHOUTVAT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(context, MyApplication.getDefaultTheme(context)));
        // The row is inflated with no parent, so the layout parameters on the root element of the
        // XML are not resolved against the RecyclerView.
        View v = layoutInflater.inflate(R.layout.report_supplier_buyer_item,null);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only this class's ViewHolder.
        ViewHolder h = (ViewHolder) holder;

        // Parity is applied to the row's inner viewgroup rather than to the item view. It is
        // repeated on each bind so a recycled holder drops the color of its previous position.
        if(position % 2 == 0){
            //zoj
            h.viewGroup.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            //fard
            h.viewGroup.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }

        // Columns are filled from 16 down to 1.
        h.clmn16.setText(NumberConverter.convertEnglishToArabic((convert.stToRial(list.get(position).PriceKHWITHOUTVAT + ""))+""));
        // Columns 15 and 14 go through stToRialNoRounding before digit conversion, while column 16
        // uses stToRial. Columns 13 down to 2, except 9 and 5, show the raw value with only its
        // digits converted.
        h.clmn15.setText(NumberConverter.convertEnglishToArabic(convert.stToRialNoRounding(list.get(position).VaznKH + "")+""));
        h.clmn14.setText(NumberConverter.convertEnglishToArabic(convert.stToRialNoRounding(list.get(position).VaznB + "")+""));
        h.clmn13.setText(NumberConverter.convertEnglishToArabic(list.get(position).VaznF + ""));
        h.clmn12.setText(NumberConverter.convertEnglishToArabic(list.get(position).MBNAF + ""));
        h.clmn11.setText(NumberConverter.convertEnglishToArabic(list.get(position).JOZF + ""));
        h.clmn10.setText(NumberConverter.convertEnglishToArabic(list.get(position).KOLF + ""));
        // Price columns 9, 5 and 1 are formatted by stToRial alone and, unlike column 16, skip
        // convertEnglishToArabic.
        h.clmn9.setText(convert.stToRial(list.get(position).PriceF + "") + "");
        h.clmn8.setText(NumberConverter.convertEnglishToArabic(list.get(position).MBNABF + ""));
        h.clmn7.setText(NumberConverter.convertEnglishToArabic(list.get(position).JOZBF + ""));
        h.clmn6.setText(NumberConverter.convertEnglishToArabic(list.get(position).KOLBF + ""));
        h.clmn5.setText(convert.stToRial(list.get(position).PriceBF + "") + "");
        h.clmn4.setText(NumberConverter.convertEnglishToArabic(list.get(position).MBNAKH+""));
        h.clmn3.setText(NumberConverter.convertEnglishToArabic(list.get(position).JOZKH + ""));
        h.clmn2.setText(NumberConverter.convertEnglishToArabic(list.get(position).KOLKH + ""));
        h.clmn1.setText(convert.stToRial(list.get(position).PriceKH + "") + "");
    }



    @Override
    public int getItemCount() {

        // The count follows the list's current size, so an empty list binds no rows.
        return list.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView clmn1 , clmn2 , clmn3 , clmn4 ,
                clmn5 , clmn6 , clmn7 , clmn8 ,
                clmn9 , clmn10 , clmn11 , clmn12 ,
                clmn13 , clmn14, clmn15, clmn16;
        public ViewGroup viewGroup;

        /**
         * Each view is looked up once per holder by its txtclmnN id; viewgroup is the container
         * that receives the row background.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewGroup = itemView.findViewById(R.id.viewgroup);
            clmn1 = itemView.findViewById(R.id.txtclmn1);
            clmn2 = itemView.findViewById(R.id.txtclmn2);
            clmn3 = itemView.findViewById(R.id.txtclmn3);
            clmn4 = itemView.findViewById(R.id.txtclmn4);
            clmn5 = itemView.findViewById(R.id.txtclmn5);
            clmn6 = itemView.findViewById(R.id.txtclmn6);
            clmn7 = itemView.findViewById(R.id.txtclmn7);
            clmn8 = itemView.findViewById(R.id.txtclmn8);
            clmn9 = itemView.findViewById(R.id.txtclmn9);
            clmn10 = itemView.findViewById(R.id.txtclmn10);
            clmn11 = itemView.findViewById(R.id.txtclmn11);
            clmn12 = itemView.findViewById(R.id.txtclmn12);
            clmn13 = itemView.findViewById(R.id.txtclmn13);
            clmn14 = itemView.findViewById(R.id.txtclmn14);
            clmn15 = itemView.findViewById(R.id.txtclmn15);
            clmn16 = itemView.findViewById(R.id.txtclmn16);
        }


    }


    /**
     * The sixteen getters return the stored totals as they are. Because the sum fields are public,
     * a caller that writes one also changes what its getter returns.
     */
    public double getSum1() {
        return sum1;
    }

    public double getSum2() {
        return sum2;
    }

    public double getSum3() {
        return sum3;
    }

    public double getSum4() {
        return sum4;
    }

    public double getSum5() {
        return sum5;
    }

    public double getSum6() {
        return sum6;
    }

    public double getSum7() {
        return sum7;
    }

    public double getSum8() {
        return sum8;
    }

    public double getSum9() {
        return sum9;
    }

    public double getSum10() {
        return sum10;
    }

    public double getSum11() {
        return sum11;
    }

    public double getSum12() {
        return sum12;
    }

    public double getSum13() {
        return sum13;
    }

    public double getSum14() {
        return sum14;
    }

    public double getSum15() {
        return sum15;
    }

    public double getSum16() {
        return sum16;
    }

}
