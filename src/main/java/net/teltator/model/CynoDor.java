/*
 * Holds one record of strings, ints, longs and booleans, with each private field exposed through a
 * getter and a setter, plus public constants naming the key for each value. Two public booleans,
 * Disabled and CheckSelected, have no accessors and are read and written directly. The amount
 * fields and the order-number fields start at 0, and ReturnReason starts at an empty string. Other
 * fields use Java defaults. Setters copy the argument in without checks, and no method derives one
 * field from another.
 */
package net.teltator.model;

public class CynoDor
{
    public static final String mapp_Number = "Number";
    public static final String mapp_Time = "Time";
    public static final String mapp_VizitorName = "VizitorName";
    /**
     * The constant is named mapp_type, but its key string is "SaleType", matching the SaleType
     * field.
     */
    public static final String mapp_type = "SaleType";
    public static final String mapp_Vaz = "Vaz";
    public static final String mapp_BuyerName = "BuyerName";
    public static final String mapp_DateF = "DateF";
    public static final String mapp_Price = "Price";
    public static final String mapp_PriceP = "PriceP";
    public static final String mapp_PriceM = "PriceM";
    public static final String mapp_Send = "Send";
    public static final String mapp_BuyerCode = "BuyerCode";
    public static final String mapp_NoVAT = "NoVAT";
    public static final String mapp_PriceB = "PriceB";
    public static final String mapp_Numvkh = "Numvkh";
    public static final String mapp_ReturnReason = "ReturnReason";
    public static final String mapp_Print = "Print";
    public static final String mapp_IsWaste = "IsWaste";
    /**
     * The key "CodeV" corresponds to the field Codev, which is read through getCodev.
     */
    public static final String mapp_CodeV = "CodeV";
    public static final String mapp_BedooneMabna = "BedooneMabna";
    public static final String mapp_PrintedWithOrderNum = "PrintedWithOrderNum";
    public static final String mapp_MSNO = "MSNO";
    public static final String mapp_SumPrice = "SumPrice";
    public static final String mapp_OrderNum = "OrderNum";


    private String VizitorName;
    private int Vaz;
    private String BuyerName;
    private String DateF;
    private int Price = 0;
    /**
     * Pricep backs the key constant mapp_PriceP; the field's spelling differs only in case.
     */
    private int Pricep = 0;
    private int PriceB = 0;
    private int PriceM = 0;
    private int send;
    private int Codev;
    private int Number;
    private int Numvkh;
    private int NoVAT;
    private String BuyerCode;
    private int IsWaste;
    private String SaleType;
    private long PrintedWithOrderNum;
    /**
     * Defaults to false; its getter is named getBedooneMabna rather than isBedooneMabna.
     */
    private boolean BedooneMabna;
    /**
     * Empty rather than null by default, so getReturnReason returns a non-null string until
     * setReturnReason is passed null.
     */
    private String ReturnReason = "";
    /**
     * Public and false by default. It has no accessor, so any code holding the object reads and
     * writes it directly.
     */
    public boolean Disabled = false;
    /**
     * Has the same access as Disabled: public, and false until assigned.
     */
    public boolean CheckSelected = false;
    private int Print;
    private String Time;
    /**
     * A long, while Pricep is an int. The class keeps the two separately and never copies one into
     * the other.
     */
    private long prevPriceP = 0;
    private int sumPrice = 0;
    /**
     * Separate from PrintedWithOrderNum; each long changes only through its own setter.
     */
    private long orderNum = 0;

    public int getSumPrice()
    {
        return this.sumPrice;
    }

    public void setSumPrice(int sumPrice)
    {
        this.sumPrice = sumPrice;
    }

    public int getMSNO()
    {
        return MSNO;
    }

    public void setMSNO(int MSNO)
    {
        this.MSNO = MSNO;
    }

    /**
     * Declared after its accessors, which Java allows. It starts at 0 like the other int fields.
     */
    private int MSNO;

    public int getNumber()
    {
        return Number;
    }

    public void setNumber(int Number)
    {
        this.Number = Number;
    }

    public long getPrintedWithOrderNum()
    {
        return PrintedWithOrderNum;
    }

    /**
     * Despite the parameter name, this writes PrintedWithOrderNum and leaves the orderNum field
     * untouched; setOrderNum sets that one.
     */
    public void setPrintedWithOrderNum(long orderNum)
    {
        this.PrintedWithOrderNum = orderNum;
    }


    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        BuyerCode = buyerCode;
    }

    public String getSaleType() {
        return SaleType;
    }

    public void setSaleType(String saleType) {
        SaleType = saleType;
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


    public int getPriceM() {
        return PriceM;
    }

    public void setPriceM(int priceM) {
        PriceM = priceM;
    }


    public int getCodev() {
        return Codev;
    }

    public void setCodev(int codev) {
        Codev = codev;
    }


    public String getDateF() {
        return DateF;
    }

    public void setDateF(String dateF) {
        DateF = dateF;
    }


    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }


    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }


    public int getVaz() {
        return Vaz;
    }

    public void setVaz(int vaz) {
        Vaz = vaz;
    }


    public String getVizitorName() {
        return VizitorName;
    }

    public void setVizitorName(String vizitorName) {
        VizitorName = vizitorName;
    }


    public int getNoVAT() {
        return NoVAT;
    }

    public void setNoVAT(int noVAT) {
        NoVAT = noVAT;
    }


    public int getPriceB() {
        return PriceB;
    }

    public void setPriceB(int priceB) {
        PriceB = priceB;
    }

    public String getReturnReason() {
        return ReturnReason;
    }

    public void setReturnReason(String returnReason) {
        ReturnReason = returnReason;
    }


    public int getNumvkh() {
        return Numvkh;
    }

    public void setNumvkh(int numvkh) {
        Numvkh = numvkh;
    }


    public int getIsWaste() {
        return IsWaste;
    }

    /**
     * Stored as an int, not a boolean, so any int value is accepted.
     */
    public void setIsWaste(int isWaste) {

        this.IsWaste = isWaste;
    }

    public boolean getBedooneMabna() {
        return BedooneMabna;
    }

    public void setBedooneMabna(boolean mabna) {

        this.BedooneMabna = mabna;
    }

    public int getPrint() {
        return Print;
    }

    public void setPrint(int print) {

        this.Print = print;
    }

    public void setTime(String time) {

        this.Time = time;
    }

    public String getTime() {
        return this.Time;
    }

    public long getPrevPriceP() {
        return prevPriceP;
    }

    public void setPrevPriceP(long prevPriceP) {

        this.prevPriceP = prevPriceP;
    }

    public long getOrderNum() {

        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum=orderNum;
    }
}
