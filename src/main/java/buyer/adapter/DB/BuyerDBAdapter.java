/*
 * Reads and writes buyer rows in the app's local SQLite database. It uses raw cursors from
 * MyApplication.getActiveAndroid() and ActiveAndroid Select queries on BuyerDao and
 * VisitPointsDao. Lookups go by buyer code, sometimes narrowed by Masir or Ghk, and the three find
 * methods turn a full row into a Buyer through convertFromCursorToObject, which runs a further
 * query per row through GetVisitStatus. Edited rows carry a Send flag that update and updateSended
 * set. getNp and getNpCode translate NP values between code and name through the TblNP table.
 * Several methods log a failure or return a default value rather than throw.
 */
package buyer.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerDao;
import com.db.visionw.models.VisitPointsDao;
import com.google.common.base.Objects;
import com.telnoria.library.AppendLog;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerW;
import net.teltator.model.entity.NewCustomer;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;

/**
 * The stored Context is read only by getBuyermaliat for the distributor check. Every query goes
 * through the static MyApplication handle, so the other methods work the same with a null context.
 */
public class BuyerDBAdapter {
    public static final String KEY_BUYER_CODE = "BuyerCode";
    public static final String KEY_BUYER_Name = "Name";
    public static final String KEY_BUYER_TOZIH = "Tozeh";
    public static final String KEY_BUYER_TOZIHP = "Tozehp";
    public static final String KEY_BUYER_ATBAR = "Atbar";
    public static final String KEY_BUYER_MANDEH = "Mandeh";
    public static final String KEY_BUYER_CHKNUM = "ChkNum";
    public static final String KEY_BUYER_CHK_PRICE = "ChkPrice";
    public static final String KEY_BUYER_RETURN_CHK_PRICE = "ReturnchkPrice";
    public static final String KEY_BUYER_RETURN_CHK_NUM = "ReturnChkNum";
    public static final String KEY_BUYER_Long = "Long";
    public static final String KEY_BUYER_DATE_F = "DateF";
    public static final String KEY_BUYER_OUT_NUM = "OutNum";
    public static final String KEY_BUYER_OUT_DATE = "OutDate";
    private static final String DATABASE_TABLE = "Buyer";
    /**
     * Projection used by the three find methods. convertFromCursorToObject looks up each column by
     * name, so any column it reads must also be listed here; a new Buyer field needs an entry in
     * both places.
     */
    private static String[] allColumns = {

            "AddB",
            "Atbar",
            "BuyerCode",
            "ChkNum",
            "ChkPrice",
            "CityName",
            "DateF",
            "Ghk",
            "Id",
            "Mandeh",
            "Masir",
            "Name",
            "NP",
            "Outdate",
            "OutNum",
            "ReturnChkNum",
            "ReturnChkPrice",
            "Tblo",
            "Tel",
            "Mobile",
            "TozeH",
            "Tozehp",
            "Vazk",
            "Long",
            "Lat",
            "GhkName",
            "KindName",
            "ClassName",
            "FirstName",
            "SurName",
            "SKH",
            "KindM",
            "CodeSF",
            "Fax",
            "CodeAg",
            "ComNo",
            "PostalCode",
            "TozeH",
            "Send",
            "PdaMinVisitTime",
            "ChequeCredit",
            "CommericalRole",
            "NationalCode"
    };
    public Context context;


    public BuyerDBAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the Ghk of the first row whose code matches, or 0 when no row matches. The cursor is
     * closed whether or not a row was found.
     */
    public int getGhk(String bCode) {
        int tedadFaktor = 0;
        Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE,
                new String[]{"Ghk"}, KEY_BUYER_CODE + " = ?",
                new String[]{String.valueOf(bCode)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("Ghk");
            tedadFaktor = cursor.getInt(columnIndex);
        }
        if (cursor != null)
            cursor.close();
        return tedadFaktor;
    }

    /**
     * Has no filter, so it returns whichever single row the select yields first, or null when the
     * table is empty.
     */
    public BuyerDao getBuyer() {
        return new Select().from(BuyerDao.class).executeSingle();
    }

