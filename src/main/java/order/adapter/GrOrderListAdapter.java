/*
 * Shows the rows of a group order as list cells and lets the user change rows that come from
 * promotions. getView picks each cell's colors, edit icon and click action from the row's KindJ,
 * JKind, TF/TF1 discount values and KindJ_Riali. It then hands the click to setEditable,
 * setSelectable or setMultiSelectable. Those handlers open a product editor, a single-choice
 * dialog or a quantity dialog, and write the results back into the shared items list. Some
 * handlers also update Master's group-order list or the database before calling
 * notifyDataSetChanged. The ghk and editable fields must be set through their setters before the
 * cells are drawn, because getView and the click handlers only read them.
 */
package order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionw.models.OrdersDetailDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;

import order.adapter.DB.GrOrdersDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.classes.PromotionDetail;
import order.pages.OrderNewActivity_Base;
import order.pages.PromotionDialogFragment;

import product.adapter.DB.ProductDBAdapter;
import product.pages.ProductQuickAddDialog;

import vision.application.MyActivity;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

/**
 * The list passed to the constructor is also handed to ArrayAdapter, so rows added to or removed
 * from items by the handlers here are the rows the adapter shows.
 */
public class GrOrderListAdapter extends ArrayAdapter<OrdersDetailDao> {

    /**
     * Used for inflating, resources, dialogs and database adapters; getView casts it to MyActivity
     * and setMultiSelectable casts it to AppCompatActivity, so it must be an activity of those
     * types.
     */
    private final Context context;

    /**
     * Read and changed in place: getView sets is_riali, the dialogs append, replace and remove
     * rows, and checkExistance prunes it.
     */
    private List<OrdersDetailDao> items;

    /**
     * Price-group key passed to the product editor and to getPriceGroup in the multi-select
     * dialog; it stays "" until setGHK is called.
     */
    private String ghk = "";

    /**
     * Read by getView to enable or disable the edit button, icon and discount label of every cell.
     */
    private boolean editable = false;

    private boolean editableR = false;

