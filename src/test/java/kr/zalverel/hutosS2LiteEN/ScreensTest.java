/*
 * Drives the app's screens under Robolectric, seeding usage and limit data through the shared
 * DbAdapter and then clicking views as a user would. Each test checks the text a screen shows, the
 * dialogs, toasts and started activities, and the stored values left behind. The tests cover the
 * records screen, the limit editor, the time-up alert, the video player and the store intents.
 * Each test that opens MainActivity keeps it in main so the @After step can hand it to
 * Device.reset.
 */
package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.peldavio.commonutil.DbAdapter;
import com.peldavio.library.skt.ArmUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Stays null in tests that never start the main screen; Device.reset gets whatever is here.
	 */
	MainActivity main;
	/**
	 * JUnit builds a new test instance per test, so this is fetched again for each one.
	 */
	DbAdapter db = DbAdapter.getInstance(Device.app());

	@After
	public void stop() {
		Device.reset(main);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the same view once per count, so a count of 0 does nothing.
	 */
	private static void press(android.app.Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Rows under the labels today, yesterday, 7 days, 30 days and all. */
	private static void assertRows(SetTimeActivity records, String... rows) {
		// The ids are not in label order: "all" is record_tv2, shown last, so rows must be given
		// as today, yesterday, 7 days, 30 days, all.
		int[] ids = { R.id.record_tv1, R.id.record_tv3, R.id.record_tv4, R.id.record_tv5, R.id.record_tv2 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(rows[i], text(records, ids[i]));
		}
	}

	/**
	 * Reaches the records screen as a user would, through the main screen's third bottom button.
	 */
	private SetTimeActivity openRecords() {
		main = Device.startMain();
		main.findViewById(R.id.main_bottombutton_03).performClick();
		return Device.next(main, SetTimeActivity.class).get();
	}

	@Test
	public void recordsShowTheUseTimesAndReset() {
		db.addData(65);
		db.getWritableDatabase().execSQL(
				"insert into hutos (usetime, regdate) values (?, date('now', '-1 day'))", new Object[] { 10 });
		db.addDataTimer(5400);
		Device.app().getSharedPreferences("RECORD", 0).edit().putInt("all", 3725).commit();
		SetTimeActivity records = openRecords();
		// Today holds 65 s, which gives "1m 5s", and the back-dated row gives "0m 10s". The 7- and
		// 30-day sums are 65 + 10 = 75 s, which gives "1m 15s". "All" comes from the RECORD
		// preference: 3725 = 3600 + 120 + 5 gives "1h 2m 5s".
		assertRows(records, "1m 5s", "0m 10s", "1m 15s", "1m 15s", "1h 2m 5s");
		assertEquals("No set-up.", text(records, R.id.record_tv6));
		// The stored limit of 5400 s is shown as 1h 30m 0s.
		assertEquals("(Limit Time : 1h 30m 0s)", text(records, R.id.record_tv7));

		records.findViewById(R.id.record_btn2).performClick();
		Device.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertRows(records, "0m 0s", "0m 0s", "0m 0s", "0m 0s", "0m 0s");
		String stamp = text(records, R.id.record_tv6);
		assertTrue(stamp.startsWith("Reset recently : "));
		assertEquals("Initialized user information.", ShadowToast.getTextOfLatestToast());
		// A freshly built records screen shows the reset was persisted, including the same reset
		// stamp.
		SetTimeActivity again = Robolectric.buildActivity(SetTimeActivity.class).setup().get();
		assertRows(again, "0m 0s", "0m 0s", "0m 0s", "0m 0s", "0m 0s");
		assertEquals(stamp, text(again, R.id.record_tv6));

		records.findViewById(R.id.record_btn3).performClick();
		assertEquals(TimerActivity.class.getName(),
				shadowOf(records).getNextStartedActivity().getComponent().getClassName());
		records.findViewById(R.id.record_btn1).performClick();
		assertTrue(records.isFinishing());
	}

	@Test
	public void limitIsShownWrappedCheckedSavedAndCleared() {
		db.addData(65);
		db.addDataTimer(5430);
		SetTimeActivity records = openRecords();
		records.findViewById(R.id.record_btn3).performClick();
		TimerActivity timer = Device.next(records, TimerActivity.class).get();
		// The limit of 5430 s is shown as 1 h and 30 min; the leftover 30 s is not shown.
		assertEquals("1", text(timer, R.id.timer_tv1));
		assertEquals("30", text(timer, R.id.timer_tv2));

		// Two presses from 1 go to 0 and then wrap to 24, and the next press up wraps 24 back to
		// 0. In the same way, 31 presses down from 30 minutes pass 0 and land on 59.
		press(timer, R.id.hour_down, 2);
		assertEquals("24", text(timer, R.id.timer_tv1));
		press(timer, R.id.hour_up, 1);
		assertEquals("0", text(timer, R.id.timer_tv1));
		press(timer, R.id.min_down, 31);
		assertEquals("59", text(timer, R.id.timer_tv2));
		press(timer, R.id.min_up, 1);
		assertEquals("0", text(timer, R.id.timer_tv2));

		// one minute is less than the 65 s used today
		press(timer, R.id.min_up, 1);
		// Saving 0 h 1 min (60 s) is refused because it is under today's 65 s, so the stored limit
		// stays 5430.
		press(timer, R.id.timer_btn2, 1);
		assertTrue(message().startsWith("Time limit exceeds time you use. Set the time more than 1m "));
		assertEquals(5430, db.selectTimer());

		press(timer, R.id.hour_up, 1);
		press(timer, R.id.min_up, 29);
		// Now 1 h 30 min is selected, which saves 5400 s and drops the old odd 30 s.
		press(timer, R.id.timer_btn2, 1);
		assertEquals("Saved.", message());
		assertEquals(5400, db.selectTimer());

		press(timer, R.id.timer_btn3, 1);
		Device.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, db.selectTimer());
		assertEquals("0", text(timer, R.id.timer_tv1));
		assertEquals("0", text(timer, R.id.timer_tv2));
		press(timer, R.id.timer_btn1, 1);
		assertTrue(timer.isFinishing());
	}

	@Test
	public void timesUpAnimatesAndSoundsUntilClosed() {
		db.addData(60);
		db.addDataTimer(60);
		main = Device.startMain();
		// Today's 60 s has reached the 60 s limit, so letting the main looper run brings up the
		// time-up screen.
		Device.idle(2000);
		TimerCheckActivity check = Device.next(main, TimerCheckActivity.class).get();
		// The animation is only checked after focus arrives, so focus is given by hand.
		check.onWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) check.findViewById(R.id.timerchecker_img).getBackground()).isRunning());
		MediaPlayer sound = Device.players.get(1);
		assertTrue(sound.isPlaying());
		assertTrue(sound.isLooping());

		// Closing with back clears the flag but keeps the limit. The close button further down
		// clears both the flag and the limit, and ends its player.
		check.onBackPressed();
		assertTrue(check.isFinishing());
		assertFalse(Const.isTimerChk);
		assertEquals(60, db.selectTimer());

		Const.isTimerChk = true;
		check = Robolectric.buildActivity(TimerCheckActivity.class).setup().get();
		check.findViewById(R.id.timerchkclose).performClick();
		assertTrue(check.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(Device.players.get(2)).getState());
		assertFalse(Const.isTimerChk);
		assertEquals(0, db.selectTimer());
	}

	@Test
	public void movieViewPlaysTheFileAndComesBackToItsPlace() {
		main = Device.startMain();
		main.findViewById(R.id.main_topbutton_02).performClick();
		ActivityController<MovieView> movie = Device.next(main, MovieView.class);
		VideoView video = (VideoView) movie.get().findViewById(R.id.surface_view);
		ShadowVideoView shadow = shadowOf(video);
		// The video path is external storage plus the app's folder plus the file name at
		// MOVIE_INDEX[1][2].
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + Const.SAVE_FOLDER
				+ Const.MOVIE_INDEX[1][2], shadow.getVideoPath());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		video.seekTo(1234);
		TelephonyManager tm = (TelephonyManager) movie.get().getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call keeps the position at 1234. The seek to 0 then stands in for playback
		// moving on, and going back to idle must restore 1234 and restart.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		video.seekTo(0);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(1234, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		video.seekTo(2000);
		// Pausing stops the video, and resuming returns to the 2000 ms it had reached, not to 0.
		movie.pause();
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
		video.seekTo(0);
		movie.resume();
		assertEquals(2000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		assertTrue(MainActivity.isPlaying);
		// The end of playback clears the shared playing flag and closes the screen.
		shadow.getOnCompletionListener().onCompletion(null);
		assertFalse(MainActivity.isPlaying);
		assertTrue(movie.get().isFinishing());
		// once closed, the end of a call no longer restarts it
		movie.pause().stop().destroy();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
	}

	@Test
	public void storeIntentsAndMessages() {
		Context app = Device.app();
		// With no store app installed, both helpers give null instead of an intent.
		assertNull(Const.requestCollaboration(app, "0000251372"));
		assertNull(ArmUtil.requestCollaboration(app, "0000251372", "me"));
		Device.install("com.skt.skaf.A000Z00040");
		Intent mine = Const.requestCollaboration(app, "0000251372");
		assertEquals("COLLAB_ACTION", mine.getAction());
		assertEquals("com.skt.skaf.A000Z00040.A000Z00040", mine.getComponent().getClassName());
		// The product id travels as bytes in a URI extra, behind PRODUCT_VIEW and followed by /0.
		assertEquals("PRODUCT_VIEW/0000251372/0", new String(mine.getByteArrayExtra("com.skt.skaf.COL.URI")));
		assertEquals(Const.APPLICATION_ID, mine.getStringExtra("com.skt.skaf.COL.REQUESTER"));
		// The ArmUtil variant puts the caller's requester in the intent, while Const fills in the
		// app's own id.
		assertEquals("me", ArmUtil.requestCollaboration(app, "1", "me").getStringExtra("com.skt.skaf.COL.REQUESTER"));

		// Each code tested here yields a message ending in its two-digit suffix, and an unknown
		// code such as 1 yields null.
		assertTrue(ArmUtil.getMessage(0xF0000004).endsWith("(04)"));
		assertTrue(ArmUtil.getMessage(0xF0000009).endsWith("(09)"));
		assertTrue(ArmUtil.getMessage(0xF0000012).endsWith("(12)"));
		assertNull(ArmUtil.getMessage(1));
	}
}
