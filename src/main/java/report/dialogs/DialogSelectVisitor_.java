/*
 * Binds the views of DialogSelectVisitor and triggers its after() through the AndroidAnnotations
 * notifier. onCreate installs this instance's notifier while init_ registers the listener.
 * onCreateView supplies the layout. onViewCreated fires the notifier, which calls onViewChanged;
 * that method looks up the three views by id and then runs after(). onDestroyView clears the view
 * references so the old hierarchy is not kept between view recreations.
 */
package report.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vision.pocketpconline.R;

public final class DialogSelectVisitor_ extends DialogSelectVisitor
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static current notifier so the registration in init_ lands on this instance's
        // notifier. The previous one is restored afterwards, so other components being created are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so a lookup at those times
        // leaves the field null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout named in @EFragment is inflated instead,
        // with attachToRoot false because the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_select_vizitor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields lets the old views be collected while the fragment instance lives on;
        // the next onViewChanged rebinds them.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        btn_close = null;
        btn_select = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged and so after() each time a view is created, not only the first time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Unlike newInstance, a dialog built this way gets no rows, so after() falls back to an empty
     * list unless setItems is called before the view is created.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts rely on these ids being a RecyclerView and two Buttons in the inflated layout.
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        btn_close = (Button) hasViews.internalFindViewById(R.id.btn_close);
        btn_select = (Button) hasViews.internalFindViewById(R.id.btn_select);

        after();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DialogSelectVisitor> {

        @Override
        public DialogSelectVisitor build() {
            DialogSelectVisitor_ dialogSelectVisitor_ = new DialogSelectVisitor_();
            dialogSelectVisitor_.setArguments(args);
            return dialogSelectVisitor_;
        }
    }
}
