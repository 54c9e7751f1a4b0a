/*
 * Looks up Path records from the local database, either by joining buyer rows to masir rows or by
 * grouping BuyerOutStandingDao rows, and reads single Masir columns by CodeM. Each list search
 * builds a parameterised WHERE clause from the filter Path's CodeM and NameM and runs it through
 * MyApplication.getActiveAndroid().rawQuery. Each row is then mapped by the
 * convertFromCursorToObject overload whose column names match the aliases that query selects.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerOutStandingDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.Path;

import vision.application.MyApplication;

public class PathSelectDBAdabter {

	public PathSelectDBAdabter(Context _context) {

	}
	/**
	 * Returns Path rows for buyers on masir rows whose IsTour is '1'; on any exception it logs it
	 * and returns the rows gathered so far, usually an empty list.
	 */
	public List<Path> searchSuperVisor(Path _path, String codeV, int Offset, int limit, boolean showBuyers) {
		String where = "";
		List<String> args = new ArrayList<String>();

		List<Path> result = new ArrayList<Path>();

		try {

			// The filter's CodeM is matched as a substring of the buyer code, not the masir code.
			// A null CodeM or NameM throws here and ends in the catch with an empty result.
			if (!_path.getCodeM().equals("")) { // Path Code
				where = "b.BuyerCode like ? ";
				args.add("%" + _path.getCodeM() + "%");
			}
			if (!_path.getNameM().equals("")) { // Path Name
				if (where.length() > 0) {
					where += " and ";
				}
				where += " (";
				// Every space-separated word must appear in b.Name: "ab cd" yields " (b.Name like
				// ? and b.Name like ?)" with one argument per word, each being '%' + the word
				// after UnicodeConvertor.convertshapedStr + '%'.
				String[] s = _path.getNameM().split(" ");
				String NM = "";
				for (int j = 0; j < s.length; j++) {
					if (s[j] != null) {
						NM += "b.Name like ?";
						args.add("%" + UnicodeConvertor.convertshapedStr(s[j].trim()) + "%");
						if (j != s.length - 1) {
							NM += " and ";
						}
					}
				}
				where += NM + ")";
			}
			// The IsTour condition is always appended, so the WHERE clause is never empty even
			// when the filter is blank.
			if (where.length() > 0) {
				where += " and ";
			}
            where += "  (m.IsTour = '1' )";

            String selectQuery = "select m.codem as codem, m.namem as namem, m.tozeh as tozeh, b.buyercode as buyercode, b.name as buyername from buyer b inner join masir m on b.masir = m.codem where " + where;
            // With showBuyers each buyer is its own row, sorted by numeric buyer code; otherwise
            // rows collapse to one per masir code via group by and are sorted numerically by that
            // code.
            if (showBuyers)
                selectQuery += " order  by cast(b.buyercode as int)";
            else
                selectQuery += " group by m.codem order  by cast(m.codem as int)";
			// A limit of zero or less turns paging off and returns every match; otherwise SQLite's
			// "limit offset,count" form applies.
			if (limit > 0)
				selectQuery += " limit " + Offset + "," + limit;

			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, args.toArray(new String[args.size()]));
			if (cursor.moveToFirst()) {
				do {
					Path pathobj = new Path();
                    pathobj = convertFromCursorToObject(cursor, showBuyers);
					result.add(pathobj);

				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}
		return result;
	}

	/**
	 * Same filter, ordering and mapping as searchSuperVisor, but also restricted to rows whose
	 * m.CodeV equals codeV.
	 */
	public List<Path> search(Path _path, String codeV, int Offset, int limit, boolean showBuyers) {
		String where = "";
		List<String> args = new ArrayList<String>();

		List<Path> result = new ArrayList<Path>();

		try {

			if (!_path.getCodeM().equals("")) { // Path Code
				where = "b.BuyerCode like ? ";
				args.add("%" + _path.getCodeM() + "%");
			}
			if (!_path.getNameM().equals("")) { // Path Name
				if (where.length() > 0) {
					where += " and ";
				}
				where += " (";
				String[] s = _path.getNameM().split(" ");
				String NM = "";
				for (int j = 0; j < s.length; j++) {
					if (s[j] != null) {
						NM += "b.Name like ?";
						args.add("%" + UnicodeConvertor.convertshapedStr(s[j].trim()) + "%");
						if (j != s.length - 1) {
							NM += " and ";
						}
					}
				}
				where += NM + ")";
			}
			// codeV is written into the SQL text itself rather than bound as an argument, so it
			// must already be a valid SQL value such as a number; the branch only decides whether
			// a leading " and " is needed.
			if (where.length() > 0){
                where += " and m.CodeV = " + codeV;
            }else
                where += "m.CodeV = " + codeV;
            where += "  and (m.IsTour = '1' )";

            String selectQuery = "select m.codem as codem, m.namem as namem, m.tozeh as tozeh, b.buyercode as buyercode, b.name as buyername from buyer b inner join masir m on b.masir = m.codem where " + where;
            if (showBuyers)
                selectQuery += " order  by cast(b.buyercode as int)";
            else
                selectQuery += " group by m.codem order  by cast(m.codem as int)";
			if (limit > 0)
				selectQuery += " limit " + Offset + "," + limit;

			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, args.toArray(new String[args.size()]));
			if (cursor.moveToFirst()) {
				do {
					Path pathobj = new Path();
                    pathobj = convertFromCursorToObject(cursor, showBuyers);
					result.add(pathobj);

				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}
		return result;
	}

	/**
	 * Searches BuyerOutStandingDao rows and matches CodeM and each NameM word against its own
	 * CodeM and NameM columns. These checks sit outside the try, so a null CodeM or NameM throws
	 * out of this method.
	 */
	public List<Path> search(Path _path, int Offset, int limit) {
		String where = "";
		List<String> args = new ArrayList<String>();

		List<Path> result = new ArrayList<Path>();

		if (!_path.getCodeM().equals("")) { // Path Code
			where = "CodeM like ? ";
			args.add("%" + _path.getCodeM() + "%");
		}
		if (!_path.getNameM().equals("")) { // Path Name
			if (where.length() > 0) {
				where += " and ";
			}
			where += " (";
			String[] s = _path.getNameM().split(" ");
			String NM = "";
			for (int j = 0; j < s.length; j++) {
				if (s[j] != null) {
					NM += "NameM like ?";
					args.add("%" + UnicodeConvertor.convertshapedStr(s[j].trim()) + "%");
					if (j != s.length - 1) {
						NM += " and ";
					}
				}
			}
			where += NM + ")";
		}
		// Rows are grouped by NameM with MD summed per group; passing the builder's getArguments()
		// to rawQuery keeps the arguments in step with the placeholders in toSql().
		From from = new Select("BuyerCode", "BuyerName", "CodeM", "NameM", "sum(MD) AS MD").from(BuyerOutStandingDao.class).where(where, args.toArray()).groupBy("NameM").orderBy("CodeM")
				.offset(Offset).limit(limit);
		String selectQuery = from.toSql();

		try {
			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, from.getArguments());
			if (cursor.moveToFirst()) {
				do {
					Path pathobj = new Path();
					pathobj = convertFromCursorToObject(cursor);
					result.add(pathobj);

				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}
		return result;
	}

	/**
	 * Returns the OrderRadius of the first matching Masir row as text, or an empty string if none
	 * matches; a null Codem becomes the text "null" through String.valueOf.
	 */
	public String get_dis(String Codem) {
		String result = "";
		String query = "select OrderRadius from Masir where CodeM=?";
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(Codem)});
		if (cursor.moveToFirst()) {
			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}

	public String getPathName(String Codem) {
		String result = "";
		String query = "select NameM from Masir where CodeM=?";
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(Codem)});
		if (cursor.moveToFirst()) {
			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}

    /**
     * Maps a row from the join queries by their lowercase aliases. With showBuyers, NameM becomes
     * the masir name, a newline, then the buyer code and name, for example "R1\n105 Shop", and
     * BuyerCode is filled.
     */
    private Path convertFromCursorToObject(Cursor cursor, boolean showBuyers) {
        Path path = new Path();
        path.setCodeM(cursor.getString(cursor.getColumnIndex("codem")));
        path.setNameM(cursor.getString(cursor.getColumnIndex("namem")));
        if (showBuyers) {
            path.setNameM(path.getNameM() + "\n" + cursor.getString(cursor.getColumnIndex("buyercode")) + " " + cursor.getString(cursor.getColumnIndex("buyername")));
            path.setBuyerCode(cursor.getString(cursor.getColumnIndex("buyercode")));
        }
        path.setTozeh(cursor.getString(cursor.getColumnIndex("tozeh")));
        return path;
    }

    /**
     * Maps a row from the grouped BuyerOutStandingDao query, taking Mandeh from the summed MD
     * alias; Tozeh is set to an empty string because that query selects no such column.
     */
    public Path convertFromCursorToObject(Cursor cursor) {
		Path path = new Path();
		path.setMandeh(cursor.getString(cursor.getColumnIndex("MD")));
		path.setCodeM(cursor.getString(cursor.getColumnIndex("CodeM")));
		path.setNameM(cursor.getString(cursor.getColumnIndex("NameM")));
		path.setBuyerCode(cursor.getString(cursor.getColumnIndex("BuyerCode")));
		path.setBuyerName(cursor.getString(cursor.getColumnIndex("BuyerName")));
		path.setTozeh("");
		return path;
	}

}
