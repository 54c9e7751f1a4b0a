/*
 * Binds visitorChooser and three Buttons of a ReportSuperVisorVisitorActivity from a view tree and
 * routes the buttons' clicks to the date and number dialog methods. Each button is also kept in a
 * field so unbind can remove its listener, and unbind may run only once.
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

public class ReportSuperVisorVisitorActivity_ViewBinding implements Unbinder {
  private ReportSuperVisorVisitorActivity target;

  private View view7f0a024b;

  private View view7f0a024d;

  private View view7f0a0591;

  @UiThread
  public ReportSuperVisorVisitorActivity_ViewBinding(ReportSuperVisorVisitorActivity target) {
    // The activity's decor view is the root searched, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSuperVisorVisitorActivity_ViewBinding(final ReportSuperVisorVisitorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field in its message, so binding
    // fails at once rather than leaving null.
    target.visitorChooser = Utils.findRequiredView(source, R.id.visitorChooser, "field 'visitorChooser'");
    view = Utils.findRequiredView(source, R.id.fromDateDialog, "field 'txtDialogFromDate' and method 'DialogFromDate'");
    // castView checks that the view is a Button and fails with the given description otherwise.
    target.txtDialogFromDate = Utils.castView(view, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
    view7f0a024b = view;
    // The debouncing listener drops a repeated click that arrives while one is still being
    // handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DialogFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromNofDialog, "field 'txtDialogFromNof' and method 'DialogFromNof'");
    target.txtDialogFromNof = Utils.castView(view, R.id.fromNofDialog, "field 'txtDialogFromNof'", Button.class);
    view7f0a024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DialogFromNof();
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
    ReportSuperVisorVisitorActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorChooser = null;
    target.txtDialogFromDate = null;
    target.txtDialogFromNof = null;
    target.txtDialogToDate = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    view7f0a024b.setOnClickListener(null);
    view7f0a024b = null;
    view7f0a024d.setOnClickListener(null);
    view7f0a024d = null;
    view7f0a0591.setOnClickListener(null);
    view7f0a0591 = null;
  }
}
