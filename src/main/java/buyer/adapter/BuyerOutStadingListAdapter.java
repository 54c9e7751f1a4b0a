/*
 * List adapter for a buyer's outstanding items, one BuyerOutStanding per row. getView inflates
 * grid_buyeroutstanding for new rows and stores a ViewHolder as the tag; every row, new or reused,
 * is then filled from the holder read back from that tag.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerOutStanding;

import vision.pocketpconline.R;

public class BuyerOutStadingListAdapter extends ArrayAdapter<BuyerOutStanding> {
	private Activity context;
	private List<BuyerOutStanding> list;

	public BuyerOutStadingListAdapter(Activity context,
			List<BuyerOutStanding> list) {
		super(context, R.layout.grid_buyeroutstanding, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder = null;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_buyeroutstanding, null);
			// View configuration
			viewHolder = new ViewHolder();
			// Holder fields do not follow the ids' names: the lblCount view shows getDateP,
			// lblProductName shows getnumbercheck and lblProductCode shows getdateF.
			viewHolder.lblprice = (TextView) rowView
					.findViewById(R.id.lblProductPrice);
			viewHolder.lbldeadtime = (TextView) rowView
					.findViewById(R.id.lblCount);
			viewHolder.lblfactorname = (TextView) rowView
					.findViewById(R.id.lblProductName);
			viewHolder.lbldate = (TextView) rowView
					.findViewById(R.id.lblProductCode);
			viewHolder.lblmande1 = (TextView) rowView
					.findViewById(R.id.lblmande);
			viewHolder.lblnamek = (TextView) rowView.findViewById(R.id.lblnamek);
			viewHolder.lblCustomerName = (TextView) rowView
					.findViewById(R.id.lblCustomerName);
			rowView.setTag(viewHolder);
		}

		// Reading the holder after the if serves both paths, because a fresh row was tagged just
		// above and a recycled row was tagged when it was first inflated here.
		ViewHolder holder = (ViewHolder) rowView.getTag();

		// fill data
		holder.lblprice.setText(convert.stToRial(list.get(position)
				.getprice() + ""));
		holder.lbldeadtime.setText(list.get(position).getDateP());
		holder.lblCustomerName.setText(list.get(position).getMoenName());
		holder.lblfactorname.setText(list.get(position).getnumbercheck());
		holder.lbldate.setText(list.get(position).getdateF());
		holder.lblmande1.setText(convert.stToRial((list.get(position).getMD()) + ""));
		// The namek string resource is used as a prefix and the name is appended with no separator
		// added in code.
		holder.lblnamek.setText(context.getString(R.string.namek)+list.get(position)
				.getNameK());

		return rowView;
	}

	public class ViewHolder {
		TextView lblprice, lbldeadtime, lblfactorname, lbldate, lblmande1, lblnamek, lblCustomerName;
	}

}
