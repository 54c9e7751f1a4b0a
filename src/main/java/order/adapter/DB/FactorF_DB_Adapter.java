/*
 * All queries run against the shared ActiveAndroid database from MyApplication.getActiveAndroid(),
 * mixing ActiveAndroid Select queries on FactorFDao with raw SQL on Orders and its linked tables.
 * Send state is an integer code: UpdateSendField writes 12 and UpdateNotSendField writes 11 to
 * Orders.Sent and to the Send column of each linked payment row, one transaction per order.
 * getUnSentOrders and getUnSentCynoDor count rows still at the unsent codes. The report and detail
 * methods hand back open cursors that the caller must read and close. Most methods log exceptions
 * through AppendLog and return a default value instead of throwing.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.activeandroid.query.Select;
import com.db.visionr.models.FactorFDao;
import com.db.visionw.models.OrdersMasterDao;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.FactorF;
import net.teltator.model.ReturnLicense;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;

/**
 * Reads and updates Orders and its payment tables NHF, CheckD and BankD, and builds reports over
 * them and CynoDor.
 */
public class FactorF_DB_Adapter {
    /**
     * Only getSend and getStatus use this name; every other query writes Orders directly into its
     * SQL.
     */
    private static final String DATABASE_TABLE = "Orders";
    /**
     * Kept only so getListOfFactorOfBuyer can ask VisionUtil.isCouldDistributer which cycle types
     * and return-license rows to include.
     */
    private Context context;

    /**
     * executeSingle gives the first matching FactorFDao, or null when no row has that Number.
     */
    public FactorFDao getByNumber(String factorNumber) {

        return new Select().from(FactorFDao.class)
                .where("Number=?", String.valueOf(factorNumber))
                .executeSingle();
    }

    public FactorFDao getByBuyerCode(String buyercode) {

        return new Select().from(FactorFDao.class)
                .where("BuyerCode=?", String.valueOf(buyercode))
                .executeSingle();
    }

    /**
     * An empty masir drops the MSNO condition and matches on buyer code alone; a null masir throws
     * at isEmpty before any query runs.
     */
    public FactorFDao getByBuyerCodeAndMasir(String buyercode, String masir) {

        if (!masir.isEmpty())
            return new Select().from(FactorFDao.class)
                    .where("BuyerCode=? and MSNO=?", String.valueOf(buyercode), masir)
                    .executeSingle();
        else
            return new Select().from(FactorFDao.class)
                    .where("BuyerCode=?", String.valueOf(buyercode))
                    .executeSingle();
    }


    public FactorF_DB_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Reads Sent through the Android query API and falls back to 11 when the order has no row or
     * the query fails, so a missing order reads as unsent.
     */
    public int getSend(int ordernum) {
        int send = 11;
        try {
            String[] columns = {"Sent"};
            String selection = "OrderNum = " + ordernum;
            Cursor c = MyApplication.getActiveAndroid().query(DATABASE_TABLE, columns, selection, null, null, null, null, null);
            if (c.moveToFirst()) {
                send = c.getInt(0);
            }
            c.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return send;
    }

    /**
     * Same lookup as getSend but for Status, with 0 returned when there is no row or the query
     * fails.
     */
    public int getStatus(int ordernum) {
        int status = 0;
        try {
            String[] columns = {"Status"};
            String selection = "OrderNum = " + ordernum;
            Cursor c = MyApplication.getActiveAndroid().query(DATABASE_TABLE, columns, selection, null, null, null, null, null);
            if (c.moveToFirst()) {
                status = c.getInt(0);
            }
            c.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return status;
    }

    public List<FactorF> getListOfFactorOfBuyer(String BuyerCode, long SelectedFactor) {
        String sql = "select Number as OrderNum, 0 as ReturnFactorCode," +
                "ifnull(DateF,' ') as DateF,ifnull(Price,0) as Price,'F' as Detail from FactorF where " +
                "(CycleType = 'D' " + (VisionUtil.isCouldDistributer(context) ? " or CycleType = 'L'" : "") + ")" +
                " and BuyerCode=?";
        String rl = new SysDBAdaptor().fetchValue(SysFields.PdaReturnLicense);
        if (VisionUtil.isCouldDistributer(context)) {

            // The list narrows to the chosen factor only when SelectedFactor is positive and the
            // PdaReturnLicense setting is exactly "1".
            if (SelectedFactor > 0 && rl.equals("1"))
                sql += " and Number=" + SelectedFactor;

            // The only placeholder sits in the first select, so the single bind argument at the
            // rawQuery call fills BuyerCode there; the union branch is filtered by SelectedFactor,
            // not by buyer. Its DateF is a fixed text label instead of a date.
            sql += " and not exists(select 1 from ReturnLicense where " + ReturnLicense.mapp_RefrenceFNumber + "=FactorF.Number)" + " union all " +
                    "select " + ReturnLicense.mapp_RefrenceFNumber + " as OrderNum," + ReturnLicense.mapp_FactorNumber + " as ReturnFactorCode," +
                    "'مجوز مرجوعی' as DateF,ifnull(sum(" + ReturnLicense.mapp_Price + " * " + ReturnLicense.mapp_AllT + "),0) as Price,'R' as Detail " +
                    "from ReturnLicense where FactorNumber=" + (SelectedFactor) + " group by " + ReturnLicense.mapp_RefrenceFNumber;
        }

        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(BuyerCode)});
        List<FactorF> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FactorF factorF = new FactorF();
                factorF.setNumber(cursor.getInt(cursor.getColumnIndex("OrderNum")));
                factorF.setReturnFactorCode(cursor.getInt(cursor.getColumnIndex("ReturnFactorCode")));
                factorF.setDateF(cursor.getString(cursor.getColumnIndex("DateF")));
                factorF.setDetail(cursor.getString(cursor.getColumnIndex("Detail")));
                // Price is read as text and its commas removed before parsing, so "12,500" becomes
                // 12500; ifnull in the SQL makes a missing price arrive as "0".
                factorF.setPrice(RegxClass.parseInt(cursor.getString(cursor.getColumnIndex("Price")).replace(",", "")));


                list.add(factorF);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns null when no Orders row has this OrderNum or the query fails; otherwise the first
     * row is mapped by ConvertfromcursortoFactorf.
     */
    public FactorF FetchAllColumn(String ordernum) {
        FactorF factorf = null;
        try {
            String sql = "select * from Orders where OrderNum=?";
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(ordernum)});
            if (cursor.moveToFirst()) {
                factorf = new FactorF();
                factorf = ConvertfromcursortoFactorf(cursor);
            }
            cursor.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return factorf;

    }

