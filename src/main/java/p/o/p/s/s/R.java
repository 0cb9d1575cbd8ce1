package p.o.p.s.s;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int air=0x7f060005;
        public static final int background=0x7f06000b;
        public static final int background_window=0x7f06000a;
        public static final int black=0x7f060009;
        public static final int blue=0x7f060004;
        public static final int c_aa000000=0x7f06001d;
        public static final int c_b0000000=0x7f06001c;
        public static final int c_bb000000=0x7f06001f;
        public static final int c_e0000000=0x7f06001b;
        public static final int c_fe5d5d=0x7f060044;
        public static final int c_ff000000=0x7f06001e;
        public static final int c_ff151515=0x7f060029;
        public static final int c_ff1c1c1c=0x7f060041;
        public static final int c_ff25190a=0x7f06003f;
        public static final int c_ff282828=0x7f060042;
        public static final int c_ff2c2c2e=0x7f060045;
        public static final int c_ff2f2f2f=0x7f060018;
        public static final int c_ff333333=0x7f060033;
        public static final int c_ff3d3d3d=0x7f060026;
        public static final int c_ff474747=0x7f06002d;
        public static final int c_ff494949=0x7f060037;
        public static final int c_ff4a4a4a=0x7f06003b;
        public static final int c_ff4d4e49=0x7f06003d;
        public static final int c_ff53b6fc=0x7f06003a;
        public static final int c_ff555555=0x7f06003e;
        public static final int c_ff59595e=0x7f060028;
        public static final int c_ff5d5d5d=0x7f06002e;
        public static final int c_ff636363=0x7f06002b;
        public static final int c_ff686868=0x7f060022;
        public static final int c_ff6e6e6e=0x7f060049;
        public static final int c_ff707070=0x7f060046;
        public static final int c_ff70a6e3=0x7f06002a;
        public static final int c_ff727272=0x7f060036;
        public static final int c_ff7800=0x7f060047;
        public static final int c_ff7b7b7b=0x7f060043;
        public static final int c_ff8c8c8c=0x7f06001a;
        public static final int c_ff949494=0x7f060024;
        public static final int c_ff999999=0x7f060025;
        public static final int c_ff9d4431=0x7f06003c;
        public static final int c_ff9d9d9d=0x7f060020;
        public static final int c_ffa2a2a2=0x7f060035;
        public static final int c_ffa5a5a5=0x7f060027;
        public static final int c_ffa9a9a5=0x7f060048;
        public static final int c_ffababab=0x7f060031;
        public static final int c_ffad0000=0x7f060032;
        public static final int c_ffb4b4b4=0x7f06002c;
        public static final int c_ffb80000=0x7f060023;
        public static final int c_ffbebebe=0x7f060034;
        public static final int c_ffc4c4c4=0x7f060021;
        public static final int c_ffcacaca=0x7f06002f;
        public static final int c_ffd54938=0x7f060038;
        public static final int c_ffd7b65d=0x7f060040;
        public static final int c_ffe0e0e0=0x7f060039;
        public static final int c_ffe9e9e9=0x7f060030;
        public static final int c_ffffffff=0x7f060019;
        public static final int focused=0x7f060010;
        public static final int inselected=0x7f060011;
        public static final int item_bg=0x7f060017;
        public static final int jingdian=0x7f060007;
        public static final int main_bg_color=0x7f060000;
        public static final int orange=0x7f060001;
        public static final int pressed=0x7f06000e;
        public static final int purple=0x7f060003;
        public static final int re_bg=0x7f06000c;
        public static final int red=0x7f060002;
        public static final int selected=0x7f06000f;
        public static final int tab_bg=0x7f060015;
        public static final int tab_selected_bg=0x7f060014;
        public static final int texi=0x7f060006;
        public static final int textcolor=0x7f060012;
        public static final int top_bg=0x7f060016;
        public static final int translucent_background=0x7f060013;
        public static final int unfocused=0x7f06000d;
        public static final int white=0x7f060008;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int ad_close=0x7f020001;
        public static final int back=0x7f020002;
        public static final int clear=0x7f020003;
        public static final int cool=0x7f020004;
        public static final int filled_box=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int img_progress_1=0x7f020008;
        public static final int img_progress_2=0x7f020009;
        public static final int img_progress_3=0x7f02000a;
        public static final int img_progress_4=0x7f02000b;
        public static final int img_progress_5=0x7f02000c;
        public static final int img_progress_6=0x7f02000d;
        public static final int img_progress_7=0x7f02000e;
        public static final int img_progress_8=0x7f02000f;
        public static final int me=0x7f020010;
        public static final int menu_bg=0x7f020011;
        public static final int number01=0x7f020012;
        public static final int number02=0x7f020013;
        public static final int number03=0x7f020014;
        public static final int number04=0x7f020015;
        public static final int number05=0x7f020016;
        public static final int number06=0x7f020017;
        public static final int number07=0x7f020018;
        public static final int number08=0x7f020019;
        public static final int number09=0x7f02001a;
        public static final int number10=0x7f02001b;
        public static final int number11=0x7f02001c;
        public static final int number12=0x7f02001d;
        public static final int number13=0x7f02001e;
        public static final int number14=0x7f02001f;
        public static final int number15=0x7f020020;
        public static final int number_bg=0x7f020021;
        public static final int progress_dialog_bg=0x7f020022;
        public static final int share=0x7f020023;
        public static final int space_sign_back=0x7f020024;
        public static final int top=0x7f020025;
        public static final int wall=0x7f020026;
        public static final int widget_bar_cut_off=0x7f020027;
    }
    public static final class id {
        public static final int btn_cancel=0x7f090004;
        public static final int btn_ok=0x7f090003;
        public static final int comment_etemail=0x7f090002;
        public static final int comment_etname=0x7f090001;
        public static final int dialog=0x7f090000;
        public static final int email=0x7f090008;
        public static final int gg_view=0x7f09000e;
        public static final int list=0x7f09000c;
        public static final int loading_img=0x7f090011;
        public static final int my_top=0x7f09000d;
        public static final int name=0x7f090006;
        public static final int number=0x7f090005;
        public static final int score=0x7f090007;
        public static final int set_back=0x7f090010;
        public static final int set_score=0x7f09000f;
        public static final int set_topall=0x7f09000b;
        public static final int set_topclass=0x7f09000a;
        public static final int time=0x7f090009;
        public static final int tv_loadingmsg=0x7f090012;
    }
    public static final class layout {
        public static final int info_dialog=0x7f030000;
        public static final int list_item=0x7f030001;
        public static final int top_list=0x7f030002;
        public static final int view_progress_dialog=0x7f030003;
    }
    public static final class raw {
        public static final int gtd=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class anim {
        public static final int progress_round=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CustomDialog=0x7f080004;
        public static final int CustomProgressDialog=0x7f080003;
        public static final int Theme_CustomDialog=0x7f080002;
    }
}
