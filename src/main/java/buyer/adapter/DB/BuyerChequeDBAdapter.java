/*
 * Reads cheque rows from the BuyerCheck table for one buyer or for a cheque search, and totals
 * their Price and MD amounts. The two select methods filter by kind (1, 2 and 6; kind 5 within the
 * current Persian year; or kind 4 with positive MD) and group by NumberChek. Each row is mapped
 * through convertFromCursorToObject, whose readAmount turns comma-grouped amount text into ints.
 * The total and count methods build one optional filter on buyer code, cheque number and bank
 * name, then run SQLite aggregates over a subquery grouped by NumberChek.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.db.visionr.models.BuyerDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.model.entity.BuyerCheque;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;

public class BuyerChequeDBAdapter {

    private static String Table_Name="BuyerCheck";

    private static String[] Allcolumns={"BuyerCode", "DateR", "NumberChek", "DateIn", "MoenName", "Price", "MD","Kind"};

    public BuyerChequeDBAdapter(Context context) {
    }

    /**
     * Returns the first BUYER row matching the code, or null. Null comes back both when nothing
     * matches and when the query throws, since the exception is only logged.
     */
    public BuyerDao getBuyerNameByCode(String BuyerCode) {
        BuyerDao buyerName = null;
        List<BuyerDao> buyerDaolist = new ArrayList<>();
        Cursor c = null;
        try {
            c = MyApplication.getActiveAndroid().rawQuery("SELECT * FROM BUYER WHERE BuyerCode=?", new String[]{String.valueOf(BuyerCode)});
            if (c.moveToFirst()) {
                do {
                    buyerDaolist.add(convertFromCursorToObjectBuyer(c));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        if (buyerDaolist.size() == 0)
            return null;
        else
            buyerName = buyerDaolist.get(0);
        return buyerName;
    }

    /**
     * Kinds 1, 2 and 6 are always returned. Kind 5 is returned only when DateR is after today and
     * DateIn falls inside the current Persian year, from month 1 day 1 to month 12 day 29. The
     * dates are put into the SQL as text and compared as strings; the buyer code stays a bound
     * argument.
     */
    public ArrayList<BuyerCheque> selectbuyercheque(String buyerCode) {
        String datepersian = DateClass.getPersianDateYear();
        DateClass.getPersianDateYear();

        ArrayList<BuyerCheque> BuyerChequeList = new ArrayList<BuyerCheque>();

        String whereQuery = "BuyerCode = ? and ((kind =1 or kind =2 or kind=6) or (  kind=5 and DateR > '" + DateClass.getPersianDate() + "' and DateIn <= '" + DateClass.getPersianDateString(RegxClass.parseInt(datepersian), 12, 29) + "' and DateIn >='" + DateClass.getPersianDateString(RegxClass.parseInt(datepersian), 1, 1) + "' ) )";

        Cursor c =null ;
        try{
            // Grouping by NumberChek returns one row per cheque number, so several rows for the
            // same cheque show once.
            c=MyApplication.getActiveAndroid().query(Table_Name, Allcolumns
                    , whereQuery, new String[]{String.valueOf(buyerCode)}, "NumberChek", null, null, null);

            if (c.moveToFirst()) {
                do {
                    BuyerChequeList.add(convertFromCursorToObject(c));

                } while (c.moveToNext());
            }
            c.close();
        }
        catch(Exception e)
        {
            // On any failure the exception is logged and the rows already read are returned.
            AppendLog.appendLogForce(e);
        }
        return BuyerChequeList;
    }

    /**
     * Returns a map whose keys MD and Price hold, as strings, the SQL sums of those columns over
     * the buyer's rows with MD above zero. Both sums use the same clause and arguments. When no
     * row matches, SUM yields NULL and the value is null. If a step throws, the map may be empty
     * or only partly filled.
     */
    public HashMap<String, Object> getMDPriceRemaincheque(String BuyerCode) {
        HashMap<String, Object> doc = new HashMap<>();

        String whereQuery = "BuyerCode = ? and MD>0";
        String[] whereArgs = {String.valueOf(BuyerCode)};
        Cursor cur = null;
        Cursor cur1 = null;
        try {
            cur = MyApplication.getActiveAndroid().rawQuery("Select sum(MD) as MD from BuyerCheck where " + whereQuery, whereArgs);
            Log.e("MD", "Select sum(MD) as MD from BuyerCheck where " + whereQuery);
            cur1 = MyApplication.getActiveAndroid().rawQuery("Select sum(Price) as Price from BuyerCheck where " + whereQuery, whereArgs);
            if (cur.moveToFirst()) {
                doc.put("MD", cur.getString((cur.getColumnIndex("MD"))));
            }
            if (cur1.moveToFirst()) {
                doc.put("Price", cur1.getString((cur1.getColumnIndex("Price"))));
            }
            cur.close();
            cur1.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppendLog.appendLogForce(e);
        }
        return doc;
    }
    /**
     * Lists the buyer's kind 4 cheques that still have MD above zero, one row per NumberChek.
     * Errors are logged and the rows read so far are returned.
     */
    public ArrayList<BuyerCheque> selectbuyerRemaincheque(String buyerCode) {

        ArrayList<BuyerCheque> BuyerChequeList = new ArrayList<BuyerCheque>();

        String whereQuery = "BuyerCode = ? and kind = 4 and MD>0";
        Cursor c =null;
        try{
             c =MyApplication.getActiveAndroid()
                    .query(Table_Name, Allcolumns
                            , whereQuery, new String[]{String.valueOf(buyerCode)}, "NumberChek", null, null, null);

            if (c.moveToFirst()) {
                do {
                    BuyerChequeList.add(convertFromCursorToObject(c));

                } while (c.moveToNext());
            }
            c.close();
        }
        catch(Exception e)
        {
            AppendLog.appendLogForce(e);
        }
        return BuyerChequeList;
    }
    /**
     * Sums Price over the buyer's kind 1 and 2 cheques, counting each NumberChek once. Commas are
     * removed first, so rows (100, '1,000'), (100, '1,000') and (200, '500') give 1000 + 500 =
     * 1500. A failing query here reaches the caller.
     */
    public int getBuyerCheckPrice(String BuyerCode) {

        String whereQuery = "BuyerCode = ? and (kind =1 or kind =2)";
        int sumprice = 0;
        Cursor c = null;
        c = MyApplication.getActiveAndroid().rawQuery("SELECT SUM(replace(Price,',','')) as 'SumPrice' FROM ( select price from " + Table_Name + " where " + whereQuery + " group by NumberChek) as x", new String[]{String.valueOf(BuyerCode)});

        if (c.moveToFirst()) {
            sumprice = c.getInt(0);
        }


        c.close();
        return sumprice;
    }
    /**
     * Each non-empty argument adds one bound condition, and the fixed filter kind = 4 and MD>0 is
     * always appended. For BuyerCode '12', chequeNum '' and chequeBankName 'Mel' the clause is '
     * where BuyerCode = ? and MoenName like ? and kind = 4 and MD>0', with arguments '12' and
     * '%Mel%'. A null argument throws NullPointerException at equals.
     */
    public int getBuyerRemainCheckPrice(String BuyerCode, String chequeNum, String chequeBankName) {

        String whereQuery = "";
        List<String> whereArgs = new ArrayList<>();
        int sumprice = 0;

        if (!BuyerCode.equals("")) {
            // The leading space lets the clause be appended straight after the table name.
            whereQuery = " where BuyerCode = ?";
            whereArgs.add(BuyerCode);
        }
        if (!chequeNum.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "NumberChek = ?";
            whereArgs.add(chequeNum);
        }
        if (!chequeBankName.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "MoenName like ?";
            whereArgs.add("%" + chequeBankName + "%");
        }

        if (whereQuery.length() > 0)
            whereQuery += " and ";
        else
            whereQuery += " where ";
        whereQuery += "kind = 4 and MD>0";


        // Sums Price once per NumberChek, as getBuyerCheckPrice does, but over the filtered kind 4
        // rows.
        String str = "SELECT SUM(replace(Price,',','')) as 'SumPrice' FROM (select price from " + Table_Name + whereQuery + " group by NumberChek) as x";
        Cursor c = null;
        c = MyApplication.getActiveAndroid().rawQuery(str, whereArgs.toArray(new String[0]));

        if (c.moveToFirst()) {
            sumprice = c.getInt(0);
        }
        c.close();

        return sumprice;
    }

    /**
     * Counts distinct cheque numbers under the same filter as getBuyerRemainCheckPrice, so the
     * count pairs with that total; two rows sharing a NumberChek count as one.
     */
    public int getBuyerRemainCheckPriceCount(String BuyerCode, String chequeNum, String chequeBankName) {
        Cursor c = null;
        int count=0;
        String whereQuery = "";
        List<String> whereArgs = new ArrayList<>();
        if (!BuyerCode.equals("")) {
            whereQuery = " where BuyerCode = ?";
            whereArgs.add(BuyerCode);
        }
        if (!chequeNum.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "NumberChek = ?";
            whereArgs.add(chequeNum);
        }
        if (!chequeBankName.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "MoenName like ?";
            whereArgs.add("%" + chequeBankName + "%");
        }

        if (whereQuery.length() > 0)
            whereQuery += " and ";
        else
            whereQuery += " where ";
        whereQuery += "kind = 4 and MD>0";

        String str = "SELECT count(*) as count1 FROM (select * from "
                + Table_Name + whereQuery + " group by NumberChek) as x";
        c = MyApplication.getActiveAndroid().rawQuery(str, whereArgs.toArray(new String[0]));
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();

        return count;
    }

    /**
     * Uses the same filter and grouping as getBuyerRemainCheckPrice but totals MD instead of
     * Price, stripping commas the same way.
     */
    public int getBuyerRemainCheckPricemande(String BuyerCode, String chequeNum, String chequeBankName) {

        String whereQuery = "";
        List<String> whereArgs = new ArrayList<>();
        int sumprice = 0;

        if ( !BuyerCode.equals("") ) {
            whereQuery = " where BuyerCode = ?";
            whereArgs.add(BuyerCode);
        }
        if ( !chequeNum.equals("") ) {
            if( whereQuery.length()>0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "NumberChek = ?";
            whereArgs.add(chequeNum);
        }
        if ( !chequeBankName.equals("") ) {
            if( whereQuery.length()>0)
                whereQuery += " and ";
            else
                whereQuery += " where ";
            whereQuery += "MoenName like ?";
            whereArgs.add("%" + chequeBankName + "%");
        }

        if( whereQuery.length()>0)
            whereQuery += " and ";
        else
            whereQuery += " where ";
        whereQuery += "kind = 4 and MD>0";

        String str = "SELECT SUM(replace(MD,',','')) as 'SumPrice' FROM (select MD from "+Table_Name + whereQuery + " group by NumberChek) as x" ;
        Cursor c=null;
        c = MyApplication.getActiveAndroid().rawQuery(str, whereArgs.toArray(new String[0]));

        if (c.moveToFirst()){
            sumprice=c.getInt(0);
        }

        c.close();

        return sumprice;
    }

    /**
     * Maps a cheque row by column name. Price and MD go through readAmount, so their text amounts
     * become ints.
     */
    private BuyerCheque convertFromCursorToObject(Cursor c) {
        BuyerCheque chk=new BuyerCheque();
        chk.setnumbercheck(c.getString(c.getColumnIndex("NumberChek")));
        chk.setdatein(c.getString(c.getColumnIndex("DateIn")));
        chk.setdater(c.getString(c.getColumnIndex("DateR")));
        chk.setMoenName(c.getString(c.getColumnIndex("MoenName")));
        chk.setprice(readAmount(c, "Price"));
        chk.setMD(readAmount(c, "MD"));
        chk.setBuyerCode(c.getString(c.getColumnIndex("BuyerCode")));
        return chk;
    }

    /**
     * Strips commas and surrounding spaces, parses the text as a double and truncates toward zero,
     * so '1,250.75' gives 1250 and '-3.9' gives -3. A null or unparsable value gives 0. Values
     * beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE through the cast.
     */
    static int readAmount(Cursor c, String column) {
        String s = c.getString(c.getColumnIndex(column));
        if (s == null)
            return 0;
        try {
            return (int) Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills only BuyerCode, FirstName and Name from the BUYER row.
     */
    private BuyerDao convertFromCursorToObjectBuyer(Cursor c) {
        BuyerDao dnode = new BuyerDao();
        dnode.BuyerCode = c.getString(c.getColumnIndex("BuyerCode"));
        dnode.FirstName = c.getString(c.getColumnIndex("FirstName"));
        dnode.Name = c.getString(c.getColumnIndex("Name"));

        return dnode;
    }

    /**
     * Every filter here is a substring LIKE with % on both sides, so buyer code '12' also matches
     * '412'. The clause carries no 'where' because query() adds it. A positive len pages with
     * SQLite's 'offset,len' limit, so offset 20 and len 10 return rows 21 to 30. A len of zero or
     * less fetches every row.
     */
    public List<BuyerCheque> searchBuyerCheck(String BuyerCode, String chequeNum, String chequeBankName, int offset, int len) {
        List<BuyerCheque> buyercheckList = new ArrayList<>();
        String whereQuery = "";
        List<String> whereArgs = new ArrayList<>();
        if (!BuyerCode.equals("")) {
            whereQuery = "BuyerCode like ?";
            whereArgs.add("%" + BuyerCode + "%");
        }

        if (! chequeNum.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            whereQuery += "NumberChek like ?";
            whereArgs.add("%" + chequeNum + "%");
        }
        if (! chequeBankName.equals("")) {
            if (whereQuery.length() > 0)
                whereQuery += " and ";
            whereQuery += "MoenName like ?";
            whereArgs.add("%" + chequeBankName + "%");
        }

        if (whereQuery.length() > 0)
            whereQuery += " and ";
        whereQuery += "kind = 4 and MD>0";

        String limitQuery = "";
        if (len > 0) {
            limitQuery = offset + "," + len;
        }

        Cursor c = null;
        try {
            c = MyApplication.getActiveAndroid().query(Table_Name, Allcolumns, whereQuery, whereArgs.toArray(new String[0]), null, null, null, limitQuery);
            if (c.moveToFirst()) {
                do {
                    BuyerCheque buyercheque = new BuyerCheque();
                    buyercheque = convertFromCursorToObject(c);
                    // Runs one BUYER lookup per cheque row; when no buyer matches, the name stays
                    // unset.
                    BuyerDao bdao = getBuyerNameByCode(buyercheque.getBuyerCode());

                    if (bdao != null) {
                        buyercheque.setBuyerName(bdao.Name);
                        buyercheque.setBuyerCode(buyercheque.getBuyerCode());
                    }
                    buyercheckList.add(buyercheque);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            // Errors are logged and the cheques built so far are returned.
            AppendLog.appendLogForce(e);
        }
        return buyercheckList;

    }

}
