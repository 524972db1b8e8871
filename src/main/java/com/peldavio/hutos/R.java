package com.peldavio.hutos;

public final class R {
    public static final class anim {
        public static final int coll_ani=0x7f040000;
        public static final int nono=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_collection_img1=0x7f020000;
        public static final int btn_collection_img2=0x7f020001;
        public static final int btn_collection_img3=0x7f020002;
        public static final int btn_collection_img4=0x7f020003;
        public static final int btn_collection_img5=0x7f020004;
        public static final int btn_collection_img6=0x7f020005;
        public static final int btn_home=0x7f020006;
        public static final int btn_hour_down=0x7f020007;
        public static final int btn_hour_up=0x7f020008;
        public static final int btn_minute_down=0x7f020009;
        public static final int btn_minute_up=0x7f02000a;
        public static final int btn_set_clear=0x7f02000b;
        public static final int btn_set_ok=0x7f02000c;
        public static final int btn_time_reset=0x7f02000d;
        public static final int btn_time_set=0x7f02000e;
        public static final int collection_check=0x7f02000f;
        public static final int collection_icon1=0x7f020010;
        public static final int collection_icon10=0x7f020011;
        public static final int collection_icon11=0x7f020012;
        public static final int collection_icon12=0x7f020013;
        public static final int collection_icon13=0x7f020014;
        public static final int collection_icon14=0x7f020015;
        public static final int collection_icon15=0x7f020016;
        public static final int collection_icon16=0x7f020017;
        public static final int collection_icon17=0x7f020018;
        public static final int collection_icon18=0x7f020019;
        public static final int collection_icon19=0x7f02001a;
        public static final int collection_icon2=0x7f02001b;
        public static final int collection_icon20=0x7f02001c;
        public static final int collection_icon21=0x7f02001d;
        public static final int collection_icon22=0x7f02001e;
        public static final int collection_icon23=0x7f02001f;
        public static final int collection_icon24=0x7f020020;
        public static final int collection_icon3=0x7f020021;
        public static final int collection_icon4=0x7f020022;
        public static final int collection_icon5=0x7f020023;
        public static final int collection_icon6=0x7f020024;
        public static final int collection_icon7=0x7f020025;
        public static final int collection_icon8=0x7f020026;
        public static final int collection_icon9=0x7f020027;
        public static final int collection_icon_kor=0x7f020028;
        public static final int collection_icon_usa=0x7f020029;
        public static final int collection_tit=0x7f02002a;
        public static final int collection_uncheck=0x7f02002b;
        public static final int cotton_logo=0x7f02002c;
        public static final int coverflow_img1=0x7f02002d;
        public static final int coverflow_img2=0x7f02002e;
        public static final int coverflow_img3=0x7f02002f;
        public static final int icon=0x7f020030;
        public static final int icon_alarm=0x7f020031;
        public static final int icon_ara=0x7f020032;
        public static final int icon_joa=0x7f020033;
        public static final int icon_moya=0x7f020034;
        public static final int icon_nado=0x7f020035;
        public static final int icon_siro=0x7f020036;
        public static final int icon_volume_off=0x7f020037;
        public static final int icon_volume_on=0x7f020038;
        public static final int img_arrow_left=0x7f020039;
        public static final int img_arrow_right=0x7f02003a;
        public static final int img_btn_collection_img1=0x7f02003b;
        public static final int img_btn_collection_img2=0x7f02003c;
        public static final int img_btn_collection_img3=0x7f02003d;
        public static final int img_btn_collection_img4=0x7f02003e;
        public static final int img_btn_collection_img5=0x7f02003f;
        public static final int img_btn_collection_img6=0x7f020040;
        public static final int img_water_drop1=0x7f020041;
        public static final int img_water_drop2=0x7f020042;
        public static final int img_water_drop3=0x7f020043;
        public static final int img_water_drop4=0x7f020044;
        public static final int intro1=0x7f020045;
        public static final int logo=0x7f020046;
        public static final int main_back1=0x7f020047;
        public static final int main_back2=0x7f020048;
        public static final int main_back3=0x7f020049;
        public static final int main_back4=0x7f02004a;
        public static final int main_back5=0x7f02004b;
        public static final int nono1=0x7f02004c;
        public static final int nono2=0x7f02004d;
        public static final int nono3=0x7f02004e;
        public static final int nono4=0x7f02004f;
        public static final int nono5=0x7f020050;
        public static final int nono6=0x7f020051;
        public static final int timeset_back=0x7f020052;
        public static final int usetime_back=0x7f020053;
        public static final int usetime_table_back=0x7f020054;
    }
    public static final class id {
        public static final int coll_close=0x7f080010;
        public static final int coll_tit=0x7f08000f;
        public static final int coll_view=0x7f080011;
        public static final int collection_layout=0x7f08000e;
        public static final int hour_down=0x7f08002b;
        public static final int hour_up=0x7f080029;
        public static final int intro_img=0x7f080000;
        public static final int main_bottombutton_01=0x7f08000b;
        public static final int main_bottombutton_02=0x7f08000c;
        public static final int main_bottombutton_03=0x7f08000d;
        public static final int main_cover=0x7f080008;
        public static final int main_coverflow_left=0x7f080009;
        public static final int main_coverflow_right=0x7f08000a;
        public static final int main_topbutton_01=0x7f080002;
        public static final int main_topbutton_02=0x7f080003;
        public static final int main_topbutton_03=0x7f080004;
        public static final int main_topbutton_04=0x7f080005;
        public static final int main_topbutton_05=0x7f080006;
        public static final int main_topbutton_logo=0x7f080007;
        public static final int main_view=0x7f080001;
        public static final int min_down=0x7f08002e;
        public static final int min_up=0x7f08002c;
        public static final int record_btn1=0x7f080013;
        public static final int record_btn2=0x7f080014;
        public static final int record_btn3=0x7f080015;
        public static final int record_text_tv1=0x7f080018;
        public static final int record_text_tv2=0x7f080019;
        public static final int record_text_tv3=0x7f08001a;
        public static final int record_text_tv4=0x7f08001b;
        public static final int record_text_tv5=0x7f08001c;
        public static final int record_tv1=0x7f08001d;
        public static final int record_tv2=0x7f080021;
        public static final int record_tv3=0x7f08001e;
        public static final int record_tv4=0x7f08001f;
        public static final int record_tv5=0x7f080020;
        public static final int record_tv6=0x7f080022;
        public static final int record_tv7=0x7f080023;
        public static final int surface_view=0x7f080012;
        public static final int time_logo=0x7f080016;
        public static final int time_table=0x7f080017;
        public static final int timer_btn1=0x7f080024;
        public static final int timer_btn2=0x7f080025;
        public static final int timer_btn3=0x7f080026;
        public static final int timer_logo=0x7f080027;
        public static final int timer_table=0x7f080028;
        public static final int timer_tv1=0x7f08002a;
        public static final int timer_tv2=0x7f08002d;
        public static final int timerchecker_img=0x7f08002f;
        public static final int timerchkclose=0x7f080030;
    }
    public static final class layout {
        public static final int intro=0x7f030000;
        public static final int main=0x7f030001;
        public static final int movieview=0x7f030002;
        public static final int settime=0x7f030003;
        public static final int timer=0x7f030004;
        public static final int timercheck=0x7f030005;
    }
    public static final class raw {
        public static final int byebye=0x7f050000;
        public static final int main2=0x7f050001;
        public static final int nono03=0x7f050002;
        public static final int nono05=0x7f050003;
    }
    public static final class string {
        public static final int all_time=0x7f060006;
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int month_time=0x7f060005;
        public static final int non_hour=0x7f060007;
        public static final int non_min=0x7f060008;
        public static final int today_time=0x7f060002;
        public static final int week_time=0x7f060004;
        public static final int yesday_time=0x7f060003;
    }
    public static final class style {
        public static final int main_btn_style=0x7f070000;
        public static final int main_text_style=0x7f070001;
        public static final int main_top_button_style=0x7f070003;
        public static final int recod_iv_style=0x7f070002;
    }
}
