/*
 * Subclass that hooks ReportVisitorBfActivity up to its layout for AndroidAnnotations and provides
 * intent builders for starting it. onCreate registers this activity with its own
 * OnViewChangedNotifier, and the later setContentView fires onViewChanged. onViewChanged looks up
 * every @ViewById field, attaches the showDialog click and calls after(). Because of this order,
 * after() runs at the end of onCreate with all views already assigned.
 */
package report.pages;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class ReportVisitorBfActivity_
        extends ReportVisitorBfActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while init_ and super.onCreate run. This way the
        // listener registered in init_ goes to onViewChangedNotifier_, and the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged, which runs onViewChanged and then
        // after().
        setContentView(R.layout.report_visitor_bf_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies listeners, so replacing the content view looks up the
     * fields again and calls after() again.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Used as ReportVisitorBfActivity_.intent(context).start() or startForResult(code). The
     * Fragment overloads remember the fragment so that a result returns to it.
     */
    public static ReportVisitorBfActivity_.IntentBuilder_ intent(Context context) {
        return new ReportVisitorBfActivity_.IntentBuilder_(context);
    }

    public static ReportVisitorBfActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ReportVisitorBfActivity_.IntentBuilder_(supportFragment);
    }

    public static ReportVisitorBfActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {

        txtFromDate = (TextView) hasViews.internalFindViewById(R.id.fromDate);
        txtToDate = (TextView) hasViews.internalFindViewById(R.id.toDate);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        txtSumPrice = (TextView) hasViews.internalFindViewById(R.id.sumprice);
        txtSumCount = (TextView) hasViews.internalFindViewById(R.id.sumcount);
        txtSumAllTCount = (TextView) hasViews.internalFindViewById(R.id.sum2title);
        txtSumAllTValue = (TextView) hasViews.internalFindViewById(R.id.sum2value);
        count_price_label = hasViews.internalFindViewById(R.id.count_price_label);
        count_price = hasViews.internalFindViewById(R.id.count_price);
        toolbar_title = (TextView) hasViews.internalFindViewById(butterknife.R.id.title);

        // The click handler is attached only if the layout contains a view with id showDialog.
        View view_showDialog = hasViews.internalFindViewById(R.id.showDialog);
        if (view_showDialog != null) {
            view_showDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportVisitorBfActivity_.this.showDialog();
                }
            });
        }

        // after() runs last, once every field above is assigned.
        after();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ReportVisitorBfActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportVisitorBfActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReportVisitorBfActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReportVisitorBfActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, framework fragment, then an Activity
         * context. Any other context falls back to startActivity, where requestCode is unused and
         * no result returns. Options are passed only on JELLY_BEAN and later.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof android.app.Activity) {
                ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