    /**
     * True only when both Lat and Long parse as numbers above zero. When no row matches, buyer is
     * null and the resulting exception falls into the same catch, so a missing buyer, a null field
     * and unparsable text all give false. Example: Lat "35.7" and Long "51.4" give true; Lat "0"
     * gives false.
     */
    public boolean hasLocation(String buyerCode) {

        BuyerDao buyer = new Select().from(BuyerDao.class).where("BuyerCode=?", String.valueOf(buyerCode)).executeSingle();
        double lat = 0;
        double lon = 0;
        try {
            lat = Double.parseDouble(buyer.Lat);
            lon = Double.parseDouble(buyer.Long);
        }catch (Exception ex)
        {
            return false;
        }

        // A negative coordinate is treated the same as having no location.
        boolean check;
        if (lat > 0 && lon > 0)
            check = true;
        else
            check = false;

        return check;
    }

    public BuyerDao getByBuyerCode(String BuyerCode) {

        return new Select().from(BuyerDao.class).where("BuyerCode=?", String.valueOf(BuyerCode)).executeSingle();

    }

    /**
     * Returns an open cursor that the caller must close. It is moved to the first row, but it may
     * hold no rows, so callers still have to check it. Matching uses LIKE, so % and _ in the code
     * act as wildcards.
     */
    public Cursor fetchBuyerDetailsWithBuyerCode(String BuyerCode) {

        Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, new String[]{

                        KEY_BUYER_Name,
                        KEY_BUYER_TOZIH,
                        KEY_BUYER_TOZIHP,
                        KEY_BUYER_ATBAR,
                        KEY_BUYER_MANDEH,
                        KEY_BUYER_CHKNUM,
                        "Ghk",
                        KEY_BUYER_CHK_PRICE,
                        KEY_BUYER_RETURN_CHK_NUM,
                        KEY_BUYER_RETURN_CHK_PRICE,
                        KEY_BUYER_DATE_F,
                        KEY_BUYER_OUT_NUM,
                        KEY_BUYER_OUT_DATE,
                        KEY_BUYER_Long

                }, KEY_BUYER_CODE + " like ?", new String[]{String.valueOf(BuyerCode)},
                null , null, null, null);

