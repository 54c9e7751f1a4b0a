// Stand-in for MaterialTabs (it.neokree:materialtabs), which no registry serves: one tab of a
// MaterialTabHost, a text cell that reports taps to its listener through the host.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        deactivateTab();
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public void activateTab() {
        look(true);
    }

    void deactivateTab() {
        look(false);
    }

    private void look(boolean active) {
        view.setSelected(active);
        view.setTextColor(active ? Color.WHITE : Color.LTGRAY);
        view.setBackgroundColor(active ? 0xFF1565C0 : 0xFF0D47A1);
    }
}
