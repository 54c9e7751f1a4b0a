/*
 * Edits or shows one sales order. Its lines live in Master's shared order list, which the list
 * adapter wraps, so product screens, promotion replies and "PRODUCT_UPDATED" events all change the
 * same lines. sum() derives the totals from those lines and the static listReceive receipts, and
 * callSumAsyncTask shows them. A saved order is loaded by OrderNum and becomes read-only once
 * sent. Saving a new order must wait until a visit has started; it then ends the visit, whose info
 * goes to store(). store() writes the header, the lines, the receipt links and a VisitPoint,
 * clears the shared state and finishes with RESULT_OK.
 */
package order.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import buyer.adapter.DB.BuyerDBAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerDao;
import com.db.visionw.models.OrdersDetailDao;
import com.db.visionw.models.OrdersMasterDao;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.SafeAsyncTask;

import connection.SendRequestSoap;

import hold.HoldUrls;
import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.TextUtil;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.Sabt_Daryafti;
import net.teltator.model.VisitPoint;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.GrOrdersDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.VisitPointAdapter;
import order.adapter.GrOrderListAdapter;
import order.classes.DetailClass;
import order.classes.EventPromotions;
import order.classes.Promotion;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import pay.pages.PayReceiveNewActivity;

import printer.PrintClass;
import printer.PrintingDeafultActivity_;
import printer.PrintingDefault2Activity_;
import printer.PrintingDefault3Activity_;
import printer.PrintkalaModel;

import product.classess.EventBusUtils;
import product.pages.ProductListActivity;
import product.pages.ProductListActivity_Base;

import vision.application.MyActivity;
import vision.classes.DateClass;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Writes or shows one sales order: its lines live in Master's order list until saved into Orders
 * and GrOrders. A new order runs inside a visit (VisitInfo) that starts here unless the caller
 * started it, and ends when the order is saved.
 */
public abstract class OrderNewActivity_Base extends MyActivity implements View.OnClickListener {

    /** Receipts of the order being written (PayReceiveNewActivity with NumberF "-1"). */
    public static List<Sabt_Daryafti> listReceive = new ArrayList<>();
    /** The visitor a supervisor orders for; 0 for the user's own orders. */
    public static long VISITOR_CODE = 0;

    @BindView(R.id.seperator)
    TextView seperator;
    @BindView(R.id.label)
    TextView label;
    /**
     * Shows the order number in the top row, or nothing for an order not yet saved.
     */
    @BindView(R.id.value)
    TextView value;

    /**
     * A value of -1 or less means a new order; store() replaces it with the number it assigns.
     */
    protected long orderNum = -1;
    protected String buyerCode = "", buyerName = "", pathCode = "0", ghk = "0", np = "-1", visitorName = "";
    /**
     * readOnly blocks adding products, promotions and saving, and locks line editing. visitStarted
     * gates adding products and saving a new order.
     */
    protected boolean readOnly, visitStarted, isExpect;
    protected BuyerDao buyer;
    protected GrOrderListAdapter adapter;

    /**
     * Subclasses decide whether the top factor-number row and the sum row are visible.
     */
    public abstract boolean showTopFactorNumberRow();

