/*
 * Hosts three tabs, a gallery, a list and a grouped view, each started as its own activity with
 * the ghk and BuyerCode extras taken from this activity's intent. getBundle must run before the
 * tabs are built, because it fills those fields and also the class_n and groupKala values that
 * choose the opening tab.
 */
package product.pages;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.Toast;

import com.telnoria.library.AppendLog;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ProductImageBaseActivity extends TabActivity implements View.OnClickListener {

	private String ghk = "";
	private String buyerCode = "";
	private Bundle bundle;
	private String source_call = "";
	private String groupKala="";

	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so that the inflated
		// layout uses it.
		super.getApplication().setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
		super.setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
		getApplication().setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
		setTheme(MyApplication.getDefaultTheme(getApplicationContext()));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_image_base_activity);
		getBundle();

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Portrait is requested only below API 26; on newer versions this code requests no
		// orientation.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		TabHost.TabSpec spec;
		Intent intent;
		Bundle extras = new Bundle();
		// Gallery tab
		spec = tabHost.newTabSpec("Tab 1");
		spec.setIndicator("گالری");
		intent = new Intent(this, ProductImageTab.class);

		extras.putString("ghk", ghk);
		extras.putString("BuyerCode", buyerCode);
		extras.putString("class_n", getClass().getSimpleName());
		intent.putExtras(extras);
		spec.setContent(intent);

		// List tab
		TabHost.TabSpec spec2 = tabHost.newTabSpec("Tab 2");
		spec2.setIndicator("لیست");
		intent = new Intent(this, ProductImageGridTab.class);
		extras = new Bundle();

		extras.putString("ghk", ghk);
		extras.putString("BuyerCode", buyerCode);
		extras.putString("class_n", getClass().getSimpleName());
		intent.putExtras(extras);
		spec2.setContent(intent);

		// Group tab
		TabHost.TabSpec spec3 = tabHost.newTabSpec("Tab 3");
		spec3.setIndicator("نمایش گروه بندی");
		intent = new Intent(this, ActivityGroupKala.class);
		extras = new Bundle();

		extras.putString("ghk", ghk);
		extras.putString("BuyerCode", buyerCode);
		extras.putString("class_n", getClass().getSimpleName());
		intent.putExtras(extras);
		spec3.setContent(intent);

		tabHost.addTab(spec);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);
		// The checks run in order and the last match wins: with source_call "ProductImage" and
		// groupKala "1", tab 0 is set and then replaced by tab 1.
		if("ProductImage".equals(source_call))
		{
			// groupKala is null when the caller's extras lack that key, hence the null checks.
			if(groupKala!=null) {
				if (groupKala.equals("0")) {
					tabHost.setCurrentTab(0);
				}
			}

		}
		if("ProductImageGrid".equals(source_call))
		{
			tabHost.setCurrentTab(1);
		}

		if(groupKala!=null) {
			if (groupKala.equals("1")) {
				tabHost.setCurrentTab(1);
			}
		}

		// RESULT_OK is set at creation, so the caller receives it when this activity closes unless
		// another result is set later.
		setResult(RESULT_OK);
	}

	private void getBundle()
	{
		// With no extras, getExtras returns null and the first read throws; the error is logged
		// and shown as a toast, and every field keeps its empty-string default.
		try {
			bundle = this.getIntent().getExtras();
			source_call = bundle.getString("class_n");
			groupKala = bundle.getString("groupKala");
			buyerCode = bundle.getString("BuyerCode");
			ghk = bundle.getString("ghk");
		}
		catch(Exception e)
		{
			AppendLog.appendLogForce(e);
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}
 	
	
	@Override
	public void onClick(View v) {

	}


}
