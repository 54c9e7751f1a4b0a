package net.teltator.model.entity;

/**
 * Stores four string fields for a buyer's account info, each with a key constant and a getter and
 * setter. BuyerCode has a setter but no getter here.
 */
public class BuyerAccountInfo {

	//BuyerAccountInfo
	public static final String mapp_buyerCode="BuyerCode";
	public static final String mapp_Vaz="Vaz";
	public static final String mapp_Bank="Bank";
	public static final String mapp_Nov="Nov";
	public static final String mapp_Id="Id";
	
	private String BuyerCode;
	private String Vaz;
	private String Bank;
	private String Nov;
	/**
	 * Id is a String here, unlike the long id in Buyer.
	 */
	private String Id;
	
	public String getNov() {
		return Nov;
	}
	public void setVaz(String vaz) {
		this.Vaz = vaz;
	}
	public String getBank() {
		return Bank;
	}
	public void setId(String id) {
		this.Id = id;
	} 
	public void setBuyerCode(String buyerCode) {
		this.BuyerCode = buyerCode;
	} 
	public void setNov(String nov) {
		this.Nov = nov;
	}
	public String getVaz() {
		return Vaz;
	}
	public void setBank(String bank) {
		this.Bank = bank;
	}
	public String getId() {
		return Id;
	}
	
	
}
