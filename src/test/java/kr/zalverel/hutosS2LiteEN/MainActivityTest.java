package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ImageView;

import com.peldavio.commonutil.CoverFlow;
import com.peldavio.commonutil.DbAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;

	@After
	public void stop() {
		Device.reset(main);
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private int drawableOf(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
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

		view(R.id.main_bottombutton_02).performClick();
		assertFalse(music.isPlaying());
		assertEquals(R.drawable.icon_volume_off, drawableOf(R.id.main_bottombutton_02));
		view(R.id.main_bottombutton_02).performClick();
		assertTrue(music.isPlaying());
		assertEquals(R.drawable.icon_volume_on, drawableOf(R.id.main_bottombutton_02));

		TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(music.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(music.isPlaying());

		// a movie was started: the end of a call leaves the music off, coming back resumes it
		view(R.id.main_topbutton_01).performClick();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(music.isPlaying());
		main.onRestart();
		assertTrue(music.isPlaying());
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
		assertEquals(3, flow.getCount());
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals(255, ((ImageView) flow.getSelectedView()).getImageAlpha());

		left.performClick();
		Device.frames(1500);
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(255, ((ImageView) flow.getSelectedView()).getImageAlpha());
		right.performClick();
		Device.frames(1500);
		right.performClick();
		Device.frames(1500);
		assertEquals(2, flow.getSelectedItemPosition());
		assertEquals(View.GONE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());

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
}
