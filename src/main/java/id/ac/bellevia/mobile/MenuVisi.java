/*
 * A menu of six image buttons, each opening WebViewActivity with its own tipe extra from "1" to
 * "6". All six listeners take the same steps and differ only in that value. Each one reuses the
 * shared field i for its intent.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class MenuVisi extends Activity {
	/**
	 * Fields are listed in the order of the tipe values given below, univ "1" through ft "6".
	 */
	ImageButton univ,fti,fe,fikom,fisip,ft;
	/**
	 * Shared by all six listeners; each click overwrites it before starting the activity.
	 */
	Intent i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_visimisi);
		univ = (ImageButton) findViewById(R.id.univ);
		fti = (ImageButton) findViewById(R.id.fti);
		fe = (ImageButton) findViewById(R.id.fe);
		fikom = (ImageButton) findViewById(R.id.fikom);
		fisip = (ImageButton) findViewById(R.id.fisip);
		ft = (ImageButton) findViewById(R.id.ft);
		

		// Each listener builds a new bundle on every click, so no tipe value carries over from an
		// earlier press.
		univ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						// The tipe string is the only thing that differs between the six launches
						// of WebViewActivity.
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "1");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
		fti.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "2");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
		fe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "3");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
		fikom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "4");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
		fisip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "5");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
		ft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
						Bundle bundle = new Bundle();
						bundle.putString("tipe", "6");
						i = new Intent(MenuVisi.this, WebViewActivity.class);
						i.putExtras(bundle);
						startActivity(i);
			}
		});
	}
}
