/*
 * When the gallery tab is not read-only, getSum runs SumAsyncTask: call reads the sumPriceOnTemp
 * and sumMaliatandAvarez totals from FactorReqeustDBAdapter, and onSuccess writes them, with the
 * master total and row count, into labels inherited from ProductImageTab_Base.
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

public class ProductImageTab extends ProductImageTab_Base {


    @Override
    public boolean isSelectMode() {
        return !VisionUtil.isReadOnly;

    }

    @Override
    public void getSum() {
        // While VisionUtil.isReadOnly is set, no task starts and the labels keep whatever they
        // already showed.
        if (isSelectMode()) {
            new SumAsyncTask().execute();
        }
    }


    private class SumAsyncTask extends SafeAsyncTask<List<String>> {


        @Override
        public List<String> call() throws Exception {
            long sumPriceOnTemp = 0, sumMaliatandAvarez = 0;
            List<String> resault = new ArrayList<String>();
            // If either database read throws, nothing is added and the exception is only logged,
            // so onSuccess receives an empty list and skips its updates.
            try {
                FactorReqeustDBAdapter db = new FactorReqeustDBAdapter(getApplicationContext());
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
                if (resault.size()==2) {
                    FactorReqeustDBAdapter db = new FactorReqeustDBAdapter(getApplicationContext());
                    // The master total and row count are read from a fresh adapter here, not from
                    // the background result.
                    lblTotalSumTextView.setText(db.getSumMasterTOnTemp() + "");

                    lblRadif.setText(String.valueOf(db.getCount()).toString());

                    // The first entry was produced from a long in call, so Long.valueOf parses it
                    // as a plain decimal.
                    long price = Long.valueOf(resault.get(0));
                    double maliatandovergheza = RegxClass.parseDouble(resault.get(1));
                    lblfactorCostTextView.setText(String.valueOf(price));

                    // Math.round turns the double back into a whole amount before convert.stToRial
                    // formats both cost labels.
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
