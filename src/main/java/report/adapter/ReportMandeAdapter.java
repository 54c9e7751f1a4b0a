/*
 * A paging ListView adapter renders one row per Path entity using the convertView-and-tag holder
 * pattern with alternating row colours. Mandeh is formatted with convert.stToRial. The buyer code
 * and a 1-based row number go through NumberConverter.convertEnglishToArabic. The items list comes
 * from PagingBaseAdapter. GetBuyerMasirName separately looks up one nameM by joining the masir and
 * buyer tables.
 */
package report.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buyer.adapter.DB.BuyerDBAdapter;

import com.paging.listview.PagingBaseAdapter;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Path;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ReportMandeAdapter extends PagingBaseAdapter<Path> {

    /**
     * An Activity rather than a plain Context, because getView needs its getLayoutInflater as well
     * as its resources.
     */
    private final Activity context;

    public ReportMandeAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated without a parent, and its holder is built only on this first
            // inflation; recycled rows reuse both.
            convertView = context.getLayoutInflater().inflate(R.layout.report_mande_buyer_item, null);
            viewHolder = new ViewHolder();
            viewHolder.clmnBuyerName = (TextView) convertView.findViewById(R.id.clmnBuyerNameM);
            viewHolder.clmnBuyerCode = (TextView) convertView.findViewById(R.id.clmnBuyerCodeM);
            viewHolder.clmnBuyerMande = (TextView) convertView.findViewById(R.id.clmnBuyerMandeM);
            viewHolder.clmnMasirName = (TextView) convertView.findViewById(R.id.clmnMasirName);
            viewHolder.clmnMasirNo = (TextView) convertView.findViewById(R.id.clmnMasirNo);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }
        // Colours alternate by position parity, so position 0 gets colorEven and position 1 gets
        // colorOdd. Both branches set a colour, so a recycled row never keeps its old one.
        if (position % 2 == 0)
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));

        // Reading from the tag works for both fresh and recycled views, since the fresh branch set
        // the tag just above.
        viewHolder = (ViewHolder) convertView.getTag();

        //region SetData
        viewHolder.clmnBuyerMande.setText(convert.stToRial(items.get(position).getMandeh()));
        BuyerDBAdapter buyerDBAdapter=new BuyerDBAdapter(context);
        viewHolder.clmnBuyerName.setText(items.get(position).getBuyerName());
        viewHolder.clmnBuyerCode.setText(NumberConverter.convertEnglishToArabic(items.get(position).getBuyerCode()));
        viewHolder.clmnMasirName.setText(items.get(position).getNameM());
        // The displayed number is position + 1, not a field of the entity, so the first row shows
        // 1 in converted digits.
        viewHolder.clmnMasirNo.setText(NumberConverter.convertEnglishToArabic(""+(position+1)));
        //endregion
        return convertView;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Reads items directly; it must be set by the paging base before the list asks for a
        // count.
        return items.size();
    }
    @Override
    public Path getItem(int arg0) {
        return items.get(arg0);
    }
    /**
     * Runs a parameterized query and returns nameM from the first matching row, or "" when nothing
     * matches. The cursor is closed on both paths.
     */
    public String GetBuyerMasirName(String buyerCode,String masirCode) {
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select [Masir].nameM from masir INNER JOIN buyer on masir.[codem]=buyer.masir where [Buyer].[buyercode]=? and [masir].[codem]=?",
                new String[]{String.valueOf(buyerCode), String.valueOf(masirCode)});
        String masirName = "";
        if (cursor.moveToFirst()) {
            masirName = cursor.getString(0);
        }
        cursor.close();
        return masirName;
    }
    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across data changes.
        return position;
    }
    public class ViewHolder {
        TextView clmnBuyerName;
        TextView clmnBuyerCode;
        TextView clmnBuyerMande;
        TextView clmnMasirName;
        TextView clmnMasirNo;

    }
}
