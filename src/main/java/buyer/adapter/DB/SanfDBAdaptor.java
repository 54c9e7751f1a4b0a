/*
 * Reads the Sanf table into Sanf objects and builds map points (PersonnelPoints) for buyers that
 * have coordinates, joining Buyer with sanf to get a category name and color. getPointsOfBuyer
 * chooses between two queries via VisionUtil.isCouldDistributer(context): one reaches buyers
 * through Orders in an attached database aliased VisionW and Khoroj, the other filters Buyer by
 * Masir. The context given to the constructor is used only for that check.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import direction.classes.PersonnelPoints;

import java.util.ArrayList;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.Sanf;

import vision.application.MyApplication;

public class SanfDBAdaptor {
    private static final String DATABASE_TABLE = "Sanf";
    /**
     * convertFromCursorToObject reads CodeSF at index 0 and NameSF at index 1, matching this
     * order.
     */
    private static String[] allColumns = {
            "CodeSF",
            "NameSF"};
    private Context context;

    public SanfDBAdaptor(Context ctx) {
        this.context = ctx;
    }

    public ArrayList<Sanf> selectAll() {
        ArrayList<Sanf> mArrayList = new ArrayList<>();
        Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, null, null, null, null,
                null);
        if (mCursor.moveToFirst()) {
            do {
                Sanf mBuyer = new Sanf();
                mArrayList.add(convertFromCursorToObject(mCursor));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return mArrayList;
    }

    private Sanf convertFromCursorToObject(Cursor mCursor) {
        Sanf sanf = new Sanf();
        sanf.setCodeSf(mCursor.getInt(0));
        sanf.setNameSf(mCursor.getString(1));
        return sanf;
    }

    /**
     * Expects the column order of the point queries: Long(0), Lat(1), Tblo(2), NameSF(3),
     * Color(4), Name(5). Date takes Tblo, Time takes NameSF with " - " in front, Title takes Name,
     * and Color is not read.
     */
    private PersonnelPoints convertFromCursorToObjectBuyerPoints(Cursor mCursor) {
        PersonnelPoints points = new PersonnelPoints();
        points.Date = mCursor.getString(2);
        points.Time = " - " + mCursor.getString(3);
        points.Lat = mCursor.getString(1);
        points.Lng = mCursor.getString(0);
        points.Title = mCursor.getString(5);

        return points;
    }


    public ArrayList<PersonnelPoints> getPointsOfBuyer(int masir) {


        // Attaches the file at the handle's own path under the alias VisionW, so the distributor
        // query can name VisionW.[Orders]; the path is passed as a bind argument.
        String[] aa = {MyApplication.getActiveAndroid().getPath()};

        MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", aa);

        String query;
        if (VisionUtil.isCouldDistributer(context)) {
            // Selects buyers on orders whose MSNO equals a Khoroj NOKH matching masir; grouping by
            // Buyer.id collapses a buyer with several orders into one point. Inner joins drop
            // buyers with no matching sanf row, and the length > 1 checks skip empty or
            // one-character coordinates such as "0".
            query = "SELECT Buyer.Long,Buyer.Lat,Buyer.Tblo,sanf.NameSF,ifnull(sanf.[Color],'#ffffff') Color, Buyer.Name  from Buyer " +
                    " inner join VisionW.[Orders] " +
                    " on Buyer.BuyerCode=VisionW.[Orders].BuyerCode " +
                    " inner join Khoroj " +
                    " on VisionW.[Orders].[MSNO]=Khoroj.[NOKH] " +
                    " Inner Join sanf " +
                    " on sanf.codesf=buyer.codesf " +
                    " where Khoroj.[NOKH]=" + masir +
                    " and length(Buyer.long)>1 " +
                    "and length(Buyer.lat)>1 " +
                    "group by Buyer.id " +
                    "order by Buyer.id";
        } else {
            // Masir is compared as a quoted string; the left join keeps buyers with no sanf row,
            // whose color then falls back to '#ffffff'.
            query = " SELECT Buyer.Long,Buyer.Lat,Buyer.Tblo,sanf.NameSF,ifnull(sanf.[Color],'#ffffff') Color, Buyer.Name" +
                    " FROM Buyer " +
                    "left join sanf " +
                    " on sanf.codesf=buyer.codesf " +
                    " where Masir='" + masir + "' and length(Buyer.long)>1 " +
                    "and length(Buyer.lat)>1 " +
                    "order by Buyer.id";
        }


        ArrayList<PersonnelPoints> mArrayList = new ArrayList<>();
        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(query, null);
        if (mCursor.moveToFirst()) {
            do {
                mArrayList.add(convertFromCursorToObjectBuyerPoints(mCursor));
            } while (mCursor.moveToNext());
        }
        // Detaches after all rows have been read; both branches run the attach at the start, so
        // both detach here.
        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");
        mCursor.close();


        return mArrayList;
    }


    /**
     * Only Buyer and sanf are read, so no attach is needed; the code is bound as a parameter.
     * Several rows can share a BuyerCode, and none with valid coordinates gives an empty list.
     */
    public ArrayList<PersonnelPoints> getPointsOfBuyerOne(String buyerCode) {
        String query = " SELECT Buyer.Long,Buyer.Lat,Buyer.Tblo,sanf.NameSF,ifnull(sanf.[Color],'#ffffff') Color," +
                "Buyer.Name " +
                "FROM Buyer " +
                "left join sanf " +
                "on sanf.codesf=buyer.codesf " +
                "where BuyerCode=?" +
                " and length(Buyer.long)>1 " +
                "and length(Buyer.lat)>1 " +
                "order by Buyer.id";

        ArrayList<PersonnelPoints> mArrayList = new ArrayList<>();
        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(buyerCode)});
        if (mCursor.moveToFirst()) {
            do {
                mArrayList.add(convertFromCursorToObjectBuyerPoints(mCursor));
            } while (mCursor.moveToNext());
        }

        mCursor.close();

        return mArrayList;
    }


}