    /**
     * Passes 0 as the layout resource to ArrayAdapter because getView inflates its own layout and
     * never uses the default one.
     */
    public GrOrderListAdapter(Context context,
                              List<OrdersDetailDao> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Caches the child views of one inflated cell so a recycled cell skips repeated findViewById
     * lookups.
     */
    public class ViewHolder {
        TextView lblProductCode;
        TextView lblProductName;
        TextView lblCount;
        TextView lblProductPrice;
        TextView txtTakhfif;
        ImageView imgEdit;
        View editBtn;
    }

    /**
     * Only delegates, so callers that change items must still call this for the list to redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Counts the items field directly, so rows added or removed by the dialogs are reflected at
     * the next redraw.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OrdersDetailDao getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids shift when a row before it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses one cell and restyles it from scratch for the row at position; because
     * views are recycled, any visibility, color or listener that a branch does not set keeps
     * whatever the previous row left on this view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh cell is inflated and its holder is attached as the tag; recycled cells already
        // carry a holder from this block.
        if (convertView == null) {

            LayoutInflater mInflater = ((MyActivity) context)
                    .getLayoutInflater();
            // Inflating with a null parent means the layout's root layout params are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.grid_item_reqeust, null);

            final ViewHolder vh = new ViewHolder();

            vh.editBtn = convertView.findViewById(R.id.editBtn);
            vh.txtTakhfif = (TextView) convertView.findViewById(R.id.txt_takhfif);
            vh.lblProductPrice = (TextView) convertView
                    .findViewById(R.id.lblProductPrice);// price
            vh.lblCount = (TextView) convertView
                    .findViewById(R.id.lblCount);// number
            vh.lblProductName = (TextView) convertView
                    .findViewById(R.id.lblProductName);
            vh.lblProductCode = (TextView) convertView
                    .findViewById(R.id.lblProductCode);
            vh.imgEdit = (ImageView) convertView.findViewById(R.id.img_edit);

            convertView.setTag(vh);

        }

        // Valid for both new and recycled cells because every inflated cell gets its holder tag
        // above.
        final ViewHolder vh = (ViewHolder) convertView.getTag();

        // Applied before the KindJ switch so the branches start from the adapter-wide flag; the
        // multi-select branch later forces editBtn back on.
        vh.editBtn.setEnabled(editable);
        vh.txtTakhfif.setEnabled(editable);
        vh.imgEdit.setEnabled(editable);

        long originalPrice = items.get(position).OriginalPrice;

        long mtf = items.get(position).MTF;

        // The displayed price is the original price minus the rial discount, e.g. OriginalPrice
        // 50000 and MTF 5000 give "45000" before stToRial formats it.
        String originalWithMTF = String.valueOf(originalPrice - mtf);

        vh.lblProductPrice.setText(convert.stToRial(originalWithMTF));

        double m = items.get(position).MasterT;

        double s = items.get(position).SlaveT;

        // Shows the count as master units, a slash, then slave units, e.g. MasterT 2 and SlaveT 3
        // give "2/3" after parsePrice, and the whole string is passed through
        // NumberConverter.convertEnglishToArabic.
        vh.lblCount.setText(NumberConverter
                .convertEnglishToArabic(RegxClass.parsePrice(context, m)
                        + "/"
                        + RegxClass.parsePrice(context, s)));

        vh.lblProductName.setText(items.get(position).KalaName);
        vh.lblProductCode.setText(NumberConverter.convertEnglishToArabic(""
                + (items.get(position).KalaCode)));
        // TF and TF1 are unboxed and added as numbers before the string is built, e.g. TF 10.0 and
        // TF1 5.0 show "15.0%"; the label is shown here and hidden again by any of the three click
        // setters.
        vh.txtTakhfif.setText((items.get(position).TF1 + items.get(position).TF)
                + "%");
        vh.txtTakhfif.setVisibility(View.VISIBLE);

        // KindJ chooses the styling family: 0 is a plain row, 1/4/6/7 are promotion rows refined
        // by JKind and KindJ_Riali, 2/3/5 are editable discounted rows; other values keep only the
        // common text set above.
        switch (items.get(position).KindJ) {
            case 0:
                vh.imgEdit.setImageResource(R.drawable.edit);
                vh.imgEdit.setVisibility(View.VISIBLE);

                // Alternating row colors: positions 0, 2, 4 get colorEven and 1, 3, 5 get
                // colorOdd, on both the cell and its price label.
                if (position % 2 == 0) {
                     vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.colorEven));
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                } else {
                     vh.lblProductPrice
                            .setBackgroundColor(getContext().getResources().getColor(R.color.colorOdd));
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                }

                // A row that is both fully discounted (TF 100) and marked is_formulation overrides
                // the stripe with red_light.
                if ((items.get(position).TF == 100) && items.get(position).is_formulation) {
                    convertView
                            .setBackgroundColor(getContext()
                                    .getResources().getColor(R.color.red_light));
                    vh.lblProductPrice
                            .setBackgroundColor(getContext()
                                    .getResources().getColor(R.color.red_light));
                }
                setEditable(position, vh);

                // getView itself writes is_riali into the model: a promotionnNo holding a comma,
                // such as "12,15", marks the row as riali, and any other value clears it.
                if (items.get(position).promotionnNo.contains(",")) {
                    items.get(position).is_riali = true;
                } else {
                    items.get(position).is_riali = false;
                }

                // For plain rows, JKind 1 or 2 only tints the price label; other JKind values
                // leave the stripe colors.
                switch (items.get(position).JKind) {
                    case 1:
                    case 2:
                        vh.lblProductPrice
                                .setBackgroundColor(getContext()
                                        .getResources().getColor(R.color.red_light));
                        break;
                }

                break;
            case 1:
            case 4:
            case 6:
            case 7:

                // Clears any listener this recycled cell kept from an earlier row; the TF/TF1
                // checks and the JKind cases below install a new one only in the cases that call a
                // setter.
                vh.editBtn.setOnClickListener(null);
                // TF and TF1 are compared through their string form parsed as float; TF 100 with
                // TF1 0 is a fully discounted gift line, which stays editable and is painted
                // red_light.
                if (Float.parseFloat(items.get(position).TF.toString().trim()) == 100 && Float.parseFloat(items.get(position).TF1.toString().trim()) == 0) {

                    setEditable(position, vh);

                    vh.imgEdit.setVisibility(View.VISIBLE);
                    vh.imgEdit.setImageResource(R.drawable.edit);

                    convertView
                            .setBackgroundColor(context.getResources()
                                    .getColor(R.color.red_light));
                } else if ((Float.parseFloat(items.get(position).TF.toString().trim()) > 0 && Float.parseFloat(items.get(position).TF1.toString().trim()) == 0)) {
                    // Partial TF discount with no TF1, e.g. TF 20 and TF1 0: only the price label
                    // turns red and the row keeps its stripe.
                    vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                    } else {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                    }

                } else if ((Float.parseFloat(items.get(position).TF.toString().trim()) == 0 && Float.parseFloat(items.get(position).TF1.toString().trim()) == 100)) {
                    // TF 0 with TF1 100 is editable and red but, unlike the TF 100 case, does not
                    // touch the edit icon here.
                    setEditable(position, vh);

                    convertView
                            .setBackgroundColor(context.getResources()
                                    .getColor(R.color.red_light));
                }

                // JKind then decides the click action: -1 edits, 0/3 and 2 only show controls, 1
                // picks one promotion item, 4 opens the multi-item quantity dialog.
                switch (items.get(position).JKind) {
                    // JKind -1 always gets the edit action and a red price label, whatever the
                    // TF/TF1 checks above did to the cell.
                    case -1: {
                        setEditable(position, vh);

                        vh.imgEdit.setVisibility(View.VISIBLE);
                        vh.imgEdit.setImageResource(R.drawable.edit);
                        vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                        if (position % 2 == 0) {
                            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                        } else {
                            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                        }
                    }
                    break;
                    // JKind 0 and 3 show the edit button without installing a listener here, and
                    // the icon is visible only for a supervisor.
                    case 0:
                    case 3: {
                        vh.editBtn.setVisibility(View.VISIBLE);
                        vh.imgEdit.setVisibility(View.INVISIBLE);
                        if (VisionUtil.isSuperVisor())
                            vh.imgEdit.setVisibility(View.VISIBLE);
                    }
                    break;
                    // JKind 1: a row whose promotion no longer exists is painted red_no_exist, and
                    // a tap opens the single-choice list of alternative promotion items.
                    case 1:
                    {
                        if (!items.get(position).promotion_is_exist)
                        {
                            convertView.setBackgroundColor(context.getResources().getColor(R.color.red_no_exist));
                        }
                        setSelectable(position, vh);
                        vh.imgEdit.setImageResource(R.drawable.arrow_down);
                        vh.imgEdit.setVisibility(View.VISIBLE);

                    }
                    break;
                    // JKind 2 hides both controls; a supervisor still sees the icon but gets no
                    // click action from this case.
                    case 2:
                    {
                        vh.editBtn.setVisibility(View.INVISIBLE);
                        vh.imgEdit.setVisibility(View.INVISIBLE);
                        if (VisionUtil.isSuperVisor())
                            vh.imgEdit.setVisibility(View.VISIBLE);
                    }
                    break;
                    // JKind 4 needs a non-empty Details JSON to open the quantity dialog; with
                    // empty Details both controls are hidden.
                    case 4: {
                        if (!items.get(position).promotion_is_exist)
                        {
                            convertView.setBackgroundColor(context.getResources().getColor(R.color.red_no_exist));
                        }
                        if (items.get(position).Details.isEmpty()) {
                            vh.editBtn.setVisibility(View.INVISIBLE);
                            vh.imgEdit.setVisibility(View.INVISIBLE);
                        } else {
                            setMultiSelectable(position, vh);
                            vh.imgEdit.setImageResource(R.drawable.more);
                            vh.imgEdit.setVisibility(View.VISIBLE);
                            // Re-enabled even when the adapter-wide editable flag is false, so
                            // multi-item promotions can always be split.
                            vh.editBtn.setEnabled(true);
                        }
                    }
                    break;
                }
                // Riali promotion rows are restyled last, after the JKind case, so their colors
                // and icon win.
                if (items.get(position).is_riali) {
                    switch (items.get(position).KindJ_Riali) {
                        // KindJ_Riali 5 paints the whole row and its price red_light.
                        case 5: {
                            convertView
                                    .setBackgroundColor(context.getResources()
                                            .getColor(R.color.red_light));
                            vh.lblProductPrice
                                    .setBackgroundColor(getContext()
                                            .getResources().getColor(R.color.red_light));
                        }
                        break;
                        // KindJ_Riali 6 hides the icon, and only a supervisor gets the edit action
                        // and a visible icon back.
                        case 6: {
                            vh.imgEdit.setVisibility(View.INVISIBLE);
                            if (VisionUtil.isSuperVisor()) {
                                setEditable(position, vh);
                                vh.imgEdit.setVisibility(View.VISIBLE);
                            }
                            vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                            if (position % 2 == 0) {
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                            } else {
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                            }
                        }
                        break;
                    }
                }
                break;
            // KindJ 2, 3 and 5 are always editable; the row becomes red_light when TF or TF1 is
            // 100 or when they add up to 100, e.g. TF 40 and TF1 60.
            case 2:
            case 3:
            case 5: {
                setEditable(position, vh);

                vh.imgEdit.setVisibility(View.VISIBLE);
                vh.imgEdit.setImageResource(R.drawable.edit);
                vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                } else
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));

                if (Float.parseFloat(items.get(position).TF.toString().trim()) == 100
                        || Float.parseFloat(items.get(position).TF1.toString().trim()) == 100
                        || Float.parseFloat(items.get(position).TF.toString().trim()) + Float.parseFloat(items.get(position).TF1.toString().trim()) == 100) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                } else if (Float.parseFloat(items.get(position).TF1.toString().trim()) == 100 && Float.parseFloat(items.get(position).TF.toString().trim()) == 0) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                }
                // JKind -1 forces red on both the row and the price label after the discount
                // checks.
                if (items.get(position).JKind == -1) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                    vh.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                }

                boolean r = items.get(position).is_riali;
            }
            break;
        }
        return convertView;

    }


    /**
     * Guava predicate that keeps rows whose KalaCode, turned into text, equals the given pattern,
     * e.g. KalaCode 1203 matches "1203".
     */
    public static final class KalaByCodeFilter implements Predicate<OrdersDetailDao> {

        private final String pattern;

        public KalaByCodeFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(OrdersDetailDao input) {
            // The comparison is on the string form, so the pattern must be the exact decimal text
            // with no spaces or leading zeros.
            if (pattern.equals("" + input.KalaCode)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Makes the edit button open a quantity dialog that splits this promotion row into one gift
     * row per chosen item, then drops the original row.
     */
    public void setMultiSelectable(final int position, ViewHolder vh) {
        vh.editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                double AllT = 0;
                Type listType = new TypeToken<ArrayList<PromotionDetail>>() {
                }.getType();

                // Details is parsed on every click, so the dialog always reflects the row's
                // current JSON.
                ArrayList<PromotionDetail> lstFurther = new Gson().fromJson(items.get(position).Details, listType);
                // The total the user must reach is AllT when Kol is 0 or 1, and MasterT otherwise,
                // e.g. Kol 2 with MasterT 5 sets max to 5.
                if (items.get(position).Kol == 1 || items.get(position).Kol == 0)
                    AllT = items.get(position).AllT;
                else
                    AllT = items.get(position).MasterT;

                final double max = AllT;
                PromotionDialogFragment dialogFragment = PromotionDialogFragment.getInstance(items, lstFurther, max, new PromotionDialogFragment.PromotionDialogListener() {
                    @Override
                    public void onConfirmClicked(long count) {

                        ProductDBAdapter productDBAdapter = new ProductDBAdapter(context);
                        int mr = items.get(position).Kol;
                        // A total below max only shows a toast naming MasterT and changes nothing;
                        // a total equal to or above max goes on to build the rows.
                        if (count < max) {
                            Toast.makeText(context, String.format(context.getString(R.string.cannot_be_more_than), (items.get(position).MasterT) + ""), Toast.LENGTH_LONG).show();
                        } else {
                            // Each detail with TJ above 0 and a non-zero unit factor from
                            // getMbnaWithProductCodeNumber becomes a new row; details failing
                            // either check are skipped silently.
                            for (int i = 0; i < lstFurther.size(); i++) {
                                if (lstFurther.get(i).TJ > 0) {
                                    String invoiceMbnaName = productDBAdapter.getKalaName(lstFurther.get(i).Code + "");
                                    int invoiceMbnaNumber2M = productDBAdapter.getMbnaWithProductCodeNumber(lstFurther.get(i).Code + "");
                                    if (invoiceMbnaNumber2M != 0) {
                                        OrdersDetailDao ordersDetailDao = new OrdersDetailDao();

                                        ordersDetailDao.Maliat = 0;
                                        ordersDetailDao.JKind = items.get(position).JKind;
                                        ordersDetailDao.MTF = 0;
                                        ordersDetailDao.Registered = 0;
                                        ordersDetailDao.SlavePrice = 0L;
                                        ordersDetailDao.Type = String.valueOf(1);
                                        ordersDetailDao.promotionnNo = items.get(position).promotionnNo;
                                        ordersDetailDao.Avarez = 0;
                                        ordersDetailDao.KindJ = items.get(position).KindJ;
                                        ordersDetailDao.is_riali = items.get(position).is_riali;
                                        ordersDetailDao.KindJ_Riali = items.get(position).KindJ_Riali;
                                        ordersDetailDao.IsRiali = items.get(position).is_riali;
                                        ordersDetailDao.KindJ_RialiC = items.get(position).KindJ_Riali;
                                        ordersDetailDao.IsMaliat = 0;
                                        ordersDetailDao.CashDis = 0;
                                        ordersDetailDao.Kol = items.get(position).Kol;

                                        // Quantities are set only when MKind is not 1; for MKind 1
                                        // the new row keeps whatever the new OrdersDetailDao
                                        // starts with.
                                        if (lstFurther.get(i).MKind != 1)
                                        {
                                            // For Kol 2, TJ counts master units, e.g. TJ 3 with
                                            // factor 12 gives MasterT 3 and AllT 36; otherwise TJ
                                            // counts slave units directly.
                                            if (items.get(position).Kol == 2)
                                            {
                                                ordersDetailDao.AllT = Double.valueOf(lstFurther.get(i).TJ) * invoiceMbnaNumber2M;
                                                ordersDetailDao.MasterT = (double) lstFurther.get(i).TJ;
                                                ordersDetailDao.SlaveT = 0.0;
                                            } else {
                                                ordersDetailDao.AllT = (double) lstFurther.get(i).TJ;
                                                ordersDetailDao.MasterT = 0.0;
                                                ordersDetailDao.SlaveT = (double) lstFurther.get(i).TJ;
                                            }
                                        }
                                        ordersDetailDao.KalaCode = lstFurther.get(i).Code;
                                        ordersDetailDao.KalaName = invoiceMbnaName;
                                        ordersDetailDao.MGP = 0;
                                        ordersDetailDao.BuyerCode = items.get(position).BuyerCode;
                                        ordersDetailDao.ModatOmde = 0;
                                        ordersDetailDao.ModatKhorde = 0;
                                        ordersDetailDao.OrderNum = items.get(position).OrderNum;
                                        ordersDetailDao.TF = 0.0;
                                        // TF1 is set to 100 so the new row counts as a fully
                                        // discounted gift line.
                                        ordersDetailDao.TF1 = 100.0;
                                        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(context);
                                        // Uses the adapter's ghk field, so setGHK must have been
                                        // called for the right buyer before the dialog is used.
                                        int ghesmat_add = productDBAdapter.getPriceGroup(ghk + "", lstFurther.get(i).Code);
                                        Map<?, ?> m = ProductQuickAddDialog.calculatePrice(ghesmat_add + "", invoiceMbnaNumber2M + "", "0", ordersDetailDao.SlaveT + "", ordersDetailDao.MasterT + "");
                                        // calculatePrice returns the price as a string under the
                                        // "price" key; a missing key or non-numeric text throws
                                        // here.
                                        long price = Long.parseLong((String) m.get("price")) + 0;

                                        ordersDetailDao.OriginalPrice = price;

                                        // MTF1 equals OriginalPrice and MTF is 0, so Price comes
                                        // out as 0, e.g. OriginalPrice 40000 gives 40000 - 0 -
                                        // 40000 = 0.
                                        ordersDetailDao.MTF1 = ordersDetailDao.OriginalPrice;
                                        ordersDetailDao.Price = ordersDetailDao.OriginalPrice - ordersDetailDao.MTF -
                                                ordersDetailDao.MTF1;
                                        ordersDetailDao.SlavePrice = (long) ghesmat_add;
                                        ordersDetailDao.Details = "";
                                        // New rows are appended at the end, so the original row is
                                        // still at position when it is removed below.
                                        items.add(ordersDetailDao);

                                        Master.getInstance().addToGrOrderList(ordersDetailDao);
                                    }
                                }
                            }
                            // Master's group-order list is trimmed by the same index, which relies
                            // on it holding rows in the same order as items.
                            items.remove(position);
                            Master.getInstance().removeGrOrderList(position);
                            notifyDataSetChanged();
                        }
                    }
                }, items.get(position).Kol);

                // The dialog gets the whole items list and Kol, and acts only through
                // onConfirmClicked.
                dialogFragment.setCancelable(true);
                dialogFragment.show(((AppCompatActivity) (context)).getSupportFragmentManager(), null);

            }
        });
        vh.txtTakhfif.setVisibility(View.GONE);
        vh.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the edit button open a single-choice list of the row's alternative promotion items and
     * replaces this row's product, quantity and price with the chosen one.
     */
    public void setSelectable(final int position, ViewHolder vh) {
        vh.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Type type = new TypeToken<ArrayList<PromotionDetail>>() {
                }.getType();
                // A null parse result, such as from empty or null Details, ends the click with no
                // dialog.
                ArrayList<PromotionDetail> lstFurther = new Gson().fromJson(items.get(position).Details, type);
                if (lstFurther == null)
                    return;

                // quantity of each promotion product already ordered outside promotions
                double AllT = 0;
                // For each offered item, OrderExist records how much of that product the order
                // already holds outside promotions.
                for (PromotionDetail promotionDetail : lstFurther) {

                    // Collections2.filter returns a live view, and Lists.newArrayList copies it,
                    // so the loop below reads a snapshot of matching rows.
                    List<OrdersDetailDao> promotions = Lists.newArrayList(Collections2.filter(items, new KalaByCodeFilter(promotionDetail.Code + "")));
                    if (promotions != null && promotions.size() > 0) {
                        AllT = 0;
                        for (OrdersDetailDao ordersDetailDao : promotions) {
                            // Only rows whose promotionnNo is "0" count; other promotion rows for
                            // the same product are ignored.
                            if (ordersDetailDao.promotionnNo.equals("0")) {
                                AllT += ordersDetailDao.AllT;
                            }
                        }
                    }
                    promotionDetail.OrderExist = AllT;
                }
                SelectPromotionAdapter selectPromotionAdapter = new SelectPromotionAdapter((MyActivity) context, lstFurther);

                // The dialog starts with the first entry checked, and a tap on any entry applies
                // it at once.
                new AlertDialog.Builder(context).setTitle("")
                        .setSingleChoiceItems(selectPromotionAdapter, 0,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                        Type type = new TypeToken<ArrayList<PromotionDetail>>() {
                        }.getType();
                        // The selected entry is read back from the adapter's own list, which is
                        // the list the OrderExist values were written to.
                        ArrayList<PromotionDetail> promotionDetails = selectPromotionAdapter.getItems();
                        ProductDBAdapter productDBAdapter = new ProductDBAdapter(context);

                        String invoiceMbnaName = productDBAdapter.getKalaName(promotionDetails.get(which).Code + "");
                        int selectedTJ = promotionDetails.get(which).TJ;
                        int invoiceMbnaNumber2M = productDBAdapter.getMbnaWithProductCodeNumber(promotionDetails.get(which).Code + "");
                        // A zero unit factor would divide by zero below, so the choice is dropped
                        // and the dialog closes.
                        if (invoiceMbnaNumber2M == 0) {
                            dialog.dismiss();
                            return;
                        }
                        // TJ is split into whole master units and leftover slave units, e.g. TJ 27
                        // with factor 12 gives MasterT 2 and SlaveT 3.
                        items.get(position).SlaveT = (double) (selectedTJ % invoiceMbnaNumber2M);
                        items.get(position).MasterT = (double) (selectedTJ / invoiceMbnaNumber2M);

                        items.get(position).KalaCode = promotionDetails.get(which).Code;
                        items.get(position).KalaName = invoiceMbnaName;
                        items.get(position).AllT = (double) promotionDetails.get(which).TJ;
                        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(context);

                        // Unlike the multi-select path, the price group here comes from the
                        // buyer's own ghk in BuyerDBAdapter, not from the adapter field.
                        int ghesmat_add = productDBAdapter.getPriceGroup("" + buyerDBAdapter.getGhk(items.get(position).BuyerCode + ""), promotionDetails.get(which).Code);
                        Map<?, ?> m = ProductQuickAddDialog.calculatePrice(ghesmat_add + "", invoiceMbnaNumber2M + "", "0", items.get(position).SlaveT + "", items.get(position).MasterT + "");

                        long price = Long.parseLong((String) m.get("price"));
                        items.get(position).OriginalPrice = price;

                        // MTF1 is the TF1 share of the price, cut to int, e.g. 40000 with TF1 100
                        // gives 40000 and Price 0 minus MTF.
                        items.get(position).MTF1 = (int) (items.get(position).OriginalPrice * items.get(position).TF1 / 100);
                        items.get(position).SlavePrice = (long) ghesmat_add;
                        items.get(position).Price = items.get(position).OriginalPrice - items.get(position).MTF1 -
                                items.get(position).MTF;

                        // Maliat and Avarez are recomputed from the new Price only when the host
                        // activity is an OrderNewActivity_Base; otherwise the old values stay.
                        if (context instanceof OrderNewActivity_Base) {
                            items.get(position).Maliat = (int) ((OrderNewActivity_Base) context).getMaliatOrAvarez(items.get(position).KalaCode + "", items.get(position).Price + "", false);
                            items.get(position).Avarez = (int) ((OrderNewActivity_Base) context).getMaliatOrAvarez(items.get(position).KalaCode + "", items.get(position).Price + "", true);
                        }
                        GrOrdersDBAdapter grOrdersDBAdapter = new GrOrdersDBAdapter(context);
                        // Stores the edited row under its list position, then the list redraws and
                        // the host activity recomputes the order totals.
                        grOrdersDBAdapter.updatepromotion(position, items.get(position));

                        dialog.dismiss();
                        notifyDataSetChanged();
                        if (context instanceof OrderNewActivity_Base)
                            ((OrderNewActivity_Base) context).callSumAsyncTask();
                    }
                }).show();
            }
        });
        vh.txtTakhfif.setVisibility(View.GONE);
        vh.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the edit button open the product editor for this row with the adapter's ghk, and hides
     * the discount label.
     */
    public void setEditable(final int position, ViewHolder vh) {

        vh.editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getProductDialog(items.get(position), ghk);
            }
        });

        vh.txtTakhfif.setVisibility(View.GONE);
        vh.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Starts ProductQuickAddDialog in edit mode for the row, passing its order number, buyer,
     * product, TF and MTF as extras.
     */
    private void getProductDialog(OrdersDetailDao ordersDetailDao, String ghk) {

        // For a saved order the buyer code is reloaded from the orders table and written into the
        // row before it is sent.
        if (ordersDetailDao.OrderNum > 0)
            ordersDetailDao.BuyerCode = new OrdersDBAdapter(context).getBuyerCodeWithOrderNum(ordersDetailDao.OrderNum);

        Intent intent = new Intent(context, ProductQuickAddDialog.class);
        intent.putExtra("OrderNum", ordersDetailDao.OrderNum);
        intent.putExtra("buyerCode", ordersDetailDao.BuyerCode + "");
        intent.putExtra("productCode", ordersDetailDao.KalaCode + "");
        intent.putExtra("ghk", ghk);
        intent.putExtra("TFPromotion", ordersDetailDao.TF);
        intent.putExtra("MTFPromotionRial", ordersDetailDao.MTF);
        intent.putExtra("actionEdit", true);
        context.startActivity(intent);
    }

    /**
     * Stores the key used by the edit dialog and the multi-select pricing; it does not redraw the
     * list.
     */
    public void setGHK(String ghk) {
        this.ghk = ghk;
    }

    /**
     * Overload of the row-level setEditable; only changes the flag, so the list shows it at the
     * next redraw.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Removes every promotion row whose promotion no longer exists, except rows with JKind 3, then
     * redraws.
     */
    public void checkExistance() {
        List<OrdersDetailDao> deleted = new ArrayList<>();
        for (OrdersDetailDao ordersDetailDao : items) {
            // A row is dropped only if all three hold: promotionnNo is not "0", promotion_is_exist
            // is false and JKind is not 3.
            if (!ordersDetailDao.promotionnNo.equals("0") && ordersDetailDao.promotion_is_exist != true && ordersDetailDao.JKind != 3) {
                deleted.add(ordersDetailDao);
            }
        }
        // Rows are removed in a second pass, because removing from items inside the for-each above
        // would throw ConcurrentModificationException.
        if (deleted.size() > 0) {
            for (OrdersDetailDao ordersDetailDao : deleted) {
                if (!ordersDetailDao.promotionnNo.equals("0")) {
                    items.remove(ordersDetailDao);
                }
            }
        }

        // Called even when nothing was removed, so the list always redraws.
        notifyDataSetChanged();
    }
}
