/*
 * Shows a fixed HTML description of the app in the WebView of the aboutproduk layout: the markup
 * is built as one string and handed to loadData as UTF-8 text/html.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutproduk);

		WebView webView = (WebView) findViewById(R.id.webView1);
		String about = " <p><strong><center>Bellevia Mobile</center></strong></p>" +
				"<p>Portal akademik mahasiswa: nilai per semester, IP dan IPK, mata kuliah lulus " +
				"dan belum lulus, jadwal kuliah, kehadiran dosen, event kampus serta visi dan misi.</p>" +
				"<p>Versi 1.0</p>";
		webView.loadData(about, "text/html", "UTF-8");
	}
}
