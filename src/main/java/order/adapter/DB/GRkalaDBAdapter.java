/*
 * Reads and changes product (Kala) and receipt records (CheckD, BankD and NHF tables) in the app's
 * SQLite database, reached through MyApplication.getActiveAndroid(). The list getters use
 * ActiveAndroid's Select builder, and the other methods send raw SQL. search is the one multi-step
 * flow. It attaches a database, rebuilds the temporary view vwflow, queries that view and turns
 * each row into a map of display strings, then detaches again. The class keeps no state of its
 * own, so the methods can be called in any order.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionr.models.KalaDao;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.NHFDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.Sabt_Daryafti;
import net.teltator.model.entity.Product;

import vision.application.MyApplication;
import vision.classes.RegxClass;

public class GRkalaDBAdapter {

    /**
     * The context is not stored or used, so an instance is only a holder for these query methods.
     */
    public GRkalaDBAdapter(Context context) {

    }


    public List<NHFDao> getNHFList(int numberF) {

        // Returns every NHF row whose NumberF matches, and an empty list when none match.
        return new Select().from(NHFDao.class).where("NumberF=?", numberF).execute();
    }


    public List<BankDao> getBankDList(int babet) {
        return new Select().from(BankDao.class).where("babet=?", babet).execute();

    }

    public List<CheckDao> getCheckDList(int sharh) {
        return new Select().from(CheckDao.class).where("sharh=?", sharh).execute();

    }


    /**
     * Looks up one product by its numeric code and returns its Description, or an empty string
     * when no Kala row has that code.
     */
    public String getKalaDescription(long Code) {
        KalaDao mKalaDao = new Select().from(KalaDao.class).where("Code=?", Code).executeSingle();
        if (mKalaDao != null) {
            return mKalaDao.Description;

        }
        return "";
    }

    /**
     * Returns an open cursor over all CheckD rows whose tafzily equals the given string; the
     * caller must close it.
     */
    public Cursor getcheckDBuyerCode(String faktorNumberAndbuyercode) {
        String sSql = "select * from CheckD " +
                "where tafzily= ?";
        return MyApplication.getActiveAndroid().rawQuery(sSql, new String[]{String.valueOf(faktorNumberAndbuyercode)});
    }

    /**
     * Same as getcheckDBuyerCode, but over the NHF table; the returned cursor is also left open
     * for the caller to close.
     */
    public Cursor getNHFBuyerCode(String faktorNumberAndbuyercode) {
        String sSql = "select * from NHF " +
                "where tafzily= ?";
        return MyApplication.getActiveAndroid().rawQuery(sSql, new String[]{String.valueOf(faktorNumberAndbuyercode)});
    }

    /**
     * Returns the Vazn of the first matching Kala row, or 0 when no row has this code; the cursor
     * is closed before returning.
     */
    public int getVaznKala(Long code) {
        String sSql = "select Vazn from Kala where Code= '" + code + "'";
        int Vazn = 0;
        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(sSql, null);
        if (mCursor.moveToFirst()) {
            Vazn = mCursor.getInt(0);
        }
        mCursor.close();
        return Vazn;
    }

    /**
     * Same lookup pattern as getVaznKala, reading the Mbna column instead, with 0 when no row
     * matches.
     */
    public int getMabnaKala(Long code) {
        String sSql = "select Mbna from Kala where Code= '" + code + "'";
        int mabna = 0;
        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(sSql, null);
        if (mCursor.moveToFirst()) {
            mabna = mCursor.getInt(0);
        }
        mCursor.close();
        return mabna;
    }

    /**
     * Moves every cheque row from one buyer to another. Rows whose tafzily equals buyercode get
     * the new name and code. Errors are logged and swallowed, so the caller gets no signal that
     * the update failed.
     */
    public void updateChequeBuyer(String buyercode, String buyercodeEdtName, String buyercodeEdt) {
        String SSql = "update checkd set tafzilyname=? ,tafzily=?  where tafzily= ?";
        try {

            MyApplication.getActiveAndroid().execSQL(SSql, new Object[]{String.valueOf(buyercodeEdtName), String.valueOf(buyercodeEdt), String.valueOf(buyercode)});
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Same rename as updateChequeBuyer, applied to NHF rows; the bound values are new name, new
     * code, then the old code to match.
     */
    public void updateNhfBuyer(String buyercode, String buyercodeEdtName, String buyercodeEdt) {
        String SSql = "update NHF set tafzilyname=? ,tafzily=?  where tafzily= ?";
        try {
            MyApplication.getActiveAndroid().execSQL(SSql, new Object[]{String.valueOf(buyercodeEdtName), String.valueOf(buyercodeEdt), String.valueOf(buyercode)});
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Deletes one receipt row by Radif. The table comes from Type: "chek" picks CheckD, "bankd"
     * picks BankD and "nhf" picks NHF, each read from the matching sub-object of the argument.
     */
    public void deleteAll(Sabt_Daryafti Sabt_Daryafti) {
        String SSql = "";
        if (Sabt_Daryafti.Type.equals("chek")) {
            SSql = "delete from CheckD where Radif= " + Sabt_Daryafti.CheckD.Radif;
        } else if (Sabt_Daryafti.Type.equals("bankd")) {
            SSql = "delete from BankD where Radif= " + Sabt_Daryafti.BankD.Radif;
        } else if (Sabt_Daryafti.Type.equals("nhf")) {
            SSql = "delete from NHF where Radif= " + Sabt_Daryafti.NHF.Radif;
        }

        try {
            MyApplication.getActiveAndroid().execSQL(SSql);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }


    /**
     * Returns one map per product with code, name and five stock figures, each formatted as
     * "master/slave". An empty code or name means that filter is skipped. On any error the list
     * built so far is returned.
     */
    public ArrayList<HashMap<String, String>> search(Product product) {
        ArrayList<HashMap<String, String>> productList = new ArrayList<>();
        String whereSql = "";
        ArrayList<String> whereArgs = new ArrayList<>();
        try {

            // Both filters use LIKE with % on each side, so a code of "12" also matches "312" and
            // "1205". The name is converted with convertshapedStr before matching.
            if (!product.getCode().equals("")) {
                whereSql = whereSql + "where Code like ?";
                whereArgs.add("%" + product.getCode() + "%");
            }
            if (!product.getName().equals("")) {
                // The second clause is joined with " and " when a code clause already exists, and
                // otherwise starts its own " where ".
                whereSql = (whereSql.length() > 0 ? whereSql + " and " : whereSql + " where ") + "Name like ?";
                whereArgs.add("%" + UnicodeConvertor.convertshapedStr(product.getName()) + "%");
            }

            //Attach VisionR database
            MyApplication.getActiveAndroid().
                    execSQL("attach database ? as VisionR;", new String[]{MyApplication.getActiveAndroid().getPath()});
            //Delete vwflow in temp if exsist
            MyApplication.getActiveAndroid().execSQL("DROP VIEW IF EXISTS temp.[vwflow];");
            //Create vwflow in temp database for running search query
            String query = "" +
                    "CREATE TEMPORARY  VIEW [vwflow] AS " +
                    "select Code,AllT,Name,MasterT,SlaveT," +
                    "       (select ifnull(sum(mastert),0) mastert from grorders  g " +
                    "                    inner join orders o on o.ordernum=g.ordernum " +
                    " where o.Status = 12 and o.sent = 12 " +
                    "       and k.Code = g.kala " +
                    "      ) tmastert, " +
                    "      (select ifnull(sum(slavet),0) mastert from grorders  g " +
                    "                    inner join orders o on o.ordernum=g.ordernum " +
                    " where o.Status = 12 and o.sent = 12 " +
                    "       and k.Code = g.kala " +
                    "              ) tslavet, " +
                    "      (select ifnull(sum(mastert),0) mastert from grordersbf  g " +
                    "                    inner join cynodor o on o.number=g.ordernum " +
                    " where o.iswaste = 0 and o.send = 12 " +
                    "       and k.Code = g.kala " +
                    "              ) bmastert, " +
                    "              (select ifnull(sum(slavet),0) mastert from grordersbf  g " +
                    "                    inner join cynodor o on o.number=g.ordernum " +
                    " where o.iswaste = 0 and o.send = 12 " +
                    "       and k.Code = g.kala " +
                    "      ) bslavet, " +
                    "      (select ifnull(sum(mastert),0) mastert from grordersbf  g " +
                    "                    inner join cynodor o on o.number=g.ordernum " +
                    " where o.iswaste = 1 and o.send = 12 " +
                    "       and k.Code = g.kala " +
                    "              ) zmastert, " +
                    "              (select ifnull(sum(slavet),0) mastert from grordersbf  g " +
                    "                    inner join cynodor o on o.number=g.ordernum " +
                    " where o.iswaste = 1 and o.send = 12 " +
                    "       and k.Code = g.kala " +
                    "      ) zslavet, " +
                    "      mbna " +
                    "   from kala k " +
                    "order by Code";
            // The view sums the master and slave quantities from grorders (joined to orders) and
            // from grordersbf (joined to cynodor, split on iswaste 0 or 1) for each kala code.
            // ifnull turns a product with no matching rows into 0.
            MyApplication.getActiveAndroid().execSQL(query);

            String SSql;
            Cursor mCursor;
            // When AllT is 1, only products whose remaining master or slave quantity is above zero
            // are kept. Remaining means MasterT minus tmastert, plus bmastert and zmastert, and
            // the same for the slave columns.
            if (product.getAllT() == 1) {
                SSql = "select * " +
                        "from temp.vwflow " +
                        "" + (whereSql.length() > 0 ? whereSql + " and " : whereSql + " where ") + " (ifnull((vwflow.MasterT-ifnull(vwflow.Tmastert,'0'))+ifnull(vwflow.Bmastert,'0')+ifnull(vwflow.Zmastert,'0'),'0')>0 or ifnull((vwflow.SlaveT-ifnull(vwflow.Tslavet,'0'))+ifnull(vwflow.Bslavet,'0')+ifnull(vwflow.Zslavet,'0'),'0')>0)";

                mCursor = MyApplication.getActiveAndroid().rawQuery(SSql, whereArgs.toArray(new String[0]));
            } else {
                SSql = "select * from temp.vwflow " + whereSql;
                mCursor = MyApplication.getActiveAndroid().rawQuery(SSql, whereArgs.toArray(new String[0]));
            }
            try {
            if (mCursor.moveToFirst()) {
                while (!mCursor.isAfterLast()) {
                    HashMap<String, String> product1 = new HashMap<>();
                    // Column indexes follow the view's select list: 0 Code, 2 Name, 3 and 4
                    // MasterT/SlaveT, 5 to 10 the t, b and z pairs, and 11 mbna.
                    product1.put("ProductCode", "" + mCursor.getString(0));
                    product1.put("ProductName", "" + UnicodeConvertor.convertToUtfString(mCursor.getString(2)));
                    product1.put("Mojudi", mCursor.getLong(3) + "/" + mCursor.getLong(4));
                    product1.put("Tahvili", mCursor.getLong(5) + "/" + mCursor.getLong(6));
                    product1.put("Bargashti", mCursor.getLong(7) + "/" + mCursor.getLong(8));
                    product1.put("Zayeat", mCursor.getLong(9) + "/" + mCursor.getLong(10));

                    // mbna is the number of slave units per master unit. Each master/slave pair is
                    // folded into slave units as mbna × master + slave.
                    double mbna = mCursor.getLong(11);
                    // all is stock minus delivered (t), plus returned (b) and waste (z), all in
                    // slave units. Example: mbna 12, stock 3/5, delivered 1/2, returned 0/0, waste
                    // 0/1 gives 41 − 14 + 0 + 1 = 28.
                    double all=
                    (mbna * mCursor.getLong(3)) +
                            (mCursor.getLong(4))
                            - (
                            (mbna * mCursor.getLong(5)) +
                                    (mCursor.getLong(6))
                    ) +
                            (
                                    (mbna * mCursor.getLong(7)) +
                                            (mCursor.getLong(8))
                            ) +
                            (
                                    (mbna * mCursor.getLong(9)) +
                                            (mCursor.getLong(10))
                            );

                    // all is split back into a master/slave pair. With all 28 and mbna 12, floor
                    // gives 2.0 and the remainder is 4.0, and both strings are passed through
                    // RegxClass.parseLong.
                    product1.put("Mande", RegxClass.parseLong("" +
                            Math.floor(all / mbna)) +
                            "/" +
                            RegxClass.parseLong("" +
                                    (all % mbna)));

                    productList.add(product1);
                    mCursor.moveToNext();
                }
            }
            } finally {
                // The cursor is closed in finally, so it is released even if reading a row throws.
                mCursor.close();
            }

            //Detach VisionR database
            MyApplication.getActiveAndroid().
                    execSQL("detach database 'VisionR';");

        } catch (Exception e) {
            // On error the exception is logged, and a detach is tried again so that the attachment
            // does not remain for the next search.
            AppendLog.appendLogForce(e);
            //Detach VisionR database
            try {
                MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
            } catch (Exception ex) {
                //A failed detach is only logged
                AppendLog.appendLogForce(ex);
            }
        }
        return productList;
    }

    /**
     * Returns the total amount received for one invoice number: CheckD prices by sharh, BankD
     * prices by babet, and NHF (priceh + pricen − priced) by numberf.
     */
    public long PriceD(String FaktorNumber) {

        String sSql = "select sum(price)" +
                " from CheckD " +
                "where sharh= ?";
        String mSql = "select sum(price)" +
                " from BankD " +
                "where babet= ?";

        String vSql = "select sum((priceh+pricen)-priced)" +
                " from NHF " +
                "where numberf= ?";

        // The same single argument is bound to all three queries. A SUM without GROUP BY returns
        // one row even when nothing matches.
        String[] args = new String[]{String.valueOf(FaktorNumber)};
        Cursor mCursorsC = MyApplication.getActiveAndroid().rawQuery(sSql, args);
        Cursor mCursorB = MyApplication.getActiveAndroid().rawQuery(mSql, args);
        Cursor mCursorN = MyApplication.getActiveAndroid().rawQuery(vSql, args);

        long check = 0;
        long bank = 0;
        long nhf = 0;
        if (mCursorsC.moveToFirst())
            check = mCursorsC.getLong(0);
        mCursorsC.close();
        if (mCursorB.moveToFirst())
            bank = mCursorB.getLong(0);
        mCursorB.close();
        if (mCursorN.moveToFirst())
            nhf = mCursorN.getLong(0);
        mCursorN.close();

        // The three totals are added as longs, so a table with no matching rows adds 0 because its
        // variable keeps its initial value.
        return (check + bank + nhf);
    }
}