    /**
     * Reads the cursor's current row by Orders column name, with Lat and Long going to setLat and
     * setLon. If any read throws, the fields set before it are kept and the partly filled FactorF
     * is still returned, not null.
     */
    public FactorF ConvertfromcursortoFactorf(Cursor cursor) {
        FactorF factorf = new FactorF();
        try {
            int columnIndex_buyercode = cursor.getColumnIndex("BuyerCode");
            factorf.setBuyerCode(cursor.getString(columnIndex_buyercode));
            int columnIndex_buyername = cursor.getColumnIndex("BuyerName");
            factorf.setBuyerName(cursor.getString(columnIndex_buyername));
            int columnIndex_datef = cursor.getColumnIndex("DateF");
            factorf.setDateF(cursor.getString(columnIndex_datef));

            int columnIndex_masir = cursor.getColumnIndex("Masir");
            factorf.setMasir(cursor.getString(columnIndex_masir));

            int columnIndex_novat = cursor.getColumnIndex("NoVAT");
            factorf.setNoVAT(cursor.getInt(columnIndex_novat));

            int columnIndex_np = cursor.getColumnIndex("NP");
            factorf.setNP(cursor.getString(columnIndex_np));

            int columnIndex_ordernum = cursor.getColumnIndex("OrderNum");
            factorf.setNumber(cursor.getInt(columnIndex_ordernum));

            int columnIndex_price = cursor.getColumnIndex("Price");
            factorf.setPrice(cursor.getInt(columnIndex_price));

            int columnIndex_pricem = cursor.getColumnIndex("PriceM");
            factorf.setPriceM(cursor.getInt(columnIndex_pricem));


            int columnIndex_pricep = cursor.getColumnIndex("PriceP");
            factorf.setPricep(cursor.getInt(columnIndex_pricep));

            int columnIndex_msno = cursor.getColumnIndex("MSNO");
            factorf.setMSNO(cursor.getInt(columnIndex_msno));

            int columnIndex_saletype = cursor.getColumnIndex("SaleType");
            factorf.setSaleType(cursor.getString(columnIndex_saletype));
            int columnIndex_latitude = cursor.getColumnIndex("Lat");
            factorf.setLat(cursor.getString(columnIndex_latitude));
            int columnIndex_longtuide = cursor.getColumnIndex("Long");
            factorf.setLon(cursor.getString(columnIndex_longtuide));

            int columnIndex_Time = cursor.getColumnIndex("Time");
            factorf.setTime(cursor.getString(columnIndex_Time));
            int columnIndex_Comment = cursor.getColumnIndex("Comment");
            factorf.setComment(cursor.getString(columnIndex_Comment));
            int columnIndex_Rooz = cursor.getColumnIndex("Rooz");
            factorf.setRooz(cursor.getInt(columnIndex_Rooz));
            int columnIndex_SuperVisorStatus = cursor.getColumnIndex("SuperVisorStatus");
            factorf.setSuperVisorStatus(cursor.getInt(columnIndex_SuperVisorStatus));
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Log.e("error", ex.getMessage());
        }
        return factorf;

    }

