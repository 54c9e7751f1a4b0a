/*
 * Shows promotion rows in a RecyclerView, each with a count (TJ) that the user changes with plus
 * and minus buttons or by typing, limited by the item's available stock and by maxCount across all
 * rows. The constructor takes the first positive TJ out of the list and gives it to the first row
 * whose stock can hold it. Stock for a row comes from calcPromotions, or from the same steps
 * written inline, and always lands in the shared allT, mastrtT and final_exist fields, so callers
 * read those fields right after computing them. The kol value chooses which stock figure applies,
 * and sum_TJ tracks the running total. Typed edits go from countWatcher to the handler after a 10
 * ms delay, and the handler accepts a count only when it fits both limits.
 */
package order.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.visionw.models.OrdersDetailDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import order.adapter.DB.OrdersDBAdapter;
import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;

import vision.classes.AppSetting;
import vision.pocketpconline.R;

public class AdapterPromotionNew extends RecyclerView.Adapter<AdapterPromotionNew.PromotionViewHolder> {

    /**
     * Only the count key is written, and only in the constructor, where it is reset to 0.
     */
    private String TJ_SHARED_KEY = "TJ_SHARED_KEY";
    private String TJ_SHARED_COUNT_KEY = "TJ_SHARED_COUNT_KEY";

    // Variables
    private long sum_TJ = -1;
    /**
     * Holds the first row's TJ as it was before the constructor moves any counts.
     */
    protected int tj = 0;
    private Context context;
    private boolean is_TJ_set_before = false;
    /**
     * The first positive TJ found in the list, kept aside while the constructor looks for a row
     * with enough stock for it.
     */
    private int TJ_COUNT = 0;
    /**
     * These stock fields are scratch values shared by every row, so they hold whatever the last
     * calcPromotions call or click computed.
     */
    private long allT = 0;
    private long mastrtT = 0;
    private long allT_Order = 0;
    private long masterT_Order = 0;
    private long final_exist_allT = 0;
    private long final_exist_masterT = 0;
    /**
     * When kol is 0 or 1 the allT-based stock limits counts, and any other value uses the
     * masterT-based stock.
     */
    private int kol = 0;
    /**
     * Only the value "1" makes stock calculations subtract quantities already ordered.
     */
    private String hotsale = "";
    private OrdersDBAdapter ordersDBAdapter;
    SharedPreferences pref;
    /**
     * Set to true by each accepted plus or minus click.
     */
    private boolean itemChanged = false;
    public EditText editTxt;

    public int focus;
    public int selectionPos = 0;
    public double maxCount;

    public ArrayList<PromotionDetail> GrKala;
    private ProductDBAdapter productDBAdapter;
    /**
     * Searched by item code with KalaByCodeFilter to find lines already in the order.
     */
    public List<OrdersDetailDao> orderDetails;

    public boolean firstLoad = true;


