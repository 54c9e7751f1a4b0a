/*
 * Uploads a fixed text file to an FTP server given by host name, using credentials from
 * AppSetting. A lazily created shared instance keeps the Context passed when it was first created.
 */
package net.teltator.Utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import vision.classes.AppSetting;

public class FTPUtils {
    public Context context;
    public static FTPUtils newInstance;

    public static FTPUtils getInstance(Context context) {

        // Later calls reuse the first instance, so their Context argument is ignored.
        if (newInstance == null) {
            newInstance = new FTPUtils(context);
        }
        return newInstance;
    }

    public FTPUtils(Context context) {
        this.context = context;
    }

    /**
     * Uploads FileToSend.txt from the external storage root under the same name, with the FTP
     * account of the settings. Nothing is sent when login fails, and errors are only logged.
     */
    public void sendFileViaFTP(String ftpAdress) {

        AppSetting appSetting = new AppSetting(context);
        String user = appSetting.getFTPUser(), pass = appSetting.getFTPPass();
        FTPClient ftpclient = new FTPClient();
        try {
            // Connects to the resolved address on the client's default port; an unknown host or a
            // refused connection is caught below.
            ftpclient.connect(InetAddress.getByName(ftpAdress));
            boolean status = ftpclient.login(user, pass);
            if (status) {
                // Passive mode and binary type are set before the transfer so that the file's
                // bytes are sent unchanged and this side opens the data connection.
                ftpclient.enterLocalPassiveMode();
                ftpclient.setFileType(FTP.BINARY_FILE_TYPE);
                String sourceFileName = "FileToSend.txt";
                String filePath = Environment.getExternalStorageDirectory()
                        .toString() + File.separator + sourceFileName;
                File myfile = new File(filePath);
                InputStream ins = new FileInputStream(myfile);
                boolean result;
                try {
                    result = ftpclient.storeFile(sourceFileName, ins);
                } finally {
                    // Closes the stream even when storeFile throws.
                    ins.close();
                }
                if (result)
                    Log.v("upload result", "succeeded");
                ftpclient.logout();
                ftpclient.disconnect();
            }
        } catch (Exception e) {
            Log.v("count", "error");
            e.printStackTrace();
        } finally {
            // Disconnects when login failed or when an exception skipped the disconnect inside the
            // try.
            if (ftpclient.isConnected()) {
                try {
                    ftpclient.disconnect();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
