/*
 * RecyclerView adapter that prints PrintkalaModel rows with name, quantity, unit price, percent
 * and amount, using the same large_type and is_return switches as PrintLineItem2Adapter.
 * onCreateViewHolder inflates the large layout or print_line_item3_layout into a
 * SalesInvoiceViewHlder. onBindViewHolder fills five of its views from the model: sale rows
 * recompute the amount, and return rows copy it from the model. Every displayed number passes
 * through RegxClass formatting and NumberConverter.convertEnglishToArabic.
 */
package printer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.teltator.Utils.NumberConverter;

import utils.PreferenceHelper;

import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class PrintLineItem3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected List<PrintkalaModel> contents;
    protected static final int TYPE_LARGE = 0;
    protected static final int TYPE_CELL = 1;
    /**
     * TYPE_SMALL equals TYPE_CELL, so the switch in onCreateViewHolder treats it as the cell
     * layout.
     */
    protected static final int TYPE_SMALL = 1;
    /**
     * getItemViewType reads this for every position; setLarge_type changes it without notifying
     * the adapter.
     */
    public boolean large_type = false;
    protected Context context;
    /**
     * Taken from the QUANTITY_PRINT preference, default true, only once in the constructor.
     */
    protected Boolean quantity_in_print;
    protected boolean is_hotSale = false;
    /**
     * No setter exists, so the sale or return branch is fixed for the adapter's lifetime.
     */
    protected boolean is_return = false;
    @Override
    public int getItemViewType(int position) {
        return large_type ? TYPE_LARGE : TYPE_CELL;
    }

    public boolean isLarge_type() {
        return large_type;
    }

    public void setLarge_type(boolean large_type) {

        this.large_type = large_type;

    }

    public PrintLineItem3Adapter(Context context, List<PrintkalaModel> contents, boolean is_hotSale, boolean is_return) {
        this.contents = contents;
        this.context = context;
        this.is_hotSale = is_hotSale;
        this.is_return = is_return;

        quantity_in_print=PreferenceHelper.getPrefernceHelperInstance().getBoolean(context,"QUANTITY_PRINT",true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // getItemViewType only returns TYPE_LARGE or TYPE_CELL, the two cases handled here.
        switch (viewType) {
            case TYPE_LARGE:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.print_line_item_large_layout, parent, false);

                break;
            case TYPE_CELL:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.print_line_item3_layout, parent, false);
                break;
        }


        // Both layouts need all seven ids that SalesInvoiceViewHlder's binding requires.
        return new SalesInvoiceViewHlder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SalesInvoiceViewHlder) {
            PrintkalaModel model = contents.get(position);
            // Both branches show KalaNum as quantity, KalaPrice as unit price and KalaNumD as
            // percent; only the amount differs. KalaNumD is converted with convertArabicToEnglish
            // before toPercentDelimeter, and the result goes back through convertEnglishToArabic
            // before toPercent.
            if (!is_return) {
                ((SalesInvoiceViewHlder) holder).tv_name.setText(NumberConverter.convertEnglishToArabic(model != null ? model.getKalaname() : ""));

                ((SalesInvoiceViewHlder) holder).tv_quantity.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaNum())))));
                // KalaNum and KalaPrice are parsed again here after the quantity line. Each
                // Double.parseDouble throws NumberFormatException when its extracted text is not a
                // number, including an empty one.
                double totalPrice = Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaNum())) * Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaPrice()));

                double discount = Double.parseDouble(RegxClass.ExtractNumbers(model.getTotalDiscountPrice()));
                double tax = Double.parseDouble(RegxClass.ExtractNumbers(model.getTotalTaxPrice()));
                // The amount is the line total less the discount plus the tax: with totalPrice
                // 36000, discount 1000 and tax 3150, sum is 38150, which toRial formats before
                // display.
                double sum=totalPrice-discount+tax;

                ((SalesInvoiceViewHlder) holder).tv_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(sum)));
                ((SalesInvoiceViewHlder) holder).tv_unit_price.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaPrice())))));
                ((SalesInvoiceViewHlder) holder).tv_percent.setText(RegxClass.toPercent(NumberConverter.convertEnglishToArabic(RegxClass.toPercentDelimeter(NumberConverter.convertArabicToEnglish(model.getKalaNumD())))));

            } else if (is_return) {
                ((SalesInvoiceViewHlder) holder).tv_name.setText(NumberConverter.convertEnglishToArabic(model.getKalaname()));

                ((SalesInvoiceViewHlder) holder).tv_quantity.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaNum())))));
                ((SalesInvoiceViewHlder) holder).tv_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getTotalPrice())))));
                ((SalesInvoiceViewHlder) holder).tv_unit_price.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaPrice())))));
                ((SalesInvoiceViewHlder) holder).tv_percent.setText(RegxClass.toPercent(NumberConverter.convertEnglishToArabic(RegxClass.toPercentDelimeter(NumberConverter.convertArabicToEnglish(model.getKalaNumD())))));


            }


        }

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return contents != null && contents.size() > 0 ? contents.size() : 0;
    }

    /**
     * Holder for every row; content changes only through bindContent, which onBindViewHolder does
     * not call.
     */
    static class SalesInvoiceViewHlder extends RecyclerView.ViewHolder {
        public PrintkalaModel content;
        @BindView(R.id.tv_code)
        public TextView tv_code;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_material_price)
        public TextView tv_material_price;
        @BindView(R.id.tv_quantity)
        public TextView tv_quantity;
        @BindView(R.id.tv_amount)
        public TextView tv_amount;
        @BindView(R.id.tv_unit_price)
        public TextView tv_unit_price;
        @BindView(R.id.tv_percent)
        public TextView tv_percent;

        public SalesInvoiceViewHlder(View itemView) {
            super(itemView);
            // Binding must run here so that all seven fields are set before onBindViewHolder
            // writes to them.
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(PrintkalaModel content) {
            this.content = content;

        }
    }

    /**
     * Declares only five bound views, without tv_unit_price and tv_percent; its own _ViewBinding
     * fills them.
     */
    static class ReturnSalesInvoiceViewHlder extends RecyclerView.ViewHolder {
        public PrintkalaModel content;
        @BindView(R.id.tv_code)
        public TextView tv_code;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_material_price)
        public TextView tv_material_price;
        @BindView(R.id.tv_quantity)
        public TextView tv_quantity;
        @BindView(R.id.tv_amount)
        public TextView tv_amount;

        public ReturnSalesInvoiceViewHlder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(PrintkalaModel content) {
            this.content = content;

        }
    }

}
