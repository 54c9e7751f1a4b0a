package buyer.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionw.models.VisitPointsDao;
import com.telnoria.library.AppendLog;

import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerW;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;

public class BuyerDBAdapter1 {

    private static final String DATABASE_TABLE = "Buyer";
    /**
     * convertFromCursorToObject reads each of these columns by name, so a name must stay in this
     * list for as long as that method reads it.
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

    public BuyerDBAdapter1(Context context) {
    }

    /**
     * Returns the first row matching the code under LIKE, or null.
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

    public Buyer findBuyerWithBuyerCodeAndMasir(String buyerCode, String masir) {
        // A null or empty Masir falls back to a lookup by code alone. Visit status is then
        // computed without a Masir filter.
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
     * masir is used only for the visit status, and null lets visits on any Masir count. Atbar is
     * read as a long and then turned into text, so a stored NULL gives "0".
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
        // This runs a separate VisitPoints query for each converted row.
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
     * Returns true when at least one VisitPoints row exists for this buyer on today's date, also
     * matching Masir when one is given. Errors are logged and read as not visited.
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
     * Numeric input is taken as the code itself. Otherwise the name is looked up in TblNP, and -1
     * is returned when it is not found.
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
     * Mirrors getNpCode. Null gives "", non-numeric input is returned unchanged as a name, and a
     * numeric code is looked up, giving "" when it is not found.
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
     * Sets Send back to 0 for this buyer. Failures are only logged.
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