    /**
     * Constructor to init Gr Kala items
     *
     * @param context
     * @param list
     */
    public AdapterPromotionNew(Context context, List<OrdersDetailDao> orderDetails, ArrayList<PromotionDetail> list, double maxCount, int kol) {
        this.context = context;
        this.GrKala = list;
        this.orderDetails = orderDetails;
        this.maxCount = maxCount;
        this.kol = kol;

        if (GrKala != null && !GrKala.isEmpty())
            tj = GrKala.get(0).TJ;
        // Created before the loop below, because calcPromotions reads ordersDBAdapter whenever
        // hotsale is "1".
        ordersDBAdapter = new OrdersDBAdapter(context);
        hotsale = AppSetting.getHotSale(context);

        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Reset shared
        SharedPreferences.Editor editor = this.getSharedEditor();
        // commit writes synchronously, so the stored value is 0 before the constructor returns.
        editor.putInt(TJ_SHARED_COUNT_KEY, 0);
        editor.commit();

        // Get TJ from list
        for (PromotionDetail temp : this.GrKala)
            if (temp.TJ > 0) {
                // Only the first positive TJ is taken and zeroed. For example, TJs [0,3,2] give
                // TJ_COUNT 3 and leave the list as [0,0,2].
                this.TJ_COUNT = temp.TJ;
                temp.TJ = 0;
                break;
            }

        // Assign tj if exist
        productDBAdapter = new ProductDBAdapter(this.context);

        // Depends on productDBAdapter having just been created, since calcPromotions reads it. The
        // count goes to the first row whose stock is positive and at least TJ_COUNT: with TJ_COUNT
        // 3 and stocks 2 then 5, row 0 is skipped and row 1 gets 3. If no row qualifies, the count
        // stays removed from the list.
        for (int i = 0; i < GrKala.size(); ++i) {
            calcPromotions("" + this.GrKala.get(i).Code);
            if (kol == 1 || kol == 0) {
                if (this.final_exist_allT <= 0 || this.TJ_COUNT > this.final_exist_allT)
                    continue;
                else {
                    GrKala.get(i).TJ = this.TJ_COUNT; // Add founded tj
                    break;
                }
            } else {
                if (this.final_exist_masterT <= 0 || this.TJ_COUNT > this.final_exist_masterT)
                    continue;
                else {
                    GrKala.get(i).TJ = this.TJ_COUNT; // Add founded tj
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 for both a null list and an empty one.
        return (GrKala != null && GrKala.size() > 0) ? GrKala.size() : 0;
    }


    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_promotion, parent, false);

        // Each holder gets its own watcher, and it stays with that holder when the holder is
        // recycled.
        return new PromotionViewHolder(view, new countWatcher());

    }

    @Override
    public void onBindViewHolder(@NonNull final PromotionViewHolder hldr, final int i) {

        final int pos = hldr.getAdapterPosition();

        // Holders are reused, so the watcher must learn the row it now serves before the text
        // below changes.
        hldr.textListener.updatePosition(pos);

        this.productDBAdapter = new ProductDBAdapter(this.context);

        // These raw values are overwritten by calcPromotions when hotsale is "1".
        this.allT = this.productDBAdapter.getKalaAllT("" + this.GrKala.get(i).Code);
        this.mastrtT = this.productDBAdapter.getKalaMasterT("" + this.GrKala.get(i).Code);
        this.final_exist_allT = this.allT;
        this.final_exist_masterT = this.mastrtT;

        calcPromotions("" + this.GrKala.get(i).Code);

        hldr.txt_name.setText(this.productDBAdapter.getKalaName("" + this.GrKala.get(i).Code));

        if (kol == 1 || kol == 0)
            hldr.tv_mojudi.setText("" + final_exist_allT);
        else
            hldr.tv_mojudi.setText("" + final_exist_masterT);


        // sum_TJ is set only once, from the first bound row with a positive TJ, while it still
        // holds its starting value of -1.
        if (kol == 1 || kol == 0) {
            if (GrKala.get(pos).TJ > 0 && this.sum_TJ <= -1) this.sum_TJ = GrKala.get(pos).TJ;
        } else {
            if (GrKala.get(pos).TJ > 0 && this.sum_TJ <= -1) this.sum_TJ = GrKala.get(pos).TJ;
        }

        // Setting the text fires onTextChanged, so each bind also posts a message to the handler
        // for this row.
        hldr.etx_count.setText("" + GrKala.get(pos).TJ);


        hldr.imgb_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productDBAdapter = new ProductDBAdapter(context);
                calcPromotions("" + GrKala.get(pos).Code);

                String countInput = hldr.etx_count.getText().toString();
                // An empty field counts as 0.
                int mCount = Integer.parseInt(countInput.isEmpty() ? "0" : hldr.etx_count.getText().toString());

                if (kol == 1 || kol == 0) {
                    // Decrements only when the shown count is between 1 and maxCount.
                    // notifyDataSetChanged then rebinds every row.
                    if (mCount > 0 && mCount <= maxCount) {
                        GrKala.get(pos).TJ = mCount - 1;
                        subSum(-1);
                        itemChanged = true;
                        hldr.etx_count.setText("" + GrKala.get(pos).TJ);
                        notifyDataSetChanged();
                    }
                } else {
                    if (mCount > 0 && mCount <= maxCount) {
                        GrKala.get(pos).TJ = mCount - 1;
                        itemChanged = true;
                        subSum(-1);
                        hldr.etx_count.setText("" + GrKala.get(pos).TJ);
                        notifyDataSetChanged();
                    }
                }

            }
        });

        hldr.imgb_pluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                productDBAdapter = new ProductDBAdapter(context);
                // Repeats the steps of calcPromotions for this row's code.
                allT = productDBAdapter.getKalaAllT("" + GrKala.get(pos).Code);
                mastrtT = productDBAdapter.getKalaMasterT("" + GrKala.get(pos).Code);

                if (hotsale.equals("1")) {

                    List<OrdersDetailDao> temp = Lists.newArrayList(
                            Collections2.filter(orderDetails, new KalaByCodeFilter("" + GrKala.get(pos).Code)));

                    double checkAllT = 0, checkMaster = 0;

                    if (temp != null && temp.size() > 0) {
                        String sub = "";
                        for (OrdersDetailDao or : temp) {
                            // Only entries whose promotionnNo starts with "0" are subtracted from
                            // stock.
                            sub = or.promotionnNo.substring(0, 1);
                            if (sub.equals("0")) {
                                checkAllT += or.AllT;
                                checkMaster += or.MasterT;
                            }
                        }
                    }

                    allT_Order = ordersDBAdapter.getAllTSum("" + GrKala.get(pos).Code);
                    masterT_Order = ordersDBAdapter.getMasterTSum("" + GrKala.get(pos).Code);

                    // For example, allT 10, allT_Order 3 and checkAllT 2 leave 5 available.
                    final_exist_allT = allT - allT_Order - (long) checkAllT;
                    final_exist_masterT = mastrtT - masterT_Order - (long) checkMaster;

                } else {
                    final_exist_allT = allT;
                    final_exist_masterT = mastrtT;
                }

                String countInput = hldr.etx_count.getText().toString();
                int mCount = Integer.parseInt(countInput.isEmpty() ? "0" : hldr.etx_count.getText().toString());
                getSum(-1);

                if (kol == 1 || kol == 0) {
                    // All three limits must hold. With maxCount 5 and sum_TJ already 5, no
                    // increment happens even if the row has stock left.
                    if (mCount < final_exist_allT && mCount < maxCount && sum_TJ < maxCount) {
                        GrKala.get(pos).TJ = mCount + 1;
                        itemChanged = true;
                        addSum(-1);
                        hldr.etx_count.setText("" + GrKala.get(pos).TJ);
                        notifyDataSetChanged();
                    }
                } else {
                    if (mCount < final_exist_masterT && mCount < maxCount && sum_TJ < maxCount) {
                        GrKala.get(pos).TJ = mCount + 1;
                        itemChanged = true;
                        addSum(-1);
                        hldr.etx_count.setText("" + GrKala.get(pos).TJ);
                        notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and it
     * receives the typed text in obj and the row in arg1.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            String tempText = message.obj.toString();

            int pos = message.arg1;

            // Clearing the field sets the row to 0 and rebuilds sum_TJ from the other rows.
            if (!tempText.toString().isEmpty())
                try {

                    productDBAdapter = new ProductDBAdapter(context);
                    allT = productDBAdapter.getKalaAllT("" + GrKala.get(pos).Code);
                    mastrtT = productDBAdapter.getKalaMasterT("" + GrKala.get(pos).Code);

                    if (hotsale.equals("1")) {

                        List<OrdersDetailDao> temp = Lists.newArrayList(
                                Collections2.filter(orderDetails, new KalaByCodeFilter("" + GrKala.get(pos).Code)));

                        double checkAllT = 0, checkMaster = 0;

                        if (temp != null && temp.size() > 0) {
                            String sub = "";
                            for (OrdersDetailDao or : temp) {
                                sub = or.promotionnNo.substring(0, 1);
                                if (sub.equals("0")) {
                                    checkAllT += or.AllT;
                                    checkMaster += or.MasterT;
                                }
                            }
                        }

                        allT_Order = ordersDBAdapter.getAllTSum("" + GrKala.get(pos).Code);
                        masterT_Order = ordersDBAdapter.getMasterTSum("" + GrKala.get(pos).Code);

                        final_exist_allT = allT - allT_Order - (long) checkAllT;
                        final_exist_masterT = mastrtT - masterT_Order - (long) checkMaster;

                    } else {
                        final_exist_allT = allT;
                        final_exist_masterT = mastrtT;
                    }


                    int count = Integer.parseInt(tempText.toString().isEmpty() ? "0" : tempText.toString());
                    // The total the rows would have if the typed count were accepted. For example,
                    // other rows summing to 7 with a typed 4 give 11.
                    double temp = getSum(pos) + count;
                    long tempTJ = sum_TJ;

                    if (kol == 1 || kol == 0) {
                        // With maxCount 10 and a total of 11, the count is rejected and TJ keeps
                        // its old value, although the field still shows the typed text.
                        if (maxCount >= temp && count <= final_exist_allT) {
                            GrKala.get(pos).TJ = count;
                            sum_TJ = (int) temp;
                        }
                    } else {
                        if (maxCount >= temp && count <= final_exist_masterT) {
                            GrKala.get(pos).TJ = count;
                            sum_TJ = (int) temp;
                        }
                    }
                } catch (Exception e) {
                    // On any failure, such as text that does not parse, the row is set to 0 and
                    // every row is rebound.
                    e.printStackTrace();
                    GrKala.get(pos).TJ = 0;
                    notifyDataSetChanged();
                }
            else {
                GrKala.get(pos).TJ = 0;
                sum_TJ = (long) getSum(pos);
            }

        }

    };


    // Posts each count edit of an item to the handler

    public class countWatcher implements TextWatcher {

        public boolean initLoad;
        public int position;

        public void updatePosition(int pos) {
            this.position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Drops any pending message with what 1, from any row, so that edits arriving within
            // 10 ms of each other reach the handler only once.
            handler.removeMessages(1);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = s.toString();
            msg.arg1 = position;
            handler.sendMessageDelayed(msg, 10);
        }


        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public class Holder {

        EditText textBox;
        int pos;
        TextWatcher textWatcher;

        public Holder(int pos, TextWatcher textWatcher, EditText textBox) {
            this.textWatcher = textWatcher;
            this.pos = pos;
            this.textBox = textBox;
            // Fills the box from the row's current TJ as soon as the holder is built.
            this.textBox.setText("" + GrKala.get(pos).TJ);
        }

    }

    /**
     * Adds up TJ over all rows except index, so -1 excludes none. For example, TJs [2,0,3] with
     * index 2 give 2.
     */
    public double getSum(int index) {
        int i = 0;
        double sum = 0;
        for (PromotionDetail temp : this.GrKala) {
            if (i != index) sum += temp.TJ;
            i++;
        }
        return sum;
    }

    public long addSum(int index) {
        // Increments only while the total is below maxCount.
        if (sum_TJ < maxCount) {
            sum_TJ += 1;
        }
        return sum_TJ;
    }

    /**
     * When user subtracting
     *
     * @param index
     * @return
     */
    public long subSum(int index) {

        // Never goes below 0, and a value of -1 stays -1.
        if (sum_TJ > 0) {
            sum_TJ -= 1;
        }
        return sum_TJ;
    }

    // View holder

    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_name, tv_mojudi;
        public EditText etx_count;
        public countWatcher textListener;
        public Button imgb_pluse, imgb_minus;

        public PromotionViewHolder(@NonNull View itemView, countWatcher listener) {
            super(itemView);

            this.txt_name = itemView.findViewById(R.id.txt_name);
            this.tv_mojudi = itemView.findViewById(R.id.tv_mojudi);
            this.etx_count = itemView.findViewById(R.id.etx_count);
            this.imgb_pluse = itemView.findViewById(R.id.imgb_pluse);
            this.imgb_minus = itemView.findViewById(R.id.imgb_minus);

            this.textListener = listener;
            // The watcher is attached once, when the holder is built, and onBindViewHolder later
            // updates only its position.
            this.etx_count.addTextChangedListener(this.textListener);

        }

    }

    public static final class KalaByCodeFilter implements Predicate<OrdersDetailDao> {
        private final String pattern;

        public KalaByCodeFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(OrdersDetailDao o) {
            // Compares the string form of KalaCode, matching callers that pass "" + Code.
            return pattern.equals("" + o.KalaCode);
        }
    }

    /**
     * Needs productDBAdapter set before it is called. It writes allT and mastrtT, the final_exist
     * fields and, when hotsale is "1", the order sums, and it returns nothing, so callers read
     * these fields afterwards.
     */
    private void calcPromotions(String code) {
        this.allT = this.productDBAdapter.getKalaAllT(code);
        this.mastrtT = this.productDBAdapter.getKalaMasterT(code);
        if (hotsale.equals("1")) {

            List<OrdersDetailDao> temp = Lists.newArrayList(
                    Collections2.filter(orderDetails, new KalaByCodeFilter(code)));

            double checkAllT = 0, checkMaster = 0;

            if (temp != null && temp.size() > 0) {
                String sub = "";
                for (OrdersDetailDao or : temp) {
                    sub = or.promotionnNo.substring(0, 1);
                    if (sub.equals("0")) {
                        checkAllT += or.AllT;
                        checkMaster += or.MasterT;
                    }
                }
            }

            allT_Order = ordersDBAdapter.getAllTSum(code);
            masterT_Order = ordersDBAdapter.getMasterTSum(code);

            final_exist_allT = allT - allT_Order - (long) checkAllT;
            final_exist_masterT = mastrtT - masterT_Order - (long) checkMaster;

        } else {
            final_exist_allT = allT;
            final_exist_masterT = mastrtT;
        }

    }

    /**
     * Shared
     *
     * @return
     */
    public SharedPreferences.Editor getSharedEditor() {
        // Returns a new editor on each call, and its changes are saved only after commit or apply.
        return pref.edit();
    }

}
