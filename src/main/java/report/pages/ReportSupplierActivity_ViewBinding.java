/*
 * Binds the two date buttons, the type spinner and its layout into a ReportSupplierActivity, and
 * routes debounced clicks on the date buttons to DialogFromDate and DialogToDate; unbind reverses
 * this once.
 */
package report.pages;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class ReportSupplierActivity_ViewBinding implements Unbinder {
  private ReportSupplierActivity target;

  private View fromDateDialogView;

  private View toDateDialogView;

  @UiThread
  public ReportSupplierActivity_ViewBinding(ReportSupplierActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSupplierActivity_ViewBinding(final ReportSupplierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fromDateDialog, "field 'txtDialogFromDate' and method 'DialogFromDate'");
    target.txtDialogFromDate = Utils.castView(view, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
    // Kept only so unbind can detach the listener later.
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
    target.spTypeLayout = Utils.findRequiredView(source, R.id.typeLayout, "field 'spTypeLayout'");
    target.spType = Utils.findRequiredViewAsType(source, R.id.type, "field 'spType'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSupplierActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogFromDate = null;
    target.txtDialogToDate = null;
    target.spTypeLayout = null;
    target.spType = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // handlers.
    fromDateDialogView.setOnClickListener(null);
    fromDateDialogView = null;
    toDateDialogView.setOnClickListener(null);
    toDateDialogView = null;
  }
}