        cursor.toString();
        if (cursor != null) {

            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * Returns the Masir of the first matching buyer. Both SQL NULL and the literal text "null"
     * become "", so callers only need an isEmpty test. The column is found through
     * getColumnName(0), which resolves to column 0, the only one selected.
     */
    public String getMasir(String buyerCode) {
        String masir = "";
        String query = "select Masir from Buyer where BuyerCode=?";
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(buyerCode)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                masir = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            }
            cursor.close();
        }
        if (masir == null || Objects.equal(masir, "null"))
            masir = "";
        return masir;
    }

    /**
     * Reads the Atbar column as a long and returns 0 when no row matches the code.
     */
    public long getBuyerEtebar(String buyerCode) {
        String query = "select " + KEY_BUYER_ATBAR + " from " + DATABASE_TABLE + " where BuyerCode=?";
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(buyerCode)});
        long etebar = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                etebar = cursor.getLong(0);
            }
            cursor.close();
        }
        return etebar;
    }

    /**
     * Reads the Maliat column, or returns 0 when no row matches. The route is added to the filter
     * only when a context is set, the user is neither kind of distributor, and the buyer has a
     * route. Example: masir "12" and code "501" give "select Maliat from Buyer where Masir=? and
     * BuyerCode=?" with args ["12","501"]. Otherwise the query is "select Maliat from Buyer where
     * BuyerCode=?".
     */
    public int getBuyermaliat(String buyerCode) {
        String masir = getMasir(buyerCode);
        String where = " where ";
        String[] arguments = {String.valueOf(buyerCode)};
        // Distributors look the buyer up without restricting to its route
        if (context != null
                && !VisionUtil.isDistributer(context)
                && !VisionUtil.isCouldDistributer(context)
                && masir != null && !masir.isEmpty()) {
            where += "Masir=? and ";
            // Arguments must follow placeholder order: Masir first, then BuyerCode.
            arguments = new String[]{masir, String.valueOf(buyerCode)};
        }
        where += "BuyerCode=?";
        String query = "select Maliat from " + DATABASE_TABLE + where;
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, arguments);
        int maliat = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                maliat = cursor.getInt(0);
            }
            cursor.close();
        }
        return maliat;
    }

    public int getBuyerCount() {
        return new Select().from(BuyerDao.class).count();
    }

    /**
     * Counts today's visit points whose buyer exists in Buyer on the same route. reasonId 1 keeps
     * only visits with ReasonId 0, 2 keeps only nonzero reasons, and any other value adds no
     * reason filter. Any exception is logged, and the method returns the count read so far, which
     * is 0 if the failure came before the read.
     */
    public int getBuyerWithVisitCount(int reasonId) {
        int count = 0;
        try {
            // The same database file is attached under the alias VisionR so the join can name
            // VisionR.Buyer; it is detached again after the count is read.
            String query = "attach database ? as VisionR;";
            String[] argument = {MyApplication.getActiveAndroid().getPath()};
            MyApplication.getActiveAndroid().execSQL(query, argument);

            String sql = "select count(*) as count1 from VisitPoints as p inner join VisionR.Buyer as b on b.BuyerCode=p.BuyerCode";

            if (reasonId > 0) {
                if (reasonId == 1)
                    sql += " and p.ReasonId=0";
                else if (reasonId == 2)
                    sql += " and p.ReasonId!=0";
            }
            // These conditions extend the inner join's ON clause, which filters like a WHERE. The
            // date is inlined from DateClass.getDate(true), the same value GetVisitStatus compares
            // against.
            sql += " and " + "p.Date='" + DateClass.getDate(true) + "' and b.masir=p.masir";
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();
            MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return count;
    }

    /**
     * Copies the contact and identity fields of newCustomer onto the row whose BuyerCode equals
     * newCustomer.getId(); name, credit and route columns are left unchanged. Failures are logged,
     * not rethrown, so a caller cannot tell that nothing was written.
     */
    public void update(NewCustomer newCustomer) {
        ContentValues cv = new ContentValues();
        cv.put("AddB", newCustomer.getAddB());
        cv.put("Tblo", newCustomer.getTblo());
        cv.put("Tel", newCustomer.getTel());
        cv.put("Mobile", newCustomer.getMobile());
        cv.put("NP", newCustomer.getNp());
        cv.put("Lat", newCustomer.getLatitude());
        cv.put("Long", newCustomer.getLongitude());
        cv.put("FirstName", newCustomer.getFirstName());
        cv.put("SurName", newCustomer.getSurname());
        cv.put("SKH", newCustomer.getSkh());
        cv.put("KindM", newCustomer.getKindM());
        cv.put("CodeSF", newCustomer.getCodeSF());
        cv.put("Fax", newCustomer.getFax());
        cv.put("CodeAg", newCustomer.getCodeAG());
        cv.put("ComNo", newCustomer.getComNO());
        cv.put("PostalCode", newCustomer.getPostalCode());
        cv.put("TozeH", newCustomer.getTozeh());
        // Send is set to -1 here. updateSended resets it to 0.
        cv.put("Send", -1);
        try {
            // getId() + "" turns the id into text for the placeholder.
            MyApplication.getActiveAndroid().update(DATABASE_TABLE, cv, KEY_BUYER_CODE + " = ?", new String[]{newCustomer.getId() + ""});
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Maps the first row matched by LIKE, or returns null. Passing a null masir makes the visit
     * status count visits on any route.
     */
    public Buyer findBuyerWithBuyerCode(String buyerCode) {

        Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE,
                allColumns,
                "BuyerCode like ?", new String[]{String.valueOf(buyerCode)},
                null, null, null, null);

        Buyer buyer = null;
        if (cursor.moveToFirst()) {
            buyer = convertFromCursorToObject(cursor, null);
        }

        cursor.close();
        return buyer;
    }

    /**
     * Same lookup as findBuyerWithBuyerCode, with an added exact match on Ghk.
     */
    public Buyer findBuyerWithBuyerCodeAndGHK(String buyerCode, String ghk) {

        Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE,
                allColumns,
                "BuyerCode like ? and Ghk = ?", new String[]{String.valueOf(buyerCode), String.valueOf(ghk)},
                null, null, null, null);

        Buyer buyer = null;
        if (cursor.moveToFirst()) {
            buyer = convertFromCursorToObject(cursor, null);
        }

        cursor.close();
        return buyer;
    }

    /**
     * The condition reduces to masir being null or empty, and in that case the route-free lookup
     * is used. Otherwise rows are filtered by route, and masir is passed on so the visit status
     * counts only visits on that route.
     */
    public Buyer findBuyerWithBuyerCodeAndMasir(String buyerCode, String masir) {
        if (masir != null && masir.isEmpty() || (masir != null && masir.equals("")) || masir == null)
            return findBuyerWithBuyerCode(buyerCode);

        Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE,
                allColumns,
                "BuyerCode like ? and Masir = ?", new String[]{String.valueOf(buyerCode), masir},
                null, null, null, null);

        Buyer buyer = null;
        if (cursor.moveToFirst()) {
            buyer = convertFromCursorToObject(cursor, masir);
        }

        cursor.close();
        return buyer;
    }

    /**
     * The cursor must sit on a row that holds every column read here; it is not moved or closed.
     * Atbar is read as a long and stored as text, so 150000 becomes "150000". TozeH is read twice,
     * into both setTozeH and setTozeh.
     */
    private Buyer convertFromCursorToObject(Cursor cursor, String masir) {
        Buyer buyer = new Buyer();
        buyer.setAddB(cursor.getString(cursor.getColumnIndex("AddB")));
        buyer.setAtbar(String.valueOf(cursor.getLong(cursor.getColumnIndex("Atbar"))));
        buyer.setBuyerCode(cursor.getString(cursor.getColumnIndex("BuyerCode")));
        buyer.setChkNum(cursor.getInt(cursor.getColumnIndex("ChkNum")));
        buyer.setChkPrice(cursor.getString(cursor.getColumnIndex("ChkPrice")));
        buyer.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
        buyer.setDateF(cursor.getString(cursor.getColumnIndex("DateF")));
        buyer.setGhk(cursor.getString(cursor.getColumnIndex("Ghk")));
        buyer.setId(cursor.getLong(cursor.getColumnIndex("Id")));
        buyer.setMandeh(cursor.getString(cursor.getColumnIndex("Mandeh")));
        buyer.setMasir(cursor.getString(cursor.getColumnIndex("Masir")));
        buyer.setName(cursor.getString(cursor.getColumnIndex("Name")));
        buyer.setNp(cursor.getString(cursor.getColumnIndex("NP")));
        buyer.setOutdate(cursor.getString(cursor.getColumnIndex("Outdate")));
        buyer.setOutNum(cursor.getInt(cursor.getColumnIndex("OutNum")));
        buyer.setReturnChkNum(cursor.getInt(cursor.getColumnIndex("ReturnChkNum")));
        buyer.setReturnChkPrice(cursor.getString(cursor.getColumnIndex("ReturnChkPrice")));
        buyer.setTblo(cursor.getString(cursor.getColumnIndex("Tblo")));
        buyer.setTel(cursor.getString(cursor.getColumnIndex("Tel")));
        buyer.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
        buyer.setTozeH(cursor.getString(cursor.getColumnIndex("TozeH")));
        buyer.setTozehp(cursor.getString(cursor.getColumnIndex("Tozehp")));
        buyer.setVazk(cursor.getString(cursor.getColumnIndex("Vazk")));
        buyer.setLong(cursor.getString(cursor.getColumnIndex("Long")));
        buyer.setLat(cursor.getString(cursor.getColumnIndex("Lat")));
        // Runs a separate VisitPoints query for each row that is mapped.
        buyer.setVisitStatus(GetVisitStatus(cursor.getString(cursor.getColumnIndex("BuyerCode")), masir));
        buyer.setGhkName(cursor.getString(cursor.getColumnIndex("GhkName")));
        buyer.setKindName(cursor.getString(cursor.getColumnIndex("KindName")));
        buyer.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
        buyer.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
        buyer.setSurName(cursor.getString(cursor.getColumnIndex("SurName")));
        buyer.setSKH(cursor.getInt(cursor.getColumnIndex("SKH")));
        buyer.setKindM(cursor.getInt(cursor.getColumnIndex("KindM")));
        buyer.setCodeSF(cursor.getInt(cursor.getColumnIndex("CodeSF")));
        buyer.setFax(cursor.getString(cursor.getColumnIndex("Fax")));
        buyer.setCodeAG(cursor.getString(cursor.getColumnIndex("CodeAg")));
        buyer.setComNO(cursor.getString(cursor.getColumnIndex("ComNo")));
        buyer.setPostalCode(cursor.getString(cursor.getColumnIndex("PostalCode")));
        buyer.setTozeh(cursor.getString(cursor.getColumnIndex("TozeH")));
        buyer.setSend(cursor.getInt(cursor.getColumnIndex("Send")));
        buyer.setPdaMinVisitTime(cursor.getInt(cursor.getColumnIndex("PdaMinVisitTime")));
        buyer.setChequeCredit(cursor.getString(cursor.getColumnIndex("ChequeCredit")));
        buyer.setCodeRole(cursor.getString(cursor.getColumnIndex("CommericalRole")));
        buyer.setNationalCode(cursor.getString(cursor.getColumnIndex("NationalCode")));
        return buyer;
    }

    /**
     * True when at least one VisitPoints row for this buyer carries today's date, with the route
     * added as a condition when masir is non-empty. Any exception is logged and treated as no
     * visit.
     */
    public boolean GetVisitStatus(String buyerCode, String masir) {
        int count = 0;
        try {
            From from = new Select().from(VisitPointsDao.class).where("BuyerCode=?", buyerCode).
                    where("Date=?", DateClass.getDate(true));
            if (masir != null && !masir.equals("")) {
                from = from.where("Masir=?", masir);
            }

            count = from.count();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return count > 0;
    }

    /**
     * Writes only the Lat and Long values of buyerdao onto the row with the matching BuyerCode, as
     * text. The Send flag is not changed here, and failures are only logged.
     */
    public void set_sent(BuyerW buyerdao) {
        try {
            String qury = "Update " + DATABASE_TABLE + " set lat = ?, long = ? where BuyerCode = ?";

            MyApplication.getActiveAndroid().execSQL(qury, new Object[]{String.valueOf(buyerdao.getLat()),
                    String.valueOf(buyerdao.getLong()), String.valueOf(buyerdao.getBuyerCode())});

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Text that is already numeric is parsed and returned with no lookup, so "7" gives 7. A name
     * is looked up in TblNP, and -1 means no row had that NameN.
     */
    public int getNpCode(String npName) {
        if (RegxClass.isNumeric(npName)){
            return RegxClass.parseInt(npName);
        }
        String query = "SELECT " + "CodeN" + " FROM " + "TblNP" + " where NameN=?";
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(npName)});
        int success = -1;
        if (cursor.moveToFirst()) {
            success = cursor.getInt(0);
        }
        cursor.close();
        return success;
    }

    /**
     * The reverse of getNpCode: null gives "", and non-numeric text is returned as it stands, as
     * if it were already a name. A numeric code is looked up in TblNP, and "" is returned when no
     * row has that CodeN.
     */
    public String getNp(String npCode) {
        if (npCode == null)
            return "";
        if (RegxClass.isNumeric(npCode) == false) {
            return npCode;
        }
        String query = "SELECT " + "NameN" + " FROM " + "TblNP" + " where CodeN=?";
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{npCode});
        String success = "";
        if (cursor.moveToFirst()) {
            success = cursor.getString(0);
        }
        cursor.close();
        return success;
    }

    /**
     * Matches the code exactly rather than with LIKE. An unknown code updates no row and raises
     * nothing, and errors are only logged.
     */
    public void updateSended(String buyerCode) {
        ContentValues cv = new ContentValues();
        cv.put("Send", 0);
        try {
            MyApplication.getActiveAndroid().update("Buyer", cv, "BuyerCode = ?", new String[]{buyerCode});
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }
}
