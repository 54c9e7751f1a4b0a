/*
 * Subclass that carries out what the annotations on UpdateNewCustomerDialog declare. Before
 * super.onCreate, it loads the status string array and the visitorCode extra. When a content view
 * is set, it finds the views, binds the quickSave click, and then calls after(). Its static
 * intent(...) methods return a builder that puts the visitorCode extra. That builder starts this
 * screen for a result from a support fragment, a platform fragment or an activity.
 */
package buyer.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class UpdateNewCustomerDialog_ extends UpdateNewCustomerDialog
        implements HasViews, OnViewChangedListener {

    /**
     * Must match the key that IntentBuilder_.visitorCode writes.
     */
    public static final String VISITOR_CODE_EXTRA = "visitorCode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration made in init_ lands on this
        // instance's notifier. It is then restored so that other screens are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and therefore after(), so the views and extras
        // are ready before after() runs.
        setContentView(R.layout.buyer_new_update_dialog);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before any view is bound, because after() needs these items for the status
        // adapter.
        buyerNewUpdateStatusItems = resources_.getStringArray(R.array.buyer_new_update_status_items);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies, so any way of setting content rebinds the view
        // fields and runs after() again.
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

    public static UpdateNewCustomerDialog_.IntentBuilder_ intent(Context context) {
        return new UpdateNewCustomerDialog_.IntentBuilder_(context);
    }

    public static UpdateNewCustomerDialog_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateNewCustomerDialog_.IntentBuilder_(fragment);
    }

    public static UpdateNewCustomerDialog_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UpdateNewCustomerDialog_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // city_layout and masir_layout are declared as plain View, so they need no cast.
        price_kind_layout = (LinearLayout) hasViews.internalFindViewById(R.id.price_kind_layout);
        price_kind_spinner = (Spinner) hasViews.internalFindViewById(R.id.price_kind_spinner);
        city_layout = hasViews.internalFindViewById(R.id.city_layout);
        masir_layout = hasViews.internalFindViewById(R.id.masir_layout);
        vaz_spinner = (Spinner) hasViews.internalFindViewById(R.id.vaz_spinner);
        city_spinner = (Spinner) hasViews.internalFindViewById(R.id.city_spinner);
        masir_spinner = (Spinner) hasViews.internalFindViewById(R.id.masir_spinner);
        View view_quickSave = hasViews.internalFindViewById(R.id.quickSave);
        // If the layout has no quickSave view, no click handler is attached and quickSave() is
        // never called from a click.
        if (view_quickSave != null) {
            view_quickSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quickSave();
                }
            });
        }
        // Runs last, so every view field is assigned before after() uses it.
        after();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves visitorCode unchanged.
        if (extras_ != null && extras_.containsKey(VISITOR_CODE_EXTRA)) {
            visitorCode = (extras_.getLong(VISITOR_CODE_EXTRA));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the visitorCode field is refreshed. Lists already loaded by after() are not
        // reloaded.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<UpdateNewCustomerDialog_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the constructor used. That field decides
         * which component starts the screen and receives the result.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateNewCustomerDialog_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateNewCustomerDialog_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateNewCustomerDialog_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then platform fragment, then activity. A context
            // that is not an activity falls back to startActivity, which ignores requestCode and
            // delivers no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                // The overload that takes an options bundle exists only from API 16, so older
                // versions drop lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }

            return new PostActivityStarter(context);
        }

        public UpdateNewCustomerDialog_.IntentBuilder_ visitorCode(long visitorCode) {
            // Stored under the same "visitorCode" key that injectExtras_ reads.
            return super.extra("visitorCode", visitorCode);
        }
    }
}
