/*
 * Lists saved orders from the Orders table, newest first, with their count and payable total, and
 * lets the user open, delete or send the checked ones. onCreate reads the extras and wires the
 * views. onResume hands this activity to OrderActivityHelper and reloads, so edits made in an
 * opened order show on return. Row selection is kept either in each OrdersMasterDao.Selected or in
 * the ManageOrderListModel items, depending on fromManage, and checked() reads the matching store
 * by index. Deleting removes each checked order's lines and header. Sending posts the orders in
 * the background and marks them sent or not sent from the reply, then rebuilds the list.
 */
package order.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.activeandroid.query.Select;
import com.db.visionw.models.OrdersMasterDao;
import com.telnoria.library.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.StaticConfirm;
import net.teltator.Utils.SuperVisorFactorJSONSend;
import net.teltator.Utils.convert;
import net.teltator.model.ManageOrderListModel;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.ManageOrdersListAdapter;
import order.adapter.OrderSelectAdapter;
import order.interfaces.ICheckedItem;

import vision.application.MyActivity;
import vision.classes.Network;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Orders of a path ("0" = all): open one through OrderActivityHelper, delete or send the checked
 * ones. From the manage menu the rows show the sent state.
 */
public class OrderListActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ICheckedItem {

    /** One add/deduct line of a factor (table FactorFTF). */
    public static class NewFactorEzafeKosurat {
        public String TfNumber;
        public String Amk;
        public String Sharh;
        public long TfPrice, TFM, TFP, TMS;
        public double DTFM, DTFP;
    }

