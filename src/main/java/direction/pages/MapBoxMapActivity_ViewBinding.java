/*
 * Connects the activity's two date buttons to its fields and sends their clicks to DialogFromDate
 * and DialogToDate through debounced listeners. The one-argument constructor searches the whole
 * window, and the two-argument one searches only the given root. unbind undoes all of this and may
 * run only once.
 */
package direction.pages;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class MapBoxMapActivity_ViewBinding implements Unbinder {
  private MapBoxMapActivity target;

  private View fromDateDialogView;

  private View toDateDialogView;

  @UiThread
  public MapBoxMapActivity_ViewBinding(MapBoxMapActivity target) {
    // The decor view is the top view of the window, so both ids are searched across the whole
    // activity layout, which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapBoxMapActivity_ViewBinding(final MapBoxMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the layout lacks the
    // id, so a missing button stops binding here.
    view = Utils.findRequiredView(source, R.id.fromDateDialog, "field 'txtDialogFromDate' and method 'DialogFromDate'");
    target.txtDialogFromDate = Utils.castView(view, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
    // The view is kept so that unbind can later remove the listener set on it.
    fromDateDialogView = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap does not open the
    // dialog twice.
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
  @CallSuper
  public void unbind() {
    MapBoxMapActivity target = this.target;
    // target is cleared before anything else, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogFromDate = null;
    target.txtDialogToDate = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    fromDateDialogView.setOnClickListener(null);
    fromDateDialogView = null;
    toDateDialogView.setOnClickListener(null);
    toDateDialogView = null;
  }
}
