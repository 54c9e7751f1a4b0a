package net.teltator.model.entity;

/**
 * Holds one cheque entry for a buyer (names, number, dates, price and MD) through plain accessors,
 * with a key constant for each field. The dates and the number are strings, while price and MD are
 * longs.
 */
public class BuyerCheque {
		//BuyerCheque
		public static final String mapp_datein="DateIn";
		public static final String mapp_buyerName="BuyerName";
		public static final String mapp_buyerCode="BuyerCode";
		/**
		 * The key text is NumberChek, and its value goes to the numbercheck field through
		 * getnumbercheck and setnumbercheck.
		 */
		public static final String mapp_chkNum="NumberChek";
		public static final String mapp_dater="DateR";
		public static final String mapp_moenname="MoenName";
		public static final String mapp_Price="Price";
		public static final String mapp_MD="MD";
		/**
		 * This key has no field or accessor in this class.
		 */
		public static final String mapp_kind="Kind";
		

		private String buyerName;
		private String buyerCode;
		private String numbercheck;
		private String datein;
		private String dater;
		private String MoenName;
		/**
		 * price and MD are long here, whereas BuyerOutStanding holds values for the same key texts
		 * in int fields.
		 */
		private long price;
		private long MD;
		
		
		public String getnumbercheck() {
			return numbercheck;
		}
		public void setnumbercheck(String numbercheck) {
			this.numbercheck = numbercheck;
		}
		
		public String getdatein() {
			return datein;
		}
		public void setdatein(String datein) {
			this.datein = datein;
		}

		public String getdater() {
			return dater;
		}
		public void setdater(String dater) {
			this.dater = dater;
		}
		
		public String getMoenName() {
			return MoenName;
		}
		public void setMoenName(String MoenName) {
			this.MoenName = MoenName;
		}
		
		public long getprice() {
			return price;
		}
		public void setprice(long price) {
			this.price = price;
		}
		
		public long getMD() {
			return MD;
		}
		public void setMD(long MD) {
			this.MD = MD;
		}
		
		public String getBuyerName() {
			return buyerName;
		}
		public void setBuyerName(String BuyerName) {
			this.buyerName = BuyerName;
		}
		
		public String getBuyerCode() {
			return buyerCode;
		}
		public void setBuyerCode(String BuyerCode) {
			this.buyerCode = BuyerCode;
		}
}
