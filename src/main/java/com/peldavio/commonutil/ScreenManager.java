/*
 * Reads the display's density and pixel size from the first Context given to getInstance, and
 * shares them through one instance made on first use.
 */
package com.peldavio.commonutil;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen, in pixels.
 */
public class ScreenManager {
	private static ScreenManager instance = null;

	private float density;
	private int width;
	private int height;

	private ScreenManager(Context con) {
		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		density = dm.density;
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public static ScreenManager getInstance(Context con) {
		if (instance == null)
			instance = new ScreenManager(con);
		return instance;
	}

	public int densityToPx(float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * density);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
