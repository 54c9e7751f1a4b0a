/*
 * Shows PromotionDetail rows where the user picks a count TJ per row, keeping the total within
 * maxCount and each row within its stock. The constructor trims the incoming counts so at most one
 * row stays nonzero. getView draws each row, reads its stock (allT when kol is 1, masterT
 * otherwise) and wires plus and minus buttons that step TJ and the running total sum_TJ. Typed
 * text passes through countWatcher to the handler after a short delay. The handler validates the
 * value, stores TJ and calls notifyDataSetChanged, and the redraw restores focus through the
 * shared focus field.
 */
package order.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cynodor.adapter.DB.RetGrOrderDBAdapter;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.OrderProduct;

import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;

import vision.classes.SettingData;
import vision.pocketpconline.R;

public class AdapterPromotion extends ArrayAdapter<PromotionDetail> {

    public Context context;
    public ArrayList<PromotionDetail> GrKala;
    public double maxCount;
    private SettingData sd;
    /**
     * sum_TJ stays -1 until getView meets the first row with a positive TJ and copies that count
     * in. addSum and subSum then step it, and the handler replaces it with the validated total.
     */
    private long sum_TJ = -1;
    private int lastTJValuePos = -1;
    /**
     * allT and masterT are shared scratch fields that the constructor and the handler overwrite on
     * each lookup. A lookup that returns no rows leaves the previous row's values in place.
     */
    private long allT = 0;
    private long masterT = 0;
    private long factorCode = 0;
    private int promotionNo = 0;
    private RetGrOrderDBAdapter dbAdapter;
    private int kol = 0;
    private long remain_count = 0;
    private int TJ_COUNT = 0;
    private boolean is_no_mabna_checked = false;
    private static String is_TJ_set_before = "is_TJ_set_before";

    private EditText etx_count_last = null;

    /**
     * The list must hold at least one item, since the first item's TJ is read at once; an empty
     * ArrayList throws IndexOutOfBoundsException here.
     */
    public AdapterPromotion(@NonNull Context context, @NonNull ArrayList<PromotionDetail> GrKala,
                            double maxCount, long factorCode, int promotionNo, int kol, boolean is_no_mabna_checked) {
        super(context, R.layout.adapter_promotion, GrKala);
        this.context = context;
        this.GrKala = GrKala;
        this.maxCount = maxCount;
        this.factorCode = factorCode;
        this.promotionNo = promotionNo;
        this.kol = kol;
        this.is_no_mabna_checked = is_no_mabna_checked;
        dbAdapter = new RetGrOrderDBAdapter(context);

        remain_count = GrKala.get(0).TJ;
        TJ_COUNT = (int) remain_count;

        // Keep only the first item whose count fits the available stock; all others are reset
        int pos_to_remain = 0;
        for (int i = 0; i < GrKala.size(); i++) {
            List<OrderProduct> orderProductList = dbAdapter.getProductForValidAllT((int) factorCode, "", "" + GrKala.get(i).Code, "", "" + this.promotionNo);
            if (orderProductList != null && orderProductList.size() > 0) {
                allT = Long.parseLong(orderProductList.get(0).getAllT());
                masterT = Long.parseLong(orderProductList.get(0).getMasterT());
            }

            // A row whose TJ is 0 or fits its stock ends the search and becomes the kept row, and
            // rows before it that exceed stock are zeroed. Example with kol 1: TJ values 5, 3, 2
            // and allT 4 then 6 zero the first row and keep 3 at position 1. The next loop zeroes
            // the 2, leaving 0, 3, 0.
            if (kol == 1) {
                if (this.GrKala.get(i).TJ > 0 && this.GrKala.get(i).TJ > allT) {
                    this.GrKala.get(i).TJ = 0;
                } else {
                    pos_to_remain = i;
                    break;
                }
            } else {
                if (this.GrKala.get(i).TJ > 0 && this.GrKala.get(i).TJ > masterT) {
                    this.GrKala.get(i).TJ = 0;
                } else {
                    pos_to_remain = i;
                    break;
                }
            }
        }

        // If no row fits, pos_to_remain stays 0, whose TJ was already zeroed, so every row ends at
        // 0.
        for (int i = 0; i < this.GrKala.size(); i++) {
            if (i != pos_to_remain) {
                this.GrKala.get(i).TJ = 0;
            }
        }
    }

    /**
     * Adds up TJ over every row except index pos, so passing -1 sums all rows. Example: TJ 2, 5, 1
     * with pos 1 gives 3.0.
     */
    public double getSum(int pos) {
        double sum = 0;
        int index = 0;
        for (PromotionDetail promotionDetail : GrKala) {
            if (index != pos) {
                sum += (double) promotionDetail.TJ;
            }
            index++;
        }
        return sum;
    }

    public void setSum_TJ(int sum_TJ) {
    }

