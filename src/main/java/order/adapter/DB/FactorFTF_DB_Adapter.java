/*
 * Stores and reads FactorFTFDao rows through ActiveAndroid: get_FactorFTF_List returns every row
 * whose Number equals the given string, and insert copies one
 * OrderListActivity.NewFactorEzafeKosurat model into a new row.
 */
package order.adapter.DB;

import android.content.Context;

import com.activeandroid.query.Select;
import com.db.visionr.models.FactorFTFDao;

import java.util.List;

import order.pages.OrderListActivity;

import vision.classes.RegxClass;

public class FactorFTF_DB_Adapter {
    private String tag = FactorFTF_DB_Adapter.class.getSimpleName();
    private static final String DATABASE_TABLE = "FactorFTF";

    /**
     * The Context is ignored, so the adapter holds no state and any instance behaves the same.
     */
    public FactorFTF_DB_Adapter(Context _context) {
    }

    public List<FactorFTFDao> get_FactorFTF_List(String Number) {
        return new Select().from(FactorFTFDao.class).where("Number=?", Number).execute();
    }

    public void insert(OrderListActivity.NewFactorEzafeKosurat model) {
        FactorFTFDao updateFactor = new FactorFTFDao();
        // TfNumber is text in the model, so RegxClass.parseLong turns it into the long Number
        // column; TfPrice is stored under PriceSum.
        updateFactor.Number = RegxClass.parseLong(model.TfNumber);
        updateFactor.Amk = model.Amk;
        updateFactor.Sharh = model.Sharh;
        updateFactor.PriceSum = model.TfPrice;
        updateFactor.DTFM = model.DTFM;
        updateFactor.TFM = model.TFM;
        updateFactor.DTFP = model.DTFP;
        updateFactor.TFP = model.TFP;
        updateFactor.TMS = model.TMS;
        // save on a freshly constructed model inserts a new row, so calling insert twice with the
        // same model stores two rows.
        updateFactor.save();
    }

}
