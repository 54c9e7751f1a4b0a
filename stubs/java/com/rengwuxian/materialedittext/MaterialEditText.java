// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): the served one is built on the
// old support library, which can't load beside androidx here. Callers use EditText members only.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
