package com.example.a32app;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int a32_calibration = 2131230728;
        public static int a32_menu_config_ic = 2131230729;
        public static int a32_menu_system_ic = 2131230730;
        public static int a32_menu_video_ic = 2131230731;
        public static int a32_right_arrow = 2131230732;
        public static int a32_system_top_cam = 2131230733;
        public static int a32_title_add = 2131230734;
        public static int bg_fragment = 2131230851;
        public static int bg_login = 2131230857;
        public static int bg_top_system = 2131230864;
        public static int config_top_bg = 2131230973;
        public static int dc_login_close_eye_ic = 2131231014;
        public static int dc_login_open_eye_ic = 2131231015;
        public static int ic_devicelist_empty_item_ic = 2131231185;
        public static int ic_devicelist_item_inseecam_ic = 2131231190;
        public static int ic_devicelist_item_wifi_auth = 2131231191;
        public static int ic_devicelist_item_wifi_rssi = 2131231192;
        public static int ic_devicelist_item_wifi_rssi_1 = 2131231193;
        public static int ic_devicelist_item_wifi_rssi_2 = 2131231194;
        public static int ic_devicelist_item_wifi_rssi_3 = 2131231195;
        public static int ic_devicelist_item_wifi_rssi_4 = 2131231196;
        public static int ic_launcher_background = 2131231201;
        public static int ic_launcher_foreground = 2131231202;
        public static int ic_shutter = 2131231257;
        public static int ic_shutter_focused = 2131231258;
        public static int ic_shutter_normal = 2131231259;
        public static int ic_shutter_pressed = 2131231260;
        public static int point_calibration = 2131231419;

        private drawable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int network_security_config = 2132082696;

        private xml() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131689477;

        private navigation() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131558406;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Theme_A32App = 2131952076;
        public static int Theme_A32App_AppBarOverlay = 2131952077;
        public static int Theme_A32App_NoActionBar = 2131952078;
        public static int Theme_A32App_PopupOverlay = 2131952079;

        private style() {
        }
    }

    public static final class string {
        public static int action_settings = 2131886166;
        public static int app_name = 2131886201;
        public static int first_fragment_label = 2131886640;
        public static int hello_blank_fragment = 2131886680;
        public static int hello_first_fragment = 2131886681;
        public static int hello_second_fragment = 2131886682;
        public static int next = 2131886837;
        public static int previous = 2131886884;
        public static int second_fragment_label = 2131886992;
        public static int title_activity_ada32 = 2131887114;

        private string() {
        }
    }

    public static final class color {
        public static int black = 2131099685;
        public static int home_bottom_selector = 2131099844;
        public static int purple_200 = 2131099964;
        public static int purple_500 = 2131099965;
        public static int purple_700 = 2131099966;
        public static int teal_200 = 2131100001;
        public static int teal_700 = 2131100002;
        public static int white = 2131100021;

        private color() {
        }
    }

    public static final class id {
        public static int a32LoginFragment = 2131296283;
        public static int a32MainFragment = 2131296284;
        public static int action_a32LoginFragment_to_a32MainFragment = 2131296324;
        public static int action_a32MainFragment_to_configFragment2 = 2131296325;
        public static int action_a32MainFragment_to_systemFragment2 = 2131296326;
        public static int action_a32MainFragment_to_videoFragment2 = 2131296327;
        public static int action_config = 2131296352;
        public static int action_deviceListFragment_to_a32LoginFragment = 2131296382;
        public static int action_deviceListFragment_to_a32MainFragment = 2131296383;
        public static int action_deviceListFragment_to_embedFragment = 2131296384;
        public static int action_deviceListFragment_to_rectDetectFragment = 2131296385;
        public static int action_rectDetectFragment_to_cropFragment = 2131296419;
        public static int action_system = 2131296425;
        public static int action_video = 2131296427;
        public static int ada32_host_fragment = 2131296433;
        public static int adas_view = 2131296434;
        public static int algosd_view = 2131296442;
        public static int bitrate = 2131296489;
        public static int bottom_navigation = 2131296499;
        public static int btn_calibration = 2131296523;
        public static int btn_cancel = 2131296524;
        public static int btn_left = 2131296542;
        public static int btn_main_stream = 2131296544;
        public static int btn_qrcode = 2131296551;
        public static int btn_right = 2131296554;
        public static int btn_show_adas = 2131296564;
        public static int btn_sub_stream = 2131296567;
        public static int btn_submit = 2131296568;
        public static int camera_capture_button = 2131296590;
        public static int camera_ui_container = 2131296591;
        public static int configFragment2 = 2131296687;
        public static int cropFragment = 2131296700;
        public static int deviceListFragment = 2131296772;
        public static int embedFragment = 2131296822;
        public static int fl_decoration = 2131296890;
        public static int fl_loading = 2131296896;
        public static int fl_right_panel = 2131296902;
        public static int fl_video = 2131296907;
        public static int iv_qrcode = 2131297148;
        public static int lines_view = 2131297223;
        public static int ll_media = 2131297260;
        public static int ll_system = 2131297272;
        public static int lottie_loading = 2131297292;
        public static int nav_graph = 2131297411;
        public static int picture_cropped = 2131297472;
        public static int radio_group_stream = 2131297526;
        public static int rectDetectFragment = 2131297551;
        public static int rl_canvas = 2131297627;
        public static int rl_container = 2131297634;
        public static int surface_view = 2131297911;
        public static int systemFragment2 = 2131297926;
        public static int title_bar = 2131297984;
        public static int tv_decode_type = 2131298068;
        public static int tv_detail = 2131298071;
        public static int tv_msg = 2131298117;
        public static int tv_p1 = 2131298130;
        public static int tv_p2 = 2131298131;
        public static int tv_p3 = 2131298132;
        public static int tv_p4 = 2131298133;
        public static int tv_p5 = 2131298134;
        public static int tv_p6 = 2131298135;
        public static int tv_p7 = 2131298136;
        public static int tv_p8 = 2131298137;
        public static int tv_video_loss = 2131298215;
        public static int videoFragment2 = 2131298257;
        public static int viewpager2 = 2131298273;

        private id() {
        }
    }

    public static final class layout {
        public static int a32_message_dialog = 2131492864;
        public static int activity_ada32 = 2131492893;
        public static int camera_ui_container = 2131492903;
        public static int fragment_a32_main = 2131493074;
        public static int fragment_config = 2131493075;
        public static int fragment_crop = 2131493076;
        public static int fragment_embed = 2131493077;
        public static int fragment_system = 2131493079;
        public static int fragment_video = 2131493080;

        private layout() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165748;
        public static int margin_large = 2131165783;
        public static int margin_medium = 2131165784;
        public static int margin_small = 2131165785;
        public static int margin_xlarge = 2131165786;
        public static int margin_xsmall = 2131165787;
        public static int rect_button_height = 2131166072;
        public static int rect_button_margin = 2131166073;
        public static int rect_button_width = 2131166074;
        public static int round_button_large = 2131166075;
        public static int round_button_medium = 2131166076;
        public static int round_button_small = 2131166077;
        public static int shutter_button_margin = 2131166079;
        public static int spacing_large = 2131166109;
        public static int spacing_medium = 2131166110;
        public static int spacing_small = 2131166111;
        public static int stroke_large = 2131166112;
        public static int stroke_medium = 2131166113;
        public static int stroke_small = 2131166114;

        private dimen() {
        }
    }
}
