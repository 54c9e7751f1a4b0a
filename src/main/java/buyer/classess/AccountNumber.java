/*
 * Plain holder pairing a name string with an account number string.
 */
package buyer.classess;

public class AccountNumber {
	
	public String Name;
	public String Number;
}
