// Stand-in for MaterialTabs (it.neokree:materialtabs), which no registry serves: a strip of
// tabs that share the width, scrolling sideways when they don't fit. Tapping a tab selects it and
// tells the listeners; setSelectedNavigationItem only marks the tab (and scrolls it into view).
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs sit in a list and in a weighted strip. selected is -1 until the first addTab selects tab 0.
 * A click fires onTabReselected, or onTabUnselected on the old tab and then onTabSelected on the
 * new one. setSelectedNavigationItem on its own fires no listener.
 */
public class MaterialTabHost extends HorizontalScrollView {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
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
        final MaterialTab tab = tabs.get(position);
        tab.activateTab();
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
            }
        });
    }
}
