/*
 * Subclass that wires views into `ReportDistributerActivity` and starts it. `onCreate` installs
 * this activity's `OnViewChangedNotifier` and lets `init_` register the activity and load the
 * label array. It then restores the previous notifier and sets the layout. Every `setContentView`
 * variant fires the notifier, and that calls `onViewChanged`, which looks up `container` and the
 * title and then runs `after`. The static `intent` factories return an `IntentBuilder_` that
 * starts this activity from a context or from either kind of fragment.
 */
package report.pages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class ReportDistributerActivity_ extends ReportDistributerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that the registration in `init_` attaches to it;
        // the notifier that was current before is put back after `super.onCreate`.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers `onViewChanged` and therefore `after`, so the report rows
        // are built during `onCreate`, once the labels have been loaded.
        setContentView(R.layout.report_distributer_list_dialog);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with `ClassCastException` where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before the layout is set, because `after` iterates this array.
        visitorReportItems = resources_.getStringArray(R.array.distributer_report_items);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call, including later ones, runs `onViewChanged` and so runs `after` again.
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

    public static ReportDistributerActivity_.IntentBuilder_ intent(Context context) {
        return new ReportDistributerActivity_.IntentBuilder_(context);
    }

    public static ReportDistributerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ReportDistributerActivity_.IntentBuilder_(fragment);
    }

    public static ReportDistributerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ReportDistributerActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only `container` and the title are found here; `label` and `value` come from the per-row
        // ButterKnife binding.
        container = ((ViewGroup) hasViews.internalFindViewById(R.id.container));
        toolbar_title = ((TextView) hasViews.internalFindViewById(butterknife.R.id.title));
        after();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReportDistributerActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportDistributerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), ReportDistributerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReportDistributerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses a starter in this order: the support fragment, the platform fragment, an
            // Activity context, and then a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    // The overload that takes options is used only from JELLY_BEAN onward; older
                    // versions drop `lastOptions`.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an Activity cannot receive a result, so `requestCode`
                    // is ignored and the activity is started normally.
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
            return new PostActivityStarter(context);
        }

    }

}
