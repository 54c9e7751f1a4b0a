package net.teltator.Utils;

import android.content.Context;

import com.db.visionw.models.OrdersMasterDao;
import com.telnoria.library.AppendLog;

import hold.HoldUrls;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.VisitPoint;

import order.adapter.DB.VisitPointAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.classes.CallSoap;
import vision.classes.Params;

/**
 * Builds JSON for the visits not sent yet and sends it through the InsertVizit SOAP method.
 * The visits sent are those marked Sending; VisitPointAdapter.update_sent marks them sent once
 * the server accepted them.
 */
public class VisitJSONSend {

    private Context context2;
    private VisitPointAdapter vpa;

    public VisitJSONSend(Context context) {
        this.context2 = context;
        vpa = new VisitPointAdapter(context2);
    }

    /** Visits left marked by an interrupted send are unmarked. */
    public void setBefore(List<OrdersMasterDao> orders) {
        vpa.update_sending_before(orders);
    }

    /**
     * Returns the server reply, "Success" when accepted, or "error: " plus the exception text.
     */
    public String sendToServer(List<OrdersMasterDao> orders) {
        JSONArray jsonArray = null;
        setBefore(orders);
        try {
            jsonArray = createJsonFactor();
            CallSoap mCall = new CallSoap(context2, HoldUrls.InsertVizit);
            List<Params> mParams = new ArrayList<Params>();
            mParams.add(new Params("inputStringJson", jsonArray.toString()));
            String result = mCall.SyncData(mParams);
            if (!result.equals("Success"))
                AppendLog.appendLogForce(jsonArray.toString());
            return result;
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            if (jsonArray != null)
                AppendLog.appendLogForce(jsonArray.toString());
            return "error: " + ex;
        }
    }

    /** One object per unsent visit; the visits included are marked as being sent. */
    public JSONArray createJsonFactor() throws JSONException {
        JSONArray array = new JSONArray();
        for (VisitPoint visit : vpa.selectAll()) {
            JSONObject json = new JSONObject();
            json.put(VisitPoint.mapp_BuyerCode, visit.getBuyerCode());
            json.put(VisitPoint.mapp_UserCode, visit.getUserCode());
            json.put(VisitPoint.mapp_Order_Num, "" + visit.getOrder_Num());
            json.put(VisitPoint.mapp_Date, visit.getDate());
            json.put(VisitPoint.mapp_StartTime, visit.getStartTime());
            json.put(VisitPoint.mapp_EndTime, visit.getEndTime());
            json.put(VisitPoint.mapp_StartLat, visit.getStartVisitLat());
            json.put(VisitPoint.mapp_StartLng, visit.getStartVisitLng());
            json.put(VisitPoint.mapp_EndLat, visit.getEndVisitLat());
            json.put(VisitPoint.mapp_EndLng, visit.getEndVisitLng());
            json.put(VisitPoint.mapp_ReasonId, "" + visit.getReasonId());
            json.put(VisitPoint.mapp_IsNew, visit.getIsNew() ? "1" : "0");
            json.put(VisitPoint.mapp_Masir, visit.getMasir());
            json.put(VisitPoint.mapp_Comment, visit.getComment());
            array.put(json);
        }
        vpa.update_sending();
        return array;
    }
}
