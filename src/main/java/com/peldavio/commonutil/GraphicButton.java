package com.peldavio.commonutil;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

/**
 * A button drawn on a canvas: its image, or its pressed image while a touch is down on it.
 */
public class GraphicButton {
	private BitmapDrawable normal;
	private BitmapDrawable pressed;
	private Rect area = new Rect();
	private boolean isPressed = false;

	public GraphicButton(BitmapDrawable normal, BitmapDrawable pressed) {
		this.normal = normal;
		this.pressed = pressed;
	}

	public void init() {
		isPressed = false;
		area.setEmpty();
	}

	public void draw(Canvas canvas, int x, int y, int align) {
		BitmapDrawable d = (isPressed && pressed != null) ? pressed : normal;
		int left = DrawUtil.left(d, x, align);
		area.set(left, y, left + d.getBitmap().getWidth(), y + d.getBitmap().getHeight());
		DrawUtil.drawDrawable(canvas, d, x, y, align);
	}

	/**
	 * True when a touch that went down on the button is lifted on it.
	 */
	public boolean isButtonClick(MotionEvent e) {
		boolean inside = area.contains((int) e.getX(), (int) e.getY());
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			isPressed = inside;
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			boolean click = isPressed && inside;
			isPressed = false;
			return click;
		}
		return false;
	}
}
