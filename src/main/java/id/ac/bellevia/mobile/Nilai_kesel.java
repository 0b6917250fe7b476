/*
 * Shows a student's grade list for one semester and academic year, with three text lines per row
 * and no grade column. onCreate gathers the NIM, semester and year, starts getOrders on a
 * background thread and shows a progress dialog. getOrders parses the server's XML into OrderNilai
 * rows, stores any error text in pesan and posts returnRes. returnRes fills the adapter, dismisses
 * the dialog and toasts any error. dialok shows a cancelable dialog with a title and body text.
 */
package id.ac.bellevia.mobile;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

public class Nilai_kesel extends ListActivity {
    private ProgressDialog m_ProgressDialog = null;    
    /**
     * getOrders swaps in a new list, so the adapter's list, made in onCreate, is filled only by
     * returnRes.
     */
    private ArrayList<OrderNilai> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;
    
    private String username, alamat, semester, tahun, semesterleng;
    private String [] nama, kel, abs, tgs, uts, uas;
    
    private TextView selection;
    // Set by a failed fetch on the background thread, shown by returnRes on the UI thread.
    private String pesan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_orders = new ArrayList<OrderNilai>();
        setContentView(R.layout.list_view);
        Bundle extras = getIntent().getExtras();
        // A missing NIM falls back to the default string, which is then sent as n.
        username=PreferenceConnector.readString(Nilai_kesel.this, "NIM", "0000000000");
        semester = extras.getString("semester");   
        semesterleng = extras.getString("semesterleng"); 
        tahun = extras.getString("tahun");
                
        TextView empty= (TextView) findViewById(R.id.empty_content);
        getListView().setEmptyView(empty);
        
        selection=(TextView)findViewById(R.id.selection);
        // tahun needs eight or more characters: "20232024" is displayed as 2023/2024, and shorter
        // input throws StringIndexOutOfBoundsException.
        selection.setText("Semester : "+semesterleng+ " Tahun Ajar "+tahun.substring(0, 4)+"/"+tahun.substring(4, 8));
     
        this.m_adapter = new OrderAdapter(this, R.layout.row, m_orders);
        setListAdapter(this.m_adapter);
        
        // With tahun "20232024" the request ends in nilai.php?n=<NIM>&ta=20232024&smt=<semester>.
        alamat = getString(R.string.server)+"nilai.php?n="+username+"&ta="+tahun+"&smt="+semester;

        viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };
        Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        // returnRes is posted from the background thread, so it runs only after onCreate has
        // returned and the dialog exists.
        m_ProgressDialog = ProgressDialog.show(Nilai_kesel.this,    
              "Harap Menunggu...", "Pengambilan data ...", true);
    }
    
    public void dialok(String judul, String isi) {
        final Dialog dialog = new Dialog(this);
        // The about layout must contain a labout TextView, or the setText call below throws
        // NullPointerException.
        dialog.setContentView(R.layout.about);
        dialog.setTitle(judul);
        // Lets the back key close the dialog.
        dialog.setCancelable(true);

        // set up text   
        final TextView terms = (TextView) dialog.findViewById(R.id.labout);
        terms.setText(isi);

        dialog.show();
    }
    
    private Runnable returnRes = new Runnable() {
        public void run() {
            if(m_orders != null && m_orders.size() > 0){
                m_adapter.notifyDataSetChanged();
                // Each add appends to the adapter's own list and refreshes the view.
                for(int i=0;i<m_orders.size();i++)
                m_adapter.add(m_orders.get(i));
            }
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
            // No toast follows a ParserConfigurationException or an exception caught by the outer
            // catch, because pesan stays null.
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
    				// Any DOCTYPE in the response makes parse throw SAXException, which is
    				// reported through pesan.
    				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    			} catch (ParserConfigurationException e) {
    				// parser does not support the feature; continue with its defaults
    			}
    			DocumentBuilder db = dbf.newDocumentBuilder();
    			     		 	 
    			Document doc = db.parse(new InputSource(url.openStream()));			
    			// Merges adjacent text nodes so the first child of each field element carries the
    			// full value.
    			doc.getDocumentElement().normalize();
    			 
    			NodeList nodeList = doc.getElementsByTagName("data");
    			nama = new String[nodeList.getLength()];
    			kel = new String[nodeList.getLength()];
    			abs = new String[nodeList.getLength()];
    			tgs = new String[nodeList.getLength()];
    			uts = new String[nodeList.getLength()];
    			uas = new String[nodeList.getLength()];
    			
    			for (int i = 0; i < nodeList.getLength(); i++)
    			{
    				Node node = nodeList.item(i);
    				Element el = (Element) node;
    		 
    				nama[i] = el.getElementsByTagName("nama").item(0).getChildNodes().item(0).getNodeValue();
    				kel[i] = el.getElementsByTagName("kel").item(0).getChildNodes().item(0).getNodeValue();
    				abs[i] = el.getElementsByTagName("abs").item(0).getChildNodes().item(0).getNodeValue();
    				tgs[i] = el.getElementsByTagName("tgs").item(0).getChildNodes().item(0).getNodeValue();
    				// The mid and fin tags feed uts and uas.
    				uts[i] = el.getElementsByTagName("mid").item(0).getChildNodes().item(0).getNodeValue();
    				uas[i] = el.getElementsByTagName("fin").item(0).getChildNodes().item(0).getNodeValue();
    				OrderNilai oo = new OrderNilai();
                        oo.setOrderTop(nama[i]);
                        // For example, abs "2" and tgs "80" give "Absen : 2 | Tugas 80".
                        oo.setOrderMid("Absen : "+abs[i]+" | Tugas "+tgs[i]);
                        oo.setOrderBottom("UTS : "+uts[i]+" | UAS : "+uas[i]);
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
     * Inflates R.layout.row and fills its three text views; the samping value is never read here.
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
                // Inflates only when no recycled row is supplied.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                OrderNilai o = items.get(position);
                if (o != null) {
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                        TextView mt = (TextView) v.findViewById(R.id.middletext);
                        if (tt != null) {
                              tt.setText(o.getOrderTop());                           
                        }
                        if(mt != null){
                              mt.setText(o.getOrderMid());
                        }
                        if(bt != null){
                              bt.setText(o.getOrderBottom());
                        }
                }
                return v;
        }
    }
}
