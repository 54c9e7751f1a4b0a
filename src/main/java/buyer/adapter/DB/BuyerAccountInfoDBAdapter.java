/*
 * Loads a buyer's BuyerAccountInfo records in two ways. findBuyerTransByBuyerCode queries the
 * table through a cursor and maps each row to a BuyerAccountInfo entity. getBuyerTransByBuyerCode
 * builds an ActiveAndroid Select that returns view models carrying only Nov and Bank, for rows
 * whose Vaz is the text 'True'. The two methods share no state and can be called in any order.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerAccountInfoDao;
import com.db.visionr.models.BuyerAccountInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.BuyerAccountInfo;

import vision.application.MyApplication;

public class BuyerAccountInfoDBAdapter {
    private static final String DATABASE_TABLE = "BuyerAccountInfo";

    static String[] allColumns = { "Bank", "BuyerCode", "Id", "Bank", "Vaz", "Nov" };

    public BuyerAccountInfoDBAdapter(Context context) {
    }

    public ArrayList<BuyerAccountInfo> findBuyerTransByBuyerCode(String BuyerCode) {

        ArrayList<BuyerAccountInfo> BuyerAccountList = new ArrayList<BuyerAccountInfo>();

        Cursor c = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, allColumns,
                "BuyerCode like ?", new String[]{String.valueOf(BuyerCode)}, null, null, "", null);

        // The try/finally closes the cursor even when mapping a row throws; that exception then
        // passes on to the caller.
        try {
            if (c.moveToFirst()) {
                do {
                    BuyerAccountList.add(convertFromCursorToObject(c));

                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return BuyerAccountList;
    }

    /**
     * Unlike the cursor path, this matches BuyerCode with = rather than LIKE, and it also filters
     * on Vaz. The result holds only the Nov and Bank columns.
     */
    public List<BuyerAccountInfoViewModel> getBuyerTransByBuyerCode(String BuyerCode) {
        List<BuyerAccountInfoViewModel> buyerAccountInfoList = new ArrayList<BuyerAccountInfoViewModel>();

        From query = new Select("BuyerAccountInfo.Nov as Nov , BuyerAccountInfo.Bank as Bank")
                .from(BuyerAccountInfoDao.class)
                .where("BuyerAccountInfo.BuyerCode=?", BuyerCode)
                .where("BuyerAccountInfo.Vaz='True'");

        query.toSql();

        buyerAccountInfoList = query.execute();

        return buyerAccountInfoList;

    }

    /**
     * Reads Bank, BuyerCode, Id, Nov and Vaz by column name, so the order of allColumns does not
     * matter here.
     */
    private BuyerAccountInfo convertFromCursorToObject(Cursor c) {
        BuyerAccountInfo dnode = new BuyerAccountInfo();

        dnode.setBank(c.getString(c.getColumnIndex("Bank")));
        dnode.setBuyerCode(c.getString(c.getColumnIndex("BuyerCode")));
        dnode.setId(c.getString(c.getColumnIndex("Id")));
        dnode.setNov(c.getString(c.getColumnIndex("Nov")));
        dnode.setVaz(c.getString(c.getColumnIndex("Vaz")));

        return dnode;
    }

}
