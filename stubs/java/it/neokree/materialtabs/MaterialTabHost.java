// Stand-in for MaterialTabs (it.neokree:materialtabs), which no registry serves: a strip of
// equal-width tabs. Tapping a tab selects it and tells the listeners; setSelectedNavigationItem
// only marks the tab.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab.position == selected) {
                    if (tab.listener != null)
                        tab.listener.onTabReselected(tab);
                    return;
                }
                MaterialTab old = selected >= 0 ? tabs.get(selected) : null;
                setSelectedNavigationItem(tab.position);
                if (old != null && old.listener != null)
                    old.listener.onTabUnselected(old);
                if (tab.listener != null)
                    tab.listener.onTabSelected(tab);
            }
        });
        if (selected < 0)
            setSelectedNavigationItem(0);
    }

    public void setSelectedNavigationItem(int position) {
        if (selected >= 0)
            tabs.get(selected).deactivateTab();
        selected = position;
        tabs.get(position).activateTab();
    }
}
