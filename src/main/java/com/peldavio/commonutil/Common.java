/*
 * Static helpers shared across the app. It keeps one lazily created random source and logs debug
 * messages only while a flag is set. It checks connectivity through the system
 * ConnectivityManager, sets a window flag that keeps the screen on, and formats a count of seconds
 * as an hours, minutes and seconds string.
 */
package com.peldavio.commonutil;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.WindowManager;

import java.util.Random;

public class Common {
	public static Random random = null;

	private static final String DEBUG = "HUTOS";

	private static final int MIN = 60;
	private static final int HOUR = 60 * MIN;
	private static final int DAY = 24 * HOUR;

	public static final String[] productIDEng = { "0000188322", "0000191941",
			"0000191942", "0000191943" };
	public static final String[] productID = { "0000105878", "0000107281",
			"0000107282", "0000107283" };

	public static boolean isDebug = false;

	/**
	 * Creates the shared Random on first use and reduces the value modulo maxValue, giving 0 to
	 * maxValue-1; maxValue must be positive, because zero makes the modulo throw
	 * ArithmeticException.
	 */
	public static int rand(int maxValue) {
		if (random == null)
			random = new Random();

		return Math.abs(random.nextInt()) % maxValue;
	}

	/**
	 * Writes at info level under the DEBUG tag, and only while isDebug is true.
	 */
	public static void Debug(String msg) {
		if (isDebug)
			Log.i(DEBUG, msg);
	}

	/**
	 * Returns the active network's type name, or "not" when there is none or it is neither
	 * connected nor connecting.
	 */
	public static String activeNetName(Context con) throws Exception {
		ConnectivityManager manager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = manager.getActiveNetworkInfo();

		if (ni != null && ni.isConnectedOrConnecting())
			return ni.getTypeName();
		else
			return "not";
	}

	/**
	 * Unlike activeNetName, this asks about the mobile network by type, whether or not it is the
	 * active network.
	 */
	public static boolean isMobile(Context con) throws Exception {
		ConnectivityManager manager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return ni != null && ni.isConnectedOrConnecting();
	}

	public static boolean isWifi(Context con) throws Exception {
		ConnectivityManager manager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return ni != null && ni.isConnectedOrConnecting();
	}

	public static void keepScreenOn(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * The input is in seconds, and the hours part appears only when it is at least one. For
	 * example, 3725 gives hour 1, temp 125, min 2 and sec 5, so the result is "1h 2m 5s", or
	 * Korean unit words when charChk is true; 59 gives "0m 59s".
	 */
	public static String intToStringTime(int time, boolean charChk) {
		StringBuffer sb = new StringBuffer();
		int hour = 0, min = 0, sec = 0, temp = 0;

		if (charChk) {
			if ((hour = time / HOUR) > 0) {
				sb.append(hour).append("시간 ");
			}

			// Taking the remainder after whole hours keeps minutes and seconds below 60.
			temp = time % HOUR;
			min = temp / MIN;
			sec = temp % MIN;

			sb.append(min).append("분 ").append(sec).append("초");
		} else {
			if ((hour = time / HOUR) > 0) {
				sb.append(hour).append("h ");
			}

			temp = time % HOUR;
			min = temp / MIN;
			sec = temp % MIN;

			sb.append(min).append("m ").append(sec).append("s");
		}

		return sb.toString();
	}
}
