// Stand-in for MaterialSpinner (fr.ganfra:material-spinner), which no registry serves: the
// login screen uses it as a plain spinner (adapter, selected item, visibility).
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner {
    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
