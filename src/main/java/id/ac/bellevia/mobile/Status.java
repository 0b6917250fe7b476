/*
 * Shows a two-entry list and opens DetilMatkulTeori with the chosen entry turned into a "status"
 * extra. It passes on the "tipe" extra it was started with and the "NIM" preference as "username",
 * which falls back to "kosong" when none is stored.
 */
package id.ac.bellevia.mobile;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Status extends ListActivity {
	String[] listItems = { "Lulus", "Belum Lulus" };
	String tipe;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view_sem);
		isilistview();

		Bundle bundle = this.getIntent().getExtras();
		username = PreferenceConnector.readString(Status.this, "NIM", "kosong");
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
		
		Bundle bundle = new Bundle();
		bundle.putString("username", username);
		bundle.putString("tipe", tipe);

		// Reference comparison works because getItem returns these very literals; "Lulus" sends an
		// empty status and "Belum Lulus" sends "not".
		if (keyword == "Lulus") {
			bundle.putString("status", "");
		} else if (keyword == "Belum Lulus") {
			bundle.putString("status", "not");
		} 
		
		Intent i;
		i = new Intent(this,DetilMatkulTeori.class);
		
		i.putExtras(bundle);
		startActivity(i);
	}

}
