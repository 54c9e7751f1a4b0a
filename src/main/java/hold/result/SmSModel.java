/*
 * Holds the same four values that SMSApi.sendSMS sends as form fields.
 */
package hold.result;

public class SmSModel {

    public String receptor;
    public String senddate;
    public String checkid;
    public String message;

}
