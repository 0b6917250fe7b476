/*
 * Lists the courses, classes and groups of one semester for the stored NIM, fetched as XML on a
 * background thread. onCreate takes the semester code, the semester label and the year from the
 * Intent, writes the header, builds the request URL, starts a worker running getOrders and shows a
 * progress dialog. getOrders fills a new list of Order from each data element and posts returnRes,
 * which adds the rows, closes the dialog and toasts any IO or XML error.
 */
package id.ac.bellevia.mobile;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Shows one semester's class schedule for the stored NIM, fetched the way Nilai fetches grades.
 */
public class Jadwal extends ListActivity {
    private ProgressDialog m_ProgressDialog = null;
    private ArrayList<Order> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;

    /**
     * semester is the code sent to the server, and semesterleng is the label shown in the header.
     */
    private String username, alamat, semester, tahun, semesterleng, pesan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_orders = new ArrayList<Order>();
        setContentView(R.layout.list_view);
        Bundle extras = getIntent().getExtras();
        // The NIM comes from stored preferences. The other three values must be present as Intent
        // extras.
        username = PreferenceConnector.readString(Jadwal.this, "NIM", "kosong");
        semester = extras.getString("semester");
        semesterleng = extras.getString("semesterleng");
        tahun = extras.getString("tahun");

        TextView empty = (TextView) findViewById(R.id.empty_content);
        getListView().setEmptyView(empty);

        TextView selection = (TextView) findViewById(R.id.selection);
        // tahun must have at least eight characters, or substring throws here in onCreate.
        // Example: "ABCDEFGH" is shown as "ABCD/EFGH".
        selection.setText("Semester : "+semesterleng+ " Tahun Ajar "+tahun.substring(0, 4)+"/"+tahun.substring(4, 8));

        this.m_adapter = new OrderAdapter(this, R.layout.row, m_orders);
        setListAdapter(this.m_adapter);

        // The full tahun string, not the split form, goes into the query along with the semester
        // code, unchanged.
        alamat = getString(R.string.server)+"jadwal.php?n="+username+"&ta="+tahun+"&smt="+semester;

        viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };
        // A single fetch per screen. returnRes dismisses the dialog shown next, and because it is
        // posted to the UI thread it runs only after onCreate returns.
        Thread thread = new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        m_ProgressDialog = ProgressDialog.show(Jadwal.this,
              "Harap Menunggu...", "Pengambilan data ...", true);
    }

    /**
     * Runs on the UI thread after getOrders, on success or failure.
     */
    private Runnable returnRes = new Runnable() {
        public void run() {
            // Copies each fetched row into the list the adapter wraps, since getOrders replaced
            // m_orders. With no rows the empty_content view is shown.
            if(m_orders != null && m_orders.size() > 0){
                m_adapter.notifyDataSetChanged();
                for(int i=0;i<m_orders.size();i++)
                m_adapter.add(m_orders.get(i));
            }
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
            if(pesan != null)
                Toast.makeText(getApplicationContext(), pesan, Toast.LENGTH_LONG).show();
        }
    };

    private void getOrders() {
        try {
            // A new list for each fetch, so rows stop at any element that fails to parse.
            m_orders = new ArrayList<Order>();
            URL url = new URL(alamat);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting DOCTYPE declarations makes a response that contains one fail with a
                // SAXException, reported through pesan.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support the feature; continue with its defaults
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));
            // Merges adjacent text nodes so that the first child of each field carries its full
            // text.
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("data");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element el = (Element) nodeList.item(i);
                Order o = new Order();
                // Each data element needs non-empty matkul, kelas and kelompok children. A missing
                // one raises a NullPointerException that is only logged.
                o.setOrderMatkul(el.getElementsByTagName("matkul").item(0).getChildNodes().item(0).getNodeValue());
                o.setOrderKelas(el.getElementsByTagName("kelas").item(0).getChildNodes().item(0).getNodeValue());
                o.setOrderKelompok(el.getElementsByTagName("kelompok").item(0).getChildNodes().item(0).getNodeValue());
                m_orders.add(o);
            }
        } catch (IOException e) {
            // IO and XML errors are toasted through pesan. All other exceptions go only to the
            // log.
            pesan = "IO Exception : " + e.getMessage();
        } catch (SAXException e) {
            pesan = "SAX Exception : " + e.getMessage();
        } catch (Exception e) {
            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
        }
        // Reached after success and after every caught exception, so the dialog always closes.
        runOnUiThread(returnRes);
    }

    /**
     * Shows one Order as course, class and group in R.layout.row.
     */
    private class OrderAdapter extends ArrayAdapter<Order> {

        private ArrayList<Order> items;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<Order> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                // Example: kelompok B is shown as "Kelompok : B", while matkul and kelas appear as
                // they are.
                Order o = items.get(position);
                if (o != null) {
                        ((TextView) v.findViewById(R.id.toptext)).setText(o.getOrderMatkul());
                        ((TextView) v.findViewById(R.id.middletext)).setText(o.getOrderKelas());
                        ((TextView) v.findViewById(R.id.bottomtext)).setText("Kelompok : "+o.getOrderKelompok());
                }
                return v;
        }
    }
}
