package id.ac.bellevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Runs the app's screens in Robolectric against the stub server, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the screen that the given one started last. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Logs in through the Login screen and returns the home screen it opens. */
	static MenuUtama login(String nim, String password) throws Exception {
		Login login = open(Login.class, new Intent());
		((EditText) login.findViewById(R.id.et_nim)).setText(nim);
		((EditText) login.findViewById(R.id.et_pass)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return (MenuUtama) next(login);
	}

	static Activity click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	static Activity pick(ListActivity screen, int position) throws Exception {
		screen.getListView().performItemClick(null, position, position);
		return next(screen);
	}

	/** Lets the main looper run until the screen's progress dialog has closed. */
	static void settle() throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("the screen is still loading");
	}

	/** What a view shows: the texts, or else hints, of its text views, joined by " | ". */
	static String text(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			return String.valueOf(tv.getText().length() > 0 ? tv.getText() : tv.getHint());
		}
		StringBuilder shown = new StringBuilder();
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String child = text(group.getChildAt(i));
				if (!child.isEmpty() && !child.equals("null")) {
					shown.append(shown.length() > 0 ? " | " : "").append(child);
				}
			}
		}
		return shown.toString();
	}

	/** Asserts that a screen opened while the service was down shows no rows and, in a toast, why. */
	static void unreachable(ListActivity screen) {
		assertEquals(0, screen.getListAdapter().getCount());
		String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
		assertTrue(toast, toast.startsWith("IO Exception : "));
		ShadowToast.reset();
	}

	static String row(ListActivity screen, int position) {
		return text(screen.getListAdapter().getView(position, null, screen.getListView()));
	}
}
