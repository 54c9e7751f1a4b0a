/*
 * Binds the seperator, label and value TextViews of OrderNewActivity_Base by id from a view tree,
 * and clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * the source. Each lookup is required, so a missing view fails binding.
 */
package order.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class OrderNewActivity_Base_ViewBinding implements Unbinder {
  private OrderNewActivity_Base target;

  @UiThread
  public OrderNewActivity_Base_ViewBinding(OrderNewActivity_Base target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNewActivity_Base_ViewBinding(OrderNewActivity_Base target, View source) {
    this.target = target;

    target.seperator = Utils.findRequiredViewAsType(source, R.id.seperator, "field 'seperator'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNewActivity_Base target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any second unbind hits the check
    // above and throws.
    this.target = null;

    target.seperator = null;
    target.label = null;
    target.value = null;
  }
}
