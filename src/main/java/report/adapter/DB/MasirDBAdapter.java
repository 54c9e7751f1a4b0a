/*
 * Adapts a paging list of Path rows to list views, showing each row's getNameM, its getCodeM
 * passed through NumberConverter, and its getMandeh formatted by convert.stToRial. The `items`
 * list is inherited from PagingBaseAdapter, and getCount, getItem and getView all index into it by
 * position. Each row view is inflated once and then reused, with its three TextViews cached in a
 * ViewHolder stored as the view's tag. PathMande is a separate query helper that sums mandeh over
 * the buyer table for one masir.
 */
package report.adapter.DB;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoria.library.AppendLog;
import com.paging.listview.PagingBaseAdapter;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Path;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class MasirDBAdapter extends PagingBaseAdapter<Path> {
    /**
     * Activity whose layout inflater builds new rows, so rows take the activity's theme.
     */
    private final Activity context;


    public MasirDBAdapter(Activity context) {
        this.context = context;

    }

    public class ViewHolder {
        TextView clmnName;
        TextView clmnCode;
        TextView clmnMande;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {
            // A row is inflated only when the list has no recycled view to offer; a recycled view
            // already carries its ViewHolder tag from this branch, so the lookups below run once
            // per view.
            if (convertView == null) {
                // Get a new instance of the row layout view
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(
                        R.layout.masir_mande_item, null);

                // Hold the view objects in an object,
                // so they don't need to be re-fetched
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.clmnName = (TextView) rowView
                        .findViewById(R.id.clmnMasirName);
                viewHolder.clmnCode = (TextView) rowView
                        .findViewById(R.id.clmnBuyerCodeM);
                viewHolder.clmnMande = (TextView) rowView
                        .findViewById(R.id.clmnBuyerMandeM);
                rowView.setTag(viewHolder);
            }

            // Transfer the data from the data object
            // to the view objects
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // Every field is overwritten on each call, because a recycled row still shows the
            // texts of the position it last displayed.
            holder.clmnName.setText(items.get(position).getNameM());
            holder.clmnCode.setText(NumberConverter.convertEnglishToArabic(items.get(position).getCodeM()));
            holder.clmnMande.setText(convert.stToRial(items.get(position).getMandeh()));
        } catch (Exception e) {
            // A failure while binding is only logged and the row is still returned, so a recycled
            // row can keep the texts of its previous position.
            AppendLog.appendLogForce(e);
        }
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
    public Path getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list changes.
        return position;
    }

    /**
     * Returns the first column of the single row SQLite produces for an aggregate. If no buyer
     * matches, SUM yields NULL and getString returns null rather than the "" default. The ""
     * default remains only if moveToFirst fails.
     */
    public String PathMande(String masirName) {
        String str = "";
        // String.valueOf turns a null masirName into the text "null", which is then bound as the
        // query argument.
        Cursor crs = MyApplication.getActiveAndroid().rawQuery("select sum(mandeh) from buyer  where masir=?", new String[]{String.valueOf(masirName)});
        if (crs.moveToFirst())
            str = crs.getString(0);
        crs.close();
        return str;
    }
}
