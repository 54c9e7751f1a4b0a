/*
 * Turns locally stored return records, keyed by order number, into a JSON array and posts it in
 * one SOAP call. sendBacksToServer first runs updateSendingBefore. createJsonFactor then marks
 * each record that has lines through updateSending, loads its CynoDor header and return lines, and
 * builds one object per record holding a GrList of line objects. Several fields depend on
 * VisionUtil.isCouldDistributer, called the flag below, which switches the visitor and Masir
 * sources and adds NumberBf and ReturnLicenseNumber. The server's reply is returned as is, and
 * failures become an "error: " string.
 */
package net.teltator.Utils;

import android.content.Context;

import buyer.adapter.DB.BuyerDBAdapter;

import com.activeandroid.query.Select;
import com.db.visionw.models.OrdersMasterDao;
import com.telnoria.library.AppendLog;

import cynodor.adapter.DB.CynoDor_DB_Adapter;
import cynodor.adapter.DB.RetGrOrderDBAdapter;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.CynoDor;
import net.teltator.model.entity.OrderProduct;

import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.ReturnLicense_DB_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.Params;
import vision.classes.RegxClass;

/**
 * Builds JSON for the listed CynoDor records and sends it through the InsertPdaToCynoDor SOAP
 * method.
 */
public class FactorBFJSONSend {

    Context context2;
    RetGrOrderDBAdapter mRetGrKalaDBAdapter;
    CynoDor_DB_Adapter mCynoDor_DB_Adapter;
    BuyerDBAdapter mBuyerDBAdapter;
    SysDBAdaptor mSysDBAdaptor = new SysDBAdaptor();
    private String URL;

    public FactorBFJSONSend(Context context) {
        this.context2 = context;
        mSysDBAdaptor = new SysDBAdaptor(context2);
        // Holds the web service IP and port from the system settings as host:port.
        URL = mSysDBAdaptor.fetchValue(SysFields.WebServiceIP) + ":" + mSysDBAdaptor.fetchValue(SysFields.WebServicePort);
        mRetGrKalaDBAdapter = new RetGrOrderDBAdapter(context2);
        mCynoDor_DB_Adapter = new CynoDor_DB_Adapter(context2);
    }

    public void setBefore() {
        mCynoDor_DB_Adapter.updateSendingBefore();
    }


    /**
     * Returns the SOAP reply, or "error: " followed by the exception text. The JSON is logged when
     * the reply is not "Success" and when the call throws after the array was built. An empty list
     * still sends "[]".
     */
    public String sendBacksToServer(List<String> billList) {

        JSONArray jsonArray = null;
        // Runs before building, so it takes effect even when building or sending fails.
        setBefore();

        try {
            jsonArray = createJsonFactor(billList);
            CallSoap mCall = new CallSoap(context2, "InsertPdaToCynoDor");
            List<Params> mParams = new ArrayList<Params>();
            mParams.add(new Params("inputStringJson", jsonArray.toString()));

            String result;
            result = mCall.SyncData(mParams);

            if (jsonArray != null && !result.equals("Success"))
                AppendLog.appendLogForce(jsonArray.toString());
            return result;
        } catch (Exception ex) {

            AppendLog.appendLogForce(ex);

            String message = ex.toString();

            if (jsonArray != null)
                AppendLog.appendLogForce(jsonArray.toString());
            return "error: " + message;

        }
    }


