/*
 * When the list is not read-only, getSum starts SumAsyncTask: its call reads the sumPriceOnTemp
 * and sumMaliatandAvarez totals from FactorReqeustDBAdapter in the background, and onSuccess
 * writes them, with the master total and row count, into labels inherited from
 * ProductListActivity_Base.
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

public class ProductListActivity extends ProductListActivity_Base {

    @Override
    public boolean isSelectMode() {
        // Selection follows the global VisionUtil.isReadOnly flag, which also gates getSum.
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
            long sumPriceOnTemp = 0, sumMaliatandAvarez = 0;
            List<String> resault = new ArrayList<String>();
            // Both sums are read before either is added, so a database failure is logged and
            // leaves the list empty, not half filled.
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
                // Labels are updated only when both sums arrived, which rules out the empty list
                // from a failed call.
                if (resault.size()==2) {
                    FactorReqeustDBAdapter db = new FactorReqeustDBAdapter(getApplicationContext());
                    lblTotalSumTextView.setText(db.getSumMasterTOnTemp() + "");

                    lblRadif.setText(String.valueOf(db.getCount()).toString());

                    // For call output "25000" and "2250", price becomes 25000 and the second value
                    // 2250.0, which Math.round shows as 2250 before convert.stToRial formats both
                    // labels.
                    long price = RegxClass.parseLong(resault.get(0));
                    double maliatandovergheza = RegxClass.parseDouble(resault.get(1));
                    lblfactorCostTextView.setText(String.valueOf(price));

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
