/*
 * Reads and writes rows of the NewCustomer table through the database handle from
 * MyApplication.getActiveAndroid(), turning rows into NewCustomer objects and back. insert adds or
 * overwrites a row depending on the object's id; the list queries sort by CodeF as a number, then
 * ServerId, then _id; and convertFromCursorToObject reads columns by position, so it relies on the
 * order of allColumns. The Sent column tracks upload state: update_sent sets it to 1,
 * getUnsentCount counts rows not equal to 1, and update only changes rows whose Sent is 0 or null.
 * City and Masir lookups use ActiveAndroid's Select builder, and instances hold no state.
 */
package buyer.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.db.visionr.models.CityDao;
import com.db.visionr.models.MasirDao;
import com.db.visionw.models.NewCustomerDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.NewCustomer;

import vision.application.MyApplication;
import vision.classes.RegxClass;

public class NewCustomerDBAdaptor {
    private static final String DATABASE_TABLE = "NewCustomer";
    /**
     * Order matters: convertFromCursorToObject reads by index (for example 22 is ServerId, 28
     * AccountNumber, 29 GHK), so inserting or reordering an entry shifts every later index.
     */
    private static String[] allColumns = {
            "_id",
            "FirstName",
            "Surname",
            "SKH",
            "AddB",
            "KindM",
            "CodeSF",
            "NameSF",
            "Tblo",
            "Tel",
            "Fax",
            "Mobile",
            "CodeAG",
            "ComNO",
            "PostalCode",
            "NP",
            "Tozeh",
            "Sent",
            "Latitude",
            "Longitude",
            "Time",
            "Date",
            "ServerId",
            "Vaz",
            "CityCode",
            "CodeF",
            "NameF",
            "MasirCode",
            "AccountNumber",
            "GHK"
    };

    public NewCustomerDBAdaptor(Context ctx) {
    }

    public NewCustomerDBAdaptor() {
    }


