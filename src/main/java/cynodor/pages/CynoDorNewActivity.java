/*
 * Edits one sales return whose lines sit in RetGrOrderDBAdapter's temporary store. Each change is
 * followed by refresh, which rebuilds the list from that store and recomputes the totals in the
 * background. onCreate either copies a saved return's lines into the store or picks the next free
 * Number. A buyer must be chosen before anything else. Choosing a buyer clears the factor and the
 * lines; choosing a factor loads its remaining quantities. A tapped line is re-checked against
 * what is left of the factor line, and server promotions are appended. save writes the header and
 * lines and empties the store.
 */
package cynodor.pages;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.reflect.TypeToken;
import com.db.visionr.models.KalaDao;
import com.db.visionr.models.UserDao;
import com.db.visionw.models.CynoDorMasterDao;

import buyer.adapter.DB.BuyerDBAdapter;
import buyer.pages.BuyerFactorListActivity;
import buyer.pages.BuyerListActivity;

import cynodor.adapter.NewCynoDorGridListAdapter;
import cynodor.adapter.DB.CynoDorViewAdapter;
import cynodor.adapter.DB.RetGrOrderDBAdapter;
import cynodor.classes.CynoDorView;
import cynodor.classes.PromotionKol;

import connection.SendRequestSoap;

import hold.HoldUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.TBLreturnResonDBAdapter;
import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.StaticConfirm;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.ReturnReason;
import net.teltator.model.entity.OrderProduct;

import order.classes.Promotion;

import org.json.JSONArray;
import org.json.JSONObject;

import product.pages.ProductListActivity;

import vision.application.MyActivity;
import vision.classes.DateClass;
import vision.classes.RegxClass;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * A sales return being written or viewed: the buyer, the factor (or return licence) it returns
 * against with its lines at their returnable quantities, or products without a factor; the lines
 * live in Master's return list until they are saved into CynoDor and GrOrdersBF.
 */
