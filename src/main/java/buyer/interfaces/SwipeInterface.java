package buyer.interfaces;

import android.view.View;

//implemented by the activities that require swipe detection
public interface SwipeInterface {

	/**
	 * Each callback receives the swiped view from ActivitySwipeDetector.
	 */
	public void left2right(View v);
	public void right2left(View v);
	public void top2bottom(View v);
	public void bottom2top(View v);

}
