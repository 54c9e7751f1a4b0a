/*
 * Checked exception that keeps its message in the public Message field, which getMessage returns.
 */
package printer;

public class PrintException extends Exception {
    public String Message;

    public PrintException(String message) {
        Message = message;
    }

    @Override
    public String getMessage() {
        return Message;
    }
}
