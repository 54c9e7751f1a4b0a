/*
 * Adds generated wiring on top of UpdateRecoveryActivity. In onCreate it reads the SendForce
 * extra, then setContentView triggers onViewChanged, which binds the two view fields, attaches the
 * button listener and calls after(). Because extras are injected before the views are bound,
 * SendForce is already set when after() checks it. IntentBuilder_ builds launch intents that can
 * carry the SendForce extra.
 */
package main.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class UpdateRecoveryActivity_
    extends UpdateRecoveryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must equal the key that IntentBuilder_.SendForce writes, which is the literal "SendForce".
     */
    public static final String SEND_FORCE_EXTRA = "SendForce";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and super.onCreate run, so the
        // listener registers on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. The override below notifies listeners, which runs
        // onViewChanged and therefore after().
        setContentView(R.layout.update_recovery_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; the result is null when the id is not in the
        // layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies, so each call rebinds the views and runs after()
     * again.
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

    public static UpdateRecoveryActivity_ .IntentBuilder_ intent(Context context) {
        return new UpdateRecoveryActivity_ .IntentBuilder_(context);
    }

    public static UpdateRecoveryActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UpdateRecoveryActivity_ .IntentBuilder_(supportFragment);
    }

    public static UpdateRecoveryActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new UpdateRecoveryActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recoveryPassword = ((EditText) hasViews.internalFindViewById(R.id.recovery_password));
        layout = hasViews.internalFindViewById(R.id.layout);
        {
            View view = hasViews.internalFindViewById(R.id.recovery_btn);
            // The listener is attached only if the button exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        UpdateRecoveryActivity_ .this.recoveryBtn();
                    }

                }
                );
            }
        }
        // Called last, once the fields and the listener are in place.
        after();
    }

    /**
     * SendForce is overwritten only when the key is present; otherwise it keeps its default of
     * false.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(UpdateRecoveryActivity_ .SEND_FORCE_EXTRA)) {
                SendForce = extras_.getBoolean(UpdateRecoveryActivity_ .SEND_FORCE_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras when the intent is replaced. after() is not rerun, so a new SendForce value
     * alone does not start an upload.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateRecoveryActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateRecoveryActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateRecoveryActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateRecoveryActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Starts the activity from the support fragment if one was given, then from the framework
         * fragment, then from an Activity context. A plain Context starts the activity without a
         * result. The options bundle is passed only from Jelly Bean onward.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under the same "SendForce" key that injectExtras_ reads.
         */
        public UpdateRecoveryActivity_ .IntentBuilder_ SendForce(boolean SendForce) {
            return super.extra("SendForce", SendForce);
        }

    }

}
