package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionr.models.FactorFDao;
import com.db.visionw.models.OrdersMasterDao;

import vision.application.MyApplication;

/**
 * Order headers (table Orders, model OrdersMasterDao) and the sums over their lines (GrOrders).
 * Sent is 12 once an order went to the server; Status 12 marks a delivered invoice; receipts are
 * the NHF, CheckD and BankD rows whose NumberF, sharh or babet is the order number.
 */
public class OrdersDBAdapter {

    private static final String DELIVERED = " from Orders where Status = 12";

    public OrdersDBAdapter(Context context) {
    }

    private static Cursor query(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++)
            a[i] = String.valueOf(args[i]);
        return MyApplication.getActiveAndroid().rawQuery(sql, a);
    }

    /** The first column of the first row as a long, 0 without a row. */
    static long firstLong(String sql, Object... args) {
        Cursor c = query(sql, args);
        long value = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return value;
    }

    /** {count, amount} from a query that selects those two columns. */
    private static String[] pair(String sql) {
        Cursor c = query(sql);
        String[] value = {"0", "0"};
        if (c.moveToFirst())
            value = new String[]{String.valueOf(c.getLong(0)), String.valueOf(c.getLong(1))};
        c.close();
        return value;
    }

    public OrdersMasterDao FetchOrders(String orderNum) {
        return new Select().from(OrdersMasterDao.class).where("OrderNum=?", orderNum).executeSingle();
    }

    public OrdersMasterDao getOrder(long orderNum) {
        return FetchOrders(String.valueOf(orderNum));
    }

    public OrdersMasterDao getOrderGHK(long orderNum) {
        return FetchOrders(String.valueOf(orderNum));
    }

    /** Columns OrderNum, BuyerCode, NP of the order (the int is not used: every caller passes 0). */
    public Cursor fetchOrderNum(long orderNum, int unused) {
        return query("select OrderNum, BuyerCode, NP from Orders where OrderNum = ?", orderNum);
    }

    public String getBuyerCodeWithOrderNum(long orderNum) {
        Cursor c = query("select BuyerCode from Orders where OrderNum = ?", orderNum);
        String code = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return code;
    }

    /** The buyer's latest order, or 0. */
    public int getOrderNumWithBuyerCode(String buyerCode) {
        return (int) firstLong("select OrderNum from Orders where BuyerCode = ? order by OrderNum desc limit 1", buyerCode);
    }

    public int getOrderCountByBuyerCode(String buyerCode) {
        return (int) firstLong("select count(*) from Orders where BuyerCode = ?", buyerCode);
    }

    public void deleteOrder(int orderNum) {
        MyApplication.getActiveAndroid().execSQL("delete from Orders where OrderNum = ?", new Object[]{orderNum});
    }

    public void updatePrint(String orderNum) {
        MyApplication.getActiveAndroid().execSQL("update Orders set IsPrinted = 1 where OrderNum = ?", new Object[]{orderNum});
    }

    public void updatePrintFaild(String orderNum) {
        MyApplication.getActiveAndroid().execSQL("update Orders set IsPrinted = 0 where OrderNum = ?", new Object[]{orderNum});
    }

    /** Orders not yet sent (the hot-sale flag does not change what counts). */
    public int getUnsentCount(String hotSale) {
        return (int) firstLong("select count(*) from Orders where Sent != 12");
    }

    /** Payable total of the buyer's orders not yet sent (the flag is not used: callers pass false). */
    public long sumPriceTmpGrOrders(long buyerCode, boolean unused) {
        return firstLong("select ifnull(sum(PriceP), 0) from Orders where BuyerCode = ? and Sent != 12", buyerCode);
    }

    /** True when every order has a visit recorded against it. */
    public boolean checkAllVisited() {
        return firstLong("select count(*) from Orders where OrderNum not in (select Order_Num from VisitPoints where Order_Num is not null)") == 0;
    }

    public long getAllTSum() {
        return firstLong("select ifnull(sum(AllT), 0) from GrOrders");
    }

    /** Quantity of the product on the saved orders. */
    public long getAllTSum(String kalaCode) {
        return firstLong("select ifnull(sum(AllT), 0) from GrOrders where Kala = ?", kalaCode);
    }

    public long getMasterTSum(String kalaCode) {
        return firstLong("select ifnull(sum(MasterT), 0) from GrOrders where Kala = ?", kalaCode);
    }

    public FactorFDao getFactorFromFactorF(long number) {
        return new Select().from(FactorFDao.class).where("Number=?", number).executeSingle();
    }

    /**
     * Additions minus deductions of the factor (FactorFTF rows, as UpdateDataAdapter totals them);
     * the two prices are not used.
     */
    public long getOrderEzafeKosorat(long number, long price, long priceP) {
        return firstLong("select ifnull((select sum(PriceSum) from FactorFTF where Amk = 'اضافه' and Number = ?), 0)"
                + " - ifnull((select sum(PriceSum) from FactorFTF where Amk = 'كسر' and Number = ?), 0)", number, number);
    }

    public String[] getOrderCount() {
        return pair("select count(*), ifnull(sum(PriceP), 0) from Orders");
    }

    public String[] getOrderDeliverdCount() {
        return pair("select count(*), ifnull(sum(PriceP), 0)" + DELIVERED);
    }

    public int getOrderNotDeliverdCount() {
        return (int) firstLong("select count(*) from Orders where Status != 12");
    }

    /** Delivered invoices with a cash discount: {count, discount}. */
    public String[] getOrderReceivedCashDiscountCount() {
        return pair("select count(*), ifnull(sum(CashDis), 0)" + DELIVERED + " and CashDis > 0");
    }

    public String[] getOrderReceivedCashAndCount() {
        return pair("select count(*), ifnull(sum(PriceN + PriceH - Priced), 0) from NHF where NumberF in (select OrderNum" + DELIVERED + ")");
    }

    public String[] getOrderReceivedCheckAndCount() {
        return pair("select count(*), ifnull(sum(Price), 0) from CheckD where Sharh in (select OrderNum" + DELIVERED + ")");
    }

    public String[] getOrderReceivedBankAndCount() {
        return pair("select count(*), ifnull(sum(Price), 0) from BankD where Babet in (select OrderNum" + DELIVERED + ")");
    }

    /** Cartons on the delivered invoices. */
    public int getOrderDeliverdMasterT() {
        return (int) firstLong("select ifnull(sum(MasterT), 0) from GrOrders where OrderNum in (select OrderNum" + DELIVERED + ")");
    }

    /** Returns: {count, amount}. */
    public String[] getOrderReturnCount() {
        return pair("select count(*), ifnull(sum(PriceP), 0) from CynoDor");
    }

    /** Delivered invoices that have receipts: {count, received amount}. */
    public String[] getOrderMandeCount() {
        return pair("select count(*), ifnull(sum(r), 0) from (select OrderNum, " + RECEIVED + " as r" + DELIVERED + ") where r > 0");
    }

    /** Delivered invoices whose receipts cover the whole payable: {count, amount}. */
    public String[] getOrderMandeAllCount() {
        return pair("select count(*), ifnull(sum(r), 0) from (select OrderNum, PriceP, " + RECEIVED + " as r" + DELIVERED + ") where r >= PriceP and r > 0");
    }

    private static final String RECEIVED = "(ifnull((select sum(PriceN + PriceH - Priced) from NHF where NumberF = Orders.OrderNum), 0)"
            + " + ifnull((select sum(Price) from CheckD where Sharh = Orders.OrderNum), 0)"
            + " + ifnull((select sum(Price) from BankD where Babet = Orders.OrderNum), 0))";
}
