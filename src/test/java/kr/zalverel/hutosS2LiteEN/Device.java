package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.peldavio.commonutil.DbAdapter;
import com.peldavio.commonutil.SoundPool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone the screens run on: its sounds, sensor and microphone, and the way between screens. */
final class Device {
	/** What the microphone hears: loud samples when set, silence otherwise. */
	static volatile boolean loud = false;
	/** Every MediaPlayer made since prepare(), in order. */
	static List<MediaPlayer> players = new ArrayList<>();

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The phone: its storage state, free bytes on it, and which networks are up (null: no radio). */
	static void phone(String storage, long free, Boolean wifi, Boolean mobile) {
		ShadowEnvironment.setExternalStorageState(storage);
		int blocks = (int) (free / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
		ConnectivityManager cm = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	private static NetworkInfo network(int type, Boolean up) {
		return up == null ? null : ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up);
	}

	static void prepare() {
		for (int id : new int[] { R.raw.main2, R.raw.nono05 }) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://kr.zalverel.hutosS2LiteEN/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// the main screen runs a never-ending animation
		ShadowChoreographer.setPaused(true);
		loud = false;
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return 0;
				}
				Arrays.fill(data, offset, offset + size, loud ? Short.MAX_VALUE : 0);
				return size;
			}
		});
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
	}

	static MainActivity startMain() {
		prepare();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the screen that from started last, as the system would. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Installs another app with a launcher activity. */
	static ComponentName install(String pkg) {
		ComponentName app = new ComponentName(pkg, pkg + ".Start");
		PackageManager pm = app().getPackageManager();
		shadowOf(pm).addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(app, launcher);
		return app;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Presses a dialog's button. Its answer comes through the message queue, which the main
	 * screen's endless animation holds behind its next frame: let one frame pass.
	 */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(20);
	}

	/** The session is counted in real seconds: lets them pass. */
	static void play(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Lets millis pass frame by frame, as on a phone: a scrolling Gallery posts itself again at
	 * once until its time is up, which idle() would run forever without the clock moving.
	 */
	static void frames(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long t = 0; t < millis; t += 16) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			for (int i = 0; i < 10 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
		}
	}

	/** Ends what a screen leaves running, so that the next test starts afresh. */
	static void reset(MainActivity main) {
		if (main != null) {
			main.isRecordingChk = false;
		}
		SoundPool.getInstance().release();
		SoundPool.getInstance().setMute(false);
		DbAdapter.getInstance(app()).close();
		Const.isTimerChk = false;
		MainActivity.isPlaying = false;
	}
}
