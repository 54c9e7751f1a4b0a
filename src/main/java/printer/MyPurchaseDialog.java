package printer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import vision.pocketpconline.R;

/** Row of the purchase dialog: the amount (or payer id) to send to the card reader. */
@EViewGroup(R.layout.my_purchase_dialog)
public class MyPurchaseDialog extends LinearLayout {
    @ViewById(R.id.et_purchase_idfield)
    public EditText et_purchase_idfield;

    public MyPurchaseDialog(Context context) {
        super(context);
    }
}
