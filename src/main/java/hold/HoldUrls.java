/*
 * Collects string constants: a base address for the SMS service, then the names of remote
 * operations, each held as a fixed string. Most values match their field names, but a few differ,
 * so callers get the value and not the name.
 */
package hold;

public class HoldUrls {

    /**
     * Ends with a slash, which Retrofit requires of a base URL; a request path with a leading
     * slash, like the one in SMSApi, resolves from the host root.
     */
    public static final String SEND_SMS_URL = "https://api.ghasedak.me/";
    /**
     * These fields are final, so unlike SysFields they cannot be reassigned at run time.
     */
    public final static String Login ="LoginVisitor";
    public final static String GetOrdersCount ="GetOrdersCount";
    /**
     * The value drops the Vizitor suffix of the field name and is just GetOnlineBuyerList.
     */
    public final static String GetOnlineBuyerListVizitor ="GetOnlineBuyerList";
    public final static String SaveOrderOrFactor ="SaveOrderOrFactor";
    public final static String UpdateOrderSf ="UpdateOrderSf";
    public final static String GetReportSf ="GetReportSf";
    public final static String GetSfVizitorOrders ="GetSfVizitorOrders";
    public final static String GetStockForKala ="GetStockForKala";
    /**
     * The value capitalises the L in OnLine, unlike the field name, and string comparison is
     * case-sensitive.
     */
    public final static String GetOnlineMasirList ="GetOnLineMasirList";
    public final static String GetReportReturnBf ="GetReportReturnBf";
    public final static String GetDebtVizitor ="GetDebtVizitor";
    public final static String TopSale ="TopSale";
    public final static String GetPersonnelPoints ="GetPersonnelPoints";
    public final static String GetFactorOrderForVizitor ="GetFactorOrderForVizitor";
    public final static String GetLastFactor ="GetLastFactor";
    public final static String GetFactorOrderState ="GetFactorOrderState";
    public final static String GetSanfFactorF ="GetSanfFactorF";
    public final static String GetNewBuyerSf ="GetNewBuyerSf";
    public final static String CheckDateTimeServer ="CheckDateTimeServer";
    public final static String ExacutePromotionBF ="ExacutePromotionBF";
    public final static String GetPromotionBFKol ="GetPromotionBFKol";
    public final static String GetPromotionBFJoz ="GetPromotionBFJoz";
    public final static String GetPriceForKala ="GetPriceForKala";
    public final static String InsertPdaToCynoDor ="InsertPdaToCynoDor";
    public final static String GetBuyerPoints ="GetBuyerPoints";
    public final static String GetBuyerAccount ="GetBuyerAccount";
    /**
     * The value spells Chek, not Check, so it differs from the field name.
     */
    public final static String GetValidCheckNumber ="GetValidChekNumber";
    public final static String GetSupplierKalaCustomer ="GetSupplierKalaCustomer";
    public final static String Insert_Chek_Mobile_Service ="Insert_Chek_Mobile_Service";
    public final static String Update_BuyerInfo ="Update_BuyerInfo";
    public final static String Update_BuyerLocation ="Update_BuyerLocation";
    public final static String Insert_Buyer_Mobile_Service ="Insert_Buyer_Mobile_Service";
    public final static String InsertVizit ="InsertVizit";
    public final static String GetPromotionOrders ="GetPromotionOrders";
    public final static String InsertLogApkUpdate ="InsertLogApkUpdate";
    public final static String CheckLastApkVersion ="CheckLastApkVersion";
    public final static String DownloadFile ="DownloadFile";
    public final static String UploadFile ="UploadFile";
    public final static String SendSMS ="SendSMS";
    public final static String GetOnlineStockByVisitor="GetOnlineStockByVisitor";
    public final static String GetVizitorReportMain="GetVizitorReportMain";
    public final static String GetBFPrice="GetBFPrice";
    public final static String GetOnLineStock="GetOnLineStock";
}
