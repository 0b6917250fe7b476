/*
 * Lets the user choose a semester and an academic year and saves both to preferences. onCreate
 * builds the ta.php address from the stored "NIM" and loads the year list synchronously through
 * getOrders. It then fills two spinners and restores their last selection from the "X" and "O"
 * preferences. Saving writes the year's first four characters, its index and the semester word,
 * then returns to MenuUtama.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;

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

public class SettingConf extends Activity{
	
	/**
	 * The saved semester is items[i] for spinner index i, and onCreate restores index 0 only for
	 * "Gasal", so that word must stay first.
	 */
	String items[] = { "Gasal", "Genap" };
	// Stays empty when ta.php cannot be read, so the screen opens with no year to choose.
	private String[] academicYears = {};
	String username;
	String alamat;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bukajadwal);
		
		
		// "kosong" is the fallback when no NIM is stored, and it goes into the query string as is.
		username = PreferenceConnector.readString(SettingConf.this, "NIM","kosong");
		alamat=getString(R.string.server)+"ta.php?n="+username;
		// getOrders must run before the year adapter below is built, because that adapter is given
		// whatever array academicYears holds at that moment.
		getOrders();
		
		final Spinner spinner = (Spinner) findViewById(R.id.semester);
		final Spinner tahun = (Spinner) findViewById(R.id.tahun);
		Button simpan = (Button) findViewById(R.id.simpan);
				
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,items);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		
		ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, academicYears);
	    spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    tahun.setAdapter(spinnerArrayAdapter2);
	    
	    // The stored index "X" defaults to "0", which selects the first year when nothing has been
	    // saved yet.
	    int y = Integer.parseInt(PreferenceConnector.readString(SettingConf.this,"X","0"));
	    tahun.setSelection(y, true);
	    
	    String s =PreferenceConnector.readString(SettingConf.this, "O","");
	    // Any stored value other than "Gasal", including the empty default, selects index 1, so a
	    // first visit shows "Genap".
	    if(s.equals("Gasal")){
	    	spinner.setSelection(0, true);
	    }else{
	    	spinner.setSelection(1, true);	
	    }
		
	    simpan.setOnClickListener(new View.OnClickListener() {
	    @Override
		public void onClick(View view) { 
			
			int i = spinner.getSelectedItemPosition();
			
			int x = tahun.getSelectedItemPosition();
			// With no years loaded the spinner has no selection, so the click returns without
			// writing anything.
			if (x == Spinner.INVALID_POSITION) {
				return;
			}
		
			// substring(0, 4) needs a year string of at least four characters; the index goes
			// under "X" so onCreate can restore the same row next time.
			PreferenceConnector.writeString(SettingConf.this, "2010", academicYears[x].substring(0, 4));
			PreferenceConnector.writeString(SettingConf.this, "X", String.valueOf(x));
			PreferenceConnector.writeString(SettingConf.this, "O", items[i]);
			
			displayToast("Success");
			Intent intent = new Intent(SettingConf.this, MenuUtama.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}  	
	});
	}
	void displayToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Reads the XML at alamat and replaces academicYears with the text of the first "tahun"
	 * element inside each "data" element, in document order. It runs on the calling thread, which
	 * here is the UI thread during onCreate. A failure before the new array is assigned leaves the
	 * previous array in place.
	 */
	private void getOrders() {
	    try {
	            // Create a URL we want to load some xml-data from.
	            URL url = new URL(alamat);

	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            DocumentBuilder db = dbf.newDocumentBuilder();

	            // Parse the XML document from the stream.
	            Document dom = db.parse(new InputSource(url.openStream()));

	            dom.getDocumentElement().normalize();

	            NodeList itemLst = dom.getElementsByTagName("data");

	            academicYears = new String[itemLst.getLength()];
	            for (int i = 0; i < itemLst.getLength(); i++) {
	                    Node item = itemLst.item(i);

	                    Element el = (Element) item;
	                    // Each "data" element needs a "tahun" child with at least one child node;
	                    // the value of that first child node is taken as the year text.
	                    academicYears[i] = el.getElementsByTagName("tahun").item(0).getChildNodes().item(0).getNodeValue();
	                    }
	        }
	        catch (ClientProtocolException e)
	        {
	                // ClientProtocolException is a subclass of IOException, so it has to be caught
	                // before the IOException clause below.
	                Toast.makeText(getApplicationContext(), "Client Protocol Exception : "+ e.getMessage(), Toast.LENGTH_LONG).show();
	                e.printStackTrace();
	        }
	        catch (IOException e)
	        {
	                Toast.makeText(getApplicationContext(), "IO Exception : "+ e.getMessage(), Toast.LENGTH_LONG).show();
	                e.printStackTrace();
	        }
	        catch (SAXException e)
	        {
	                // SAX and parser-configuration failures only print a stack trace, with no
	                // toast.
	                e.printStackTrace();
	        }
	        catch (ParserConfigurationException e)
	        {
	                e.printStackTrace();
	        }
	    catch (Exception e) {
	        Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
	    }
	 
	}

	
}
