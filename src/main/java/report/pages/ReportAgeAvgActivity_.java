/*
 * Subclasses ReportAgeAvgActivity to look up its views, attach its click handlers and route
 * activity results, and offers IntentBuilder_ to start it. onCreate registers this object with an
 * OnViewChangedNotifier, and every setContentView notifies it, which calls onViewChanged. That
 * method fills the view fields, sets the listeners and then calls after(), so after() runs only
 * once the views exist. Results with request code 1001 reach onBuyerResult.
 */
package report.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class ReportAgeAvgActivity_
        extends ReportAgeAvgActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is current only while init_ registers this object and
        // super.onCreate runs, and the previous one is then restored; setContentView afterwards
        // notifies through the field, so onViewChanged still fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_report_age_avg);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content changes, so views and listeners are bound again
     * against the new content.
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

    public static ReportAgeAvgActivity_.IntentBuilder_ intent(Context context) {
        return new ReportAgeAvgActivity_.IntentBuilder_(context);
    }

    public static ReportAgeAvgActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReportAgeAvgActivity_.IntentBuilder_(fragment);
    }

    public static ReportAgeAvgActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReportAgeAvgActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks the id, so listeners are attached only to
        // views that exist.
        txtFromDate = (TextView) hasViews.internalFindViewById(R.id.fromDate);
        txtToDate = (TextView) hasViews.internalFindViewById(R.id.toDate);
        btn_select_customer = (Button) hasViews.internalFindViewById(R.id.btn_select_customer);
        btn_calc_age_avg = (Button) hasViews.internalFindViewById(R.id.btn_calc_age_avg);
        rv_facturs_list = (RecyclerView) hasViews.internalFindViewById(R.id.rv_facturs_list);
        tv_age_avg = (TextView) hasViews.internalFindViewById(R.id.tv_age_avg);
        tv_age_avg2 = (TextView) hasViews.internalFindViewById(R.id.tv_age_avg2);
        tv_sum_price = (TextView) hasViews.internalFindViewById(R.id.tv_sum_price);
        tv_sum_count = (TextView) hasViews.internalFindViewById(R.id.tv_sum_count);
        View view_get_facturs = (View) hasViews.internalFindViewById(R.id.btn_get_facturs);
        if (view_get_facturs != null) {
            view_get_facturs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportAgeAvgActivity_.this.onGetFactursClicked();
                }
            });
        }
        if (txtFromDate != null) {
            txtFromDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ReportAgeAvgActivity_.this.onFromDateClicked();
                }
            });
        }
        if (txtToDate != null) {
            txtToDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ReportAgeAvgActivity_.this.onToDateClicked();
                }
            });
        }
        if (btn_calc_age_avg != null) {
            btn_calc_age_avg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ReportAgeAvgActivity_.this.onCalcClicked();
                }
            });
        }
        if (btn_select_customer != null) {
            btn_select_customer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ReportAgeAvgActivity_.this.onBuyerSelectClicked();
                }
            });
        }
        // Called last, so that the fields after() uses, such as txtFromDate and rv_facturs_list,
        // are already set.
        after();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is dispatched; other results go to the superclass alone.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                onBuyerResult(resultCode, data);
                break;
        }
    }

    /**
     * Builds the Intent for ReportAgeAvgActivity_ from a Context, a platform Fragment or a support
     * Fragment; the fragment constructors use the fragment's activity as context and keep the
     * fragment, so results return to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ReportAgeAvgActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportAgeAvgActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReportAgeAvgActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReportAgeAvgActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity
            // context; a plain Context cannot receive results, so it only starts the activity and
            // requestCode is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                // Options are passed only on API 16 and above, where the overload that takes them
                // exists.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
