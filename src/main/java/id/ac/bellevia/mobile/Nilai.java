/*
 * Shows one student's grades for a chosen semester and academic year. onCreate reads the NIM from
 * preferences and the semester and year from the launching intent, builds the request URL, starts
 * a background thread running getOrders and shows a progress dialog. getOrders downloads and
 * parses the XML into OrderNilai rows and records any error text in pesan. It then posts returnRes
 * to the UI thread, which copies the rows into the adapter, dismisses the dialog and toasts the
 * error. The options menu opens the main menu, logs out or opens About.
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

public class Nilai extends ListActivity {
    private ProgressDialog m_ProgressDialog = null;    
    /**
     * getOrders replaces this with a new list, so after the fetch it is no longer the list object
     * the adapter was built on.
     */
    private ArrayList<OrderNilai> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;
    
    private String username, alamat, semester, tahun, semesterleng;
    /**
     * Per-row field values from the last parse, each sized to the number of data elements.
     */
    private String [] nama, kel, abs, tgs, mid, fin, grade;
    
    private TextView selection;
    // Set by a failed fetch on the background thread, shown by returnRes on the UI thread.
    private String pesan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_orders = new ArrayList<OrderNilai>();
        setContentView(R.layout.list_view);
        Bundle extras = getIntent().getExtras();  
        // When no NIM is stored, the fallback string is what gets sent as n in the request.
        username=PreferenceConnector.readString(Nilai.this, "NIM", "kosong");
        semester = extras.getString("semester");   
        semesterleng = extras.getString("semesterleng"); 
        tahun = extras.getString("tahun");
                
        TextView empty= (TextView) findViewById(R.id.empty_content);
        getListView().setEmptyView(empty);
        
        selection=(TextView)findViewById(R.id.selection);
        // tahun must hold at least eight characters: "20232024" gives "Tahun Ajar 2023/2024", and
        // a shorter value throws StringIndexOutOfBoundsException here.
        selection.setText("Semester : "+semesterleng+ " Tahun Ajar "+tahun.substring(0, 4)+"/"+tahun.substring(4, 8));
     
        // The adapter keeps this list object, so rows reach it only through add in returnRes.
        this.m_adapter = new OrderAdapter(this, R.layout.row, m_orders);
        setListAdapter(this.m_adapter);
        
        // With tahun "20232024" the request ends in nilai.php?n=<NIM>&ta=20232024&smt=<semester>,
        // appended to the server string resource.
        alamat = getString(R.string.server)+"nilai.php?n="+username+"&ta="+tahun+"&smt="+semester;

        viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };
        Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        // Starting the thread before showing the dialog still works: returnRes is posted to the UI
        // thread, which cannot run it until onCreate returns, so m_ProgressDialog is already set
        // when returnRes dismisses it.
        m_ProgressDialog = ProgressDialog.show(Nilai.this,    
              "Please wait...", "Retrieving data ...", true);
    }
        
    /**
     * Posted by getOrders at its end whether the fetch worked or failed, so the dialog is
     * dismissed in both cases.
     */
    private Runnable returnRes = new Runnable() {
        public void run() {
            if(m_orders != null && m_orders.size() > 0){
                m_adapter.notifyDataSetChanged();
                // Rows are copied one by one because m_orders now refers to the list built in
                // getOrders, not the adapter's own list; each add also refreshes the list view.
                for(int i=0;i<m_orders.size();i++)
                m_adapter.add(m_orders.get(i));
            }
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
            // pesan stays null after a ParserConfigurationException or anything caught by the
            // outer catch, so those failures end with no toast.
            if(pesan != null)
                Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
        }
    };
    
    // Loads the grade list from the server on the background thread, then hands it to the UI thread
    private void getOrders() {
        try{
        	m_orders = new ArrayList<OrderNilai>();
        	
            try {
    			URL url = new URL(alamat);
    			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    			try {
    				// With this feature set, a response that contains a DOCTYPE declaration fails
    				// with SAXException, whose message becomes the toast text.
    				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    			} catch (ParserConfigurationException e) {
    				// parser does not support the feature; continue with its defaults
    			}
    			DocumentBuilder db = dbf.newDocumentBuilder();
    			     		 	 
    			Document doc = db.parse(new InputSource(url.openStream()));			
    			// Merges adjacent text nodes so that the first child of each field element holds
    			// that field's whole text.
    			doc.getDocumentElement().normalize();
    			 
    			NodeList nodeList = doc.getElementsByTagName("data");
    			nama = new String[nodeList.getLength()];
    			kel = new String[nodeList.getLength()];
    			abs = new String[nodeList.getLength()];
    			tgs = new String[nodeList.getLength()];
    			mid = new String[nodeList.getLength()];
    			fin = new String[nodeList.getLength()];
    			grade = new String[nodeList.getLength()];
    			
    			for (int i = 0; i < nodeList.getLength(); i++)
    			{
    				Node node = nodeList.item(i);
    				// getElementsByTagName returns only elements, so this cast holds.
    				Element el = (Element) node;
    		 
    				// Each field takes the text of the first matching descendant. A missing tag or
    				// empty element throws NullPointerException, which the outer catch logs, and
    				// rows already added are still shown.
    				nama[i] = el.getElementsByTagName("nama").item(0).getChildNodes().item(0).getNodeValue();
    				kel[i] = el.getElementsByTagName("kel").item(0).getChildNodes().item(0).getNodeValue();
    				abs[i] = el.getElementsByTagName("abs").item(0).getChildNodes().item(0).getNodeValue();
    				tgs[i] = el.getElementsByTagName("tgs").item(0).getChildNodes().item(0).getNodeValue();
    				mid[i] = el.getElementsByTagName("mid").item(0).getChildNodes().item(0).getNodeValue();
    				fin[i] = el.getElementsByTagName("fin").item(0).getChildNodes().item(0).getNodeValue();
    				grade[i] = el.getElementsByTagName("gra").item(0).getChildNodes().item(0).getNodeValue();
    				OrderNilai oo = new OrderNilai();
    				
    				oo.setOrderTop(nama[i]);
                    // For example, abs "2" and tgs "80" give the middle line "ABSEN : 2 TUGAS :
                    // 80".
                    oo.setOrderMid("ABSEN : "+abs[i]+" TUGAS : "+tgs[i]);
                    oo.setOrderBottom("UTS : "+mid[i]+" UAS : "+fin[i]);
                    // The value of the gra tag, shown in the adapter's samping view.
                    oo.setOrderSamping(grade[i]);
                     m_orders.add(oo);
    			}
    				
    		}
    		catch (ClientProtocolException e) 
    		{
    			pesan = "Client Protocol Exception : " + e.getMessage();
    		 	e.printStackTrace();
    		} 
    		catch (IOException e) 
    		{
    			pesan = "IO Exception : " + e.getMessage();
    		 	e.printStackTrace();
    		}
    		catch (SAXException e) {
    			pesan = "SAX Exception : " + e.getMessage();
    			e.printStackTrace();
    		} catch (ParserConfigurationException e) {
    			e.printStackTrace();
    		}	

            Log.i("ARRAY", ""+ m_orders.size());
          } catch (Exception e) { 
            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
         }
         runOnUiThread(returnRes);
    }
    
    /**
     * Builds each row from the row_nilai layout, not from the layout id passed to the constructor.
     */
    private class OrderAdapter extends ArrayAdapter<OrderNilai> {

        private ArrayList<OrderNilai> items;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<OrderNilai> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Reuses a recycled row when the list supplies one and inflates a new row only
                // when convertView is null.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_nilai, null);
                }
                OrderNilai o = items.get(position);
                if (o != null) {
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                        TextView mt = (TextView) v.findViewById(R.id.middletext);
                        TextView st = (TextView) v.findViewById(R.id.samping);
                        // Each view is filled only if the layout contains it, so a layout without
                        // one of these ids still renders.
                        if (tt != null) {
                              tt.setText(o.getOrderTop());                           
                        }
                        if(mt != null){
                              mt.setText(o.getOrderMid());
                        }
                        if(bt != null){
                              bt.setText(o.getOrderBottom());
                        }
                        if(st != null){
                            st.setText(o.getOrderSamping());
                      }
                }
                return v;
        }
    }
    
    /**
     * Item ids 0, 1 and 2 must match the cases in MenuChoice.
     */
    public void CreateMenu(Menu menu){        
        menu.setQwertyMode(true);
        MenuItem mnu1 = menu.add(0, 0, 0, "Menu Utama");
        mnu1.setAlphabeticShortcut('a');
        MenuItem mnu2 = menu.add(0, 1, 1, "Log Out");
        mnu2.setAlphabeticShortcut('b');
        MenuItem mnu3 = menu.add(0, 2, 2, "About");
        mnu3.setAlphabeticShortcut('c');
    }
    
    /**
     * Unknown ids return false, so the framework's default handling applies.
     */
    public boolean MenuChoice(MenuItem item){
        boolean result=false;
        switch (item.getItemId()) {
        case 0:
            Intent ii = new Intent(this,MenuUtama.class);
            startActivity(ii);
            finish();
            result=true;
            break;
        case 1:
            // Clears the stored NIM before returning to Login; CLEAR_TOP removes any activities
            // above an existing Login on the back stack.
            PreferenceConnector.getEditor(Nilai.this).remove("NIM").commit();
            
            Intent i = new Intent(this,Login.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            super.finish();
            result=true;
            break;
        case 2:
            Intent i2 = new Intent(this,About.class);
            startActivity(i2);
            result=true;
            break;
        }
        return result;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        // Returning true lets the menu be displayed.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuChoice(item); 
    }
}
