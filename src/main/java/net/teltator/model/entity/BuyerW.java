/*
 * Mutable holder for one buyer record: each field is private and paired with a plain getter and
 * setter that store and return the value unchanged. There is no validation or conversion, and no
 * defaults beyond Java's own: null for strings, 0 for ints and false for selected. Three public
 * string constants sit alongside, so code can refer to the tblo, name and buyer-code entries by
 * key without an instance.
 */
package net.teltator.model.entity;

public class BuyerW{

	/**
	 * Each constant's value is its name without the prefix, capitalised; for example,
	 * mapp_buyerCode holds "BuyerCode". Only these three fields get a key constant.
	 */
	public static final String mapp_tblo = "Tblo";
	public static final String mapp_name = "Name";
	public static final String mapp_buyerCode = "BuyerCode";

	private String addB;
	/**
	 * Coordinates are kept as text, so the setters accept any string and nothing here parses or
	 * range-checks them.
	 */
	private String Lat;
	/**
	 * Inside this class a bare Long in an expression resolves to this field rather than
	 * java.lang.Long, so code added here that needs the wrapper type must write java.lang.Long.
	 */
	private String Long;
	private String atbar;
	private String cityName;
	private String tel;
	private String buyerCode;
	private String tblo;
	/**
	 * chkNum, returnChkNum and outNum are ints that default to 0, whereas chkPrice and
	 * returnChkPrice are held as strings with no numeric check.
	 */
	private int chkNum;
	private String np;
	private String name;
	private String vazk;
	private String chkPrice;
	/**
	 * CodeSF is reached through getcodesf and setcodesf, whose all-lowercase names differ from the
	 * field's casing.
	 */
	private int CodeSF;
	private String returnChkPrice;
	private String tozeH;
	private String tozehp;
	private String ghk;
	private String mandeh;
	private int returnChkNum;
	private String masir;
	private int outNum;
	private String outdate;
	/**
	 * Send is read and written through the lowercase getsend and setsend, and Change through
	 * getChange and setChange.
	 */
	private int Send;
	private int Change;

	private boolean selected;

	public BuyerW() {
	}

	public String getBuyerCode() {
		return buyerCode;
	}

	public void setBuyerCode(String buyerCode) {
		this.buyerCode = buyerCode;
	}

	public String getLong() {
		return Long;
	}

	public void setLong(String lo) {
		Long = lo;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String la) {
		Lat = la;
	}

	public int getsend() {
		return Send;
	}

	public void setsend(int se) {
		Send = se;
	}

	public int getChange() {
		return Change;
	}

	public void setChange(int ch) {
		Change = ch;
	}

	public String getAtbar() {
		return atbar;
	}

	public void setAtbar(String atbar) {
		this.atbar = atbar;
	}

	public String getAddB() {
		return addB;
	}

	public void setAddB(String addB) {
		this.addB = addB;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTblo() {
		return tblo;
	}

	public void setTblo(String tblo) {
		this.tblo = tblo;
	}

	public String getNp() {
		return np;
	}

	public void setNp(String np) {
		this.np = np;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVazk() {
		return vazk;
	}

	public void setVazk(String vazk) {
		this.vazk = vazk;
	}

	public String getTozeH() {
		return tozeH;
	}

	public void setTozeH(String tozeH) {
		this.tozeH = tozeH;
	}

	public String getGhk() {
		return ghk;
	}

	public void setGhk(String ghk) {
		this.ghk = ghk;
	}

	public String getMandeh() {
		return mandeh;
	}

	public void setMandeh(String mandeh) {
		this.mandeh = mandeh;
	}

	public String getMasir() {
		return masir;
	}

	public void setMasir(String masir) {
		this.masir = masir;
	}

	public String getTozehp() {
		return tozehp;
	}

	public void setTozehp(String tozehp) {
		this.tozehp = tozehp;
	}

	public String getChkPrice() {
		return chkPrice;
	}

	public void setChkPrice(String chkPrice) {
		this.chkPrice = chkPrice;
	}

	public String getReturnChkPrice() {
		return returnChkPrice;
	}

	public void setReturnChkPrice(String returnChkPrice) {
		this.returnChkPrice = returnChkPrice;
	}

	public int getcodesf() {
		return CodeSF;
	}

	public void setcodesf(int codeSF) {
		this.CodeSF = codeSF;
	}

	public int getChkNum() {
		return chkNum;
	}

	public void setChkNum(int chkNum) {
		this.chkNum = chkNum;
	}

	public int getReturnChkNum() {
		return returnChkNum;
	}

	public void setReturnChkNum(int returnChkNum) {
		this.returnChkNum = returnChkNum;
	}

	public int getOutNum() {
		return outNum;
	}

	public void setOutNum(int outNum) {
		this.outNum = outNum;
	}

	public String getOutdate() {
		return outdate;
	}

	public void setOutdate(String outdate) {
		this.outdate = outdate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
