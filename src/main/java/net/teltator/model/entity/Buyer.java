/*
 * Carries one buyer's details as plain fields: contact data, address, coordinates, cheque and
 * outstanding counts and sums, codes and a visit flag. Each field is read and written only through
 * its own getter and setter, and no method computes anything from other fields. The mapp_
 * constants give string key names for those fields. Some of them share the same key text, and some
 * keys feed fields that two accessors read.
 */
package net.teltator.model.entity;

public class Buyer {

	//Map
	public static final String mapp_id="Id";
	/**
	 * Each mapp_ constant is a string key for one field, and its text can differ from the field
	 * name, as Id does for id.
	 */
	public static final String mapp_buyerCode="BuyerCode";
	public static final String mapp_FirstName="FirstName";
	public static final String mapp_SurName="SurName";
	public static final String mapp_tel="Tel";
	public static final String mapp_mobile="Mobile";
	public static final String mapp_atbar="Atbar";
	public static final String mapp_name="Name";
	public static final String mapp_vazk="Vazk";
	public static final String mapp_addB="AddB";
	public static final String mapp_cityName="CityName";
	public static final String mapp_outNum="OutNum";
	public static final String mapp_outdate="Outdate";
	public static final String mapp_tblo="Tblo";
	public static final String mapp_masir="Masir";
	public static final String mapp_np="NP";
	public static final String mapp_chkNum="ChkNum";
	public static final String mapp_returnChkNum="ReturnChkNum";
	public static final String mapp_ghk="Ghk";
	public static final String mapp_mandeh="Mandeh";
	public static final String mapp_chkPrice="ChkPrice";
	public static final String mapp_dateF="DateF";
	public static final String mapp_returnChkPrice="ReturnChkPrice";
	/**
	 * Has the same key text TozeH as mapp_Tozeh below, while tozeH and Tozeh are separate fields
	 * with their own accessors.
	 */
	public static final String mapp_tozeH="TozeH";
	public static final String mapp_tozehp="Tozehp";
	/**
	 * Has the same key text CodeSF as mapp_CodeSF below, although the class keeps the separate
	 * fields Codesf and CodeSF.
	 */
	public static final String mapp_codesf="CodeSF";
	public static final String mapp_className="ClassName";
	public static final String mapp_kindName="KindName";
	public static final String mapp_ghkName="GhkName";
	/**
	 * The key is spelled CommericalRole, and it belongs to the CommercialRole field, which
	 * getCommericalRole and getCommercialRole both return.
	 */
	public static final String mapp_CommericalRole="CommericalRole";
	
	public static final String mapp_ChequeCredit		= "ChequeCredit";
	public static final String mapp_SKH					= "SKH";
	public static final String mapp_KindM				= "KindM";
	public static final String mapp_CodeSF				= "CodeSF";
	public static final String mapp_Fax					= "Fax";
	public static final String mapp_CodeAG				= "CodeAg";
	public static final String mapp_ComNO				= "ComNo";
	public static final String mapp_PostalCode			= "PostalCode";
	public static final String mapp_Tozeh				= "TozeH";
	public static final String mapp_NationalCode		= "NationalCode";
	public static final String mapp_Send		= "Send";
	
	/**
	 * Coordinate keys whose values are kept as strings in Lat and Long and are never parsed in
	 * this class.
	 */
	public static final String mapp_Long				= "Long";
	public static final String mapp_Lat					= "Lat";
	
	/**
	 * Key for the int field PdaMinVisitTime.
	 */
	public static final String mapp_PdaMinVisitTime     = "PdaMinVisitTime";
	
	private long id;
	private String buyerCode;
	private String atbar;
	private String addB;
	private String tel;
	private String mobile;
	private String cityName;
	private int outNum;
	private String outdate;
	private String dateF;
	private String tblo;
	private String masir;
	private String np;
	private int chkNum;
	private String ghk;
	private String mandeh;
	private String chkPrice;
	private String returnChkPrice;
	private int returnChkNum;
	private String name;
	private String vazk;
	private String tozeH;
	private String tozehp;
	/**
	 * Separate from CodeSF below: getcodesf reads this field, while getCodeSF and setCodeSF use
	 * the other one.
	 */
	private int Codesf = 0;
	private String className;
	private String kindName;
	private String ghkName;
	/**
	 * Held apart from CommercialRole. Only getCodeRole and setCodeRole touch it, and no key
	 * constant here names it.
	 */
	private String CodeRole;
	
