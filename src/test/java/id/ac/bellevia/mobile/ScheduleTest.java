/*
 * Covers MenuJadwal's two entries (the schedule through year and semester picks, and lecturer
 * attendance), the Event month list and the vision and mission pages. Lecturer attendance needs a
 * saved year and semester, so one test first saves them through SettingConf. Event's month choice
 * is expected to survive reopening. The last test stops the server to check each screen's empty
 * list and IO Exception toast.
 */
package id.ac.bellevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Schedule, lecturer attendance, events and the vision and mission pages. */
public class ScheduleTest extends ScreenTest {

	@Test
	public void scheduleOfAYearAndSemester() throws Exception {
		MenuJadwal menu = (MenuJadwal) click(login("1111500001", "rahasia"), R.id.jadwal);
		// Item 0 of MenuJadwal leads through the same TahunAjar and Semester lists as the grades
		// to Jadwal; item 1 leads to lecturer attendance.
		TahunAjar years = (TahunAjar) pick(menu, 0);
		Semester semesters = (Semester) pick(years, 1);
		Jadwal schedule = (Jadwal) pick(semesters, 0);
		assertEquals("Semester : Gasal Tahun Ajar 2012/2013", text(schedule.findViewById(R.id.selection)));
		assertEquals(2, schedule.getListAdapter().getCount());
		assertEquals("Jaringan Komputer | Jumat 08.00-10.30 R.402 | Kelompok : C", row(schedule, 0));
	}

	@Test
	public void lecturerAttendanceAsksForSettingsFirst() throws Exception {
		MenuJadwal menu = (MenuJadwal) click(login("1111500001", "rahasia"), R.id.jadwal);
		// Without a saved year and semester, picking attendance must toast and open SettingConf
		// instead.
		menu.getListView().performItemClick(null, 1, 1);
		assertEquals("Anda belum Setting Semester dan Tahun Ajar", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingConf.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The empty queue shows SettingConf was the only screen started.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void lecturerAttendanceOfTheChosenSemester() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		shadowOf(home).clickMenuItem(0);
		SettingConf setting = (SettingConf) next(home);
		((Spinner) setting.findViewById(R.id.tahun)).setSelection(1);
		((Spinner) setting.findViewById(R.id.semester)).setSelection(0);
		// Saving year position 1 and semester position 0 gives Hdosen a semester to ask for, so
		// the list below has rows.
		setting.findViewById(R.id.simpan).performClick();
		Hdosen attendance = (Hdosen) pick((MenuJadwal) click(home, R.id.jadwal), 1);
		assertEquals(2, attendance.getListAdapter().getCount());
		assertEquals("Jaringan Komputer | Dosen : Ir. Joko Susilo | Hadir : 14 kali", row(attendance, 0));
	}

	@Test
	public void eventsOfTheChosenMonth() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		Event events = (Event) click(home, R.id.event);
		Spinner month = (Spinner) events.findViewById(R.id.bulanspin);
		// Calendar.MONTH counts from 0, so January is position 0; Event is expected to open on the
		// current month.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), month.getSelectedItemPosition());
		// The selection is made without animation, and settle() lets the listener run and the
		// reload finish before the asserts.
		month.setSelection(2, false);
		settle();
		assertEquals("Maret", month.getSelectedItem());
		// Position 2, Maret, asks for month 3; two events are expected for it.
		assertEquals(2, events.getListAdapter().getCount());
		assertEquals("Seminar Teknologi Informasi | Tanggal : 05-03-2012 | Tempat : Auditorium", row(events, 0));

		// Reopening home with the same intent and opening Event again must bring back Maret, so
		// the chosen month persists beyond the first Event screen.
		Event again = (Event) click(open(MenuUtama.class, home.getIntent()), R.id.event);
		assertEquals("Maret", ((Spinner) again.findViewById(R.id.bulanspin)).getSelectedItem());
	}

	@Test
	public void visionAndMissionPages() throws Exception {
		MenuVisi menu = (MenuVisi) click(login("1111500001", "rahasia"), R.id.visimisi);
		int[] buttons = { R.id.univ, R.id.fti, R.id.fe, R.id.fikom, R.id.fisip, R.id.ft };
		// The trailing "<" pins where the text ends: "Misi FT" alone would also match inside "Misi
		// FTI".
		String[] pages = { "Institut Contoh", "Misi FTI<", "Misi FE<", "Misi FIKOM<", "Misi FISIP<", "Misi FT<" };
		for (int i = 0; i < buttons.length; i++) {
			// Every button must show an image and open a WebView whose loaded HTML holds its
			// page's text.
			assertNotNull(((ImageButton) menu.findViewById(buttons[i])).getDrawable());
			WebView page = (WebView) click(menu, buttons[i]).findViewById(R.id.webView1);
			assertTrue(pages[i], shadowOf(page).getLastLoadData().data.contains(pages[i]));
		}
	}

	@Test
	public void scheduleScreensSayWhenTheServiceIsDown() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		Bundle extras = new Bundle();
		extras.putString("tahun", "20112012");
		extras.putString("semester", "O");
		extras.putString("semesterleng", "Gasal");
		extras.putString("bulan", "3");
		StubServer.stop();
		try {
			unreachable(open(Jadwal.class, new Intent().putExtras(extras)));
			// Hdosen gets an empty intent, so it has no year or semester extras.
			unreachable(open(Hdosen.class, new Intent()));
			unreachable((Event) click(home, R.id.event));
		} finally {
			StubServer.start();
		}
	}
}
