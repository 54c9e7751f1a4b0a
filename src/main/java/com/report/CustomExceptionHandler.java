/*
 * Installed as an uncaught exception handler, this class turns a crash's stack trace into text and
 * appends it to a file named after the current second. It posts the trace to a URL when url is
 * set, logs it and stores it in the application's settings. Finally it hands the exception to the
 * handler that was the default when this object was created. That last step keeps the platform's
 * normal crash handling after these records are made.
 */
package com.report;

import android.os.Environment;
import android.util.Log;

import com.telnoria.library.AppendLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import vision.application.MyApplication;
import vision.classes.SettingData;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private String localPath = Environment.getExternalStorageDirectory().getPath() + "/pda-online/PocketPcOnlineLog";
    private String url = null;
    private MyApplication myApplication;

    //Default Handler to catch exception.
    private Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

    public CustomExceptionHandler(MyApplication myApplication) {
        this.myApplication = myApplication;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {

        // Seconds since the epoch name the file, so second 1234 gives "1234.txt", and crashes
        // within the same second append to one file.
        Long timestamp = System.currentTimeMillis() / 1000;
        String timestampString = timestamp.toString();
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        exception.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();
        String filename = timestampString + ".txt";

        if (localPath != null) {
            writeToFile(stacktrace, filename);
        }
        // The upload runs only when url holds a value, and it runs on the crashing thread before
        // the exception is passed on.
        if (url != null) {
            sendToServer(stacktrace, filename);
        }
        Log.d("ERROR", stacktrace);

        new SettingData(myApplication).SetData(SettingData.ForceCloseError, stacktrace);

        // This call comes last so that the file, log and settings writes finish before control
        // passes on.
        defaultUEH.uncaughtException(thread, exception);
    }

    private boolean writeToFile(String stacktrace, String file) {
        try {
            File dir = new File(localPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // If createNewFile fails, the error is only logged, and the FileWriter below still
            // tries to open the file.
            File reportFile = new File(localPath + "/" + file);
            if (!reportFile.exists()) {
                try {
                    reportFile.createNewFile();
                } catch (final IOException e) {
                    AppendLog.appendLogForce(e);
                    e.printStackTrace();
                }
            }
            BufferedWriter bos = new BufferedWriter(new FileWriter(reportFile, true));
            try {
                bos.write(stacktrace);
                bos.flush();
            } finally {
                bos.close();
            }
            // Returns true only after both the write and the close succeed; any exception,
            // including one thrown by close, leads to false.
            return true;
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            ex.printStackTrace();
        }
        return false;
    }

    private void sendToServer(String stacktrace, String file) {
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("filename", file));
        nameValuePairs.add(new BasicNameValuePair("stacktrace", stacktrace));
        try {
            // Sends filename and stacktrace as a UTF-8 form body. The response is neither read nor
            // checked, and an IOException is logged and then dropped.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                    HTTP.UTF_8));
            httpClient.execute(httpPost);
        } catch (IOException e) {
            AppendLog.appendLogForce(e);
            e.printStackTrace();
        }
    }
}
