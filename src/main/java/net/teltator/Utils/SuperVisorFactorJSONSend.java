/*
 * Uploads orders to the server's "UpdateOrderSf" SOAP method and marks them as sent locally when
 * the call succeeds. sendToServer first primes the FactorBFJSONSend and VisitJSONSend helpers,
 * then createJsonFactor builds one JSON object per stored order. Each object holds the header
 * fields, the optional line items and the visit items returned by visitJSONSend, and the whole
 * array goes out as one parameter. The result is a status string: "Success", the literal text
 * "null" or an exception message.
 */
package net.teltator.Utils;

import android.content.Context;

import com.db.visionw.models.OrdersDetailDao;
import com.db.visionw.models.OrdersMasterDao;
import com.google.gson.JsonSyntaxException;
import com.telnoria.library.AppendLog;

import cynodor.adapter.DB.CynoDor_DB_Adapter;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.FactorF;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.GRkalaDBAdapter;
import order.adapter.DB.VisitPointAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Params;
import vision.classes.SettingData;

public class SuperVisorFactorJSONSend {

    private Context context2;
    private CynoDor_DB_Adapter fda;
    private FactorBFJSONSend factorBFJSONSend;
    private VisitJSONSend visitJSONSend;
    private VisitPointAdapter vpa;
    private String URL;
    /**
     * This default adaptor is replaced in the constructor by one bound to the context.
     */
    private SysDBAdaptor mSysDBAdaptor = new SysDBAdaptor();

    public SuperVisorFactorJSONSend(Context c) {
        context2 = c;
        mSysDBAdaptor = new SysDBAdaptor(context2);
        // The endpoint is assembled as "ip:port" from values stored in the system settings table.
        URL = mSysDBAdaptor.fetchValue(SysFields.WebServiceIP) + ":" + mSysDBAdaptor.fetchValue(SysFields.WebServicePort);
        fda = new CynoDor_DB_Adapter(context2);
        vpa = new VisitPointAdapter(context2);
        factorBFJSONSend = new FactorBFJSONSend(context2);
        visitJSONSend = new VisitJSONSend(context2);
    }

    public String sendToServer(List<OrdersMasterDao> factorFs) {

        // visitJSONSend receives the same order list here; createJsonFactor later asks it for
        // visit items for each order.
        factorBFJSONSend.setBefore();
        visitJSONSend.setBefore(factorFs);

        // "null" is a text value, not a null reference, and it marks failure to callers.
        String msg = "null";

        JSONArray jsonArray = null;
        try {

            jsonArray = createJsonFactor(factorFs);
            AppendLog.appendLog(jsonArray.toString());
            CallSoap cs = new CallSoap(context2, "UpdateOrderSf");
            List<Params> params = new ArrayList<>();
            params.add(new Params("inputStringJson", jsonArray.toString()));
            msg = cs.SyncData(params);

            try {
                // Only the exact reply "Success" triggers the local updates; any other reply is
                // reported as "null".
                if (msg.equals("Success")) {
                    fda.updateToSend();
                    vpa.update_sent(factorFs);
                    msg = "Success";
                } else {
                    msg = "null";
                }
            } catch (JsonSyntaxException jse) {
                // Errors from the local updates are logged together with the payload instead of
                // propagating.
                AppendLog.appendLogForce(jsonArray.toString());
            } catch (Exception e) {
                AppendLog.appendLogForce(jsonArray.toString());
            }

        } catch (Exception ee) {
            AppendLog.appendLogForce(ee);
            msg = ee.getMessage();
            if (jsonArray != null)
                AppendLog.appendLogForce(jsonArray.toString());
        }

        return msg;
    }

