/*
 * Reads the handle and content view ids from XML attributes and finds both children after
 * inflation. A click on the handle switches the content between VISIBLE and GONE. opened records
 * the state slide last set, and the LayoutTransition animates each visibility change.
 */
package net.teltator.Widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import vision.pocketpconline.R;

/**
 * A drawer laid out along its orientation: tapping the handle (app:handle) slides the content
 * (app:content) in or out. The content starts closed.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {
    /**
     * These ids come from the app:handle and app:content attributes. Each is NO_ID when its
     * attribute is absent, and then findViewById returns no child.
     */
    private final int handleId, contentId;
    private View content;
    private boolean opened;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, NO_ID);
        contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, NO_ID);
        // The TypedArray is recycled once both ids have been read.
        a.recycle();
        // The LayoutTransition animates the content as it appears and disappears, which gives the
        // sliding effect.
        setLayoutTransition(new LayoutTransition());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the lookups happen here and not in the
        // constructor.
        content = findViewById(contentId);
        if (content != null)
            content.setVisibility(GONE);
        View handle = findViewById(handleId);
        if (handle != null)
            handle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the stored opened flag, not from the content's current
                    // visibility.
                    slide(!opened);
                }
            });
    }

    public void animateClose() {
        slide(false);
    }

    private void slide(boolean open) {
        // With no content child, nothing changes, and opened keeps its value.
        if (content == null)
            return;
        opened = open;
        content.setVisibility(open ? VISIBLE : GONE);
    }
}
