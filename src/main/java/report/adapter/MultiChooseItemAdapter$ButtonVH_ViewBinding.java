/*
 * Binds the views of a MultiChooseItemAdapter.ButtonVH. The constructor looks up md_title and
 * md_control in the row view and stores them as the holder's title and button, failing if either
 * is missing or of the wrong type. unbind clears both fields.
 */
package report.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class MultiChooseItemAdapter$ButtonVH_ViewBinding implements Unbinder {
  private MultiChooseItemAdapter.ButtonVH target;

  @UiThread
  public MultiChooseItemAdapter$ButtonVH_ViewBinding(MultiChooseItemAdapter.ButtonVH target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.md_title, "field 'title'", AppCompatTextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.md_control, "field 'button'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiChooseItemAdapter.ButtonVH target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.button = null;
  }
}
