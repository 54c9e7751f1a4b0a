/*
 * Sets the activity's toolbarTitle to the view with the id title under the given root, and fails
 * if that view is missing or is not a TextView. This R is ButterKnife's own, so the id belongs to
 * that library. unbind clears the field, and a second call throws.
 */
package direction.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonnelActivity_ViewBinding implements Unbinder {
  private PersonnelActivity target;

  @UiThread
  public PersonnelActivity_ViewBinding(PersonnelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelActivity_ViewBinding(PersonnelActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