	private int PdaMinVisitTime;
	
	private String ChequeCredit ;
	/**
	 * SKH, KindM, CodeSF and Send start at 0 explicitly, which is the same value Java gives any
	 * int field that is not set.
	 */
	private int SKH = 0;
	private int KindM = 0;
	private int CodeSF = 0;
	private String Fax ;
	private String CodeAG ;
	private String ComNO ;
	private String PostalCode ;
	private String Tozeh ;
	private String NationalCode ;
	private String CommercialRole ;
	private int Send = 0 ;

	private String FirstName;
	private String SurName;
	
	/**
	 * Coordinates are kept as strings, so no parsing or range check happens when they are set.
	 */
	private String Lat;
	private String Long;
	/**
	 * Starts false, as any boolean field does, until setVisitStatus is called.
	 */
	private boolean visitStatus;
	
	
	
	public boolean getVisitStatus() {
		return visitStatus;
	}
	/**
	 * Takes a boxed Boolean. Passing null throws NullPointerException when it is unboxed into the
	 * primitive field.
	 */
	public void setVisitStatus(Boolean visitStatus) {
		this.visitStatus = visitStatus;
	}
	public String getBuyerCode() {
		return buyerCode;
	}

	public void setBuyerCode(String buyerCode) {
		this.buyerCode = buyerCode;
	}

	/**
	 * Returns the stored string unchanged, or null if setLong was never called.
	 */
	public String getLong() {
		return Long;
	}
	public void setLong(String longt) {
		Long = longt;
	}

	public String getLat() {
		return Lat;
	}
	public void setLat(String lat) {
		Lat = lat;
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
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	
	public String getGhkName() {
		return ghkName;
	}

	public void setGhkName(String ghkName) {
		this.ghkName = ghkName;
	}
	
	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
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
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
	
	/**
	 * Reads Codesf, not CodeSF, so its result can differ from getCodeSF.
	 */
	public int getcodesf() {
		return Codesf;
	}
	public String getDateF() {
		return dateF;
	}

	public void setDateF(String dateF) {
		this.dateF = dateF;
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
	
	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getSurName() {
		return SurName;
	}

	public void setSurName(String surName) {
		SurName = surName;
	}

	public int getSKH() {
		return SKH;
	}

	public void setSKH(int sKH) {
		SKH = sKH;
	}

	public int getKindM() {
		return KindM;
	}

	public void setKindM(int kindM) {
		KindM = kindM;
	}

	public int getCodeSF() {
		return CodeSF;
	}

	public void setCodeSF(int codeSF) {
		CodeSF = codeSF;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getCodeAG() {
		return CodeAG;
	}

	public void setCodeAG(String codeAG) {
		CodeAG = codeAG;
	}

	public String getComNO() {
		return ComNO;
	}

	public void setComNO(String comNO) {
		ComNO = comNO;
	}

	public String getPostalCode() {
		return PostalCode;
	}

	public void setPostalCode(String postalCode) {
		PostalCode = postalCode;
	}

	public String getTozeh() {
		return Tozeh;
	}

	public void setTozeh(String tozeh) {
		Tozeh = tozeh;
	}
	public String getChequeCredit() {
		return ChequeCredit;
	}

	public void setChequeCredit(String chequeCredit) {
		ChequeCredit = chequeCredit;
	}
	public String getCodeRole() {
		return CodeRole;
	}
	public void setCodeRole(String codeRole) {
		CodeRole = codeRole;
	}
	/**
	 * Returns the same CommercialRole field as getCommercialRole, with the spelling of
	 * mapp_CommericalRole.
	 */
	public String getCommericalRole() {
		return CommercialRole;
	}
	public String getNationalCode() {
		return NationalCode;
	}

	public void setNationalCode(String nationalCode) {
	NationalCode = nationalCode;
	}
	public String getCommercialRole() {
		return CommercialRole;
	}

	public void setCommercialRole(String commercialRole) {
		CommercialRole = commercialRole;
	}

	public int getSend() {
		return Send;
	}

	public void setSend(int send) {
		Send = send;
	}
	
	/**
	 * Returns 0 until setPdaMinVisitTime is called.
	 */
	public int getPdaMinVisitTime() {
		return PdaMinVisitTime;
	}

	/**
	 * The parameter has the same name as the field, so the assignment needs this to reach the
	 * field.
	 */
	public void setPdaMinVisitTime(int PdaMinVisitTime) {
		this.PdaMinVisitTime = PdaMinVisitTime;
	}
}