    @Override
    public int getCount() {
        return GrKala.size();
    }

    @Nullable
    @Override
    public PromotionDetail getItem(int position) {
        return GrKala.get(position);
    }

    @Override
    public void notifyDataSetInvalidated() {
        remain_count = TJ_COUNT;
        super.notifyDataSetInvalidated();
        remain_count = TJ_COUNT;
    }

    @Override
    public void notifyDataSetChanged() {
        remain_count = TJ_COUNT;
        super.notifyDataSetChanged();
        remain_count = TJ_COUNT;
    }

    /**
     * Raises sum_TJ by one only while it is below maxCount, so repeated calls stop at maxCount.
     */
    public long addSum(int pos) {
        if (sum_TJ < maxCount) {
            sum_TJ += 1;
        }
        return sum_TJ;
    }

    /**
     * Lowers sum_TJ by one but never below 0, and leaves an unseeded value of -1 as it is.
     */
    public long subSum(int pos) {
        if (sum_TJ > 0)
            sum_TJ = sum_TJ - 1;
        return sum_TJ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {

            super(view);
        }
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row view arrives as convertView and is reused. Only a null one is inflated,
        // so the rest of this method must reset whatever the old row set.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_promotion, parent, false);
        }

        TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView tv_mojudi = (TextView) convertView.findViewById(R.id.tv_mojudi);
        EditText etx_count = (EditText) convertView.findViewById(R.id.etx_count);
        Button imgb_pluse = (Button) convertView.findViewById(R.id.imgb_pluse);
        Button imgb_minus = (Button) convertView.findViewById(R.id.imgb_minus);


        ProductDBAdapter productDb = new ProductDBAdapter(context);

        long kalaAllT = 0;
        long kalaMasterT = 0;
        // Stock is read from the database on each draw, and both values stay 0 when no order row
        // matches. When is_no_mabna_checked is set, ProductDBAdapter values replace that lookup.
        List<OrderProduct> orderProductList = dbAdapter.getProductForValidAllT((int) factorCode, "", "" + GrKala.get(position).Code, "", "" + promotionNo);
        if (orderProductList != null && orderProductList.size() > 0) {
            kalaAllT = Long.parseLong(orderProductList.get(0).getAllT());
            kalaMasterT = Long.parseLong(orderProductList.get(0).getMasterT());
        }

        if (is_no_mabna_checked) {
            kalaAllT = productDb.getKalaAllT("" + GrKala.get(position).Code);
            kalaMasterT = productDb.getKalaMasterT("" + GrKala.get(position).Code);
        }

        txt_name.setText(productDb.getKalaName("" + GrKala.get(position).Code));

        if (kol == 1)
            tv_mojudi.setText("" + kalaAllT);
        else
            tv_mojudi.setText("" + kalaMasterT);

        // A reused view still carries the previous row's watcher in its tag. Removing it first
        // stops the setText below from firing a watcher bound to another position.
        if (etx_count.getTag() != null)
            etx_count.removeTextChangedListener(((Holder) etx_count.getTag()).textWatcher);

        etx_count.setTag(new Holder(position, new countWatcher(position, etx_count)));

        // Clearing the old focus listener before requestFocus keeps it from recording this row
        // under a stale position.
        etx_count.setOnFocusChangeListener(null);
        // Each handler update redraws every row, so the row last focused gets its focus and
        // end-of-text cursor back here; focus starts at 0.
        if (focus == position) {
            etx_count.requestFocus();
            etx_count.setSelection(etx_count.getText().toString().length());
        }

        // sum_TJ is seeded only once, from the first drawn row with a positive TJ, and both kol
        // branches do the same.
        if (kol == 1) {
            if (GrKala.get(position).TJ > 0 && sum_TJ <= -1) {
                sum_TJ = GrKala.get(position).TJ;
            }
        } else {
            if (GrKala.get(position).TJ > 0 && sum_TJ <= -1) {
                sum_TJ = GrKala.get(position).TJ;
            }
        }

