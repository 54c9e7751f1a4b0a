/*
 * Binds the two date buttons of the from/to dialog on ReportAgeAvgActivity from a source view and
 * clears them in unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one takes any view, such as the dialog inflated in getFromToDateView.
 */
package report.pages;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vision.pocketpconline.R;

public class ReportAgeAvgActivity_ViewBinding implements Unbinder {
    private ReportAgeAvgActivity target;
    
    @UiThread
    public ReportAgeAvgActivity_ViewBinding(ReportAgeAvgActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public ReportAgeAvgActivity_ViewBinding(ReportAgeAvgActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the view is missing or of another type.
        target.txtDialogFromDate = Utils.findRequiredViewAsType(source, R.id.fromDateDialog, "field 'txtDialogFromDate'", Button.class);
        target.txtDialogToDate = Utils.findRequiredViewAsType(source, R.id.toDateDialog, "field 'txtDialogToDate'", Button.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ReportAgeAvgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.txtDialogFromDate = null;
        target.txtDialogToDate = null;
    }
}
