/*
 * Shows a multi-choice list of visitor rows, pre-checks a given selection, and on confirm passes
 * the chosen codes back to the fragment registered as its target. newInstance builds the
 * annotation subclass and copies the rows in. setSelected has to be called before the view is
 * created, because after() reads both lists only when the views are bound. The close button only
 * dismisses. The select button hands the adapter's selection to
 * FragmentChartVisitorSales.setSelecteds and then dismisses.
 */
package report.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import report.adapter.MultiChooseItemAdapter;
import report.fragments.FragmentChartVisitorSales;
import report.pages.ReportSuperVisorVisitorActivity;

import vision.pocketpconline.R;

@EFragment(R.layout.dialog_select_vizitor)
public class DialogSelectVisitor extends DialogFragment {
    @ViewById(R.id.recycler)
    public RecyclerView recyclerView;
    @ViewById(R.id.btn_close)
    public Button btn_close;
    @ViewById(R.id.btn_select)
    public Button btn_select;

    MultiChooseItemAdapter multiChooseItemAdapter;
    public List<ReportSuperVisorVisitorActivity.RepotMainFactor> items;
    public List<ReportSuperVisorVisitorActivity.RepotMainFactor> selected;

    public DialogSelectVisitor() {
    }

    /**
     * Returns the annotation subclass, because only that class binds the views and calls after().
     * The rows are copied into a new list, so later changes to the caller's list do not reach the
     * dialog.
     */
    public static DialogSelectVisitor_ newInstance(List<ReportSuperVisorVisitorActivity.RepotMainFactor> items) {
        DialogSelectVisitor_ dialogSelectVisitor_ = new DialogSelectVisitor_();
        dialogSelectVisitor_.setItems(items);
        return dialogSelectVisitor_;
    }

    /**
     * Takes a copy, so the caller can clear and refill its own list in setSelecteds without
     * changing the list the adapter was given. Passing null throws from addAll.
     */
    public void setSelected(List<ReportSuperVisorVisitorActivity.RepotMainFactor> selected) {
        this.selected = new ArrayList<>();
        this.selected.addAll(selected);
    }

    public void setItems(List<ReportSuperVisorVisitorActivity.RepotMainFactor> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @AfterViews
    public void after() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller must have registered a FragmentChartVisitorSales with
                // setTargetFragment before show; the cast and the next call depend on it.
                FragmentChartVisitorSales fragmentChart = (FragmentChartVisitorSales) getTargetFragment();
                // The fragment rebuilds its selection from these codes and redraws its chart
                // before this dialog closes.
                fragmentChart.setSelecteds(multiChooseItemAdapter.getSelects());
                dismiss();
            }
        });

        // Runs each time the view is created, so the adapter is rebuilt from items and selected as
        // they stand at that moment. A dialog that the system recreates gets neither and lists no
        // rows.
        if (items == null)
            items = new ArrayList<>();
        if (selected == null)
            selected = new ArrayList<>();
        // The adapter works on this dialog's own copies, so checking rows changes nothing in the
        // fragment until select is pressed.
        multiChooseItemAdapter = new MultiChooseItemAdapter(items);
        multiChooseItemAdapter.setSelectable(selected);

        // A vertical list with one visitor per row.
        LinearLayoutManager l = new LinearLayoutManager(getActivity());
        l.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(l);
        recyclerView.setAdapter(multiChooseItemAdapter);
    }

    /**
     * Only delegates to the parent. The subclass override calls this first and then fires the
     * view-bound callback that runs after().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