    /**
     * Each order gets its own transaction, so a failure while updating one order rolls back only
     * that order's four updates and the loop goes on to the next. The linked tables hold the order
     * number in different columns: NumberF in NHF, sharh in CheckD and babet in BankD.
     */
    public void UpdateSendField(List<OrdersMasterDao> list) {
        for (OrdersMasterDao orders : list) {
            MyApplication.getActiveAndroid().beginTransaction();
            try {
                String sql = "update Orders set Sent= 12 where OrderNum= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);

                sql = "update NHF set Send= 12 where NumberF= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);
                sql = "update CheckD set Send= 12 where sharh= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);
                sql = "update BankD set Send= 12 where babet= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);

                // Marked successful only after all four statements ran, so endTransaction commits
                // all of them or none.
                MyApplication.getActiveAndroid().setTransactionSuccessful();
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
            } finally {
                MyApplication.getActiveAndroid().endTransaction();
            }
        }
    }

    /**
     * Same as UpdateSendField but writes 11, which getUnSentOrders and getUnSentCynoDor count as
     * unsent.
     */
    public void UpdateNotSendField(List<OrdersMasterDao> list) {
        for (OrdersMasterDao orders : list) {
            MyApplication.getActiveAndroid().beginTransaction();
            try {
                String sql = "update Orders set Sent= 11 where OrderNum= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);

                sql = "update NHF set Send= 11 where NumberF= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);
                sql = "update CheckD set Send= 11 where sharh= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);
                sql = "update BankD set Send= 11 where babet= " + orders.OrderNum;
                MyApplication.getActiveAndroid().execSQL(sql);

                MyApplication.getActiveAndroid().setTransactionSuccessful();
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
            } finally {
                MyApplication.getActiveAndroid().endTransaction();
            }
        }
    }

