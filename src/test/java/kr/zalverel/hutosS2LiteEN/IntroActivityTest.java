/*
 * Robolectric tests of the intro screen's start-up checks: storage state and free room, which
 * videos already sit in the save folder, the network prompt, and the download of the rest.
 * serveVideos writes every video into a temporary folder, serves it from a local server and routes
 * HTTP through it with the proxy system properties, which stopServer clears after each test. The
 * download runs on a background thread, so each wait loop sleeps in real time and then drains the
 * main looper, where the intro's answers arrive.
 */
package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;

import media.example.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	/**
	 * A fresh folder for each test, holding the files the local server serves; JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	/**
	 * Set only by serveVideos; in tests that download nothing it stays null, and stopServer then
	 * leaves the proxy properties alone.
	 */
	private DownloadServer server;
	private IntroActivity intro;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * The folder on external storage that the tests fill before launch and read back after a
	 * download.
	 */
	private static File videos() {
		return new File(Environment.getExternalStorageDirectory(), Const.SAVE_FOLDER);
	}

	/** Writes video i, at its full size, into dir. */
	private static File place(File dir, int i) throws Exception {
		dir.mkdirs();
		File f = new File(dir, Const.FILES_INFO[0][i]);
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			// setLength gives the file the expected byte count without writing content; the length
			// is all the tests compare against Const.filesSize.
			out.setLength(Const.filesSize[i]);
		}
		return f;
	}

	/** The stand-in server serves every video; the URLs reach it through the proxy settings. */
	private void serveVideos() throws Exception {
		// Nine videos, indices 0 to 8 of Const.FILES_INFO[0] and Const.filesSize.
		for (int i = 0; i < 9; i++) {
			place(served.getRoot(), i);
		}
		// The proxy port below is read from getPort after construction rather than taken from the
		// 0 passed in here.
		server = new DownloadServer(served.getRoot(), 0);
		// With these properties set, the app's HTTP requests for the video URLs go to the local
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	private IntroActivity launch() {
		intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		return intro;
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/**
	 * The intro reports how it exited through the "result" extra of its result intent; 0 comes
	 * back when the extra is missing.
	 */
	private void assertExited(int result) {
		assertTrue(intro.isFinishing());
		assertEquals(result, shadowOf(intro).getResultIntent().getIntExtra("result", 0));
	}

	/** Waits for the download in the background, then for the intro's step to the main screen. */
	private Intent waitForMain() throws Exception {
		// Up to 600 rounds of 20 ms real sleep plus 100 ms of looper time, about 12 s of wall
		// time, before giving up.
		for (int i = 0; i < 600; i++) {
			// The real sleep gives the download thread time to work; idle then runs what it posted
			// to the main thread.
			Thread.sleep(20);
			Device.idle(100);
			Intent next = shadowOf(intro).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		throw new AssertionError("MainActivity was not started");
	}

	@Test
	public void yesDownloadsTheMissingVideosAndOpensMain() throws Exception {
		// 1L << 30 bytes free, Wi-Fi up, mobile down.
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, true, false);
		serveVideos();
		// Videos 0 to 3 already exist with a marked modification time; the later check shows they
		// kept it while 4 to 8 were fetched.
		for (int i = 0; i < 4; i++) {
			place(videos(), i).setLastModified(1000000000000L);
		}
		launch();
		assertEquals("Hutos Download", shadowOf(dialog()).getTitle());
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Taken right after the click, this is the progress dialog; its last message is checked
		// once the download has ended.
		AlertDialog progress = dialog();
		assertEquals(MainActivity.class.getName(), waitForMain().getComponent().getClassName());
		assertTrue(intro.isFinishing());

		// The count in the final message shows the progress reached the last of the nine files.
		assertEquals("Superman 9/9", shadowOf(progress).getMessage());
		for (int i = 0; i < 9; i++) {
			File f = new File(videos(), Const.FILES_INFO[0][i]);
			assertEquals(Const.filesSize[i], f.length());
			// True only for the four placed files: their marked timestamp survives, so the
			// download did not rewrite them.
			assertEquals(i < 4, f.lastModified() == 1000000000000L);
		}
	}

	@Test
	public void aFailedDownloadSaysSoInsteadOfOpeningMain() throws Exception {
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, true, false);
		serveVideos();
		// Video 5 is no longer served, so its download fails.
		new File(served.getRoot(), Const.FILES_INFO[0][5]).delete();
		launch();
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Polls until the network error dialog shows, for at most 600 rounds.
		for (int i = 0; i < 600 && !"Network Error".equals(shadowOf(dialog()).getTitle()); i++) {
			Thread.sleep(20);
			Device.idle(100);
		}
		assertEquals("Network Error", shadowOf(dialog()).getTitle());
		// More than a second later no main screen has started, so the failure takes the place of
		// the step to main.
		Device.idle(1100);
		assertNull(shadowOf(intro).getNextStartedActivity());
		// The last video still arrives at full size: the failure of video 5 did not stop the later
		// files.
		assertEquals(Const.filesSize[8], new File(videos(), Const.FILES_INFO[0][8]).length());
		Device.click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertExited(-1);
	}

	@Test
	public void allVideosPresentOpensMainAfterASecond() throws Exception {
		// No free room and no network, yet the intro still opens main, so neither is needed when
		// nothing is missing.
		Device.phone(Environment.MEDIA_MOUNTED, 0, false, false);
		for (int i = 0; i < 9; i++) {
			place(videos(), i);
		}
		launch();
		// No dialog at all when every video is present.
		assertNull(dialog());
		// No start after 900 ms but one after 1100 ms, so the step to main comes between the two.
		Device.idle(900);
		assertNull(shadowOf(intro).getNextStartedActivity());
		Device.idle(200);
		assertEquals(MainActivity.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void storageProblemsShowErrorsThatExit() throws Exception {
		// Removed storage gives the no-SD-card error, whose negative button exits with -2, unlike
		// the -1 of the other exits.
		Device.phone(Environment.MEDIA_REMOVED, 1L << 30, true, false);
		launch();
		assertTrue(message().startsWith("There is no SDCARD"));
		Device.click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertExited(-2);

		// no more room than what is missing; touching the intro then exits
		place(videos(), 0);
		// Sum of videos 1 to 8, the ones still missing once video 0 is placed; free room exactly
		// equal to that still counts as short.
		long missing = 0;
		for (int i = 1; i < 9; i++) {
			missing += Const.filesSize[i];
		}
		Device.phone(Environment.MEDIA_MOUNTED, missing, true, false);
		launch();
		assertTrue(message().startsWith("The SDCARD volumn is short"));
		// While the shortage message shows, a touch on the intro image exits with -1.
		intro.findViewById(R.id.intro_img).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertExited(-1);
	}

	@Test
	public void downloadPromptFollowsTheNetwork() throws Exception {
		// Both networks down: the prompt's negative button exits, and its positive one on a second
		// launch leads to the network error.
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, false, false);
		launch();
		Device.click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertExited(-1);

		launch();
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Network Error", shadowOf(dialog()).getTitle());

		// mobile data warns of the cost first, on a phone without Wi-Fi too
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, null, true);
		// Wi-Fi absent entirely (null) and mobile up: Yes brings the mobile-data warning.
		launch();
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("3G Connect", shadowOf(dialog()).getTitle());

		// and beside Wi-Fi
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, true, true);
		// From here the download really runs, so the files must be served.
		serveVideos();
		launch();
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Wi-Fi being up does not skip the warning while mobile is up too.
		assertEquals("3G Connect", shadowOf(dialog()).getTitle());
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// the download runs; its progress dialog's Cancel exits
		assertTrue(dialog() instanceof ProgressDialog);
		// Waits up to about 30 s of real time for the last video to be complete before pressing
		// the progress dialog's button.
		File last = new File(videos(), Const.FILES_INFO[0][8]);
		for (int i = 0; i < 1500 && last.length() < Const.filesSize[8]; i++) {
			Thread.sleep(20);
		}
		assertEquals(Const.filesSize[8], last.length());
		Device.click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertExited(-1);
	}
}
