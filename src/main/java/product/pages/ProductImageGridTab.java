/*
 * When the screen is not read-only, shows running totals: getSum starts SumAsyncTask, whose call
 * reads two sums from FactorReqeustDBAdapter and whose onSuccess writes them, along with the
 * master total and row count, into labels inherited from ProductImageGridTab_Base.
 */
package product.pages;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;

import order.adapter.DB.FactorReqeustDBAdapter;

import vision.classes.RegxClass;

public class ProductImageGridTab extends ProductImageGridTab_Base {


    @Override
    public boolean isSelectMode() {
        // Selection is allowed exactly when the global VisionUtil.isReadOnly flag is off, and
        // getSum does nothing otherwise.
        return !VisionUtil.isReadOnly;

    }

    @Override
    public void getSum() {
        if (isSelectMode()) {
            new SumAsyncTask().execute();
        }
    }


    private class SumAsyncTask extends SafeAsyncTask<List<String>> {


        @Override
        public List<String> call() throws Exception {
            long sumPriceOnTemp = 0;
            long sumMaliatandAvarez = 0;
            List<String> resault = new ArrayList<>();
            try {
                FactorReqeustDBAdapter db = new FactorReqeustDBAdapter(getApplicationContext());
                // Both sums are read before either is added, so any database failure leaves the
                // list empty rather than half filled.
                sumPriceOnTemp = db.sumPriceOnTemp();
                sumMaliatandAvarez = db.sumMaliatandAvarez();
                resault.add(sumPriceOnTemp + "");
                resault.add(sumMaliatandAvarez + "");

            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }
            return resault;
        }

        @Override
        protected void onSuccess(List<String> resault) throws Exception {
            super.onSuccess(resault);
            try {
                // An empty list from a failed call skips every label update.
                if (resault.size()==2) {
                    FactorReqeustDBAdapter db = new FactorReqeustDBAdapter(getApplicationContext());
                    lblTotalSumTextView.setText(db.getSumMasterTOnTemp() + "");

                    lblRadif.setText(String.valueOf(db.getCount()).toString());

                    long price = RegxClass.parseLong(resault.get(0));
                    double maliatandovergheza = RegxClass.parseDouble(resault.get(1));
                    lblfactorCostTextView.setText(String.valueOf(price));

                    // The sumMaliatandAvarez value is parsed as a double and rounded back to a
                    // whole number, so "1500" gives 1500.0 and then 1500, before both amounts are
                    // formatted by convert.stToRial.
                    lblMaliatCostTextView.setText(String.valueOf(Math.round(maliatandovergheza)));

                    if (lblMaliatCostTextView.getText().toString().length() != 0)
                        lblMaliatCostTextView.setText(convert.stToRial(lblMaliatCostTextView.getText().toString()));

                    if (lblfactorCostTextView.getText().toString().length() != 0)
                        lblfactorCostTextView.setText(convert.stToRial(lblfactorCostTextView.getText().toString()));
                }

            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }
        }
    }



}
