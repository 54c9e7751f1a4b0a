/*
 * A plain Dialog on the given context with no added behavior.
 */
package vision.classes;

import android.app.Dialog;
import android.content.Context;

public class Dialog_cus extends Dialog {

    public Dialog_cus(Context context) {
        super(context);
    }
}
