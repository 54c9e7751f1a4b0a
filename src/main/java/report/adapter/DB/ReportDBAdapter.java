/*
 * Builds three grouped order reports from GrOrders joined to Orders, grouped by Kala, by Moen and
 * by GorohK. Each report skips orders whose ApplicationType is 'F'. Each method turns every result
 * row into an OrdersReport of display strings and adds the raw sums into the PriceSum, PriceMaster
 * and PriceSlave totals on the returned OrdersReportList. The Moen and GorohK reports first attach
 * the database's own file under the alias VisionR so their joins can name VisionR tables, and they
 * detach it afterwards even when an error is caught. Every method logs errors instead of throwing,
 * so callers always get a list, possibly empty.
 */
package report.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.convert;
import net.teltator.model.entity.OrdersReport;
import net.teltator.model.entity.OrdersReportList;

import vision.application.MyApplication;
import vision.classes.RegxClass;

public class ReportDBAdapter {

    /**
     * The context argument is ignored; all queries go through MyApplication.getActiveAndroid().
     */
    public ReportDBAdapter(Context context) {
    }

    //--------------------------------------Region Report kala------------------------------------
    public OrdersReportList getReportByKala(){
        OrdersReportList OrdersList = new OrdersReportList();
        List<OrdersReport> orderReList = new ArrayList<>();
        Cursor crs = null;

        try {
            // Price is stored with thousands separators, so commas are stripped before SUM (for
            // example "1,250" is summed as 1250). The `is null` test is needed because NULL != 'F'
            // is not true in SQL, so rows with a null ApplicationType would otherwise drop out.
            crs = MyApplication.getActiveAndroid().rawQuery("SELECT Gr.Kala, Gr.KalaName , SUM(replace(Gr.Price,',','')) AS SumPrice, SUM(Gr.MasterT) as SumMasterT, SUM(Gr.SlaveT) as SumSlaveT " +
                    "FROM GrOrders AS Gr " +
                    " JOIN Orders AS O " +
                    " ON Gr.OrderNum= O.OrderNum " +
                    " where (O.ApplicationType!='F' or O.ApplicationType is null ) " +
                    " group by Gr.KalaName,Gr.Kala order by Gr.Kala", null);

            // With no rows, the returned list stays empty and its totals keep whatever defaults
            // OrdersReportList gives them.
            if (crs.moveToFirst()) {
                double priceSum = 0, priceMaster = 0, priceSlave = 0;
                do {
                    OrdersReport getC = new OrdersReport();
                    // Concatenating with "" turns a null column into the text "null" instead of
                    // null.
                    getC.Code = "" + crs.getString(0);
                    getC.Name = "" + UnicodeConvertor.convertToUtfString(crs.getString(1));
                    // Number joins the MasterT sum and the SlaveT sum, each formatted by stToRial,
                    // with a ":" between them.
                    getC.Number = convert.stToRial(String.valueOf(crs.getString(3))) + ":" + convert.stToRial(String.valueOf(crs.getString(4)));
                    getC.Price = "" + convert.stToRial(String.valueOf(crs.getString(2)));

                    //------------  Total Operation--------------
                    priceSum += RegxClass.parseInt(crs.getString(2));
                    // The totals are parsed by RegxClass.parseInt from the same raw columns that
                    // feed the display strings. Despite its name, priceMaster accumulates the
                    // MasterT sums, not a price.
                    priceMaster += RegxClass.parseInt(crs.getString(3));
                    priceSlave += RegxClass.parseInt(crs.getString(4));
                    orderReList.add(getC);
                }
                while (crs.moveToNext());
                // The totals and rows are stored only after the loop finishes, so an exception in
                // the middle leaves both the list and the totals unset.
                OrdersList.PriceSum = priceSum;
                OrdersList.PriceMaster = priceMaster;
                OrdersList.PriceSlave = priceSlave;

                OrdersList.Orders.addAll(orderReList);
            }

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        // The cursor is closed outside the try block, so it is released after a caught exception
        // as well.
        if (crs != null) crs.close();
        return OrdersList;
    }
    //--------------------------------------END Region Report kala------------------------------------

    //--------------------------------------Region Report Tolid Konande ------------------------------------
    public OrdersReportList getReportByTolidKonande(){
        OrdersReportList OrdersList = new OrdersReportList();
        List<OrdersReport> orderReList = new ArrayList<>();
        Cursor crs = null;

        try {
            // The alias points at the same file as the main database, so VisionR.Kala and
            // VisionR.Moen are tables of that file reached through the alias.
            String p = MyApplication.getActiveAndroid().getPath();
            Object[] obj = {p};
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionR;", obj);

             // Each order line is matched to its Kala row by code, then to the Moen row whose
             // CodeT equals that Kala's CodeMoen, and the sums are grouped per Moen. Order lines
             // whose Kala or Moen has no match are dropped by the inner joins.
             crs = MyApplication.getActiveAndroid().rawQuery("SELECT TMOEN.CodeT, TMOEN.NameT, " +
                    "SUM(replace(TORDER.Price,',','')), SUM(TORDER.MasterT), SUM(TORDER.SlaveT)" +
                    " FROM GrOrders AS TORDER" +
                    "  JOIN VisionR.Kala AS TKALA ON TORDER.Kala=TKALA.Code" +
                    " JOIN VisionR.Moen AS TMOEN ON TKALA.CodeMoen=TMOEN.CodeT " +
                    " JOIN Orders AS O" +
                    " ON TORDER.OrderNum= O.OrderNum " +
                    " where (O.ApplicationType!='F' or O.ApplicationType is null )" +
                    " group by TMOEN.CodeT, TMOEN.NameT" +
                    " order by TMOEN.CodeT ", null);

            if (crs.moveToFirst()) {
                double priceSum = 0, priceMaster = 0, priceSlave = 0;
                do {
                    OrdersReport getC = new OrdersReport();
                    getC.Code = "" + crs.getString(0);
                    getC.Name = "" + UnicodeConvertor.convertToUtfString(crs.getString(1));
                    getC.Number = convert.stToRial(String.valueOf(crs.getString(3))) + ":" + convert.stToRial(String.valueOf(crs.getString(4)));
                    getC.Price = "" + convert.stToRial(String.valueOf(crs.getString(2)));

                    //------------  Total Operation--------------
                    priceSum += RegxClass.parseInt(crs.getString(2));
                    priceMaster += RegxClass.parseInt(crs.getString(3));
                    priceSlave += RegxClass.parseInt(crs.getString(4));
                    orderReList.add(getC);
                }
                while (crs.moveToNext());
                OrdersList.PriceSum = priceSum;
                OrdersList.PriceMaster = priceMaster;
                OrdersList.PriceSlave = priceSlave;
                OrdersList.Orders.addAll(orderReList);
            }

            // The cursor is closed before detaching, so no open statement is still reading through
            // the VisionR alias.
            crs.close();
            MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            // Detaching again on the error path frees the alias for the next attach; a second
            // failure is only logged.
            try { MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';"); }
            catch (Exception ex) {AppendLog.appendLogForce(ex);}
        }

        return OrdersList;
    }
    //--------------------------------------END Region Report Tolid Konande ------------------------------------

    //--------------------------------------Region Report Goruh Kala KET ------------------------------------
    public OrdersReportList getReportByGoruheKala(){
        OrdersReportList OrdersList = new OrdersReportList();
        List<OrdersReport> orderReList = new ArrayList<>();
        Cursor crs =null;

        try {
            String p = MyApplication.getActiveAndroid().getPath();
            Object[] obj = {p};
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionR;", obj);

             // Same shape as the Moen report, except that the grouping is per GorohK row.
             crs = MyApplication.getActiveAndroid().rawQuery("SELECT TGROUP.CodeG, TGROUP.NameG, " +
                    "SUM(replace(TORDER.Price,',','')), SUM(TORDER.MasterT), SUM(TORDER.SlaveT)" +
                    " FROM GrOrders AS TORDER" +
                    "  JOIN VisionR.Kala AS TKALA ON TORDER.Kala=TKALA.Code" +
                    " JOIN VisionR.GorohK AS TGROUP ON (TKALA.Gorohk || ',') like (TGROUP.CodeG || ',%') " +
                    " JOIN Orders AS O" +
                    " ON TORDER.OrderNum= O.OrderNum " +
                    " where (O.ApplicationType!='F' or O.ApplicationType is null )" +
                    " group by TGROUP.CodeG, TGROUP.NameG" +
                    " order by TGROUP.CodeG ", null);

            if (crs.moveToFirst()) {
                double priceSum = 0, priceMaster = 0, priceSlave = 0;
                do {
                    OrdersReport getC = new OrdersReport();
                    getC.Code = "" + crs.getString(0);
                    getC.Name = "" + UnicodeConvertor.convertToUtfString(crs.getString(1));
                    getC.Number = convert.stToRial(String.valueOf(crs.getString(3))) + ":" + convert.stToRial(String.valueOf(crs.getString(4)));
                    getC.Price = "" + convert.stToRial(String.valueOf(crs.getString(2)));

                    //------------  Total Operation--------------
                    priceSum += RegxClass.parseInt(crs.getString(2));
                    priceMaster += RegxClass.parseInt(crs.getString(3));
                    priceSlave += RegxClass.parseInt(crs.getString(4));
                    orderReList.add(getC);
                }
                while (crs.moveToNext());
                OrdersList.PriceSum = priceSum;
                OrdersList.PriceMaster = priceMaster;
                OrdersList.PriceSlave = priceSlave;
                OrdersList.Orders.addAll(orderReList);
            }

            // As in the Moen report, the cursor is closed before the alias is detached.
            crs.close();
            MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            try { MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';"); }
            catch (Exception ex) {AppendLog.appendLogForce(ex);}
        }
        // The same object is returned whether the query succeeded or an error was logged.
        return OrdersList;
    }
    //--------------------------------------END Region Report KetGroup kala------------------------------------

}
