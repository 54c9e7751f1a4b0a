package net.teltator.model.entity;

/**
 * Holds one account row for a buyer as strings (date, visitor name, kind, two amounts and a
 * number), with a key constant for each field. There is no logic beyond the accessors.
 */
public class BuyerAccount {
	//Account
	public static final String mapp_buyerCode="BuyerCode";
	/**
	 * mapp_buyerCode and mapp_rowNum have no matching field in this class. Only the other keys
	 * have fields and setters.
	 */
	public static final String mapp_kind="Kind";
	public static final String mapp_bedahkar="Bedahkar";
	/**
	 * Unlike the other keys here, this text starts with a lowercase letter.
	 */
	public static final String mapp_bestankar="bestankar";
	public static final String mapp_rowNum="RowNum"; 
	public static final String mapp_VisitorName="VisitorName";
	public static final String mapp_dateG="DateG";
	public static final String mapp_num="Num";

	private String dateG;
	private String VisitorName;
	private String kind;
	private String bedahkar;
	private String bestankar;
	private String num;
	
	public String getDateG() {
		return dateG;
	}
	public void setDateG(String dateG) {
		this.dateG = dateG;
	}
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	
	
	public String getVisitorName() {
		return VisitorName;
	}
	public void setVisitorName(String visitorName) {
		VisitorName = visitorName;
	}
	
	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public String getBedahkar() {
		return bedahkar;
	}

	public void setBedahkar(String bedahkar) {
		this.bedahkar = bedahkar;
	}
	
	public String getBestankar() {
		return bestankar;
	}

	public void setBestankar(String bestankar) {
		this.bestankar = bestankar;
	}
}
