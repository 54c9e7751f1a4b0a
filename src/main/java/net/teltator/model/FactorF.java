/*
 * Holds one record of string and int values behind getters and setters, with public constants
 * naming the key for each stored value. Several constants, such as mapp_lat, mapp_lon and
 * mapp_Number, map to fields whose names differ in case or wording. Others, such as mapp_mtf1 to
 * mapp_tmtf4, name keys that have no field in this class. The amount fields start at 0 and the
 * rest use Java defaults; setters store what they are given without checks.
 */
package net.teltator.model;

public class FactorF {
    /**
     * The key "OrderNum" lines up with the OrderNum field, which getNumber and setNumber read and
     * write.
     */
    public static final String mapp_Number = "OrderNum";
    public static final String mapp_lon = "Long";
    public static final String mapp_lat = "Lat";
    public static final String mapp_type = "SaleType";
    public static final String mapp_Np = "NP";
    public static final String mapp_BuyerName = "BuyerName";
    public static final String mapp_DateF = "DateF";
    public static final String mapp_Price = "Price";
    public static final String mapp_PriceP = "PriceP";
    public static final String mapp_PriceM = "PriceM";
    /**
     * Holds the same key string as mapp_PriceM, so both constants address the one PriceM value.
     */
    public static final String mapp_Maliat = "PriceM";
    /**
     * The key is "Sent" here, while the other models in this package use "Send".
     */
    public static final String mapp_Send = "Sent";
    public static final String mapp_BuyerCode = "BuyerCode";
    public static final String mapp_NoVAT = "NoVAT";
    public static final String mapp_comment = "Comment";
    public static final String mapp_Status = "Status";
    /**
     * The key "Visitor" has no matching field or accessor in this class.
     */
    public static final String mapp_CodeV = "Visitor";
    public static final String mapp_time= "Time";
    public static final String mapp_Rooz= "Rooz";
    public static final String mapp_mtf1 = "mtf1";
    public static final String mapp_mtf2 = "mtf2";
    public static final String mapp_mtf3 = "mtf3";
    public static final String mapp_mtf4 = "mtf4";
    public static final String mapp_tmtf1 = "tmtf1";
    public static final String mapp_tmtf2 = "tmtf2";
    public static final String mapp_tmtf3 = "tmtf3";
    public static final String mapp_tmtf4 = "tmtf4";
    public static final String mapp_PriceB = "PriceB";
    public static final String mapp_VizitorName = "VizitorName";
    /**
     * mapp_Md through mapp_PriceFTF, like mapp_GHK and mapp_CashDis below, name keys that have no
     * field or accessor here.
     */
    public static final String mapp_Md = "Md";
    public static final String mapp_PriceD = "PriceD";
    public static final String mapp_PriceJ = "PriceJ";
    public static final String mapp_PriceFTF = "PriceFTF";
    public static final String mapp_Masir = "Masir";
    public static final String mapp_Detail = "Detail";
    public static final String mapp_SuperVisorStatus = "SuperVisorStatus";
    public static final String mapp_ReturnFactorCode = "ReturnFactorCode";
    public static final String mapp_GHK = "GHK";
    public static final String mapp_MSNO = "MSNO";
    public static final String mapp_SumPrice = "SumPrice";
    public static final String mapp_CashDis = "CashDis";


    private String DateF;
    private String BuyerCode;

    /**
     * Pricep, Price, SumPrice and PriceM are independent, and no setter recomputes a total from
     * the others.
     */
    private int Pricep = 0;
    private int Price = 0;
    private int SumPrice = 0;
    private int PriceM = 0;

    private String BuyerName;
    /**
     * An int rather than a boolean, so any int value is accepted.
     */
    private int NoVAT;

    private String Comment;
    private String NP;
    private String SaleType;
    /**
     * Lat and Lon are stored as strings, so no numeric parsing or range check happens here.
     */
    private String Lat;
    private String Lon;
    private String Time;
    private int Rooz;
    private String Detail;
    private String Masir;
    /**
     * Set through setReturnFactorCode, and 0 until then.
     */
    private int ReturnFactorCode;
    /**
     * This is an int, while CynoDor keeps orderNum as a long, so values past 2,147,483,647 do not
     * fit here.
     */
    private int OrderNum;
    /**
     * An int status with no range check; any int passed to setSuperVisorStatus is kept.
     */
    private int SuperVisorStatus;
    private int MSNO;




    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    /**
     * Reads SaleType. The read side is named getType while the write side is setSaleType.
     */
    public String getType() {
        return SaleType;
    }

    public void setSaleType(String type) {
        SaleType = type;
    }

    public int getMSNO() {
        return MSNO;
    }

    public void setMSNO(int mSNO) {
        MSNO = mSNO;
    }

    public String getMasir() {
        return Masir;
    }

    public void setMasir(String masir) {
        Masir = masir;
    }

    /**
     * Returns OrderNum, so Number and OrderNum are the same value in this class.
     */
    public int getNumber() {
        return OrderNum;
    }

    public void setNumber(int Number) {
        this.OrderNum = Number;
    }

    public int getReturnFactorCode() {
        return ReturnFactorCode;
    }

    public void setReturnFactorCode(int rettFactCode) {
        ReturnFactorCode = rettFactCode;
    }

    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String code) {
        this.BuyerCode = code;
    }

    public int getPricep() {
        return Pricep;
    }

    public void setPricep(int pricep) {
        Pricep = pricep;
    }


    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(int sumPrice) {
        SumPrice = sumPrice;
    }


    public int getPriceM() {
        return PriceM;
    }

    public void setPriceM(int priceM) {
        PriceM = priceM;
    }


    public String getNP() {
        return NP;
    }

    public void setNP(String np) {
        NP = np;
    }


    public String getDateF() {
        return DateF;
    }

    public void setDateF(String dateF) {
        DateF = dateF;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public int getNoVAT() {
        return NoVAT;
    }

    public void setNoVAT(int noVAT) {
        NoVAT = noVAT;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }


    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public int getRooz() {
        return Rooz;
    }

    public void setRooz(int rooz) {
        Rooz = rooz;
    }
    public int getSuperVisorStatus() {
        return SuperVisorStatus;
    }

    public void setSuperVisorStatus(int superVisorStatus) {
        SuperVisorStatus = superVisorStatus;
    }






}
