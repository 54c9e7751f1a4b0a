/*
 * RecyclerView adapter that shows PrintkalaModel rows of a printed invoice, either as sale rows
 * or, when is_return is set, as return rows. getItemViewType picks the large or the cell layout
 * from large_type, and onCreateViewHolder inflates it into a SalesInvoiceViewHlder.
 * onBindViewHolder then writes name, quantity and amount, with digits passed through
 * NumberConverter.convertEnglishToArabic. The row list is held by reference, so edits to it show
 * only after the caller notifies the adapter.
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

public class PrintLineItem2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected List<PrintkalaModel> contents;
    protected static final int TYPE_LARGE = 0;
    /**
     * TYPE_CELL and TYPE_SMALL share the value 1, so only TYPE_LARGE and TYPE_CELL can appear as
     * cases in onCreateViewHolder.
     */
    protected static final int TYPE_CELL = 1;
    protected static final int TYPE_SMALL = 1;
    /**
     * Read for every position in getItemViewType; setLarge_type does not notify the adapter, so
     * rows already on screen keep their layout until the RecyclerView recreates them.
     */
    public boolean large_type = false;
    protected Context context;
    /**
     * Read once from the QUANTITY_PRINT preference, default true, when the adapter is built.
     */
    protected Boolean quantity_in_print;
    protected boolean is_hotSale = false;
    /**
     * Chooses the return branch in onBindViewHolder; it is fixed at construction because no setter
     * exists.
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

    public PrintLineItem2Adapter(Context context, List<PrintkalaModel> contents, boolean is_hotSale, boolean is_return) {
        this.contents = contents;
        this.context = context;
        this.is_hotSale = is_hotSale;
        this.is_return = is_return;
        quantity_in_print=PreferenceHelper.getPrefernceHelperInstance().getBoolean(context,"QUANTITY_PRINT",true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Only the two values that getItemViewType returns are handled here.
        switch (viewType) {
            case TYPE_LARGE:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.print_line_item_large_layout, parent, false);

                break;
            case TYPE_CELL:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.print_lien_item_layout, parent, false);
                break;
        }


        // Both layouts become a SalesInvoiceViewHlder, whose binding requires all five TextView
        // ids in either layout.
        return new SalesInvoiceViewHlder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof SalesInvoiceViewHlder) {
            PrintkalaModel model = contents.get(position);
            // Sale rows parse KalaNumM, separators and Persian digits included. Return rows show
            // KalaNumM and KalaNumS joined as "M:S", next to the model's own total price.
            if (!is_return) {
                ((SalesInvoiceViewHlder) holder).tv_name.setText(NumberConverter.convertEnglishToArabic(model != null ? model.getKalaname() : ""));

                ((SalesInvoiceViewHlder) holder).tv_quantity.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(RegxClass.parseDouble(model.getKalaNumM()))));
                // If ExtractNumbers yields "3" for KalaNum and "12000" for KalaPrice, totalPrice
                // is 36000.0. Double.parseDouble throws NumberFormatException on text that is not
                // a number, such as an empty result. The quantity shown above comes from KalaNumM,
                // while this product uses KalaNum.
                double totalPrice = Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaNum())) * Double.parseDouble(RegxClass.ExtractNumbers(model.getKalaPrice()));
                ((SalesInvoiceViewHlder) holder).tv_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(totalPrice)));


            } else if (is_return) {
                ((SalesInvoiceViewHlder) holder).tv_name.setText(NumberConverter.convertEnglishToArabic(model.getKalaname()));

                ((SalesInvoiceViewHlder) holder).tv_quantity.setText(NumberConverter.convertEnglishToArabic(model.getKalaNumM() + ":" + model.getKalaNumS()));
                ((SalesInvoiceViewHlder) holder).tv_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(model.getTotalPrice())))));

            }


        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contents != null && contents.size() > 0 ? contents.size() : 0;
    }

    /**
     * Holder used for every row; its content field is set only through bindContent, which
     * onBindViewHolder does not call.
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

        public SalesInvoiceViewHlder(View itemView) {
            super(itemView);
            // Runs the matching _ViewBinding constructor, so the five TextView fields are set
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }

        public void bindContent(PrintkalaModel content) {
            this.content = content;

        }
    }

    /**
     * Has the same five bound views as SalesInvoiceViewHlder, filled by its own _ViewBinding
     * class.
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
