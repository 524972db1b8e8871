/*
 * Robolectric tests of the main screen started through Device.startMain: the looping music with
 * its mute button and call handling, the cover flow and movie buttons, the collection grid of
 * other apps, quitting, the daily time limit, bubbles from timer ticks and from the microphone,
 * tilt, and teardown. The first MediaPlayer made, Device.players.get(0), is the background music.
 * Some checks need real time to pass, since the session is counted in real seconds and the
 * microphone reader sleeps; others only advance the main looper. stop hands the screen to
 * Device.reset, which clears the shared sound pool, database and static flags.
 */
package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ImageView;

import com.peldavio.commonutil.CoverFlow;
import com.peldavio.commonutil.DbAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so that stop can pass it to Device.reset, which clears its recording flag.
	 */
	MainActivity main;

	@After
	public void stop() {
		Device.reset(main);
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private int drawableOf(int id) {
		// The resource id the ImageView's drawable was made from, used to tell the volume on and
		// off icons apart.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	/** The seconds played are in the "all" total and in today's row. */
	private void assertSessionSaved() {
		// The -1 default makes a missing total fail the >= 1 check; a total of at least 1 needs a
		// real second of play first, as Device.play(1100) gives.
		int all = Device.app().getSharedPreferences("RECORD", 0).getInt("all", -1);
		assertTrue(all >= 1);
		// Only this session ran in a fresh database, so today's row holds exactly the saved total.
		assertEquals(all, DbAdapter.getInstance(Device.app()).selectUseTimeToDay(0));
	}

	private Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void musicLoopsMutesAndFollowsCalls() {
		main = Device.startMain();
		MediaPlayer music = Device.players.get(0);
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());

		// The second bottom button toggles the music and swaps its icon each time.
		view(R.id.main_bottombutton_02).performClick();
		assertFalse(music.isPlaying());
		assertEquals(R.drawable.icon_volume_off, drawableOf(R.id.main_bottombutton_02));
		view(R.id.main_bottombutton_02).performClick();
		assertTrue(music.isPlaying());
		assertEquals(R.drawable.icon_volume_on, drawableOf(R.id.main_bottombutton_02));

		TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses the music and the return to idle restarts it.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(music.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(music.isPlaying());

		// a movie was started: the end of a call leaves the music off, coming back resumes it
		view(R.id.main_topbutton_01).performClick();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(music.isPlaying());
		// onRestart alone restarts the music after the movie.
		main.onRestart();
		assertTrue(music.isPlaying());
		// Paused behind the screen's back, the music is restarted by onResume too.
		music.pause();
		main.onResume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void arrowsMoveTheCoverFlowAndTheCentredCoverPlays() {
		main = Device.startMain();
		Device.idle(100);
		CoverFlow flow = (CoverFlow) view(R.id.main_cover);
		View left = view(R.id.main_coverflow_left), right = view(R.id.main_coverflow_right);
		// Three covers, starting on the middle one, which is drawn at full opacity.
		assertEquals(3, flow.getCount());
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals(255, ((ImageView) flow.getSelectedView()).getImageAlpha());

		left.performClick();
		// 1.5 s of frames is enough for one arrow's scroll to settle.
		Device.frames(1500);
		assertEquals(0, flow.getSelectedItemPosition());
		// At either end the arrow towards it is hidden, and stepping away shows it again.
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(255, ((ImageView) flow.getSelectedView()).getImageAlpha());
		right.performClick();
		Device.frames(1500);
		right.performClick();
		Device.frames(1500);
		// Two steps right from 0 reach the last cover, 2.
		assertEquals(2, flow.getSelectedItemPosition());
		assertEquals(View.GONE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());

		// Clicking the centred cover opens MovieView with TYPE 0 and the cover's position as
		// MOVIE, marks a movie playing and stops the music.
		flow.performItemClick(flow.getSelectedView(), 2, 2);
		Intent movie = started();
		assertEquals(MovieView.class.getName(), movie.getComponent().getClassName());
		assertEquals(0, movie.getIntExtra("TYPE", -1));
		assertEquals(2, movie.getIntExtra("MOVIE", -1));
		assertTrue(MainActivity.isPlaying);
		assertFalse(Device.players.get(0).isPlaying());
	}

	@Test
	public void characterAndLogoButtonsPlayTheirMovies() {
		main = Device.startMain();
		// Logo first, then the five character buttons, so each button's index is its MOVIE extra,
		// always with TYPE 1.
		int[] buttons = { R.id.main_topbutton_logo, R.id.main_topbutton_01, R.id.main_topbutton_02,
				R.id.main_topbutton_03, R.id.main_topbutton_04, R.id.main_topbutton_05 };
		for (int movie = 0; movie < buttons.length; movie++) {
			view(buttons[movie]).performClick();
			Intent i = started();
			assertEquals(MovieView.class.getName(), i.getComponent().getClassName());
			assertEquals(1, i.getIntExtra("TYPE", -1));
			assertEquals(movie, i.getIntExtra("MOVIE", -1));
		}
		assertFalse(Device.players.get(0).isPlaying());
	}

	@Test
	public void collectionShowsInstalledAppsAndLaunchesOrOffersThem() {
		// Installing the app at index 17 of Const.hutosApp makes that thumbnail, and only it,
		// carry the check mark.
		ComponentName app = Device.install(Const.hutosApp[17]);
		main = Device.startMain();

		view(R.id.main_bottombutton_01).performClick();
		assertEquals(View.VISIBLE, view(R.id.collection_layout).getVisibility());
		GridView grid = (GridView) view(R.id.coll_view);
		assertEquals(22, grid.getCount());
		for (int i = 0; i < 22; i++) {
			// the check mark is drawn over the thumbnail's top right corner
			ImageView thumb = (ImageView) grid.getAdapter().getView(i, null, grid);
			// One pixel of the top right corner tells a marked thumbnail from a plain one; it has
			// the mark's color only at index 17.
			int corner = ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(98, 18);
			assertEquals("thumbnail " + i, i == 17, corner == 0xff43a047);
		}

		// An app that is not installed opens its market details page by package name.
		grid.performItemClick(null, 0, 0);
		Intent market = started();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + Const.hutosApp[0], market.getDataString());
		view(R.id.coll_close).performClick();
		assertEquals(View.GONE, view(R.id.collection_layout).getVisibility());

		// A real second first, so the session saved on launch is at least 1.
		Device.play(1100);
		// The installed app is launched directly, the main screen finishes and the session is
		// saved.
		grid.performItemClick(null, 17, 17);
		assertTrue(main.isFinishing());
		assertEquals(app, started().getComponent());
		assertSessionSaved();
	}

	@Test
	public void backAsksBeforeQuittingAndOkSavesTheSession() {
		main = Device.startMain();
		main.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit?", shadowOf(quit).getMessage());
		// The negative button keeps the screen open.
		Device.click(quit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		Device.play(1100);
		main.onBackPressed();
		Device.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertSessionSaved();
	}

	@Test
	public void reachingTheLimitOpensTheTimesUpScreenOnce() {
		DbAdapter db = DbAdapter.getInstance(Device.app());
		// A limit of 61 with 58 already used today; 2 s of a fresh session stays below it, so no
		// time's-up screen yet.
		db.addDataTimer(61);
		db.addData(58);
		main = Device.startMain();
		Device.idle(2000);
		assertNull(started());

		// today's use plus this session now reaches the limit
		DbAdapter.getInstance(Device.app()).addData(3);
		// 58 + 3 = 61 reaches the limit: the next tick opens TimerCheckActivity, and the tick
		// after does not open it again.
		Device.idle(2000);
		assertEquals(TimerCheckActivity.class.getName(), started().getComponent().getClassName());
		Device.idle(2000);
		assertNull(started());
	}

	@Test
	public void ticksAndLoudSoundsMakeBubblesAndTiltTurnsTheButtons() {
		main = Device.startMain();
		ViewGroup layout = (ViewGroup) view(R.id.main_view);
		int before = layout.getChildCount();
		// Up to 20 s of looper time for the first tick to add a bubble.
		for (int i = 0; i < 10 && layout.getChildCount() == before; i++) {
			Device.idle(2000);
		}
		assertTrue(layout.getChildCount() > before);
		// The newest child is that bubble, kept to check its removal at the end.
		View bubble = layout.getChildAt(layout.getChildCount() - 1);
		// By then the third bottom button rotates and the first bottom button's frame animation
		// runs.
		assertTrue(view(R.id.main_bottombutton_03).getAnimation() instanceof RotateAnimation);
		assertTrue(((AnimationDrawable) view(R.id.main_bottombutton_01).getBackground()).isRunning());

		// a loud microphone: five bubbles a burst, three bursts until the next tick
		before = layout.getChildCount();
		Device.loud = true;
		// Each pass lets the 20 ms microphone reader run in real time, then runs what it posted to
		// the main thread; at most 40 passes.
		for (int i = 0; i < 40 && layout.getChildCount() < before + 15; i++) {
			Device.play(25);
			Device.idle(20);
		}
		// Another 200 ms of loud sound after reaching 15 must add nothing, so the count is exactly
		// 15, not merely at least.
		Device.play(200);
		Device.idle(20);
		Device.loud = false;
		assertEquals(before + 15, layout.getChildCount());

		SensorManager sm = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Pitch 30 turns the third top button and sets bubbleX to -100; pitch -7 then sets it to
		// 35.
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 0, 30, 0 }).build());
		assertTrue(view(R.id.main_topbutton_03).getAnimation() instanceof RotateAnimation);
		assertEquals(-100, main.bubbleX);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 0, -7, 0 }).build());
		assertEquals(35, main.bubbleX);

		// a bubble that has risen out of sight is taken away; this host draws no frames, so the
		// one after its rise is handed to its animation here
		bubble.getAnimation().getTransformation(SystemClock.uptimeMillis() + 20000, new Transformation());
		// Idle lets the removal that follows the finished animation run.
		Device.idle(20);
		assertNull(bubble.getParent());
	}

	@Test
	public void aDestroyedScreenLeavesNothingRunning() {
		// taken down by the system: no tick of it opens the time's-up screen, its microphone stops
		Device.prepare();
		// Built by hand rather than through startMain, so the controller can take it through
		// pause, stop and destroy.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		// Use and limit both at 60, so a live tick would open the time's-up screen; after destroy
		// none does.
		DbAdapter.getInstance(Device.app()).addData(60);
		DbAdapter.getInstance(Device.app()).addDataTimer(60);
		screen.pause().stop().destroy();
		Device.idle(2000);
		assertNull(started());
		// 200 ms of real time for the microphone thread to end before the thread list is searched.
		Device.play(200);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread instanceof MainActivity.MainThread);
		}

		// quit with Ok: a call that rings afterwards reaches no screen
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		main.onBackPressed();
		Device.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// No assertion follows: the test passes if the ringing call and the looper run without an
		// exception.
		screen.pause().stop().destroy();
		TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Device.idle(20);
	}
}
