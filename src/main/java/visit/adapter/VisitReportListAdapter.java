/*
 * Binds report items to visit_report_item rows. Each row shows the time, the type label and the
 * date, a background color chosen by matching the label against VisitDbAdapter's constants, and a
 * sent or unsent icon. Rows are recycled through convertView, with a ViewHolder kept in each
 * view's tag. The context must be an Activity, because getView casts it to get the layout
 * inflater.
 */
package visit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import visit.adapter.DB.VisitDbAdapter;
import vision.classes.ReportItem;
import vision.pocketpconline.R;

public class VisitReportListAdapter extends ArrayAdapter<ReportItem> {

	private Context context;
	/**
	 * The same list handed to the base adapter; getView reads items from it by position.
	 */
	private ArrayList<ReportItem> list;

	/**
	 * The layout id passed to super is not the row layout, because getView inflates
	 * visit_report_item itself.
	 */
	public VisitReportListAdapter(Context context, ArrayList<ReportItem> list) {
		super(context, R.layout.visit_list_activity, list);

		this.context = context;
		this.list = list;
	}

	/**
	 * A fresh ViewHolder is built on every call but is kept only when a new row is inflated.
	 * Otherwise the holder stored in the recycled view's tag replaces it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		ReportItem item = list.get(position);

		// The child views are looked up once, when the row is inflated, and their holder is stored
		// in the tag so reused rows skip findViewById.
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.visit_report_item, null);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			holder.txtType = (TextView) convertView.findViewById(R.id.txtType);
			holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		holder.txtTime.setText(item.getStartTime());
		holder.txtType.setText(item.getType());
		if (item.getType().startsWith(VisitDbAdapter.visitString)
				|| item.getType().startsWith(VisitDbAdapter.tahvilString)
				|| item.getType().startsWith(VisitDbAdapter.editVisitString)) {
			holder.txtDate.setText(item.getDate());
		} else {
			holder.txtDate.setText(item.getDate());
		}
		// The cheque, new-buyer, cynoDor and buyerw labels must match exactly. Visit-like labels
		// match by prefix because the report query appends a number or code to them. A type
		// matching none of them keeps whatever background the recycled view already had.
		if (item.getType().equals(VisitDbAdapter.chequeString))
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.red));
		else if (item.getType().equals(VisitDbAdapter.newBuyerString))
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
		else if (item.getType().startsWith(VisitDbAdapter.visitString)
				|| item.getType().startsWith(VisitDbAdapter.tahvilString)
				|| item.getType().startsWith(VisitDbAdapter.editVisitString))
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.green));
		else if (item.getType().equals(VisitDbAdapter.cynoDorString))
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.gray));
		else if (item.getType().equals(VisitDbAdapter.buyerwString))
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.yellow));
		
		// Status comes from the Send column. Values 0 and 11 show the unsent icon, and every other
		// value, including 1, shows the sent icon.
		if(item.getStatus()==0 || item.getStatus()==11)
		{
			holder.imgStatus.setImageResource(R.drawable.unsent);
		}
		else
		{
			holder.imgStatus.setImageResource(R.drawable.sent);
		}

		return convertView;
	}

	/**
	 * Caches the four child views of one row so recycled rows can be filled without new lookups.
	 */
	public class ViewHolder {
		TextView txtDate, txtType, txtTime;
		ImageView imgStatus;
	}
}
