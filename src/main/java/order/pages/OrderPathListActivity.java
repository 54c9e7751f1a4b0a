/*
 * Lists paths page by page from the local database, filters them by code and description as the
 * user types, and lets the user open a path's order list or start a new order on it. A text change
 * restarts a 500 ms timer that calls search. search drops the adapter and the offset, so initList
 * builds a fresh adapter, and CountryAsyncTask then pulls pages through the list's pagingable
 * listener, moving the shared start offset forward. The update button replaces the stored paths
 * and then the stored buyers with two chained SOAP requests, and rebuilds the list after the
 * second one. Two settings read in onCreate gate path changes on the current path's visit state,
 * and MustSendOrder blocks new orders while unsent ones remain.
 */
package order.pages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.MasirDao;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import connection.SendRequestSoap;

import cynodor.adapter.DB.CynoDor_DB_Adapter;

import hold.SysFields;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.WsysAdapter;

import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.Path;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.PathSelectDBAdabter;
import order.adapter.PathSelectListAdapter;
import order.classes.BuyerModel;
import order.classes.MasirModel;
import order.interfaces.IPathSelected;

import utils.PreferenceHelper;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Serves as both the row-click listener of the path list and the click listener of the
 * search-clear button, so onItemClick and onClick below receive those events.
 */
