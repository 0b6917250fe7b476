/*
 * Fetches per-semester IPS and cumulative IPK rows for the username extra as XML on a background
 * thread and lists one row per semester. The header shows the "ip" extra. onCreate starts a worker
 * running getOrders and shows a progress dialog. getOrders fills a new list of OrderIp and posts
 * returnRes, which adds the rows to the adapter, closes the dialog and toasts any IO or XML error.
 * The adapter formats the semester, year and both indices into the three text views of each row.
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
 * Shows the IPK and, per semester, the IPS and the IPK up to it, fetched the way Nilai fetches
 * grades.
 */
public class Ip extends ListActivity {
    private ProgressDialog m_ProgressDialog = null;
    private ArrayList<OrderIp> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;

    /**
     * pesan passes an IO or XML error message from the worker thread to returnRes, and stays null
     * otherwise.
     */
    private String username, alamat, pesan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_orders = new ArrayList<OrderIp>();
        setContentView(R.layout.list_view_ip);
        // The Intent must carry the "username" and "ip" extras. The header takes "ip" as given and
        // does not check it against the fetched rows.
        Bundle extras = getIntent().getExtras();
        username = extras.getString("username");

        TextView empty = (TextView) findViewById(R.id.empty_content);
        getListView().setEmptyView(empty);

        TextView ipt = (TextView) findViewById(R.id.ipt);
        ipt.setText("IPK : "+extras.getString("ip"));

        this.m_adapter = new OrderAdapter(this, R.layout.row, m_orders);
        setListAdapter(this.m_adapter);

        // The username goes into the query string unchanged.
        alamat = getString(R.string.server)+"ip.php?n="+username;

        viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };
        // One fetch per screen. The dialog shown next is dismissed by returnRes, which runs on the
        // UI thread only after onCreate returns.
        Thread thread = new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        m_ProgressDialog = ProgressDialog.show(Ip.this,
              "Harap Menunggu...", "Pengambilan data ...", true);
    }

    /**
     * Runs on the UI thread once getOrders ends, whether or not it failed.
     */
    private Runnable returnRes = new Runnable() {
        public void run() {
            // Copies each row into the adapter's original list, since getOrders replaced m_orders.
            // An empty result leaves the empty_content view showing.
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
            // A fresh list for each fetch, so a failed parse shows only the rows read before the
            // failure.
            m_orders = new ArrayList<OrderIp>();
            URL url = new URL(alamat);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting DOCTYPE declarations makes a response that contains one raise a
                // SAXException, shown through pesan.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support the feature; continue with its defaults
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));
            // Merges adjacent text nodes so that item(0) below returns each field's whole text.
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("data");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element el = (Element) nodeList.item(i);
                OrderIp o = new OrderIp();
                // Each data element needs non-empty ta, sem, ips and ipk children. A missing one
                // throws a NullPointerException, which is only logged.
                o.setTa(el.getElementsByTagName("ta").item(0).getChildNodes().item(0).getNodeValue());
                o.setSem(el.getElementsByTagName("sem").item(0).getChildNodes().item(0).getNodeValue());
                o.setIps(el.getElementsByTagName("ips").item(0).getChildNodes().item(0).getNodeValue());
                o.setIpk(el.getElementsByTagName("ipk").item(0).getChildNodes().item(0).getNodeValue());
                m_orders.add(o);
            }
        } catch (IOException e) {
            // IO and XML errors become a toast through pesan. Other exceptions are only logged.
            pesan = "IO Exception : " + e.getMessage();
        } catch (SAXException e) {
            pesan = "SAX Exception : " + e.getMessage();
        } catch (Exception e) {
            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
        }
        // Reached on success and after any caught exception, so the progress dialog is closed
        // either way.
        runOnUiThread(returnRes);
    }

    /**
     * Turns one OrderIp into the three text lines of R.layout.row.
     */
    private class OrderAdapter extends ArrayAdapter<OrderIp> {

        private ArrayList<OrderIp> items;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<OrderIp> items) {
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
                // Example: sem 1, ta T, ips A and ipk B give "Semester 1 Tahun Ajar T", "IPS : A"
                // and "IPK : B".
                OrderIp o = items.get(position);
                if (o != null) {
                        ((TextView) v.findViewById(R.id.toptext)).setText("Semester "+o.getSem()+" Tahun Ajar "+o.getTa());
                        ((TextView) v.findViewById(R.id.middletext)).setText("IPS : "+o.getIps());
                        ((TextView) v.findViewById(R.id.bottomtext)).setText("IPK : "+o.getIpk());
                }
                return v;
        }
    }
}
