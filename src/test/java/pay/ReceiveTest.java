/*
 * Tests the receipt screen opened from a new order. It covers the amount left to pay after cash
 * and cheque entries, card payments through three terminal integrations, and that an invoice the
 * office marked delivered takes no receipt. The integration is chosen by the make and model set on
 * ShadowBuild. Every order comes from Pay.order for buyer 1002 with one carton, so the amount to
 * pay is 562,440 wherever it is checked. Terminal answers are played back by hand, either through
 * the ResultReceiver the app put in its request or through Robolectric's receiveResult. The saved
 * local rows are read with ActiveAndroid's Select after the order is saved.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.NHFDao;
import com.db.visionw.models.OrdersMasterDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import main.pages.MainMenuActivity;
import main.pages.UpdateActivity;
import order.pages.OrderListActivity;
import order.pages.OrderNewActivity;
import pax930.EasyHelper;
import pay.pages.PayReceiveNewActivity;
import printer.sepehr.SepehrPayment;
import vision.pocketpconline.R;
import testsupport.App;
import testsupport.AppCase;

/** Receipts against the order being written (cash, cheque, POS card payment) and what remains to pay. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends AppCase {

    @Test
    public void cashAndChequeLeaveTheRightRemainder() throws Exception {
        OrderNewActivity order = Pay.order("1002", "1");
        PayReceiveNewActivity receive = App.open(order, R.id.btnReceive);
        // The screen shows the order's total in lblRadif, and lblTotalCost starts at the full
        // 562,440 because nothing is paid yet.
        assertEquals(Pay.text(order, R.id.lblSumTotal), Pay.text(receive, R.id.lblRadif));
        assertEquals("562,440", Pay.text(receive, R.id.lblTotalCost));

        App.click(receive, R.id.btnNaghd);
        Dialog cash = Pay.dialog();
        // Saving the cash dialog while it is empty is refused with the alert_message_eghit alert
        // and adds nothing to the paid sum.
        Pay.tap(cash, R.id.sabt_naghd);
        assertEquals(receive.getString(R.string.alert_message_eghit), Pay.alert());
        assertEquals("0", Pay.text(receive, R.id.lblTotalSum));
        Pay.type(cash, R.id.editText1, "300000");
        Pay.tap(cash, R.id.sabt_naghd);
        // Paying 300,000 leaves 562,440 − 300,000 = 262,440 in lblTotalCost; amounts are shown
        // with thousands separators.
        assertEquals("300,000", Pay.text(receive, R.id.lblTotalSum));
        assertEquals("262,440", Pay.text(receive, R.id.lblTotalCost));

        App.click(receive, R.id.btncheck);
        Dialog cheque = Pay.dialog();
        Pay.type(cheque, R.id.editText1, "778899");
        Pay.type(cheque, R.id.editText4, "200000");
        Pay.type(cheque, R.id.novEditText, "0202020202");
        Pay.type(cheque, R.id.bankEditText, "بانک ملت");
        // The date button opens a picker, and confirm presses its positive button to set the
        // cheque date.
        Pay.tap(cheque, R.id.datepicker);
        Pay.confirm();
        Pay.tap(cheque, R.id.sabt);
        String held = receive.getString(R.string.alert_check_is_already_defined);
        // The first number is refused with alert_check_is_already_defined. The refusal arrives
        // asynchronously, so the test waits for the alert, and the paid sum stays at 300,000.
        App.until(() -> held.equals(Pay.alert()), "the refusal of a number the company holds");
        assertEquals("300,000", Pay.text(receive, R.id.lblTotalSum));
        // Only the number changes; the amount, the other fields and the date typed before stay in
        // the dialog for the retry.
        Pay.type(cheque, R.id.editText1, "123321");
        Pay.tap(cheque, R.id.sabt);
        // A 200,000 cheque takes 262,440 down to 62,440 and raises the paid sum to 300,000 +
        // 200,000 = 500,000.
        App.until(() -> "62,440".equals(Pay.text(receive, R.id.lblTotalCost)), "the cheque");
        assertEquals("500,000", Pay.text(receive, R.id.lblTotalSum));

        App.click(receive, R.id.btnAccept);
        App.click(order, R.id.btnSave);
        App.until(order::isFinishing, "the save");
        // Only one order exists, so executeSingle finds it. Its number ties the cash row
        // (NHF.NumberF) and the cheque row (Check.Sharh) to this order.
        String number = new Select().from(OrdersMasterDao.class).<OrdersMasterDao>executeSingle().OrderNum + "";
        NHFDao nhf = new Select().from(NHFDao.class).executeSingle();
        assertEquals(number, nhf.NumberF);
        // The cash amount is stored as a string, without separators.
        assertEquals("300000", nhf.PriceN);
        CheckDao check = new Select().from(CheckDao.class).executeSingle();
        assertEquals(number, check.Sharh);
        assertEquals("123321", check.numberchek);
        assertEquals(200000L, (long) check.Price);
        assertEquals("1002", check.Tafzily);
    }

    @Test
    public void posPaymentOnAPaxA930() throws Exception {
        // The manufacturer and model decide which payment integration the screen uses. This pair
        // exchanges requests as started activities whose extras carry a ResultReceiver for the
        // answer.
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        OrderNewActivity order = Pay.order("1002", "1");
        PayReceiveNewActivity receive = App.open(order, R.id.btnReceive);
        App.click(receive, R.id.btnPos);
        Bundle ready = new Bundle();
        ready.putBoolean("Result", true);
        // The first request carries code 20. Answering it with result code 0 and Result true lets
        // the screen open its purchase dialog.
        pahpat(receive, 20).send(0, ready);
        App.until(() -> Pay.dialog() != null && Pay.dialog().findViewById(R.id.et_purchase_idfield) != null, "the purchase dialog");
        Pay.confirm();
        // After the dialog is confirmed, a second request with code 1 carries the whole 562,440 as
        // Amount; pahpat checks this.
        ResultReceiver purchase = pahpat(receive, 1);
        Bundle paid = new Bundle();
        paid.putString("ApprovalCode", "A7");
        paid.putString("TraceNo", "604211");
        // Result code 1 with an approval code and a trace number is played back, and idling the
        // main looper lets the screen apply it.
        purchase.send(1, paid);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole amount is paid by card, so nothing remains and the paid sum is 562,440.
        assertEquals("0", Pay.text(receive, R.id.lblTotalCost));
        assertEquals("562,440", Pay.text(receive, R.id.lblTotalSum));
        // The screen then starts another activity that carries the approval code A7.
        Intent confirm = shadowOf(receive).getNextStartedActivity();
        assertEquals("A7", confirm.getStringExtra("ApprovalCode"));

        BankDao pos = savedCardReceipt(order, receive);
        assertEquals("604211", pos.TraceNo);
        assertEquals(562440L, (long) pos.Price);
    }

    @Test
    public void posPaymentOnAPaxA910() throws Exception {
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A910");
        OrderNewActivity order = Pay.order("1002", "1");
        PayReceiveNewActivity receive = App.open(order, R.id.btnReceive);
        App.click(receive, R.id.btnPos);
        Pay.confirm();
        // the merchant app's answer to the purchase request
        Intent request = shadowOf(receive).getNextStartedActivityForResult().intent;
        // This model sends the purchase as an activity started for a result, identified by its
        // action.
        assertEquals("com.bpmellat.merchant", request.getAction());
        // The answer is a JSON string in PaymentResult. resultCode 0 with
        // retrievalReferencedNumber 880211 ends up as the saved row's TraceNo.
        shadowOf(receive).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("PaymentResult", "{\"resultCode\":0,\"retrievalReferencedNumber\":880211}"));
        BankDao pos = savedCardReceipt(order, receive);
        assertEquals("880211", pos.TraceNo);
        assertEquals(562440L, (long) pos.Price);
    }

    @Test
    public void posPaymentOnASepehrTerminal() throws Exception {
        ShadowBuild.setManufacturer("SEPEHR");
        ShadowBuild.setModel("S900");
        ComponentName app = new ComponentName("ir.sepehr.pos", "ir.sepehr.pos.Purchase");
        // The terminal's purchase activity is registered with the shadow package manager, with a
        // filter for the payment action in the default category, so an implicit intent for that
        // action resolves to it.
        shadowOf(App.app().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter purchase = new IntentFilter(SepehrPayment.ACTION);
        purchase.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(App.app().getPackageManager()).addIntentFilterForActivity(app, purchase);
        OrderNewActivity order = Pay.order("1002", "1");
        PayReceiveNewActivity receive = App.open(order, R.id.btnReceive);
        App.click(receive, R.id.btnPos);
        Pay.confirm();
        // the Sepehr app's answer: response code, message, card, reference number, amount
        Intent request = shadowOf(receive).getNextStartedActivityForResult().intent;
        assertEquals(SepehrPayment.ACTION, request.getAction());
        // The reply carries the app's own package name and the Transaction array. Its fourth
        // element, 770311, is saved both as TraceNo and as the numeric Num.
        shadowOf(receive).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("packageName", receive.getPackageName())
                .putExtra("Transaction", "[\"00\",\"OK\",\"603799******1234\",\"770311\",\"562440\"]"));
        BankDao pos = savedCardReceipt(order, receive);
        assertEquals("770311", pos.TraceNo);
        assertEquals(770311L, pos.Num);
        assertEquals(562440L, (long) pos.Price);
    }

    @Test
    public void aDeliveredInvoiceTakesNoNewReceipt() throws Exception {
        // Logs in with the second set of credentials that App.mainMenu accepts.
        MainMenuActivity menu = App.mainMenu("09121110201", "2222");
        // the office has marked the distributor's factors delivered
        App.backOffice().rows("update FactorF set Status = 1, Send = 1 where Masir = '4' returning Number");
        UpdateActivity update = App.open(menu, R.id.update);
        App.click(update, R.id.btnUpdate);
        String done = update.getString(R.string.update_data_successfully);
        // The update is done when the latest dialog's message is the update_data_successfully
        // text.
        App.until(() -> done.equals(Pay.alert(Pay.dialog())), "the update");
        OrderListActivity orders = App.open(menu, R.id.orderlist);
        ((ListView) orders.findViewById(R.id.listviewOrders)).performItemClick(null, 0, 0);
        // Row 0 of the order list is opened, and its confirmation alert is accepted before the
        // order screen is started.
        Pay.confirm();
        PayReceiveNewActivity receive = App.open(App.start(OrderNewActivity.class), R.id.btnReceive);
        // Each of the four receipt buttons must be disabled.
        for (int id : new int[]{R.id.btnNaghd, R.id.btncheck, R.id.btnHavale, R.id.btnPos})
            assertFalse(receive.findViewById(id).isEnabled());
    }

    /** Accepts the receipts and saves the order: its card receipt. */
    private static BankDao savedCardReceipt(OrderNewActivity order, PayReceiveNewActivity receive) {
        // Accepting hands the receipts back to the order, and saving the order writes the Bank
        // row. Each test makes one card payment, so executeSingle returns that row.
        App.click(receive, R.id.btnAccept);
        App.click(order, R.id.btnSave);
        App.until(order::isFinishing, "the save");
        return new Select().from(BankDao.class).executeSingle();
    }

    /** The request the screen sent to the Pahpat app (the device's payment app): its answer channel. */
    private static ResultReceiver pahpat(PayReceiveNewActivity receive, int requestCode) {
        // Takes the next started activity, so each call consumes one request, in order.
        // RequestCode reads as -1 when absent, and the amount is checked only for request code 1.
        Intent request = shadowOf(receive).getNextStartedActivity();
        assertEquals(EasyHelper.ACTION, request.getAction());
        assertEquals(requestCode, request.getIntExtra("RequestCode", -1));
        assertTrue(requestCode != 1 || "562440".equals(request.getStringExtra("Amount")));
        return request.getParcelableExtra("Receiver");
    }
}