public class OrderPathListActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The current list adapter. It is null after clearData and replaced whenever initList
     * rebuilds, which is how CountryAsyncTask tells that a page it loaded belongs to an older
     * list.
     */
    private PathSelectListAdapter adapter;

    /**
     * Offset of the next page to load. clearData resets it to 0 and each non-empty page moves it
     * forward, so after pages of 50 and 12 rows it is 62.
     */
    private int start;
    /**
     * Page size passed to every search query.
     */
    private int limit = 50;
    /**
     * True when either search field held text at the moment the adapter was built; it is passed to
     * both the adapter and the page query.
     */
    private boolean isFiltered = false;

    /**
     * Sent as the SourceClass extra when the order list is opened.
     */
    String className = this.getClass().getSimpleName();

    private PagingListView lv = null;
    private Button btnSearch = null;
    /**
     * The signed-in user's id as a string, used as the visitor filter in page queries.
     */
    private String visitorCode = "";
    private EditText editSearchPathCode;
    private EditText editSearchPathDesc;
    private Button btnUpdateMasir;

    private ProgressDialog progress_hr;
    private SendRequestSoap sendRequestSoap;
    private SettingData sd;
    private ToastClass toastClass;
    protected SysDBAdaptor sysDBAdaptor;
    /**
     * Set in onCreate when the MustSendOrder setting parses to a number above zero, and left false
     * if reading or parsing fails. When true, a new order is refused while unsent orders exist.
     */
    private boolean MustSendOrder = false;
    /**
     * Values of the MustVisitAll and PDAVizitorTour settings. Path changes are checked against the
     * current path's visit state only when both equal "1".
     */
    private String value = "";
    private String value2 = "";
    /**
     * Hot-sale setting, held statically and refreshed in each onCreate. It selects which unsent
     * orders are counted and whether a started day is needed before a new order.
     */
    private static String hotsale;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.order_path_list_activity);
        SettingData sd = new SettingData(this);
        visitorCode = sd.getUserId() + "";
        SysDBAdaptor DB = new SysDBAdaptor();
        hotsale = AppSetting.getHotSale(this);
        try {
            // An exception while fetching or parsing is only logged, which leaves MustSendOrder
            // false.
            MustSendOrder = RegxClass.parseInt(DB.fetchValue(SysFields.MustSendOrder)) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initPage must run first, because search reaches initList, which reads the search fields
        // and the list view that initPage looks up.
        initPage();
        search();

        // A second adaptor, built with the application context, is kept in the field for the path
        // checks in onItemClick. The two settings read here are only consulted when the user acts,
        // which happens after onCreate has finished.
        sysDBAdaptor = new SysDBAdaptor(getApplicationContext());
        value = sysDBAdaptor.fetchValue("MustVisitAll");
        value2 = sysDBAdaptor.fetchValue("PDAVizitorTour");
    }


    private void initPage() {
        // Keeps the keyboard hidden when the screen opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        btnSearch = (Button) findViewById(R.id.btnSearchPath);
        btnUpdateMasir = (Button) findViewById(R.id.btnUpdateMasir);
        editSearchPathCode = (EditText) findViewById(R.id.editSearchPathCode);
        editSearchPathDesc = (EditText) findViewById(R.id.editSearchPathDesc);
        lv = (PagingListView) findViewById(R.id.lstPath);
        lv.setOnItemClickListener(this);
        btnSearch.setOnClickListener(this);

        // One watcher serves both search fields, so typing in either one restarts the same
        // countdown.
        TextWatcher textWatcher = new TextWatcher() {
            private Timer timer = new Timer();
            private final long DELAY = 500; // in ms

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending timer and starting a new one on each change debounces the
                // input. With keystrokes 200 ms apart only the last task survives, and search runs
                // 500 ms after typing stops.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The timer task runs on the timer's own thread, so the search,
                                // which touches views, is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        search();
                                        // Cancelling after the search ends this timer's thread
                                        // once its task is done; the next change creates a fresh
                                        // Timer anyway.
                                        timer.cancel();
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        };

        editSearchPathCode.addTextChangedListener(textWatcher);
        editSearchPathDesc.addTextChangedListener(textWatcher);

        // Refreshes the stored paths and buyers from the server, then reloads the list.
        btnUpdateMasir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sd = new SettingData(OrderPathListActivity.this);
                sysDBAdaptor = new SysDBAdaptor(OrderPathListActivity.this);
                // When both visit settings are on, a stored path code blocks the refresh unless
                // checkCanUpdateData accepts it. An empty stored code lets the refresh go ahead.
                if (value.equals("1") && value2.equals("1")) {
                    String ReceivedPathCode = PreferenceHelper.getPrefernceHelperInstance().getPathCode(OrderPathListActivity.this);
                    if (ReceivedPathCode.isEmpty()) {
                    } else if (sysDBAdaptor.checkCanUpdateData(ReceivedPathCode)) {
                    } else {
                        toastClass = new ToastClass(getApplicationContext());
                        toastClass.Show(getString(R.string.visit_all_before_change_path));
                        return;
                    }
                }

                Type type = new TypeToken<String>() {
                }.getType();
                Type returnType = new TypeToken<List<MasirModel>>() {
                }.getType();
                Long viscode = sd.getUserId();
                HashMap<String, Object> requestParams = new HashMap<>();
                // The server receives the user id, as a string, under the viscode key; the same
                // parameter goes with both requests.
                requestParams.put("viscode", viscode.toString());

                sd = new SettingData(OrderPathListActivity.this);

                progress_hr = new ProgressDialog(OrderPathListActivity.this);
                progress_hr.setMessage(getString(R.string.getMasirInformation));
                progress_hr.setCancelable(true);
                progress_hr.setCanceledOnTouchOutside(false);

                // Cancelling the dialog aborts the pending request and clears the field, so a
                // later cancel finds null and does nothing.
                progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (sendRequestSoap != null) {
                            sendRequestSoap.cancel(true);
                            sendRequestSoap = null;
                        }
                    }
                });

                progress_hr.show();

                // The first request asks for the path list, typed by returnType as a list of
                // MasirModel. On success AfterRun reads the typed response; ErrorRun shows an
                // error toast, and ServerErrorRun only closes the dialog.
                sendRequestSoap = SendRequestSoap.newInstance(OrderPathListActivity.this, "GetOnLineMasirList", new SendRequestSoap.RunnableAfterRun() {

                    @Override
                    public void AfterRun() {
                        try {
                            List<MasirModel> returnValue = (List<MasirModel>) sendRequestSoap.getResponse();
                            // Every stored path is deleted before the received ones are saved, so
                            // the table ends up holding just the server's list; an empty response
                            // leaves it empty.
                            new Delete().from(MasirDao.class).execute();
                            MasirDao masirDao;
                            for (MasirModel Masir : returnValue) {
                                masirDao = new MasirDao();
                                masirDao.CodeM = Masir.getCodeM();
                                masirDao.CodeV = Masir.getCodeV();
                                masirDao.IsTour = Masir.getTour();
                                masirDao.NameM = Masir.getNameM();
                                // The radius is cast to long for the DAO field, so any fractional
                                // part the model returns is dropped.
                                masirDao.OrderRadius = (long) Masir.getOrderRadius();
                                masirDao.save();
                            }
                            Toast.makeText(OrderPathListActivity.this, "\u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", Toast.LENGTH_SHORT).show();

                            // The path step's dialog is closed before a new one is made for the
                            // buyer step, which runs only after the paths have been saved.
                            progress_hr.dismiss();


                            Type type = new TypeToken<String>() {
                            }.getType();
                            Type returnType = new TypeToken<List<BuyerModel>>() {
                            }.getType();
                            Long viscode = sd.getUserId();
                            HashMap<String, Object> requestParams = new HashMap<>();
                            requestParams.put("viscode", viscode.toString());

                            // progress_hr and sendRequestSoap are reassigned for the buyer
                            // request, so a cancel from now on aborts that request.
                            progress_hr = new ProgressDialog(OrderPathListActivity.this);
                            progress_hr.setMessage(getString(R.string.getBuyerInformation));
                            progress_hr.setCancelable(true);
                            progress_hr.setCanceledOnTouchOutside(false);

                            progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (sendRequestSoap != null) {
                                        sendRequestSoap.cancel(true);
                                        sendRequestSoap = null;
                                    }
                                }
                            });

                            progress_hr.show();

                            sendRequestSoap = SendRequestSoap.newInstance(OrderPathListActivity.this, "GetOnlineBuyerList",
                                    new SendRequestSoap.RunnableAfterRun() {

                                        @Override
                                        public void AfterRun() {
                                            try {
                                                List<BuyerModel> buyerModel = (List<BuyerModel>) sendRequestSoap.getResponse();

                                                // As with paths, every stored buyer is removed
                                                // first, and each received buyer is then saved as a
                                                // new row.
                                                new Delete().from(BuyerDao.class).execute();

                                                BuyerDao buyerDao;
                                                for (final BuyerModel buyer : buyerModel) {
                                                    buyerDao = new BuyerDao();
                                                    buyerDao.AddB = buyer.getAddB();
                                                    buyerDao.Atbar = buyer.getAtbar();
                                                    buyerDao.CommericalRole = buyer.getCommericalRole();
                                                    buyerDao.NationalCode = buyer.getNationalCode();
                                                    buyerDao.BTC = buyer.getBTC();
                                                    buyerDao.BuyerCode = buyer.getBuyerCode();
                                                    buyerDao.ChequeCredit = buyer.getChequeCredit();
                                                    buyerDao.ChkNum = buyer.getChkNum();
                                                    buyerDao.ChkPrice = buyer.getChkPrice();
                                                    buyerDao.CityCode = buyer.getCityCode();
                                                    buyerDao.CityName = buyer.getCityName();
                                                    buyerDao.ClassName = buyer.getClassName();
                                                    buyerDao.CodeAg = buyer.getCodeAg();
                                                    buyerDao.CodeSF = buyer.getCodeSF();
                                                    buyerDao.ComNo = buyer.getComNo();
                                                    buyerDao.DateF = buyer.getDateF();
                                                    buyerDao.Fax = buyer.getFax();
                                                    buyerDao.Vazk = buyer.getVazk();
                                                    buyerDao.Maliat = buyer.getMaliat();
                                                    buyerDao.FirstName = buyer.getFirstName();
                                                    buyerDao.Ghk = buyer.getGhk();
                                                    buyerDao.GhkName = buyer.getGhkName();
                                                    buyerDao.KindM = buyer.getKindM();
                                                    buyerDao.KindName = buyer.getKindName();
                                                    buyerDao.Lat = buyer.getLat();
                                                    buyerDao.Long = buyer.getLong();
                                                    buyerDao.Mobile = buyer.getMobile();
                                                    buyerDao.Mandeh = buyer.getMandeh();
                                                    buyerDao.Masir = buyer.getMasir();
                                                    buyerDao.Name = buyer.getName();
                                                    buyerDao.NP = buyer.getNP();
                                                    buyerDao.Outdate = buyer.getOutdate();
                                                    buyerDao.OutNum = buyer.getOutNum();
                                                    buyerDao.PdaMinVisitTime = buyer.getPdaMinVisitTime();
                                                    buyerDao.PostalCode = buyer.getPostalCode();
                                                    buyerDao.ReturnChkNum = buyer.getReturnChkNum();
                                                    buyerDao.ReturnChkPrice = buyer.getReturnChkPrice();
                                                    buyerDao.Maliat = buyer.getMaliat();
                                                    buyerDao.SKH = buyer.getSKH();
                                                    buyerDao.SurName = buyer.getSurName();
                                                    buyerDao.Tblo = buyer.getTBLO();
                                                    buyerDao.Tel = buyer.getTel();
                                                    buyerDao.TozeH = buyer.getTozeh();
                                                    buyerDao.Tozehp = buyer.getTozehp();
                                                    buyerDao.Id = buyer.getId();
                                                    buyerDao.Changed = buyer.getChanged();
                                                    buyerDao.save();

                                                }
                                                progress_hr.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                progress_hr.dismiss();
                                                toastClass = new ToastClass(getApplicationContext());
                                                toastClass.Show(R.string.error_please_checkagain);
                                            } finally {
                                                // Whether saving succeeded or threw, the list is
                                                // rebuilt from the database with a new adapter, so
                                                // it shows whatever was stored.
                                                clearData();
                                                initList(true);
                                            }
                                        }

                                        @Override
                                        public void ErrorRun() {
                                            toastClass = new ToastClass(getApplicationContext());
                                            toastClass.Show(R.string.error_please_checkagain);
                                            progress_hr.dismiss();
                                        }

                                        @Override
                                        public void ServerErrorRun() {
                                            progress_hr.dismiss();
                                        }
                                    }, returnType, requestParams);
                            sendRequestSoap.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progress_hr.dismiss();
                            toastClass = new ToastClass(getApplicationContext());
                            toastClass.Show(R.string.error_please_checkagain);
                        }
                    }

                    @Override
                    public void ErrorRun() {
                        toastClass = new ToastClass(getApplicationContext());
                        toastClass.Show(R.string.error_please_checkagain);
                        progress_hr.dismiss();
                    }

                    @Override
                    public void ServerErrorRun() {
                        progress_hr.dismiss();
                    }
                }, returnType, requestParams);
                // Only the path request starts here; the buyer request is started from its success
                // callback.
                sendRequestSoap.execute();
            }

        });
    }

    /**
     * Builds a new adapter and wires paging when there is none or reset is set; otherwise it only
     * refreshes the existing one. search passes false but still reaches the build branch, because
     * clearData has just set the adapter to null.
     */
    private void initList(boolean reset) {

        if (adapter == null || reset) {
            // isFiltered is fixed here for the life of this adapter. With "12" in the code field
            // and an empty description it is true; with both fields empty it is false.
            isFiltered = (editSearchPathCode.getText().toString().length() > 0 || editSearchPathDesc.getText().toString().length() > 0);

            // The adapter's IPathSelected callback starts a new order on the chosen path, apart
            // from the row click handled in onItemClick.
            adapter = new PathSelectListAdapter(this, isFiltered, R.drawable.ic_note_add_black_24dp, new IPathSelected() {

                @Override
                public void pathSelected(Path path) {
                    OrdersDBAdapter ordersDB = new OrdersDBAdapter(OrderPathListActivity.this);

                    // With MustSendOrder on, one or more unsent orders for the current hot-sale
                    // setting block the new order. An alert is shown and the method returns before
                    // any state is cleared.
                    if (MustSendOrder && ordersDB.getUnsentCount(hotsale) > 0) {
                        //dialog
                        final AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(OrderPathListActivity.this).create();
                        alertDialog.setTitle("\u062e\u0637\u0627");
                        alertDialog.setIcon(R.drawable.warning);
                        alertDialog.setMessage("\u0633\u0641\u0627\u0631\u0634\u0627\u062a \u0642\u0628\u0644\u06cc \u0627\u0631\u0633\u0627\u0644 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.\n"
                                + "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0633\u0641\u0627\u0631\u0634\u0627\u062a \u0642\u0628\u0644\u06cc \u0631\u0627 \u0627\u0631\u0633\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f\n"
                                + "\u0628\u0627 \u062a\u0634\u06a9\u0631");

                        alertDialog.setButton("\u0628\u0633\u062a\u0646",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                        return;
                    }

                    new CynoDor_DB_Adapter(OrderPathListActivity.this).clearInOrderCynoDor();

                    // A new order is allowed when hot-sale is not "1", or when IsStarted is "1".
                    // With hot-sale "1" and IsStarted anything else, the start-first dialog is
                    // shown instead.
                    String Isstarted = new WsysAdapter(OrderPathListActivity.this).fetchValue("IsStarted");
                    if (!hotsale.equals("1") || Isstarted.equals("1")) {
                        // Shared static order state and the temporary table are cleared before
                        // launching, so values left in them by an earlier order are gone when the
                        // new screen starts.
                        Master.getInstance().clearGrOrderList();
                        OrderNewActivity.listReceive.clear();

                        OrderNewActivity.VISITOR_CODE = 0L;
                        Intent intent = new Intent(OrderPathListActivity.this, OrderNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("OrderNum", -1);
                        bundle.putString("fromPathBuyerCode", path.getBuyerCode());
                        bundle.putString("buyerCode", "");
                        bundle.putBoolean("isNew", true);
                        bundle.putBoolean("isNewFromSuperVisor", VisionUtil.isSuperVisor());
                        bundle.putString("NP", "-1");
                        bundle.putString("Btn", "btnNew");
                        bundle.putString("PathCode", path.getCodeM());
                        bundle.putString("sharh", path.getNameM());
                        bundle.putBoolean("isNew", true);
                        bundle.putBoolean("fromPath", true);
                        intent.putExtras(bundle);
                        OrderUtil.spinnerItemChanged = false;
                        VisionUtil.isnew = true;
                        VisionUtil.islast = false;
                        OrderUtil.resetValues();
                        new FactorReqeustDBAdapter(OrderPathListActivity.this).
                                deleteTempTable(true);

                        startActivityForResult(intent, 0);
                    } else {
                        AlertDialog oDialog = new AlertDialog.Builder(OrderPathListActivity.this).create();
                        oDialog.setMessage(getString(R.string.PleaseStartFirst));
                        oDialog.setTitle(getString(R.string.error));
                        oDialog.setIcon(R.drawable.delete_image);
                        oDialog.setButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        oDialog.show();
                    }
                }
            });
            // Pages are loaded only through this listener: each onLoadMoreItems starts a
            // CountryAsyncTask for the page at the current start offset.
            lv.setHasMoreItems(true);
            lv.setAdapter(adapter);
            lv.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    new CountryAsyncTask().execute();
                }
            });
        }
        // Runs for both a new and a reused adapter.
        adapter.notifyDataSetChanged();
        lv.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped path is taken from the list's own adapter at the given position.
        Path model = (Path) parent.getAdapter().getItem(position);
        // With both visit settings on, a tap may change the stored current path. Tapping the same
        // path, having an empty stored code, or having a stored path that checkCanUpdateData
        // accepts all go ahead; any other stored path blocks the tap.
        if (value.equals("1") && value2.equals("1")) {
            String ReceivedPathCode = PreferenceHelper.getPrefernceHelperInstance().getPathCode(OrderPathListActivity.this);
            if (ReceivedPathCode.equals(model.getCodeM())) {
            } else if (ReceivedPathCode.isEmpty()) {
            } else if (sysDBAdaptor.checkCanUpdateData(ReceivedPathCode)) {
                // The previous path passes the check, so its visit-started flag is cleared before
                // the switch.
                PreferenceHelper.getPrefernceHelperInstance().setPathVisitStarted(this,false);
            } else {
                // On a block the stored path stays current and is marked as visit started, and the
                // order list is not opened.
                PreferenceHelper.getPrefernceHelperInstance().setPathVisitStarted(this,true);
                toastClass = new ToastClass(getApplicationContext());
                toastClass.Show(getString(R.string.visit_all_before_change_path));
                return;
            }
            // Every allowed tap records the tapped path as current, with its visit not yet
            // started, even when it was already current.
            PreferenceHelper.getPrefernceHelperInstance().setPathCode(this,model.getCodeM());
            PreferenceHelper.getPrefernceHelperInstance().setPathVisitStarted(this,false);


        }
        // Opens the order list for the tapped path with request code 1, whether or not the visit
        // settings are on.
        Intent intent = new Intent(OrderPathListActivity.this, OrderListActivity.class);
        intent.putExtra("PathCode", model.getCodeM());
        intent.putExtra("SourceClass", className);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        // Only the search button is handled. Clearing both fields fires the text watcher twice,
        // and because the second change restarts the timer, one search runs 500 ms later and
        // reloads the unfiltered list.
        switch (view.getId()) {
            case R.id.btnSearchPath: {
                editSearchPathCode.setText("");
                editSearchPathDesc.setText("");
                break;
            }
        }
    }

    /**
     * Called from onCreate and from the debounce timer. It resets paging and rebuilds the adapter,
     * so any previous results are dropped.
     */
    public void search() {
        clearData();
        initList(false);
    }

    private void clearData() {
        // Resetting start to 0 makes the next query begin at the first row. Setting the adapter to
        // null forces initList to build a new one, and it also makes any page task still running
        // see a changed owner.
        start = 0;
        adapter = null;
        lv.setHasMoreItems(true);
    }

    /**
     * Loads one page of paths at the current start offset and appends it to the list, or reports
     * that the data has run out.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<Path>> {
        // The adapter that was current when this page was requested.
        private final PathSelectListAdapter owner = adapter;

        @Override
        public List<Path> call() throws Exception {
            List<Path> result;

            // A Path object carries the two search texts as the filter, even when both are empty.
            Path path = new Path();
            path.setCodeM(editSearchPathCode.getText().toString());
            path.setNameM(editSearchPathDesc.getText().toString());

            PathSelectDBAdabter adabter = new PathSelectDBAdabter(getApplicationContext());
            List<Path> pathList = new ArrayList<>();

            // Supervisors, and users flagged as new from a supervisor, get the supervisor query;
            // everyone else gets the ordinary one. Both take the same filter, visitor code,
            // offset, page size and isFiltered.
            if (VisionUtil.isSuperVisor() || VisionUtil.isIsnewFromSuperVisor()) {
                result = adabter.searchSuperVisor(path, visitorCode, start, limit, isFiltered);
            } else {
                result = adabter.search(path, visitorCode, start, limit, isFiltered);
            }
            return result;
        }

        @Override
        protected void onSuccess(final List<Path> data) throws Exception {
            super.onSuccess(data);
            if (owner != adapter) {
                // The list was rebuilt since this page was requested, so the page is dropped and
                // the new list's page is asked for instead.
                new CountryAsyncTask().execute();
                return;
            }
            // A non-empty page moves start forward by its size and is appended with the more-items
            // flag set to true; a first page of 50 rows sets start to 50 for the next query. An
            // empty page passes false, so paging stops until clearData turns it back on.
            if (data.size() > 0) {
                start += data.size();
                lv.onFinishLoading(true, data);
            } else
                lv.onFinishLoading(false, null);

        }
    }
}