    /**
     * Returns the new row id when inserting or the number of rows changed when updating, and 0
     * when an exception is logged. ServerId, CityCode, CodeF, NameF, MasirCode and GHK are not
     * written here, so an update leaves their stored values as they were.
     */
    public long insert(NewCustomer newCustomer) {
        ContentValues cv = new ContentValues();
        cv.put("FirstName", newCustomer.getFirstName());
        cv.put("Surname", newCustomer.getSurname());
        cv.put("SKH", newCustomer.getSkh());
        cv.put("AddB", newCustomer.getAddB());
        cv.put("KindM", newCustomer.getKindM());
        cv.put("CodeSF", newCustomer.getCodeSF());
        cv.put("NameSF", newCustomer.getNameSF());
        cv.put("Tblo", newCustomer.getTblo());
        cv.put("Tel", newCustomer.getTel());
        cv.put("Fax", newCustomer.getFax());
        cv.put("Mobile", newCustomer.getMobile());
        cv.put("CodeAG", newCustomer.getCodeAG());
        cv.put("ComNO", newCustomer.getComNO());
        cv.put("PostalCode", newCustomer.getPostalCode());
        cv.put("NP", newCustomer.getNp());
        cv.put("Tozeh", newCustomer.getTozeh());
        cv.put("Sent", newCustomer.getSent());
        cv.put("Latitude", newCustomer.getLatitude());
        cv.put("Longitude", newCustomer.getLongitude());
        cv.put("Time", newCustomer.getTime());
        cv.put("Date", newCustomer.getDate());

        cv.put("AccountNumber", newCustomer.getAccountNumbers());
        // Vaz is written as 1 whatever the object holds; update() is the path that stores other
        // Vaz values.
        cv.put("Vaz", 1);


        long result = 0;
        try {
            // An id of -1 marks a customer not yet stored; any other id overwrites the row with
            // that _id.
            if (newCustomer.getId() != -1) {
                String selectionArgs[] = {String.valueOf(newCustomer.getId())};
                result = MyApplication.getActiveAndroid().update(DATABASE_TABLE, cv, "_id = ?", selectionArgs);
            } else {
                result = MyApplication.getActiveAndroid().insert(DATABASE_TABLE, null, cv);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller only sees the result stay 0.
            AppendLog.appendLogForce(e);
        }
        return result;
    }

    /**
     * Sorting casts CodeF to integer so that, for example, "10" comes after "9" instead of before
     * it. An empty table gives an empty list because moveToFirst returns false.
     */
    public ArrayList<NewCustomer> selectAll() {
        ArrayList<NewCustomer> mArrayList = new ArrayList<>();
        Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, null, null, null, null,
                "cast(CodeF as integer) asc," +
                        "ServerId asc," +
                        "_id asc");
        if (mCursor.moveToFirst()) {
            do {
                NewCustomer mBuyer = new NewCustomer();
                mArrayList.add(convertFromCursorToObject(mCursor));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return mArrayList;
    }
  
    /**
     * Builds a WHERE clause from the non-empty FirstName, Surname and Tblo values, each as a
     * substring LIKE joined with "and". Example: FirstName "Ali", Surname "", Tblo "12" gives
     * "FirstName like ? and Tblo like ?" with args "%Ali%" and "%12%". If all three are empty the
     * clause stays "" and no filter is applied. A null field throws on equals, is logged, and an
     * empty list is returned.
     */
    public ArrayList<NewCustomer> search(NewCustomer newCustomer) {
        ArrayList<NewCustomer> mArrayList = new ArrayList<>();
        String condition = "";
        List<String> args = new ArrayList<>();
        try {
            // Records whether a clause already exists, so later terms are appended with " and "
            // rather than replacing it.
            boolean flag = false;
            if (!newCustomer.getFirstName().equals("")) {
                condition = "FirstName like ?";
                args.add("%" + newCustomer.getFirstName() + "%");
                flag = true;
            }
            if (!newCustomer.getSurname().equals("")) {
                if (!flag) {
                    condition = "Surname like ?";
                    flag = true;
                } else
                    condition += " and Surname like ?";
                args.add("%" + newCustomer.getSurname() + "%");
            }
            if (!newCustomer.getTblo().equals("")) {
                if (!flag) {
                    condition = "Tblo like ?";
                    flag = true;
                } else
                    condition += " and Tblo like ?";
                args.add("%" + newCustomer.getTblo() + "%");
            }
            // The leading true requests distinct rows; the args array holds one entry per "?" in
            // the same order as the clauses.
            Cursor mCursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, allColumns, condition,
                    args.toArray(new String[0]), null,
                    null,
                    "cast(CodeF as integer) asc," +
                            "ServerId asc," +
                            "_id asc", null);
            if (mCursor.moveToFirst()) {
                do {
                    NewCustomer mBuyer = new NewCustomer();
                    mArrayList.add(convertFromCursorToObject(mCursor));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return mArrayList;
    }

    /**
     * Returns a new, empty NewCustomer rather than null when no row has this id, so callers must
     * check its fields to tell a miss.
     */
    public NewCustomer findById(long id) {
        NewCustomer newCustomer = new NewCustomer();
        Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, "_id = " + id, null, null,
                null,
                "cast(CodeF as integer) asc," +
                        "ServerId asc," +
                        "_id asc");
        if (mCursor.moveToFirst()) {
            newCustomer = convertFromCursorToObject(mCursor);
        }
        mCursor.close();
        return newCustomer;
    }

    /**
     * True only when at least one row was removed; a thrown exception is logged and gives false.
     */
    public boolean delete(int rowId) {
        boolean result = false;
        try {
            result = MyApplication.getActiveAndroid().delete(DATABASE_TABLE, "_id = " + rowId, null) > 0;
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return result;
    }

    /**
     * Stops at the first customer whose delete returns false and reports false; rows already
     * deleted stay deleted. An empty list returns true.
     */
    public boolean delete(List<NewCustomer> list) {
        boolean result = true;
        for (int i = 0; i < list.size(); i++) {
            result = delete(list.get(i).getId());
            if (!result) {
                return result;
            }
        }
        return result;

    }

    public void update_sent(int id) {
        MyApplication.getActiveAndroid().execSQL("Update NewCustomer set [Sent] = 1 where _id = " + id);
    }

    /**
     * True only when the row exists and its sent value is exactly 1; a missing row, a null or 0
     * value (null reads as 0 through getInt) or any other number gives false.
     */
    public boolean get_satate(int id) {
        Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                new String[]{"sent"}, "_id = " + id,
                null, null, null,
                "cast(CodeF as integer) asc," +
                        "ServerId asc," +
                        "_id asc");
        boolean state = false;
        if (mCursor.moveToFirst() && mCursor.getInt(0) != 0) {
            if (mCursor.getInt(0) == 1) {
                state = true;
            }
        }
        mCursor.close();
        return state;
    }

    /**
     * Column indexes follow allColumns; Latitude and Longitude at 18 and 19 default to "0" when
     * null or empty, and Sent at 17 is read as a string and passed through RegxClass.parseInt.
     */
    private NewCustomer convertFromCursorToObject(Cursor mCursor) {
        NewCustomer Customer = new NewCustomer();
        Customer.setId(mCursor.getInt(0));
        Customer.setServerId(mCursor.getInt(22));
        Customer.setVaz(mCursor.getInt(23));
        Customer.setCityCode(mCursor.getLong(24));
        Customer.setCodeF(mCursor.getLong(25));
        Customer.setNameF(mCursor.getString(26));
        Customer.setMasirCode(mCursor.getString(27));
        Customer.setFirstName(mCursor.getString(1));
        Customer.setSurname(mCursor.getString(2));
        Customer.setSkh(mCursor.getInt(3));
        Customer.setAddB(mCursor.getString(4));
        Customer.setKindM(mCursor.getInt(5));
        Customer.setCodeSF(mCursor.getInt(6));
        Customer.setNameSF(mCursor.getString(7));
        Customer.setTblo(mCursor.getString(8));
        Customer.setTel(mCursor.getString(9));
        Customer.setFax(mCursor.getString(10));
        Customer.setMobile(mCursor.getString(11));
        Customer.setCodeAG(mCursor.getString(12));
        Customer.setComNO(mCursor.getString(13));
        Customer.setPostalCode(mCursor.getString(14));
        Customer.setNp(mCursor.getInt(15));
        Customer.setTozeh(mCursor.getString(16));
        Customer.setSent(RegxClass.parseInt(mCursor.getString(17)));
        Customer.setTime(mCursor.getString(20));
        Customer.setDate(mCursor.getString(21));
        Customer.setAccountNumbers(mCursor.getString(28));
        if (mCursor.getString(18) == null || mCursor.getString(18).equals(""))
            Customer.setLatitude("0");
        else
            Customer.setLatitude(mCursor.getString(18));
        if (mCursor.getString(19) == null || mCursor.getString(19).equals(""))
            Customer.setLongitude("0");
        else
            Customer.setLongitude(mCursor.getString(19));
        Customer.setGhk(mCursor.getInt(29));
        return Customer;
    }

    /**
     * In SQL a null Sent makes "sent != 1" null rather than true, so rows with a null Sent are not
     * counted, while values such as 0 or 2 are.
     */
    public int getUnsentCount() {
        String sql = "select count(*) as cnt from "+DATABASE_TABLE+" where sent != 1";
        int res = 0;
        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(sql, null);
        if (mCursor.moveToFirst()) {
            res = mCursor.getInt(0);
        }
        mCursor.close();
        return res;
    }

    /**
     * Removes every row of the table mapped by NewCustomerDao in one statement.
     */
    public void deleteCustomers(){
        new Delete().from(NewCustomerDao.class).execute();
    }

    /**
     * Counts only rows whose Sent equals 0, which is narrower than getUnsentCount's "not equal to
     * 1" test.
     */
    public int unsentCount(){
        return new Delete().from(NewCustomerDao.class).where("Sent=?",0).count();
    }


    /**
     * Overwrites the row's fields from customer together with the vaz, city code, masir code and
     * GHK passed in. The "Sent=? or Sent is null" condition with arg "0" leaves rows already sent
     * untouched. NameSF, Time, Date, AccountNumber and Sent are not written, and errors are only
     * logged.
     */
    public void update(NewCustomer customer, int vaz, long codeC, String masirCode, int ghk) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("AddB", customer.getAddB());
        contentValues.put("CityCode", codeC);
        contentValues.put("MasirCode", masirCode);
        contentValues.put("GHK", ghk);
        contentValues.put("ServerId", Long.valueOf(customer.getServerId()));
        contentValues.put("FirstName", customer.getFirstName());
        contentValues.put("SurName", customer.getSurname());
        contentValues.put("SKH", customer.getSkh());
        contentValues.put("KindM", customer.getKindM());
        contentValues.put("CodeSF", customer.getCodeSF());
        contentValues.put("Tblo", customer.getTblo());
        contentValues.put("Tel", customer.getTel());
        contentValues.put("Fax", customer.getFax());
        contentValues.put("Mobile", customer.getMobile());
        contentValues.put("CodeAG", customer.getCodeAG());
        contentValues.put("ComNo", customer.getComNO());
        contentValues.put("PostalCode", customer.getPostalCode());
        contentValues.put("Tozeh", customer.getTozeh());
        contentValues.put("NP", customer.getNp());
        contentValues.put("CodeF", customer.getCodeF());
        contentValues.put("Latitude", customer.getLatitude());
        contentValues.put("Longitude", customer.getLongitude());
        contentValues.put("NameF", customer.getNameF());
        contentValues.put("Vaz", vaz);
        try {
            String selectionArgs[] = {String.valueOf(customer.getId()), String.valueOf(0)};
            MyApplication.getActiveAndroid().update("NewCustomer", contentValues, "_id = ? and ( Sent=? or Sent is null )", selectionArgs);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Applies update() to each customer with the same vaz, city, masir and GHK values, as separate
     * statements; an empty list does nothing.
     */
    public void update_accept(List<NewCustomer> customers, int vaz, long codeC, String masirCode, int ghk) {
        if (customers.size() > 0) {
            List<Integer> buyer_idList = new ArrayList<>();
            for (NewCustomer customer : customers) {
                buyer_idList.add(customer.getId());
                update(customer, vaz, codeC, masirCode, ghk);
            }
        }
    }

    public List<CityDao> fetchCity() {
        return new Select().from(CityDao.class).execute();
    }

    /**
     * Returns only Masir rows whose CodeV matches the argument; fetchMasirAll returns them
     * unfiltered.
     */
    public List<MasirDao> fetchMasir(long CodeV) {
        return new Select().from(MasirDao.class).where("CodeV=?", CodeV).execute();
    }

    public List<MasirDao> fetchMasirAll() {
        return new Select().from(MasirDao.class).execute();
    }


}