    /**
     * One object per order with a FactorF row; orders whose lookup returns null are skipped. Any
     * exception ends the loop and is logged and rethrown, so no partially built array is returned.
     */
    private JSONArray createJsonFactor(List<OrdersMasterDao> factoFs) throws JSONException {

        JSONArray jSONArray = new JSONArray();

        SettingData sd = new SettingData(context2);

        AppSetting appSetting = new AppSetting(context2);

        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        String fdt = sysDBAdaptor.fetchValue(SysFields.PdaSendDateTimeType);

        try {
            FactorF_DB_Adapter fda = new FactorF_DB_Adapter(context2);
            new GRkalaDBAdapter(context2);
            FactorReqeustDBAdapter frda = new FactorReqeustDBAdapter(context2);

            for (OrdersMasterDao factorF : factoFs) {

                JSONArray JsonDetail = new JSONArray();

                // The order number is turned into a string key for the FactorF lookup.
                FactorF ff = fda.FetchAllColumn(factorF.OrderNum + "");

                if (ff != null) {
                    JSONObject bodyJson = new JSONObject();

                    bodyJson.put("CodeSF", sd.getUserId());
                    bodyJson.put("NP", ff.getNP());

                    // Users who are neither supervisors nor distributors send GHK + 1, e.g. a
                    // stored 2 is sent as 3; the other two roles send it unchanged.
                    if (!VisionUtil.isSuperVisor() && !VisionUtil.isCouldDistributer(context2)) {
                        bodyJson.put("GHK", factorF.GHK + 1);
                    } else
                        bodyJson.put("GHK", factorF.GHK);

                    bodyJson.put("Number", ff.getNumber());
                    bodyJson.put("Vaz", ff.getSuperVisorStatus());
                    bodyJson.put("Comment", ff.getComment());

                    // "1" means the send time is used as the order date
                    if (fdt.equals("1")) {
                        DateClass.getTime(true);
                        bodyJson.put("DateF", DateClass.getDate(true));
                    } else {
                        bodyJson.put("DateF", ff.getDateF());
                    }
                    bodyJson.put("DeviceId", appSetting.getDeviceId());

                    // Distributor payloads carry no OrderDetails key at all.
                    if (!VisionUtil.isCouldDistributer(context2)) {
                        List<OrdersDetailDao> fdet = frda.getDetail(factorF.OrderNum);
                        for (int i = 0; i < fdet.size(); i++) {
                            if (fdet != null) {
                                JSONObject djson = new JSONObject();
                                // Prefixing with "" makes these values JSON strings, while MTF,
                                // KindJ and PromotionInfo keep their own types.
                                djson.put("Code", "" + fdet.get(i).KalaCode);
                                djson.put("MasterT", "" + fdet.get(i).MasterT);
                                djson.put("SlaveT", "" + fdet.get(i).SlaveT);
                                // DTF is the sum of TF and TF1, passed through
                                // convert.convertTo2Point and then
                                // NumberConverter.convertArabicToEnglish.
                                djson.put("DTF", "" + NumberConverter.convertArabicToEnglish(convert.convertTo2Point(fdet.get(i).TF + fdet.get(i).TF1)));
                                djson.put("AllT", "" + fdet.get(i).AllT);
                                djson.put("SlavePrice", "" + fdet.get(i).SlavePrice);
                                djson.put("Price", "" + fdet.get(i).Price);
                                // Line items always carry the stored DateF, even when the header
                                // uses the send time instead.
                                djson.put("DateF", ff.getDateF());
                                djson.put("Number", ff.getNumber());
                                djson.put("MTF", fdet.get(i).MTF);
                                djson.put("KindJ", fdet.get(i).KindJ);
                                djson.put("PromotionInfo", fdet.get(i).promotionnNo);

                                JsonDetail.put(djson);
                            }
                        }
                        bodyJson.put("OrderDetails", JsonDetail);
                    }

                    // The call takes no argument, so the content depends on the state set by
                    // setBefore in sendToServer.
                    bodyJson.put("VisitItems", visitJSONSend.createJsonFactor());
                    jSONArray.put(bodyJson);
                }
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            // The failure is rewrapped as a JSONException so that sendToServer's outer catch
            // returns its message.
            throw new JSONException(ex.getMessage());
        }

        return jSONArray;
    }
}
