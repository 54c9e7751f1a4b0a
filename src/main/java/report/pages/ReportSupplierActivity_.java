/*
 * Extends ReportSupplierActivity to fill its view fields, a string array and a click handler at
 * run time. While the base onCreate runs, onCreate makes this instance's own notifier current, so
 * the listener registration in init_ goes to it. After that it sets the supplier report layout.
 * Every setContentView overload then fires the notifier, which calls onViewChanged to look up
 * views by id and finally after(). This class sets its layout only after the base onCreate
 * returns. The nested IntentBuilder_ starts the activity from a context or from either kind of
 * fragment.
 */
package report.pages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class ReportSupplierActivity_
    extends ReportSupplierActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; calling notifyViewChanged on it is what drives
     * onViewChanged after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made by init_ and during super.onCreate go to this instance's notifier.
        // The previous notifier is put back afterwards, so later registrations elsewhere are not
        // captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored. This still reaches onViewChanged because the
        // setContentView override notifies through the instance field, not the current notifier.
        setContentView(R.layout.report_supplierrrrrr_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T is not checked here, so a wrong type fails with
        // ClassCastException where the result is assigned. An id missing from the layout yields
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with the current notifier, which onCreate has just swapped to this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before super.onCreate, so the base class can already read the array there.
        supplierReportTypeItems = resources_.getStringArray(R.array.supplier_report_type_items);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is in place, so views are looked up again
        // whenever content is replaced; after() therefore runs once per call.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder factory; the fragment variants below take their context from the fragment's
     * activity.
     */
    public static ReportSupplierActivity_.IntentBuilder_ intent(Context context) {
        return new ReportSupplierActivity_.IntentBuilder_(context);
    }

    public static ReportSupplierActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ReportSupplierActivity_.IntentBuilder_(fragment);
    }

    public static ReportSupplierActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ReportSupplierActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout. These fields are
        // overwritten on every content change.
        txtFromDate = ((TextView) hasViews.internalFindViewById(R.id.fromDate));
        txtToDate = ((TextView) hasViews.internalFindViewById(R.id.toDate));
        recyclerViewTitle = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_title));
        recyclerViewContent = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_content));
        txtSumPrice = ((TextView) hasViews.internalFindViewById(R.id.sumprice));
        txtSumCount = ((TextView) hasViews.internalFindViewById(R.id.sumcount));
        txtSumAllTCount = ((TextView) hasViews.internalFindViewById(R.id.sum2title));
        txtSumAllTValue = ((TextView) hasViews.internalFindViewById(R.id.sum2value));
        count_price_label = ((View) hasViews.internalFindViewById(R.id.count_price_label));
        count_price = ((View) hasViews.internalFindViewById(R.id.count_price));
        // This title id comes from the butterknife library's R class, not this app's.
        toolbar_title = ((TextView) hasViews.internalFindViewById(butterknife.R.id.title));
        tv_pure_allt_count = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_allt_count));
        tv_pure_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_amount));
        tv_pure_master_count = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_master_count));
        tv_pure_slave_count = ((TextView) hasViews.internalFindViewById(R.id.tv_pure_slave_count));
        tv_return_allt_count = ((TextView) hasViews.internalFindViewById(R.id.tv_return_allt_count));
        tv_return_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_return_amount));
        tv_return_master_count = ((TextView) hasViews.internalFindViewById(R.id.tv_return_master_count));
        tv_return_slave_count = ((TextView) hasViews.internalFindViewById(R.id.tv_return_slave_count));
        tv_sales_allt_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sales_allt_count));
        tv_sales_amount = ((TextView) hasViews.internalFindViewById(R.id.tv_sales_amount));
        tv_sales_master_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sales_master_count));
        tv_sales_slave_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sales_slave_count));
        tv_vaznf = ((TextView) hasViews.internalFindViewById(R.id.tv_vaznf));
        tv_vaznb = ((TextView) hasViews.internalFindViewById(R.id.tv_vaznb));
        tv_vaznkh = ((TextView) hasViews.internalFindViewById(R.id.tv_vaznkh));
        tv_purerial_minus_tax = ((TextView) hasViews.internalFindViewById(R.id.tv_purerial_minus_tax));
        hscroll = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.horizontal));
        View view_showDialog = hasViews.internalFindViewById(R.id.showDialog);
        // The handler is attached only if the layout has this view, so layouts without it still
        // bind.
        if (view_showDialog!= null) {
            view_showDialog.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportSupplierActivity_.this.showDialog();
                }

            });
        }
        // Runs last, once all fields and the click handler are in place.
        after();
    }

    /**
     * Carries the intent and options in the base builder; the two fragment fields decide how
     * startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReportSupplierActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ReportSupplierActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), ReportSupplierActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReportSupplierActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is: support fragment first, then platform fragment, then an Activity
            // context. A non-activity context cannot receive a result, so it falls back to
            // startActivity and requestCode is dropped.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    // The overloads that take an options bundle need API 16 or later; older
                    // devices launch without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
