/*
 * Starts the app the way a launcher does: it takes the package's launch intent, opens the activity
 * that intent names, and prints what its window shows. The expected line is the class name
 * followed by the " | "-joined texts, or hints where a field is empty, of Login's views in layout
 * order.
 */
package id.ac.bellevia.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The README's start: opens the screen that the package's launch intent names and prints it. */
public class StartTest extends ScreenTest {

	@Test
	public void startsOnLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		String shown = screen.getClass().getSimpleName() + ": " + text(screen.getWindow().getDecorView());
		System.out.println(shown);
		assertEquals("Login: Bellevia Mobile | NIM | Password | Login | Keluar", shown);
	}
}
