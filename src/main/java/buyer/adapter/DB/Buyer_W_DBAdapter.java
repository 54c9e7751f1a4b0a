/*
 * Reads and writes buyer rows in the BuyerW table through the database handle from
 * MyApplication.getActiveAndroid(), mapping rows to and from BuyerW entities. inserttobuyerw works
 * as an upsert keyed on BuyerCode, while getBuyerwWithBuyerCode, search and fetchallcolumn turn
 * cursor rows into entities through converttobuyerw. The remaining methods read or change single
 * columns. The Send column is shared state: set_sent writes 12 into it and getUnsentCount counts
 * rows whose Send differs from 12. Each data method except getUnsentCount catches its exceptions,
 * logs them with AppendLog and falls back to an empty or default result.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionw.models.BuyerWDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.BuyerW;

import vision.application.MyApplication;
import vision.classes.DateClass;

public class Buyer_W_DBAdapter {

    /**
     * Projection used by every full-row query, so converttobuyerw can find its columns by name; it
     * also lists Id, DateF and Time, which converttobuyerw does not copy into the entity.
     */
    static String[] allColumns = {"AddB", "Atbar", "BuyerCode", "ChkNum", "ChkPrice", "CityName", "DateF",
            "Ghk", "Id", "Mandeh", "Masir", "Name", "NP", "Outdate", "OutNum", "ReturnChkNum", "ReturnChkPrice",
            "Tblo", "Tel", "TozeH", "Tozehp", "Vazk", "Long", "Lat", "Send", "Changed", "CodeSF", "Time"};

    private static final String DATABASE_TABLE = "BuyerW";

    public Buyer_W_DBAdapter(Context ctx) {
    }

    public void inserttobuyerw(BuyerW buyerW) {

        try {

            // The row count for this BuyerCode decides the branch: zero rows means insert, one or
            // more means only the coordinates are refreshed.
            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", allColumns, "BuyerCode=?", new String[]{String.valueOf(buyerW.getBuyerCode())}, null, null, null);
            boolean isNew = c.getCount() == 0;
            c.close();

            if (isNew) {

                // The values must stay in the same order as the column list of the INSERT below,
                // 27 in all. DateF and Time are taken at insert time from DateConverter and
                // DateClass rather than from the entity.
                Object[] values = new Object[]{String.valueOf(buyerW.getBuyerCode()),
                        String.valueOf(buyerW.getAtbar()), String.valueOf(buyerW.getAddB()), String.valueOf(buyerW.getTel()),
                        String.valueOf(buyerW.getCityName()), String.valueOf(buyerW.getTblo()), String.valueOf(buyerW.getNp()),
                        String.valueOf(buyerW.getName()), String.valueOf(buyerW.getVazk()), String.valueOf(buyerW.getTozeH()),
                        String.valueOf(buyerW.getGhk()), String.valueOf(buyerW.getMandeh()), String.valueOf(buyerW.getMasir()),
                        String.valueOf(buyerW.getTozehp()), String.valueOf(buyerW.getChkPrice()), String.valueOf(buyerW.getReturnChkPrice()),
                        String.valueOf(DateConverter.getCurrentShamsidate()), String.valueOf(buyerW.getChkNum()), String.valueOf(buyerW.getReturnChkNum()), String.valueOf(buyerW.getOutNum()),
                        String.valueOf(buyerW.getOutdate()),
                        String.valueOf(buyerW.getLong()),
                        String.valueOf(buyerW.getLat()),
                        String.valueOf(buyerW.getcodesf()), String.valueOf(buyerW.getsend()),
                        String.valueOf(buyerW.getChange()),
                        String.valueOf(DateClass.getTime(true))};

                // Each of the 27 placeholders binds, by position, to the value at the same index
                // in values; adding a column means adding both a name here and a value above at
                // the matching place.
                String sql = "INSERT INTO Buyerw( BuyerCode , Atbar , AddB  ," +
                        " Tel , CityName , Tblo , NP , Name , Vazk , TozeH , Ghk , Mandeh  , Masir , Tozehp ," +
                        " ChkPrice , ReturnChkPrice , DateF , ChkNum , ReturnChkNum , OutNum , Outdate ," +
                        " Long , Lat , CodeSF , Send , Changed, Time ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
                MyApplication.getActiveAndroid().execSQL(sql, values);

            } else {
                // For an existing buyer only Lat and Long are overwritten; every other stored
                // field, including Send, keeps its earlier value.
                String sql = "update buyerw set lat=?, long= ?  where buyercode= ?";
                MyApplication.getActiveAndroid().execSQL(sql, new Object[]{String.valueOf(buyerW.getLat()),
                        String.valueOf(buyerW.getLong()), String.valueOf(buyerW.getBuyerCode())});

            }

        } catch (Exception e) {

            e.getMessage();
            AppendLog.appendLogForce(e);

        }

    }

    public BuyerW getBuyerwWithBuyerCode(String buyercode) {

        // Starts as an empty entity, so an unknown code or a query error returns a blank BuyerW
        // rather than null.
        BuyerW b = new BuyerW();

        try {

            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", allColumns, "BuyerCode=?", new String[]{buyercode}, null, null, null);

            if (c.moveToFirst()) {
                b = converttobuyerw(c);
            }
            c.close();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return b;
    }

    /**
     * Builds an AND-joined filter from whichever of Name, BuyerCode and Tblo are non-empty, each
     * as a substring LIKE match. For example, Name "abc", BuyerCode "" and Tblo "12" give "Name
     * like ? and Tblo like ?" with the arguments "%" + converted "abc" + "%" and "%12%". If all
     * three are empty the selection stays empty and every row is returned.
     */
    public ArrayList<BuyerW> search(BuyerW buyer) {

        String where = "";

        ArrayList<BuyerW> list = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();

        try {

            // A null field makes this call throw; the exception is logged and the list returned is
            // empty.
            if (!buyer.getName().equals("")) {
                where = "Name like ?";
                // Name and Tblo pass through UnicodeConvertor.convertshapedStr before matching,
                // while BuyerCode is matched as typed.
                args.add("%" + UnicodeConvertor.convertshapedStr(buyer.getName()) + "%");
            }

            if (!buyer.getBuyerCode().equals("")) {

                // Adds " and " only when an earlier condition exists, so the filter never starts
                // with a connector.
                if (where.length() > 0)
                    where += " and ";

                where += "BuyerCode like ?";
                args.add("%" + buyer.getBuyerCode() + "%");
            }

            if (!buyer.getTblo().equals("")) {

                if (where.length() > 0)
                    where += " and ";

                where += "Tblo like ?";
                args.add("%" + UnicodeConvertor.convertshapedStr(buyer.getTblo()) + "%");
            }

            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", allColumns, where, args.toArray(new String[0]), null, null, null, null);

            if (c.moveToNext()) {
                do {
                    list.add(converttobuyerw(c));
                } while (c.moveToNext());

            }
            c.close();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return list;
    }

    /**
     * Returns the Send value for the buyer, or 11 when no row matches or the query fails.
     */
    public int getsend(String buyercode) {

        try {

            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", new String[]{"send"}, "BuyerCode=?", new String[]{buyercode}, null, null, null);

            // The result of moveToFirst is ignored; the count check that follows is what prevents
            // reading from an empty cursor.
            c.moveToFirst();

            if (c.getCount() != 0) {
                int send = c.getInt(0);
                c.close();
                return send;
            }
            c.close();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return 11;

    }

    public void deletebuyer(String buyercode) {

        try {

            String sql = "delete from BuyerW where BuyerCode = ?";
            MyApplication.getActiveAndroid().execSQL(sql, new Object[]{buyercode});

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

    }

    public void set_sent(String code) {

        try {

            // Writes 12 into Send, the value that getUnsentCount excludes from its count.
            String sql = "Update BuyerW set [Send] = 12 where BuyerCode = ?";
            MyApplication.getActiveAndroid().execSQL(sql, new Object[]{code});

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }
    }

    /**
     * دریافت مختصات جغرافیایی خریدار
     */
    public String[] getlocation(String buyerCode) {

        String[] locations = new String[2];

        try {

            // The single projection string expands to "Long , Lat" in the generated SELECT, giving
            // two columns, which are read at index 0 and 1 below.
            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", new String[]{"Long , Lat"}, "BuyerCode=?", new String[]{buyerCode}, null, null, null);

            c.moveToFirst();

            // With no matching row both entries become empty strings; if the query throws, both
            // stay null.
            if (c.getCount() != 0) {

                locations[0] = c.getString(0);
                locations[1] = c.getString(1);

            } else {
                locations[0] = "";
                locations[1] = "";
            }
            c.close();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return locations;

    }

    public ArrayList<BuyerW> fetchallcolumn() {

        ArrayList<BuyerW> buyers = new ArrayList<BuyerW>();

        try {

            Cursor c = MyApplication.getActiveAndroid().query("BuyerW", allColumns, null, null, null, null, null);

            if (c.moveToFirst()) {
                do {

                    buyers.add(converttobuyerw(c));

                } while (c.moveToNext());

            }
            c.close();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return buyers;

    }

    /**
     * Copies each field by column name from the cursor's current row, so it relies on the cursor
     * holding the allColumns names. If any read throws, the fields set so far are kept and the
     * partly filled entity is still returned.
     */
    public BuyerW converttobuyerw(Cursor cursor) {

        BuyerW w = new BuyerW();

        try {

            w.setAddB(cursor.getString(cursor.getColumnIndex("AddB")));
            w.setAtbar(cursor.getString(cursor.getColumnIndex("Atbar")));
            w.setBuyerCode(cursor.getString(cursor.getColumnIndex("BuyerCode")));
            w.setChkNum(cursor.getInt(cursor.getColumnIndex("ChkNum")));
            w.setChkPrice(cursor.getString(cursor.getColumnIndex("ChkPrice")));
            w.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            w.setGhk(cursor.getString(cursor.getColumnIndex("Ghk")));
            w.setMandeh(cursor.getString(cursor.getColumnIndex("Mandeh")));
            w.setMasir(cursor.getString(cursor.getColumnIndex("Masir")));
            w.setName(cursor.getString(cursor.getColumnIndex("Name")));
            w.setNp(cursor.getString(cursor.getColumnIndex("NP")));
            w.setOutdate(cursor.getString(cursor.getColumnIndex("Outdate")));
            w.setOutNum(cursor.getInt(cursor.getColumnIndex("OutNum")));
            w.setReturnChkNum(cursor.getInt(cursor.getColumnIndex("ReturnChkNum")));
            w.setReturnChkPrice(cursor.getString(cursor.getColumnIndex("ReturnChkPrice")));
            w.setTblo(cursor.getString(cursor.getColumnIndex("Tblo")));
            w.setTel(cursor.getString(cursor.getColumnIndex("Tel")));
            w.setTozeH(cursor.getString(cursor.getColumnIndex("TozeH")));
            w.setTozehp(cursor.getString(cursor.getColumnIndex("Tozehp")));
            w.setVazk(cursor.getString(cursor.getColumnIndex("Vazk")));
            w.setLong(cursor.getString(cursor.getColumnIndex("Long")));
            w.setLat(cursor.getString(cursor.getColumnIndex("Lat")));
            w.setcodesf(cursor.getInt(cursor.getColumnIndex("CodeSF")));
            w.setsend(cursor.getInt(cursor.getColumnIndex("Send")));

            w.setChange(cursor.getInt(cursor.getColumnIndex("Changed")));

        } catch (Exception e) {

            AppendLog.appendLogForce(e);

        }

        return w;
    }

    /**
     * Uses ActiveAndroid's Select on the BuyerWDao model instead of the raw handle, with no try
     * block, so an error reaches the caller. Under SQL comparison rules, rows whose Send is NULL
     * do not satisfy Send!=12 and are not counted.
     */
    public int getUnsentCount() {
        return new Select().from(BuyerWDao.class).where("Send!=12").count();

    }

}
