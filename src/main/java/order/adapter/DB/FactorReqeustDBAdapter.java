package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionw.models.CynoDorMasterDao;
import com.db.visionw.models.OrdersDetailDao;

import cynodor.adapter.DB.RetGrOrderDBAdapter;

import java.util.List;

import net.teltator.model.entity.OrderProduct;

import vision.application.MyApplication;
import vision.classes.Master;
import vision.classes.RegxClass;

/**
 * Lines of an order: the saved ones in GrOrders, the one being written in Master's order list
 * (its return lines in Master's return list), and the returns (CynoDor, lines in GrOrdersBF)
 * printed with an order (CynoDor.PrintedWithOrderNum). Line discounts are MTF (KindJ 0 for the
 * user's own discount, other KindJ values for promotions), MTF1 the formula discount, CashDis the
 * cash discount.
 */
public class FactorReqeustDBAdapter {

    private static final String BACK = " from GrOrdersBF where OrderNum in (select Number from CynoDor where PrintedWithOrderNum = ? and BuyerCode = ?)";
    /** Lines of one return (its CynoDor Number). */
    private static final String ONE = " from GrOrdersBF where OrderNum in (select Number from CynoDor where Number = ? and BuyerCode = ?)";
    private final Context context;

    public FactorReqeustDBAdapter(Context context) {
        this.context = context;
    }

    public List<OrdersDetailDao> getDetail(long orderNum) {
        return new Select().from(OrdersDetailDao.class).where("OrderNum=?", orderNum).execute();
    }

    public OrdersDetailDao getDetailByCodeAndNumber(long orderNum, long kalaCode) {
        return new Select().from(OrdersDetailDao.class).where("OrderNum=?", orderNum).where("Kala=?", kalaCode).executeSingle();
    }

    public String getFDate(long orderNum) {
        Cursor c = MyApplication.getActiveAndroid().rawQuery("select DateF from Orders where OrderNum = ?", new String[]{String.valueOf(orderNum)});
        String date = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return date;
    }

    public void deleteOrderByOrderNum(int orderNum) {
        MyApplication.getActiveAndroid().execSQL("delete from GrOrders where OrderNum = ?", new Object[]{orderNum});
    }

    /** Return lines whose header is gone. */
    public void deleteUnknownGrOrdersBf() {
        MyApplication.getActiveAndroid().execSQL("delete from GrOrdersBF where OrderNum not in (select Number from CynoDor)");
    }

    /** Drops the header discount of the order (a supervisor's edit recomputes it). */
    public void removePriceJ(long orderNum) {
        MyApplication.getActiveAndroid().execSQL("update Orders set PriceJ = 0 where OrderNum = ?", new Object[]{orderNum});
    }

