/*
 * Appends timestamped lines to text files in a folder under external storage, echoing each line to
 * logcat first. Throwables are turned into their full stack trace text before writing. The public
 * entry points differ only in filtering and file name: the default file is ForceLog.txt, while
 * appendToFile names the file after the current timestamp.
 */
package com.telnoria.library;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppendLog {


    public static void appendLog(final String text) {
        // Intentionally a no-op
    }
    public static void appendLog(final Throwable ex) {
        // Unlike appendLogForce, this also writes socket timeout traces. ex must not be null,
        // because its stack trace is printed directly.
        append(uncaughtException(ex));
    }


    public static void appendLogForce(final Throwable ex) {
        String stacktrace = uncaughtException(ex);
        // Drops a trace whose first line starts with that class name, meaning the thrown exception
        // itself is a socket timeout; a timeout that appears only as a cause is still written.
        if (stacktrace!=null && !stacktrace.startsWith("java.net.SocketTimeoutException") )
            append(stacktrace);
    }

    public static void appendLogForce(final String text,String fileName) {
        append(text,fileName);
    }


    public static void appendToFile(String text){
        // The name changes every second, so only calls made within the same second share one file.
        appendLogForce(text,getDateTimeNonSlash(true));
    }

    public static void appendLogForce(final String text) {
        append(text);
    }

    private static String uncaughtException(final Throwable ex) {

        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        ex.printStackTrace(printWriter);
        String errorLog = stackTrace.toString();
        printWriter.close();

        return errorLog;
    }

    private static void append(final String logLine){
        append(logLine,"ForceLog");
    }

    private static void append(final String logLine,final String fileName) {
        Log.d("appendLog",logLine);

        try {
            File log;
            // Missing folders are created here, and the outer catch swallows file failures so that
            // they do not reach the caller.
            File folder = new File(Environment.getExternalStorageDirectory(), "pda-online/" + "PocketPcOnlineLog");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            log = new File(folder, fileName + ".txt");
            if (!log.exists()) {
                try {
                    log.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            BufferedWriter bWriter = null;
            try {
                // true opens the file in append mode, which keeps its earlier lines.
                bWriter = new BufferedWriter(new FileWriter(log, true));
                bWriter.append(getDateTimeNonSlash(true) + "  => " + logLine);
                bWriter.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bWriter != null) {
                    try {
                        bWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Formats the current time as a 14-digit year-to-second string in a fixed time zone, and falls
     * back to Unix seconds if formatting fails. The argument is not read.
     */
    public static String getDateTimeNonSlash(Boolean stringOrTimeStamp) {
        try {
            DateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            fmt.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
            return fmt.format(new Date());
        } catch (Exception ex) {
            return Long.valueOf(System.currentTimeMillis() / 1000).toString();
        }
    }

}
