/*
 * Crash reporter used as an uncaught-exception handler. On a crash it renders the stack trace to a
 * string, appends it to a file under localPath named after the current Unix second, and posts it
 * to url when one is set. It then passes the exception on to the handler that was the default when
 * this object was built. Failures while writing or posting are logged through AppendLog and
 * swallowed, so the hand-off still happens.
 */
package report;

import android.annotation.SuppressLint;
import android.os.Environment;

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

public class TCustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultUEH;
    @SuppressLint("SdCardPath")
    private String localPath = Environment.getExternalStorageDirectory()+"/pda-online/PersonalTrackerLog";
    private String url = null;
    public TCustomExceptionHandler() {
        // Captures whichever handler is the default at construction time; creating this before
        // installing it as the default is what lets it chain to the previous handler.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();

    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Whole seconds since the epoch, e.g. 1234567890123 ms gives "1234567890", so the report
        // file is "1234567890.txt".
        final String now = Long.valueOf((System.currentTimeMillis() / 1000)).toString();
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();

        String filename = now + ".txt";
        if(localPath != null) {
            writeToFile(stacktrace, filename);
        }
        if(url != null) {
            sendToServer(stacktrace, filename);
        }

        // Delegating last keeps the platform's usual crash handling, with the report already
        // written.
        defaultUEH.uncaughtException(t, e);
    }

    private void writeToFile(String stacktrace, String filename) {
        try {
            File dir = new File(localPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File reportFile = new File(localPath + "/" + filename);
            if (!reportFile.exists()) {
                try {
                    reportFile.createNewFile();
                } catch (IOException e) {
                    AppendLog.appendLogForce(e);
                    e.printStackTrace();
                }
            }

            // FileWriter opens in append mode, so two crashes in the same second add to one file
            // instead of overwriting it.
            BufferedWriter bos = new BufferedWriter(
                    new FileWriter(reportFile, true));
            bos.write(stacktrace);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);

            e.printStackTrace();
        }
    }
    private void sendToServer(String stacktrace, String filename) {
        DefaultHttpClient httpsClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("filename", filename));
        params.add(new BasicNameValuePair("stacktrace", stacktrace));
        try {
            // The file name and stack trace go out as a UTF-8 form-encoded POST body with the
            // fields filename and stacktrace; the response is not read.
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpsClient.execute(httppost);

        } catch (IOException e) {
            AppendLog.appendLogForce(e);
            e.printStackTrace();
        }
    }
}
