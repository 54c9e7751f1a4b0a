/*
 * Reads and updates sales-return headers in the CynoDor table with raw SQL on the database from
 * MyApplication.getActiveAndroid(). Status updates move Send among 11, 13 and 12 and Print between
 * 0 and 1, keyed either by Number or by the current Send value. All reads go through one select
 * helper, which maps each row to a CynoDor with the highest Number first. The constructor keeps
 * nothing.
 */
package cynodor.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.CynoDor;

import vision.application.MyApplication;

/**
 * Sales-return headers in the CynoDor table. Send is 11 while a return is unsent, 13 while it is
 * being sent and 12 once the server accepted it.
 */
public class CynoDor_DB_Adapter {

    public CynoDor_DB_Adapter(Context context) {
    }

    /**
     * Bind arguments travel separately from the SQL text, so numbers and strings are never spliced
     * into the statement.
     */
    private static void exec(String sql, Object... args) {
        MyApplication.getActiveAndroid().execSQL(sql, args);
    }

    public int getUnsentCount() {
        // Counts every row whose Send is not 12, so rows at 11 and at 13 both count; an empty
        // table yields 0.
        Cursor c = MyApplication.getActiveAndroid().rawQuery("select count(*) from CynoDor where Send != 12", null);
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    /** Returns left in the sending state by an interrupted send become unsent again. */
    public void updateSendingBefore() {
        exec("update CynoDor set Send = 11 where Send = 13");
    }

    /**
     * One return moves to 13. updateToSend then takes every row at 13 to 12, or
     * updateSendingBefore takes them back to 11.
     */
    public void updateSending(int number) {
        exec("update CynoDor set Send = 13 where Number = ?", number);
    }

    /** The returns being sent are marked sent. */
    public void updateToSend() {
        exec("update CynoDor set Send = 12 where Send = 13");
    }

    /**
     * Updates one number per statement. On an exception it logs and returns false; an empty list
     * returns true.
     */
    public boolean updateListToSend(List<String> numbers) {
        try {
            for (String number : numbers)
                exec("update CynoDor set Send = 12 where Number = ?", number);
            return true;
        } catch (Exception e) {
            com.telnoria.library.AppendLog.appendLogForce(e);
            return false;
        }
    }

    /**
     * Print 1 makes the list show the printed icon unless the return is already sent;
     * updatePrintFaild sets Print back to 0.
     */
    public void UpdatePrint(String number) {
        exec("update CynoDor set Print = 1 where Number = ?", number);
    }

    public void updatePrintFaild(String number) {
        exec("update CynoDor set Print = 0 where Number = ?", number);
    }

    /** Returns linked to an order that was never saved are unlinked. */
    public void clearInOrderCynoDor() {
        // Null and 0 both count as unlinked, so only non-zero links whose order number is not
        // found in Orders are reset to 0.
        exec("update CynoDor set PrintedWithOrderNum = 0 where PrintedWithOrderNum is not null and PrintedWithOrderNum != 0 and PrintedWithOrderNum not in (select OrderNum from Orders)");
    }

    /**
     * Removes the return's lines from GrOrdersBF, where their OrderNum is this Number, and then
     * removes its header.
     */
    public void deleteCynoDorAndDetial(int number) {
        exec("delete from GrOrdersBF where OrderNum = ?", number);
        exec("delete from CynoDor where Number = ?", number);
    }

    public CynoDor getCynoDorByCode(int number) {
        // The number is bound as a string. The first row of the ordered result is returned, or
        // null when there is none.
        List<CynoDor> list = select("where Number = ?", String.valueOf(number));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<CynoDor> getFactorList(Context context) {
        return select("");
    }

    public List<CynoDor> getFactorListBySearch(String buyerCode, String buyerName) {
        // Both filters are substring matches. An empty code or name matches any non-null value, so
        // ("", "abc") finds every buyer whose name contains abc.
        return select("where BuyerCode like ? and BuyerName like ?", "%" + buyerCode + "%", "%" + buyerName + "%");
    }

    private List<CynoDor> select(String where, String... args) {
        List<CynoDor> list = new ArrayList<>();
        // The where clause is spliced in before the fixed order by, so every reader gets
        // descending Number.
        Cursor c = MyApplication.getActiveAndroid().rawQuery("select * from CynoDor " + where + " order by Number desc", args);
        while (c.moveToNext()) {
            CynoDor d = new CynoDor();
            // Columns are found by their mapped names, so column order does not matter.
            // BedooneMabna is read as an integer, and any non-zero value becomes true.
            d.setNumber(c.getInt(c.getColumnIndex(CynoDor.mapp_Number)));
            d.setTime(c.getString(c.getColumnIndex(CynoDor.mapp_Time)));
            d.setVizitorName(c.getString(c.getColumnIndex(CynoDor.mapp_VizitorName)));
            d.setSaleType(c.getString(c.getColumnIndex(CynoDor.mapp_type)));
            d.setVaz(c.getInt(c.getColumnIndex(CynoDor.mapp_Vaz)));
            d.setBuyerName(c.getString(c.getColumnIndex(CynoDor.mapp_BuyerName)));
            d.setBuyerCode(c.getString(c.getColumnIndex(CynoDor.mapp_BuyerCode)));
            d.setDateF(c.getString(c.getColumnIndex(CynoDor.mapp_DateF)));
            d.setPrice(c.getInt(c.getColumnIndex(CynoDor.mapp_Price)));
            d.setPricep(c.getInt(c.getColumnIndex(CynoDor.mapp_PriceP)));
            d.setPriceM(c.getInt(c.getColumnIndex(CynoDor.mapp_PriceM)));
            d.setPriceB(c.getInt(c.getColumnIndex(CynoDor.mapp_PriceB)));
            d.setSend(c.getInt(c.getColumnIndex(CynoDor.mapp_Send)));
            d.setNoVAT(c.getInt(c.getColumnIndex(CynoDor.mapp_NoVAT)));
            d.setNumvkh(c.getInt(c.getColumnIndex(CynoDor.mapp_Numvkh)));
            d.setReturnReason(c.getString(c.getColumnIndex(CynoDor.mapp_ReturnReason)));
            d.setPrint(c.getInt(c.getColumnIndex(CynoDor.mapp_Print)));
            d.setIsWaste(c.getInt(c.getColumnIndex(CynoDor.mapp_IsWaste)));
            d.setCodev(c.getInt(c.getColumnIndex(CynoDor.mapp_CodeV)));
            d.setBedooneMabna(c.getInt(c.getColumnIndex(CynoDor.mapp_BedooneMabna)) != 0);
            d.setPrintedWithOrderNum(c.getLong(c.getColumnIndex(CynoDor.mapp_PrintedWithOrderNum)));
            d.setMSNO(c.getInt(c.getColumnIndex(CynoDor.mapp_MSNO)));
            d.setSumPrice(c.getInt(c.getColumnIndex(CynoDor.mapp_SumPrice)));
            d.setOrderNum(c.getLong(c.getColumnIndex(CynoDor.mapp_OrderNum)));
            list.add(d);
        }
        c.close();
        return list;
    }
}
