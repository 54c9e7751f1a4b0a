/*
 * Queries the BuyerOutStanding table, whose rows carry a BuyerCode and a Number, through the raw
 * SQL handle from MyApplication.getActiveAndroid(). Listing, counting and summing all group rows
 * by Number, so rows that share a Number count once. Each filter is built from whichever arguments
 * are non-empty, and a shared private converter turns cursor rows into BuyerOutStanding entities,
 * reading amounts through BuyerChequeDBAdapter.readAmount.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.BuyerOutStanding;

import vision.application.MyApplication;

public class BuyeroutStandingDBAdapter {


    private static final String DATABASE_TABLE = "BuyerOutStanding";
    private String[] AllColumns = new String[]{"BuyerCode", "DateF", "DateP", "Number", "MD", "Price", "CodeK", "NameK"};

    public BuyeroutStandingDBAdapter(Context ctx) {

    }


    /**
     * دریافت کلیه چک های خریدار
     */
    public ArrayList<BuyerOutStanding> selectbuyerRemaincheque(String buyercode) {
        ArrayList<BuyerOutStanding> list = new ArrayList<BuyerOutStanding>();

        // The filter sits on the joined buyer table, so only outstanding rows whose BuyerCode has
        // a matching buyer row are returned.
        String where = "where b.BuyerCode = ?";

        try {
            // The b.name alias BuyerName supplies the column that convertFromCursorToObject reads.
            // Grouping by Number keeps one row per Number, and ordering by DateF lists them by
            // that date.
            String sql = "select a.*, b.name as BuyerName" +
                    " from BuyerOutStanding a left join buyer b on a.buyercode=b.buyercode " +
                    where +
                    " group by a.number order by a.DateF";

            Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{buyercode});

            if (c.moveToFirst()) {

                do {

                    list.add(convertFromCursorToObject(c));

                } while (c.moveToNext());

            }

            c.close();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        return list;

    }

    /**
     * Sums MD over one row per Number, filtered by whichever of buyercode and number are
     * non-empty. For example, buyercode "" and number "7" give " where Number = ?" with the
     * argument "7". Unlike the listing methods it has no try block, so query errors reach the
     * caller.
     */
    public long sumRemain(String buyercode, String number) {

        String where = "";
        ArrayList<String> args = new ArrayList<>();

        if (!buyercode.equals("")) {
            where = " where BuyerCode = ?";
            args.add(buyercode);
        }

        if (!number.equals("")) {

            if (where.length() > 0)
                where += " and ";
            else
                where += " where ";

            where += "Number = ?";
            args.add(number);
        }

        long result = 0;

        // Commas are stripped from MD before summing, so a stored "1,200" adds 1200.
        Cursor c = MyApplication.getActiveAndroid().rawQuery("SELECT SUM(replace(MD,',','')) as 'SumPrice' FROM (select MD from BuyerOutStanding" + where + " group by number) as x", args.toArray(new String[0]));

        if (c != null) {

            if (c.moveToFirst()) {
                result = c.getLong(0);
            }

            c.close();
        }

        return result;
    }

    /**
     * Counts Number groups, not raw rows, under the same optional filters as sumRemain. Two rows
     * sharing Number "5" count as 1.
     */
    public int countRemain(String buyercode, String number) {

        String where = "";
        ArrayList<String> args = new ArrayList<>();

        if (!buyercode.equals("")) {
            where = " where BuyerCode = ?";
            args.add(buyercode);
        }

        if (!number.equals("")) {

            if (where.length() > 0)
                where += " and ";
            else
                where += " where ";

            where += "Number = ?";
            args.add(number);
        }


        int result = 0;
        Cursor c = MyApplication.getActiveAndroid().rawQuery("SELECT count(*) as count1 FROM ( select * from BuyerOutStanding" + where + " group by number) as x", args.toArray(new String[0]));

        if (c != null) {

            if (c.moveToFirst()) {
                result = c.getInt(0);
            }

            c.close();
        }

        return result;
    }


    /**
     * Reads columns by name and does not catch errors, so a failure here propagates to the calling
     * method's catch block.
     */
    private BuyerOutStanding convertFromCursorToObject(Cursor cursor) {

        BuyerOutStanding Line = new BuyerOutStanding();

        Line.setBuyerCode(cursor.getString(cursor.getColumnIndex("BuyerCode")));
        Line.setMoenName(cursor.getString(cursor.getColumnIndex("MoenName")));
        Line.setBuyerName(cursor.getString(cursor.getColumnIndex("BuyerName")));
        Line.setnumbercheck(cursor.getString(cursor.getColumnIndex("Number")));
        Line.setdateF(cursor.getString(cursor.getColumnIndex("DateF")));
        Line.setDateP(cursor.getString(cursor.getColumnIndex("DateP")));
        Line.setCodeK(cursor.getString(cursor.getColumnIndex("CodeK")));
        Line.setNameK(cursor.getString(cursor.getColumnIndex("NameK")));
        Line.setprice(BuyerChequeDBAdapter.readAmount(cursor, "Price"));
        Line.setMD(BuyerChequeDBAdapter.readAmount(cursor, "MD"));

        return Line;
    }

    /**
     * Substring-matches BuyerCode and Number when they are non-empty and pages with SQLite's
     * "limit offset,count" form. For example, offset 20 and limit 10 skip 20 rows and return the
     * next 10, while a limit of 0 or less adds no limit at all.
     */
    public List<BuyerOutStanding> searchMotalebat(String codeBuyer, String numberCheck, int offset, int limit) {
        List<BuyerOutStanding> list = new ArrayList<BuyerOutStanding>();

        String query = "";
        ArrayList<String> args = new ArrayList<>();

        if (!codeBuyer.equals("")) {
            query = "a.BuyerCode like ?";
            args.add("%" + codeBuyer + "%");
        }

        if (!numberCheck.equals("")) {

            if (query.length() > 0)
                query += " and ";

            query += "a.Number like ?";
            args.add("%" + numberCheck + "%");
        }

        // The "where" keyword is added only when at least one condition was built, so an empty
        // search lists every row.
        if (query.length() > 0)
            query = "where " + query;

        String lim = "";

        if (limit > 0) {
            lim = " limit " + offset + "," + limit;
        }

        try {

            String sql = "select a.* from BuyerOutStanding" +
                    " a left join buyer b on a.buyercode=b.buyercode" +
                    " and a.CodeM = b.Masir " +
                    query + lim;
            Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, args.toArray(new String[0]));

            if (c.moveToFirst()) {

                do {

                    list.add(convertFromCursorToObject(c));

                } while (c.moveToNext());

            }

            c.close();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        return list;

    }

}
