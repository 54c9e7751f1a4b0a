package direction.pages;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

/**
 * Binds GoogleMapActivity's two date buttons (found by ButterKnife.bind under this name) and
 * routes their clicks to its dialog methods, as MapBoxMapActivity_ViewBinding does for that class.
 */
public class GoogleMapActivity_ViewBinding implements Unbinder {
    private GoogleMapActivity target;
    private View fromDateDialogView;
    private View toDateDialogView;

    public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.fromDateDialog, "field 'txtDialogFromDate' and method 'DialogFromDate'");
        target.txtDialogFromDate = Utils.castView(view, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
        fromDateDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DialogFromDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.toDateDialog, "field 'txtDialogToDate' and method 'DialogToDate'");
        target.txtDialogToDate = Utils.castView(view, R.id.toDateDialog, "field 'txtDialogToDate'", Button.class);
        toDateDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DialogToDate();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.txtDialogFromDate = null;
        target.txtDialogToDate = null;
        target = null;
        fromDateDialogView.setOnClickListener(null);
        fromDateDialogView = null;
        toDateDialogView.setOnClickListener(null);
        toDateDialogView = null;
    }
}
