/*
 * Connects PayReceiveNewActivity_Base to its layout. It finds the required datepicker view, stores
 * it in the target's txtCheckDate field, and routes its clicks through a debouncing listener to
 * CheckDate. unbind undoes both steps and may be called only once.
 */
package pay.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class PayReceiveNewActivity_Base_ViewBinding implements Unbinder {
	private PayReceiveNewActivity_Base target;

	private View datepickerView;

	@UiThread
	public PayReceiveNewActivity_Base_ViewBinding(PayReceiveNewActivity_Base target) {
		// Uses the activity window's decor view as the root, so the lookup covers the whole
		// window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayReceiveNewActivity_Base_ViewBinding(final PayReceiveNewActivity_Base target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, and uses the description string in that
		// error.
		view = Utils.findRequiredView(source, R.id.datepicker, "field 'txtCheckDate' and method 'CheckDate'");
		target.txtCheckDate = Utils.castView(view, R.id.datepicker, "field 'txtCheckDate'", TextView.class);
		datepickerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.CheckDate();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PayReceiveNewActivity_Base target = this.target;
		// Clearing target first means a second unbind throws instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtCheckDate = null;

		datepickerView.setOnClickListener(null);
		datepickerView = null;
	}
}
