package pay;

import com.google.gson.annotations.Expose;

/**
 * Answer of the Behpardakht Mellat merchant app, read from the JSON extra "PaymentResult"; result code 0 is a
 * completed purchase.
 */
public class PaymentResult {
    @Expose
    private int resultCode;
    @Expose
    private long retrievalReferencedNumber;

    public int getResultCode() {
        return resultCode;
    }

    public long getRetrievalReferencedNumber() {
        return retrievalReferencedNumber;
    }
}
