/*
 * Subclass of ReportSuperVisorVisitorActivity that fills its "type" extra, view fields and
 * showDialog click. onCreate makes this activity's notifier current, registers itself and reads
 * the extras, runs the parent's onCreate, restores the previous notifier and then sets the layout.
 * Each setContentView override fires onViewChanged, which looks the views up by id, hooks the
 * showDialog view and calls after(). IntentBuilder_ builds the launch intent from a Context or
 * either kind of fragment and starts it for a result wherever a fragment or activity can receive
 * one.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class ReportSuperVisorVisitorActivity_
    extends ReportSuperVisorVisitorActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key that injectExtras_ reads into type and that IntentBuilder_.type writes.
     */
    public static final String TYPE_EXTRA = "type";

    /**
     * Owned by this instance; init_ registers onViewChanged on it, and every setContentView fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one, so the
        // registerOnViewChangedListener call in init_ attaches to it; the notifier it returns is
        // kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // type is already injected at this point, so the parent's onCreate can read it.
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so the swap covers only init_ and the
        // parent's onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout through the overridden method triggers onViewChanged, so the view
        // fields are filled only from here on.
        setContentView(R.layout.report_supervisor_visitor_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has attached the layout, so the findViewById calls in
        // onViewChanged see the new views.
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

    public static ReportSuperVisorVisitorActivity_.IntentBuilder_ intent(Context context) {
        return new ReportSuperVisorVisitorActivity_.IntentBuilder_(context);
    }

    /**
     * Takes a platform Fragment; startForResult then starts through that fragment, so its
     * onActivityResult gets the result.
     */
    public static ReportSuperVisorVisitorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReportSuperVisorVisitorActivity_.IntentBuilder_(fragment);
    }

    /**
     * Same for a support fragment, which startForResult checks before any other route.
     */
    public static ReportSuperVisorVisitorActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReportSuperVisorVisitorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; of these views, only showDialog is
        // checked for null before use.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        toolbarTitle = (TextView) hasViews.internalFindViewById(R.id.title);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        listHeader_1 = hasViews.internalFindViewById(R.id.listHeader_1);
        listHeader_2 = hasViews.internalFindViewById(R.id.listHeader_2);
        listHeader_3 = hasViews.internalFindViewById(R.id.listHeader_3);
        listHeader_F = hasViews.internalFindViewById(R.id.listHeader_F);
        btn_chart = (ImageButton) hasViews.internalFindViewById(R.id.btn_chart);
        txtFromDate = (TextView) hasViews.internalFindViewById(R.id.fromDate);
        txtToDate = (TextView) hasViews.internalFindViewById(R.id.toDate);
        txtSumCount = (TextView) hasViews.internalFindViewById(R.id.sumcount);
        txtSumPrice = (TextView) hasViews.internalFindViewById(R.id.sumprice);
        txtSumPriceKh = (TextView) hasViews.internalFindViewById(R.id.sumpricekh);
        sum_pricekh_title = (TextView) hasViews.internalFindViewById(R.id.sum_pricekh_title);
        View view_showDialog = hasViews.internalFindViewById(R.id.showDialog);
        if (view_showDialog != null) {
            view_showDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportSuperVisorVisitorActivity_.this.showDialog();
                }
            });
        }
        // Runs last, once every field is assigned, and again on each later setContentView.
        after();
    }

    private void injectExtras_() {
        // Called from init_ and setIntent; without extras or without the key, type keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps type in step with a replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ReportSuperVisorVisitorActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragments is set, by whichever constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReportSuperVisorVisitorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReportSuperVisorVisitorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReportSuperVisorVisitorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start routes the result to that fragment rather than to its activity.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                // Start options can be passed only from Jelly Bean on; earlier versions start
                // without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under TYPE_EXTRA, the key injectExtras_ reads back.
         */
        public ReportSuperVisorVisitorActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }
    }
}
