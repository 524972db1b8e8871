/*
 * Asks the package manager which activity of the app's own package answers the launcher intent,
 * checks that it is the intro alone, then starts the intro with that same intent and prints its
 * title and the dialog it opens. With storage mounted, room and Wi-Fi, the dialog it opens is the
 * download prompt.
 */
package kr.zalverel.hutosS2LiteEN;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Starts the app as its launcher icon does, on a phone with its storage mounted, room and Wi-Fi,
 * and prints what it opens. The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherOpensTheIntro() {
		Device.phone(Environment.MEDIA_MOUNTED, 1L << 30, true, false);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(Device.app().getPackageName());
		List<ResolveInfo> found = Device.app().getPackageManager().queryIntentActivities(launch, 0);
		// Exactly one launcher activity in the package; a second would leave the icon's target
		// ambiguous.
		assertEquals(1, found.size());
		String name = found.get(0).activityInfo.name;
		assertEquals(IntroActivity.class.getName(), name);

		// The intent is pinned to the resolved class, so the intro receives the explicit intent
		// the system would deliver.
		launch.setClassName(Device.app(), name);
		Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Started " + name + " (" + intro.getTitle() + ")");
		System.out.println("It shows \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
		assertEquals("Hutos Download", shadowOf(dialog).getTitle());
	}
}
