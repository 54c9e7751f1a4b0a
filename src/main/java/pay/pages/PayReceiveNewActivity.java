/*
 * Shows the new-cheque and new-bank buttons for any receive value except 1.
 */
package pay.pages;

public class PayReceiveNewActivity extends PayReceiveNewActivity_Base
{
    @Override
	public boolean showNewCheckButton(int receiveValue)
	{
		return receiveValue != 1;
	}

    @Override
	public boolean showNewBankButton(int receiveValue)
	{
		return receiveValue != 1;
	}
}
