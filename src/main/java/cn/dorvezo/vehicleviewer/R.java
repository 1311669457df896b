package cn.dorvezo.vehicleviewer;

public final class R {

    private R() {}

    public static final class anim {

        public static int activity_alpha_in = 2130771980;

        public static int activity_alpha_out = 2130771981;

        private anim() {}
    }

    public static final class color {

        public static int black = 2131099685;

        public static int purple_200 = 2131099964;

        public static int purple_500 = 2131099965;

        public static int purple_700 = 2131099966;

        public static int teal_200 = 2131100001;

        public static int teal_700 = 2131100002;

        public static int white = 2131100021;

        private color() {}
    }

    public static final class drawable {

        public static int app_main_about_ic = 2131230817;

        public static int app_setting_about_ic = 2131230818;

        public static int app_setting_info_ic = 2131230819;

        public static int app_setting_language_ic = 2131230820;

        public static int app_setting_measure_ic = 2131230821;

        public static int bg_empty = 2131230847;

        public static int bg_empty_ic = 2131230848;

        public static int bg_error = 2131230849;

        public static int ic_app_logo = 2131231171;

        public static int ic_launcher_background = 2131231201;

        public static int ic_launcher_foreground = 2131231202;

        public static int transparent_selector = 2131231568;

        private drawable() {}
    }

    public static final class id {

        public static int action_appMain_to_appAbout = 2131296328;

        public static int appAboutFragment = 2131296460;

        public static int appMainFragment = 2131296462;

        public static int app_navigation = 2131296463;

        public static int btn_device = 2131296534;

        public static int btn_server = 2131296559;

        public static int guideline4 = 2131296962;

        public static int guidelineLeft = 2131296964;

        public static int guidelineRight = 2131296965;

        public static int host_fragment = 2131297002;

        public static int imageView = 2131297038;

        public static int iv = 2131297075;

        public static int msg = 2131297376;

        public static int rv_menu_list = 2131297724;

        public static int sb_about_app = 2131297751;

        public static int sb_language = 2131297765;

        public static int sb_measure = 2131297769;

        public static int sbtn_exit = 2131297791;

        public static int textView2 = 2131297962;

        public static int title_bar = 2131297984;

        public static int tv_menu_cancel = 2131298112;

        public static int tv_menu_text = 2131298113;

        public static int v_menu_line = 2131298252;

        private id() {}
    }

    public static final class layout {

        public static int activity_main = 2131492895;

        public static int app_about_fragment = 2131492899;

        public static int app_main_fragment = 2131492901;

        public static int menu_dialog = 2131493146;

        public static int menu_item = 2131493147;

        public static int state_layout_empty = 2131493221;

        public static int state_layout_error = 2131493222;

        public static int state_layout_loading = 2131493223;

        public static int test_fragment = 2131493253;

        private layout() {}
    }

    public static final class mipmap {

        public static int app_logo = 2131623936;

        public static int ic_launcher = 2131623938;

        public static int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    public static final class navigation {

        public static int app_navigation = 2131689472;

        private navigation() {}
    }

    public static final class string {

        public static int app_name = 2131886201;

        public static int hello_blank_fragment = 2131886680;

        public static int leak_canary_test_class_name = 2131886706;

        private string() {}
    }

    public static final class style {

        public static int AppTheme = 2131951624;

        public static int BubbleDialog = 2131951847;

        public static int DcButtonStyle = 2131951865;

        public static int FullscreenTheme = 2131951874;

        public static int LightAppTheme = 2131951881;

        public static int NightAppTheme = 2131951913;

        public static int Theme_VehicleViewer = 2131952157;

        public static int VvTheme = 2131952209;

        public static int WelcomeTheme = 2131952210;

        private style() {}
    }

    public static final class xml {

        public static int backup_rules = 2132082688;

        public static int data_extraction_rules = 2132082689;

        public static int file_paths = 2132082694;

        public static int network_security_config = 2132082696;

        private xml() {}
    }
}
