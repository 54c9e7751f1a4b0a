package pay;

/**
 * Answer of the Behpardakht Mellat merchant app, read from the JSON extra "PaymentResult"; result code 0 is a
 * completed purchase.
 */
public class PaymentResult {
    private int resultCode;
    private long retrievalReferencedNumber;

    public int getResultCode() {
        return resultCode;
    }

    public long getRetrievalReferencedNumber() {
        return retrievalReferencedNumber;
    }
}
