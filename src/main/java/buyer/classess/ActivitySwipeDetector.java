/*
 * Turns a press and release on a view into one of four swipe callbacks on a SwipeInterface.
 * onTouch stores the press point and, on release, measures the movement along each axis.
 * Horizontal movement is tested first, so a diagonal move past the threshold on both axes is
 * reported only as horizontal.
 */
package buyer.classess;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import buyer.interfaces.SwipeInterface;

// Class for the swipe result
public class ActivitySwipeDetector implements View.OnTouchListener {

	static final String logTag = "ActivitySwipeDetector";
	private SwipeInterface activity;
	/**
	 * Movement must exceed this many pixels along an axis to count; exactly 100 does not.
	 */
	static final int MIN_DISTANCE = 100;
	private float downX, downY, upX, upY;

	public ActivitySwipeDetector(SwipeInterface activity) {
		this.activity = activity;
	}

	public void onRightToLeftSwipe(View v) {
		Log.i(logTag, "RightToLeftSwipe!");
		activity.right2left(v);
	}

	public void onLeftToRightSwipe(View v) {
		Log.i(logTag, "LeftToRightSwipe!");
		activity.left2right(v);
	}

	public void onTopToBottomSwipe(View v) {
		Log.i(logTag, "onTopToBottomSwipe!");
		activity.top2bottom(v);
	}

	public void onBottomToTopSwipe(View v) {
		Log.i(logTag, "onBottomToTopSwipe!");
		activity.bottom2top(v);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			// Consuming the press lets the view keep sending this gesture's later events,
			// including ACTION_UP.
			return true;
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();

			// Positive means the finger moved left or up: a press at x=300 and a release at x=150
			// gives 150, which is a right-to-left swipe.
			float deltaX = downX - upX;
			float deltaY = downY - upY;

			// horizontal swipe detection
			if (Math.abs(deltaX) > MIN_DISTANCE) {
				// left or right
				if (deltaX < 0) {
					this.onLeftToRightSwipe(v);
					return true;
				}
				if (deltaX > 0) {
					this.onRightToLeftSwipe(v);
					return true;
				}
			} else {
				Log.i(logTag, "Swipe was only " + Math.abs(deltaX)
						+ " long, need at least " + MIN_DISTANCE);
			}
			// vertical swipe detection
			if (Math.abs(deltaY) > MIN_DISTANCE) {
				// top or bottom
				if (deltaY < 0) {
					this.onTopToBottomSwipe(v);
					return true;
				}
				if (deltaY > 0) {
					this.onBottomToTopSwipe(v);
					return true;
				}
			} else {
				Log.i(logTag, "Swipe was only " + Math.abs(deltaX)
						+ " long, need at least " + MIN_DISTANCE);
				// Reached only when neither axis passed the threshold, so a short tap is passed on
				// as a click.
				v.performClick();
			}
			return false; // allow other events like Click to be processed
		}
		}
		// Other actions, such as moves, are not consumed.
		return false;
	}

}
