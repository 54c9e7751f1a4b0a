/*
 * Holds one outstanding item for a buyer (number, dates, codes, names, price and MD) through plain
 * accessors, with a key constant for each field. Only getNameK changes a value on the way out.
 */
package net.teltator.model.entity;

public class BuyerOutStanding {
	//BuyerOutStanding
	public static final String mapp_Number="Number";
	public static final String mapp_DateP="DateP";
	public static final String mapp_DateF="DateF";
	public static final String mapp_CodeK="CodeK";
	public static final String mapp_NameK="NameK";
	public static final String mapp_buyerCode="BuyerCode";
	public static final String mapp_buyerName="BuyerName";
	public static final String mapp_Price="Price";
	public static final String mapp_MD="MD";
	public static final String mapp_MoenName="MoenName";
	
	
	/**
	 * This field backs getnumbercheck and setnumbercheck and matches the key Number.
	 */
	private String Number;
	private String DateP;
	private String DateF;
	private String CodeK;
	private String NameK;
	private String BuyerName;
	private String BuyerCode;
	/**
	 * price and MD are int, so values above Integer.MAX_VALUE cannot be stored here, unlike the
	 * long fields in BuyerCheque.
	 */
	private int price;
	private int MD;
	private String MoenName;
	
	
	public String getnumbercheck() {
		return Number;
	}
	public void setnumbercheck(String numbercheck) {
		this.Number = numbercheck;
	}
	
	public String getdateF() {
		return DateF;
	}
	public String getMoenName() {
		return MoenName;
	}
	public void setdateF(String dateF) {
		this.DateF = dateF;
	}

	public String getDateP() {
		return DateP;
	}
	public void setDateP(String dateP) {
		this.DateP = dateP;
	}
	
	public String getCodeK() {
		return CodeK;
	}
	public void setCodeK(String codeK) {
		this.CodeK = codeK;
	}
	
	/**
	 * Returns "" instead of null, so callers can show NameK without a null check. The other
	 * getters here can return null.
	 */
	public String getNameK() {
		return NameK==null?"":NameK;
	}
	public void setNameK(String nameK) {
		this.NameK = nameK;
	}
	
	public String getBuyerCode() {
		return BuyerCode;
	}
	public void setBuyerCode(String buyerCode) {
		this.BuyerCode = buyerCode;
	}
	
	public String getBuyerName() {
		return BuyerName;
	}
	public void setBuyerName(String buyeName) {
		this.BuyerName = buyeName;
	}
	
	public int getprice() {
		return price;
	}
	public void setprice(int price) {
		this.price = price;
	}
	
	public int getMD() {
		return MD;
	}
	public void setMD(int MD) {
		this.MD = MD;
	}
	public void setMoenName(String MoenName) {
		this.MoenName = MoenName;
	}
}
