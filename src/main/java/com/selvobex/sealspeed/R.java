package com.selvobex.sealspeed;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int top_gravity = 0x7f030000;


        public static final int top_size = 0x7f030001;

    }


    public static final class attr {
        private attr() {
        }


        public static final int circle_color = 0x7f0400bf;


        public static final int circle_color_ = 0x7f0400c0;


        public static final int circle_radius = 0x7f0400c1;


        public static final int circle_stroke_width = 0x7f0400c2;


        public static final int circle_stroke_width_ = 0x7f0400c3;


        public static final int down_scale_text = 0x7f04016f;


        public static final int down_scale_text_color = 0x7f040170;


        public static final int down_scale_text_padding = 0x7f040171;


        public static final int down_scale_text_size = 0x7f040172;


        public static final int isdowncircle = 0x7f040228;


        public static final int left_text = 0x7f040293;


        public static final int left_text_size = 0x7f040294;


        public static final int right_text = 0x7f040375;


        public static final int right_text_size = 0x7f040376;


        public static final int scale_text = 0x7f04039b;


        public static final int scale_text_ = 0x7f04039c;


        public static final int scale_text_color = 0x7f04039d;


        public static final int scale_text_color_ = 0x7f04039e;


        public static final int scale_text_padding = 0x7f04039f;


        public static final int scale_text_padding_ = 0x7f0403a0;


        public static final int scale_text_size = 0x7f0403a1;


        public static final int scale_text_size_ = 0x7f0403a2;


        public static final int seal_color = 0x7f0403a6;


        public static final int seal_radius = 0x7f0403a7;


        public static final int seal_rotate = 0x7f0403a8;


        public static final int seal_textFirst = 0x7f0403a9;


        public static final int seal_textSecond = 0x7f0403aa;


        public static final int seal_textSizeF = 0x7f0403ab;


        public static final int seal_textSizeS = 0x7f0403ac;


        public static final int shapetype = 0x7f0403c8;


        public static final int sq_bac = 0x7f0403f9;


        public static final int sq_bac_color = 0x7f0403fa;


        public static final int sq_bac_width = 0x7f0403fb;


        public static final int sq_isinverted = 0x7f0403fc;


        public static final int sq_text = 0x7f0403fd;


        public static final int sq_text_color = 0x7f0403fe;


        public static final int sq_text_font = 0x7f0403ff;


        public static final int sq_text_padding = 0x7f040400;


        public static final int sq_text_size = 0x7f040401;


        public static final int sq_type = 0x7f040402;


        public static final int start_radius = 0x7f04040c;


        public static final int start_radius_ = 0x7f04040d;


        public static final int text_top = 0x7f04048b;


        public static final int text_top_ = 0x7f04048c;

    }


    public static final class color {
        private color() {
        }

        public static final int black = 0x7f060047;


        public static final int color01 = 0x7f060055;


        public static final int color02 = 0x7f060056;


        public static final int color03 = 0x7f060057;


        public static final int colorAccent = 0x7f060058;


        public static final int colorPrimary = 0x7f06005a;


        public static final int colorPrimaryDark = 0x7f06005b;


        public static final int line_color = 0x7f06013c;


        public static final int nigt01 = 0x7f060103;


        public static final int nigt02 = 0x7f060104;


        public static final int nigt03 = 0x7f060105;


        public static final int purple_200 = 0x7f060112;


        public static final int purple_500 = 0x7f060113;


        public static final int purple_700 = 0x7f060114;


        public static final int teal_200 = 0x7f060126;


        public static final int teal_700 = 0x7f060127;


        public static final int white = 0x7f060149;

    }


    public static final class drawable {
        private drawable() {
        }

        public static final int b1 = 0x7f080071;


        public static final int b2 = 0x7f080072;


        public static final int b3 = 0x7f080073;


        public static final int b5 = 0x7f080074;


        public static final int b6 = 0x7f080075;


        public static final int b7 = 0x7f080076;


        public static final int b8 = 0x7f080077;


        public static final int bianhua01 = 0x7f080087;


        public static final int bianhua02 = 0x7f080088;


        public static final int bianhua03 = 0x7f080089;


        public static final int bn = 0x7f08008b;


        public static final int border01 = 0x7f08008c;


        public static final int border02 = 0x7f08008d;


        public static final int border03 = 0x7f08008e;


        public static final int design = 0x7f0800b3;


        public static final int ic_launcher_background = 0x7f0800d1;


        public static final int ic_launcher_foreground = 0x7f0800d2;


        public static final int make = 0x7f0800f5;


        public static final int selector_check_box = 0x7f08011c;


        public static final int selector_check_false = 0x7f08011d;


        public static final int selector_check_true = 0x7f08011e;


        public static final int share = 0x7f080126;

    }


    public static final class id {
        private id() {
        }

        public static final int alter01 = 0x7f090051;


        public static final int common01 = 0x7f0900be;


        public static final int common02 = 0x7f0900bf;


        public static final int common03 = 0x7f0900c0;


        public static final int common04 = 0x7f0900c1;


        public static final int concentric = 0x7f0900c2;


        public static final int concentric_elliptical = 0x7f0900c3;


        public static final int concentric_rectangle = 0x7f0900c4;


        public static final int concentric_triangle = 0x7f0900c5;


        public static final int concentric_wave = 0x7f0900c6;


        public static final int d_history_all = 0x7f0900dd;


        public static final int d_history_custom = 0x7f0900de;


        public static final int d_history_delete = 0x7f0900df;


        public static final int d_history_lin01 = 0x7f0900e0;


        public static final int d_history_re01 = 0x7f0900e1;


        public static final int d_history_share = 0x7f0900e2;


        public static final int d_history_system = 0x7f0900e3;


        public static final int d_history_titlebar = 0x7f0900e4;


        public static final int design_make_bottomgravity = 0x7f0900ef;


        public static final int design_make_bottomsize = 0x7f0900f0;


        public static final int design_make_topgravity = 0x7f0900f1;


        public static final int design_make_topsize = 0x7f0900f2;


        public static final int design_nmake_bottomsize = 0x7f0900f7;


        public static final int design_nmake_topsize = 0x7f0900f8;


        public static final int design_rules01 = 0x7f0900f9;


        public static final int design_rules02 = 0x7f0900fa;


        public static final int design_rules03 = 0x7f0900fb;


        public static final int design_rules04 = 0x7f0900fc;


        public static final int design_rules05 = 0x7f0900fd;


        public static final int design_rules06 = 0x7f0900fe;


        public static final int design_rules07 = 0x7f0900ff;


        public static final int e_history_all = 0x7f090115;


        public static final int e_history_custom = 0x7f090116;


        public static final int e_history_delete = 0x7f090117;


        public static final int e_history_lin01 = 0x7f090118;


        public static final int e_history_re01 = 0x7f090119;


        public static final int e_history_share = 0x7f09011a;


        public static final int e_history_system = 0x7f09011b;


        public static final int e_history_titlebar = 0x7f09011c;


        public static final int elliptical = 0x7f090127;


        public static final int funny_color = 0x7f090149;


        public static final int funny_firstsize = 0x7f09014a;


        public static final int funny_firsttext = 0x7f09014b;


        public static final int funny_lin01 = 0x7f09014c;


        public static final int funny_save = 0x7f09014d;


        public static final int funny_seal01 = 0x7f09014e;


        public static final int funny_second = 0x7f09014f;


        public static final int funny_secondsize = 0x7f090150;


        public static final int funny_secondtext = 0x7f090151;


        public static final int funny_titlebar = 0x7f090152;


        public static final int id_content = 0x7f090177;


        public static final int id_main_framelayout = 0x7f090183;


        public static final int id_menu_design = 0x7f090186;


        public static final int id_menu_make = 0x7f090187;


        public static final int id_menu_set = 0x7f090188;


        public static final int id_title_bar = 0x7f090199;


        public static final int image_eidt_titlebar = 0x7f0901a7;


        public static final int imgedit_edit = 0x7f0901ac;


        public static final int imgedit_edit02 = 0x7f0901ad;


        public static final int imgedit_img = 0x7f0901ae;


        public static final int imgedit_new = 0x7f0901af;


        public static final int imgedit_re01 = 0x7f0901b0;


        public static final int imgedit_re02 = 0x7f0901b1;


        public static final int imgedit_save = 0x7f0901b2;


        public static final int imgedit_share = 0x7f0901b3;


        public static final int imgs_check01 = 0x7f0901b4;


        public static final int imgs_img = 0x7f0901b5;


        public static final int imgs_rela01 = 0x7f0901b6;


        public static final int make_bottomtext = 0x7f0901ff;


        public static final int make_lin01 = 0x7f090200;


        public static final int make_lin02 = 0x7f090201;


        public static final int make_make = 0x7f090202;


        public static final int make_save = 0x7f090203;


        public static final int make_seal = 0x7f090204;


        public static final int make_t01 = 0x7f090205;


        public static final int make_t02 = 0x7f090206;


        public static final int make_titlebar = 0x7f090207;


        public static final int make_toptext = 0x7f090208;


        public static final int msg = 0x7f09022c;


        public static final int navigation = 0x7f090245;


        public static final int nmake_bottomtext = 0x7f09024e;


        public static final int nmake_color = 0x7f09024f;


        public static final int nmake_lin01 = 0x7f090250;


        public static final int nmake_lin02 = 0x7f090251;


        public static final int nmake_save = 0x7f090252;


        public static final int nmake_seal01 = 0x7f090253;


        public static final int nmake_t01 = 0x7f090254;


        public static final int nmake_t02 = 0x7f090255;


        public static final int nmake_titlebar = 0x7f090256;


        public static final int nmake_toptext = 0x7f090257;


        public static final int pic_look_delete = 0x7f09027b;


        public static final int pic_look_img = 0x7f09027c;


        public static final int pic_look_lin01 = 0x7f09027d;


        public static final int pic_look_msg = 0x7f09027e;


        public static final int pic_look_msg01 = 0x7f09027f;


        public static final int pic_look_msg02 = 0x7f090280;


        public static final int pic_look_share = 0x7f090281;


        public static final int pic_look_title = 0x7f090282;


        public static final int qqq = 0x7f09028c;


        public static final int rectangle = 0x7f090292;


        public static final int reedit_delete = 0x7f09029d;


        public static final int reedit_img = 0x7f09029e;


        public static final int reedit_renew = 0x7f09029f;


        public static final int reedit_save = 0x7f0902a0;


        public static final int reedit_size = 0x7f0902a1;


        public static final int reedit_time = 0x7f0902a2;


        public static final int reedit_titlebar = 0x7f0902a3;


        public static final int seal_design_custom = 0x7f0902c2;


        public static final int seal_design_lin01 = 0x7f0902c3;


        public static final int seal_design_lin02 = 0x7f0902c4;


        public static final int seal_design_titlebar = 0x7f0902c5;


        public static final int seal_rela01 = 0x7f0902c6;


        public static final int seal_view01 = 0x7f0902c7;


        public static final int set_b1 = 0x7f0902d9;


        public static final int set_image = 0x7f0902da;


        public static final int set_items = 0x7f0902db;


        public static final int set_login = 0x7f0902dc;


        public static final int set_turntable_titlebar = 0x7f0902dd;


        public static final int showpop_center_Ok = 0x7f0902de;


        public static final int showpop_center_cancel = 0x7f0902df;


        public static final int showpop_center_input = 0x7f0902e0;


        public static final int showpop_center_title = 0x7f0902e1;


        public static final int smooth_circles = 0x7f0902ef;


        public static final int splash_container = 0x7f0902f8;


        public static final int start_dialog01_check01 = 0x7f090307;


        public static final int textView10 = 0x7f09032a;


        public static final int triangle = 0x7f090354;


        public static final int tv_cancel = 0x7f09036b;


        public static final int tv_sure = 0x7f090380;


        public static final int tv_title = 0x7f090382;


        public static final int uu = 0x7f090389;


        public static final int wave = 0x7f09039e;


        public static final int webView = 0x7f09039f;

    }


    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 0x7f0c0044;


        public static final int activity_webview = 0x7f0c0046;


        public static final int ad_reward_tt = 0x7f0c0048;


        public static final int ad_splash_tt = 0x7f0c0049;


        public static final int design_history = 0x7f0c005e;


        public static final int design_make = 0x7f0c0063;


        public static final int design_person_make = 0x7f0c006b;


        public static final int dialog_xy_agreement = 0x7f0c0071;


        public static final int edit_ehistory = 0x7f0c0072;


        public static final int edit_re_edit = 0x7f0c0073;


        public static final int funny_make = 0x7f0c0077;


        public static final int image__edit = 0x7f0c0078;


        public static final int imgs = 0x7f0c0082;


        public static final int new_make = 0x7f0c00b5;


        public static final int pic_look = 0x7f0c00bc;


        public static final int seal = 0x7f0c00d0;


        public static final int seal__design = 0x7f0c00d1;


        public static final int set = 0x7f0c00d5;


        public static final int set_main = 0x7f0c00d6;


        public static final int showpop_dialog01 = 0x7f0c00d7;

    }


    public static final class menu {
        private menu() {
        }

        public static final int main = 0x7f0d0000;


        public static final int menu = 0x7f0d0001;

    }


    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0e0002;


        public static final int ic_launcher_round = 0x7f0e0003;


        public static final int icon = 0x7f0e0005;

    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f11001b;


        public static final int bbh = 0x7f11001d;


        public static final int qsn = 0x7f110090;

    }


    public static final class style {
        private style() {
        }

        public static final int Theme_SealSpeed = 0x7f120208;

    }


    public static final class styleable {
        private styleable() {
        }


        public static final int[] Seal = {
                0x7f0400bf, 0x7f0400c1, 0x7f0400c2, 0x7f04016f,
                0x7f040170, 0x7f040171, 0x7f040172, 0x7f040228,
                0x7f04039b, 0x7f04039d, 0x7f04039f, 0x7f0403a1,
                0x7f0403c8, 0x7f04040c, 0x7f04048b
        };

        public static final int Seal_circle_color = 0;
        public static final int Seal_circle_radius = 1;
        public static final int Seal_circle_stroke_width = 2;
        public static final int Seal_down_scale_text = 3;
        public static final int Seal_down_scale_text_color = 4;
        public static final int Seal_down_scale_text_padding = 5;
        public static final int Seal_down_scale_text_size = 6;
        public static final int Seal_isdowncircle = 7;
        public static final int Seal_scale_text = 8;
        public static final int Seal_scale_text_color = 9;
        public static final int Seal_scale_text_padding = 10;
        public static final int Seal_scale_text_size = 11;
        public static final int Seal_shapetype = 12;
        public static final int Seal_start_radius = 13;
        public static final int Seal_text_top = 14;


        public static final int[] Seal02 = {
                0x7f0400c0, 0x7f0400c3, 0x7f04039c, 0x7f04039e,
                0x7f0403a0, 0x7f0403a2, 0x7f04040d, 0x7f04048c
        };

        public static final int Seal02_circle_color_ = 0;
        public static final int Seal02_circle_stroke_width_ = 1;
        public static final int Seal02_scale_text_ = 2;
        public static final int Seal02_scale_text_color_ = 3;
        public static final int Seal02_scale_text_padding_ = 4;
        public static final int Seal02_scale_text_size_ = 5;
        public static final int Seal02_start_radius_ = 6;
        public static final int Seal02_text_top_ = 7;


        public static final int[] SealView = {
                0x7f0403a6, 0x7f0403a7, 0x7f0403a8, 0x7f0403a9,
                0x7f0403aa, 0x7f0403ab, 0x7f0403ac
        };

        public static final int SealView_seal_color = 0;
        public static final int SealView_seal_radius = 1;
        public static final int SealView_seal_rotate = 2;
        public static final int SealView_seal_textFirst = 3;
        public static final int SealView_seal_textSecond = 4;
        public static final int SealView_seal_textSizeF = 5;
        public static final int SealView_seal_textSizeS = 6;


        public static final int[] Square = {
                0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc,
                0x7f0403fd, 0x7f0403fe, 0x7f0403ff, 0x7f040400,
                0x7f040401, 0x7f040402
        };

        public static final int Square_sq_bac = 0;
        public static final int Square_sq_bac_color = 1;
        public static final int Square_sq_bac_width = 2;
        public static final int Square_sq_isinverted = 3;
        public static final int Square_sq_text = 4;
        public static final int Square_sq_text_color = 5;
        public static final int Square_sq_text_font = 6;
        public static final int Square_sq_text_padding = 7;
        public static final int Square_sq_text_size = 8;
        public static final int Square_sq_type = 9;


        public static final int[] sealstyle = {
                0x7f040293, 0x7f040294, 0x7f040375, 0x7f040376
        };

        public static final int sealstyle_left_text = 0;
        public static final int sealstyle_left_text_size = 1;
        public static final int sealstyle_right_text = 2;
        public static final int sealstyle_right_text_size = 3;
    }


    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f140000;


        public static final int data_extraction_rules = 0x7f140001;

    }

}
