/*
 * Paged list adapter for buyers that draws each row from the inherited items list. getView reuses
 * a tagged ViewHolder, picks an alternating or dimmed background, and fills name, code, address,
 * tablo, balance and phones. It then queries the local cheque table for that buyer to show a count
 * and total, and sets a sent or unsent icon from the visit status. Because the cheque lookup runs
 * inside getView, each bind of a row performs a database query.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buyer.adapter.DB.BuyerChequeDBAdapter;

import com.paging.listview.PagingBaseAdapter;

import java.util.ArrayList;

import net.teltator.Utils.convert;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerCheque;

import vision.pocketpconline.R;

public class BuyerListAdapter extends PagingBaseAdapter<Buyer> {
	private final Activity context;

	public BuyerListAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder ;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_item_buyer, null);
			viewHolder = new ViewHolder();
			viewHolder.clmnBuyerAddress = (TextView) rowView.findViewById(R.id.clmnBuyerAddress);
			viewHolder.clmnBuyerTablo = (TextView) rowView.findViewById(R.id.clmnBuyerTablo);
			viewHolder.clmnBuyerName = (TextView) rowView.findViewById(R.id.clmnBuyerName);
			viewHolder.clmnBuyerCode = (TextView) rowView.findViewById(R.id.clmnBuyerCode);
			viewHolder.clmnBuyerTell = (TextView) rowView.findViewById(R.id.clmnBuyerTell);
			viewHolder.clmnMandeh = (TextView) rowView.findViewById(R.id.txt_mande);
			viewHolder.clmnCheck= (TextView) rowView.findViewById(R.id.txt_check);
			viewHolder.clmnVisitStatus = (ImageView) rowView.findViewById(R.id.clmnVisitStatus);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// Even rows get colorEven and odd rows colorOdd; when getVazk is anything other than "1"
		// that colour is replaced by Integer.MIN_VALUE, which as an ARGB int is half-transparent
		// black, so such buyers look the same whatever their position.
		if (position % 2 == 0) {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
			if (!items.get(position).getVazk().equals("1")) {
				rowView.setBackgroundColor(Integer.MIN_VALUE);
			}
		} else {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
			if (!items.get(position).getVazk().equals("1")) {
				rowView.setBackgroundColor(Integer.MIN_VALUE);
			}
		}
		// fill data
		viewHolder.clmnBuyerAddress.setText(items.get(position).getAddB());
		viewHolder.clmnBuyerTablo.setText(items.get(position).getTblo());
		viewHolder.clmnBuyerName.setText(items.get(position).getName());
		viewHolder.clmnBuyerCode.setText(items.get(position).getBuyerCode());
		viewHolder.clmnMandeh.setText(String.format(context.getString(R.string.accountRemain_with_percent), items.get(position).getMandeh()));

		//add cheque
		long checkPrice = 0;
		BuyerChequeDBAdapter buyerChequeDBAdapter = new BuyerChequeDBAdapter(context);
		ArrayList<BuyerCheque> buyerCheques = buyerChequeDBAdapter.selectbuyercheque(items.get(position).getBuyerCode());
		for (BuyerCheque b : buyerCheques
				) {
			checkPrice = checkPrice + b.getprice();
		}
		viewHolder.clmnCheck.setText(String.format(context.getString(R.string.chequeRemain_with_percent), buyerCheques.size() + "-" + convert.stToRial(String.valueOf(checkPrice))));

		// add data
		if (items.get(position).getMobile() == null) {
			viewHolder.clmnBuyerTell.setText(items.get(position).getTel());
		} else
			viewHolder.clmnBuyerTell.setText((items.get(position).getTel() + "\n" + items.get(position).getMobile()));

		//add visit status image
		if (items.get(position).getVisitStatus())
			viewHolder.clmnVisitStatus.setImageResource(R.drawable.sent);
		else
			viewHolder.clmnVisitStatus.setImageResource(R.drawable.unsent);

		return rowView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Buyer getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public class ViewHolder {
		TextView clmnBuyerAddress;
		TextView clmnBuyerTablo;
		TextView clmnBuyerName;
		TextView clmnBuyerCode;
		TextView clmnBuyerTell;
		TextView clmnMandeh;
		ImageView clmnVisitStatus;
		TextView clmnCheck;
	}

}