        // The text is set before the watcher is attached, so filling the field on a redraw posts
        // no message. Swapping these two lines would make each redraw queue another update and
        // another redraw.
        etx_count.setText("" + getItem(position).TJ);
        etx_count.addTextChangedListener(((Holder) etx_count.getTag()).textWatcher);
        etx_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focus = position;
                    selectionPos = ((EditText) v).getSelectionEnd();
                }
            }
        });

        imgb_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etx_count.requestFocus();
                etx_count.setSelection(etx_count.getText().toString().length());
                int value = Integer.parseInt(etx_count.getText().toString().isEmpty() ? "0" : etx_count.getText().toString());

                // The count steps down only from values 1 through maxCount. The setText then fires
                // the attached watcher, so the handler revalidates the new value and redraws.
                if (kol == 1) {
                    if (value > 0 && value <= maxCount) {
                        GrKala.get(position).TJ = value - 1;
                        subSum(-1);
                        etx_count.setText("" + GrKala.get(position).TJ);
                    }
                } else {
                    if (value > 0 && value <= maxCount) {
                        GrKala.get(position).TJ = value - 1;
                        subSum(-1);
                        etx_count.setText("" + GrKala.get(position).TJ);
                    }
                }
            }
        });

        imgb_pluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etx_count.requestFocus();
                etx_count.setSelection(etx_count.getText().toString().length());
                int value = Integer.parseInt(etx_count.getText().toString().isEmpty() ? "0" : etx_count.getText().toString());

                getSum(-1);
                ProductDBAdapter productDb = new ProductDBAdapter(context);
                long allT_p = 0;
                long master_T_p = 0;
                List<OrderProduct> orderProductList = dbAdapter.getProductForValidAllT((int) factorCode, "", "" + GrKala.get(position).Code, "", "" + promotionNo);
                if (orderProductList != null && orderProductList.size() > 0) {
                    allT_p = Long.parseLong(orderProductList.get(0).getAllT());
                    master_T_p = Long.parseLong(orderProductList.get(0).getMasterT());
                }

                if (is_no_mabna_checked) {
                    allT_p = productDb.getKalaAllT("" + GrKala.get(position).Code);
                    master_T_p = productDb.getKalaMasterT("" + GrKala.get(position).Code);
                }

                // With kol 1 the count must stay below both allT_p and maxCount; otherwise it only
                // has to stay below master_T_p. In both cases sum_TJ must be below maxCount, so
                // maxCount 10 with sum_TJ 10 blocks any increase even when stock remains.
                if (kol == 1) {
                    if (value < allT_p && value < maxCount && maxCount > sum_TJ) {
                        GrKala.get(position).TJ = value + 1;
                        addSum(-1);
                        etx_count.setText("" + GrKala.get(position).TJ);
                    }
                } else {
                    if ((value < master_T_p &&  value < master_T_p) && maxCount > sum_TJ) {
                        GrKala.get(position).TJ = value + 1;
                        addSum(-1);
                        etx_count.setText("" + GrKala.get(position).TJ);
                    }
                }
            }
        });

        return convertView;
    }

    public int focus;
    public int selectionPos = 0;

    public class countWatcher implements TextWatcher {
        public int position;
        public EditText editText;

        public countWatcher(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Dropping any pending message before posting makes quick successive edits collapse
            // into one update carrying the latest text.
            handler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            message.obj = s.toString();
            message.arg1 = position;
            // Delay in milliseconds before the message is delivered
            handler.sendMessageDelayed(message, 10);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Built with the no-argument constructor, this handler runs its messages on the looper of the
     * thread that constructs the adapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String value = (String) msg.obj;
            int pos = msg.arg1;
            if (!value.toString().isEmpty()) {
                try {
                    int tedad = Integer.parseInt(value.toString());
                    double sum = getSum(pos);
                    double sum_tmp = sum + tedad;
                    allT = 0;
                    masterT = 0;

                    List<OrderProduct> orderProductList = dbAdapter.getProductForValidAllT((int) factorCode, "", "" + GrKala.get(pos).Code, "", "" + promotionNo);
                    if (orderProductList != null && orderProductList.size() > 0) {
                        allT = Long.parseLong(orderProductList.get(0).getAllT());
                        masterT = Long.parseLong(orderProductList.get(0).getMasterT());
                    }

                    long master_t = 0;
                    // Any kol other than 2 is checked against allT here, while getView shows allT
                    // only when kol is 1.
                    if (kol == 2)
                        master_t = masterT;
                    else
                        master_t = allT;

                    // With is_no_mabna_checked set, the row limit becomes maxCount itself, so only
                    // the total check can reject.
                    if (is_no_mabna_checked) {
                        master_t = (long) maxCount;
                    }

                    // The total of all rows, including the new value, must fit maxCount, and the
                    // new value must fit this row's stock. Example: maxCount 10, other rows 4, typed 7 gives 11. TJ
                    // stays unchanged and the redraw puts the old value back in the field.
                    if (maxCount >= sum_tmp && tedad <= master_t) {
                        GrKala.get(pos).TJ = tedad;
                        sum_TJ = (int) sum_tmp;
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    GrKala.get(pos).TJ = 0;
                    notifyDataSetChanged();
                }
            } else {
                // An emptied field zeroes TJ and recomputes sum_TJ over all rows without
                // redrawing, so the field stays empty while the user types.
                GrKala.get(pos).TJ = 0;
                sum_TJ = (long) getSum(-1);
            }
        }
    };

    /**
     * Pairs a row position with its watcher and is stored as the EditText tag, so getView can
     * detach that watcher when the view is reused.
     */
    public class Holder {
        int pos;
        TextWatcher textWatcher;

        public Holder(int pos, TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            this.pos = pos;
        }
    }
}
