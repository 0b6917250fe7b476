/*
 * Lists the campus events of one month, fetched as XML on a background thread each time a month is
 * picked in the spinner. onCreate fills the spinner with the twelve month names and preselects a
 * month from the "bulan" extra or from the current date. Each selection saves the month, clears
 * the list, rebuilds alamat and starts a worker running getOrders. getOrders parses every data
 * element into an OrderNilai and posts returnRes, which adds the rows, closes the dialog and
 * toasts any error.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Lists the campus events of the month chosen in bulanspin. The month is kept as BULAN, which
 * MenuUtama hands back on the next visit.
 */
public class Event extends ListActivity {
    private ProgressDialog m_ProgressDialog = null;
    private ArrayList<OrderNilai> m_orders = null;
    private OrderAdapter m_adapter;
    private Runnable viewOrders;

    /**
     * alamat is rebuilt for each selection and read by the worker thread. pesan carries the error
     * of the latest fetch back to returnRes.
     */
    private String alamat, pesan;
    /**
     * Spinner labels. A label's index plus one is the month number sent to the server and stored
     * as BULAN.
     */
    String[] bulan = { "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_orders = new ArrayList<OrderNilai>();
        setContentView(R.layout.list_view_event);
        TextView empty = (TextView) findViewById(R.id.empty_content);
        getListView().setEmptyView(empty);

        this.m_adapter = new OrderAdapter(this, R.layout.row, m_orders);
        setListAdapter(this.m_adapter);

        viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };

        // onCreate starts no fetch of its own. Data loads only when the spinner reports a
        // selection to the listener below.
        Spinner bulanspin = (Spinner) findViewById(R.id.bulanspin);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bulan);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bulanspin.setAdapter(spinnerArrayAdapter);

        // The "bulan" extra is a month number from 1 to 12, or "kosong" before any month was chosen.
        String b = getIntent().getExtras().getString("bulan");
        // Calendar.MONTH is zero-based, which matches the spinner index directly.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Only "1" to "12" pass. Example: "3" gives index 2, which is Maret. "kosong", "0" and
        // "13" fail, so the spinner keeps the current month.
        if (b.matches("[1-9]|1[0-2]")) {
            month = Integer.parseInt(b) - 1;
        }
        bulanspin.setSelection(month);
        bulanspin.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the month one-based, so position 11 (Desember) is saved as "12", the same
                // 1 to 12 form the "bulan" extra is checked against.
                PreferenceConnector.writeString(Event.this, "BULAN", String.valueOf(position + 1));
                // Empties the adapter's list first so that the previous month's rows do not stay
                // mixed with the new ones.
                m_adapter.clear();
                alamat = getString(R.string.server)+"event.php?b="+(position + 1);
                // Each selection starts its own worker thread and progress dialog. alamat,
                // m_orders and pesan are fields shared with that thread.
                Thread thread = new Thread(null, viewOrders, "MagentoBackground");
                thread.start();
                m_ProgressDialog = ProgressDialog.show(Event.this,
                      "Harap Menunggu...", "Pengambilan data ...", true);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private Runnable returnRes = new Runnable() {
        public void run() {
            // Adds each fetched row to the adapter's list, which clear() emptied for this fetch.
            // With no rows the empty_content view shows.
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
            // A fresh list for each fetch, so rows from a failed parse stop at the element that
            // failed.
            m_orders = new ArrayList<OrderNilai>();
            // Reset for each fetch because this screen can fetch many times. Without the reset, an
            // earlier month's error would be toasted again.
            pesan = null;
            URL url = new URL(alamat);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting DOCTYPE declarations turns a response that contains one into a
                // SAXException, shown through pesan.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // parser does not support the feature; continue with its defaults
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));
            // Merges adjacent text nodes so that item(0) below holds the field's full text.
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("data");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element el = (Element) nodeList.item(i);
                OrderNilai o = new OrderNilai();
                // Each data element needs non-empty acara, tanggal and tempat children. A missing
                // one throws a NullPointerException that is only logged. Example: tanggal X yields
                // the middle line "Tanggal : X".
                o.setOrderTop(el.getElementsByTagName("acara").item(0).getChildNodes().item(0).getNodeValue());
                o.setOrderMid("Tanggal : "+el.getElementsByTagName("tanggal").item(0).getChildNodes().item(0).getNodeValue());
                o.setOrderBottom("Tempat : "+el.getElementsByTagName("tempat").item(0).getChildNodes().item(0).getNodeValue());
                m_orders.add(o);
            }
        } catch (IOException e) {
            // IO and XML failures are toasted through pesan. Other exceptions are only logged.
            pesan = "IO Exception : " + e.getMessage();
        } catch (SAXException e) {
            pesan = "SAX Exception : " + e.getMessage();
        } catch (Exception e) {
            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
        }
        // Runs after success and after any caught exception, so every started fetch dismisses its
        // dialog.
        runOnUiThread(returnRes);
    }

    /**
     * Fills the three text views of R.layout.row from one OrderNilai.
     */
    private class OrderAdapter extends ArrayAdapter<OrderNilai> {

        private ArrayList<OrderNilai> items;

        public OrderAdapter(Context context, int textViewResourceId, ArrayList<OrderNilai> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row view if one is passed in, and otherwise inflates
                // R.layout.row.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                OrderNilai o = items.get(position);
                if (o != null) {
                        ((TextView) v.findViewById(R.id.toptext)).setText(o.getOrderTop());
                        ((TextView) v.findViewById(R.id.middletext)).setText(o.getOrderMid());
                        ((TextView) v.findViewById(R.id.bottomtext)).setText(o.getOrderBottom());
                }
                return v;
        }
    }
}
