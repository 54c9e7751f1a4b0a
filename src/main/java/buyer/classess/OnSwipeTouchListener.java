/*
 * Every touch event goes to one GestureDetector, and its fling handler decides whether the gesture
 * was a horizontal swipe; subclasses override the two empty hooks to act on it.
 */
package buyer.classess;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeLeft/onSwipeRight on a horizontal fling; other touches go on to the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Minimum horizontal travel in pixels, compared with the absolute x difference between the
     * down and up events.
     */
    private static final int SWIPE_DISTANCE = 100;
    /**
     * Minimum horizontal fling speed, in the pixels per second that GestureDetector reports.
     */
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no down event there is no start point, so no distance can be measured and
                // the fling is ignored.
                if (e1 == null)
                    return false;
                float dx = e2.getX() - e1.getX();
                // The fling must be mostly horizontal and pass both thresholds. For example,
                // dx=150, dy=40 and velocityX=800 is a right swipe, while dx=80 fails the 100
                // distance.
                if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY()) || Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY)
                    return false;
                if (dx > 0)
                    onSwipeRight();
                else
                    onSwipeLeft();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Empty by default; a subclass overrides it to act on a swipe with dx > 0.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
