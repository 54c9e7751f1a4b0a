/*
 * Builds a horizontal white LinearLayout of TextView items inside a focusable PopupWindow. Each
 * addActionItem appends one item; the item reads the click listener at tap time, so the listener
 * can be set before or after items are added. show drops the popup below an anchor. An outside tap
 * or an item tap dismisses it, which fires any dismiss listener.
 */
package net.teltator.Widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup row of action items shown under a view. Tapping an item reports it to the listener
 * and closes the popup.
 */
public class QuickAction {

    /**
     * pos is the item's index in the order items were added; actionId is the id given to its
     * ActionItem.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private OnActionItemClickListener itemClickListener;

    public QuickAction(Context context) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(LinearLayout.HORIZONTAL);
        track.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem action) {
        // The index is taken before addView, so the first item is 0 and the second is 1.
        final int pos = track.getChildCount();
        // This converts 8dp to pixels: at density 2.0 it gives 16.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad, pad, pad, pad);
        // The icon sits above the title; a null icon leaves the item as text only.
        item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the tap only dismisses the popup.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                window.dismiss();
            }
        });
        track.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Each call replaces any earlier dismiss listener. The given listener is called without a null
     * check, so it must not be null.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void show(View anchor) {
        // The popup sizes itself to its items and appears just below the anchor.
        window.showAsDropDown(anchor);
    }

    /**
     * 0 shows the popup without animation; any other style grows it in as a dialog. Takes effect
     * from the next show.
     */
    public void setAnimStyle(int animStyle) {
        window.setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
    }
}
