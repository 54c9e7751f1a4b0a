/*
 * Lists paths in pages and lets the user filter them by code and description. Typing in either
 * field is debounced for 500 ms and then calls search, which throws away the adapter and builds a
 * new one. The PagingListView asks for each page through a CountryAsyncTask, which queries
 * KhorojListDBAdabter with the running offset and page size. Tapping a row opens OrderListActivity
 * for that path. The adapter's IPathSelected callback instead loads the path's order and opens it
 * in view mode in OrderNewActivity, first recording a visit start time and location for
 * distributor users.
 */
package order.pages;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.db.visionw.models.OrdersMasterDao;
import com.getlocationwithservice.GetLocationWithService;
import com.getlocationwithservice.ManualLocation;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import hold.SysFields;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.VisitPoint;
import net.teltator.model.entity.Path;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.KhorojListDBAdabter;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.PathSelectListAdapter;
import order.interfaces.IPathSelected;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.DateClass;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class OrderExitListActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Page size for each query; start is the offset of the next page and grows by the number of
     * rows each page returns.
     */
    private int limit = 50;
    private int start;
    /**
     * Recomputed only when a new adapter is built, and passed both to the adapter and to every
     * page query.
     */
    private boolean isFiltered = false;
    private static String hotsale;
    /**
     * Sent to OrderListActivity as the SourceClass extra.
     */
    String className = getClass().getSimpleName();
    private PagingListView lv = null;
    private Button btnSearch = null;
    private EditText editSearchPathCode;
    private EditText editSearchPathDesc;
    private PathSelectListAdapter adapter;
    private String visitorCode = "";
    /**
     * When the stored value is "1", SaveStartTime shows the location settings alert if no location
     * can be obtained; any other value skips the alert.
     */
    private String PdaGpsOrderControl = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_path_list_activity);
        SettingData settingData = new SettingData(this);
        // The user id as a string, used as the visitor filter in every page query.
        visitorCode = ("" + settingData.getUserId());
        SysDBAdaptor db = new SysDBAdaptor();
        hotsale = AppSetting.getHotSale(this);
        // Settings are read before initPage so that they are in place before any list loading
        // starts.
        PdaGpsOrderControl = db.fetchValue(SysFields.PdaGpsOrderControl);
        initPage();
        // initPage already built an adapter through initList; search resets the offset and
        // immediately replaces that adapter with a fresh one.
        search();
    }

    private void initPage() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        btnSearch = (Button) findViewById(R.id.btnSearchPath);
        editSearchPathCode = (EditText) findViewById(R.id.editSearchPathCode);
        editSearchPathDesc = (EditText) findViewById(R.id.editSearchPathDesc);
        lv = (PagingListView) findViewById(R.id.lstPath);
        lv.setOnItemClickListener(this);
        btnSearch.setOnClickListener(this);
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            private final long DELAY = 500; // milliseconds
            private Timer timer = new Timer();

            @Override
            public void afterTextChanged(Editable s) {
                // A cancelled java.util.Timer cannot schedule again, so each keystroke cancels the
                // pending run and makes a new Timer. Only the last change within 500 ms triggers a
                // search.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread, so the search,
                                // which touches the list and adapter, is posted to the UI thread.
                                runOnUiThread( new Runnable() {
                                    public void run() {
                                        search();
                                        // Ends this Timer's background thread once its single
                                        // search has run.
                                        timer.cancel();
                                    }
                                });

                            }
                        },
                        DELAY
                );
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        // Both fields share one watcher and therefore one debounce timer, so quick edits across
        // the two fields produce a single search.
        editSearchPathCode.addTextChangedListener(fieldValidatorTextWatcher);
        editSearchPathDesc.addTextChangedListener(fieldValidatorTextWatcher);
        initList();
    }

    private void initList() {
        // A new adapter is built only after clearData has nulled it; otherwise this just refreshes
        // the existing list.
        if (adapter == null)
        {
            // The list counts as filtered when either search field holds any text.
            isFiltered = editSearchPathCode.getText().toString().length() > 0 || editSearchPathDesc.getText().toString().length() > 0;
            adapter = new PathSelectListAdapter(this, isFiltered, R.drawable.ic_remove_red_eye_black_24dp, new IPathSelected() {
                @Override
                public void pathSelected(Path path) {
                    OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(OrderExitListActivity.this);
                    // Looks up the order master by the order number carried on the selected path,
                    // then opens its details.
                    OrdersMasterDao order = ordersDBAdapter.getOrder(path.getOrderNum());
                    getDetails(path,order);

                }
            });
            lv.setHasMoreItems(true);
            lv.setAdapter(adapter);
            lv.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    // Every load request from the list starts a new page query in the background
                    // task.
                    new CountryAsyncTask().execute();
                }
            });
        }
        adapter.notifyDataSetChanged();
        lv.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the order list for the tapped path and waits for a result with request code 1.
        Path path = (Path) parent.getAdapter().getItem(position);
        Intent myIntent = new Intent(this, OrderListActivity.class);
        myIntent.putExtra("PathCode", path.getCodeM());
        myIntent.putExtra("sharh", path.getNameM());
        myIntent.putExtra("SourceClass", className);
        startActivityForResult(myIntent, 1);
    }

    @Override
    public void onClick(View v) {
        // Clearing both fields fires the shared text watcher twice; the second call cancels the
        // first timer, so exactly one debounced search follows.
        if(v.getId() == R.id.btnSearchPath){
            editSearchPathCode.setText("");
            editSearchPathDesc.setText("");
        }

    }

    /**
     * Loads one page of paths for the current filter text, visitor, offset and filter flag. It
     * remembers the adapter that was current when it was created, so results can be matched to
     * that adapter.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<Path>> {
        private final PathSelectListAdapter owner = adapter;

        public List<Path> call() throws Exception {
            Path path = new Path();
            path.setCodeM(editSearchPathCode.getText().toString());
            path.setNameM(editSearchPathDesc.getText().toString());

            return new KhorojListDBAdabter(getApplicationContext()).search(path, visitorCode, start, limit, isFiltered);
        }

        protected void onSuccess(final List<Path> CountryList) throws Exception {
            super.onSuccess(CountryList);
            // If search replaced the adapter while this query ran, the stale page is dropped and a
            // new task loads the first page for the current adapter.
            if (owner != adapter) {
                new CountryAsyncTask().execute();
                return;
            }

            // A non-empty page advances the offset and is appended; an empty page tells the list
            // there is no more data. Example: 50 rows set start to 50, a page of 12 sets it to 62,
            // and a page of 0 stops paging.
            if (CountryList.size() > 0) {
                start += CountryList.size();
                lv.onFinishLoading(true, CountryList);
            } else {
                lv.onFinishLoading(false, null);
            }

        }
    }

    /**
     * Resets paging state and rebuilds the adapter, which also makes any in-flight task discard
     * its result.
     */
    public void search() {
        clearData();
        initList();
    }

    private void clearData() {
        start = 0;
        // Nulling the adapter is what makes initList build a new one with the current filter
        // state.
        adapter = null;
        lv.setHasMoreItems(true);
    }

    /**
     * Resets OrderNewActivity's static receive list and visitor code, then, if the order row
     * exists, packs the order's state into extras, sets the OrderUtil and VisionUtil globals,
     * finishes this screen and opens OrderNewActivity.
     */
    private void getDetails(Path path,OrdersMasterDao order) {

            //////Starzsazi mojdedi Order Receive
            OrderNewActivity.listReceive.clear();
            OrderNewActivity.VISITOR_CODE = 0;

            // The PdaEditAfterPrint setting is forwarded unchanged as the "vaz" extra.
            String PdaEditAfterPrint = new SysDBAdaptor(this).fetchValue(SysFields.PdaEditAfterPrint);

            Bundle myArg = new Bundle();

            OrdersDBAdapter db = new OrdersDBAdapter(this);
            // Re-reads the order row by number; column 2 of that row feeds NP, npPosition and
            // payType below.
            Cursor Crslist = db.fetchOrderNum(order.OrderNum, 0);

            Crslist.moveToFirst();
            if (Crslist.getCount() != 0) {
                Bundle myarg = new Bundle();
                myarg.putLong("OrderNum", order.OrderNum);
                myarg.putString("buyerCode", order.BuyerCode);
                myarg.putInt("isSent",order.Sent);
                // The boolean printed flag travels as an int: 1 when printed, 0 otherwise.
                myarg.putInt("isPrinted",order.IsPrinted ? 1 :0);
                myarg.putString("vaz", PdaEditAfterPrint);
                myarg.putString("Btn", "btnView");

                myarg.putString("PathCode", path.getCodeM());

                // Column 2 is read as an int here and as a string for payType; npPosition is one
                // more than it, for example 0 gives 1.
                int np = Crslist.getInt(2);

                myarg.putInt("NP", Crslist.getInt(2));
                myarg.putInt("npPosition", np + 1);
                myarg.putString("buyername", order.BuyerName);
                myarg.putString("class_n", getClass().getSimpleName());
                myarg.putString("sharh", path.getNameM());


                OrderUtil.spinnerItemChanged = false;
                VisionUtil.isnew = false;
                VisionUtil.islast = false;

                  OrderUtil.buyerCode = order.BuyerCode;

                  OrderUtil.payType = Crslist.getString(2);

                  OrderUtil.ordersCount = new FactorReqeustDBAdapter(this).getDetail(order.OrderNum).size();
                // Visit start time and location are recorded only when
                // VisionUtil.isCouldDistributer holds.
                if (VisionUtil.isCouldDistributer(this)) {
                    SaveStartTime();
                }
                // The screen finishes before the order screen is launched from it, so returning
                // leaves the path list closed.
                finish();
                Intent myIntent = new Intent(this, OrderNewActivity.class);
                myIntent.putExtras(myarg);
                startActivityForResult(myIntent, 0);
            }
            // Closed on both paths; when no order row matches, nothing opens and this screen
            // stays.
            Crslist.close();

    }


    /**
     * Clears the shared VisitPoint and seeds it with the device's current time, date and user
     * code. If a location source is available, it fetches a fix in the background, and the
     * callback later overwrites time and date with the fix's own timestamp and stores its
     * coordinates.
     */
    private void SaveStartTime() {
        SettingData settingData = new SettingData(this);

        VisitPoint.getInstance().clearPoints();
        String time = DateClass.getTime(true);
        VisitPoint.getInstance().SetStartTime(time);
        String date = DateClass.getDate(true);
        VisitPoint.getInstance().SetDate(date);
        VisitPoint.getInstance().SetUserCode(settingData.getUserId() + "");

        GetLocationWithService getLocationWithService = new GetLocationWithService(this, false);
        if (getLocationWithService.canGetLocation()) {
            getLocationWithService.setCallback(new GetLocationWithService.Callback() {
                @Override
                public void onDownloadFinished(ManualLocation manualLocation) {

                    // A fix whose latitude and longitude are both zero counts as no fix and keeps
                    // the device time; a non-zero value in either coordinate is accepted.
                    if (manualLocation.getLatDouble() != 0 || manualLocation.getLngDouble() != 0) {
                        // The fix time is parsed as a numeric long and turned into the time and
                        // date strings.
                        long a = Long.parseLong(manualLocation.getTime());
                        String myTime = DateClass.getTime(a);
                        String myDate = DateClass.getDate(a);
                        VisitPoint.getInstance().SetStartTime(myTime);
                        VisitPoint.getInstance().SetDate(myDate);
                        VisitPoint.getInstance().SetStartVisitLat(manualLocation.getLatDouble().toString());
                        VisitPoint.getInstance().SetstartVisitLng(manualLocation.getLngDouble().toString());
                    }
                }
            });
            getLocationWithService.execute();
        } else {
            // Without a location source, the settings alert appears only under the "1" setting;
            // otherwise the visit keeps the device time and no coordinates.
            if (PdaGpsOrderControl.equals("1")) {
                getLocationWithService.showSettingsAlert(this);
            }
        }
    }
}
