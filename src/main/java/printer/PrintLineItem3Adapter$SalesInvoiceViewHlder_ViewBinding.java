/*
 * Binds seven TextViews of PrintLineItem3Adapter.SalesInvoiceViewHlder, two more than the return
 * holder: tv_unit_price and tv_percent. The constructor runs when ButterKnife.bind is called in
 * the holder's constructor, and unbind nulls every field so the holder stops referencing the
 * views.
 */
package printer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class PrintLineItem3Adapter$SalesInvoiceViewHlder_ViewBinding implements Unbinder {
  private PrintLineItem3Adapter.SalesInvoiceViewHlder target;

  @UiThread
  public PrintLineItem3Adapter$SalesInvoiceViewHlder_ViewBinding(
      PrintLineItem3Adapter.SalesInvoiceViewHlder target, View source) {
    this.target = target;

    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_material_price = Utils.findRequiredViewAsType(source, R.id.tv_material_price, "field 'tv_material_price'", TextView.class);
    // The adapter inflates both print_line_item_large_layout and print_line_item3_layout into this
    // holder. Each layout therefore needs tv_unit_price and tv_percent as TextViews, or creating
    // the holder fails with IllegalStateException.
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintLineItem3Adapter.SalesInvoiceViewHlder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_amount = null;
    target.tv_quantity = null;
    target.tv_name = null;
    target.tv_code = null;
    target.tv_material_price = null;
    target.tv_unit_price = null;
    target.tv_percent = null;
  }
}
