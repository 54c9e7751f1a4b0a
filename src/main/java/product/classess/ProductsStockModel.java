/*
 * Holds one stock row (a code plus AllT, MasterT and SlaveT quantities) and provides
 * updateStockForKala, which refreshes those quantities in the local Kala table. That method shows
 * a cancelable progress dialog, then starts an asynchronous SOAP call "GetStockForKala" with the
 * user ID. The response is decoded as a list of these rows. On success each row updates the Kala
 * record with the same code, an update event is posted on the shared EventBus, and the dialog
 * closes. The static sendRequestSoap field links the cancel listener and the callbacks to the
 * running request.
 */
package product.classess;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.activeandroid.query.Update;
import com.db.visionr.models.KalaDao;
import com.google.gson.reflect.TypeToken;

import connection.SendRequestSoap;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class ProductsStockModel {


    private String Code;
    private double AllT, MasterT, SlaveT;


    public ProductsStockModel() {
    }

    /**
     * The parameter order is master, slave, all.
     */
    public ProductsStockModel(String code, double masterT, double slaveT, double allT) {
        Code = code;
        MasterT = masterT;
        SlaveT = slaveT;
        AllT = allT;
    }


    /**
     * Shared by every call: the cancel listener and AfterRun read whichever request was started
     * most recently.
     */
    private static SendRequestSoap sendRequestSoap;

    public static void updateStockForKala(final Context context) {
        final SettingData data = new SettingData(context);
        Type listTypeString = new TypeToken<String>() {
        }.getType();
        final Type listTypeStock = new TypeToken<List<ProductsStockModel>>() {
        }.getType();
        final Long userID = data.getUserId();
        final HashMap<String, Object> params = new HashMap<>();
        // The service receives the current user's ID as a string under the key NOF.
        params.put("NOF", userID.toString());

        //showing process dialog
        final ProgressDialog progress_hr = new ProgressDialog(context);
        progress_hr.setMessage(context.getString(R.string.getInformationPleaseWait));
        // Back can cancel the dialog but an outside touch cannot; cancelling also cancels the
        // pending request.
        progress_hr.setCancelable(true);
        progress_hr.setCanceledOnTouchOutside(false);
        progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (sendRequestSoap != null)
                    sendRequestSoap.cancel(true);

            }
        });
        progress_hr.show();

        sendRequestSoap = connection.SendRequestSoap.newInstance(context, "GetStockForKala", new connection.SendRequestSoap.RunnableAfterRun() {
            @SuppressWarnings("unchecked")
            @Override
            public void AfterRun() {
                try {
                    List<ProductsStockModel> returnList = (List<ProductsStockModel>) sendRequestSoap.getResponse();
                    ProductsStockModel stockRow;
                    for (Iterator iterator = returnList.iterator(); iterator
                            .hasNext(); ) {
                        stockRow = (ProductsStockModel) iterator.next();

                        // Each quantity's text form goes through RegxClass.parseLong and is
                        // written as a quoted value. The row is matched on the trimmed code, and a
                        // code with no matching Kala row changes nothing.
                        new Update(KalaDao.class)
                                .set("AllT='" + RegxClass.parseLong(stockRow.getAllT() + "") + "'" +
                                        ",MasterT='" + RegxClass.parseLong(stockRow.getMasterT() + "") + "'" +
                                        ",SlaveT='" + RegxClass.parseLong(stockRow.getSlaveT() + "") + "'")
                                .where("Code=?", stockRow.getCode().trim())
                                .execute();

                    }
                    // Posted only after every row is written, so subscribers refresh once.
                    EventBusUtils.getInstance().initBus().post(
                            new EventMessage(1L, Constants.UPDATE_Products_list_from_login, false));

                    Toast.makeText(context, "بروز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    progress_hr.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progress_hr.dismiss();
                    Toast.makeText(context, R.string.error_please_checkagain, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void ErrorRun() {
                Toast.makeText(context, R.string.error_please_checkagain, Toast.LENGTH_SHORT).show();
                progress_hr.dismiss();

            }

            @Override
            public void ServerErrorRun() {
                // A server error closes the dialog without any message, unlike ErrorRun.
                progress_hr.dismiss();
            }
        }, listTypeStock, params);
        sendRequestSoap.execute();
    }


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public double getMasterT() {
        return MasterT;
    }

    public void setMasterT(double masterT) {
        MasterT = masterT;
    }

    public double getSlaveT() {
        return SlaveT;
    }

    public void setSlaveT(double slaveT) {
        SlaveT = slaveT;
    }

    public double getAllT() {
        return AllT;
    }

    public void setAllT(double allT) {
        AllT = allT;
    }

}
