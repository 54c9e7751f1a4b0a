/*
 * Binds the `label` and `value` views of `ReportDistributerActivity` by id, looking inside the
 * given source view, and clears them in `unbind`.
 */
package report.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class ReportDistributerActivity_ViewBinding implements Unbinder {
  private ReportDistributerActivity target;

  @UiThread
  public ReportDistributerActivity_ViewBinding(ReportDistributerActivity target) {
    // Without a source view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDistributerActivity_ViewBinding(ReportDistributerActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a `TextView`; the field name text is used in
    // that error message.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDistributerActivity target = this.target;
    // A second `unbind` throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
  }
}
