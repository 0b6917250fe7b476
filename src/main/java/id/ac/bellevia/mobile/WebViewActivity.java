/*
 * Shows one of six built-in HTML fragments in a WebView, chosen by the "tipe" extra. Each fragment
 * is an Indonesian-language block with a centred bold heading followed by paragraphs. onCreate
 * builds all six, picks one with an if-else chain, and hands it to loadData.
 */
package id.ac.bellevia.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity{

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visimisi);

		// The WebView id comes from the visimisi layout set just above, so setContentView must run
		// first or findViewById finds no view.
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Shown for tipe "1". Its heading spans two paragraphs inside one centred bold block, and
		// each numbered item in the body is a separate paragraph.
		String visimisikampus =" <p><strong><center>Visi dan Misi " + 
        		"<p>Institut Contoh</p>" + 
        		"</center></strong></p>" + 
        		"<p><strong><center>VISI</center></strong></p>" + 
        		"<p> Menjadi Universitas unggulan di Indonesia berbasis teknologi Informasi dan " + 
        		"komunikasi untuk mencapai standar mutu tertinggi pada " + 
        		"tahun 2020 yang menghasilkan lulusan cerdas berbudi luhur</p>" + 
        		"<p><strong><center>MISI</center></strong></p>" + 
        		"<p>1. Menyelenggarakan pendidikan berbasis kompetensi untuk menghasilkan lulusan yang unggul dan mampu bersaing di Indonesia.</p>" + 
        		"<p>2. Memfasilitasi dan memotivasi sivitas akademika untuk dapat memiliki hak atas kekayaan intelektual sebagai aktualitas pencapaian mutu penelitian</p>" + 
        		"<p>3. Melakukan kegiatan yang bermanfaat bagi kesejahteraan masyarakat luas sebagai bentuk nyata kepedulian universitas.</p>" + 
        		"<p>4. Menyelenggarakan kerjasama dengan institusi pemerintah maupun swasta dengan prinsip kesetaraan.</p>" + 
        		"<p>5. Menyelenggarakan perguruan tinggi dengan akuntabilitas, kemandirian dan tata kelola berbasis sistem mutu.</p>" + 
        		"<p>6. Mewujudkan manajemen akademik yang mampu meningkatkan kesejahteraan ekonomi dan kualitas hidup seluruh sivitas akademika.</p>";
		
		// Shown for tipe "2": a single Visi paragraph and a single Misi paragraph, each led by a
		// bold label and a line break.
		String visiFTI =  " <p><strong><center>Visi dan Misi FTI</center></strong></p>" + 
        "<p><strong>Visi</strong><br> Unggul dalam peran mengembangkan Informatika dan Komputer " + 
        "pada umumnya dan Teknik Informatika pada khususnya " + 
        "serta menghasilkan tenaga-tenaga ahli Teknik Informatika yang cerdas berbudi luhur.</p>" + 
        "<p><strong>Misi</strong><br>  Menghasilkan Sarjana yang berbudi luhur, inovatif dan mampu " + 
        "bersaing di pasar global di bidang Teknik Informatika " + 
        "dengan spesialisasi Rekayasa Perangkat Lunak.</p>";
		
		// Shown for tipe "3"; its numbered Misi items are separated by br tags inside one
		// paragraph rather than set as separate paragraphs.
		String  visiFE =  " <p><strong><center>Visi dan Misi FE</center></strong></p>" + 
        "<p><strong>Visi</strong><br>  Menjadikan Program Studi yang unggul dalam pengembangan ilmu " + 
        "akuntansi sehingga mampu diserap dunia kerja dan " + 
        "dilandasi cerdas berbudi Luhur.</p>" + 
        "<p><strong>Misi</strong><br>  1. Menghasilkan Sarjana Ekonomi Program Studi Akuntansi yang " + 
        "menguasai ilmu akuntansi berbasis komputer maupun secara " + 
        "manual.<br>" + 
        "  2. Melakukan riset-riset dalam bidang akuntansi yang bermanfaat bagi " + 
        "masyarakat dan perkembangan ilmu akuntansi.</p>";
		
		String visiFIKOM =  " <p><strong><center>Visi dan Misi FIKOM</center></strong></p>" + 
        "<p><strong>Visi</strong><br>Menjadi program\u00a0" +
        " Studi unggul dalam mengembangkan Ilmu Komunikasi dan" + 
        " mampu bersaing di pasar global dengan berpengetahuan komunikasi" + 
        " berbasis teknologi komunikasi dan informatika maupun interpersonal serta" + 
        " dilandasi budi pekerti luhur</p>" + 
        "<p><strong>Misi</strong><br>" + 
        "  1. Menghasilkan Sarjana Ilmu Komunikasi (S.Ikom) Program Studi Ilmu" + 
        " Komunikasi yang mampu diserap industri di Indonesia<br> " + 
        " 2. Menjadikan Sarjana Ilmu Komunikasi Program Studi Ilmu Komunikasi" + 
        " yang terampil berkomunikasi baik interpersonal maupun berbasis media komunikasi dan informatika<br> " + 
        " 3. Menghasilkan Sarjana Ilmu Komunikasi yang mampu mengembangkan ilmunya dan" + 
        " berperan aktif di masyarakat.</p>";
		
		// Shown for tipe "5", with the same layout as the tipe "4" fragment: a bold Visi paragraph
		// and three numbered Misi items split by br tags.
		String visiFISIP =  " <p><strong><center>Visi dan Misi FISIP</center></strong></p>" + 
        "<p><strong>Visi</strong><br>" + 
        "  Menjadi program studi ilmu hubungan internasional unggulan dalam ekonomi " + 
        "politik internasional yang mampu bersaing di pasar global dengan dilandasi budi pekerti yang luhur.</p>" + 
        "<p><strong>Misi</strong><br>  1. Menghasilkan sarjana yang profesional di bidang Ilmu Hubungan " + 
        "Internasional terutama dalam ekonomi politik internasional dengan kualitas" + 
        " global, inovatif dan berbudi luhur.<br> " + 
        " 2. Melakukan riset-riset di bidang Ilmu Hubungan Internasional, khususnya\u00a0" + 
        " ekonomi politik internasional yang bermanfaat bagi masyarakat.<br> " + 
        " 3. Berperan aktif dalam mewujudkan perdamaian dan keutuhan umat manusia " + 
        "khususnya pada komunitas hubungan internasional.</p>";
		
		// Used for every tipe other than "1" to "5", including any unexpected value, because it is
		// the final else branch.
		String visiFT =  " <p><strong><center>Visi dan Misi FT</center></strong></p>" + 
        "<p><strong>Visi</strong><br>  Menjadi program studi unggulan di bidang Teknik Elektro yang berbasis kontrol dan telekomunikasi dengan memanfaatkan teknologi multimedia yang dapat berperan aktif serta mampu menyesuaikan diri pada perubahan di lingkungan\u00a0" + 
        " pasar global yang dilandasi oleh budi pekerti luhur.</p>" + 
        "<p><strong>Misi</strong><br>  1. Menghasilkan sarjana di bidang Teknik Elektro yang berbasis kontrol dan " + 
        "telekomunikasi yang berkualitas, inovatif serta berbudi pakerti luhur.<br>" + 
        "  2. Menguasai dasar-dasar berpikir ilmiah serta melakukan riset-riset yang bermanfaat di bidang teknologi kontrol dan telekomunikasi.<br>" + 
        "  3. Menghasilkan tenaga profesional yang mampu mengaplikasikan ilmu Teknik Elektro yang berbasis kontrol dan telekomunikasi yang memanfaatkan teknologi multimedia yang berguna bagi pembangunan dan kemajuan negara</p>";
		
		// tipe arrives as a string extra, so the comparisons below use equals with the digit
		// strings "1" to "5".
		Bundle bundle = this.getIntent().getExtras();
		String tipe = bundle.getString("tipe");
		String loaddata;
		
		// The chain is checked top to bottom and the first match wins; a new fragment needs its
		// own branch before the final else, which otherwise catches its value.
		if(tipe.equals("1"))
			loaddata = visimisikampus;
		else if(tipe.equals("2"))
			loaddata = visiFTI;
		else if(tipe.equals("3"))
			loaddata = visiFE;
		else if(tipe.equals("4"))
			loaddata = visiFIKOM;
		else if(tipe.equals("5"))
			loaddata = visiFISIP;
		else
			loaddata = visiFT;
		
		
		// The chosen fragment itself is passed as the page content, with the MIME type and
		// encoding given here and no base URL.
		webView.loadData(loaddata, "text/html", "UTF-8");	
}
}
