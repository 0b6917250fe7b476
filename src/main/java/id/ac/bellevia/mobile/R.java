package id.ac.bellevia.mobile;

public final class R {
    public static final class array {
        public static final int Semester=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int back=0x7f020001;
        public static final int backhome=0x7f020002;
        public static final int backhome1=0x7f020003;
        public static final int backhome2=0x7f020004;
        public static final int bl=0x7f020005;
        public static final int bllogo=0x7f020006;
        public static final int flatlogo=0x7f020007;
        public static final int gradient=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int logo=0x7f02000a;
        public static final int logodosen=0x7f02000b;
        public static final int logoevent=0x7f02000c;
        public static final int logofe=0x7f02000d;
        public static final int logofikom=0x7f02000e;
        public static final int logofisip=0x7f02000f;
        public static final int logoft=0x7f020010;
        public static final int logofti=0x7f020011;
        public static final int logoip=0x7f020012;
        public static final int logojadwal=0x7f020013;
        public static final int logomatakuliah=0x7f020014;
        public static final int logonilai=0x7f020015;
        public static final int logoubl3d=0x7f020016;
        public static final int logovisi=0x7f020017;
        public static final int welcome=0x7f020018;
    }
    public static final class id_2 {
        public static final int arrow=0x7f070032;
        public static final int bottomtext=0x7f070031;
        public static final int btn_exit=0x7f070026;
        public static final int btn_login=0x7f070025;
        public static final int btn_signup=0x7f07000e;
        public static final int bulanspin=0x7f070021;
        public static final int dalam=0x7f07000a;
        public static final int empty_content=0x7f070020;
        public static final int et_nim=0x7f07000c;
        public static final int et_pass=0x7f070024;
        public static final int event=0x7f07001a;
        public static final int fe=0x7f07002c;
        public static final int fikom=0x7f07002e;
        public static final int fisip=0x7f07002d;
        public static final int ft=0x7f07002b;
        public static final int fti=0x7f07002a;
        public static final int header=0x7f070004;
        public static final int imageView1=0x7f070023;
        public static final int ip=0x7f070014;
        public static final int ipt=0x7f070022;
        public static final int jadwal=0x7f070013;
        public static final int label=0x7f07001e;
        public static final int labout=0x7f070001;
        public static final int layout_root=0x7f070000;
        public static final int lbox=0x7f070003;
        public static final int luar=0x7f070010;
        public static final int matakuliah=0x7f070018;
        public static final int menuvisimisi=0x7f070027;
        public static final int middletext=0x7f070030;
        public static final int nama=0x7f070012;
        public static final int nilai=0x7f070016;
        public static final int samping=0x7f070033;
        public static final int selection=0x7f07001f;
        public static final int semester=0x7f070006;
        public static final int simpan=0x7f070009;
        public static final int tahun=0x7f070008;
        public static final int testButton=0x7f07000f;
        public static final int text=0x7f070034;
        public static final int textView1=0x7f070007;
        public static final int textView2=0x7f070005;
        public static final int textView3=0x7f070015;
        public static final int textView4=0x7f070017;
        public static final int textView5=0x7f070019;
        public static final int textView6=0x7f07001b;
        public static final int textView7=0x7f07001d;
        public static final int title=0x7f070028;
        public static final int toptext=0x7f07002f;
        public static final int tv_nim=0x7f07000b;
        public static final int tv_pass=0x7f07000d;
        public static final int univ=0x7f070029;
        public static final int visimisi=0x7f07001c;
        public static final int webView1=0x7f070002;
        public static final int welcome=0x7f070011;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int aboutproduk=0x7f030001;
        public static final int boxdialog=0x7f030002;
        public static final int bukaevent=0x7f030003;
        public static final int bukajadwal=0x7f030004;
        public static final int bukajadwals=0x7f030005;
        public static final int header=0x7f030006;
        public static final int home=0x7f030007;
        public static final int list_item=0x7f030008;
        public static final int list_view=0x7f030009;
        public static final int list_view_event=0x7f03000a;
        public static final int list_view_ip=0x7f03000b;
        public static final int list_view_sem=0x7f03000c;
        public static final int login=0x7f03000d;
        public static final int main=0x7f03000e;
        public static final int menu_visimisi=0x7f03000f;
        public static final int row=0x7f030010;
        public static final int row_arrow=0x7f030011;
        public static final int row_ip=0x7f030012;
        public static final int row_jadwal=0x7f030013;
        public static final int row_matkul=0x7f030014;
        public static final int row_nilai=0x7f030015;
        public static final int row_ta=0x7f030016;
        public static final int visimisi=0x7f030017;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int main_no_items=0x7f040004;
        public static final int server=0x7f040002;
        public static final int server2=0x7f040003;
    }
}
