/*
 * Grid adapter for the rows of a previous invoice, each a LastFactorDetail showing price,
 * quantity, name and code. getView inflates grid_item_last_factor only when no recycled cell is
 * given, caches its four labels in a ViewHolder stored as the view's tag, and refills them from
 * the list entry at that position.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buyer.pages.BuyerDetailActivity;

import java.util.List;

import net.teltator.Utils.convert;

import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class BuyerKalaAdapter extends ArrayAdapter<BuyerDetailActivity.LastFactorDetail> {
	private Activity context;
	private List<BuyerDetailActivity.LastFactorDetail> list;

	public BuyerKalaAdapter(Activity context, List<BuyerDetailActivity.LastFactorDetail> lastKalas) {
		super(context, R.layout.grid_item_last_factor, lastKalas);
		this.context = context;
		this.list = lastKalas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder = null;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_item_last_factor, null);
			viewHolder = new ViewHolder();
			viewHolder.lblProductPrice = (TextView) rowView.findViewById(R.id.lblProductPrice);
			viewHolder.lblCount = (TextView) rowView.findViewById(R.id.lblCount);
			viewHolder.lblProductName = (TextView) rowView.findViewById(R.id.lblProductName);
			viewHolder.lblProductCode = (TextView) rowView.findViewById(R.id.lblProductCode);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// fill data
		viewHolder.lblProductPrice.setText(convert.stToRial(list.get(position).Price + ""));
		// MasterT and SlaveT are each parsed to a double, formatted with parsePrice and joined
		// with a slash, so for 3 and 12 the label reads the formatted 3, then /, then the
		// formatted 12.
		String qTy = RegxClass.parsePrice(context, RegxClass.parseDouble(list.get(position).MasterT)) + "/"
				+ RegxClass.parsePrice(context, RegxClass.parseDouble(list.get(position).SlaveT));
		viewHolder.lblCount.setText(qTy);
		viewHolder.lblProductName.setText(list.get(position).Name);
		viewHolder.lblProductCode.setText(list.get(position).Code);
		return rowView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView lblProductPrice;
		TextView lblCount;
		TextView lblProductCode;
		TextView lblProductName;
	}
}
