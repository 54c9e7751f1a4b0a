/*
 * Holds the fields of one visit record (buyer, times, start and end coordinates, reason and result
 * codes) in one shared object that getInstance creates on its first call and returns on every
 * later call. Callers fill it through the setters during a visit and read it back through the
 * getters, and clearPoints resets most fields so the same object can hold the next visit. The
 * mapp_ constants give a string key for each field, and some key texts differ from the field
 * names.
 */
package net.teltator.model;

import com.telnoria.library.AppendLog;

import vision.classes.RegxClass;

public class VisitPoint {

	//visit
	public static final String mapp_id="_id";
	public static final String mapp_BuyerCode="BuyerCode";
	/**
	 * The key text is Name, not BuyerName, so it does not follow the field name.
	 */
	public static final String mapp_BuyerName="Name";
	public static final String mapp_DateF="DateF";
	public static final String mapp_Order_Num="Order_Num";
	public static final String mapp_Send="Send";
	public static final String mapp_StartTime="StartTime";
	public static final String mapp_EndTime="EndTime";
	public static final String mapp_UserCode="UserCode";
	public static final String mapp_Date="Date";
	public static final String mapp_ReasonId="ReasonId";
	public static final String mapp_Comment="Comment";
	public static final String mapp_StartLat="StartLat";
	public static final String mapp_StartLng="StartLng";
	public static final String mapp_EndLat="EndLat";
	public static final String mapp_EndLng="EndLng";
	public static final String mapp_IsNew="IsNew";
	public static final String mapp_ResultCode="ResultCode";
	public static final String mapp_Masir="Masir";
	
	
	private long _id;
	private String BuyerCode;
	private String BuyerName;
	private String DateF;
	private long Order_Num;
	private int Send;
	private String StartTime;
	private String EndTime;
	private String UserCode;
	private String Date;
	private int ReasonId;
	/**
	 * Starts at 0, so getReasonId returns ReasonId until a positive result code is set.
	 */
	private int ResultCode = 0;
	private String Masir;
	private String Comment;
	private String StartLat;
	private String StartLng;
	private String EndLat;
	private String EndLng;
	private boolean IsNew;
	private boolean isVizitSupervisor=false;
	
	/**
	 * This is the object getInstance returns, so every caller of getInstance reads and writes the
	 * same field values.
	 */
	private static VisitPoint instance;
	
	/**
	 * Creates the object on the first call only. The implicit public constructor still lets new
	 * VisitPoint() build separate objects that do not share this state.
	 */
	public static VisitPoint getInstance(){
		if(instance==null)
			instance=new VisitPoint();
		return instance;
	}

	public void SetStartVisitLat(String lat) {
		StartLat=lat;
	}
	public void SetstartVisitLng(String lng) {
		StartLng=lng;
	}

	
	public void SetendVisitLat(String lat) {
		EndLat=lat;
	}
	public void SetendVisitLng(String lng) {
		EndLng=lng;
	}
	
	/**
	 * A null coordinate comes back as the string "0". This getter and the three like it below
	 * never return null.
	 */
	public String getStartVisitLat(){
		return StartLat != null ? StartLat : "0";
	}
	/**
	 * Returns 0 when StartLat is null or blank. Otherwise it returns what RegxClass.parseDouble
	 * gives, or 0 again if that call throws, after the exception is logged through
	 * AppendLog.appendLogForce.
	 */
	public double getStartVisitLatDouble(){
		double lat=0;
		try {
			if(StartLat != null && StartLat.trim().length() >0){
				lat = RegxClass.parseDouble(StartLat);
			}
		}catch (Exception e) {
			AppendLog.appendLogForce(e);
		}
		return lat;
	}
	public String getStartVisitLng(){
		return StartLng != null ? StartLng : "0";
	}
	
	
	public String getEndVisitLat(){
		return EndLat != null ? EndLat : "0";
	}
	public String getEndVisitLng(){
		return EndLng != null ? EndLng : "0";
	}
	
	public long get_id(){
		return this._id;
	}
	public void Set_id(long id){
		this._id=id;
	}
	public String getBuyerCode(){
		return this.BuyerCode;
	}
	public void SetBuyerCode(String buyerCode){
		this.BuyerCode=buyerCode;
	}
	
	public String getDate(){
		return this.Date;
	}
	public void SetDate(String date){
		this.Date=date;
	}
	
	public String getDateF(){
		return this.DateF;
	}
	public void SetDateF(String dateF){
		this.DateF=dateF;
	}
	
	public long getOrder_Num(){
		return this.Order_Num;
	}
	public void SetOrder_Num(long order_num){
		this.Order_Num=order_num;
	}
	
	public int getSend(){
		return this.Send;
	}
	public void SetSend(int send){
		this.Send=send;
	}
	
	public String getStartTime(){
		return this.StartTime;
	}
	public void SetStartTime(String startTime){
		this.StartTime=startTime;
	}
	
	public String getEndTime(){
		return this.EndTime;
	}
	public void SetEndTime(String endTime){
		this.EndTime=endTime;
	}
	
	public String getUserCode(){
		return this.UserCode;
	}
	
	public void SetBuyerName(String value) {
		BuyerName=value;
	}
	
	public String getBuyeName() {
		return BuyerName;
	}
	
	public void SetUserCode(String userCode){
		this.UserCode=userCode;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		this.Comment = comment;
	}
	

	/**
	 * Resets the shared object for the next visit. BuyerCode, BuyerName, DateF and Send keep their
	 * values, and Comment becomes an empty string rather than null, so getComment returns "" after
	 * a reset.
	 */
	public void clearPoints(){
		SetStartTime(null);
		SetStartVisitLat(null);
		SetstartVisitLng(null);
		SetEndTime(null);
		SetendVisitLat(null);
		SetendVisitLng(null);
		SetUserCode(null);
		SetDate(null);
		SetOrder_Num(0);
		Set_id(0);
		setReasonId(0);
		setResultCode(0);
		SetIsNew(false);
		setMasir(null);
		setVizitSupervisor(false);
		setComment("");
	}

	
	public boolean isVizitSupervisor() {
		return isVizitSupervisor;
	}

	public void setVizitSupervisor(boolean isVizitSupervisor) {
		this.isVizitSupervisor = isVizitSupervisor;
	}

	
	public void setReasonId(int reasonId) {
		this.ReasonId = reasonId;
	}
	public void setResultCode(int resultCode) {
		this.ResultCode = resultCode;
	}
	
	/**
	 * Returns ResultCode when it is above 0, and ReasonId otherwise. For example, ResultCode 3
	 * with ReasonId 7 gives 3, while ResultCode 0 with ReasonId 7 gives 7; a negative ResultCode
	 * also falls through to ReasonId.
	 */
	public int getReasonId(){
		if(ResultCode>0)
			return ResultCode;
		else
			return ReasonId;
	}
	public int getResultCode(){
		return ResultCode;
	}

	public void setMasir(String masir) {
		this.Masir = masir;
	}
	
	public String getMasir(){
		return Masir;
	}

	public void SetIsNew(boolean isNew) {
		this.IsNew = isNew;
	}
	public boolean getIsNew() {
		return this.IsNew;
	}
	

}
