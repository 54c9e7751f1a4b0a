/*
 * Loads the CodeT and NameT columns of the Moen table, sorted by CodeT, into Moen objects for a
 * spinner, placing first a synthetic entry with code "0" and the localized "all" label.
 */
package product.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.teltator.model.entity.Moen;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class MoenDBAdapter {
    private static final String DATABASE_TABLE = "Moen";

    private Context context;

    public MoenDBAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * The order of this array fixes the column indexes 0 and 1 that convertFromCursorToObject
     * reads.
     */
    static String[] allColumns = {"CodeT", "NameT"};

    public ArrayList<Moen> selectAllForSpinner() {
        ArrayList<Moen> list = new ArrayList<Moen>();
        // This entry is added before any table row, so it is always at index 0, even when the
        // table is empty.
        Moen moen = new Moen();
        moen.setCodeT("0");
        moen.setNameT(context.getResources().getString(R.string.all));
        list.add(moen);

        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, null, null, null, null, "CodeT");
        if (cursor.moveToFirst()) {
            do {
                Moen moen1 = new Moen();
                moen1 = convertFromCursorToObject(cursor);
                list.add(moen1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    private Moen convertFromCursorToObject(Cursor cursor) {
        Moen moen = new Moen();
        moen.setCodeT(cursor.getString(0));
        moen.setNameT(cursor.getString(1));

        return moen;

    }


}
