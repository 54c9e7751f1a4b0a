/*
 * Static helper that drives order actions from whichever activity registered itself. Callers must
 * first fill the shared static state through setActivity, setContect, setPathCode and
 * setVizitorName, because every dialog, database adapter and intent is built from those fields.
 * startActivity then shows a three-button dialog for one order. The positive button loads the
 * order row, sets OrderUtil globals and opens OrderNewActivity in view mode. The negative button
 * asks for confirmation, deletes the order and reopens the order list through showOrderSelect. The
 * neutral button reads the configured send type and dispatches to sendSms or gprs.
 */
package order.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.widget.Toast;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.UnicodeConvertor;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;

import vision.application.MyActivity;
import vision.classes.RegxClass;

public class OrderActivityHelper extends MyActivity {
    /**
     * Shared by every call: context feeds the adapters, intents and toasts, currentActivity owns
     * the dialogs and launches the next screens, so both must be set before startActivity or
     * showOrderSelect.
     */
    private static Context context=null;
    /**
     * Path code and visitor name default to empty strings, so the extras put into intents are
     * non-null unless a setter passes null.
     */
    private static String pathCode="";
    private static String visitorName="";
    private static Activity currentActivity=null;


    /**
     * Only builds and shows the dialog, then returns; nothing is launched until a button is
     * pressed. The catch blocks below cover only dialog construction, because the click listeners
     * run later, outside this try.
     */
    public static void startActivity(final String buyerCode , final String orderNum) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            builder
                    .setMessage(UnicodeConvertor.convertToUtfString("\u0639\u0645\u0644\u064a\u0627\u062a"))
                    .setPositiveButton(UnicodeConvertor.convertToUtfString("\u0645\u0634\u0627\u0647\u062f\u0647"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Bundle myArg = new Bundle();
                            OrdersDBAdapter db = new OrdersDBAdapter(context);
                            // Loads the order's row by its number, parsed from the string that the
                            // listener captured.
                            Cursor Crslist = db.fetchOrderNum(RegxClass.parseLong(orderNum), 0);
                            // The cursor is positioned before the count check, so column 2 is read
                            // only when a row exists.
                            Crslist.moveToFirst();
                            if (Crslist.getCount() != 0) {
                                Bundle myarg = new Bundle();
                                myarg.putLong("OrderNum", RegxClass.parseLong(orderNum));
                                myarg.putString("buyerCode", buyerCode);
                                myarg.putString("Btn", "btnView");
                                myarg.putString("VizitorName", visitorName);
                                myarg.putString("PathCode", pathCode);
                                // Column 2 of the order row is passed as the "NP" extra and also
                                // stored as OrderUtil.payType on the next lines.
                                myarg.putString("NP", Crslist.getString(2));
                                OrderUtil.spinnerItemChanged = false;
                                OrderUtil.buyerCode = buyerCode;
                                OrderUtil.payType = Crslist.getString(2);
                                // ordersCount is the number of detail rows that getDetail returns
                                // for this order.
                                OrderUtil.ordersCount = new FactorReqeustDBAdapter(currentActivity).getDetail(RegxClass.parseLong(orderNum)).size();
                                Intent myIntent = new Intent(context, OrderNewActivity.class);
                                myIntent.putExtras(myarg);
                                // The launch only happens when the order row exists; an unknown
                                // order number leaves the dialog closed with no feedback.
                                currentActivity.startActivityForResult(myIntent, 0);
                            }
                            // Closed on both paths, whether or not a row was found.
                            Crslist.close();
                        }
                    })
                    .setNegativeButton(UnicodeConvertor.convertToUtfString("\u062d\u0630\u0641"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AlertDialog.Builder AlertExit;
                            AlertExit = new AlertDialog.Builder(currentActivity);
                            // The confirmation is not cancelable, so the user must choose one of
                            // its two buttons before anything else happens.
                            AlertExit.setMessage(UnicodeConvertor.convertToUtfString("\u0622\u064a\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u064a\u062f\u061f"))
                                    .setCancelable(false)
                                    .setPositiveButton(UnicodeConvertor.convertToUtfString("\u0628\u0644\u0647"), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            int number;
                                            OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(currentActivity);
                                            FactorReqeustDBAdapter factorReqeustDBAdapterSelected = new FactorReqeustDBAdapter(currentActivity);
                                            // Detail rows are removed before the master row.
                                            number = RegxClass.parseInt(orderNum);
                                            factorReqeustDBAdapterSelected.deleteOrderByOrderNum(number);
                                            ordersDBAdapter.deleteOrder(number);
                                            // After both deletes, finishes the current screen and
                                            // reopens the order list without the fromManage extra.
                                            showOrderSelect(false);
                                        }
                                    })
                                    .setNegativeButton(UnicodeConvertor.convertToUtfString("\u062e\u064a\u0631"), new DialogInterface.OnClickListener() {
                                        // Declining does nothing; the dialog just dismisses.
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertExit.create().show();
                        }
                    })
                    .setNeutralButton(UnicodeConvertor.convertToUtfString("\u0627\u0631\u0633\u0627\u0644"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            SysDBAdaptor db = new SysDBAdaptor(context);
                            try {
                                // SMS goes to sendSms and GPRS goes to gprs; any other stored
                                // value sends nothing.
                                String SendType = db.fetchValue(SysFields.SendTypeAnd);
                                if(SendType.equals("SMS")){
                                    sendSms(orderNum);
                                }else if (SendType.equals("GPRS")){
                                    gprs(orderNum);
                                }
                            } catch (Exception e) {
                                // Any exception while reading or comparing the setting, such as a
                                // null value, lands here; the fixed literal comparisons then
                                // always resolve to gprs.
                                AppendLog.appendLogForce(e);
                                if( "GPRS".equals("SMS")){
                                    sendSms(orderNum);
                                }else if ("GPRS".equals("GPRS")){
                                    gprs(orderNum);
                                }
                            }
                        }
                    });
            builder.create().show();
        }
        catch (NumberFormatException e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(context,e.toString(), Toast.LENGTH_LONG).show();
        }
        catch (SQLException e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(context,e.toString(), Toast.LENGTH_LONG).show();
        }
        catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(context,e.toString(), Toast.LENGTH_LONG).show();
        }

    }
    public static void setActivity(Activity activity){
        currentActivity = activity;
    }
    public static void setContect(Context context) {
        OrderActivityHelper.context = context;
    }

    public static void setPathCode(String pathCode) {
        OrderActivityHelper.pathCode = pathCode;
    }

    public static void setVizitorName(String visitorName) {
        OrderActivityHelper.visitorName = visitorName;
    }
    /**
     * Finishes the registered activity and then launches OrderListActivity from it with the shared
     * visitor name and path code. The fromManage extra is added only when the flag is true, so the
     * receiver sees it absent otherwise.
     */
    public static void showOrderSelect(boolean fromManage) {
        currentActivity.finish();
        Intent myIntent = new Intent(context, OrderListActivity.class);
        myIntent.putExtra("VizitorName", visitorName);
        myIntent.putExtra("PathCode", pathCode);
        if(fromManage)
            myIntent.putExtra("fromManage", true);
        currentActivity.startActivityForResult(myIntent, 0);
    }
    public void sendTypeConfig(String SendType) {


    }
    public static void gprs(final String orderNum) {
    }

    public static void sendSms(final String orderNum) {

    }

}
