/*
 * Binds the views of FragmentChartVisitorSales and triggers its after() through the
 * AndroidAnnotations notifier. onCreate installs this instance's notifier while init_ registers
 * the listener. onCreateView supplies the layout. onViewCreated fires the notifier, which calls
 * onViewChanged; that method looks up the frame, spinner and button by id and then runs after().
 * onDestroyView clears those references so the old views are not kept.
 */
package report.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class FragmentChartVisitorSales_ extends FragmentChartVisitorSales
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes init_ register on this instance's notifier, then restores the previous global
        // notifier so nothing else is affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view exists, before onCreateView and after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the @EFragment layout is inflated without attaching,
        // since the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chart_visitor_sales, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulled after super so the fragment does not keep the destroyed views. after() rebinds
        // them and redraws on the next view creation.
        super.onDestroyView();
        contentView_ = null;
        frame_chart = null;
        spinner = null;
        button = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so after() re-reads response and selected each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A fragment built here gets no setData call, so after() charts an empty list unless data is
     * set before the view is created.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts rely on these ids being a FrameLayout, a Spinner and a Button in the inflated
        // layout.
        frame_chart = (FrameLayout) hasViews.internalFindViewById(R.id.frame_chart);
        spinner = (Spinner) hasViews.internalFindViewById(R.id.sp_type_chart);
        button = (Button) hasViews.internalFindViewById(R.id.btn_select_vizitors);

        after();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentChartVisitorSales> {

        @Override
        public FragmentChartVisitorSales build() {
            FragmentChartVisitorSales_ fragmentChartVisitorSales_ = new FragmentChartVisitorSales_();
            fragmentChartVisitorSales_.setArguments(args);
            return fragmentChartVisitorSales_;
        }
    }
}
