/*
 * Multi-select list of ReportSuperVisorVisitorActivity.RepotMainFactor entries, where selection is
 * kept as CodeV strings in selecteds rather than as positions. onBindViewHolder shows NameF,
 * stores the position as the checkbox tag and checks the box when the entry's code is in
 * selecteds. ButtonVH.onClick uses that tag to add or remove the code and then reports the click
 * through itemCallback. setSelectable preselects codes, setitems replaces the data, and the two
 * Guava predicates match entries by code.
 */
package report.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import report.pages.ReportSuperVisorVisitorActivity;

import vision.pocketpconline.R;

public class MultiChooseItemAdapter extends RecyclerView.Adapter<MultiChooseItemAdapter.ButtonVH> {

    public interface ItemCallback {
        void onItemClicked(int i, boolean isSelected);
    }

    public interface ButtonCallback {
        void onButtonClicked(int i);
    }


    // List of items:
    protected final List<ReportSuperVisorVisitorActivity.RepotMainFactor> items = new ArrayList<>();
    // List of selected codes:
    protected List<String> selecteds = new ArrayList<>();

    public  List<ReportSuperVisorVisitorActivity.RepotMainFactor> getitems(){return  items;}

    public MultiChooseItemAdapter(List<ReportSuperVisorVisitorActivity.RepotMainFactor> modelObjects){
        // The entries are copied into the adapter's own list, so later additions to or removals
        // from modelObjects do not show here.
        this.items.addAll(modelObjects);
    }
    public void setSelectable(List<ReportSuperVisorVisitorActivity.RepotMainFactor> List1){
        for (ReportSuperVisorVisitorActivity.RepotMainFactor item: List1) {
            // Filters items for entries whose CodeV equals this code, so a code is preselected
            // only if the current items contain it; e.g. codes "7" and "9" with only "7" in items
            // select just "7".
            List<ReportSuperVisorVisitorActivity.RepotMainFactor> list = Lists.newArrayList(Collections2.filter(items, new filterById(item.CodeV)));
            if(list.size()>0)
                selecteds.add(item.CodeV);
        }
    }
    protected MultiChooseItemAdapter.ItemCallback itemCallback;
    protected MultiChooseItemAdapter.ButtonCallback buttonCallback;
    public void setCallbacks(MultiChooseItemAdapter.ItemCallback itemCallback, MultiChooseItemAdapter.ButtonCallback buttonCallback) {
        this.itemCallback = itemCallback;
        this.buttonCallback = buttonCallback;
    }
    public List<String> getSelects(){
        return selecteds;
    }
    @Override
    public MultiChooseItemAdapter.ButtonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_multi_choose_item, parent, false);
        return new MultiChooseItemAdapter.ButtonVH(itemView,this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MultiChooseItemAdapter.ButtonVH holder, int position) {

        ReportSuperVisorVisitorActivity.RepotMainFactor modelObject = items.get(position);

        holder.title.setText(modelObject.NameF);
        holder.button.setTag(position);
        // The check state is recomputed from selecteds on each bind, so it survives recycling and
        // setitems as long as the codes stay the same.
        holder.button.setChecked(selecteds.contains(modelObject.CodeV));

    }

    public static final class filterById implements Predicate<ReportSuperVisorVisitorActivity.RepotMainFactor> {
        protected final String pattern;

        public filterById(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ReportSuperVisorVisitorActivity.RepotMainFactor lhs) {
            // A null pattern matches only entries whose CodeV is null; a null entry never matches.
            return lhs != null && (pattern == null ? lhs.CodeV == null : pattern.equals(lhs.CodeV));
        }
    }
    public static final class filterByIds implements Predicate<ReportSuperVisorVisitorActivity.RepotMainFactor> {
        protected final List<Long> pattern;

        public filterByIds(List<Long> pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ReportSuperVisorVisitorActivity.RepotMainFactor lhs) {
            if (lhs == null) return false;
            for (Long id : pattern) {
                // Compares each id's decimal text with CodeV, so 42L matches "42"; null ids are
                // skipped.
                if (id != null && id.toString().equals(lhs.CodeV)) return true;
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setitems(ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> list) {
        // Only the items change here; selecteds keeps its codes, so entries in the new list with
        // those codes show as checked.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    class ButtonVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.md_title)
        AppCompatTextView title;
        @BindView(R.id.md_control)
        AppCompatCheckBox button;
        final MultiChooseItemAdapter adapter;

        ButtonVH(View itemView, MultiChooseItemAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            // The row and the checkbox both route to onClick; a row click must flip the box
            // itself, while a checkbox click has already toggled it.
            itemView.setOnClickListener(this);
            button.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only a RelativeLayout row root counts as the row; the AppCompatCheckBox toggles
            // itself before this runs.
            if(view instanceof RelativeLayout) {
                button.setChecked(!button.isChecked());
            }
            if(button.isChecked()){
                // The tag holds the bound position as an Integer, read back through its text to
                // find the entry whose code is added or removed.
                selecteds.add(items.get(Integer.parseInt(button.getTag().toString())).CodeV);
            }else{
                selecteds.remove(items.get(Integer.parseInt(button.getTag().toString())).CodeV);
            }
            if(adapter.itemCallback == null) return;
            // The listener gets the holder's current adapter position and the new checked state.
            adapter.itemCallback.onItemClicked(getAdapterPosition(), button.isChecked());
        }
    }
}
