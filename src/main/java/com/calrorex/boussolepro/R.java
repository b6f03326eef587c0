package com.calrorex.boussolepro;

public final class R {
    public static final class anim {
        public static final int in_animation=0x7f040000;
        public static final int out_animation=0x7f040001;
        public static final int popup_hide=0x7f040002;
        public static final int popup_show=0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int aiguille=0x7f020000;
        public static final int aiguille2=0x7f020001;
        public static final int aiguille3=0x7f020002;
        public static final int aiguille4=0x7f020003;
        public static final int aiguille_menu=0x7f020004;
        public static final int background1=0x7f020005;
        public static final int background2=0x7f020006;
        public static final int background3=0x7f020007;
        public static final int background4=0x7f020008;
        public static final int background5=0x7f020009;
        public static final int background_menu=0x7f02000a;
        public static final int button=0x7f02000b;
        public static final int calib=0x7f02000c;
        public static final int calibration=0x7f02000d;
        public static final int capot1=0x7f02000e;
        public static final int capot2=0x7f02000f;
        public static final int capot3=0x7f020010;
        public static final int capot4=0x7f020011;
        public static final int capot5=0x7f020012;
        public static final int capot6=0x7f020013;
        public static final int capot7=0x7f020014;
        public static final int capot_menu=0x7f020015;
        public static final int configuration=0x7f020016;
        public static final int corner=0x7f020017;
        public static final int grabber=0x7f020018;
        public static final int grabber_inverse=0x7f020019;
        public static final int grabber_long=0x7f02001a;
        public static final int help1=0x7f02001b;
        public static final int help2=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int indicator=0x7f02001e;
        public static final int interior=0x7f02001f;
        public static final int interior2=0x7f020020;
        public static final int interior3=0x7f020021;
        public static final int interior_menu=0x7f020022;
        public static final int interrogation=0x7f020023;
        public static final int lock=0x7f020024;
        public static final int menu_aiguille=0x7f020025;
        public static final int menu_aiguille2=0x7f020026;
        public static final int menu_aiguille3=0x7f020027;
        public static final int menu_aiguille4=0x7f020028;
        public static final int menu_background=0x7f020029;
        public static final int menu_background1=0x7f02002a;
        public static final int menu_background2=0x7f02002b;
        public static final int menu_background3=0x7f02002c;
        public static final int menu_background4=0x7f02002d;
        public static final int menu_background5=0x7f02002e;
        public static final int menu_bar=0x7f02002f;
        public static final int menu_capot1=0x7f020030;
        public static final int menu_capot2=0x7f020031;
        public static final int menu_capot3=0x7f020032;
        public static final int menu_capot4=0x7f020033;
        public static final int menu_capot5=0x7f020034;
        public static final int menu_capot6=0x7f020035;
        public static final int menu_capot7=0x7f020036;
        public static final int mode=0x7f020037;
        public static final int mode1=0x7f020038;
        public static final int mode2=0x7f020039;
        public static final int mode3=0x7f02003a;
        public static final int unlock=0x7f02003b;
    }
    public static final class id {
        public static final int conf1=0x7f060013;
        public static final int conf2=0x7f060014;
        public static final int conf3=0x7f060015;
        public static final int conf4=0x7f060016;
        public static final int configurationgoto=0x7f06000a;
        public static final int content=0x7f060012;
        public static final int dialog_help=0x7f060000;
        public static final int drawer=0x7f060010;
        public static final int gallery_data=0x7f060006;
        public static final int gallery_modele=0x7f060004;
        public static final int handle=0x7f060011;
        public static final int heading=0x7f06000e;
        public static final int heading_wanted=0x7f06000f;
        public static final int image=0x7f060003;
        public static final int image1=0x7f06000b;
        public static final int image2=0x7f06000c;
        public static final int mode1=0x7f060007;
        public static final int mode2=0x7f060008;
        public static final int mode3=0x7f060009;
        public static final int opengl=0x7f06000d;
        public static final int opengl_choice=0x7f060005;
        public static final int root_view_layout=0x7f060001;
        public static final int text=0x7f060002;
    }
    public static final class layout {
        public static final int alertdialog=0x7f030000;
        public static final int calibration_dialog=0x7f030001;
        public static final int choiceboussolelayout=0x7f030002;
        public static final int config=0x7f030003;
        public static final int help_dialog=0x7f030004;
        public static final int main=0x7f030005;
    }
    public static final class string {
        public static final int angle_to_dir=0x7f05000a;
        public static final int app_name=0x7f050001;
        public static final int calibration=0x7f050004;
        public static final int calibration_texte=0x7f050005;
        public static final int config=0x7f050006;
        public static final int enjoy=0x7f050008;
        public static final int hello=0x7f050000;
        public static final int help=0x7f050003;
        public static final int help_content=0x7f050002;
        public static final int infos=0x7f050009;
        public static final int quit=0x7f050007;
        public static final int wanted_dir=0x7f05000b;
    }
    public static final class styleable {
        public static final int[] HelloGallery = { 0x0101004c };
        public static final int HelloGallery_android_galleryItemBackground = 0;
    }
}
