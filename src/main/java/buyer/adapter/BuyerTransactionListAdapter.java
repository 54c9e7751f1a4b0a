/*
 * Account-statement adapter for a buyer: each GetBuyerAcount row shows date, visitor name, credit,
 * debit and a description built from a transaction-kind label plus the document number. getView
 * fills a tagged ViewHolder, and getTransferType maps the first character of the kind to a string
 * resource. sumBed and sumBes total the debit and credit columns over the whole list for use
 * outside the rows.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buyer.classess.GetBuyerAcount;

import java.util.List;

import net.teltator.Utils.convert;

import vision.pocketpconline.R;

public class BuyerTransactionListAdapter extends
		ArrayAdapter<GetBuyerAcount> {
	private final List<GetBuyerAcount> list;
	private final Activity context;

	public BuyerTransactionListAdapter(Activity context, List<GetBuyerAcount> list) {
		super(context, R.layout.grid_item_buyer_trans, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder ;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_item_buyer_trans, null);
			viewHolder = new ViewHolder();
			viewHolder.transDate = (TextView) rowView
					.findViewById(R.id.transDate);
			viewHolder.creditor = (TextView) rowView
					.findViewById(R.id.creditor);
			viewHolder.debtor = (TextView) rowView.findViewById(R.id.debtor);
			viewHolder.transDesc = (TextView) rowView
					.findViewById(R.id.transDesc);
			viewHolder.txtNameCustomer = (TextView) rowView
					.findViewById(R.id.txtNameCustomer);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// fill data
		if (!list.get(position).DateG.equals(""))
			viewHolder.transDate.setText(list.get(position).DateG.substring(2, 10));
		else
			viewHolder.transDate.setText("-");

		viewHolder.txtNameCustomer.setText(list.get(position).VisitorName);
		viewHolder.creditor.setText(convert.stToRial(list.get(position).Bestankar
				+ ""));
		viewHolder.debtor.setText(convert.stToRial(list.get(position).Bedehkar
				+ ""));
		// Kind is turned into a String before lookup; a kind whose first character matches no case
		// yields an empty label, leaving only a space before Num.
		String transferType = getTransferType(list.get(position).Kind + "");
		viewHolder.transDesc.setText((transferType) + " " + list.get(position).Num);
		return rowView;
	}

	/**
	 * Totals Bedehkar over every row in a long, returning 0 for a null or empty list; for rows of
	 * 100 and 250 it returns 350, whatever rows are on screen.
	 */
	public long sumBed() {
		long sum = 0;
		if (list != null && list.size() > 0) {
			for (int cnt = 0; cnt < list.size(); cnt++) {
				sum += list.get(cnt).Bedehkar;
			}
		}

		return sum;
	}

	/**
	 * Same loop as sumBed applied to Bestankar, also 0 for a null or empty list.
	 */
	public long sumBes() {
		long sum = 0;
		if (list != null && list.size() > 0) {
			for (int cnt = 0; cnt < list.size(); cnt++) {
				sum += list.get(cnt).Bestankar;
			}

		}

		return sum;
	}

	public class ViewHolder {
		TextView transDate;
		TextView creditor;
		TextView debtor;
		TextView transDesc;
		TextView txtNameCustomer;
	}

	/**
	 * Maps a kind code to its localized label by its first character only, so "F" and "F9" give
	 * the same label; transType must be non-empty because charAt(0) throws on an empty string.
	 * Matching is case-sensitive, and the label is read from the activity's resources on each
	 * call.
	 */
	private String getTransferType(String transType) {
        String result = "";
		char c = transType.charAt(0);
		switch (c) {
		
		case 'F':
			result = context.getResources().getString(
					R.string.transferType_foroosh);
			break;
		case '2':
			result = context.getResources().getString(
					R.string.transferType_elamieh);
			break;
		case 'Y':
			result = context.getResources().getString(
					R.string.transferType_eftetahiyeh);
			break;
		case 'Z':
			result = context.getResources().getString(
					R.string.transferType_ekhtetamiyeh);
			break;
		case 'H':
			result = context.getResources().getString(
					R.string.transferType_ghabzDaryaft);
			break;
		case 'T':
			result = context.getResources().getString(
					R.string.transferType_botlanGhabzDaryaft);
			break;
		case 'L':
			result = context.getResources().getString(
					R.string.transferType_ghabzPardakht);
			break;
		case 'I':
			result = context.getResources().getString(
					R.string.transferType_botlanGhabzPardakht);
			break;
		case 'N':
			result = context.getResources()
					.getString(R.string.transferType_Naghdi);
			break;
		case 'U':
			result = context.getResources().getString(
					R.string.transferType_havaleh);
			break;
		case 'X':
			result = context.getResources().getString(
					R.string.transferType_botlanHavaleh);
			break;
		case 'Q':
			result = context.getResources().getString(
					R.string.transferType_karmozdVaHavalehPardakhtani);
			break;
		case '1':
			result = context.getResources().getString(
					R.string.transferType_BotlanKarmozdVaHavalehPardakhtani);
			break;
	
		case 'M':
			result = context.getResources().getString(
					R.string.transferType_bargashtChek);
			break;
		case 'P':
			result = context.getResources().getString(
					R.string.transferType_chekPardakhti);
			break;
		case 'D':
			result = context.getResources().getString(
					R.string.transferType_sanadDasti);
			break;
		case 'A':
			result = context.getResources().getString(
					R.string.transferType_anbar);
			break;
		case '0':
			result = context.getResources()
					.getString(R.string.transferType_takhfif);
			break;
	
		case 'R':
			result = context.getResources().getString(
					R.string.transferType_vagozariChek);
			break;
		case 'O':
			result = context
					.getResources()
					.getString(
							R.string.transferType_FaktorBKharid);
			break;
		case 'B':
			result = context
					.getResources()
					.getString(
							R.string.transferType_bForoosh);
			break;
		case 'W':
			result = context.getResources().getString(
					R.string.transferType_vosoolChekPardakhti);
			break;
		case 'V':
			result = context.getResources().getString(
					R.string.transferType_vosoolChek);
			break;
		case 'S':
			result = context.getResources().getString(
					R.string.transferType_bargashSandooghCheck);
			break;
		case 'K':
			result = context.getResources().getString(
					R.string.transferType_faktorKharid);
			break;
		case 'G':
			result = context.getResources().getString(
					R.string.transferType_botlanChekPardakhti);
			break;
		case 'J':
			result = context.getResources().getString(
					R.string.transferType_enteghalChekPardakhti);
			break;
		case 'E':
			result = context.getResources().getString(
					R.string.transferType_enteghalChek);
			break;
		case 'C':
			result = context.getResources().getString(
					R.string.transferType_chek);
			break;
		}

		// Runs after the switch and changes the result only when it is still empty and transType
		// starts with "24"; any other code left unmatched is returned as an empty string.
		if ((result.equals("") || result.isEmpty()) && transType.startsWith("24"))
        {
            result =  context.getResources().getString(R.string.transferType_elamieh);
        }

		return result;
	}

}
