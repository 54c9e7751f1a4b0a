/*
 * Mutable holder for one cheque entry: fifteen private fields, each with a getter and setter that
 * pass values through unchanged. Fourteen string key constants sit beside them, one for every
 * field except selected.
 */
package net.teltator.model.entity;

public class NewCheque{ 

    /**
     * The key strings mostly repeat the field names in capitalised form, but mapp_chequNumber
     * holds "NumberCheck", the name of the numberCheck field, and mapp_id holds "_id".
     */
    public static final String mapp_id = "_id";
    public static final String mapp_buyerCode = "BuyerCode";
    public static final String mapp_buyerName = "BuyerName";
    public static final String mapp_visitorCode = "VisitorCode";
    public static final String mapp_price = "Price";
    public static final String mapp_chequNumber = "NumberCheck";
    public static final String mapp_dateIn = "DateIn";
    public static final String mapp_dateR = "DateR";
    public static final String mapp_bank = "Bank";
    public static final String mapp_sharh = "Sharh";
    public static final String mapp_nov = "NOV";
    public static final String mapp_sent = "Sent";
    public static final String mapp_time = "Time";
    public static final String mapp_createDate = "CreateDate";

    private int id;
    /**
     * Dates, the time and the create date are strings, so no format is enforced here, and all ten
     * string fields stay null until set.
     */
    private String buyerCode, nov, numberCheck, bank, sharh, dateIn, dateR, buyerName,time,createDate;
    /**
     * price is a long, so amounts carry no fractional part; it and the int fields start at 0.
     */
    private long price;
    /**
     * selected starts false and is the only field with no key constant.
     */
    private boolean selected;
    /**
     * sent is an int, not a boolean, so any integer value can be stored.
     */
    private int visitorCode, sent;

    public NewCheque() {
    }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getBuyerCode(){
		return buyerCode;
	}
	
	public void setBuyerCode(String buyerCode){
		this.buyerCode = buyerCode;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public int getVisitorCode() {
		return visitorCode;
	}

	public void setVisitorCode(int visitorCode) {
		this.visitorCode = visitorCode;
	}
	
	public long getPrice(){
		return price;
	}
	
	public void setPrice(long price){
		this.price = price;
	}
	
	public String getNumberCheck(){
		return numberCheck;
	}
	
	public void setNumberCheck(String numberCheck){
		this.numberCheck = numberCheck;
	}
	
	public String getDateIn(){
		return dateIn;
	}
	
	public void setDateIn(String dateIn){
		this.dateIn = dateIn;
	}
	
	public String getDateR(){
		return dateR;
	}
	
	public void setDateR(String dateR){
		this.dateR = dateR;
	}
	
	public String getBank(){
		return bank;
	}
	
	public void setBank(String bank){
		this.bank = bank;
	}
	
	public String getSharh(){
		return sharh;
	}
	
	public void setSharh(String sharh){
		this.sharh = sharh;
	}
	
	public String getNov(){
		return nov;
	}
	
	public void setNov(String nov){
		this.nov = nov;
	}
	
	public int getSent(){
		return sent;
	}
	
	public void setSent(int sent){
		this.sent = sent;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateDate() {
		return createDate;
	}
}
