/*
 * Prints receipts on a PAX terminal and starts card payments through EasyHelper. startPrint runs
 * on a new background thread and locks on the class, so concurrent jobs take turns on the printer
 * helper and the static bitmap. Each job prints either the caller's image or text lines that
 * generateBitmap renders into a bitmap, then logs the result of starting the printer. purchase
 * passes payment fields to EasyHelper.purchaseTxn only when the amount is non-empty.
 * statusCode2Str turns printer status codes into string resource ids.
 */
package pax930;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.gl.page.IPage;
import com.pax.gl.page.PaxGLPage;

import java.util.HashMap;
import java.util.List;

import vision.pocketpconline.R;

public class PrinterPAX {
    private static final int FONT_BIG = 28;
    private static final int FONT_NORMAL = 20;
    protected TrnPayment pay;
    private IDAL idal;
    private Button mBtnPrint;
    private ImageView mImgPreview;
    private Button mBtnPreview;
    private IPrinter iPrinter;
    /**
     * Static and shared by every call; generateBitmap reassigns it each time it runs.
     */
    private static PaxGLPage iPaxGLPage;
    /**
     * Static and shared across jobs; written only inside the class lock in startPrint.
     */
    private static Bitmap mBitmap;

    public static void startPrint(final Context context, final List<String> printTxt, final boolean invert, final String qrcodeData, final Bitmap image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Serializes print jobs so one job cannot replace mBitmap while another is still
                // printing it.
                synchronized (PrinterPAX.class) {
                    PrinterTester.getInstance(context).init();
                    PrinterTester.getInstance(context).fontSet(EFontTypeAscii.FONT_16_24, EFontTypeExtCode.FONT_16_32);
                    PrinterTester.getInstance(context).setInvert(invert);
                    // A supplied image takes priority; printTxt is then ignored.
                    if (image != null) {
                        mBitmap = image;
                    } else {
                        mBitmap = generateBitmap(context, printTxt);
                    }
                    // Gray level is computed as 50 * 10 = 500.
                    PrinterTester.getInstance(context).setGray(50 * 10);
                    if (mBitmap != null) {
                        PrinterTester.getInstance(context).printBitmapWithMonoThreshold(mBitmap, 255);
                    } else if (image != null) {
                        PrinterTester.getInstance(context).printBitmapWithMonoThreshold(image, 255);
                    }
                    // start() begins the printout, and its returned string is only logged, not
                    // returned to the caller.
                    Log.d("PRINTER", PrinterTester.getInstance(context).start());
                }
            }
        }).start();
    }

    public static void purchase(String amount, String invoiceId, String merchantId, String terminalId, String requestId,
                                HashMap<String, String> additionalData,
                                String idPayment,
                                Context context,
                                Handler mHandler,
                                EasyHelper.Receiver mReceiver, RecieveResult recieveResult) {

        Intent intentPayment = new Intent("com.tosantechno.pahpat.DO_PAYMENT");
        // An empty amount starts no payment and the call does nothing; a null amount throws
        // NullPointerException here.
        if (!amount.equals("")){
            // new Handler() binds to the calling thread's Looper, so a caller without a handler
            // must be on a thread that has one.
            if (mHandler == null) mHandler = new Handler();
            try {
                Log.d("PURCHASE", "START 2");
                // context must be an AppCompatActivity or this cast throws ClassCastException; a
                // PahpatException is caught and only printed, so the caller gets no failure
                // signal.
                EasyHelper.purchaseTxn((AppCompatActivity) context, mHandler, amount, invoiceId, merchantId, terminalId, requestId, additionalData);
            } catch (EasyHelper.PahpatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders a dashed separator, each line left-aligned at size 20, and a closing separator into
     * a bitmap 450 wide; an empty list yields just the two separators. Uses the application
     * context, so the page does not hold the caller's context.
     */
    public static Bitmap generateBitmap(Context mContext, List<String> printLines){
        iPaxGLPage = PaxGLPage.getInstance(mContext.getApplicationContext());
        IPage page = iPaxGLPage.createPage();
        page.addLine().addUnit("------------", FONT_NORMAL, IPage.EAlign.CENTER);
        for(String txt : printLines){
            page.addLine().addUnit(txt, FONT_NORMAL, IPage.EAlign.LEFT);
        }
        page.addLine().addUnit("------------", FONT_NORMAL, IPage.EAlign.CENTER);

        return iPaxGLPage.pageToBitmap(page, 450);
    }

    // Maps a printer status code to its message string resource id, 0 if unknown
    public Integer statusCode2Str(int statusCode) {
        // Codes without a case, such as 5, 6 or 7, fall through and return 0.
        Integer id = 0;
        switch (statusCode) {
            case 0:
                id = R.string.print_pax_success;
                break;
            case 1:
                id = R.string.print_pax_is_busy;
                break;
            case 2:
                id = R.string.print_pax_out_of_paper;
                break;
            case 3:
                id = R.string.print_pax_format_data_print_error;
                break;
            case 4:
                id = R.string.print_pax_printer_malformed;
                break;
            case 8:
                id = R.string.print_pax_over_heats;
                break;
            case 240:
                id = R.string.print_pax_is_unfinished;
                break;
            case 9:
                id = R.string.print_pax_voltage_is_low;
                break;
            case 252:
                id = R.string.print_pax_has_not_installed_font;
                break;
            case 254:
                id = R.string.print_pax_data_package_is_long;
                break;
        }
        return id;
    }


    /**
     * Callback shape for payment results, carrying result code, request code and a Bundle of
     * result data.
     */
    public interface RecieveResult{
        public void ReceiverResult (int resultCode, int requestCode, Bundle resultData);
    }
}
