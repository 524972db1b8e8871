package com.peldavio.commonutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of the movie covers.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves one cover for the gesture from e1 to e2: a drag to the right brings the previous
	 * cover to the centre, a drag to the left the next one.
	 */
	public boolean onFlingChk(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int key = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		return onKeyDown(key, null);
	}
}
