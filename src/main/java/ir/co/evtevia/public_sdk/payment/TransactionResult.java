/*
 * Read-only holder: with no setters and no constructor, field values arrive only through Java
 * deserialization of the object the payment app sends. Unset fields stay null, and success stays
 * false.
 */
package ir.co.evtevia.public_sdk.payment;

import java.io.Serializable;
import java.util.Date;

/**
 * The outcome of a card purchase, as the payment app returns it under "TRANSACTION_RESULT".
 */
public class TransactionResult implements Serializable {
    /**
     * A boxed Integer, so it can be null; unboxing it to int then throws NullPointerException.
     */
    private Integer responseCode;
    private String amount;
    private String cardNo;
    private String rrn;
    private String traceNumber;
    private String bankName;
    private Date date;
    private String merchantId;
    private String merchantName;
    private String terminalId;
    /**
     * A primitive boolean, so a result missing this field reads as unsuccessful.
     */
    private boolean success;

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRRN() {
        return rrn;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public Date getDate() {
        return date;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public boolean isSuccess() {
        return success;
    }
}
