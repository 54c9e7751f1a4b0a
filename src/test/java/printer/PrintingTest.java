/*
 * Drives the app's print paths from the returns list and checks what reaches the printer and the
 * back office. returnsList seeds one invoice, two returns and a card payment, then opens the
 * returns list. printReturn taps the Print action of return 1, and each test then either starts
 * the invoice picture screen or reads the Bluetooth text collected in Printout.PRINTED. Tests note
 * the size of Printout.PRINTED before acting, so they only read entries added by their own click.
 * The device maker and model are set through ShadowBuild before any screen opens, because each
 * test expects a different printout for its device.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.centerm.smartpos.aidl.sys.CentermTerminal;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.CynoDor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

import cynodor.pages.CynoDorListActivity;
import main.adapter.DB.SysDBAdaptor;
import order.pages.OrderListActivity;
import order.pages.OrderNewActivity;
import pay.pages.PayReceiveNewActivity;
import standin.Printout;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.pocketpconline.R;

/** Invoice pictures on a POS terminal, links by SMS and Bluetooth text prints, from the returns list of the order-taker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrintingTest extends AppCase {
    /**
     * The main menu from the last returnsList call, kept so that tests can reopen the returns and
     * order lists after changing settings.
     */
    static Activity menu;

    /**
     * Logs in and opens the returns list over: invoice 1 of buyer 1001 (two lines, a 12,400 discount, 61,700 tax, a
     * 100,000 card payment), return 1 made on it, and return 2 already printed with it (2 × 45,000 + 8,100 tax).
     */
    static CynoDorListActivity returnsList() throws Exception {
        menu = App.mainMenu();
        // Android hands the print screen a copy of this static (the extra is parcelled); Robolectric hands the object.
        CynoDorListActivity.printClass = new PrintClass();
        // The return amounts follow from their lines. Return 1 is 3 × 62,000 = 186,000 plus 16,740
        // tax, giving 202,740. Return 2 is 2 × 45,000 = 90,000 plus 8,100, giving 98,100.
        for (String sql : new String[]{
                "insert into Orders(OrderNum, BuyerCode, BuyerName, DateF, GHK, Status, IsPrinted, Sent) values(1, '1001', 'محمد حسینی', '1404/02/01', 0, 1, 0, 0)",
                "insert into GrOrders(OrderNum, Kala, KalaName, MasterT, SlaveT, AllT, SlavePrice, Price, OriginalPrice, MTF, MTF1, TF, TF1, CashDis, Maliat, Avarez, KindJ, MGP)"
                        + " values(1, 1, 'شیر کم چرب ۱ لیتری', 0, 10, 10, 45000, 450000, 450000, 0, 0, 0, 0, 0, 40500, 0, 0, 0),"
                        + " (1, 2, 'ماست ۹۰۰ گرمی', 0, 4, 4, 62000, 248000, 248000, 12400, 0, 5, 0, 0, 21200, 0, 0, 0)",
                "insert into BankD(Price, Babet, NameH, Send, RadifRow) values(100000, '1', 'ملت', 0, 1)",
                "insert into CynoDor(Number, BuyerCode, BuyerName, DateF, Send, Print, PrintedWithOrderNum, OrderNum, Price, PriceB, PriceM, PriceP, SumPrice)"
                        + " values(1, '1001', 'محمد حسینی', '1404/02/01', 11, 0, 0, 1, '186000', '0', '16740', '202740', 202740),"
                        + " (2, '1001', 'محمد حسینی', '1404/02/01', 12, 1, 1, 1, '90000', '0', '8100', '98100', 98100)",
                "insert into GrOrdersBF(OrderNum, Kala, KalaName, MasterT, SlaveT, AllT, SlavePrice, Price, MTF, MTF1, TF, TF1, Maliat, Avarez, KindJ, MGP)"
                        + " values(1, 2, 'ماست ۹۰۰ گرمی', 0, 3, 3, 62000, 186000, 0, 0, 0, 0, 16740, 0, 0, 0),"
                        + " (2, 1, 'شیر کم چرب ۱ لیتری', 0, 2, 2, 45000, 90000, 0, 0, 0, 0, 8100, 0, 0, 0)"})
            MyApplication.getActiveAndroid().execSQL(sql);
        // The list opens only after the inserts, so it loads these rows.
        return App.open(menu, R.id.salesreturns);
    }

    /** Taps the row of return 1 and the Print entry of its quick actions. */
    static void printReturn(CynoDorListActivity list) {
        ListView rows = list.findViewById(R.id.listviewOrders);
        // populateItems builds the row views, so performItemClick below has a view to click.
        shadowOf(rows).populateItems();
        // Finds the row by return number, so the test does not depend on where the list places
        // return 1.
        for (int i = 0; i < rows.getCount(); i++)
            if (((CynoDor) rows.getItemAtPosition(i)).getNumber() == 1)
                shadowOf(rows).performItemClick(i);
        // The row click opens a popup of quick actions. Every child of its content view is cast to
        // TextView, so a child of any other kind would fail the cast.
        ViewGroup actions = (ViewGroup) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        // Matches the action by the localized print string, so it follows the label rather than
        // the entry's position.
        for (int i = 0; i < actions.getChildCount(); i++)
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(list.getString(R.string.print)))
                actions.getChildAt(i).performClick();
        // Runs the main-thread work queued by the click, such as starting the print screen or
        // sending a Bluetooth print, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads column 0 of the first row as a long. The query must return at least one row, because
     * getLong throws on a cursor with no row.
     */
    static long value(String sql) {
        Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, null);
        c.moveToFirst();
        long v = c.getLong(0);
        c.close();
        return v;
    }

    static String shown(Activity a, int id) {
        // Passes the text through NumberConverter.convertArabicToEnglish so it can be compared
        // with ASCII-digit amounts such as "698,000".
        return NumberConverter.convertArabicToEnglish(((TextView) a.findViewById(id)).getText().toString());
    }

    /** The device is a Centerm K9 whose printer service (the terminal stand-in) is installed; the invoice print screen of return 1. */
    static PrintingDeafultActivity_ invoiceOnCenterm() throws Exception {
        // The print directory property is set before any print screen starts.
        System.setProperty("device.print.dir", "target/printed");
        ShadowBuild.setManufacturer("CENTERM");
        ShadowBuild.setModel("K9");
        // Binding this intent hands back CentermTerminal.INSTANCE as the service, so the screen's
        // bindService to the printer service connects under Robolectric.
        Intent service = new Intent().setPackage("com.centerm.smartposservice").setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
        shadowOf(App.app()).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("com.centerm.smartposservice", "ManagerService"), CentermTerminal.INSTANCE);
        printReturn(returnsList());
        // printReturn has already queued the print screen, and App.start starts that activity.
        return App.start(PrintingDeafultActivity_.class);
    }

    @Test
    public void invoiceWithItsReturnPrintsOnTheTerminalAsLaidOut() throws Exception {
        PrintingDeafultActivity_ screen = invoiceOnCenterm();
        // Return 2 was printed with invoice 1, so the return section is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ret_layout).getVisibility());
        // One child for each of the two invoice lines.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.rc_lineitems)).getChildCount());
        // Worked example: 450,000 + 248,000 = 698,000, and tax is 40,500 + 21,200 = 61,700. Net is
        // 698,000 − 12,400 + 61,700 = 747,300. Taking off return 2's 98,100 gives 649,200, and the
        // 100,000 card payment leaves 549,200. Adding the buyer's 1,250,000 gives 1,799,200.
        String[][] expected = {{"698,000", "tv_sum_amount"}, {"12,400", "tv_sum_discount"}, {"61,700", "tv_avarez"},
                {"747,300", "tv_pure_amount"}, {"-98,100", "tv_sum_ret_total_amount"}, {"649,200", "tv_ret_payable_amount"},
                {"100,000", "tv_sum_payable_customer_amount"}, {"549,200", "tv_mande"}, {"1,799,200", "tv_total_mande"}};
        for (String[] e : expected)
            assertEquals(e[1], e[0], shown(screen, screen.getResources().getIdentifier(e[1], "id", screen.getPackageName())));
        int before = Printout.PRINTED.size();
        App.click(screen, R.id.btn_print);
        // The entry added by this click is a Bitmap of the invoice.
        Bitmap paper = (Bitmap) Printout.PRINTED.get(before);
        View invoice = ((ViewGroup) screen.findViewById(R.id.nested_scroll)).getChildAt(0);
        // Equal heights show that the whole laid-out invoice went to paper, not just the part on
        // screen.
        assertEquals(invoice.getHeight(), paper.getHeight());
        // A completed print marks invoice 1 as printed.
        assertEquals(1, value("select IsPrinted from Orders where OrderNum = 1"));
    }

    @Test
    public void invoicePrintsOnAPaxA930ThroughTheTerminalsPrinter() throws Exception {
        System.setProperty("device.print.dir", "target/printed");
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        printReturn(returnsList());
        PrintingDeafultActivity_ screen = App.start(PrintingDeafultActivity_.class);
        int before = Printout.PRINTED.size();
        App.click(screen, R.id.btn_print);
        // The PAX printout does not arrive inside the click, so the test waits until an entry is
        // added.
        App.waitFor(() -> Printout.PRINTED.size() > before, "the PAX printout");
        View invoice = ((ViewGroup) screen.findViewById(R.id.nested_scroll)).getChildAt(0);
        assertEquals(invoice.getHeight(), ((Bitmap) Printout.PRINTED.get(before)).getHeight());
    }

    @Test
    public void eachInvoiceLayoutTakesACashRowWithoutPriceHAndAThousandCartons() throws Exception {
        ShadowBuild.setManufacturer("PAX");
        ShadowBuild.setModel("A930");
        returnsList();
        // An NHF row for buyer 1001; its Priced value of 20,000 is expected on each layout's cash
        // row as -20,000.
        MyApplication.getActiveAndroid().execSQL("insert into NHF(Tafzily, PriceN, Priced, Send) values('1001', '50000', '20000', 0)");
        // Puts a thousand cartons on the milk line, so every layout must handle a four-digit
        // carton count.
        MyApplication.getActiveAndroid().execSQL("update GrOrders set MasterT = 1000 where OrderNum = 1 and Kala = 1");
        // The setting row must exist before the loop, since the loop only updates it.
        MyApplication.getActiveAndroid().execSQL("insert into Sys(SysDesc, Value) values('PdaPrintInvoiceDist', '0')");
        Class<? extends Activity>[] layouts = new Class[]{PrintingDeafultActivity_.class, PrintingDefault2Activity_.class, PrintingDefault3Activity_.class};
        for (int layout = 0; layout < layouts.length; layout++) {
            // The stored values "0", "1" and "2" follow the order of the layouts array.
            MyApplication.getActiveAndroid().execSQL("update Sys set Value = ? where SysDesc = 'PdaPrintInvoiceDist'", new Object[]{"" + layout});
            // clear follows each Sys change, as in the other tests, so the screen started next
            // goes by the new value.
            new SysDBAdaptor().clear();
            // Reopening the returns list from the saved menu and printing return 1 starts the
            // invoice screen again under the new setting.
            printReturn(App.open(menu, R.id.salesreturns));
            Activity screen = App.start(layouts[layout]);
            // The class name in the message shows which layout failed.
            assertEquals(layouts[layout].getSimpleName(), "-20,000", shown(screen, R.id.tv_sum_cash_amount2));
        }
    }

    @Test
    public void invoiceLinkIsUploadedAndTextedToTheBuyer() throws Exception {
        PrintingDeafultActivity_ screen = invoiceOnCenterm();
        App.click(screen, R.id.btn_send_link);
        // The upload and the text happen off the click, so the test waits for the Sms row in the
        // back office.
        App.waitFor(() -> App.backOfficeRows("select * from Sms") > 0, "the SMS");
        Map<String, Object> upload = App.backOffice().rows("select * from Upload").get(0);
        Map<String, Object> sms = App.backOffice().rows("select * from Sms").get(0);
        // More than 1000 bytes rules out an empty picture.
        assertTrue(((Number) upload.get("Size")).intValue() > 1000);
        assertEquals("09350001001", sms.get("ToNumbers"));
        // The text carries a link that ends with the uploaded file's name under /Invoices/.
        assertTrue(sms.get("Message").toString().endsWith("/Invoices/" + upload.get("Name")));
        // Sending a link leaves the invoice unprinted, unlike btn_print.
        assertEquals(0, value("select IsPrinted from Orders where OrderNum = 1"));
        // Every dialog opened during the send must have been dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse("a dialog is left up", d.isShowing());
        // a buyer no longer on the device: the link is uploaded, and no text goes out
        MyApplication.getActiveAndroid().execSQL("delete from Buyer");
        App.click(screen, R.id.btn_send_link);
        // The second upload still happens once the buyer is gone.
        App.waitFor(() -> App.backOfficeRows("select * from Upload") == 2, "the second upload");
        // settle lets any text that would follow the upload go out first, so a count of 1 means no
        // second text was sent.
        App.settle();
        assertEquals(1, App.backOfficeRows("select * from Sms"));
    }

    @Test
    public void invoiceLinkWhoseFileCannotBeSavedLeavesNoDialogUp() throws Exception {
        PrintingDeafultActivity_ screen = invoiceOnCenterm();
        // a file stands where the folder of invoice pictures goes, so the picture cannot be written
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder must exist before a file can be created inside it.
        pictures.mkdirs();
        new File(pictures, "PrintInvoice").createNewFile();
        App.click(screen, R.id.btn_send_link);
        // Nothing reaches the back office in this case, so the test just lets queued work finish.
        App.settle();
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse("a dialog is left up", d.isShowing());
        // No upload when the picture cannot be saved.
        assertTrue(App.backOffice().rows("select * from Upload").isEmpty());
    }

    @Test
    public void eachNumberOfAPrintedNameIsTurnedOnce() {
        // Worked example: "12" becomes "21", while "121" reads the same backwards and stays "121".
        // The word and the spaces keep their places.
        assertEquals("کالا 21 121", convert.reverseNuminString("کالا 12 121", true));
    }

    /** A paired Bluetooth printer (major class imaging). */
    static BluetoothDevice printer() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // BluetoothClass is parcelled as a single int. Writing the major class and rewinding with
        // setDataPosition(0) lets CREATOR read it back as a device of that major class.
        Parcel p = Parcel.obtain();
        p.writeInt(BluetoothClass.Device.Major.IMAGING);
        p.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        shadowOf(device).setName("LK-P30");
        return device;
    }

    @Test
    public void returnAndReceiptsPrintAsTextOnThePairedSewooPrinter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // One bonded device, so the app's device choice has exactly one entry.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer()));
        CynoDorListActivity list = returnsList();
        // Switches the printer type so that printing goes out as text bytes.
        MyApplication.getActiveAndroid().execSQL("update Sys set Value = 'sewoo' where SysDesc = 'PdaPrinterType'");
        new SysDBAdaptor().clear();
        printReturn(list);
        // The first print asks for a printer, and item 0 is the only bonded device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Counted after the device is chosen, so entry before holds the text of the second print
        // of return 1.
        int before = Printout.PRINTED.size();
        printReturn(list);
        // The bytes are decoded as windows-1256, the single-byte Arabic code page the printout is
        // written in.
        String paper = new String((byte[]) Printout.PRINTED.get(before), Charset.forName("windows-1256"));
        // The return's total of 202,740.
        assertTrue(paper, paper.contains("مانده فاکتور:202,740"));
        assertTrue(paper, paper.contains("|ماست"));
        // The return line's amount, 3 × 62,000.
        assertTrue(paper, paper.contains("186,000"));
        // Printing marks return 1 as printed.
        assertEquals(1, value("select Print from CynoDor where Number = 1"));
        // Invoice 1's receipts (Sys PdaPrinterSize 3), from the order list: count and total
        OrderListActivity orders = App.open(menu, R.id.orderlist);
        ((ListView) orders.findViewById(R.id.listviewOrders)).performItemClick(null, 0, 0);
        // Confirms the dialog that opening the order shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PayReceiveNewActivity receipts = App.open(App.start(OrderNewActivity.class), R.id.btnReceive);
        // Prints the receipts; the last entry of Printout.PRINTED is their text.
        App.click(receipts, R.id.btnChap);
        paper = new String((byte[]) Printout.PRINTED.get(Printout.PRINTED.size() - 1), Charset.forName("windows-1256"));
        // One receipt, the BankD row of 100,000.
        assertTrue(paper, paper.contains("1            100,000"));
        // on 2-inch paper: the total balance (the buyer's 1,250,000 and the remainder 540,560) and the buyer's balance
        MyApplication.getActiveAndroid().execSQL("update Sys set Value = '2' where SysDesc = 'PdaPrinterSize'");
        new SysDBAdaptor().clear();
        // On size 2 the return print carries the total balance, 1,250,000 + 540,560 = 1,790,560,
        // and the buyer's own 1,250,000.
        printReturn(list);
        paper = new String((byte[]) Printout.PRINTED.get(Printout.PRINTED.size() - 1), Charset.forName("windows-1256"));
        assertTrue(paper, paper.contains("1,790,560") && paper.contains("1,250,000"));
    }

    @Test
    public void anAmountTooLongForTheN910IsRefusedNotChargedAs12000() throws Exception {
        ShadowBuild.setManufacturer("Newland");
        ShadowBuild.setModel("N910");
        returnsList();
        OrderListActivity orders = App.open(menu, R.id.orderlist);
        ((ListView) orders.findViewById(R.id.listviewOrders)).performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PayReceiveNewActivity receipts = App.open(App.start(OrderNewActivity.class), R.id.btnReceive);
        App.click(receipts, R.id.btnPos);
        AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) purchase.findViewById(R.id.et_purchase_idfield)).setText("1234567890123456");
        // A 16-digit amount.
        purchase.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is shown as a toast.
        assertTrue(ShadowToast.showedToast("مبلغ بیش از حد مجاز"));
        // Drains every started intent; none may target the terminal's sale activity.
        for (Intent i = shadowOf(receipts).getNextStartedActivity(); i != null; i = shadowOf(receipts).getNextStartedActivity())
            assertFalse("a sale of " + i.getStringExtra("Amount") + " was started", i.getComponent() != null
                    && i.getComponent().getClassName().equals("ir.sep.android.smartpos.ThirdPartyActivity"));
        // all zeros go to the terminal as 0, which it refuses
        App.click(receipts, R.id.btnPos);
        purchase = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) purchase.findViewById(R.id.et_purchase_idfield)).setText("000");
        purchase.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "000" is handed to the terminal as "0"; only the amount passed is checked here.
        assertEquals("0", shadowOf(receipts).getNextStartedActivity().getStringExtra("Amount"));
    }

    @Test
    public void printWithNoPairedPrinterOnlySaysSo() throws Exception {
        // The adapter is on, but no bonded devices are set.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CynoDorListActivity list = returnsList();
        int before = Printout.PRINTED.size();
        printReturn(list);
        assertEquals("No paired device", App.lastToast());
        // Nothing is printed.
        assertEquals(before, Printout.PRINTED.size());
        // Return 1 stays unprinted.
        assertEquals(0, value("select Print from CynoDor where Number = 1"));
    }
}