    public long sumPriceOriginal(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(Price), 0) from GrOrders where OrderNum = ?", orderNum);
    }

    public long sumPriceOriginalForPrint(long orderNum) {
        return sumPriceOriginal(orderNum);
    }

    /** Line total before discounts and tax of the buyer's order. */
    public long sumPriceWB(long orderNum, long buyerCode) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(Price), 0) from GrOrders where OrderNum = ? and OrderNum in (select OrderNum from Orders where BuyerCode = ?)", orderNum, buyerCode);
    }

    public long sumMaliatAndAvarez(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(Maliat + Avarez), 0) from GrOrders where OrderNum = ?", orderNum);
    }

    public long sumPriceDiscount(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(MTF), 0) from GrOrders where OrderNum = ? and KindJ = 0", orderNum);
    }

    public long sumFurmulaDiscount(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(MTF1), 0) from GrOrders where OrderNum = ?", orderNum);
    }

    public long sumPriceDiscountPromotion(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(MTF), 0) from GrOrders where OrderNum = ? and KindJ != 0", orderNum);
    }

    /** Promotion (volume) discount. */
    public long sumPriceDiscountHajmi(long orderNum) {
        return sumPriceDiscountPromotion(orderNum);
    }

    public long sumPriceDiscountPromotionHajmi(long orderNum) {
        return sumPriceDiscountPromotion(orderNum);
    }

    /** Cash discount. */
    public long sumPriceDiscountNaghdi(long orderNum) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(CashDis), 0) from GrOrders where OrderNum = ?", orderNum);
    }

    public long sumPriceDiscountPromotionNaghdi(long orderNum) {
        return sumPriceDiscountNaghdi(orderNum);
    }

    public List<CynoDorMasterDao> SelectBackOrder(String orderNum, String buyerCode) {
        return new Select().from(CynoDorMasterDao.class).where("PrintedWithOrderNum=?", orderNum).where("BuyerCode=?", buyerCode).execute();
    }

    private List<OrderProduct> backLines(String where, String... args) {
        Cursor c = MyApplication.getActiveAndroid().rawQuery("select GrKalaId as _id, Kala, AllT, Price, KalaName, MTF, TF, SlaveT, MasterT, SlavePrice,"
                + " MGP, Maliat, IsMaliat, Avarez, Type, ReturnLicenseNumber, KindJ, TF1, MTF1, MaliatPerc, AvarezPerc" + where, args);
        List<OrderProduct> list = new RetGrOrderDBAdapter(context).readAllKallFromCursor(c);
        c.close();
        return list;
    }

    public List<OrderProduct> SelectAllBackOrder(String orderNum, String buyerCode) {
        return backLines(BACK, orderNum, buyerCode);
    }

    /** Lines of one return (its CynoDor Number). */
    public List<OrderProduct> SelectAllBackOrderSeprate(String number, String buyerCode) {
        return backLines(ONE, number, buyerCode);
    }

    /** Amount (quantity times unit price) of the returns printed with the order, negative (a credit) as the print screens add it. */
    public long sumPrevPriceB(String orderNum, String buyerCode) {
        return OrdersDBAdapter.firstLong("select ifnull(-sum(AllT * SlavePrice), 0)" + BACK, orderNum, buyerCode);
    }

    /** Discount of those returns, negative like their amount. */
    public long sumPriceBDiscount(String orderNum, String buyerCode) {
        return OrdersDBAdapter.firstLong("select ifnull(-sum(MTF + MTF1), 0)" + BACK, orderNum, buyerCode);
    }

    /** Tax of one return (its CynoDor Number), negative like the amounts above. */
    public long sumPriceBMaliatAvarez(String number, String buyerCode) {
        return OrdersDBAdapter.firstLong("select ifnull(-sum(Maliat + Avarez), 0)" + ONE, number, buyerCode);
    }

    /** Total of one return (its CynoDor Number): amount - discounts + tax; the order number is not used. */
    public long sumPriceBSeprate(String number, String orderNum, String buyerCode) {
        return OrdersDBAdapter.firstLong("select ifnull(sum(AllT * SlavePrice - MTF - MTF1 + Maliat + Avarez), 0)" + ONE, number, buyerCode);
    }

    /** Clears the lines of the order being written (the flag is not used: callers pass true). */
    public void deleteTempTable(boolean unused) {
        Master.getInstance().clearGrOrderList();
    }

    public int getCount() {
        return Master.getInstance().getGrOrderList().size();
    }

    public double getSumMasterTOnTemp() {
        double total = 0;
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
            total += line.MasterT;
        return total;
    }

    /** Price after the line discount, over the lines being written. */
    public long sumPriceOnTemp() {
        long total = 0;
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
            total += line.Price - line.MTF;
        return total;
    }

    public long sumMaliatandAvarez() {
        long total = 0;
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
            total += line.Maliat + line.Avarez;
        return total;
    }

    public OrdersDetailDao getKalaFromTemp(String kalaCode) {
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
            if (line.KalaCode == RegxClass.parseLong(kalaCode))
                return line;
        return null;
    }

    /** A line of the product with a 100% discount already being written, or null. */
    public OrdersDetailDao findOrder100PercentDiscountDuplicate(long orderNum, String kalaCode) {
        return getKalaFromTemp100(kalaCode, true);
    }

    /** A line of the product with a discount under 100% already being written, or null. */
    public OrdersDetailDao findOrderNot100PercentDiscountDuplicate(long orderNum, String kalaCode) {
        return getKalaFromTemp100(kalaCode, false);
    }

    private OrdersDetailDao getKalaFromTemp100(String kalaCode, boolean full) {
        for (OrdersDetailDao line : Master.getInstance().getGrOrderList())
            if (line.KalaCode == RegxClass.parseLong(kalaCode) && (line.TF == 100.0) == full)
                return line;
        return null;
    }

    /** Adds a line to the order being written, or to the return being written. */
    public void createGrOrderOnTemp(long orderNum, String kalaCode, String kalaName, String masterT, String slaveT, String price,
                                    String percent, String registered, String allT, String slavePrice, String maliat, String buyerCode,
                                    boolean isReturn, int modatKhorde, int modatOmde, String avarez, int cashDis, String promotionNo, boolean isMabna2) {
        if (isReturn) {
            OrderProduct p = new OrderProduct();
            p.setOrderNum(orderNum);
            p.setKalaName(kalaName);
            fill(p, kalaCode, masterT, slaveT, price, percent, allT, slavePrice, maliat, buyerCode, modatKhorde, modatOmde, avarez);
            Master.getInstance().addToGrOrderForCynoDorList(p);
            return;
        }
        OrdersDetailDao line = new OrdersDetailDao();
        line.OrderNum = orderNum;
        line.KalaName = kalaName;
        line.Registered = RegxClass.parseInt(registered);
        line.OriginalPrice = RegxClass.parseLong(price);
        line.promotionnNo = promotionNo;
        fill(line, kalaCode, masterT, slaveT, price, percent, allT, slavePrice, maliat, buyerCode, modatKhorde, modatOmde, avarez, cashDis, isMabna2);
        Master.getInstance().addToGrOrderList(line);
    }

    /** Changes the product's line in the order (or return) being written. */
    public void updateGrOrderOnTemp(String kalaCode, String masterT, String slaveT, String price, String percent, String allT,
                                    String slavePrice, String maliat, String buyerCode, boolean isReturn, int modatKhorde,
                                    int modatOmde, String avarez, int cashDis, String promotionNo, boolean isMabna2) {
        if (isReturn) {
            for (OrderProduct p : Master.getInstance().getGrOrderForCynoDorList())
                if (kalaCode.equals(p.getKala()))
                    fill(p, kalaCode, masterT, slaveT, price, percent, allT, slavePrice, maliat, buyerCode, modatKhorde, modatOmde, avarez);
            return;
        }
        OrdersDetailDao line = getKalaFromTemp(kalaCode);
        if (line != null)
            fill(line, kalaCode, masterT, slaveT, price, percent, allT, slavePrice, maliat, buyerCode, modatKhorde, modatOmde, avarez, cashDis, isMabna2);
    }

    private static void fill(OrdersDetailDao line, String kalaCode, String masterT, String slaveT, String price, String percent, String allT,
                             String slavePrice, String maliat, String buyerCode, int modatKhorde, int modatOmde, String avarez, int cashDis, boolean isMabna2) {
        line.KalaCode = RegxClass.parseLong(kalaCode);
        line.MasterT = RegxClass.parseDouble(masterT);
        line.SlaveT = RegxClass.parseDouble(slaveT);
        line.AllT = RegxClass.parseDouble(allT);
        line.Price = RegxClass.parseLong(price);
        line.SlavePrice = RegxClass.parseLong(slavePrice);
        line.TF = RegxClass.parseDouble(percent);
        line.MTF = (int) Math.round(line.TF * line.Price / 100);
        line.Maliat = RegxClass.parseInt(maliat);
        line.Avarez = RegxClass.parseInt(avarez);
        line.IsMaliat = line.Maliat > 0 ? 1 : 0;
        line.BuyerCode = buyerCode;
        line.ModatKhorde = modatKhorde;
        line.ModatOmde = modatOmde;
        line.CashDis = cashDis;
        line.IsMabna2 = isMabna2;
    }

    private static void fill(OrderProduct p, String kalaCode, String masterT, String slaveT, String price, String percent, String allT,
                             String slavePrice, String maliat, String buyerCode, int modatKhorde, int modatOmde, String avarez) {
        p.setKala(kalaCode);
        p.setMasterT(masterT);
        p.setSlaveT(slaveT);
        p.setAllT(allT);
        p.setPrice(price);
        p.setSlavePrice(slavePrice);
        p.setTF(RegxClass.parseDouble(percent));
        p.setMTF(Math.round(p.getTF() * RegxClass.parseDouble(price) / 100));
        p.setMaliat(RegxClass.parseInt(maliat));
        p.setAvarez(RegxClass.parseInt(avarez));
        p.setIsMaliat(p.getMaliat() > 0 ? 1 : 0);
        p.setBuyerCode(buyerCode);
        p.setModatKhorde(modatKhorde);
        p.setModatOmde(modatOmde);
        p.setType("F");
    }
}
