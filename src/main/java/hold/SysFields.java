/*
 * Names configuration keys as strings, one static field per key, and each value equals its field
 * name except PdaGPSOrderControl, whose value spells Gps. The fields are public and not final, so
 * any code may reassign one, and every later reader then sees the new value.
 */
package hold;

public class SysFields {
    /**
     * No field is final, so these values are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static String CompanyName="CompanyName";
    public static String SMSServer="SMSServer";
    public static String SMSServerID="SMSServerID";
    public static String SMSServerPass="SMSServerPass";
    public static String SMSUrl="SMSUrl";
    public static String FTPUser="FTPUser";
    public static String FTPPass="FTPPass";
    public static String FTPPath="FTPPath";
    public static String FTPServer="FTPServer";
    public static String AdminPassword="AdminPassword";
    public static String PointAuthority="PointAuthority";
    public static String WebServiceIP="WebServiceIP";
    public static String WebServicePort="WebServicePort";
    public static String MaliatPerc="MaliatPerc";
    public static String AvarezPerc="AvarezPerc";
    /**
     * Holds the same string as PrefrenceKeys.UpdateTime, so both classes name one key by value.
     */
    public static String UpdateTime="UpdateTime";
    public static String SendTypeAnd="SendTypeAnd";
    public static String PdaSMSText="PdaSMSText";
    public static String MustVisitAll="MustVisitAll";
    public static String MustSendOrder="MustSendOrder";
    public static String PDAIsBuyerChange="PDAIsBuyerChange";
    public static String OrderAtbar="OrderAtbar";
    /**
     * These three keys repeat FTPUser, FTPPass and FTPServer with a DwlInvoice suffix, so each is
     * a separate key from its counterpart.
     */
    public static String FTPUserDwlInvoice="FTPUserDwlInvoice";
    public static String FTPPassDwlInvoice="FTPPassDwlInvoice";
    public static String FTPServerDwlInvoice="FTPServerDwlInvoice";
    public static String PDAVizitorTour="PDAVizitorTour";
    public static String Slogan="Slogan";
    public static String PDADisc="PDADisc";
    public static String PDACredit="PDACredit";
    public static String PdaSaveOrderCreditCash="PdaSaveOrderCreditCash";
    public static String IsPrintDelivery="IsPrintDelivery";
    public static String PdaReturnLicense="PdaReturnLicense";
    public static String InsRetInvoiceVaz="InsRetInvoiceVaz";
    public static String CashDisKind="CashDisKind";
    public static String TollKind="TollKind";
    public static String PDAStock="PDAStock";
    public static String ForceUpdateData="ForceUpdateData";
    public static String DiffCashCheque="DiffCashCheque";
    /**
     * GPSStartTime, GPSEndTime and GPSPriodTime are separate keys, and the period key is spelled
     * Priod and must be used exactly as written.
     */
    public static String GPSStartTime="GPSStartTime";
    public static String GPSEndTime="GPSEndTime";
    public static String GPSPriodTime="GPSPriodTime";
    public static String PDADistanceControl="PDADistanceControl";
    public static String DistanceAccuracy="DistanceAccuracy";
    public static String ControlDistanceExpect="ControlDistanceExpect";
    public static String PdaSendDateTimeType="PdaSendDateTimeType";
    public static String PdaNotSaveCashOrder="PdaNotSaveCashOrder";
    public static String PDABuyerFactorDuration="PDABuyerFactorDuration";
    public static String PdaPayType="PdaPayType";
    public static String PdaCashVisitBlackList="PdaCashVisitBlackList";
    public static String PdaBuyerFactorCount="PdaBuyerFactorCount";
    /**
     * The value is PdaGpsOrderControl, with Gps in mixed case rather than the field name's GPS, so
     * it equals the value of the field near the end of the class and the two fields name one key.
     */
    public static String PdaGPSOrderControl="PdaGpsOrderControl";
    public static String PDAViewStock="PDAViewStock";
    public static String PdaShowProduct="PdaShowProduct";
    public static String PdaPayBuyerType="PdaPayBuyerType";
    public static String PdaPromotionMandatory="PdaPromotionMandatory";
    public static String PdaSaveOrderCodeAgRole="PdaSaveOrderCodeAgRole";
    public static String PdaVisitSort="PdaVisitSort";
    public static String PDAIsBuyerLocation="PDAIsBuyerLocation";
    public static String BuyerMustFields="BuyerMustFields";
    public static String CompanyTel="CompanyTel";
    public static String GetLastStockHotSale="GetLastStockHotSale";
    /**
     * PdaEditAfterPrint and EditAfterPrint further down hold different strings, so they are two
     * keys, not aliases.
     */
    public static String PdaEditAfterPrint="PdaEditAfterPrint";
    public static String PdaMinVisitTime="PdaMinVisitTime";
    public static String GPSIpAddress="GPSIpAddress";
    public static String GPSPort="GPSPort";
    public static String AcceptBuyerPerSupervisior="AcceptBuyerPerSupervisior";
    public static String FtpPort="FtpPort";
    public static String CompanyAddress="CompanyAddress";
    public static String PdaSaveOrderMoreOne="PdaSaveOrderMoreOne";
    public static String ChangePriceKind="ChangePriceKind";
    public static String PdaPrintForm="PdaPrintForm";
    /**
     * VizitEndTime is declared before VizitStartTime, but the order of these fields has no effect
     * because each one is read by name.
     */
    public static String VizitEndTime="VizitEndTime";
    public static String VizitStartTime="VizitStartTime";
    public static String PdaPrintType="PdaPrintType";
    public static String CashDisCtrlMamor="CashDisCtrlMamor";
    public static String DisplayKalaList="DisplayKalaList";
    public static String EditAfterPrint="EditAfterPrint";
    public static String PdaPrinterType="PdaPrinterType";
    public static String PdaPrinter3InchType="PdaPrinter3InchType";
    public static String PdaPrintInvoiceDist="PdaPrintInvoiceDist";
    /**
     * Holds the same value as PdaGPSOrderControl above, but reassigning one field does not change
     * the other, so the two can drift apart.
     */
    public static String PdaGpsOrderControl="PdaGpsOrderControl";
    public static String PdaPrinterSize="PdaPrinterSize";
}
