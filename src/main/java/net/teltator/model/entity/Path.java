/*
 * Holds a codeM and nameM pair, a buyer code, a buyer name, Mandeh, tozeh and a long orderNum, all
 * through plain accessors with no checks.
 */
package net.teltator.model.entity;

public class Path {

	public static final String mapp_codeM = "CodeM"; // شماره مسیر
	public static final String mapp_nameM = "NameM"; // اسم مسیر

	/**
	 * Each of these two keys holds a string identical to its own constant name, and unlike
	 * mapp_codeM and mapp_nameM they match no field of this class.
	 */
	public static final String PATH_CODEM_SHARED_KEY = "PATH_CODEM_SHARED_KEY";
	public static final String PATH_CUSTOMER_VISIT_STARTED_SHARED_KEY = "PATH_CUSTOMER_VISIT_STARTED_SHARED_KEY";

	private String codeM; // شماره مسیر
	private String nameM; // اسم مسیر

	private String buyerCode;
	private String buyerName;
	private String Mandeh;
	/**
	 * tozeh has a setter but no getter in this class.
	 */
	private String tozeh;

	private long orderNum;

	public String getCodeM() {
		return codeM;
	}

	public void setMandeh(String mandeh) {
		Mandeh = mandeh;
	}

	public void setCodeM(String codeM) {
		this.codeM = codeM;
	}

	public String getBuyerCode() {
		return buyerCode;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getMandeh() {
		return Mandeh;
	}

	public void setBuyerCode(String buyerCode) {
		this.buyerCode = buyerCode;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public long getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(long orderNum) {
		this.orderNum = orderNum;
	}

	public String getNameM() {
		return nameM;
	}

	public void setNameM(String nameM) {
		this.nameM = nameM;
	}

	public void setTozeh(String tozeh) {
		this.tozeh = tozeh;
	}

}
