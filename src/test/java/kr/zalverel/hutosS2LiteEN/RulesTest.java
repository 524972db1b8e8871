/*
 * Tests SoundPool, the Common network checks and DbAdapter's use-time and limit tables without
 * starting a screen. The tests work on shared singletons, so stop calls Device.reset to release
 * and unmute the pool and close the database. The database test writes back-dated rows straight
 * into the hutos table to check the day-range sums and the pruning of old rows.
 */
package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.peldavio.commonutil.Common;
import com.peldavio.commonutil.DbAdapter;
import com.peldavio.commonutil.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules under the screens: the sound pool and the stored use times and limit. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Context app = Device.app();

	@After
	public void stop() {
		Device.reset(null);
	}

	@Test
	public void soundPoolMutesPausesAndResumesOnlyLoopingSounds() {
		// Registers both sounds' media and records each player made, in order.
		Device.prepare();
		SoundPool pool = SoundPool.getInstance();
		// The true flag makes sound 1 a looping sound; sound 2 is a one-shot effect.
		pool.addSound(1, R.raw.main2, app, true);
		pool.addSound(2, R.raw.nono05, app);
		// players holds them in creation order: index 0 the music, 1 the effect.
		MediaPlayer music = Device.players.get(0), effect = Device.players.get(1);
		// from here a call in the wrong state puts a player in its error state, as on a phone
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		pool.playSound(app, 1);
		pool.playSound(app, 2);

		// Mute stops both, blocks new plays and keeps resume from restarting anything; unmuting
		// restarts only the looping sound.
		pool.setMute(true);
		assertFalse(music.isPlaying());
		assertFalse(effect.isPlaying());
		pool.playSound(app, 2);
		assertFalse(effect.isPlaying());
		pool.resume(app);
		assertFalse(music.isPlaying());
		pool.setMute(false);
		assertTrue(music.isPlaying());
		assertFalse(effect.isPlaying());

		pool.playSound(app, 2);
		// pause then resume brings back only the looping sound; the effect stays stopped.
		pool.pause();
		assertFalse(music.isPlaying());
		assertFalse(effect.isPlaying());
		pool.resume(app);
		assertTrue(music.isPlaying());
		assertFalse(effect.isPlaying());

		// stopped music starts again on resume
		pool.stop();
		assertFalse(music.isPlaying());
		pool.resume(app);
		assertTrue(music.isPlaying());

		// a looping sound that was never started starts on unmuting
		pool.addSound(3, R.raw.main2, app, true);
		MediaPlayer added = Device.players.get(2);
		shadowOf(added).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		pool.setMute(true);
		pool.setMute(false);
		assertTrue(added.isPlaying());

		// a sound under a used index releases the one it replaces
		pool.addSound(1, R.raw.nono05, app, true);
		// END is a released player's state, so reusing index 1 released the old music player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void networkChecksAnswerNoWithoutANetwork() throws Exception {
		// No Wi-Fi, no mobile radio, and below no active network either.
		Device.phone(Environment.MEDIA_MOUNTED, 0, false, null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("not", Common.activeNetName(app));
		assertFalse(Common.isMobile(app));
	}

	@Test
	public void useTimeKeepsOneRowADayAndTheLimitOneValue() {
		DbAdapter db = DbAdapter.getInstance(app);
		// Two times on the same day sum into one row: 30 + 45 = 75.
		db.addData(30);
		db.addData(45);
		assertEquals(75, db.selectUseTimeToDay(0));
		SQLiteDatabase sql = db.getWritableDatabase();
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(sql, "hutos"));

		// Back-dated rows: 1 day ago 10, 8 days ago 100, 40 days ago 500.
		for (int[] row : new int[][] { { 1, 10 }, { 8, 100 }, { 40, 500 } }) {
			sql.execSQL("insert into hutos (usetime, regdate) values (?, date('now', ?))",
					new Object[] { row[1], "-" + row[0] + " day" });
		}
		// -1 picks yesterday's row alone.
		assertEquals(10, db.selectUseTimeToDay(-1));
		// Last 7 days: 75 today + 10 yesterday = 85; the 8-day-old row falls outside.
		assertEquals(85, db.selectUseTime(-7));
		// 30 days adds the 8-day-old row, 185; 60 days adds the 40-day-old one too, 685.
		assertEquals(185, db.selectUseTime(-30));
		assertEquals(685, db.selectUseTime(-60));
		// rows older than 30 days go when the next time is added
		db.addData(5);
		// Today's row grows to 80; with the 40-day-old row gone, 60 days now gives 80 + 10 + 100 =
		// 190.
		assertEquals(80, db.selectUseTimeToDay(0));
		assertEquals(190, db.selectUseTime(-60));

		// No stored limit reads as 0; a second addDataTimer replaces the value instead of adding a
		// row, and deleteTimer brings it back to 0.
		assertEquals(0, db.selectTimer());
		db.addDataTimer(600);
		db.addDataTimer(900);
		assertEquals(900, db.selectTimer());
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(sql, "hutos_timer"));
		db.deleteTimer();
		assertEquals(0, db.selectTimer());
	}
}
