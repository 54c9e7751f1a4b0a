/*
 * Holds the list-level fields of a product: code, name, the long counts SlaveT and MasterT, two
 * price strings, an expiry date, and count and selection state. Private string fields are read
 * through getters that return an empty string for null. The exceptions are AvarezPerc and
 * MaliatPerc, which return "0". The mapp_ constants hold the key strings for the mapped fields.
 */
package net.teltator.model.entity;

public class ProductListEntity {
    public static final String mapp_code = "Code";
    public static final String mapp_name = "Name";
    public static final String mapp_slaveT = "SlaveT";
    public static final String mapp_masterT = "MasterT";
    public static final String mapp_pricef = "Pricef";
    public static final String mapp_AvarezPerc = "AvarezPerc";
    public static final String mapp_MaliatPerc = "MaliatPerc";
    /**
     * mbna and allt are public and have setters but no getters here. Product declares its own
     * mbna, so Product.getMbna does not read this field.
     */
    public int mbna;
    public boolean isMabna2 = false;

    private String code;
    private String name;
    private long slaveT;
    private long masterT;
    private String price;
    private String priceM;
    private String expiredate;
    public int allt;

    public String AvarezPerc;
    public String MaliatPerc;

    public int ModatOmde;
    public int ModatKhorde;
    public int CashDis;
    /**
     * Count starts at 0 and selected at false; of these, only selected has a setter in this class.
     */
    public long Count = 0;
    public boolean selected = false;

    public int getCashDis() {
        return CashDis;
    }

    public void setCashDis(int cashDis) {
        this.CashDis = cashDis;
    }

    public int getModatOmde() {
        return ModatOmde;
    }

    public void setModatOmde(int modatOmde) {
        this.ModatOmde = modatOmde;
    }

    public int getModatKhorde() {
        return ModatKhorde;
    }

    public void setModatKhorde(int modatKhorde) {
        this.ModatKhorde = modatKhorde;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMbna(int mbna) {
        this.mbna = mbna;
    }

    public String getName() {
        return name == null ? "" : name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public long getSlaveT() {
        return slaveT;
    }

    public void setSlaveT(long slaveT) {
        this.slaveT = slaveT;
    }

    public long getMasterT() {
        return masterT;
    }

    public void setMasterT(long masterT) {
        this.masterT = masterT;
    }

    /**
     * Both prices are kept as strings, and an unset one reads as an empty string, not "0".
     * Integer.parseInt on an unset price therefore throws NumberFormatException.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceM() {
        return priceM == null ? "" : priceM;
    }

    public void setPriceM(String priceM) {
        this.priceM = priceM;
    }

    public String getExpireDate() {
        return expiredate == null ? "" : expiredate;
    }

    public void setExpireDate(String expireDate) {
        this.expiredate = expireDate;
    }

    public void setAllt(int allt) {
        this.allt = allt;
    }

    public boolean isMabna2() {
        return isMabna2;
    }

    public void setMabna2(boolean mabna2Kala) {
        this.isMabna2 = mabna2Kala;
    }

    public String getAvarezPerc() {
        return AvarezPerc == null ? "0" : AvarezPerc;
    }

    public void setAvarezPerc(String avarezPerc) {
        this.AvarezPerc = avarezPerc;
    }

    public String getMaliatPerc() {
        return MaliatPerc == null ? "0" : MaliatPerc;
    }

    public void setMaliatPerc(String maliatPerc) {
        this.MaliatPerc = maliatPerc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