public class CynoDorNewActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * RESULT_FACTOR and RESULT_LINE are result codes the factor list and the quantity screen send
     * back; onActivityResult matches them without checking the request code.
     */
    private static final int REQUEST_BUYER = 1, REQUEST_FACTOR = 2, REQUEST_LINE = 3, REQUEST_PRODUCTS = 4, RESULT_FACTOR = 202, RESULT_LINE = 204;

    private RetGrOrderDBAdapter retAdapter;
    private ToastClass toastClass;
    /**
     * number is this return's own Number, and factorNumber the factor it returns against, 0
     * meaning none. loadFactor sets marjoType to 0 only when no factor line had earlier returns,
     * and to 1 otherwise; a quantity result may also change it.
     */
    private int number, factorNumber, returnFactorCode, marjoType = 1;
    /**
     * type comes from the factor-list result or from the first saved line, and is "F" by default.
     */
    private String type = "F", buyerCode = "", buyerName = "";
    /**
     * When true, the buttons are disabled and line taps are ignored.
     */
    private boolean readOnly;
    private TextView txtBuyerName, txtFactorNumber, txtSumCount, txtSumPrice, txtSumDiscount, txtSumMaliat, txtSumTotal;
    private CheckBox chkBedooneMabna, chkWaste, chkNoVAT;
    private Spinner spnReturnReason;
    private ListView lstReturnLines;
    private List<ReturnReason> reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cynodor_new_activity);
        retAdapter = new RetGrOrderDBAdapter(this);
        toastClass = new ToastClass(getApplicationContext());
        txtBuyerName = findViewById(R.id.txtBuyerName);
        txtFactorNumber = findViewById(R.id.txtFactorNumber);
        txtSumCount = findViewById(R.id.txtSumCount);
        txtSumPrice = findViewById(R.id.txtSumPrice);
        txtSumDiscount = findViewById(R.id.txtSumDiscount);
        txtSumMaliat = findViewById(R.id.txtSumMaliat);
        txtSumTotal = findViewById(R.id.txtSumTotal);
        chkBedooneMabna = findViewById(R.id.chkBedooneMabna);
        chkWaste = findViewById(R.id.chkWaste);
        chkNoVAT = findViewById(R.id.chkNoVAT);
        spnReturnReason = findViewById(R.id.spnReturnReason);
        lstReturnLines = findViewById(R.id.lstReturnLines);
        lstReturnLines.setOnItemClickListener(this);

        // Spinner positions match the indices of reasons, which save relies on to turn the
        // selection back into a reason code.
        reasons = new TBLreturnResonDBAdapter(this).getResonList();
        List<String> names = new ArrayList<>();
        for (ReturnReason reason : reasons)
            names.add(reason.getNameR());
        spnReturnReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));

        Intent intent = getIntent();
        readOnly = intent.getBooleanExtra("readOnly", false);
        number = intent.getIntExtra("backFactorCode", 0);
        if (number > 0) {
            buyerCode = intent.getStringExtra("buyerc");
            buyerName = intent.getStringExtra("Bbuyername");
            marjoType = intent.getIntExtra("marjoType", 1);
            chkNoVAT.setChecked(intent.getIntExtra("noVAT", 0) == 1);
            chkWaste.setChecked(intent.getIntExtra("isWaste", 0) == 1);
            chkBedooneMabna.setChecked(intent.getBooleanExtra("BedooneMabna", false));
            // Reason codes are compared as strings. If several match, the last one is selected; if
            // none matches, the spinner stays at its first entry.
            for (int i = 0; i < reasons.size(); i++)
                if (String.valueOf(reasons.get(i).getCodeR()).equals(intent.getStringExtra("returnReason")))
                    spnReturnReason.setSelection(i);
            // The header's MSNO gives the factor number, and null becomes 0 (no factor).
            CynoDorMasterDao saved = new Select().from(CynoDorMasterDao.class).where("Number=?", number).executeSingle();
            factorNumber = saved.MSNO == null ? 0 : saved.MSNO.intValue();
            // The store is emptied first, so lines left from an unsaved edit do not mix with the
            // saved ones.
            retAdapter.deleteTemp();
            List<OrderProduct> lines = retAdapter.getAllGrOrdersBF(number);
            // A return without lines keeps type "F".
            if (lines.size() > 0)
                type = lines.get(0).getType();
            retAdapter.insertListToTemp(lines);
        } else {
            CynoDorMasterDao last = new Select().from(CynoDorMasterDao.class).orderBy("Number desc").executeSingle();
            // A new Number is one more than the highest saved Number, or 1 when the table is
            // empty; a highest Number of 41 gives 42.
            number = last == null || last.Number == null ? 1 : last.Number.intValue() + 1;
        }

        int[] buttons = {R.id.btnSelectBuyer, R.id.btnSelectFactor, R.id.btnAddProduct, R.id.btnPromotion, R.id.btnSave};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
            findViewById(id).setEnabled(!readOnly);
        }
        // The without-factor box can change only for an editable return that is not tied to a
        // factor.
        chkBedooneMabna.setEnabled(!readOnly && factorNumber == 0);
        // Checking the box disables factor selection, and unchecking it enables factor selection
        // again.
        chkBedooneMabna.setOnCheckedChangeListener((button, checked) -> findViewById(R.id.btnSelectFactor).setEnabled(!checked));
        // Published in a static field: 0 when read-only, 1 when editable.
        VisionUtil.MarjoEdit = readOnly ? 0 : 1;
        refresh();
    }

    private boolean isFactorF() {
        // Only a return marked full (marjoType 0) of a type "F" factor is passed to the totals as
        // such.
        return marjoType == 0 && type.equals("F");
    }

    private void refresh() {
        txtBuyerName.setText(buyerName);
        txtFactorNumber.setText(factorNumber > 0 ? "" + factorNumber : "");
        // Lines are editable in the list only in without-factor mode on an editable return.
        NewCynoDorGridListAdapter adapter = new NewCynoDorGridListAdapter(this, retAdapter.getTempAllGrKala());
        adapter.setGHK(ghk());
        adapter.setEditable(!readOnly && chkBedooneMabna.isChecked());
        adapter.setMabna(chkBedooneMabna.isChecked());
        adapter.is_kol_marjo = marjoType == 0;
        lstReturnLines.setAdapter(adapter);
        callSumAsyncTask();
    }

    private String ghk() {
        // The buyer's ghk value from BuyerDBAdapter, or "" when no buyer is chosen yet.
        return buyerCode.isEmpty() ? "" : "" + new BuyerDBAdapter(this).getGhk(buyerCode);
    }

    public void callSumAsyncTask() {
        // Totals are computed off the main thread, and onPostExecute fills the views on the main
        // thread.
        new AsyncTask<Void, Void, CynoDorView>() {
            @Override
            protected CynoDorView doInBackground(Void... params) {
                return new CynoDorViewAdapter(CynoDorNewActivity.this).getView(factorNumber, isFactorF(), 0);
            }

            @Override
            protected void onPostExecute(CynoDorView view) {
                txtSumCount.setText(getString(R.string.cynodor_sum_count, "" + view.SumCount));
                txtSumPrice.setText(getString(R.string.cynodor_sum_price, convert.stToRial("" + view.SumPrice)));
                txtSumDiscount.setText(getString(R.string.cynodor_sum_discount, convert.stToRial("" + view.SumDiscount)));
                txtSumMaliat.setText(getString(R.string.cynodor_sum_maliat, convert.stToRial("" + view.SumMaliat)));
                txtSumTotal.setText(getString(R.string.cynodor_sum_total, convert.stToRial("" + view.SumTotal)));
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The buyer button always works. Every other button first needs a buyer, otherwise the
        // toast is shown.
        if (id == R.id.btnSelectBuyer) {
            Intent intent = new Intent(this, BuyerListActivity.class);
            intent.putExtra(BuyerListActivity.SOURCE_CALL_CLASS, getClass().getSimpleName());
            intent.putExtra("FromBackActivity", true);
            startActivityForResult(intent, REQUEST_BUYER);
        } else if (buyerCode.isEmpty()) {
            toastClass.Show(R.string.cynodor_select_buyer_first);
        } else if (id == R.id.btnSelectFactor) {
            Intent intent = new Intent(this, BuyerFactorListActivity.class);
            intent.putExtra("buyercode", buyerCode);
            intent.putExtra("OrderNum", (long) factorNumber);
            startActivityForResult(intent, REQUEST_FACTOR);
        } else if (id == R.id.btnAddProduct && chkBedooneMabna.isChecked()) {
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra(ProductListActivity.SOURCE_CALL_CLASS, getClass().getSimpleName());
            intent.putExtra("buyerCode", buyerCode);
            intent.putExtra("ghk", ghk());
            intent.putExtra("FromBackActivity", true);
            intent.putExtra("CheckAvarez", chkNoVAT.isChecked());
            intent.putExtra("CheckZayeat", chkWaste.isChecked());
            intent.putExtra("isReturnF", true);
            startActivityForResult(intent, REQUEST_PRODUCTS);
        } else if (id == R.id.btnPromotion && factorNumber > 0) {
            getPromotions();
        } else if (id == R.id.btnSave) {
            save();
        }
    }

    /** A line of the return opens the quantity dialog (the quantities it may take are the factor's). */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Lines of a return with no factor, or of a read-only return, do not open the quantity
        // screen.
        if (readOnly || factorNumber == 0)
            return;
        // The store is read again, so the position matches the list built by the last refresh.
        OrderProduct line = retAdapter.getTempAllGrKala().get(position);
        Intent intent = new Intent(this, CynoDorProductQuickAddActivity.class);
        intent.putExtra("factorCode", factorNumber);
        intent.putExtra("returnFactorCode", returnFactorCode);
        intent.putExtra("edit", true);
        intent.putExtra("CheckAvarez", chkNoVAT.isChecked());
        intent.putExtra("Code", line.getKala());
        intent.putExtra("Id", "" + line.getId());
        intent.putExtra("KindJ", line.getKindJ());
        intent.putExtra("Name", line.getKalaName());
        intent.putExtra("TF", line.getTF());
        intent.putExtra("AllT", RegxClass.parseDouble(line.getAllT()));
        intent.putExtra("MasterTBack", RegxClass.parseDouble(line.getMasterT()));
        intent.putExtra("SlaveTBack", RegxClass.parseDouble(line.getSlaveT()));
        // The line's total quantity is master times mabna plus slave, so the quantity screen needs
        // mabna to split or rebuild it.
        intent.putExtra("mabna", mabna(line.getKala()));
        intent.putExtra("MGP", (int) line.getMGP());
        intent.putExtra("type", type);
        intent.putExtra("bedoneMabna", chkBedooneMabna.isChecked());
        startActivityForResult(intent, REQUEST_LINE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new buyer drops the factor and every line, and enables the without-factor box again.
        if (requestCode == REQUEST_BUYER && resultCode == RESULT_OK) {
            buyerCode = data.getStringExtra("buyercode");
            buyerName = data.getStringExtra("buyername");
            factorNumber = 0;
            retAdapter.deleteTemp();
            chkBedooneMabna.setEnabled(true);
        } else if (resultCode == RESULT_FACTOR) {
            factorNumber = data.getIntExtra("factorNumber", 0);
            returnFactorCode = data.getIntExtra("returnFactorCode", 0);
            type = data.getStringExtra("type");
            loadFactor();
        } else if (resultCode == RESULT_LINE) {
            String code = data.getStringExtra("code"), id = data.getStringExtra("id");
            int mabna = data.getIntExtra("mabna", 0);
            OrderProduct base = retAdapter.getGrKala(code, number, factorNumber, type, id);
            // The requested total is master times mabna plus slave; 2 master at mabna 12 plus 3
            // slave gives 27.
            double allT = data.getDoubleExtra("masterDec", 0) * mabna + data.getDoubleExtra("slaveDec", 0);
            // The request is refused when it plus what was already returned of this product
            // exceeds the factor line. With a factor quantity of 30, 5 already returned and 27
            // asked, 32 > 30, so an alert is shown and the early return also skips refresh.
            if (allT + retAdapter.getBackCount(factorNumber, code, mabna, number) > RegxClass.parseDouble(base.getAllT())) {
                StaticConfirm.alert(this, getString(R.string.alertForReturn));
                return;
            }
            // The stored line is replaced by the factor line scaled to the new quantities.
            retAdapter.updateTemp(code, scale(base, data.getDoubleExtra("masterDec", 0), data.getDoubleExtra("slaveDec", 0), mabna), id);
            if (data.hasExtra("MarjoType"))
                marjoType = data.getIntExtra("MarjoType", 1);
        }
        // Every result, including a cancelled one, rebuilds the list and the totals.
        refresh();
    }

    /**
     * Asks the back office which promotions go back with the return (the factor's own ones when it is
     * returned in full, the gifts the returned part had earned otherwise) and adds them to its lines.
     */
    private void getPromotions() {
        // kol selects both the endpoint and the list type to parse into, and each branch is
        // converted to order lines.
        final boolean kol = marjoType == 0;
        JSONArray lines = new JSONArray();
        HashMap<String, Object> params = new HashMap<>();
        try {
            // Each line is sent as its code and total quantity. If building the JSON fails, no
            // request is made and no message is shown.
            for (OrderProduct line : retAdapter.getTempAllGrKala())
                lines.put(new JSONObject().put("Code", line.getKala()).put("AllT", RegxClass.parseDouble(line.getAllT())));
        } catch (Exception ex) {
            return;
        }
        params.put("FactorNumber", "" + factorNumber);
        params.put("inputStringJson", lines.toString());
        // The anonymous TypeToken subclasses keep the generic list type, which Gson needs to parse
        // the response.
        final SendRequestSoap request = SendRequestSoap.newInstance(this, kol ? HoldUrls.GetPromotionBFKol : HoldUrls.GetPromotionBFJoz,
                kol ? new TypeToken<List<PromotionKol>>() {
                }.getType() : new TypeToken<List<Promotion>>() {
                }.getType(), params);
        request.setListener(new SendRequestSoap.RunnableAfterRun() {
            @Override
            @SuppressWarnings("unchecked")
            public void AfterRun() {
                // The promotion lines are appended to the store, and the button is disabled so a
                // second press cannot append them again.
                retAdapter.insertListToTemp(kol ? Promotions.convertPromotionToOrderKol(CynoDorNewActivity.this, buyerCode, number, ghk(),
                        (List<PromotionKol>) request.getResponse()) : Promotions.convertPromotionToOrder(CynoDorNewActivity.this, buyerCode,
                        number, ghk(), (List<Promotion>) request.getResponse()));
                findViewById(R.id.btnPromotion).setEnabled(false);
                refresh();
            }

            @Override
            public void ServerErrorRun() {
            }

            @Override
            public void ErrorRun() {
            }
        });
        request.execute();
    }

    /**
     * The factor's returnable lines at what is left of them after the buyer's earlier returns of it;
     * its promotion lines come back through getPromotions.
     */
    private void loadFactor() {
        // The store is cleared, and the return counts as full until a line shows an earlier
        // return.
        retAdapter.deleteTemp();
        marjoType = 0;
        for (OrderProduct base : retAdapter.getAllProduct(factorNumber, type, null, null, returnFactorCode)) {
            // Lines whose KindJ is not 0 are skipped.
            if (base.getKindJ() != 0)
                continue;
            int mabna = mabna(base.getKala());
            // The remaining quantity is the factor line's total minus what was already returned of
            // this product.
            double left = RegxClass.parseDouble(base.getAllT()) - retAdapter.getBackCount(factorNumber, base.getKala(), mabna, number);
            if (left < RegxClass.parseDouble(base.getAllT()))
                marjoType = 1;
            // Fully returned lines, with 0 left, are not added. Otherwise the remainder is split:
            // 27 left at mabna 12 gives floor(27/12) = 2 master and 27 % 12 = 3 slave. With mabna
            // 0, everything goes to slave.
            if (left > 0)
                retAdapter.insertToTemp(scale(base, mabna > 0 ? Math.floor(left / mabna) : 0, mabna > 0 ? left % mabna : left, mabna));
        }
        // A factor-based return locks the without-factor box and allows promotions to be fetched.
        chkBedooneMabna.setEnabled(false);
        findViewById(R.id.btnPromotion).setEnabled(true);
    }

    /** The factor line at the given quantity, with its discount, tax and gain in proportion. */
    private OrderProduct scale(OrderProduct base, double master, double slave, int mabna) {
        // The ratio has to be taken before setAllT overwrites the factor's total. A factor total
        // of 30 returned as 27 gives 0.9, so an MGP of 1000 becomes 900.
        double allT = master * mabna + slave, ratio = allT / RegxClass.parseDouble(base.getAllT());
        base.setMasterT("" + master);
        base.setSlaveT("" + slave);
        base.setAllT("" + allT);
        // The line is changed in place: price is slave price times the total, rounded, and MTF and
        // MGP scale by the ratio.
        base.setPrice("" + Math.round(RegxClass.parseDouble(base.getSlavePrice()) * allT));
        base.setMTF(Math.round(base.getMTF() * ratio));
        base.setMGP(Math.round(base.getMGP() * ratio));
        // With the no-VAT box checked, tax and avarez become 0 instead of scaling.
        base.setMaliat(chkNoVAT.isChecked() ? 0 : (int) Math.round(base.getMaliat() * ratio));
        base.setAvarez(chkNoVAT.isChecked() ? 0 : (int) Math.round(base.getAvarez() * ratio));
        base.setOrderNum(number);
        base.setBuyerCode(buyerCode);
        return base;
    }

    private int mabna(String code) {
        KalaDao kala = new Select().from(KalaDao.class).where("Code=?", code).executeSingle();
        // A product missing from KalaDao gives 0, so loadFactor puts its whole remainder into
        // slave.
        return kala == null ? 0 : kala.Mbna;
    }

    private void save() {
        List<OrderProduct> lines = new ArrayList<>();
        // Lines with a total quantity of 0 or less are not saved.
        for (OrderProduct line : retAdapter.getTempAllGrKala())
            if (RegxClass.parseDouble(line.getAllT()) > 0)
                lines.add(line);
        if (buyerCode.isEmpty()) {
            toastClass.Show(R.string.cynodor_select_buyer_first);
            return;
        }
        if (lines.isEmpty()) {
            toastClass.Show(R.string.cynodor_no_lines);
            return;
        }
        // The store is rewritten with only the kept lines before the totals are computed, so those
        // totals leave out the dropped lines.
        retAdapter.deleteTemp();
        retAdapter.insertListToTemp(lines);
        // Totals are computed here synchronously, on the calling thread.
        CynoDorView sum = new CynoDorViewAdapter(this).getView(factorNumber, isFactorF(), 0);
        CynoDorMasterDao master = new Select().from(CynoDorMasterDao.class).where("Number=?", number).executeSingle();
        // Number, date, time, visitor, Send 11, Print 0 and the zero links are set only for a new
        // header, so saving again keeps them.
        if (master == null) {
            master = new CynoDorMasterDao();
            UserDao user = new VisitorDBAdapter(this).getUserLogged();
            master.Number = (long) number;
            master.DateF = DateClass.getPersianDate();
            master.Time = DateClass.getTime(true);
            master.CodeV = user.UserId;
            master.VizitorName = user.Name;
            master.Send = 11;
            master.Print = 0;
            master.PrintedWithOrderNum = 0L;
            master.OrderNum = 0L;
        }
        master.BuyerCode = buyerCode;
        master.BuyerName = buyerName;
        master.Vaz = marjoType;
        master.MSNO = (long) factorNumber;
        master.BedooneMabna = chkBedooneMabna.isChecked();
        master.NoVAT = chkNoVAT.isChecked() ? 1 : 0;
        master.IsWaste = chkWaste.isChecked() ? 1 : 0;
        // The reason code is taken from the spinner position, which indexes reasons.
        master.ReturnReason = "" + reasons.get(spnReturnReason.getSelectedItemPosition()).getCodeR();
        // Price, PriceB, PriceM and PriceP are stored as strings of the totals, and SumPrice gets
        // SumTotal as a number.
        master.Price = "" + sum.SumPrice;
        master.PriceB = "" + sum.SumDiscount;
        master.PriceM = "" + sum.SumMaliat;
        master.PriceP = "" + sum.SumTotal;
        master.SumPrice = sum.SumTotal;
        master.save();
        // The Number's old lines are deleted before the kept ones are inserted, so saving again
        // replaces them instead of adding duplicates.
        retAdapter.deleteItemsOfCynoDor(number);
        for (OrderProduct line : lines) {
            line.setOrderNum(number);
            retAdapter.insertKala(line);
        }
        // The store is emptied once the lines are saved.
        retAdapter.deleteTemp();
        toastClass.Show(R.string.cynodor_saved);
        finish();
    }
}
