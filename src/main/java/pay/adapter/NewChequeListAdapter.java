/*
 * Shows NewCheque entries in grid_item_new_cheque rows with the cheque number, buyer name and
 * code, a sent or unsent icon, and a selection checkbox. The checkbox writes its state back into
 * the entry through setSelected, so selection is held in the NewCheque objects rather than in the
 * views. Each row's checkbox carries, as its tag, the entry it currently displays. Its one
 * listener, attached when the row is inflated, finds the entry from that tag on every change.
 * getView therefore retags the checkbox before restoring the checked state.
 */
package pay.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.List;

import net.teltator.model.entity.NewCheque;

import vision.pocketpconline.R;

public class NewChequeListAdapter extends ArrayAdapter<NewCheque> {

    private final Activity context;
    private final List<NewCheque> values;

    public NewChequeListAdapter(Activity context, List<NewCheque> values) {
        super(context, R.layout.grid_item_new_cheque, values);
        this.context = context;
        this.values = values;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;


        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.grid_item_new_cheque, null);


            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.clmnChequeNumber = (TextView) rowView.findViewById(R.id.clmnChequeNumber);
            viewHolder.clmnBuyerName = (TextView) rowView.findViewById(R.id.clmnBuyerName);
            viewHolder.clmnBuyerCode = (TextView) rowView.findViewById(R.id.clmnBuyerCode);
            viewHolder.imgSent = (ImageView) rowView.findViewById(R.id.sent);

            viewHolder.checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.checkBoxSelect);
            // Attached once per inflated row; it reads the entry from the checkbox tag instead of
            // capturing position, so it still targets the right entry after the row is recycled
            // for another position.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    NewCheque contact = (NewCheque) viewHolder.checkBox.getTag();

                    contact.setSelected(buttonView.isChecked());
                }
            });

            rowView.setTag(viewHolder);
            viewHolder.checkBox.setTag(values.get(position));
        } else {
            ViewHolder viewHolder = (ViewHolder) rowView.getTag();
            // Retagging on every call points the shared listener at the current entry; this must
            // come before setChecked below, or that call would write the new state into the row's
            // previous entry.
            viewHolder.checkBox.setTag(values.get(position));

        }

        final ViewHolder holder = (ViewHolder) rowView.getTag();

        holder.clmnChequeNumber.setText(values.get(position).getNumberCheck());
        holder.clmnBuyerName.setText(values.get(position).getBuyerName());
        holder.clmnBuyerCode.setText(values.get(position).getBuyerCode());
        // Only a sent value of exactly 1 shows the sent icon; any other value, for example 0 or 2,
        // shows unsent.
        if (values.get(position).getSent()==1)
            holder.imgSent.setImageResource(R.drawable.sent);
        else
            holder.imgSent.setImageResource(R.drawable.unsent);

        // If the state actually changes, this fires the listener, which calls setSelected with the
        // value the entry already holds, so the entry is left unchanged.
        holder.checkBox.setChecked(values.get(position).isSelected());

        return rowView;
    }


    public class ViewHolder {
        TextView clmnChequeNumber;
        TextView clmnBuyerName;
        TextView clmnBuyerCode;
        ImageView imgSent;
        AppCompatCheckBox checkBox;

    }
}
