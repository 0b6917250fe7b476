/*
 * Shows a two-entry list for the semester schedule and lecturer attendance, and sends a tap to the
 * matching screen. The schedule entry opens TahunAjar with tipe "jadwal". The attendance entry
 * first checks the stored NIM and the "O" preference, then opens Login, SettingConf or Hdosen. The
 * options menu matches the other screens.
 */
package id.ac.bellevia.mobile;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class MenuJadwal extends ListActivity {
	  String[] listItems = {"Jadwal Semester","Kehadiran Dosen"};
      String username,tipe;
      private String tahun;
      @Override
      public void onCreate(Bundle icicle)
      {
    	        super.onCreate(icicle);
    	        setContentView(R.layout.list_view_sem);
    	        isilistview();
    	        // getExtras returns null for an intent without extras, so this screen expects a
    	        // bundle, as MenuUtama's schedule button supplies.
    	        username = getIntent().getExtras().getString("username");
     }
     public void isilistview(){
     			setListAdapter(new ArrayAdapter<String>(this,R.layout.list_item,R.id.label,listItems));
    	       	TextView idEmpty = (TextView)findViewById(R.id.empty_content);
    	    	getListView().setEmptyView(idEmpty);
        }
@Override
protected void onListItemClick(ListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);
      // The item is the String from listItems at that position.
      Object o = this.getListAdapter().getItem(position);
      String keyword = o.toString();
      Intent i = null;
      Bundle bundle = new Bundle();
      	if(keyword=="Jadwal Semester"){
    	  bundle.putString("tipe","jadwal");
          i = new Intent(this, TahunAjar.class);                
      	}else if(keyword=="Kehadiran Dosen"){
      	        // Reread at tap time so that a logout on another screen is seen here.
      	        username = PreferenceConnector.readString(MenuJadwal.this, "NIM", "kosong");						
				if(username.equals("kosong")){
		   			// Login is started directly and i stays null, so the launch block below is
		   			// skipped.
		   			Intent x = new Intent(MenuJadwal.this, Login.class);
	    			startActivity(x);
				}else{
					// While the "O" preference is still at its "kosong" default, a toast is shown
					// and SettingConf opens instead of Hdosen.
					if(PreferenceConnector.readString(MenuJadwal.this, "O", "kosong").equals("kosong")){
		   		 	displayToast("Anda belum Setting Semester dan Tahun Ajar");
		   		 	i = new Intent(this, SettingConf.class);
					}else{
					 	i = new Intent(this, Hdosen.class);      
					}
				}
      	}
      	// Only the schedule entry puts a value in the bundle; the attendance targets get it empty.
      	if (i != null) {
    		i.putExtras(bundle);
    		startActivity(i);
      	}
 }
	void displayToast(String txt) {

		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();

	}
 //MENU PROGRAM
 public void CreateMenu(Menu menu)
    {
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
				// After NIM is removed, every later login check falls back to "kosong".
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
