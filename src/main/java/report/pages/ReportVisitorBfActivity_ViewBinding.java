/*
 * ButterKnife binding for the activity's two dialog date buttons. The constructor finds each
 * required Button in the source view, stores it in the activity field and attaches a debouncing
 * click listener that calls DialogFromDate or DialogToDate. unbind reverses all of this.
 */
package report.pages;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class ReportVisitorBfActivity_ViewBinding implements Unbinder {
  private ReportVisitorBfActivity target;

  private View view7f0a024b;

  private View view7f0a0591;

  /**
   * Binds against the window's decor view. getFromToDateView instead uses the two-argument form,
   * through ButterKnife.bind, with the inflated dialog view.
   */
  @UiThread
  public ReportVisitorBfActivity_ViewBinding(ReportVisitorBfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportVisitorBfActivity_ViewBinding(final ReportVisitorBfActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.fromDateDialog, "field 'txtDialogFromDate' and method 'DialogFromDate'");
    target.txtDialogFromDate = Utils.castView(view, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
    view7f0a024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DialogFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.toDateDialog, "field 'txtDialogToDate' and method 'DialogToDate'");
    target.txtDialogToDate = Utils.castView(view, R.id.toDateDialog, "field 'txtDialogToDate'", Button.class);
    view7f0a0591 = view;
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
    ReportVisitorBfActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogFromDate = null;
    target.txtDialogToDate = null;

    // Listeners are cleared so the views stop holding a reference to the activity.
    view7f0a024b.setOnClickListener(null);
    view7f0a024b = null;
    view7f0a0591.setOnClickListener(null);
    view7f0a0591 = null;
  }
}
