/*
 * Opens the map screen with up to three optional extras and wires its views once a layout is set,
 * using AndroidAnnotations' view-change notifier. onCreate installs this instance's notifier,
 * copies the extras into the inherited fields, runs the base onCreate, restores the earlier
 * notifier and then sets main_map_window. Each setContentView override then triggers
 * onViewChanged, which looks up the views, attaches the two click handlers and finally calls
 * after(). IntentBuilder_ writes the extras under the same keys injectExtras_ reads, with the
 * types it reads them as.
 */
package direction.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

/**
 * Subclass that performs the injection for MapBoxMapActivity (extras, views, clicks). Start this
 * class, not the base.
 */
public final class MapBoxMapActivity_ extends MapBoxMapActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading); changing one side
     * alone leaves the field at its default.
     */
    public static final String BY_BUYER_CODE_EXTRA = "ByBuyerCode";
    public static final String BY_PATH_CODE_EXTRA = "ByPathCode";
    public static final String PERSONNEL_ID_EXTRA = "PersonnelId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The register call below attaches this activity to whichever notifier is current, so this
        // one is installed first; the previous one is put back after super.onCreate so other
        // instances keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied before super.onCreate, so the base onCreate already sees ByBuyerCode,
        // ByPathCode and PersonnelId.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so view fields and after() are ready only
        // once this line has run.
        setContentView(R.layout.main_map_window);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the inflate means internalFindViewById can find the new views.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup whose id is not in the layout leaves that field null; the two click targets are
        // null-checked, the assigned fields are not.
        layoutWait = hasViews.internalFindViewById(R.id.layout_wait);
        periodView = hasViews.internalFindViewById(R.id.period_view);
        txtFromDate = (TextView) hasViews.internalFindViewById(R.id.fromDate);
        txtToDate = (TextView) hasViews.internalFindViewById(R.id.toDate);
        View view_showDialog = hasViews.internalFindViewById(R.id.showDialog);
        if (view_showDialog != null) {
            view_showDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapBoxMapActivity_.this.showDialog();
                }
            });
        }
        View view_setting = hasViews.internalFindViewById(R.id.setting);
        if (view_setting != null) {
            view_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapBoxMapActivity_.this.settingClicked();
                }
            });
        }
        // Runs last, after every field is bound and both listeners are attached.
        after();
    }

    private void injectExtras_() {
        // Keys absent from the bundle, or a null bundle, leave the fields at whatever value they
        // already hold.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(BY_BUYER_CODE_EXTRA)) {
                ByBuyerCode = extras_.getString(BY_BUYER_CODE_EXTRA);
            }
            if (extras_.containsKey(BY_PATH_CODE_EXTRA)) {
                // Read with getInt, so the value must have been stored as an int, as
                // IntentBuilder_.ByPathCode does.
                ByPathCode = extras_.getInt(BY_PATH_CODE_EXTRA);
            }
            if (extras_.containsKey(PERSONNEL_ID_EXTRA)) {
                PersonnelId = extras_.getLong(PERSONNEL_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again for the new intent; keys it lacks keep the values from the earlier
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MapBoxMapActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly, so requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ ByBuyerCode(String ByBuyerCode) {
            return super.extra(BY_BUYER_CODE_EXTRA, ByBuyerCode);
        }

        public IntentBuilder_ ByPathCode(int ByPathCode) {
            return super.extra(BY_PATH_CODE_EXTRA, ByPathCode);
        }

        public IntentBuilder_ PersonnelId(long PersonnelId) {
            return super.extra(PERSONNEL_ID_EXTRA, PersonnelId);
        }
    }
}
