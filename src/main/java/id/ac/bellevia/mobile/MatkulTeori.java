/*
 * Fetches a per-student XML summary from the server on a background thread, turns each data
 * element into a three-line list row, and opens Status for the course type of a tapped row.
 * onCreate builds the empty list and adapter, starts a thread running getOrders, and shows a
 * progress dialog. getOrders fills m_orders and the parallel matkultipe, jum, lum and sks arrays,
 * then posts returnRes, which copies the rows into the adapter and dismisses the dialog on the UI
 * thread. The options menu leads to the main menu, logout or About.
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

public class MatkulTeori extends ListActivity {
	private TextView selection;
    private ProgressDialog m_ProgressDialog = null; 
    private ArrayList<OrderNilai> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;
    private String username,alamat;
    /**
     * Parallel arrays filled by getOrders with one slot per data element, so index i matches list
     * position i for onListItemClick.
     */
    private String[] matkultipe,jum,lum,sks;
    // Set by a failed fetch on the background thread, shown by returnRes on the UI thread.
    private String pesan;
    @Override
    public void onCreate(Bundle icicle) {
            super.onCreate(icicle);
      		m_orders = new ArrayList<OrderNilai>();
      		setContentView(R.layout.list_view);
      		TextView idEmpty = (TextView)findViewById(R.id.empty_content);
    	    // The empty_content view shows whenever the adapter has no rows, which is the state
    	    // until returnRes adds some.
    	    getListView().setEmptyView(idEmpty);
            selection = (TextView) findViewById(R.id.selection);
            selection.setText("Pilih Matakuliah : ");
            // The adapter keeps this first list, while getOrders later points m_orders at a new
            // list, so rows reach the screen only through returnRes calling add.
            this.m_adapter = new OrderAdapter(this, R.layout.row_ta, m_orders);
    	    setListAdapter(this.m_adapter);
    	    // The NIM preference falls back to "kosong" when unset, and whatever is read goes into
    	    // the query string as it is.
    	    username = PreferenceConnector.readString(MatkulTeori.this, "NIM", "kosong");   		
    	    alamat = getString(R.string.server)+"jummatkulteori.php?n="+username;
    	    viewOrders = new Runnable(){
                public void run() {
                    getOrders();
                }
            };
            // Network and parsing run off the UI thread so onCreate returns at once.
            Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
            thread.start();
            // The dialog is assigned after the thread starts, yet returnRes cannot find it unset,
            // because runOnUiThread queues returnRes behind onCreate on the UI thread.
            m_ProgressDialog = ProgressDialog.show(MatkulTeori.this,    
                    "Harap Menunggu...", "Pengambilan data ...", true);

    }
    /**
     * Posted by getOrders whether the fetch succeeded or failed, so the progress dialog is
     * dismissed in both cases.
     */
    private Runnable returnRes = new Runnable() {
         public void run() {
                 if(m_orders != null && m_orders.size() > 0){
                         m_adapter.notifyDataSetChanged();
                         // Each add appends to the adapter's own list and refreshes it; with three
                         // data elements three rows are added, even though the notify above ran
                         // before them.
                         for(int i=0;i<m_orders.size();i++)
                         m_adapter.add(m_orders.get(i));
                 }
                 m_ProgressDialog.dismiss();
                 m_adapter.notifyDataSetChanged();
                 // pesan is set only by the IO, client protocol and SAX failures, so a successful
                 // load or a parser configuration failure shows no toast.
                 if(pesan != null)
                         Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
         }
    };
	private void getOrders() {
		 try {
			 // A fresh list per call keeps rows from an earlier run out of this result.
			 m_orders = new ArrayList<OrderNilai>();
			 try {
				 URL url = new URL(alamat);
				 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				 try {
					 // With this feature set, the parser rejects any document that contains a
					 // DOCTYPE declaration.
					 dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				 } catch (ParserConfigurationException e) {
					 // parser does not support this feature
				 }
				 DocumentBuilder db = dbf.newDocumentBuilder();
				 Document doc = db.parse(new InputSource(url.openStream()));
				 // Merges adjacent text nodes so each field's first child holds its whole text.
				 doc.getDocumentElement().normalize();
				 NodeList nodeList = doc.getElementsByTagName("data");
				 matkultipe = new String[nodeList.getLength()];
				 jum = new String[nodeList.getLength()];
				 lum = new String[nodeList.getLength()];
				 sks = new String[nodeList.getLength()];
				 // Each data element yields one row built from the first text child of its tipe,
				 // sudah, belum and sks elements; a missing child makes item(0) null, and the
				 // resulting exception goes to the outer handler, keeping the rows added so far.
				 for (int i = 0; i < nodeList.getLength(); i++) {
					 Node node = nodeList.item(i);
					 Element el = (Element) node;
					 matkultipe[i] = el.getElementsByTagName("tipe").item(0).getChildNodes().item(0).getNodeValue();
					 jum[i] = el.getElementsByTagName("sudah").item(0).getChildNodes().item(0).getNodeValue();
					 lum[i] = el.getElementsByTagName("belum").item(0).getChildNodes().item(0).getNodeValue();
					 sks[i] = el.getElementsByTagName("sks").item(0).getChildNodes().item(0).getNodeValue();
					 
					 final OrderNilai a = new OrderNilai();
					 a.setOrderTop("Tipe Mata Kuliah "+matkultipe[i]);
					 // For example, sudah "20" and sks "110" give the middle line "Jumlah Lulus 20
					 // / 110 SKS".
					 a.setOrderMid("Jumlah Lulus "+jum[i]+" / "+sks[i]+" SKS");
					 a.setOrderBottom("Belum Lulus "+lum[i]);
					 m_orders.add(a);
				 }
			} catch (ClientProtocolException e) {
				pesan = "Client Protocol Exception : "+e.getMessage();
				e.printStackTrace();
			} catch (IOException e) {
				pesan = "IO Exception : "+e.getMessage();
				e.printStackTrace();
			} catch (SAXException e) {
				pesan = "SAX Exception : "+e.getMessage();
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
	         
	         Log.i("ARRAY", ""+m_orders.size());
   } catch (Exception e) {
   	// Reached by runtime failures such as a missing field; pesan stays unset on this path, so the
   	// user sees no toast.
   	Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
   }
        // Outside both try blocks, so the UI update is posted after success and failure alike.
        runOnUiThread(returnRes);
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		bundle.putString("username", username);
		// Only the first character of the row's type text is passed on; for example, a type of
		// "AB" sends "A".
		bundle.putString("tipe", matkultipe[position].substring(0, 1));
    	Intent newIntent = new Intent(getApplicationContext(), Status.class);
    	newIntent.putExtras(bundle);
    	startActivityForResult(newIntent, 0);
	}	
	/**
	 * Renders each OrderNilai into the toptext, middletext and bottomtext views of the row_arrow
	 * layout.
	 */
	private class OrderAdapter extends ArrayAdapter<OrderNilai> {

        private ArrayList<OrderNilai> items;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<OrderNilai> items) {
                // The layout id given to super is used only by ArrayAdapter's default getView,
                // which is overridden here, so rows are drawn from row_arrow.
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // A recycled row is reused as it is, and a new one is inflated only when the list
                // offers none.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_arrow, null);
                }
                OrderNilai o = items.get(position);
                if (o != null) {
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        TextView mt = (TextView) v.findViewById(R.id.middletext);
                        TextView bt = (TextView) v.findViewById(R.id.bottomtext);
                        // Each view is null-checked, so a row layout lacking one of the three text
                        // views still renders the others.
                        if (tt != null) {
                              tt.setText(o.getOrderTop());                            }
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
	
	//MENU PROGRAM
	 public void CreateMenu(Menu menu)
	    {
		 // Ids 0, 1 and 2 are the cases MenuChoice switches on; any other id makes it return
		 // false.
		 menu.setQwertyMode(true);
		 menu.add(0, 0, 0, "Menu Utama").setAlphabeticShortcut('a');
		  menu.add(0, 1, 1, "Log Out").setAlphabeticShortcut('b');			 
	      menu.add(0, 2, 2, "About").setAlphabeticShortcut('c');
	    }
	    
	    public boolean MenuChoice(MenuItem item)
	    {
	    	Intent i; 
			switch (item.getItemId())
	        {
			case 0 : 
						i = new Intent(this, MenuUtama.class);
						startActivity(i);
						finish();
						return true;							
			case 1: 
						// Removing NIM makes later login checks read "kosong"; Login then opens
						// with CLEAR_TOP and this screen finishes.
						PreferenceConnector.getEditor(this).remove("NIM").commit();
						i = new Intent(this, Login.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
		    			super.finish();
		    			return true;		
	    	case 2 :   	i = new Intent(this, About.class);
	                    startActivity(i);
	                    return true;
	        }
	        return false;
	    }
	    @Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			super.onCreateOptionsMenu(menu);
			CreateMenu(menu);
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			return MenuChoice(item);
		}
}
