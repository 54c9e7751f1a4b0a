/*
 * Adds view binding and click wiring to LoginActivity, and offers builders that start it. onCreate
 * swaps this instance's notifier in while init_ and super.onCreate run, restores the previous one,
 * then inflates login_activity. Each setContentView override fires the notifier, which calls
 * onViewChanged. onViewChanged fills the inherited view fields, attaches click listeners that call
 * LoginActivity methods, and ends with after(). IntentBuilder_ starts the activity from a Context,
 * a framework Fragment or a support Fragment, and routes startForResult through the right caller.
 */
package main.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only. Listeners that register while it is the current notifier are
     * called on every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after super.onCreate has returned. Code in
        // LoginActivity.onCreate therefore runs before onViewChanged has assigned the view fields.
        setContentView(R.layout.login_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong target type at the call site fails with
        // ClassCastException only when the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the layout is set, so the lookups in onViewChanged can find the
        // new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
                               ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload wraps its argument in an IntentBuilder_. startForResult then picks where the
     * result is delivered.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the current layout. That is why each
        // listener below is attached only when its view is non-null.
        buttonSignIn = hasViews.internalFindViewById(R.id.buttonSignIn);
        txtPassword = hasViews.internalFindViewById(R.id.txtPassword);
        txtPassword2 = hasViews.internalFindViewById(R.id.txtPassword2);
        captionUserType = hasViews.internalFindViewById(R.id.captionUserType);
        cmbUsername = hasViews.internalFindViewById(R.id.cmbUsername);
        cmbUserType = hasViews.internalFindViewById(R.id.cmbUserType);
        permissionDenied = hasViews.internalFindViewById(R.id.permissionDenied);
        ForceUpdate = hasViews.internalFindViewById(R.id.ForceUpdate);
        license_invalid = hasViews.internalFindViewById(R.id.license_invalid);
        img_get_device_id = hasViews.internalFindViewById(R.id.img_get_device_id);
        rlServerIP = hasViews.internalFindViewById(R.id.rlServerIP);
        rlUsernamee = hasViews.internalFindViewById(R.id.rlUsernamee);
        rlUsername = hasViews.internalFindViewById(R.id.rlUsername);
        rlReset = hasViews.internalFindViewById(R.id.rlReset);
        rlPassword2 = hasViews.internalFindViewById(R.id.rlPassword2);
        imgReset = hasViews.internalFindViewById(R.id.imgReset);
        txtServerIP = hasViews.internalFindViewById(R.id.txtServerIP);
        txtUsername = hasViews.internalFindViewById(R.id.txtUsername);
        // These two views are held only in locals, so after this method they are reachable only
        // through the layout.
        View view = hasViews.internalFindViewById(R.id.imgResetServer);
        View viewById = hasViews.internalFindViewById(R.id.loadAgain);
        if (buttonSignIn != null) {
            buttonSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.buttonSignIn();
                }
            });
        }
        if (imgReset != null) {
            imgReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onResetClick();
                }
            });
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onResetServerClick();
                }
            });
        }
        if (ForceUpdate != null) {
            ForceUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.ForceUpdate();
                }
            });
        }
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loadAgain();
                }
            });
        }
        // Runs once per notification, after all fields and listeners are set. Calling
        // setContentView again repeats the lookups, replaces the listeners and calls after()
        // again.
        after();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on which constructor built the
         * builder. Both stay null for the Context constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment should be attached when the builder is made, since getActivity()
            // returns null otherwise.
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then an Activity
            // context. With a fragment, the result returns to that fragment's onActivityResult.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment != null) {
                // JELLY_BEAN is API 16. Below it, the overload that takes an options bundle does
                // not exist, so lastOptions is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A Context that is not an Activity cannot receive a result, so requestCode is
                // ignored and a plain start is used.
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
