package com.peldavio.commonutil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class DrawUtil {

	/**
	 * Draws d with its top at y. align 0 puts its left edge at x, 1 its centre, 2 its right edge.
	 */
	public static void drawDrawable(Canvas canvas, BitmapDrawable d, int x, int y, int align) {
		canvas.drawBitmap(d.getBitmap(), left(d, x, align), y, null);
	}

	static int left(BitmapDrawable d, int x, int align) {
		return x - d.getBitmap().getWidth() * align / 2;
	}

	public static void drawText(Canvas canvas, Paint paint, String text, int x, int y,
			Paint.Align align, int color, int size) {
		paint.setTextAlign(align);
		paint.setColor(color);
		paint.setTextSize(size);
		canvas.drawText(text, x, y, paint);
	}
}
