/*
 * Checks a NIM and password against the server's login.php and, when the server answers with a
 * data element, stores the user's details and opens MenuUtama. The click handler validates the
 * fields, then getOrders builds an encoded request, parses the XML reply, and either shows an
 * error toast or writes NIM, NAMA and IP and finishes this screen. The request and parsing run
 * inside the click handler.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Launcher screen. A NIM and password that the server knows are stored as NIM, NAMA and IP, which
 * every other screen reads, and the home screen opens.
 */
public class Login extends Activity {
	/**
	 * The two input fields, read on each login click.
	 */
	EditText nim, pass;
	String alamat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		nim = (EditText) findViewById(R.id.et_nim);
		pass = (EditText) findViewById(R.id.et_pass);
		Button login = (Button) findViewById(R.id.btn_login);
		Button exit = (Button) findViewById(R.id.btn_exit);

		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the NIM is trimmed. Spaces in the password are sent as typed.
				String username = nim.getText().toString().trim();
				String password = pass.getText().toString();
				// Empty fields are rejected before any request is made.
				if (username.length() == 0 || password.length() == 0) {
					displayToast("NIM dan Password harus diisi");
					return;
				}
				getOrders(username, password);
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	void displayToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}

	private void getOrders(String username, String password) {
		try {
			// URLEncoder keeps characters such as &, = or spaces in either field from breaking the
			// query string.
			alamat = getString(R.string.server) + "login.php?n=" + URLEncoder.encode(username, "UTF-8")
					+ "&p=" + URLEncoder.encode(password, "UTF-8");
			URL url = new URL(alamat);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// parser does not support the feature; continue with its defaults
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(url.openStream()));
			doc.getDocumentElement().normalize();

			// The server answers one data element when NIM and password match, none otherwise.
			NodeList nodeList = doc.getElementsByTagName("data");
			// Zero data elements means the server rejected the credentials, so the user stays on
			// this screen.
			if (nodeList.getLength() == 0) {
				displayToast("NIM atau Password salah");
				return;
			}
			// Only the first data element is used. NIM is written before nama and ipk are read, so
			// a missing child throws after NIM is already stored.
			Element el = (Element) nodeList.item(0);
			PreferenceConnector.writeString(Login.this, "NIM", username);
			PreferenceConnector.writeString(Login.this, "NAMA", el.getElementsByTagName("nama").item(0).getChildNodes().item(0).getNodeValue());
			PreferenceConnector.writeString(Login.this, "IP", el.getElementsByTagName("ipk").item(0).getChildNodes().item(0).getNodeValue());

			// Finishing after startActivity takes the login screen off the back stack, so Back
			// from MenuUtama does not return here.
			Intent i = new Intent(Login.this, MenuUtama.class);
			startActivity(i);
			finish();
		} catch (IOException e) {
			// Network errors are shown as a toast. Parse errors and missing fields reach only the
			// catch below.
			displayToast("IO Exception : " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			// The failure is logged with no message to the user, who stays on the login screen.
			Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
		}
	}
}
