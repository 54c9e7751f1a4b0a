/*
 * Callback pair receiving a print job's completion or its error code and message.
 */
package ir.co.evtevia.public_sdk.printer;

public interface PrinterListener {
    void onPrintFinish();
    void onPrintError(int error, String msg);
}
