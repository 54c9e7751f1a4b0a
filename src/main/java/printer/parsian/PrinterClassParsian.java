/*
 * Drives a card payment app and its printing service through Android intents. initPrinter
 * registers a MyBroadCast receiver that carries the caller's IResponse for broadcasts with the
 * action com.pec.ThirdCompany. onClickSale checks the company name and amount, then starts the
 * sale activity. onClickPrintBitMap writes the bitmap to external storage through saveFile and
 * then starts the print service with the company name and the number of images written.
 */
package printer.parsian;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import vision.pocketpconline.R;

public class PrinterClassParsian {

    private AppCompatActivity context;
    public MyBroadCast myBroadCast;

    /**
     * These three fields are static, so every instance and caller sees the same values; of them,
     * only iTotalPay is written here, by onClickSale.
     */
    public static String RS = "";
    public static String RRN = "";
    public static int iTotalPay;

    public PrinterClassParsian(AppCompatActivity context){
        this.context = context;
    }

    public void initPrinter(IResponse response){

        // Each call builds a fresh receiver and stores it in myBroadCast, so the field holds the
        // one registered last.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pec.ThirdCompany");
        myBroadCast = new MyBroadCast();
        myBroadCast.setResponseListener(response);
        context.registerReceiver(myBroadCast, intentFilter);

    }

    public void onClickSale(View v,String strComanyName,String Amount){

        // A null name or amount throws NullPointerException here, since equals is called on the
        // argument; an empty one shows a message and no sale starts.
        if (strComanyName.equals("")) {
            Toast.makeText(context,"نام شرکت را وارد کنید." , Toast.LENGTH_LONG).show();
            return;
        }

        if (Amount.equals("")) {
            Toast.makeText(context, "مبلغ را وارد کنید.", Toast.LENGTH_LONG).show();
            return;
        }

        // Only text that parses as an int goes on: "12a" or "3000000000" (beyond int range) stops
        // here, while "0500" passes with iTotalPay set to 500.
        try {
            iTotalPay = Integer.parseInt(Amount);
        } catch (NumberFormatException e) {
            Toast.makeText(context, "مبلغ نامعتبر", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intentSale = new Intent("com.pec.smartpos.cpsdk");

        intentSale.putExtra("transactionType", "Sale");
        intentSale.putExtra("CompanyName", strComanyName);
        // The amount is sent as the caller's original text, not the parsed number, so "0500" goes
        // out as "0500".
        intentSale.putExtra("AM", Amount);

        // ints(100, 999999999) is an endless stream of values from 100 up to 999999998; findFirst
        // takes one, which as text has between 3 and 9 digits, e.g. 4821 gives "4821".
        IntStream ints = new Random().ints(100, 999999999);
        String strTestSC = String.valueOf(ints.findFirst().getAsInt());
        boolean isRsScOkay = strTestSC.length() >= 3 & strTestSC.length() <= 9;

        if (isRsScOkay) {
            intentSale.putExtra("SC", strTestSC);
        } else {
            // When the length check fails, the message is shown but the sale still starts, without
            // an SC extra.
            Toast.makeText(context, "کد شناسایی نامعتبر", Toast.LENGTH_LONG).show();
        }
        intentSale.putExtra("paymentType", "CARD");
        // The intent is matched by action alone, so an activity that handles it must be installed,
        // or startActivity throws ActivityNotFoundException.
        context.startActivity(intentSale);

    }

    public void onClickPrintBitMap(View v,Bitmap bitmap,String strCompanyName){

        if (strCompanyName.equals("")) {
            Toast.makeText(context,context.getString(R.string.plz_enter_companyname), Toast.LENGTH_LONG).show();
            return;
        }

        // Any exception, including the RuntimeException that saveFile throws when a write fails,
        // is only printed; a failed save therefore means the service is never started and the
        // caller is not told.
        try {

            List<Bitmap> listBitmap = new ArrayList<>();
            listBitmap.add(bitmap);

            saveFile(listBitmap);

            Intent printIntent = new Intent();
            // The service is addressed by explicit component rather than by action; NumOfBitMap is
            // the list size, which matches the files pic0 to picN-1 that saveFile just wrote.
            printIntent.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
            printIntent.putExtra("CompanyName", strCompanyName);
            printIntent.putExtra("printType", "receiptBitMap");
            printIntent.putExtra("NumOfBitMap", listBitmap.size());

            // From Android 8.0 (API 26) the service is started with startForegroundService; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(printIntent);
            } else {
                context.startService(printIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method saves images before print into external storage.
     * By this method we can print many images at once.
     */
    private void saveFile(List<Bitmap> bitmapList) {
        try {
            // An empty list writes nothing and leaves any older picture files in place.
            if (bitmapList.size() == 0) {
                return;
            }

            String path = Environment.getExternalStorageDirectory().getPath();
            File wallpaperDirectory = new File(path);
            if (!wallpaperDirectory.exists())
                wallpaperDirectory.mkdirs();

            // The index names the files pic0.bmp, pic1.bmp and so on in the storage root, so a
            // list of three bitmaps overwrites pic0 to pic2.
            int i = 0;
            for (Bitmap bm : bitmapList) {
                final String picName = path + "/pic" + i + ".bmp";
                final File result = new File(picName);
                // The picture of the previous print is replaced, not sent again.
                result.delete();

                if (!result.exists()) {
                    // If the file cannot be created, that bitmap is skipped without an error while
                    // i still advances.
                    if (result.createNewFile()) {
                        FileOutputStream fos = new FileOutputStream(picName);
                        // The data written is PNG; being lossless, PNG ignores the quality value
                        // of 90.
                        bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();
                    }
                }
                i++;
            }

        } catch (Exception e) {
            // The failure is logged, then rethrown unchecked so the catch in onClickPrintBitMap
            // stops before the service is started.
            Log.e("Exception : ", e.getMessage());
            throw new RuntimeException(e);
        }

    }

    /**
     * Callback that initPrinter hands to the receiver; its one method takes a Response.
     */
    public interface IResponse{
        void onResponse(Response response);
    }

}
