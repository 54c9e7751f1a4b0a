/*
 * Searches factorf rows of CycleType 'D' joined to khoroj on msno = nokh, with an optional buyer
 * code or name filter, ordering and paging, and turns each row into a Path. When isRighter is true
 * it returns one row per factorf record, ordered by numeric buyer code, with buyer details
 * attached. Otherwise it groups by nokh and orders by its numeric value.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.Path;

import vision.application.MyApplication;

public class KhorojListDBAdabter {


    public KhorojListDBAdabter(Context context) {

    }

    public List<Path> search(Path path, String visitorCode, int startlimit, int offsetlimit, boolean isRighter) {
        List<Path> pathList = new ArrayList<Path>();
        String whereSql = "";
        List<String> whereArgs = new ArrayList<String>();
        try {

            if (!path.getCodeM().equals("")) {
                whereSql = "b.BuyerCode like ? ";
                whereArgs.add("%" + path.getCodeM() + "%");
            }
            // The name is split on single spaces, and every piece must match, joined by and. "ali
            // reza" gives "(b.BuyerName like ? and b.BuyerName like ?)" with "%ali%" and "%reza%".
            // A double space gives an empty piece bound as "%%", which matches any non-null name.
            if (!path.getNameM().equals("")) {
                whereSql = (whereSql.length() > 0 ? whereSql + " and " : whereSql) + " (";
                String tempWhere = "";
                String[] names = path.getNameM().split(" ");
                for (int i = 0; i < names.length; i++) {
                    if (names[i] != null) {
                        tempWhere += "b.BuyerName like ?";
                        whereArgs.add("%" + UnicodeConvertor.convertshapedStr(names[i].trim()) + "%");
                        if (i != names.length - 1) {
                            tempWhere += " and ";
                        }
                    }
                }
                whereSql += tempWhere + ")";
            }

            String query = "select m.nokh as nokh, m.tozih as tozih, b.buyercode as buyercode, b.buyername as buyername, b.number as number";
            query += " from factorf b inner join khoroj m on b.msno = m.nokh where b.CycleType = 'D' ";
            // The base query already has a where clause, so the filter is added with "and".
            query += whereSql.length() > 0 ? "and " + whereSql : whereSql;

            if (isRighter) {
                query += " order  by cast(b.buyercode as int)";
            } else {
                query += " group by m.nokh order  by cast(m.nokh as int)";
            }

            // Paging is added only when offsetlimit is positive. For example, 20 and 10 give "
            // limit 20,10", which skips 20 rows and returns the next 10.
            query += offsetlimit > 0 ? " limit " + startlimit + "," + offsetlimit : "";

            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, whereArgs.toArray(new String[0]));
            if (cursor.moveToFirst()) {
                do {
                    Path mPath = new Path();
                    mPath = convertFromCursorToObject(cursor, isRighter);
                    pathList.add(mPath);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            // Errors are logged, and the paths collected so far are returned.
            AppendLog.appendLogForce(e);
        }

        return pathList;
    }

    /**
     * Columns are read by their aliases, so the column order in the query does not matter. With
     * isRighter, a newline, the buyer code and the buyer name are appended to NameM, and BuyerCode
     * and OrderNum are filled in.
     */
    private Path convertFromCursorToObject(Cursor c, boolean isRighter) {
        Path aPath = new Path();
        aPath.setCodeM(c.getString(c.getColumnIndex("nokh")));
        aPath.setNameM(c.getString(c.getColumnIndex("tozih")));
        if (isRighter) {
            aPath.setNameM(aPath.getNameM() +
                    "\n" +
                    c.getString(c.getColumnIndex("buyercode")) +
                    " " +
                    c.getString(c.getColumnIndex("buyername")));
            aPath.setBuyerCode(c.getString(c.getColumnIndex("buyercode")));
            aPath.setOrderNum(c.getLong(c.getColumnIndex("number")));
        }
        return aPath;
    }
}