    /**
     * A null, empty or "0" path loads every order with no filter.
     */
    private String pathCode = "0";
    /**
     * Chooses the list adapter and the store that holds the check marks, so the select-all
     * listener and checked() branch on it too.
     */
    private boolean fromManage;
    /**
     * Kept in the same order as the adapter rows, so a list position is an index here, for both
     * the click handler and checked().
     */
    private List<OrdersMasterDao> orders = new ArrayList<>();
    private OrderSelectAdapter adapter;
    private ManageOrdersListAdapter manageAdapter;
    private ListView list;
    private AppCompatCheckBox checkSelectAll;
    private TextView txtNumberOfRows, txtPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        // An intent without extras gets an empty Bundle, so every default below applies.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        pathCode = extras.getString("PathCode", "0");
        fromManage = extras.getBoolean("fromManage", false);
        // The helper keeps the path and visitor name for orders opened from this list.
        OrderActivityHelper.setPathCode(pathCode);
        OrderActivityHelper.setVizitorName(extras.getString("VizitorName", ""));
        list = findViewById(R.id.listviewOrders);
        list.setOnItemClickListener(this);
        checkSelectAll = findViewById(R.id.checkSelectAll);
        // Sets the flag in both selection stores, because only one of them backs the current list.
        // It then refreshes whichever adapter the list holds.
        checkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (OrdersMasterDao o : orders)
                    o.Selected = isChecked;
                if (manageAdapter != null)
                    for (ManageOrderListModel m : manageAdapter.getItems())
                        m.setSelected(isChecked);
                ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        });
        findViewById(R.id.checkSelectAllBox).setOnClickListener(this);
        findViewById(R.id.sendSelected).setOnClickListener(this);
        findViewById(R.id.deleteSelected).setOnClickListener(this);
        txtNumberOfRows = findViewById(R.id.txtNumberOfRows);
        txtPrice = findViewById(R.id.txtPrice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, because OrderNewActivity_Base also sets these helper
        // fields when it opens.
        OrderActivityHelper.setActivity(this);
        OrderActivityHelper.setContect(this);
        load();
    }

    private void load() {
        // A distributor's "path" is a load (Khoroj), whose factors carry its number in MSNO.
        String column = OrderExitListActivity.class.getSimpleName().equals(getIntent().getStringExtra("SourceClass")) ? "MSNO=?" : "Masir=?";
        // For example, pathCode "5" reached from a path list runs where Masir=5, while "0" selects
        // all orders.
        orders = pathCode == null || pathCode.equals("0") || pathCode.isEmpty()
                ? new Select().from(OrdersMasterDao.class).orderBy("OrderNum desc").execute()
                : new Select().from(OrdersMasterDao.class).where(column, pathCode).orderBy("OrderNum desc").execute();
        // Adds up PriceP over the loaded orders: two orders of 1,000 and 2,500 show 3,500 through
        // stToRial.
        long sum = 0;
        for (OrdersMasterDao o : orders)
            sum += o.PriceP;
        if (fromManage) {
            List<ManageOrderListModel> models = new ArrayList<>();
            // Models are built in the same order as orders, so index i in both refers to the same
            // order; checked() relies on this.
            for (OrdersMasterDao o : orders)
                models.add(new ManageOrderListModel(o.BuyerCode, o.BuyerName, o.PriceP + "", o.Sent + ""));
            manageAdapter = new ManageOrdersListAdapter(this, models);
            list.setAdapter(manageAdapter);
        } else {
            adapter = new OrderSelectAdapter(this, this);
            adapter.addMoreItems(orders);
            list.setAdapter(adapter);
        }
        txtNumberOfRows.setText(orders.size() + "");
        txtPrice.setText(convert.stToRial(sum + ""));
    }

    /**
     * Walks by index: reads the model's flag on the manage screen, otherwise the DAO's own
     * Selected field.
     */
    private List<OrdersMasterDao> checked() {
        List<OrdersMasterDao> result = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++)
            if (fromManage ? manageAdapter.getItems().get(i).isSelected() : orders.get(i).Selected)
                result.add(orders.get(i));
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrdersMasterDao o = orders.get(position);
        OrderActivityHelper.startActivity(o.BuyerCode, o.OrderNum + "");
    }

    @Override
    public void OnCheckedItem(boolean isCheck) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkSelectAllBox) {
            // Toggling the checkbox fires its change listener, which does the actual select-all.
            checkSelectAll.setChecked(!checkSelectAll.isChecked());
            return;
        }
        final List<OrdersMasterDao> selected = checked();
        ToastClass toast = new ToastClass(getApplicationContext());
        // With nothing checked, only a toast is shown, and its text depends on which button was
        // pressed.
        if (selected.isEmpty()) {
            toast.Show(id == R.id.deleteSelected ? R.string.DeleteFactorsError : R.string.DeleteFactorsErrorPleaseCheckFactor);
        } else if (id == R.id.deleteSelected) {
            StaticConfirm.confirm(this, getString(R.string.AreYouSureDeleteItem), new Runnable() {
                @Override
                public void run() {
                    for (OrdersMasterDao o : selected) {
                        // The lines are removed through FactorReqeustDBAdapter before the header.
                        // OrderNum is narrowed to int for both calls.
                        new FactorReqeustDBAdapter(OrderListActivity.this).deleteOrderByOrderNum(o.OrderNum.intValue());
                        new OrdersDBAdapter(OrderListActivity.this).deleteOrder(o.OrderNum.intValue());
                    }
                    // Unchecking first clears the flags on the old items; load() then replaces the
                    // lists and the total.
                    checkSelectAll.setChecked(false);
                    load();
                    new ToastClass(getApplicationContext()).Show(R.string.FactorsDeleted);
                }
            }, null);
        } else if (!new Network(getApplicationContext()).isOnline()) {
            StaticConfirm.alert(this, getString(R.string.please_check_internet_connection));
        } else {
            StaticConfirm.confirm(this, getString(R.string.AreYouSureSendItem), new Runnable() {
                @Override
                public void run() {
                    // The upload runs off the UI thread; onSuccess updates the send flags and the
                    // screen.
                    new SafeAsyncTask<String>() {
                        @Override
                        public String call() {
                            return new SuperVisorFactorJSONSend(getApplicationContext()).sendToServer(selected);
                        }

                        @Override
                        protected void onSuccess(String result) {
                            FactorF_DB_Adapter factors = new FactorF_DB_Adapter(OrderListActivity.this);
                            // Only the exact reply "Success" marks the orders sent. Any other
                            // string marks them not sent and is shown in the alert.
                            if ("Success".equals(result))
                                factors.UpdateSendField(selected);
                            else
                                factors.UpdateNotSendField(selected);
                            StaticConfirm.alert(OrderListActivity.this, "Success".equals(result) ? "ارسال انجام شد" : "ارسال انجام نشد\n" + result);
                            checkSelectAll.setChecked(false);
                            load();
                        }
                    }.execute();
                }
            }, null);
        }
    }
}
