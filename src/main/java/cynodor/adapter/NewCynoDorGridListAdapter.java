/*
 * Shows order product rows in a grid, colours each row and chooses its edit action from promotion
 * kind codes, and lets the user edit, pick or split promotion rows through dialogs. getView fills
 * a recycled row through ViewHolder, then routes it by KindJ and JKind to setEditable,
 * setSelectable or setMultiSelectable, each of which binds the row's edit button. The selectable
 * path rewrites one row in place, reprices it and stores it through GrOrdersBFDBAdapter. The
 * multi-select path appends a fully discounted row for each chosen detail with a non-zero mbna and
 * removes the source row from both items and the Master singleton list. The editable path opens
 * ProductQuickAddDialog for the row. ghk, editable and no_mabna_is_checked are read when rows are
 * bound or buttons clicked, so setters take effect on the next render or click.
 */
package cynodor.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import buyer.adapter.DB.BuyerDBAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cynodor.adapter.DB.GrOrdersBFDBAdapter;
import cynodor.pages.CynoDorNewActivity;
import cynodor.pages.Promotions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.entity.OrderProduct;

import order.adapter.AdapterPromotion;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.SelectPromotionAdapter;
import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;
import product.pages.ProductQuickAddDialog;

import vision.application.MyActivity;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class NewCynoDorGridListAdapter extends ArrayAdapter<OrderProduct> {

    private final Context context;
    /**
     * Static and public, so one flag is shared by every adapter instance: getView sets it true for
     * each row of kind 0 to 6, setMultiSelectable sets it false when it binds a multi-select
     * button, and a confirmed multi-select sets it true again.
     */
    public static boolean multi_is_selected = true;
    private List<OrderProduct> items;
    /**
     * Buyer group code passed to ProductQuickAddDialog; set through setGHK and overwritten with
     * the row buyer's group whenever a multi-select button is clicked.
     */
    private String ghk = "";
    /**
     * Read at the start of each getView to enable or disable the edit button, discount text and
     * edit icon; some kind branches re-enable the button afterwards.
     */
    private boolean editable = false;
    private boolean editableR = false;
    /**
     * Handed to AdapterPromotion when a multi-select dialog opens; set through setMabna.
     */
    private boolean no_mabna_is_checked = false;
    /**
     * When true, getView skips all kind-based styling and button binding, so a row only gets its
     * texts and enabled states and keeps whatever background, visibility and listener a recycled
     * view already had.
     */
    public boolean is_kol_marjo = false;

    public NewCynoDorGridListAdapter(Context context, List<OrderProduct> items) {
        // Resource id 0 is passed because getView inflates its own layout. The same list object is
        // kept in items, so changes made through items are what the base adapter sees. The context
        // must be a MyActivity, since getView and setSelectable cast it.
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts the shared list directly, so rows appended or removed by the multi-select dialog
        // show up after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public OrderProduct getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids shift when rows are removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view is inflated and its children looked up once; recycled views reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = ((MyActivity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.grid_item_reqeust, null);
            holder = new ViewHolder();
            holder.editBtn = convertView.findViewById(R.id.editBtn);
            holder.txtTakhfif = convertView.findViewById(R.id.txt_takhfif);
            holder.lblProductPrice = convertView.findViewById(R.id.lblProductPrice);
            holder.lblCount = convertView.findViewById(R.id.lblCount);
            holder.lblProductName = convertView.findViewById(R.id.lblProductName);
            holder.lblProductCode = convertView.findViewById(R.id.lblProductCode);
            holder.imgEdit = convertView.findViewById(R.id.img_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the recycled row's enabled state from the adapter-wide flag before the kind
        // switch, which may enable the button again.
        holder.editBtn.setEnabled(editable);
        holder.txtTakhfif.setEnabled(editable);
        holder.imgEdit.setEnabled(editable);

        String price = String.valueOf(items.get(position).price);
        holder.lblProductPrice.setText(convert.stToRial(price));
        // Shows master and slave quantities as "master/slave", each parsed to a long and formatted
        // by RegxClass.
        holder.lblCount.setText(
                RegxClass.parsePrice(context, RegxClass.parseLong(items.get(position).masterT)) +
                        "/" + RegxClass.parsePrice(context, RegxClass.parseLong(items.get(position).slaveT)));
        holder.lblProductName.setText(items.get(position).kalaName);
        holder.lblProductCode.setText("" + items.get(position).kala);
        // TF1 and TF are added as numbers before the percent sign is appended, so TF1 10.0 and TF
        // 5.0 display as "15.0%".
        holder.txtTakhfif.setText(String.valueOf(items.get(position).TF1 + items.get(position).TF + "%"));

        // KindJ selects the styling; values outside 0 to 6 get no styling or button binding here.
        if (!is_kol_marjo)
            switch (items.get(position).KindJ) {
                // Kind 0 is an editable row with alternating background, a hidden edit icon and
                // the button wired to the product dialog.
                case 0:
                    multi_is_selected = true;
                    holder.imgEdit.setImageResource(R.drawable.edit);
                    holder.imgEdit.setVisibility(View.INVISIBLE);
                    if (position % 2 == 0) {
                        holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.colorEven));
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                    } else {
                        holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.colorOdd));
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                    }
                    // A TF of 100 overrides the alternating colour with red.
                    if (items.get(position).TF == 100) {
                        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                    }

                    setEditable(position, holder);
                    // Only this branch derives is_riali, from a comma in promotionnNo; the other
                    // branches read the value already stored on the item, such as one copied in
                    // setMultiSelectable.
                    if (items.get(position).promotionnNo.contains(",")) {
                        items.get(position).is_riali = true;
                    } else {
                        items.get(position).is_riali = false;
                    }

                    // JKind 1 or 2 turns only the price label red; the row background stays as set
                    // above.
                    switch (items.get(position).JKind) {
                        case 1:
                        case 2:
                            holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                            break;
                    }
                    break;

                // Kinds 2, 3 and 5 are editable rows whose price label is always red and whose
                // button is enabled even when the adapter is not editable.
                case 2:
                case 3:
                case 5:
                    multi_is_selected = true;
                    setEditable(position, holder);
                    holder.imgEdit.setVisibility(View.INVISIBLE);
                    holder.imgEdit.setImageResource(R.drawable.edit);
                    holder.editBtn.setEnabled(true);
                    holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                    } else {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                    }
                    // JKind -1 turns the whole row red on top of the alternating colour.
                    if (items.get(position).JKind == -1) {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                        holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                    }
                    // For rial promotions, KindJ_Riali 5 forces red, and 6 rebinds the row as
                    // editable with the alternating colour; other values leave the row as styled
                    // above.
                    if (items.get(position).is_riali) {
                        switch (items.get(position).KindJ_Riali) {
                            case 5:
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                                holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                                break;
                            case 6:
                                setEditable(position, holder);
                                holder.imgEdit.setVisibility(View.INVISIBLE);
                                holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                                if (position % 2 == 0) {
                                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                                } else {
                                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                                }
                                break;
                        }
                    }
                    break;

                // Kinds 1, 4 and 6 start fully red; JKind then chooses the action, and -1 restores
                // an editable row with the alternating colour.
                case 1:
                case 4:
                case 6:
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                    holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                    multi_is_selected = true;
                    switch (items.get(position).JKind) {
                        case -1:
                            setEditable(position, holder);
                            holder.imgEdit.setVisibility(View.INVISIBLE);
                            holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                            if (position % 2 == 0) {
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                            } else {
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                            }
                            break;
                        case 0: //non editable and non selectable
                        case 3:
                            // The button is hidden in favour of the discount text, and the edit
                            // icon is removed without keeping its space.
                            holder.editBtn.setVisibility(View.INVISIBLE);
                            holder.txtTakhfif.setVisibility(View.VISIBLE);
                            holder.imgEdit.setVisibility(View.GONE);
                            break;
                        // JKind 2 gets the same non-editable layout as 0 and 3.
                        case 2:
                            holder.editBtn.setVisibility(View.INVISIBLE);
                            holder.txtTakhfif.setVisibility(View.VISIBLE);
                            holder.imgEdit.setVisibility(View.GONE);
                            break;
                        case 4: //multi selectable
                            // A multi-select button is bound only when Details is non-empty; an
                            // empty string falls back to the non-editable layout.
                            if (!items.get(position).Details.isEmpty()) {
                                setMultiSelectable(position, holder);
                                holder.imgEdit.setImageResource(R.drawable.more);
                                holder.imgEdit.setVisibility(View.VISIBLE);
                                holder.editBtn.setEnabled(true);
                            } else {
                                holder.editBtn.setVisibility(View.INVISIBLE);
                                holder.txtTakhfif.setVisibility(View.VISIBLE);
                                holder.imgEdit.setVisibility(View.GONE);
                            }
                            break;
                        // JKind 1 binds a single-choice picker and shows the down-arrow icon.
                        case 1:
                            setSelectable(position, holder);
                            holder.imgEdit.setImageResource(R.drawable.arrow_down);
                            holder.imgEdit.setVisibility(View.VISIBLE);
                            holder.editBtn.setEnabled(true);
                            break;

                    }
                    // The same rial overrides run after the JKind choice, so KindJ_Riali 6
                    // replaces any picker binding with the editable one, since setEditable sets a
                    // new listener.
                    if (items.get(position).is_riali) {
                        switch (items.get(position).KindJ_Riali) {
                            case 5:
                                convertView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
                                holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                                break;
                            case 6:
                                setEditable(position, holder);
                                holder.imgEdit.setVisibility(View.INVISIBLE);
                                holder.lblProductPrice.setBackgroundColor(getContext().getResources().getColor(R.color.red_light));
                                if (position % 2 == 0) {
                                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
                                } else {
                                    convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
                                }
                                break;
                        }
                    }
                    break;
            }

        return convertView;
    }

    /**
     * Binds the button to a dialog over the row's promotion details in which the user spreads a
     * quantity; on confirm the row is replaced by fully discounted rows for the chosen details.
     */
    public void setMultiSelectable(final int position, ViewHolder holder) {
        NewCynoDorGridListAdapter.multi_is_selected = false;
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details is a JSON array of PromotionDetail, parsed again on every click so the
                // dialog reflects the row's current Details string.
                Type t = new TypeToken<ArrayList<PromotionDetail>>() {
                }.getType();
                final ArrayList<PromotionDetail> detail = new Gson()
                        .fromJson(items.get(position).Details, t);
                // The quantity to distribute is allT when Kol is 1 and masterT otherwise; for
                // example Kol 1 with allT "24" gives max 24.
                double max = items.get(position).Kol == 1 ?
                        RegxClass.parseDouble(items.get(position).allT) : RegxClass.parseDouble(items.get(position).masterT);
                BuyerDBAdapter bdba = new BuyerDBAdapter(context);
                // Stores the row buyer's group in the shared ghk field, which later edit-dialog
                // launches from any row also read.
                ghk = "" + bdba.getGhk("" + items.get(position).BuyerCode);
                final double finalMax = max;
                // promotionnNo must parse as a plain int here.
                final AdapterPromotion adapterPromotion = new AdapterPromotion(context, detail, finalMax, items.get(position).getOrderNum(),
                        Integer.parseInt(items.get(position).promotionnNo),items.get(position).Kol,no_mabna_is_checked);

                AlertDialog dlg = new AlertDialog.Builder(context)
                        .setTitle("")
                        .setAdapter(adapterPromotion, null)
                        .setPositiveButton(R.string.mdtp_ok, new DialogInterface.OnClickListener() {
                            @SuppressLint("StringFormatMatches")
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ProductDBAdapter pdba = new ProductDBAdapter(context);
                                // If getSum(-1) is below finalMax, a toast is shown and no row is
                                // changed.
                                if (adapterPromotion.getSum(-1) < finalMax) {
                                    Toast.makeText(context,
                                            String.format(context.getString(R.string.cannot_be_more_than), ("" + items.get(position).masterT))
                                            , Toast.LENGTH_LONG).show();
                                    return;
                                }
                                for (int index = 0; index < detail.size(); index++) {
                                    // Only details with a positive TJ produce rows, and a product
                                    // whose mbna lookup returns 0 is skipped.
                                    if (detail.get(index).TJ > 0) {
                                        String product_name = pdba.getKalaName("" + detail.get(index).Code);
                                        int mbna = pdba.getMbnaWithProductCodeNumber("" + detail.get(index).Code);
                                        if (mbna == 0)
                                            continue;
                                        // The new row copies the promotion kinds, buyer and order
                                        // number from the source row and starts with zero taxes
                                        // and fees.
                                        OrderProduct orderProduct = new OrderProduct();
                                        orderProduct.Maliat = 0;
                                        orderProduct.JKind = items.get(position).JKind;
                                        orderProduct.MTF = 0.0;
                                        orderProduct.slaveT = "" + String.valueOf(0);
                                        orderProduct.Type = String.valueOf(1);
                                        orderProduct.promotionnNo = items.get(position).promotionnNo;
                                        orderProduct.Avarez = 0;
                                        orderProduct.KindJ = items.get(position).KindJ;
                                        orderProduct.KindJ_Riali = items.get(position).KindJ_Riali;
                                        orderProduct.is_riali = items.get(position).is_riali;
                                        orderProduct.IsMaliat = 0;
                                        // For MKind other than 1, Kol 2 counts TJ in master units:
                                        // TJ 3 and mbna 12 give allT "36.0", masterT "3.0", slaveT
                                        // "0.0"; otherwise TJ 3 gives allT "3.0", masterT "0.0",
                                        // slaveT "3.0". MKind 1 leaves slaveT "0" and the other
                                        // quantities as the new object holds them.
                                        if (detail.get(index).MKind != 1)
                                            if (items.get(position).Kol == 2) {
                                                orderProduct.allT = "" + ((double) detail.get(index).TJ * mbna);
                                                orderProduct.masterT = "" + (double) detail.get(index).TJ;
                                                orderProduct.slaveT = "" + String.valueOf(0.0);
                                            } else {
                                                orderProduct.allT = "" + (double) detail.get(index).TJ;
                                                orderProduct.masterT = "" + String.valueOf(0.0);
                                                orderProduct.slaveT = "" + (double) detail.get(index).TJ;
                                            }
                                        orderProduct.kala = "" + detail.get(index).Code;
                                        orderProduct.kalaName = product_name;
                                        orderProduct.MGP = 0L;
                                        orderProduct.BuyerCode = items.get(position).BuyerCode;
                                        orderProduct.ModatOmde = 0;
                                        orderProduct.ModatKhorde = 0;
                                        orderProduct.OrderNum = items.get(position).OrderNum;
                                        orderProduct.TF = 0.0;
                                        // TF1 of 100 makes MTF1 equal OriginalPrice, and with MTF
                                        // 0 the computed price is zero, so OriginalPrice 5000
                                        // yields a price of 0.
                                        orderProduct.TF1 = 100.0;

                                        BuyerDBAdapter bdba = new BuyerDBAdapter(context);
                                        int priceGroup = pdba.getPriceGroup("" + ghk, detail.get(index).Code);
                                        // calculatePrice is fed the quantities set above, so they
                                        // must be assigned before this call, and its "price" entry
                                        // must parse as a long.
                                        String originalPrice = ProductQuickAddDialog.calculatePrice("" +
                                                        priceGroup, "" + mbna, "0",
                                                "" + orderProduct.slaveT, "" + orderProduct.masterT)
                                                .get("price");
                                        orderProduct.OriginalPrice = Long.parseLong(originalPrice);
                                        orderProduct.MTF1 = orderProduct.OriginalPrice *
                                                (orderProduct.TF1) / 100.0;
                                        orderProduct.price = "" + (orderProduct.OriginalPrice - orderProduct.MTF
                                                - orderProduct.MTF1);
                                        orderProduct.slavePrice = "" + (long) priceGroup;
                                        orderProduct.Details = "";
                                        items.add(orderProduct);
                                        // Each new row is mirrored into the Master singleton list
                                        // so it stays in step with items.
                                        Master.getInstance().addToGrOrderForCynoDorList(orderProduct);
                                    }
                                }
                                // Removal comes after the appends: new rows go to the end, so
                                // position still points at the source row, and the same index is
                                // removed from the Master list.
                                items.remove(position);
                                Master.getInstance().removeGrOrderForCynoDorList(position);
                                NewCynoDorGridListAdapter.multi_is_selected = true;
                                notifyDataSetChanged();
                            }
                        })
                        .create();
                dlg.show();
                // let the dialog take focus and show the soft keyboard
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        holder.txtTakhfif.setVisibility(View.GONE);
        holder.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the button to a single-choice list of the row's promotion details; tapping an entry
     * rewrites this row in place to that product, reprices it and stores it, with no confirm step.
     */
    public void setSelectable(final int position, ViewHolder holder) {
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Type t = new TypeToken<ArrayList<PromotionDetail>>() {
                }.getType();
                SelectPromotionAdapter adapter = new SelectPromotionAdapter((MyActivity) context, new Gson()
                        .fromJson(items.get(position).Details, t)
                );
                new AlertDialog.Builder(context)
                        .setTitle("")
                        .setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                Type t = new TypeToken<ArrayList<PromotionDetail>>() {
                                }.getType();
                                // Parsed again from the same Details string, so index i matches
                                // the entry shown by the adapter.
                                ArrayList<PromotionDetail> detail = new Gson()
                                        .fromJson(items.get(position).Details, t);
                                ProductDBAdapter pdba = new ProductDBAdapter(context);
                                String product_name = pdba.getKalaName("" + detail.get(i).Code);
                                pdba.getKalaMasterT("" + detail.get(i).Code);
                                pdba.getKalaSlaveT("" + detail.get(i).Code);
                                int mbna = pdba.getMbnaWithProductCodeNumber("" + detail.get(i).Code);
                                // A product whose mbna is 0 closes the dialog and leaves the row
                                // unchanged.
                                if (mbna == 0) {
                                    dialog.dismiss();
                                    return;
                                }
                                // mbna is non-zero here. When TJ is an integer, TJ = 25 and
                                // mbna = 12 give masterT "2.0" and slaveT "1.0".
                                items.get(position).slaveT = "" + (double) (detail.get(i).TJ % mbna);
                                items.get(position).masterT = "" + (double) (detail.get(i).TJ / mbna);
                                items.get(position).kala = "" + detail.get(i).Code;
                                items.get(position).kalaName = "" + product_name;
                                // allT keeps the whole TJ, while masterT and slaveT split it into
                                // whole master units and a remainder.
                                items.get(position).allT = "" + (double) detail.get(i).TJ;

                                BuyerDBAdapter bdba = new BuyerDBAdapter(context);
                                // The buyer group is looked up from BuyerCode here rather than
                                // read from the shared ghk field.
                                int priceGroup = pdba.getPriceGroup("" + bdba.getGhk("" + items.get(position).BuyerCode), detail.get(i).Code);
                                String originalPrice = ProductQuickAddDialog.calculatePrice("" +
                                                priceGroup, "" + mbna, "0",
                                        "" + items.get(position).slaveT, "" + items.get(position).masterT)
                                        .get("price");
                                items.get(position).OriginalPrice = Long.valueOf(originalPrice);
                                // The row's own TF1 is kept and applied to the new price;
                                // OriginalPrice 2000 with TF1 25 gives MTF1 500 and a price of
                                // 1500 minus MTF.
                                items.get(position).MTF1 = items.get(position).OriginalPrice *
                                        (items.get(position).TF1) / 100.0;
                                items.get(position).slavePrice = "" + (long) priceGroup;
                                items.get(position).price = "" + (items.get(position).OriginalPrice -
                                                items.get(position).MTF1 - items.get(position).MTF);
                                // Maliat and Avarez are computed from the discounted price, so
                                // this must follow the price update. They are only set when the
                                // host is CynoDorNewActivity.
                                if (context instanceof CynoDorNewActivity) {
                                    items.get(position).Maliat = (int) Promotions.getMaliatOrAvarez(context, "" + items.get(position).kala,
                                            "" + items.get(position).price, false, items.get(position).BuyerCode);
                                    items.get(position).Avarez = (int) Promotions.getMaliatOrAvarez(context, "" + items.get(position).kala,
                                            "" + items.get(position).price, true, items.get(position).BuyerCode);
                                }

                                // The row is written back with its list position as the key passed
                                // to updatepromotion.
                                GrOrdersBFDBAdapter grDb = new GrOrdersBFDBAdapter(context);
                                grDb.updatepromotion(position, items.get(position));
                                dialog.dismiss();
                                notifyDataSetChanged();
                                // The host activity recomputes its totals after the list
                                // refreshes.
                                if (context instanceof CynoDorNewActivity) {
                                    ((CynoDorNewActivity) context).callSumAsyncTask();
                                }
                            }
                        })
                        .show();
            }
        });
        holder.txtTakhfif.setVisibility(View.GONE);
        holder.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the button to open the product edit dialog for the row and swaps the discount text for
     * the button.
     */
    public void setEditable(final int position, ViewHolder holder) {
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ghk is read at click time, so it reflects the latest setGHK call or multi-select
                // click rather than the value when the row was bound.
                getProductDialog(items.get(position),ghk);
            }
        });
        holder.txtTakhfif.setVisibility(View.GONE);
        holder.editBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Launches ProductQuickAddDialog in edit mode for one row, passing the row's promotion percent
     * TF1 and amount MTF1.
     */
    private void getProductDialog(OrderProduct product, String ghk) {
        // For a saved order, the buyer code is reloaded from the orders table and written back
        // onto the row object before the intent is built.
        if(product.OrderNum>0) {
            OrdersDBAdapter db = new OrdersDBAdapter(context);
            product.BuyerCode = ""+db.getBuyerCodeWithOrderNum(product.OrderNum);
        }
        Intent i = new Intent(context, ProductQuickAddDialog.class);
        i.putExtra("OrderNum", product.OrderNum);
        i.putExtra("buyerCode", "" + product.BuyerCode);
        i.putExtra("productCode", "" + product.kala);
        i.putExtra("ghk", ghk);
        i.putExtra("TFPromotion", product.TF1);
        i.putExtra("MTFPromotionRial", product.MTF1);
        // Both flags are always true when launched from this adapter.
        i.putExtra("actionEdit",true);
        i.putExtra("isReturnF",true);
        context.startActivity(i);
    }

    /**
     * Sets the buyer group read by the edit-dialog buttons at click time.
     */
    public void setGHK(String ghk) {
        this.ghk = ghk;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Takes effect on rows bound afterwards; visible rows keep their state until the list is
     * refreshed.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Read when a multi-select dialog is opened; a dialog already shown keeps the old value.
     */
    public void setMabna(boolean value) {
        this.no_mabna_is_checked = value;
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip the lookups; editBtn is a plain
     * View, so it is only given listeners, visibility and enabled state.
     */
    public class ViewHolder {
        View editBtn;
        TextView txtTakhfif;
        TextView lblProductPrice;
        TextView lblCount;
        TextView lblProductName;
        TextView lblProductCode;
        ImageView imgEdit;
    }
}
