/*
 * Lets the user choose a daily usage limit in hours and minutes with up/down buttons and store it
 * in mDb as seconds. onCreate sets up the layout and then initView, which shows the stored limit
 * through printTimer. settimer saves the chosen total only if it is at least today's usage from
 * mDb plus MainActivity.getStartTime(); otherwise it records that minimum in limitchk for the
 * error dialog. Clearing goes through confirmation dialog 3, then delTimer, then printTimer.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldavio.commonutil.Common;
import com.peldavio.commonutil.DbAdapter;
import com.peldavio.widget.ToggleImageButton;

public class TimerActivity extends Activity implements View.OnClickListener {

	private ToggleImageButton btnHome = null;
	private ToggleImageButton btnTimeSet = null;
	private ToggleImageButton btnTimeClear = null;
	private ToggleImageButton btnHourUp = null;
	private ToggleImageButton btnHourDown = null;
	private ToggleImageButton btnMinUp = null;
	private ToggleImageButton btnMinDown = null;

	AlertDialog mDialog = null;

	/**
	 * Static minimum, in seconds, from the last rejected settimer call; dialog 0 reads it when it
	 * is built.
	 */
	private static int limitchk = 0;

	private DbAdapter mDb = null;

	TextView hourV;
	TextView minV;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);
		mDb = DbAdapter.getInstance(this);
		initView();
	}

	public void initView() {

		btnHome = (ToggleImageButton) findViewById(R.id.timer_btn1);
		btnTimeSet = (ToggleImageButton) findViewById(R.id.timer_btn2);
		btnTimeClear = (ToggleImageButton) findViewById(R.id.timer_btn3);
		btnHourUp = (ToggleImageButton) findViewById(R.id.hour_up);
		btnHourDown = (ToggleImageButton) findViewById(R.id.hour_down);
		btnMinUp = (ToggleImageButton) findViewById(R.id.min_up);
		btnMinDown = (ToggleImageButton) findViewById(R.id.min_down);

		btnHome.setOnClickListener(this);
		btnTimeClear.setOnClickListener(this);
		btnTimeSet.setOnClickListener(this);
		btnHourUp.setOnClickListener(this);
		btnHourDown.setOnClickListener(this);
		btnMinUp.setOnClickListener(this);
		btnMinDown.setOnClickListener(this);

		minV = (TextView) findViewById(R.id.timer_tv2);
		hourV = (TextView) findViewById(R.id.timer_tv1);

		printTimer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer_btn1: // home
			finish();
			break;
		case R.id.timer_btn2: // time set
			settimer(hourV, minV);
			break;
		case R.id.timer_btn3: // timer clear
			showDialog(3);
			break;
		case R.id.hour_up: // hour up
			String nowTextUp = HourSet(hourV, true, true);
			// HourSet only computes the next value; it is written back to the same text view here.
			hourV.setText(nowTextUp, null);
			break;
		case R.id.hour_down: // hour down
			String nowTextDown = HourSet(hourV, false, true);
			hourV.setText(nowTextDown, null);
			break;
		case R.id.min_up: // min up
			String nowTextUpMin = HourSet(minV, true, false);
			minV.setText(nowTextUpMin, null);
			break;
		case R.id.min_down: // min down
			String nowTextDownMin = HourSet(minV, false, false);
			minV.setText(nowTextDownMin, null);
			break;
		}

	}

	/**
	 * Steps a displayed number by one. For hours (type true) the value wraps from 0 down to 24 and
	 * from 24 up to 0; for minutes, from 0 down to 59 and from 59 up to 0. The text must be a
	 * plain decimal string or parseInt throws.
	 */
	public String HourSet(TextView textV, boolean chk, boolean type) {
		String vv = (String) textV.getText();
		int nowTextNum = Integer.parseInt(vv);
		String text = null;

		int chkMax;
		String chkMaxS;

		if (type) {
			chkMax = 23;
			chkMaxS = "24";
		} else {
			chkMax = 58;
			chkMaxS = "59";
		}

		if (chk) { // up
			// An up step wraps only past chkMax + 1; for example, hour 23 becomes 24, and 24 then
			// becomes 0.
			if (nowTextNum > chkMax) {
				text = "0";
			} else {
				nowTextNum++;
				text = Integer.toString(nowTextNum);
			}
		} else { // down
			if (nowTextNum == 0) {
				text = chkMaxS;
			} else {
				nowTextNum--;
				text = Integer.toString(nowTextNum);
			}
		}

		return text;
	}

	public void settimer(TextView hourV, TextView minV) {
		String hourv = (String) hourV.getText();
		String minv = (String) minV.getText();

		// Converts to seconds; for example, 1 h 30 min gives 3600 + 1800 = 5400.
		int hInt = Integer.parseInt(hourv) * 60 * 60;
		int mInt = Integer.parseInt(minv) * 60;

		int tot = hInt + mInt;

		// TOTAL CHECK

		int recordSet = mDb.selectUseTimeToDay(0);
		int stime = MainActivity.getStartTime();

		Common.Debug("recordSet : " + recordSet + " / stime : " + stime + " / tot : " + tot);

		// Rejects a limit below what has already been counted today plus the current start time;
		// an equal value is accepted.
		if ((recordSet + stime) > tot) {
			limitchk = recordSet + stime;
			// Removing the cached dialog forces onCreateDialog to rebuild it, so the message shows
			// the current limitchk and not an old one.
			removeDialog(0);
			showDialog(0);
		} else {

			// Deleting first keeps a single timer row; addDataTimer then stores the new total.
			mDb.deleteTimer();
			mDb.addDataTimer(tot);

			mDb.selectTimer();

			// Dialog 1 has a fixed message, so its cached instance can be reused.
			showDialog(1);
		}

	}

	public void printTimer() {
		int time = mDb.selectTimer();
		int temp;
		int hour = 0;
		int min = 0;

		// Seconds are split into whole hours and minutes, and leftover seconds are dropped; for
		// example, 5400 gives 1 h and then 1800 / 60 = 30 min. Zero or a negative value shows 0
		// and 0.
		if (time > 0) {
			temp = time;
			if ((temp / 3600) > 0)
				hour = time / 3600;
			temp = (time % 3600);
			if (temp / 60 > 0)
				min = temp / 60;
		}

		String textHour = Integer.toString(hour);
		String textMin = Integer.toString(min);

		hourV.setText(textHour, null);
		minV.setText(textMin, null);
	}

	public void delTimer() {
		mDb.deleteTimer();
		// Refreshes the hour and minute views from mDb after deletion.
		printTimer();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog errDialog = null;

		// Builds dialogs 0 to 3, all non-cancelable; any other id returns null.
		if (id == 0) {
			errDialog = new AlertDialog.Builder(TimerActivity.this)
					.setNegativeButton("Done", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();

			errDialog.setTitle("Limit Time Setting");
			errDialog.setIcon(R.drawable.icon_siro);
			String text = "Time limit exceeds time you use. Set the time more than ";
			text += Common.intToStringTime(limitchk, false);
			errDialog.setMessage(text);
			errDialog.setCancelable(false);
		} else if (id == 1) { // success
			errDialog = new AlertDialog.Builder(TimerActivity.this)
					.setNegativeButton("Done", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();

			errDialog.setTitle("Limit Time Setting");
			errDialog.setIcon(R.drawable.icon_siro);
			errDialog.setMessage("Saved.");
			errDialog.setCancelable(false);

		} else if (id == 2) {

			errDialog = new AlertDialog.Builder(TimerActivity.this)
					.setNegativeButton("Done", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();

			errDialog.setTitle("Limit Time Setting");
			errDialog.setIcon(R.drawable.icon_siro);
			errDialog.setMessage("...");
			errDialog.setCancelable(false);

		} else if (id == 3) { // confirm clearing the limit

			// Kept in mDialog as well as returned; "Yes" clears the stored limit through delTimer.
			mDialog = new AlertDialog.Builder(this).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					delTimer();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();

			mDialog.setTitle("Limit Time Setting");
			mDialog.setIcon(R.drawable.icon_siro);
			mDialog.setCancelable(false);

			mDialog.setMessage("Do you want to cancel the imposition of limitation?");
			errDialog = mDialog;

		} 

		return errDialog;
	}
}
