package pay;

/**
 * Purchase request for the Behpardakht Mellat merchant app of the PAX A910, sent as JSON in the extra
 * "PaymentData" of the intent "com.bpmellat.merchant".
 */
public class PaymentData {
    public static final String APPLICATION_ID = "vision.pocketpconline";

    public enum TransactionType {PURCHASE}

    private String applicationId;
    private boolean printPaymentDetails;
    private String sessionId;
    private TransactionType transactionType;
    private String versionName;
    private String totalAmount;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setPrintPaymentDetails(boolean printPaymentDetails) {
        this.printPaymentDetails = printPaymentDetails;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
