/*
 * Builds a summary of one order's product lines for display. Each call opens order adapters over
 * the stored context, loads either the temporary line list or a stored return group, and totals
 * quantities, prices, taxes and discounts. When the order is treated as a final invoice and its
 * invoice row exists, factor-level discounts and extra or deduction charges are added.
 * getViewForList runs the same steps as getView.
 */
package cynodor.adapter.DB;

import android.content.Context;

import com.activeandroid.query.Select;
import com.db.visionr.models.FactorFDao;
import com.db.visionr.models.FactorFTFDao;

import cynodor.classes.CynoDorView;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.OrderProduct;

import order.adapter.DB.OrdersDBAdapter;

import static vision.classes.RegxClass.parseDouble;
import static vision.classes.RegxClass.parseLong;

public class CynoDorViewAdapter {
    /**
     * Kept only to build new database adapters on every call; no adapter is cached between calls.
     */
    private Context context;

    public CynoDorViewAdapter(Context context) {
        this.context = context;
    }


    public CynoDorView getView(long orderN, boolean isFactorF, long orderGrRet) {
        OrdersDBAdapter adp = new OrdersDBAdapter(context);
        RetGrOrderDBAdapter adp2 = new RetGrOrderDBAdapter(context);

        FactorFDao factorFDao = adp.getFactorFromFactorF(orderN);
        // The temporary list is always read first and replaced only when orderGrRet is above zero,
        // so zero or a negative value shows the temporary lines.
        List<OrderProduct> data = adp2.getTempAllGrKala();
        if (orderGrRet > 0)
            data = adp2.getAllGrOrdersBF(orderGrRet);

        // Price and tax sums are long while the unit totals stay double.
        long SumPrice = 0, AllSumPrice = 0, SumMaliat = 0, SumMgp = 0;
        long SumDiscount = 0, SumDiscount1 = 0;
        double SumMaster = 0, SumSlave = 0;

        for (OrderProduct temp :
                data) {
            SumMgp += temp.getMGP();
            SumPrice += parseLong(temp.getPrice());
            SumMaster += parseDouble(temp.getMasterT());
            SumSlave += parseDouble(temp.getSlaveT());
            // The compound assignment narrows the double product to long, dropping fractions: AllT
            // 2.5 times SlavePrice 1000 adds 2500.
            AllSumPrice += parseDouble(temp.getAllT()) * parseDouble(temp.getSlavePrice());
            SumMaliat += (long) (temp.getMaliat() + temp.getAvarez());
            // On a final invoice, lines whose KindJ is non-zero add no line discount; otherwise
            // every line's MTF and MTF1 count.
            SumDiscount += (isFactorF && temp.getKindJ() != 0) ? 0 : temp.getMTF();
            SumDiscount1 += (isFactorF && temp.getKindJ() != 0) ? 0 : temp.getMTF1();
        }
        List<FactorFTFDao> factorFTFDaos = new ArrayList<>();
        long SumPriceFTF = 0;
        // The invoice row was fetched regardless of isFactorF, but its values are used only here,
        // when the flag is set and the row was found.
        if (isFactorF && factorFDao != null) {
            SumDiscount += factorFDao.PriceJ;
            // Rows come from the ActiveAndroid table whose Number equals orderN; without an
            // invoice row the list stays empty.
            factorFTFDaos = new Select().from(FactorFTFDao.class).where("Number=?", orderN).execute();
            SumPriceFTF = adp.getOrderEzafeKosorat(orderN, factorFDao.Price,factorFDao.PriceP);
        }
        CynoDorView result = new CynoDorView();
        result.data = data;
        result.SumCount = data.size();
        result.SumMgp = SumMgp;
        result.SumPrice = SumPrice;
        result.SumMaliat = SumMaliat;
        result.SumMaster = SumMaster;
        result.SumSlave = SumSlave;
        result.FactorFTF = factorFTFDaos;
        result.SumPriceFTF = SumPriceFTF;
        result.SumDiscount = SumDiscount + SumDiscount1;
        // Example: SumPrice 10000, discounts 500 plus 200, no extra charges and tax 900 give a
        // total of 10200.
        result.SumTotal = result.SumPrice - result.SumDiscount + result.SumPriceFTF + result.SumMaliat;
        result.PreviewSumPrice = AllSumPrice;
        // The preview total swaps SumPrice for the quantity-times-unit-price sum but applies the
        // same discounts, charges and tax.
        result.PreviewSumTotal = result.PreviewSumPrice - result.SumDiscount + result.SumPriceFTF + result.SumMaliat;
        return result;
    }

    public CynoDorView getViewForList(long orderN, boolean isFactorF, long orderGrRet) {
        OrdersDBAdapter adp = new OrdersDBAdapter(context);
        RetGrOrderDBAdapter adp2 = new RetGrOrderDBAdapter(context);

        FactorFDao factorFDao = adp.getFactorFromFactorF(orderN);
        List<OrderProduct> data = adp2.getTempAllGrKala();
        if (orderGrRet > 0)
            data = adp2.getAllGrOrdersBF(orderGrRet);

        long SumPrice = 0, AllSumPrice = 0, SumMaliat = 0, SumMgp = 0;
        long SumDiscount = 0, SumDiscount1 = 0;
        double SumMaster = 0, SumSlave = 0;

        for (OrderProduct temp :
                data) {
            SumMgp += temp.getMGP();
            SumPrice += parseLong(temp.getPrice());
            SumMaster += parseDouble(temp.getMasterT());
            SumSlave += parseDouble(temp.getSlaveT());
            AllSumPrice += parseDouble(temp.getAllT()) * parseDouble(temp.getSlavePrice());
            SumMaliat += (long) (temp.getMaliat() + temp.getAvarez());
            // KindJ lines are skipped on a final invoice here too.
            SumDiscount += (isFactorF && temp.getKindJ() != 0) ? 0 : temp.getMTF();
            SumDiscount1 += (isFactorF && temp.getKindJ() != 0) ? 0 : temp.getMTF1();
        }
        List<FactorFTFDao> factorFTFDaos = new ArrayList<>();
        long SumPriceFTF = 0;
        if (isFactorF && factorFDao != null) {
            SumDiscount += factorFDao.PriceJ;
            factorFTFDaos = new Select().from(FactorFTFDao.class).where("Number=?", orderN).execute();
            SumPriceFTF = adp.getOrderEzafeKosorat(orderN, factorFDao.Price,factorFDao.PriceP);
        }
        CynoDorView result = new CynoDorView();
        result.data = data;
        result.SumCount = data.size();
        result.SumMgp = SumMgp;
        result.SumPrice = SumPrice;
        result.SumMaliat = SumMaliat;
        result.SumMaster = SumMaster;
        result.SumSlave = SumSlave;
        result.FactorFTF = factorFTFDaos;
        result.SumPriceFTF = SumPriceFTF;
        // Both discount columns plus any invoice-level PriceJ form the single discount used in
        // both totals.
        result.SumDiscount = SumDiscount + SumDiscount1;
        result.SumTotal = result.SumPrice - result.SumDiscount + result.SumPriceFTF + result.SumMaliat;
        result.PreviewSumPrice = AllSumPrice;
        result.PreviewSumTotal = result.PreviewSumPrice - result.SumDiscount + result.SumPriceFTF + result.SumMaliat;
        return result;
    }
}
