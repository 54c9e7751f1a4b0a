/*
 * Builds the view in code. The constructor registers this view on its own notifier. build() calls
 * onFinishInflate, which inflates the layout once and notifies. onViewChanged then binds the
 * EditText. A view made with the constructor alone has no children and a null field until
 * onFinishInflate runs.
 */
package printer;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

/** MyPurchaseDialog with its layout inflated and et_purchase_idfield bound; make it with build(Context). */
public final class MyPurchaseDialog_ extends MyPurchaseDialog implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyPurchaseDialog_(Context context) {
        super(context);
        // The static notifier is swapped in only while registering and then restored, so the
        // listener goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyPurchaseDialog build(Context context) {
        MyPurchaseDialog_ instance = new MyPurchaseDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation if onFinishInflate is called again, for example by
        // both build() and the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_purchase_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation, so the lookup finds the EditText in the just-inflated layout.
        et_purchase_idfield = hasViews.internalFindViewById(R.id.et_purchase_idfield);
    }
}
