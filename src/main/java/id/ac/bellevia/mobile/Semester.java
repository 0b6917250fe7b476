/*
 * Shows a fixed two-entry semester list and forwards the choice to the next screen. onCreate fills
 * the list from listItems and keeps the "tahun" and "tipe" extras it was started with. A click
 * copies both extras into a new Bundle, adds a one-letter semester code and its full word, and
 * opens Nilai or Jadwal depending on what tipe contains.
 */
package id.ac.bellevia.mobile;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Semester extends ListActivity {
    
	private String tahun;
	String tipe;
	/**
	 * The click handler compares against these same literals by reference, so the labels here and
	 * in onListItemClick must stay identical strings.
	 */
	String[] listItems = { "Semester Gasal", "Semester Genap" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view_sem);
		isilistview();

		Bundle bundle = this.getIntent().getExtras();
		tahun = bundle.getString("tahun");
		tipe = bundle.getString("tipe");

	}

	public void isilistview() {
		// fill up the list
		this.setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.label, listItems));

		// add the stock TextView to the ListView
		TextView emptyId = (TextView) findViewById(R.id.empty_content);
		this.getListView().setEmptyView(emptyId);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Object o = this.getListAdapter().getItem(position);
		String keyword = o.toString();
		Intent i = null;
		Bundle bundle = new Bundle();
		bundle.putString("tahun", tahun);
		bundle.putString("tipe", tipe);

		// getItem returns the array element itself, which is the same interned literal, so ==
		// matches; "Semester Gasal" adds code "O" and "Semester Genap" adds code "E".
		if (keyword == "Semester Gasal") {
			bundle.putString("semester", "O");
			bundle.putString("semesterleng", "Gasal");
		} else if (keyword == "Semester Genap") {
			bundle.putString("semester", "E");
			bundle.putString("semesterleng", "Genap");
		}

		// A tipe containing both words opens Nilai, because "nilai" is tested first.
		if (tipe.contains("nilai")) {
			i = new Intent(this, Nilai.class);
		} else if (tipe.contains("jadwal")) {
			i = new Intent(this, Jadwal.class);
		}
		
		i.putExtras(bundle);
		startActivity(i);
	}

	public void CreateMenu(Menu menu) {
		menu.setQwertyMode(true);
		// Choice 1
		MenuItem mnu1 = menu.add(0, 0, 0, "Menu Utama");
		mnu1.setAlphabeticShortcut('a');

		// Choice 2
		MenuItem mnu2 = menu.add(0, 1, 1, "Log Out");
		mnu2.setAlphabeticShortcut('b');

		// Choice 3
		MenuItem mnu3 = menu.add(0, 2, 2, "About");
		mnu3.setAlphabeticShortcut('c');

	}

	public boolean MenuChoice(MenuItem item) {

		Intent i;
		switch (item.getItemId()) {
		case 0:
			i = new Intent(this, MenuUtama.class);
			startActivity(i);
			this.finish();
			return true;

		case 1:
			// Log Out removes the stored "NIM" and starts Login with CLEAR_TOP, which drops
			// activities above an existing Login in the task.
			PreferenceConnector.getEditor(Semester.this).remove("NIM").commit();
			i = new Intent(Semester.this, Login.class);
			// Closing all the Activities
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			Semester.super.finish();
			return true;

		case 2:
			i = new Intent(this, About.class);
			startActivity(i);
			return true;
		}
		// Ids other than 0, 1 and 2 return false so the framework can handle them.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		CreateMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuChoice(item);
	}
}