    /**
     * The subqueries do not depend on the outer row, so they total whole tables rather than per
     * visitor. Only status 12 orders and send 12 CynoDor rows are counted there, and total adds
     * only positive sumprice. Returns null on failure; the caller closes the cursor.
     */
    public Cursor reportgainall() {
        Cursor cursor = null;
        try {
            // There is no group by, so the outer aggregates collapse Orders into a single row.
            // pricenhf adds pricen+priceh-priced for each NHF row, so 1000+200-50 contributes
            // 1150.
            cursor = MyApplication.getActiveAndroid().rawQuery("" +
                            "            select Orders.vizitorname," +
                            "                  ifnull(count(Orders.OrderNum),0) as countkol," +
                            "                  ifnull(sum(Orders.pricep),0)  as kolprice," +
                            "                  ifnull(( Select Count(Orders.OrderNum) from Orders where Orders.status=12 ),0) as countfactorfT," +
                            "                  ifnull((select sum(pricep) from orders where Orders.status=12 ),0) as  pricefactorf," +
                            "                  ifnull((select sum(price) from checkd   ),0) as pricecheck," +
                            "                  ifnull((select sum(pricen+priceh-priced) from nhf   ),0) as pricenhf,  " +
                            "                  ifnull((select sum(price) from bankd  ),0) as pricebanck,  " +
                            "                                   ifnull((select count(cynodor.number) from cynodor where cynodor.send=12 ),0) as countBF," +
                            "                  ifnull((select sum(cynodor.pricep) from cynodor where cynodor.send=12 ),0) as pricebf," +
                            "                  (select ifnull(sum(sumprice),0) from Orders where sumprice > 0) as total" +
                            "                  from Orders  "
                    , null);
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return cursor;
    }

    /**
     * Totals CynoDor lines whose header has send 12. pricebf is the sum of allt×slaveprice:
     * 4×2500 plus 1×1000 gives 11000. Returns null on failure.
     */
    public Cursor reportgainallBF() {
        Cursor cursor = null;
        try {
            // The inner join keeps only lines whose ordernum matches a CynoDor number. Each ifnull
            // turns the null sum of an empty set into 0, so even with no matching lines the cursor
            // holds one row of zeros.
            cursor = MyApplication.getActiveAndroid().rawQuery(" select ifnull(sum(grordersbf.allt * grordersbf.slaveprice),0) as pricebf, " +
                    "ifnull(sum(grordersbf.mtf),0) as discountbf ,  ifnull(sum(grordersbf.maliat),0) as maliat ,  " +
                    "ifnull(sum(grordersbf.avarez),0) as avarez  from grordersbf join cynodor on cynodor.number = grordersbf.ordernum   " +
                    "where cynodor.send=12", null);
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return cursor;
    }

    /**
     * Lists CheckD rows joined to status 12 orders through sharh, with nulls shown as empty
     * strings. There is no try block, so a query failure reaches the caller; the caller closes the
     * cursor.
     */
    public Cursor detailscheck() {
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(" select ifnull(checkd.price,'') as price," +
                " ifnull(checkd.numberchek,'') as numberchek," +
                "ifnull(checkd.bank,'') as bank, " +
                " ifnull(checkd.dater,'') as dater," +
                "ifnull(checkd.sharh,'') as sharh  " +
                "from Orders  inner join checkd  " +
                "on Orders.OrderNum=checkd.sharh  where Orders.status=12"
                , null);
        return cursor;
    }

    /**
     * Keeps the same five-column positions as detailscheck and detailsbankd, with dashes standing
     * in for number, bank and date. NHF has no such fields. If any of pricen, priceh or priced is
     * null the whole sum is null and becomes an empty string.
     */
    public Cursor detailsnhf() {
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(" select ifnull(nhf.pricen+nhf.priceh-nhf.priced,'') as price, '-' as number,'-' as bank," +
                "'-' as dater,nhf.[NumberF] from Orders  " +
                "inner join nhf on Orders.OrderNum=nhf.numberf " +
                " where Orders.status=12", null);
        return cursor;

    }

    /**
     * BankD rows join to status 12 orders through babet. Num and NameH take the second and third
     * positions that the other detail queries use for number and bank.
     */
    public Cursor detailsbankd() {
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(" select ifnull(bankd.[Price],'') as Price," +
                "ifnull(bankd.[Num],'') as Num, " +
                " ifnull(bankd.[NameH],'') as NameH,'-' as dater," +
                "ifnull(bankd .[babet],'') as babet  from Orders  inner " +
                "join bankd  on Orders.OrderNum=bankd.babet  where Orders.status=12", null);
        return cursor;
    }

    /**
     * Counts Orders rows whose Sent is 11, 0 or 13 and whose DateF compares as text at or after
     * the date returned by DateClass.addDate(-1). The result is 0 when nothing matches or the
     * query fails.
     */
    public int getUnSentOrders() {
        int totalUnSent = 0;
        String sql = "Select Sent from Orders where DateF >= '" + new DateClass().addDate(-1) + "' and (sent=11 or sent=0 or sent=13)";
        try {
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                // getCount already gives the full number of rows; moveToFirst only keeps an empty
                // result at 0.
                totalUnSent = cursor.getCount();
            }
            cursor.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return totalUnSent;
    }

    /**
     * Same date rule as getUnSentOrders, but counts only Send 11 on CynoDor.
     */
    public int getUnSentCynoDor() {
        int totalUnSent = 0;
        String sql = "Select Send from CynoDor where DateF >= '" + new DateClass().addDate(-1) + "' and Send=11";
        try {
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                totalUnSent = cursor.getCount();
            }
            cursor.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return totalUnSent;
    }

    /**
     * Empties ten tables without a transaction, so a failing statement stops the run and leaves
     * the earlier tables cleared and the later ones untouched. The payment and line tables are
     * deleted before Orders and CynoDor.
     */
    public void deleteTablesRecords() {
        try {
            MyApplication.getActiveAndroid().execSQL("delete from BankD");
            MyApplication.getActiveAndroid().execSQL("delete from CheckD");
            MyApplication.getActiveAndroid().execSQL("delete from NHF");
            MyApplication.getActiveAndroid().execSQL("delete from GrOrders");
            MyApplication.getActiveAndroid().execSQL("delete from Orders");
            MyApplication.getActiveAndroid().execSQL("delete from GrOrdersBF");
            MyApplication.getActiveAndroid().execSQL("delete from CynoDor");
            MyApplication.getActiveAndroid().execSQL("delete from Visitpoints");
            MyApplication.getActiveAndroid().execSQL("delete from NewCustomer");
            MyApplication.getActiveAndroid().execSQL("delete from BuyerW");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Returns an unread cursor over all Orders columns for the order, or null on failure. The
     * caller must move it to the first row before reading it, for example with
     * ConvertfromcursortoFactorf, and must close it.
     */
    public Cursor FetchFactorNumber(int ordernum) {
        String sql = "select * from Orders " +
                "where OrderNum = " + ordernum;
        Cursor c = null;
        try {
            c = MyApplication.getActiveAndroid().rawQuery(sql, null);

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return c;
    }


}
