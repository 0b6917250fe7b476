/*
 * Loads the user's academic years from ta.php on a background thread and lists them; picking one
 * opens Semester. onCreate installs an empty OrderAdapter, starts the thread that runs getOrders,
 * and shows a progress dialog. getOrders fills academicYears and a fresh m_orders list, then posts
 * returnRes, which copies the entries into the adapter, closes the dialog and shows any error
 * text. academicYears and the adapter rows share indexes, and the click handler relies on this.
 */
package id.ac.bellevia.mobile;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TahunAjar extends ListActivity {
	/**
	 * Written by the background thread and read on item clicks; index i holds the year shown in
	 * row i.
	 */
	private String[] academicYears;
	private OrderAdapter m_adapter;
	private Runnable viewOrders;
	private TextView selection;
	/**
	 * The adapter keeps the list passed to it in onCreate, and getOrders later points this field
	 * at a new list, so fetched rows reach the screen only through m_adapter.add in returnRes.
	 */
	private ArrayList<OrderNilai> m_orders = null;
	private ProgressDialog m_ProgressDialog = null;
	private String tipe;
	private String alamat;
	private String username;
	// Set by a failed fetch on the background thread, shown by returnRes on the UI thread.
	private String pesan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		username = PreferenceConnector.readString(TahunAjar.this, "NIM",
				"kosong");
		m_orders = new ArrayList<OrderNilai>();

		setContentView(R.layout.list_view);
		TextView idEmpty = (TextView) findViewById(R.id.empty_content);
		this.getListView().setEmptyView(idEmpty);

		selection = (TextView) findViewById(R.id.selection);
		selection.setText("Pilih Salah Satu: ");

		this.m_adapter = new OrderAdapter(TahunAjar.this, R.layout.row_ta,
				m_orders);
		setListAdapter(this.m_adapter);
		Bundle bundle = this.getIntent().getExtras();
		tipe = bundle.getString("tipe");
		alamat = getString(R.string.server) + "ta.php?n=" + username;

		viewOrders = new Runnable() {

			@Override
			public void run() {
				getOrders();
			}
		};
		// returnRes is posted to the UI thread's queue and cannot run before onCreate returns, so
		// m_ProgressDialog is already assigned when it is dismissed, even if the fetch finishes
		// first.
		Thread thread = new Thread(null, viewOrders, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(TahunAjar.this,
				"Harap Menunggu...", "Pengambilan data ...", true);
	}

	private void getOrders() {
		try {
			m_orders = new ArrayList<OrderNilai>();

			try {
				// Create a URL we want to load some xml-data from.
				URL url = new URL(alamat);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();

				// Parse the XML document from the stream.
				Document dom = db.parse(new InputSource(url
						.openStream()));

				dom.getDocumentElement().normalize();

				NodeList itemLst = dom.getElementsByTagName("data");

				academicYears = new String[itemLst.getLength()];
				for (int i = 0; i < itemLst.getLength(); i++) {
					Node item = itemLst.item(i);

					Element el = (Element) item;
					academicYears[i] = el.getElementsByTagName("tahun").item(0)
							.getChildNodes().item(0).getNodeValue();
					OrderNilai order = new OrderNilai();
					order.setOrderTop(academicYears[i]);
					m_orders.add(order);
				}
			} catch (ClientProtocolException e) {
				// Caught ahead of IOException because it is a subclass of it.
				pesan = "Client Protocol Exception : " + e.getMessage();
				e.printStackTrace();
			} catch (IOException e) {
				pesan = "IO Exception : " + e.getMessage();
				e.printStackTrace();
			} catch (SAXException e) {
				pesan = "SAX Exception : " + e.getMessage();
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				// This failure leaves pesan null, so it is only logged and no toast appears.
				e.printStackTrace();
			}
			Log.i("ARRAY", "" + m_orders.size());
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
		}
		// Reached after every caught exception too, so the dialog is always dismissed once
		// getOrders ends normally or through a caught exception.
		runOnUiThread(returnRes);
	}

	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {
			// After a failure the list is empty and nothing is added. Rows are appended in fetch
			// order to an adapter that started empty, so row i matches academicYears[i].
			if (m_orders != null && m_orders.size() > 0) {
				m_adapter.notifyDataSetChanged();
				for (int i = 0; i < m_orders.size(); i++)
					m_adapter.add(m_orders.get(i));
			}
			m_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();
			if (pesan != null)
				Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		// Every slash is removed from the year, so "ab/cd" is passed on as "abcd".
		bundle.putString("tahun", academicYears[position]
				.replace("/", ""));
		bundle.putString("username", username);
		bundle.putString("tipe", tipe);

		Intent newIntent = new Intent(getApplicationContext(), Semester.class);
		newIntent.putExtras(bundle);
		startActivityForResult(newIntent,0);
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
			// Log Out clears "NIM" and starts Login with CLEAR_TOP, which drops activities above
			// an existing Login in the task, then closes this one.
			PreferenceConnector.getEditor(TahunAjar.this).remove("NIM").commit();
			i = new Intent(TahunAjar.this, Login.class);
			// Closing all the Activities
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			TahunAjar.super.finish();
			return true;

		case 2:
			i = new Intent(this, About.class);
			startActivity(i);
			return true;
		}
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

	// member class
	private class OrderAdapter extends ArrayAdapter<OrderNilai> {

		private ArrayList<OrderNilai> items;

		public OrderAdapter(Context context, int textViewResourceId,
				ArrayList<OrderNilai> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A row view handed back by the ListView is reused, and a new one is inflated from
			// row_ta only when there is none.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_ta, null);
			}
			// items is the same list that ArrayAdapter.add appends to, so position indexes the
			// rows added in returnRes.
			OrderNilai o = items.get(position);

			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				if (tt != null) {
					tt.setText(o.getOrderTop());
				}

			}
			return v;
		}
	}
}
