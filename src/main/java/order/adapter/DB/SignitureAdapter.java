/*
 * Writes and reads the Sign text stored against an order number in the Signiture table.
 */
package order.adapter.DB;

import android.content.ContentValues;
import android.content.Context;

import com.activeandroid.query.Select;
import com.db.visionw.models.SignitureDao;

import vision.application.MyApplication;

public class SignitureAdapter {
    private Context context;

    public SignitureAdapter(Context context_) {
        context = context_;
    }

    /**
     * Adds a new row without checking for an existing one, so two calls for one order leave two
     * rows; returns the insert call's result.
     */
    public long insertSigniture(String order_num,String sign){
        ContentValues newValues = new ContentValues();
        newValues.put("OrderNum", order_num);
        newValues.put("Sign", sign);
        return MyApplication.getActiveAndroid().insert("Signiture",null,newValues);
    }

    /**
     * The order number goes into the SQL text while sign is bound; when no row has that order
     * number, nothing changes and nothing is inserted.
     */
    public void updateSigniture(long order_num,String sign){
        MyApplication.getActiveAndroid().execSQL("Update Signiture set Sign = ? where OrderNum = " + order_num, new Object[]{sign});
    }

    /**
     * Returns the Sign of one matching row, or an empty string when there is none.
     */
    public String getSigniture(int order_num){
        SignitureDao model = new Select().from(SignitureDao.class).where("OrderNum=?", order_num).executeSingle();

        if (model != null) {
            return model.Sign;
        } else {
            return "";
        }
    }
}
