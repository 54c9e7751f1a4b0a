/*
 * Lists one buyer's FactorF records and returns the tapped record to the caller. onCreate reads
 * the buyer code and OrderNum from the intent, loads the matching factors through
 * FactorF_DB_Adapter and shows them with FactorViewAdaptor. onItemClick looks up the factor's
 * status, then either refuses it with an alert or returns its number, return-factor code and
 * detail as result 202.
 */
package buyer.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.teltator.model.FactorF;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.FactorViewAdaptor;

import vision.application.MyActivity;
import vision.pocketpconline.R;

public class BuyerFactorListActivity extends MyActivity implements
		AdapterView.OnItemClickListener 
{
	private FactorViewAdaptor adp;

	private FactorF_DB_Adapter fAdaptor;


	private long OrderNum;
	
	private ListView mFactorList;

	private String buyerCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyer_factor_list_activity);
		fAdaptor = new FactorF_DB_Adapter(this);
		Intent i=getIntent();
		 buyerCode=i.getStringExtra("buyercode");
		 // OrderNum is 0 when the extra is absent, and buyercode may then be null.
		 OrderNum=i.getLongExtra("OrderNum", 0);
		List<FactorF> factorList = fAdaptor.getListOfFactorOfBuyer(buyerCode,OrderNum);
		adp = new FactorViewAdaptor(this, factorList);
		mFactorList = (ListView) this.findViewById(R.id.lstFactor);
		mFactorList.setAdapter(adp);
		mFactorList.setOnItemClickListener(this);
		
		

	}	
	


	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) 
	{
		FactorF factor = adp.getItem(position);
		int factorNumber = factor.getNumber();
		int returnFactorCode = factor.getReturnFactorCode();
		String code=factor.getDetail();
		// The status is read fresh from the database by factor number rather than taken from the
		// listed object.
		int status=new FactorF_DB_Adapter(getApplicationContext()).getStatus(factorNumber);
		
		// A factor with status 12 cannot be picked: an alert with a close button is shown and the
		// list stays open.
		if (status==12) {
			final AlertDialog alert = new AlertDialog.Builder(BuyerFactorListActivity.this)
					.create();
			alert.setTitle("");
			alert.setIcon(R.drawable.bg_not);
			alert.setMessage("\n" + getResources().getString(R.string.alert_message_twelve1)+"\n ");

			alert.setButton(getResources().getString(R.string.close),
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			alert.show();
		} else {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("factorNumber", factorNumber);
			returnIntent.putExtra("returnFactorCode", returnFactorCode);
			returnIntent.putExtra("type", code);
			// Callers recognise this pick by result code 202, and the detail string travels under
			// the key type.
			setResult(202, returnIntent);
			finish();
		}
	}

}
