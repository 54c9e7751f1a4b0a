/*
 * Reads a buyer's rows from the BuyerAccount table and turns each into a BuyerAccount entity.
 * findBuyerTransByBuyerCode runs the query, walks the cursor, hands each row to
 * convertFromCursorToObject, and closes the cursor before returning the list.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.teltator.model.entity.BuyerAccount;

import vision.application.MyApplication;

public class BuyerAccountDBAdapter {
    private static final String DATABASE_TABLE = "BuyerAccount";

    static String[] allColumns={"Bedahkar", "bestankar", "BuyerCode", "DateG", "Kind", "Num", "RowNum", "VisitorName"};

    public BuyerAccountDBAdapter(Context context) {
    }

    public ArrayList<BuyerAccount> findBuyerTransByBuyerCode(String BuyerCode) {

        ArrayList<BuyerAccount> BuyerAccountList = new ArrayList<BuyerAccount>();

        // Matches BuyerCode with LIKE and no wildcards, so the whole value must match. Ordering by
        // RowNum descending puts the highest-numbered row first.
        Cursor c=MyApplication.getActiveAndroid().query(true,DATABASE_TABLE , allColumns
                ,"BuyerCode like ?", new String[]{String.valueOf(BuyerCode)}, null, null,
                "RowNum Desc", null);

        if (c.moveToFirst()) {
            do {
                BuyerAccountList.add(convertFromCursorToObject(c));

            } while (c.moveToNext());
        }
        c.close();
        return BuyerAccountList;
    }


    /**
     * Reads each column by name rather than by position, so the result does not depend on the
     * order of allColumns.
     */
    private BuyerAccount convertFromCursorToObject(Cursor c) {
        BuyerAccount dnode = new BuyerAccount();
        dnode.setBedahkar(c.getString(c.getColumnIndex("Bedahkar")));
        dnode.setBestankar(c.getString(c.getColumnIndex("bestankar")));
        dnode.setDateG(c.getString(c.getColumnIndex("DateG")));
        dnode.setKind(c.getString(c.getColumnIndex("Kind")));
        dnode.setNum(c.getString(c.getColumnIndex("Num")));
        dnode.setVisitorName(c.getString(c.getColumnIndex("VisitorName")));

        return dnode;
    }

}
