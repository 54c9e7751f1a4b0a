/*
 * Public-field record for one buyer account row; CodeV and Num start at zero.
 */
package buyer.classess;

public class GetBuyerAcount {
	public long BuyerCode;
	public long RowNum;
	public long CodeV = 0;
	public String VisitorName;
	public String DateG;
	public long Bestankar;
	public long Bedehkar;
	public long Num = 0;
	public String Kind;
}
