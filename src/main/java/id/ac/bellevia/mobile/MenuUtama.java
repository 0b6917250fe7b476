/*
 * Home screen that shows the stored name and routes six image buttons to the IP, schedule, grades,
 * course, event and vision screens. NIM, name, month and IP preferences are read once in onCreate.
 * Each button except the vision one rereads NIM on click and sends the user to Login while it is
 * "kosong". The shared field i holds the intent built last. The options menu opens settings, logs
 * out or shows About.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class MenuUtama extends Activity {
	ImageButton ip, jadwal, nilai, matakuliah, event, visimisi;
	String username,xnama,ipk,bulan;
	Intent i;
	String tipe = "", tipe1 = "";
	String tahun = null, semester = null;
	String response = null, response1 = null;
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Read once here; the click handlers reread only NIM, so bulan and ipk keep these values
		// until the activity is created again.
		username = PreferenceConnector.readString(MenuUtama.this,
				"NIM", "kosong");
		xnama = PreferenceConnector.readString(MenuUtama.this,
				"NAMA", "kosong");
		bulan = PreferenceConnector.readString(MenuUtama.this, "BULAN", "kosong");
		ipk = PreferenceConnector.readString(MenuUtama.this,"IP", "kosong");
		ip = (ImageButton) findViewById(R.id.ip);
		jadwal = (ImageButton) findViewById(R.id.jadwal);
		nilai = (ImageButton) findViewById(R.id.nilai);
		matakuliah = (ImageButton) findViewById(R.id.matakuliah);
		event = (ImageButton) findViewById(R.id.event);
		visimisi = (ImageButton) findViewById(R.id.visimisi);
		TextView nama = (TextView) findViewById(R.id.nama);
		nama.setText(xnama);
		
		ip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rereading on each click lets a logout on another screen take effect here.
				username = PreferenceConnector.readString(MenuUtama.this,
						"NIM", "kosong");
				if(username.equals("kosong")){
		   			Intent x = new Intent(MenuUtama.this, Login.class);
	    			startActivity(x);
	    			// Returning ends the handler, so no Ip screen opens behind Login.
	    			return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("username", username);
				bundle.putString("tipe", "ip");
				bundle.putString("ip", ipk);
				i = new Intent(MenuUtama.this, Ip.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});

		jadwal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				username = PreferenceConnector.readString(MenuUtama.this,
						"NIM", "kosong");
				// Because of trim, a stored value padded with spaces, such as " kosong", also
				// counts as logged out in this handler.
				if(username.trim().equals("kosong")){
		   			Intent x = new Intent(MenuUtama.this, Login.class);
	    			startActivity(x);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					bundle.putString("tipe", "jadwal");
					i = new Intent(MenuUtama.this, MenuJadwal.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});

		nilai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				username = PreferenceConnector.readString(MenuUtama.this,
						"NIM", "kosong");
				if(username.equals("kosong")){
		   			Intent x = new Intent(MenuUtama.this, Login.class);
	    			startActivity(x);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					// The tipe "nilai" marks this launch of TahunAjar apart from the "jadwal" one
					// made by MenuJadwal.
					bundle.putString("tipe", "nilai");
					i = new Intent(MenuUtama.this, TahunAjar.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});

		matakuliah.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				username = PreferenceConnector.readString(MenuUtama.this,
						"NIM", "kosong");
				if(username.equals("kosong")){
		   			Intent x = new Intent(MenuUtama.this, Login.class);
	    			startActivity(x);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					// MatkulTeori reads NIM from preferences itself, so it does not take the
					// username from this bundle.
					i = new Intent(MenuUtama.this, MatkulTeori.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});

		event.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				username = PreferenceConnector.readString(MenuUtama.this, "NIM", "kosong");
				if(username.equals("kosong")){
		   			Intent x = new Intent(MenuUtama.this, Login.class);
	    			startActivity(x);
				}else{
					Bundle bundle = new Bundle();
					// Passes the month read in onCreate, which is "kosong" if none was stored.
					bundle.putString("bulan", bulan);
					i = new Intent(MenuUtama.this, Event.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});

		visimisi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// No login check here, so the vision screens open for any user.
				Intent x = new Intent(MenuUtama.this, MenuVisi.class);
	    		startActivity(x);
			}
		});
	}

	/**
	 * Shows a cancelable dialog with the about layout, the given title, and the text in its labout
	 * view.
	 */
	public void dialok(String title, String pesan) {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.about);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.labout);
		text.setText(pesan);
		dialog.show();
	}

	void displayToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();

	}

	// MENU PROGRAM
	public void CreateMenu(Menu menu) {
		menu.setQwertyMode(true);
		menu.add(0, 0, 0, "Setting").setAlphabeticShortcut('a');
		menu.add(0, 1, 1, "Log Out").setAlphabeticShortcut('b');
		menu.add(0, 2, 2, "About").setAlphabeticShortcut('c');
	}

	public boolean MenuChoice(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		case 0:
			// Settings get the same extras as the IP button, taken from the fields as they were
			// last set.
			i = new Intent(this, SettingConf.class);
			Bundle bundle = new Bundle();
			bundle.putString("username", username);
			bundle.putString("tipe", "ip");
			bundle.putString("ip", ipk);
			i.putExtras(bundle);
			startActivity(i);
			return true;
		case 1:
			// Unlike the other screens, this logout sets no CLEAR_TOP flag; it finishes this
			// screen and then starts Login.
			PreferenceConnector.getEditor(this).remove("NIM").commit();
			finish();			
			i = new Intent(this, Login.class);
			startActivity(i);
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

	/**
	 * Same steps as dialok, but with the boxdialog layout and its lbox view.
	 */
	public void about(String judul, String info) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.boxdialog);
		dialog.setTitle(judul);
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.lbox);
		text.setText(info);
		dialog.show();
	}

}
