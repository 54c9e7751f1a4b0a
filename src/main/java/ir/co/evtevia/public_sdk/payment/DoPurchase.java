package ir.co.evtevia.public_sdk.payment;

import java.io.Serializable;

/**
 * The purchase request EcdPayment sends to the ECD pay app under "DO_PURCHASE".
 */
public class DoPurchase implements Serializable {
    private final String amount;
    private final String transactionId;

    public DoPurchase(String amount, String transactionId) {
        this.amount = amount;
        this.transactionId = transactionId;
    }
}
