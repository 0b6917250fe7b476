/*
 * Drives the account screens through ScreenTest's helpers against StubServer. The tests cover
 * logging in through Login, what MenuUtama shows and stores, refused input, logging out from each
 * screen's options menu, saving year and semester in SettingConf, and the about page and dialogs.
 * Each test reads the shared preference file through PreferenceConnector to see what a screen
 * stored. Tests that stop the server restart it in a finally block, so later tests can still reach
 * it.
 */
package id.ac.bellevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Login, the home screen, settings, log out and about. */
public class AccountTest extends ScreenTest {

	@Test
	public void loginStoresTheStudentAndOpensHome() throws Exception {
		// login fills both fields, clicks Login and opens the activity Login started, which must
		// be MenuUtama. The asserts after it expect Login to have written NIM and IP to the
		// preferences.
		MenuUtama home = login("1111500001", "rahasia");
		assertEquals("Budi Santoso", text(home.findViewById(R.id.nama)));
		// "kosong" is what the read returns only when the key was never written, so these asserts
		// fail if Login stored nothing.
		assertEquals("1111500001", PreferenceConnector.readString(home, "NIM", "kosong"));
		assertEquals("2.81", PreferenceConnector.readString(home, "IP", "kosong"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswords() throws Exception {
		// Only NIM is filled before the first click, so that click is expected to give the
		// empty-field toast.
		Login login = open(Login.class, new Intent());
		((EditText) login.findViewById(R.id.et_nim)).setText("1111500001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("NIM dan Password harus diisi", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.et_pass)).setText("salah");
		// A password the server does not accept must give the wrong-password toast, start no
		// activity and leave NIM unset.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("NIM atau Password salah", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("kosong", PreferenceConnector.readString(login, "NIM", "kosong"));

		login.findViewById(R.id.btn_exit).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void homeButtonsSendToLoginWithoutNim() throws Exception {
		// Opened directly without logging in, so no NIM is stored and every home button is
		// expected to send the user to Login.
		MenuUtama home = open(MenuUtama.class, new Intent());
		for (int button : new int[] { R.id.ip, R.id.jadwal, R.id.nilai, R.id.matakuliah, R.id.event }) {
			home.findViewById(button).performClick();
			assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			// getNextStartedActivity removes the intent it returns, so this null shows each click
			// started exactly one activity, and the queue is empty for the next button.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void everyMenuLogsOutAndReturnsHome() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		// One bundle carries the extras that the different screens read from their intents, so the
		// same intent serves every screen in the loop.
		Bundle extras = new Bundle();
		extras.putString("username", "1111500001");
		extras.putString("tipe", "nilai");
		extras.putString("tahun", "20112012");
		extras.putString("semester", "O");
		extras.putString("semesterleng", "Gasal");
		for (Class<? extends Activity> screen : List.of(MenuUtama.class, MenuJadwal.class, TahunAjar.class,
				Semester.class, MatkulTeori.class, Nilai.class)) {
			Activity menu = open(screen, new Intent().putExtras(extras));
			// On MenuUtama, item 0 opens SettingConf (see settingStoresYearAndSemester). So only
			// the other screens are checked for an item 0 that leads home.
			if (screen != MenuUtama.class) {
				shadowOf(menu).clickMenuItem(0);
				assertEquals(MenuUtama.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			}
			// Item 1 logs out: it must clear NIM and start Login.
			shadowOf(menu).clickMenuItem(1);
			// The screen's class name is the assertion message, so a failure tells which screen
			// kept NIM.
			assertEquals(screen.getName(), "kosong", PreferenceConnector.readString(home, "NIM", "kosong"));
			assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			// Puts NIM back, so the next screen in the loop starts logged in again.
			PreferenceConnector.writeString(home, "NIM", "1111500001");
		}
	}

	@Test
	public void settingStoresYearAndSemester() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		// With X seeded as 1 and O as Gasal, the spinners are expected to open on 2012/2013, the
		// second year in the list, and on Gasal.
		PreferenceConnector.writeString(home, "X", "1");
		PreferenceConnector.writeString(home, "O", "Gasal");
		shadowOf(home).clickMenuItem(0);
		SettingConf setting = (SettingConf) next(home);
		Spinner tahun = (Spinner) setting.findViewById(R.id.tahun);
		Spinner semester = (Spinner) setting.findViewById(R.id.semester);
		assertEquals("2012/2013", tahun.getSelectedItem());
		assertEquals("Gasal", semester.getSelectedItem());

		tahun.setSelection(0);
		semester.setSelection(1);
		setting.findViewById(R.id.simpan).performClick();
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		// After choosing year position 0 and semester position 1, the save is expected to leave
		// 2011 under key 2010, 0 under X and Genap under O.
		assertEquals("2011", PreferenceConnector.readString(home, "2010", ""));
		assertEquals("0", PreferenceConnector.readString(home, "X", ""));
		assertEquals("Genap", PreferenceConnector.readString(home, "O", ""));
		// A successful save is expected to return to MenuUtama.
		assertEquals(MenuUtama.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingWithTheServiceDownOffersNoYear() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		// Stopping the server before SettingConf opens makes its year request fail. An IO
		// Exception toast and an empty year spinner are expected. Saving then stores no O and
		// starts no screen.
		StubServer.stop();
		try {
			shadowOf(home).clickMenuItem(0);
			SettingConf setting = (SettingConf) next(home);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IO Exception : "));
			assertEquals(0, ((Spinner) setting.findViewById(R.id.tahun)).getCount());
			setting.findViewById(R.id.simpan).performClick();
			assertEquals("kosong", PreferenceConnector.readString(home, "O", "kosong"));
			assertNull(shadowOf(setting).getNextStartedActivity());
		} finally {
			// Restarts even when an assert fails, so later tests meet a running server.
			StubServer.start();
		}
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		// Menu item 2 on the home screen opens the about page, whose loaded HTML must name the
		// app.
		MenuUtama home = open(MenuUtama.class, new Intent());
		shadowOf(home).clickMenuItem(2);
		WebView page = (WebView) next(home).findViewById(R.id.webView1);
		assertTrue(shadowOf(page).getLastLoadData().data.contains("Bellevia Mobile"));
	}

	@Test
	public void dialogsShowTitleAndText() throws Exception {
		MenuUtama home = open(MenuUtama.class, new Intent());
		// dialok is expected to put its text in labout and about to put it in lbox. Nilai_kesel's
		// own dialok, opened with only a tahun extra, uses labout as well.
		home.dialok("Info", "Pesan");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Info", shadowOf(dialog).getTitle());
		assertEquals("Pesan", text(dialog.findViewById(R.id.labout)));
		home.about("Tentang", "Isi");
		assertEquals("Isi", text(ShadowDialog.getLatestDialog().findViewById(R.id.lbox)));

		Bundle extras = new Bundle();
		extras.putString("tahun", "20112012");
		Nilai_kesel kesel = open(Nilai_kesel.class, new Intent().putExtras(extras));
		kesel.dialok("Judul", "Isi nilai");
		assertEquals("Isi nilai", text(ShadowDialog.getLatestDialog().findViewById(R.id.labout)));
	}
}