    public JSONArray createJsonFactor(List<String> billList) throws JSONException {

        AppSetting mAppSetting = new AppSetting(context2);
        ReturnLicense_DB_Adapter mReturnLicense_DB_Adapter = new ReturnLicense_DB_Adapter(context2);
        JSONArray array = new JSONArray();

        for (String orderNum : billList) {

            // Records with no return lines are skipped entirely: they get no JSON entry and no
            // updateSending.
            List<OrderProduct> mRetPr = mRetGrKalaDBAdapter.getAllGrOrdersBF(RegxClass.parseInt(orderNum));
            if (mRetPr.size() > 0) {
                mCynoDor_DB_Adapter.updateSending(RegxClass.parseInt(orderNum));
                CynoDor mCynoDor = mCynoDor_DB_Adapter.getCynoDorByCode(RegxClass.parseInt(orderNum));
                String status = String.valueOf(mCynoDor.getVaz());
                // IsTotalReturn comes from the stored Vaz before any override: it is 1 when Vaz is
                // "0", else 0.
                int isCompleteReturn=status.equals("0")?1:0;
                // Status overrides apply in order, so a later one wins. "3" is set for
                // BedooneMabna. "2" is set when PrintedWithOrderNum is positive (with the flag on,
                // only if it differs from MSNO), or when getFactor is positive for the order. "1"
                // is set, with MSNO forced to 9999999, when the flag is on, MSNO is not positive
                // and BedooneMabna is false. Example: Vaz 0, flag off and PrintedWithOrderNum 5
                // give Vaz "2" and IsTotalReturn 1.
                if(mCynoDor.getBedooneMabna()){
                    status="3";
                }

                if(!VisionUtil.isCouldDistributer(context2) ||(VisionUtil.isCouldDistributer(context2) && (mCynoDor.getPrintedWithOrderNum()!=mCynoDor.getMSNO())))
                {
                    if(mCynoDor.getPrintedWithOrderNum()>0)
                        status="2";
                }
                if(mReturnLicense_DB_Adapter.getFactor(orderNum)>0 && mCynoDor.getPrintedWithOrderNum()>0 )
                     status="2";

                if (VisionUtil.isCouldDistributer(context2) && mCynoDor.getMSNO()<=0&& !mCynoDor.getBedooneMabna()){
                   status="1";
                   mCynoDor.setMSNO(9999999);
                }

                JSONObject mJson = new JSONObject();
                mJson.put("DateF", String.valueOf(mCynoDor.getDateF()));

                OrdersDBAdapter mOrdersDBAdapter=new OrdersDBAdapter(context2);
                OrdersMasterDao masterDao=null;
                if(VisionUtil.isCouldDistributer(context2)) {
                     masterDao= mOrdersDBAdapter.FetchOrders(""+mCynoDor.getPrintedWithOrderNum());
                }

                // Visitor fields come from the order numbered PrintedWithOrderNum only when the
                // flag is on, that number is positive and the order was found; otherwise they come
                // from the return record itself.
                if(VisionUtil.isCouldDistributer(context2) && mCynoDor.getPrintedWithOrderNum()>0 && masterDao!=null)
                {
                    mJson.put("Moen", masterDao.Visitor);
                    mJson.put("MoenName", masterDao.VisitorName);

                }
                else
                {
                    mJson.put("Moen", String.valueOf(mCynoDor.getCodev()));
                    mJson.put("MoenName", mCynoDor.getVizitorName());

                }

                mJson.put("BuyerCode", mCynoDor.getBuyerCode());
                mJson.put("Price", String.valueOf(mCynoDor.getPrice()));
                mJson.put("PriceP", String.valueOf(mCynoDor.getPricep()));
                mJson.put("Vaz", status);
                mJson.put("PriceB", String.valueOf(mCynoDor.getPriceB()));
                mJson.put("ReturnReason", mCynoDor.getReturnReason());
                if(VisionUtil.isCouldDistributer(context2)) {
                    // Masir comes from the order matching PrintedWithOrderNum when it is found,
                    // else from the buyer's stored Masir.
                    OrdersMasterDao mordermaster = new Select()

                            .from(OrdersMasterDao.class).where("OrderNum=?", Long.valueOf(mCynoDor.getPrintedWithOrderNum())).executeSingle();
                    if (mordermaster != null) {
                        mJson.put("Masir", mordermaster.Masir + "");
                    } else {
                        mBuyerDBAdapter = new BuyerDBAdapter(context2);
                        mJson.put("Masir", mBuyerDBAdapter.getMasir(mCynoDor.getBuyerCode()));
                    }
                }
                else
                {
                    mBuyerDBAdapter = new BuyerDBAdapter(context2);
                    mJson.put("Masir", mBuyerDBAdapter.getMasir(mCynoDor.getBuyerCode()));
                }

                mJson.put("DeviceId", mAppSetting.getDeviceId());
                mJson.put("PriceM", String.valueOf(mCynoDor.getPriceM()));
                mJson.put("NoVAT", mCynoDor.getNoVAT() == 1 ? "True" : "False");
                if(VisionUtil.isCouldDistributer(context2)) {
                    mJson.put("NumberBf", String.valueOf(mCynoDor.getPrintedWithOrderNum()));
                }

                // Written after the status block, so it carries 9999999 when MSNO was forced.
                mJson.put("MSNO", String.valueOf(mCynoDor.getMSNO()));
                mJson.put("IsWast", String.valueOf(mCynoDor.getIsWaste()));
                // Sent as a number, unlike most fields, which are strings.
                mJson.put("IsTotalReturn", isCompleteReturn);
                mJson.put("SaleType", mCynoDor.getSaleType());


                JSONArray GrArray = new JSONArray();

                for (OrderProduct mOrder : mRetPr) {
                    JSONObject OrderJSon = new JSONObject();
                    OrderJSon.put("Code", String.valueOf(mOrder.getKala()));
                    OrderJSon.put("Name", mOrder.getKalaName());
                    OrderJSon.put("MasterT", String.valueOf(mOrder.getMasterT()));
                    OrderJSon.put("SlaveT", String.valueOf(mOrder.getSlaveT()));
                    OrderJSon.put("AllT", mOrder.getAllT());
                    OrderJSon.put("SlavePrice", String.valueOf(mOrder.getSlavePrice()));
                    // TF and MTF are totals that include the TF1 and MTF1 parts. TF is formatted
                    // to two decimals with its digits converted to English, and MTF is sent as a
                    // whole number.
                    OrderJSon.put("TF", "" + NumberConverter.convertArabicToEnglish(convert.convertTo2Point(mOrder.TF.doubleValue() + mOrder.TF1.doubleValue())));
                    OrderJSon.put("MTF", "" + convert.getDoubleAsLong(mOrder.MTF.doubleValue() + mOrder.MTF1.doubleValue()));

                    OrderJSon.put("KindJ", String.valueOf(mOrder.getKindJ()));
                    // This placeholder is always overwritten by one of the branches below.
                    OrderJSon.put("PromotionNo", "0");
                    // Lines with KindJ 0 and no MTF1 are sent as plain lines: no promotion number,
                    // and zero TF1, MTF1 and KindJ. TF1 is sent as zero even when it is nonzero,
                    // since its value is already in TF.
                    if (mOrder.KindJ == 0 && mOrder.MTF1.doubleValue() == 0
                            ) {
                        OrderJSon.put("PromotionNo", "");
                        OrderJSon.put("MTF1", "0");
                        OrderJSon.put("TF1", "0");
                        OrderJSon.put("KindJ", "0");

                    } else {
                        OrderJSon.put("PromotionNo", mOrder.promotionnNo);
                        OrderJSon.put("MTF1", "" + convert.getDoubleAsLong(mOrder.MTF1.doubleValue()));
                        OrderJSon.put("TF1", "" + NumberConverter.convertArabicToEnglish(convert.convertTo2Point(mOrder.TF1.doubleValue())));
                        // In this branch, KindJ 0 implies MTF1 is nonzero, so JKind is sent
                        // whenever KindJ is 0. Either value goes unconverted here, not through
                        // String.valueOf.
                        if ((mOrder.TF1.doubleValue() != 0 && mOrder.KindJ == 0) || (mOrder.MTF1.doubleValue() != 0 && mOrder.KindJ == 0)) {
                            OrderJSon.put("KindJ", mOrder.JKind);
                        } else
                            OrderJSon.put("KindJ", mOrder.KindJ);


                    }

                    OrderJSon.put("MGP", String.valueOf(mOrder.getMGP()));
                    OrderJSon.put("Maliat", String.valueOf(mOrder.getMaliat()));
                    OrderJSon.put("Avarez", String.valueOf(mOrder.getAvarez()));
                    OrderJSon.put("IsMaliat", (mOrder.getAvarez() > 0 || mOrder.getMaliat() > 0) ? 1 : 0);
                    OrderJSon.put("Price", String.valueOf(mOrder.getPrice()));
                    OrderJSon.put("ModatKhorde", String.valueOf(mOrder.getModatKhorde()));
                    OrderJSon.put("ModatOmde", String.valueOf(mOrder.getModatOmde()));

                    if(VisionUtil.isCouldDistributer(context2)) {
                        // Included only when the flag is on, like NumberBf.
                        OrderJSon.put("ReturnLicenseNumber", "" + mOrder.getReturnLicenseNumber());
                    }

                    GrArray.put(OrderJSon);
                }
                mJson.put("GrList", GrArray);

                array.put(mJson);
            }
        }


        return array;
    }

}
