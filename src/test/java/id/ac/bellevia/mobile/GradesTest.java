/*
 * Follows the grade screens from the home buttons through list picks: years lead to semesters,
 * then to grades. It also covers the grade points list, and course types leading to passed and
 * not-passed courses. Each row is flattened by ScreenTest.row and compared with what StubServer
 * computes for the student. Screens that need extras are opened directly with a bundle. The last
 * test stops the server and checks every screen for an empty list and an IO Exception toast.
 */
package id.ac.bellevia.mobile;

import static org.junit.Assert.assertEquals;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;

import stubs.StubServer;

/** Grades, grade points and course lists. */
public class GradesTest extends ScreenTest {

	@Test
	public void gradesOfAYearAndSemester() throws Exception {
		TahunAjar years = (TahunAjar) click(login("1111500001", "rahasia"), R.id.nilai);
		// ta.php returns the student's distinct years sorted as strings, so row 0 is the earliest
		// year, 2011/2012.
		assertEquals(2, years.getListAdapter().getCount());
		assertEquals("2011/2012", row(years, 0));
		Semester semesters = (Semester) pick(years, 0);
		Nilai grades = (Nilai) pick(semesters, 0);
		assertEquals("Semester : Gasal Tahun Ajar 2011/2012", text(grades.findViewById(R.id.selection)));
		assertEquals(2, grades.getListAdapter().getCount());
		// The row joins the item's non-empty text views with " | " in layout order, so reordering
		// the row layout changes this string.
		assertEquals("Algoritma dan Pemrograman | ABSEN : 14 TUGAS : 80 | UTS : 75 UAS : 85 | A", row(grades, 0));
	}

	@Test
	public void gradesWithoutTheGradeColumn() throws Exception {
		login("1111500001", "rahasia");
		Bundle extras = new Bundle();
		extras.putString("tahun", "20112012");
		extras.putString("semester", "O");
		extras.putString("semesterleng", "Gasal");
		Nilai_kesel grades = open(Nilai_kesel.class, new Intent().putExtras(extras));
		// Nilai_kesel shows the same semester without a grade column; row 1 is that semester's
		// second grade record.
		assertEquals("Matematika Diskrit | Absen : 9 | Tugas 50 | UTS : 40 | UAS : 35", row(grades, 1));
	}

	@Test
	public void gradePointsPerSemester() throws Exception {
		Ip points = (Ip) click(login("1111500001", "rahasia"), R.id.ip);
		// The header is expected to match the IP that Login stored for this student, 2.81.
		assertEquals("IPK : 2.81", text(points.findViewById(R.id.ipt)));
		// There is one row per year and semester with grades, with Gasal ordered before Genap
		// within a year.
		assertEquals(3, points.getListAdapter().getCount());
		// IPS counts only that semester's grades, while IPK counts it with every earlier one, so
		// 2.45 is the cumulative value.
		assertEquals("Semester Genap Tahun Ajar 2011/2012 | IPS : 2.50 | IPK : 2.45", row(points, 1));
	}

	@Test
	public void coursesPassedAndNotPassedPerType() throws Exception {
		MatkulTeori types = (MatkulTeori) click(login("1111500001", "rahasia"), R.id.matakuliah);
		// "3 / 8 SKS" is the passed SKS over all SKS of the type, and "2" is the number of courses
		// of that type not yet passed.
		assertEquals("Tipe Mata Kuliah Pilihan | Jumlah Lulus 3 / 8 SKS | Belum Lulus 2", row(types, 1));
		Status status = (Status) pick(types, 0);
		// Position 0 of Status lists passed courses and position 1 lists courses not yet passed; a
		// course counts as passed with any grade but E.
		DetilMatkulTeori passed = (DetilMatkulTeori) pick(status, 0);
		assertEquals(4, passed.getListAdapter().getCount());
		assertEquals("Matematika Diskrit | Kode : TI104 | 2 SKS", row(passed, 3));
		DetilMatkulTeori notPassed = (DetilMatkulTeori) pick(status, 1);
		assertEquals(1, notPassed.getListAdapter().getCount());
		assertEquals("Sistem Operasi | Kode : TI105 | 3 SKS", row(notPassed, 0));
	}

	@Test
	public void aStudentWithoutGradesSeesEmptyLists() throws Exception {
		// This student can log in but has no grades, so each list is expected to be empty and to
		// show empty_content.
		MenuUtama home = login("1111500003", "baru");
		TahunAjar years = (TahunAjar) click(home, R.id.nilai);
		Ip points = (Ip) click(home, R.id.ip);
		Status status = (Status) pick((MatkulTeori) click(home, R.id.matakuliah), 0);
		DetilMatkulTeori passed = (DetilMatkulTeori) pick(status, 0);
		for (ListActivity list : new ListActivity[] { years, points, passed }) {
			assertEquals(0, list.getListAdapter().getCount());
			assertEquals(View.VISIBLE, list.findViewById(R.id.empty_content).getVisibility());
		}
	}

	@Test
	public void gradeScreensSayWhenTheServiceIsDown() throws Exception {
		MenuUtama home = login("1111500001", "rahasia");
		Bundle extras = new Bundle();
		extras.putString("tahun", "20112012");
		extras.putString("semester", "O");
		extras.putString("semesterleng", "Gasal");
		extras.putString("tipe", "W");
		// The server stops only after login, so login still works. unreachable resets the toast
		// after each check, so a later screen cannot pass on an earlier toast.
		StubServer.stop();
		try {
			unreachable((TahunAjar) click(home, R.id.nilai));
			unreachable(open(Nilai.class, new Intent().putExtras(extras)));
			unreachable(open(Nilai_kesel.class, new Intent().putExtras(extras)));
			unreachable((Ip) click(home, R.id.ip));
			unreachable((MatkulTeori) click(home, R.id.matakuliah));
			unreachable(open(DetilMatkulTeori.class, new Intent().putExtras(extras)));
		} finally {
			StubServer.start();
		}
	}
}
