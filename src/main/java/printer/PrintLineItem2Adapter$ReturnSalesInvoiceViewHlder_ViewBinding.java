/*
 * Connects a PrintLineItem2Adapter.ReturnSalesInvoiceViewHlder to its views. The constructor finds
 * five TextViews by id in source and stores them in the holder's fields, and unbind clears them
 * again. ButterKnife.bind locates this class by name, so the name must match the holder.
 */
package printer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class PrintLineItem2Adapter$ReturnSalesInvoiceViewHlder_ViewBinding implements Unbinder {
  private PrintLineItem2Adapter.ReturnSalesInvoiceViewHlder target;

  @UiThread
  public PrintLineItem2Adapter$ReturnSalesInvoiceViewHlder_ViewBinding(
      PrintLineItem2Adapter.ReturnSalesInvoiceViewHlder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // source or is not a TextView.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_material_price = Utils.findRequiredViewAsType(source, R.id.tv_material_price, "field 'tv_material_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintLineItem2Adapter.ReturnSalesInvoiceViewHlder target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_amount = null;
    target.tv_quantity = null;
    target.tv_name = null;
    target.tv_code = null;
    target.tv_material_price = null;
  }
}