    public abstract boolean showSumRow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_new_activity);
        ButterKnife.bind(this);
        Bundle e = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        orderNum = e.getLong("OrderNum", -1);
        buyerCode = e.getString("buyerCode", "");
        // A buyer passed under fromPathBuyerCode is also the signal, further down, that this
        // screen starts the visit itself.
        if (buyerCode.isEmpty())
            buyerCode = e.getString("fromPathBuyerCode", "");
        pathCode = e.getString("PathCode", "0");
        // NP may arrive as any type and is turned into text: an Integer 2 becomes "2", and a
        // missing value becomes "-1".
        np = String.valueOf(e.get("NP") == null ? "-1" : e.get("NP"));
        visitorName = e.getString("VizitorName", "");
        // Both key spellings are accepted; ISEXPECT wins when it is present.
        isExpect = e.getBoolean("ISEXPECT", e.getBoolean("IsEXPECT", false));
        OrderActivityHelper.setActivity(this);
        OrderActivityHelper.setContect(this);
        OrderActivityHelper.setPathCode(pathCode);
        OrderActivityHelper.setVizitorName(visitorName);

        // For a saved order, the stored header overrides the extras. The shared list is cleared
        // before the stored lines are added, so lines left from another order do not stay.
        if (orderNum > 0) {
            OrdersMasterDao order = new OrdersDBAdapter(this).getOrder(orderNum);
            if (order != null) {
                buyerCode = order.BuyerCode;
                buyerName = order.BuyerName;
                pathCode = order.Masir;
                np = order.NahvePardakht + "";
                TextUtil.setComment(order.Comment);
                // Sent 12 marks an order already sent to the server, which then opens read-only.
                readOnly = order.Sent == 12;
            }
            Master.getInstance().clearGrOrderList();
            Master.getInstance().addToGrOrderList(new FactorReqeustDBAdapter(this).getDetail(orderNum));
        } else
            TextUtil.setComment("");
        // The global read-only flag can lock an order even when it has not been sent.
        readOnly |= VisionUtil.isReadOnly;
        buyer = new BuyerDBAdapter(this).getByBuyerCode(buyerCode);
        if (buyer != null && buyerName.isEmpty())
            buyerName = buyer.Name;
        // An explicit ghk extra wins; otherwise the buyer's Ghk is used, or "0" when there is no
        // buyer.
        ghk = e.getString("ghk", buyer == null ? "0" : buyer.Ghk);

        ((TextView) findViewById(R.id.txtBuyer)).setText(buyerCode + " - " + buyerName);
        findViewById(R.id.topFactorRow).setVisibility(showTopFactorNumberRow() ? View.VISIBLE : View.GONE);
        findViewById(R.id.sumRow).setVisibility(showSumRow() ? View.VISIBLE : View.GONE);
        value.setText(orderNum > 0 ? orderNum + "" : "");
        for (int id : new int[]{R.id.btnAddProduct, R.id.btnPromotion, R.id.btnComment, R.id.btnReceive, R.id.btnPrint, R.id.btnSave})
            findViewById(id).setOnClickListener(this);
        // The adapter wraps the shared list directly, so any change appears after
        // notifyDataSetChanged.
        adapter = new GrOrderListAdapter(this, Master.getInstance().getGrOrderList());
        adapter.setGHK(ghk);
        adapter.setEditable(!readOnly);
        ((ListView) findViewById(R.id.lstOrderLines)).setAdapter(adapter);
        // Registration lets onEvent receive promotion events; onDestroy unregisters it.
        EventBusUtils.getInstance().initBus().register(this);

        // A new order opened from the path list starts its visit here; the buyer card starts it before.
        if (orderNum <= 0 && e.containsKey("fromPathBuyerCode") && !isExpect && buyer != null) {
            // visitStarted stays false until StartVisit reports success, so add-product and save
            // are refused until then. In every other case, no visit is started here and the flag
            // is set at once.
            VisitInfo.set(this, buyer, pathCode);
            VisitInfo.StartVisit(false, this, new VisitInfo.GetInfo() {
                @Override
                public void onSuccess(VisitInfo.Visitinfo visitinfo) {
                    visitStarted = true;
                }
            });
        } else
            visitStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the lines and totals after returning from the product list or the receipt
        // screen.
        adapter.notifyDataSetChanged();
        callSumAsyncTask();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().initBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventPromotions event) {
        if ("PRODUCT_UPDATED".equals(event.message)) {
            adapter.notifyDataSetChanged();
            callSumAsyncTask();
        }
    }

    /** Tax (isAvarez false) or toll of a line of the order being written, for the given price. */
    public double getMaliatOrAvarez(String kalaCode, String price, boolean isAvarez) {
        // A product with no temporary line uses an empty DAO, so its default quantities are passed
        // on.
        OrdersDetailDao line = new FactorReqeustDBAdapter(this).getKalaFromTemp(kalaCode);
        if (line == null)
            line = new OrdersDetailDao();
        return Promotions.getMaliatOrAvarez(this, kalaCode, price, isAvarez, buyerCode, "" + line.MasterT, "" + line.SlaveT,
                "" + line.AllT, "" + (line.MTF + line.MTF1));
    }

    /** Totals of the lines being written and of the receipts (a factor copied to the orders has its gross in Price). */
    protected DetailClass sum() {
        DetailClass d = new DetailClass();
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList()) {
            // A line with OriginalPrice 0 and Price 50,000 adds 50,000 to the gross.
            d.sumOrginalPrice += line.OriginalPrice > 0 ? line.OriginalPrice : line.Price;
            d.mtfs += line.MTF + line.MTF1;
            d.sumDiscount += line.MTF;
            d.sumfurmulaPromotion += line.MTF1;
            d.sumCashDiscount += line.CashDis;
            d.sumMaliat += line.Maliat + line.Avarez;
        }
        // An nhf receipt with PriceN "100000", PriceH 20000 and Priced "5000" adds 115,000. Type
        // "chek" adds the check price, and any other type adds the bank price.
        for (Sabt_Daryafti s : listReceive)
            d.sumReceive += s.Type.equals("nhf") ? RegxClass.parseLong(s.NHF.PriceN) + s.NHF.PriceH - RegxClass.parseLong(s.NHF.Priced)
                    : s.Type.equals("chek") ? s.CheckD.Price : s.BankD.Price;
        // With a gross of 200,000, discounts of 15,000 and tax of 8,100.4, sumPrice is 185,000 and
        // totalPrice is 193,100.
        d.sumPrice = d.sumOrginalPrice - d.mtfs;
        d.totalPrice = d.sumPrice + Math.round(d.sumMaliat);
        return d;
    }

    /**
     * Totals are computed in the background and written to the labels on the UI thread; the
     * discount label shows MTF plus MTF1.
     */
    public void callSumAsyncTask() {
        new SafeAsyncTask<DetailClass>() {
            @Override
            public DetailClass call() {
                return sum();
            }

            @Override
            protected void onSuccess(DetailClass d) {
                ((TextView) findViewById(R.id.lblSumCount)).setText(Master.getInstance().getGrOrderList().size() + "");
                ((TextView) findViewById(R.id.lblSumPrice)).setText(convert.stToRial(d.sumOrginalPrice + ""));
                ((TextView) findViewById(R.id.lblSumDiscount)).setText(convert.stToRial(d.mtfs + ""));
                ((TextView) findViewById(R.id.lblSumMaliat)).setText(convert.stToRial(Math.round(d.sumMaliat) + ""));
                ((TextView) findViewById(R.id.lblSumReceive)).setText(convert.stToRial(d.sumReceive + ""));
                ((TextView) findViewById(R.id.lblSumTotal)).setText(convert.stToRial(d.totalPrice + ""));
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the order is locked or the visit has not started, the click is silently ignored.
        if (id == R.id.btnAddProduct && !readOnly && visitStarted) {
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra(ProductListActivity_Base.SOURCE_CALL_CLASS, OrderNewActivity.class.getSimpleName());
            intent.putExtra("buyerCode", buyerCode);
            intent.putExtra("ghk", ghk);
            startActivityForResult(intent, 2);
        } else if (id == R.id.btnPromotion && !readOnly) {
            getPromotions();
        } else if (id == R.id.btnReceive) {
            Intent intent = new Intent(this, PayReceiveNewActivity.class);
            // An order not yet saved passes "-1" as its number. The current total is sent as the
            // amount to receive.
            intent.putExtra("NumberF", orderNum > 0 ? orderNum + "" : "-1");
            intent.putExtra("buyercode", buyerCode);
            intent.putExtra("buyername", buyerName);
            intent.putExtra("sharh", "");
            intent.putExtra("SumPrice", sum().totalPrice);
            intent.putExtra("DateF", DateClass.getPersianDate());
            intent.putExtra("MSNO", "0");
            intent.putExtra("IsForView", readOnly ? 1 : 0);
            startActivityForResult(intent, 3);
        } else if (id == R.id.btnPrint && orderNum > 0) {
            print();
        } else if (id == R.id.btnComment) {
            Intent intent = new Intent(this, OrderNewCommentDialog.class);
            intent.putExtra("OrderNum", orderNum);
            intent.putExtra("editmode", !readOnly);
            startActivity(intent);
        } else if (id == R.id.btnSave && !readOnly) {
            save();
        }
    }

    /** Asks the back office which promotions the lines earn and applies them (gifts as new lines). */
    protected void getPromotions() {
        final GrOrdersDBAdapter grOrders = new GrOrdersDBAdapter(this);
        // This runs on the shared list before the request is built from that list.
        grOrders.deletePromotionOrder((ArrayList<OrdersDetailDao>) Master.getInstance().getGrOrderList());
        JSONArray lines = new JSONArray();
        try {
            for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
                lines.put(new JSONObject().put("Code", line.KalaCode + "").put("AllT", line.AllT).put("Price", line.OriginalPrice));
        } catch (Exception ex) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputStringJson", lines.toString());
        final SendRequestSoap request = SendRequestSoap.newInstance(this, HoldUrls.GetPromotionOrders,
                new TypeToken<List<Promotion>>() {
                }.getType(), params);
        request.setListener(new SendRequestSoap.RunnableAfterRun() {
            @Override
            @SuppressWarnings("unchecked")
            public void AfterRun() {
                // An unsaved order (-1) is passed as 0 to the promotion conversion.
                grOrders.addPromotionsOfOrder(Promotions.convertPromotionToOrder(OrderNewActivity_Base.this, buyerCode,
                        Math.max(orderNum, 0), ghk, (List<Promotion>) request.getResponse()));
                adapter.notifyDataSetChanged();
                callSumAsyncTask();
            }

            @Override
            public void ServerErrorRun() {
                // Failures still refresh the screen, because the shared list was already changed
                // before the request.
                adapter.notifyDataSetChanged();
                callSumAsyncTask();
            }

            @Override
            public void ErrorRun() {
                ServerErrorRun();
            }
        });
        request.execute();
    }

    /** Shows the saved order on the print screen chosen by PdaPrintInvoiceDist. */
    protected void print() {
        SysDBAdaptor sys = new SysDBAdaptor(this);
        FactorReqeustDBAdapter lines = new FactorReqeustDBAdapter(this);
        PrintClass pc = new PrintClass();
        pc.companyName = sys.fetchValue(SysFields.CompanyName);
        pc.companyAddress = sys.fetchValue(SysFields.CompanyAddress);
        pc.companyTel = sys.fetchValue(SysFields.CompanyTel);
        pc.customerCode = buyerCode;
        pc.customerName = buyerName;
        pc.number = "" + orderNum;
        pc.fatoreDate = lines.getFDate(orderNum);
        // Payable is gross plus tax minus the three discounts: 300,000 + 12,000 − 20,000 =
        // 292,000.
        long discount = lines.sumPriceDiscount(orderNum) + lines.sumFurmulaDiscount(orderNum) + lines.sumPriceDiscountPromotion(orderNum);
        long maliat = lines.sumMaliatAndAvarez(orderNum), price = lines.sumPriceOriginalForPrint(orderNum);
        pc.sumprice = convert.stToRial("" + price);
        pc.priceDiscount = convert.stToRial("" + discount);
        pc.mali = convert.stToRial("" + maliat);
        pc.payable = convert.stToRial("" + (price + maliat - discount));
        for (OrdersDetailDao line : lines.getDetail(orderNum)) {
            PrintkalaModel item = new PrintkalaModel();
            item.setKalaname(line.KalaName);
            item.setKalaNum(convert.stToRialFloat("" + line.AllT));
            item.setKalaNumM(convert.stToRialFloat("" + line.MasterT));
            item.setKalaNumS(convert.stToRialFloat("" + line.SlaveT));
            item.setKalaNumD(convert.stToRialFloat("" + (line.TF + line.TF1)));
            item.setKalaPrice(convert.stToRial("" + line.SlavePrice));
            item.setTotalPrice(convert.stToRial("" + line.OriginalPrice));
            item.setTotalDiscountPrice(convert.stToRialFloat("" + (line.MTF + line.MTF1)));
            item.setTotalTaxPrice(convert.stToRialFloat("" + (line.Maliat + line.Avarez)));
            pc.kalaList.add(item);
        }
        // A setting of "1" picks the second layout, "2" the third, and anything else the default.
        String form = sys.fetchValue(SysFields.PdaPrintInvoiceDist);
        Intent intent = new Intent(this, form.equals("1") ? PrintingDefault2Activity_.class
                : form.equals("2") ? PrintingDefault3Activity_.class : PrintingDeafultActivity_.class);
        intent.putExtra("FromManager", false);
        intent.putExtra("PRINTDATA", pc);
        startActivityForResult(intent, 2021);
    }

    protected void save() {
        ToastClass toast = new ToastClass(getApplicationContext());
        // An empty order is never stored; only a toast is shown.
        if (Master.getInstance().getGrOrderList().isEmpty()) {
            toast.Show(R.string.DeleteFactorsErrorPleaseCheckFactor);
            return;
        }
        // Re-saving an existing order skips the visit, so store() gets null: Lat/Lng stay
        // unchanged and no VisitPoint is written.
        if (orderNum > 0) {
            store(null);
            return;
        }
        if (!visitStarted) {
            toast.Show(R.string.PleaseStartFirst);
            return;
        }
        VisitInfo.GetInfo end = new VisitInfo.GetInfo() {
            @Override
            public void onSuccess(VisitInfo.Visitinfo visitinfo) {
                store(visitinfo);
            }
        };
        // store() runs only from the end-visit callback. The expert flag picks which end-visit
        // call is used.
        if (isExpect)
            VisitInfo.EndVisitForExpert(false, this, end);
        else
            VisitInfo.EndVisit(false, this, end);
    }

    /** Saves the order, its lines, its receipts and (for a new order) the visit, then closes. */
    protected void store(VisitInfo.Visitinfo visit) {
        DetailClass d = sum();
        OrdersDBAdapter ordersDB = new OrdersDBAdapter(this);
        // A new header gets the number after the highest stored one, or 1 when the table is empty:
        // a highest of 57 gives 58. A number that is not found in the table is kept.
        OrdersMasterDao order = orderNum > 0 ? ordersDB.getOrder(orderNum) : null;
        if (order == null) {
            order = new OrdersMasterDao();
            OrdersMasterDao last = new Select().from(OrdersMasterDao.class).orderBy("OrderNum desc").executeSingle();
            order.OrderNum = orderNum > 0 ? orderNum : last == null ? 1 : last.OrderNum + 1;
            order.DateF = DateClass.getPersianDate();
            order.Time = DateClass.getTime(true);
        }
        // From here on orderNum holds the final number, which the lines and receipts are tied to.
        orderNum = order.OrderNum;
        SettingData sd = new SettingData(this);
        order.BuyerCode = buyerCode;
        order.BuyerName = buyerName;
        order.Masir = pathCode;
        order.NahvePardakht = RegxClass.parseInt(np);
        order.GHK = RegxClass.parseInt(ghk);
        order.Comment = TextUtil.getComment();
        // A supervisor ordering for a visitor records VISITOR_CODE; otherwise the user's own id is
        // recorded.
        order.Visitor = (int) (VISITOR_CODE > 0 ? VISITOR_CODE : sd.getUserId());
        order.VisitorName = visitorName;
        order.Price = d.sumOrginalPrice;
        order.PriceD = d.mtfs;
        order.SumPrice = d.sumPrice;
        order.Maliat = Math.round(d.sumMaliat);
        order.CashDis = d.sumCashDiscount;
        order.PriceP = d.totalPrice;
        order.TotalPrice = d.totalPrice;
        // Resetting Sent to 0 makes the order count as unsent again in the Sent != 12 queries.
        order.Sent = 0;
        if (visit != null) {
            order.Lat = visit.Endlocation.getLatitude() + "";
            order.Lng = visit.Endlocation.getLongitude() + "";
        }
        order.save();
        // The stored lines for this number are deleted before each current line is saved with the
        // order number.
        new FactorReqeustDBAdapter(this).deleteOrderByOrderNum((int) orderNum);
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList()) {
            line.OrderNum = orderNum;
            line.save();
        }
        // Each receipt is linked through the same column the order adapter searches: NHF.NumberF,
        // CheckD.Sharh or BankD.Babet.
        for (Sabt_Daryafti s : listReceive) {
            if (s.NHF != null) {
                s.NHF.NumberF = orderNum + "";
                s.NHF.save();
            }
            if (s.CheckD != null) {
                s.CheckD.Sharh = orderNum + "";
                s.CheckD.save();
            }
            if (s.BankD != null) {
                s.BankD.Babet = orderNum + "";
                s.BankD.save();
            }
        }
        // The static receipt list is cleared so the next order starts with none.
        listReceive.clear();
        if (visit != null) {
            VisitPoint vp = VisitPoint.getInstance();
            vp.SetDate(DateClass.getDate(true));
            vp.SetDateF(order.DateF);
            vp.SetBuyerCode(buyerCode);
            vp.SetUserCode(sd.getUserId() + "");
            vp.SetOrder_Num(orderNum);
            // Start and end times are copied only when the visit recorded a start time.
            if (visit.StartTime != null) {
                vp.SetStartTime(DateClass.getTime(visit.StartTime));
                vp.SetEndTime(DateClass.getTime(visit.EndTime));
            }
            vp.SetStartVisitLat(visit.Startlocation.getLatitude() + "");
            vp.SetstartVisitLng(visit.Startlocation.getLongitude() + "");
            vp.SetendVisitLat(visit.Endlocation.getLatitude() + "");
            vp.SetendVisitLng(visit.Endlocation.getLongitude() + "");
            new VisitPointAdapter(this).insert(vp);
        }
        // The shared list is emptied so the next order screen starts with no lines.
        Master.getInstance().clearGrOrderList();
        setResult(RESULT_OK);
        finish();
    }
}
