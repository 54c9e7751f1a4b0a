/*
 * Spinner adapter that labels each Buyer by its buyer code. The resource id 0 passed to
 * ArrayAdapter is not used, because both view methods inflate their own layouts: the closed
 * spinner uses the app's simple_spinner_item with the typeface from MyApplication, while the
 * dropdown uses the platform dropdown item with its default font.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.model.entity.Buyer;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class BuyerMaterialSpinnerAdapter extends ArrayAdapter<Buyer> {
	private Activity activity;
	private List<Buyer> items;

	public BuyerMaterialSpinnerAdapter(Activity context, List<Buyer> items) {
		super(context, 0, items);
		activity = context;
		this.items = items;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
		}
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(items.get(position).getBuyerCode());
		return view;
	}

	@Override
	public Buyer getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.simple_spinner_item, null);
		}
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setTypeface(MyApplication.getTypeFaceFromAssets());
		textView.setText(items.get(position).getBuyerCode());
		return view;
	}
}
