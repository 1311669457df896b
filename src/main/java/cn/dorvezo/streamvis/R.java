package cn.dorvezo.streamvis;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int sv_streamvis_ic = 2131623940;

        private mipmap() {
        }
    }

    public static final class styleable {
        public static int ScrollPickerView_spv_center_item_background = 0;
        public static int ScrollPickerView_spv_center_item_position = 1;
        public static int ScrollPickerView_spv_disallow_intercept_touch = 2;
        public static int ScrollPickerView_spv_is_circulation = 3;
        public static int ScrollPickerView_spv_orientation = 4;
        public static int ScrollPickerView_spv_visible_item_count = 5;
        public static int StringScrollPicker_spv_alignment = 0;
        public static int StringScrollPicker_spv_end_color = 1;
        public static int StringScrollPicker_spv_max_line_width = 2;
        public static int StringScrollPicker_spv_max_text_size = 3;
        public static int StringScrollPicker_spv_min_text_size = 4;
        public static int StringScrollPicker_spv_start_color = 5;
        public static int[] ScrollPickerView = {R.attr.spv_center_item_background, R.attr.spv_center_item_position, R.attr.spv_disallow_intercept_touch, R.attr.spv_is_circulation, R.attr.spv_orientation, R.attr.spv_visible_item_count};
        public static int[] StringScrollPicker = {R.attr.spv_alignment, R.attr.spv_end_color, R.attr.spv_max_line_width, R.attr.spv_max_text_size, R.attr.spv_min_text_size, R.attr.spv_start_color};

        private styleable() {
        }
    }

    public static final class attr {
        public static int spv_alignment = 2130969848;
        public static int spv_center_item_background = 2130969849;
        public static int spv_center_item_position = 2130969850;
        public static int spv_disallow_intercept_touch = 2130969851;
        public static int spv_end_color = 2130969852;
        public static int spv_is_circulation = 2130969853;
        public static int spv_max_line_width = 2130969854;
        public static int spv_max_text_size = 2130969855;
        public static int spv_min_text_size = 2130969856;
        public static int spv_orientation = 2130969857;
        public static int spv_start_color = 2130969858;
        public static int spv_visible_item_count = 2130969859;

        private attr() {
        }
    }

    public static final class anim {
        public static int anim_enter_from_bottom = 2130771982;
        public static int anim_enter_from_top = 2130771983;
        public static int anim_exit_from_bottom = 2130771984;
        public static int anim_exit_from_top = 2130771985;

        private anim() {
        }
    }

    public static final class array {
        public static int country = 2130903042;

        private array() {
        }
    }

    public static final class color {
        public static int black_overlay = 2131099706;
        public static int dropdownlist_bg = 2131099816;
        public static int dropdownlist_item = 2131099817;
        public static int dropdownlist_item_press = 2131099818;
        public static int dropdownlist_press = 2131099819;
        public static int my_blue = 2131099943;
        public static int my_gray = 2131099944;
        public static int transparent = 2131100015;
        public static int white = 2131100021;

        private color() {
        }
    }

    public static final class drawable {
        public static int anim_rotarion_bar = 2131230816;
        public static int arrow_fail = 2131230822;
        public static int arrow_ing = 2131230823;
        public static int arrow_off = 2131230824;
        public static int audio_volume = 2131230827;
        public static int back_arrow = 2131230830;
        public static int bg_about_menu = 2131230834;
        public static int bg_dialog = 2131230843;
        public static int bg_edit_box = 2131230845;
        public static int bg_edit_box2 = 2131230846;
        public static int bg_product_detail = 2131230858;
        public static int bg_setting_box = 2131230862;
        public static int biz_video_bar_bg = 2131230867;
        public static int border = 2131230869;
        public static int border1 = 2131230870;
        public static int border2 = 2131230871;
        public static int btn_disable_shape = 2131230876;
        public static int btn_disable_shape2 = 2131230877;
        public static int btn_file_delete = 2131230878;
        public static int btn_file_export = 2131230879;
        public static int btn_normal_shape = 2131230880;
        public static int btn_normal_shape2 = 2131230881;
        public static int btn_setting = 2131230886;
        public static int btn_setting_box = 2131230887;
        public static int cancel_btn_shape = 2131230889;
        public static int check_file_select = 2131230897;
        public static int check_password = 2131230898;
        public static int check_select_all = 2131230899;
        public static int cursor_style = 2131230974;
        public static int divider = 2131231061;
        public static int divider2 = 2131231062;
        public static int divider3 = 2131231063;
        public static int dot_focus = 2131231103;
        public static int dot_indicator = 2131231104;
        public static int dot_unfocus = 2131231105;
        public static int down = 2131231108;
        public static int dropdown_bg_selector = 2131231109;
        public static int dropdown_list_selector = 2131231110;
        public static int file_delete = 2131231127;
        public static int file_delete_click = 2131231128;
        public static int file_delete_unable = 2131231129;
        public static int file_export = 2131231130;
        public static int file_export_click = 2131231131;
        public static int file_export_unable = 2131231132;
        public static int file_select = 2131231133;
        public static int file_select2 = 2131231134;
        public static int file_selected = 2131231135;
        public static int files_select2 = 2131231138;
        public static int func1 = 2131231145;
        public static int func2 = 2131231146;
        public static int func3 = 2131231147;
        public static int func3_type2 = 2131231148;
        public static int func4 = 2131231149;
        public static int func5 = 2131231150;
        public static int func5_type2 = 2131231151;
        public static int func6 = 2131231152;
        public static int func7 = 2131231153;
        public static int func_preview = 2131231154;
        public static int ic_action_back = 2131231165;
        public static int ic_action_back_click = 2131231166;
        public static int ic_action_search = 2131231168;
        public static int ic_action_search_click = 2131231169;
        public static int icon_select_checked = 2131231278;
        public static int icon_select_default = 2131231279;
        public static int level_list_battery_bar = 2131231287;
        public static int level_list_rssi_bar = 2131231288;
        public static int listbt = 2131231291;
        public static int live_btn_video_play_pause = 2131231292;
        public static int no1 = 2131231391;
        public static int no2 = 2131231392;
        public static int no3 = 2131231393;
        public static int no4 = 2131231394;
        public static int no5 = 2131231395;
        public static int no6 = 2131231396;
        public static int no7 = 2131231397;
        public static int no8 = 2131231398;
        public static int no9 = 2131231399;
        public static int process_camera = 2131231420;
        public static int process_phone = 2131231421;
        public static int process_server = 2131231422;
        public static int product1_selected = 2131231423;
        public static int product2_selected = 2131231424;
        public static int product3_selected = 2131231425;
        public static int product_1 = 2131231426;
        public static int product_2 = 2131231427;
        public static int product_3 = 2131231428;
        public static int progressbar = 2131231429;
        public static int radio_btn_color = 2131231436;
        public static int radio_filelen_select = 2131231437;
        public static int radio_menu_color = 2131231439;
        public static int radio_product1 = 2131231440;
        public static int radio_product2 = 2131231441;
        public static int radio_product3 = 2131231442;
        public static int selector_cursor = 2131231456;
        public static int selector_play_check_auto = 2131231470;
        public static int selector_play_check_tcp_udp = 2131231471;
        public static int selector_play_file = 2131231472;
        public static int selector_play_more = 2131231473;
        public static int selector_play_setting = 2131231474;
        public static int selector_play_trigger = 2131231475;
        public static int selector_play_trigger_list = 2131231476;
        public static int selector_radio_btn_color = 2131231477;
        public static int selector_record = 2131231479;
        public static int selector_select_cam = 2131231480;
        public static int selector_snapshot = 2131231481;
        public static int selector_switch_thumb = 2131231482;
        public static int selector_switch_track = 2131231483;
        public static int setting = 2131231484;
        public static int setting_press = 2131231489;
        public static int shape_divider = 2131231493;
        public static int sv_play_auto_off_ic = 2131231501;
        public static int sv_play_auto_on_ic = 2131231502;
        public static int sv_play_bc_ic = 2131231503;
        public static int sv_play_bcf_ic = 2131231504;
        public static int sv_play_bl1_ic = 2131231505;
        public static int sv_play_bl2_ic = 2131231506;
        public static int sv_play_bl3_ic = 2131231507;
        public static int sv_play_bl4_ic = 2131231508;
        public static int sv_play_ble_ic = 2131231509;
        public static int sv_play_cursor_ic = 2131231510;
        public static int sv_play_cursor_off_ic = 2131231511;
        public static int sv_play_cursor_off_press_ic = 2131231512;
        public static int sv_play_cursor_on_ic = 2131231513;
        public static int sv_play_cursor_on_press_ic = 2131231514;
        public static int sv_play_more_ic = 2131231515;
        public static int sv_play_more_press_ic = 2131231516;
        public static int sv_play_more_unable_ic = 2131231517;
        public static int sv_play_pic_video_click_ic = 2131231518;
        public static int sv_play_pic_video_ic = 2131231519;
        public static int sv_play_pic_video_unable_ic = 2131231520;
        public static int sv_play_pic_video_unknown_ic = 2131231521;
        public static int sv_play_record_click_ic = 2131231522;
        public static int sv_play_record_ic = 2131231523;
        public static int sv_play_record_stop_click_ic = 2131231524;
        public static int sv_play_record_stop_ic = 2131231525;
        public static int sv_play_record_unable_ic = 2131231526;
        public static int sv_play_rotation01_ic = 2131231527;
        public static int sv_play_rotation02_ic = 2131231528;
        public static int sv_play_rotation03_ic = 2131231529;
        public static int sv_play_rssi_0_ic = 2131231530;
        public static int sv_play_rssi_1_ic = 2131231531;
        public static int sv_play_rssi_2_ic = 2131231532;
        public static int sv_play_rssi_3_ic = 2131231533;
        public static int sv_play_rssi_4_ic = 2131231534;
        public static int sv_play_select_cam_ic = 2131231535;
        public static int sv_play_select_cam_press_ic = 2131231536;
        public static int sv_play_settings_click_ic = 2131231537;
        public static int sv_play_settings_ic = 2131231538;
        public static int sv_play_settings_unable_ic = 2131231539;
        public static int sv_play_snapshot_click_ic = 2131231540;
        public static int sv_play_snapshot_ic = 2131231541;
        public static int sv_play_snapshot_unable_ic = 2131231542;
        public static int sv_play_switch_bg_ic = 2131231543;
        public static int sv_play_switch_off_ic = 2131231544;
        public static int sv_play_switch_on_ic = 2131231545;
        public static int sv_play_trigger_list_ic = 2131231546;
        public static int sv_play_trigger_list_press_ic = 2131231547;
        public static int sv_play_trigger_off_ic = 2131231548;
        public static int sv_play_trigger_off_press_ic = 2131231549;
        public static int sv_play_trigger_on_ic = 2131231550;
        public static int sv_play_trigger_on_press_ic = 2131231551;
        public static int sv_play_trigger_unable_ic = 2131231552;
        public static int sv_play_warning_ic = 2131231553;
        public static int to_down_off = 2131231556;
        public static int to_down_on = 2131231557;
        public static int to_left_off = 2131231558;
        public static int to_left_on = 2131231559;
        public static int to_right_off = 2131231560;
        public static int to_right_on = 2131231561;
        public static int to_up_off = 2131231562;
        public static int to_up_on = 2131231563;
        public static int troubleshooting1 = 2131231570;
        public static int troubleshooting1_2 = 2131231571;
        public static int troubleshooting2_2_streamvis = 2131231572;
        public static int troubleshooting2_streamvis = 2131231573;
        public static int troubleshooting3_streamvis = 2131231574;
        public static int video_pause = 2131231588;
        public static int video_pause_click = 2131231589;
        public static int video_play = 2131231590;
        public static int video_play_click = 2131231591;
        public static int video_progress_mark = 2131231593;
        public static int video_progressbar = 2131231594;
        public static int video_sign = 2131231595;

        private drawable() {
        }
    }

    public static final class id {
        public static int GridLayout1 = 2131296265;
        public static int action_imagePreview_to_svPlayback = 2131296407;
        public static int action_svAlbum_to_imagePreview = 2131296420;
        public static int action_svPlay_to_svAlbum = 2131296421;
        public static int action_svPlay_to_svSettings = 2131296422;
        public static int action_svSettings_to_svAboutApp = 2131296423;
        public static int action_svSettings_to_svFirmware = 2131296424;
        public static int all_checked = 2131296448;
        public static int arr_camera_phone = 2131296466;
        public static int arr_phone_camera = 2131296467;
        public static int arr_phone_server = 2131296468;
        public static int arr_server_phone = 2131296469;
        public static int arrow_horizontal = 2131296470;
        public static int arrow_vertical = 2131296471;
        public static int biaoti = 2131296488;
        public static int btn_about_app = 2131296519;
        public static int btn_back = 2131296520;
        public static int btn_backward = 2131296522;
        public static int btn_cancel = 2131296524;
        public static int btn_check = 2131296527;
        public static int btn_cif = 2131296528;
        public static int btn_confirm = 2131296531;
        public static int btn_cursor = 2131296532;
        public static int btn_delete = 2131296533;
        public static int btn_edit = 2131296536;
        public static int btn_fhd = 2131296538;
        public static int btn_file = 2131296539;
        public static int btn_firmware_update = 2131296540;
        public static int btn_hd = 2131296541;
        public static int btn_more = 2131296545;
        public static int btn_no = 2131296547;
        public static int btn_ok = 2131296548;
        public static int btn_pause = 2131296550;
        public static int btn_record = 2131296553;
        public static int btn_save = 2131296555;
        public static int btn_sd = 2131296556;
        public static int btn_select_cam = 2131296558;
        public static int btn_setting = 2131296560;
        public static int btn_share = 2131296563;
        public static int btn_take_picture = 2131296569;
        public static int btn_trigger = 2131296571;
        public static int btn_trigger_list = 2131296572;
        public static int btn_update = 2131296576;
        public static int btn_yes = 2131296578;
        public static int button_backward = 2131296581;
        public static int button_forward = 2131296582;
        public static int center = 2131296626;
        public static int check_password = 2131296635;
        public static int chk_auto_quality = 2131296645;
        public static int chk_dont_remind = 2131296646;
        public static int chk_tcp_udp = 2131296647;
        public static int click_layout = 2131296655;
        public static int click_tag = 2131296656;
        public static int compound = 2131296686;
        public static int conn_info = 2131296689;
        public static int custom_min = 2131296711;
        public static int detail_wifi_box = 2131296769;
        public static int detail_wifi_cam1 = 2131296770;
        public static int detail_wifi_cam2 = 2131296771;
        public static int dots_indicator = 2131296793;
        public static int drop_down_list_country = 2131296804;
        public static int edit_wifi_name = 2131296818;
        public static int edit_wifi_password = 2131296819;
        public static int file_name = 2131296864;
        public static int files_tool_bar = 2131296865;
        public static int fragment_container = 2131296918;
        public static int func_tag_about_app = 2131296924;
        public static int func_tag_auto_sleep = 2131296925;
        public static int func_tag_capture = 2131296926;
        public static int func_tag_common_settings = 2131296927;
        public static int func_tag_file_management = 2131296928;
        public static int func_tag_firmware_update = 2131296929;
        public static int func_tag_firmware_upgrade = 2131296930;
        public static int func_tag_frame_rate = 2131296931;
        public static int func_tag_more_settings = 2131296932;
        public static int func_tag_picture_operation = 2131296933;
        public static int func_tag_recent_version = 2131296934;
        public static int func_tag_record = 2131296935;
        public static int func_tag_select_camera = 2131296936;
        public static int func_tag_update = 2131296937;
        public static int func_tag_updating_status = 2131296938;
        public static int func_tag_video_operation = 2131296939;
        public static int func_tag_video_settings = 2131296940;
        public static int func_tag_volume = 2131296941;
        public static int func_tag_wifi = 2131296942;
        public static int horizontal = 2131296997;
        public static int icon_device = 2131297022;
        public static int icon_phone = 2131297025;
        public static int icon_server = 2131297026;
        public static int imagePreviewFragment = 2131297037;
        public static int image_checkbox = 2131297039;
        public static int image_icon = 2131297040;
        public static int img_battery = 2131297042;
        public static int img_cursor = 2131297043;
        public static int img_date = 2131297044;
        public static int img_down_up = 2131297045;
        public static int img_product = 2131297046;
        public static int img_rssi = 2131297047;
        public static int img_sta_rssi = 2131297048;
        public static int img_troubleshooting1 = 2131297049;
        public static int img_troubleshooting1_2 = 2131297050;
        public static int img_troubleshooting2 = 2131297051;
        public static int img_troubleshooting2_2 = 2131297052;
        public static int img_troubleshooting3 = 2131297053;
        public static int img_warning = 2131297054;
        public static int layout_container = 2131297206;
        public static int left = 2131297209;
        public static int listView = 2131297229;
        public static int live_setting = 2131297235;
        public static int live_snap_thumb = 2131297236;
        public static int live_video_bar = 2131297237;
        public static int live_video_setting = 2131297238;
        public static int live_wakeup = 2131297239;
        public static int long_click_tag = 2131297290;
        public static int mcu_version = 2131297324;
        public static int media_controller_progress = 2131297347;
        public static int open_activity = 2131297444;
        public static int photo_view = 2131297468;
        public static int picker_channel_24g = 2131297469;
        public static int picker_channel_5g = 2131297470;
        public static int picker_country = 2131297471;
        public static int play_time = 2131297475;
        public static int playback_title = 2131297476;
        public static int preview_title = 2131297487;
        public static int pro_wifi_box = 2131297489;
        public static int pro_wifi_cam1 = 2131297490;
        public static int pro_wifi_cam2 = 2131297491;
        public static int progress_update = 2131297497;
        public static int pull_to_refresh = 2131297498;
        public static int radioGroup1 = 2131297505;
        public static int radioGroup2 = 2131297506;
        public static int radio_10min = 2131297507;
        public static int radio_12fps = 2131297508;
        public static int radio_15min = 2131297509;
        public static int radio_1hour = 2131297510;
        public static int radio_20fps = 2131297512;
        public static int radio_25fps = 2131297513;
        public static int radio_2_4G = 2131297511;
        public static int radio_2fps = 2131297514;
        public static int radio_2hour = 2131297515;
        public static int radio_30fps = 2131297516;
        public static int radio_30min = 2131297517;
        public static int radio_3min = 2131297518;
        public static int radio_5G = 2131297519;
        public static int radio_5min = 2131297520;
        public static int radio_6fps = 2131297521;
        public static int radio_custom = 2131297524;
        public static int radio_grp_auto_sleep = 2131297528;
        public static int radio_grp_frame_rate = 2131297529;
        public static int radio_grp_freqency = 2131297530;
        public static int radio_grp_quality = 2131297531;
        public static int radio_never = 2131297532;
        public static int recycler = 2131297556;
        public static int recycler2 = 2131297557;
        public static int right = 2131297579;
        public static int scroll_wifi_box = 2131297801;
        public static int scroll_wifi_cam1 = 2131297802;
        public static int scroll_wifi_cam2 = 2131297803;
        public static int seekbar_volume = 2131297826;
        public static int streamvis_host_fragment = 2131297899;
        public static int streamvis_navigation = 2131297900;
        public static int surface_cover = 2131297907;
        public static int surface_view = 2131297911;
        public static int svAboutAppFragment = 2131297912;
        public static int svAlbumFragment = 2131297913;
        public static int svFirmwareFragment = 2131297914;
        public static int svPlayFragment = 2131297915;
        public static int svPlaybackFragment = 2131297916;
        public static int svSettingsFragment = 2131297917;
        public static int sw_audio = 2131297920;
        public static int sw_flip = 2131297921;
        public static int sw_mirror = 2131297922;
        public static int tab_features = 2131297928;
        public static int tab_menu = 2131297929;
        public static int tab_product = 2131297930;
        public static int tab_troubleshooting = 2131297931;
        public static int tab_version = 2131297932;
        public static int text = 2131297954;
        public static int text_title = 2131297967;
        public static int title = 2131297981;
        public static int title_bar = 2131297984;
        public static int toolbar_setting = 2131297992;
        public static int total_time = 2131297997;
        public static int trigger_content = 2131298012;
        public static int trigger_preview = 2131298013;
        public static int trigger_title = 2131298014;
        public static int tt_romote_firmware = 2131298015;
        public static int tv = 2131298016;
        public static int txt_auto_sleep = 2131298222;
        public static int txt_country_code = 2131298223;
        public static int txt_detail = 2131298224;
        public static int txt_device_name = 2131298225;
        public static int txt_device_ssid = 2131298226;
        public static int txt_device_stat = 2131298227;
        public static int txt_firmware_version = 2131298228;
        public static int txt_local_firmware = 2131298229;
        public static int txt_mcu_version = 2131298230;
        public static int txt_remote_firmware = 2131298231;
        public static int txt_speed_mbps = 2131298232;
        public static int txt_status = 2131298233;
        public static int txt_stream_bps = 2131298234;
        public static int txt_title = 2131298235;
        public static int vertical = 2131298254;
        public static int video_button = 2131298258;
        public static int video_controler = 2131298259;
        public static int video_duration = 2131298260;
        public static int video_sign = 2131298261;
        public static int video_view = 2131298262;
        public static int view_pager = 2131298266;
        public static int vpager_features = 2131298280;
        public static int wifi_battery_bar = 2131298316;
        public static int wifi_name = 2131298317;
        public static int wifi_password = 2131298318;
        public static int wifi_signal_bar = 2131298319;
        public static int wifi_ssid = 2131298320;
        public static int zoom_border = 2131298334;
        public static int zoom_box = 2131298335;

        private id() {
        }
    }

    public static final class navigation {
        public static int streamvis_navigation = 2131689479;

        private navigation() {
        }
    }

    public static final class string {
        public static int hello_blank_fragment = 2131886680;

        private string() {
        }
    }

    public static final class layout {
        public static int dc_calibrat_adas_setting_two_fragment = 2131492965;
        public static int dialog_edit_wifi = 2131493027;
        public static int dialog_video_file_length = 2131493037;
        public static int dropdown_list_item = 2131493046;
        public static int dropdownlist_popupwindow = 2131493047;
        public static int dropdownlist_view = 2131493048;
        public static int fragment_sv_settings = 2131493078;
        public static int image_item_header = 2131493096;
        public static int image_picker_item = 2131493097;
        public static int image_preview_fragment = 2131493098;
        public static int notification_trigger = 2131493197;
        public static int pager_troubleshooting1 = 2131493198;
        public static int pager_troubleshooting2 = 2131493199;
        public static int pager_troubleshooting3 = 2131493200;
        public static int pager_troubleshooting4 = 2131493201;
        public static int stream_vis_activity = 2131493224;
        public static int sv_about_app_fragment = 2131493227;
        public static int sv_album_fragment = 2131493228;
        public static int sv_dialog_ask_for = 2131493229;
        public static int sv_dialog_ask_for2 = 2131493230;
        public static int sv_dialog_notify = 2131493231;
        public static int sv_features_fragment = 2131493232;
        public static int sv_firmware_fragment = 2131493233;
        public static int sv_image_preview_item = 2131493234;
        public static int sv_layout_title = 2131493235;
        public static int sv_pager_files = 2131493236;
        public static int sv_pager_firmware = 2131493237;
        public static int sv_pager_functions = 2131493238;
        public static int sv_pager_preview = 2131493239;
        public static int sv_pager_scan = 2131493240;
        public static int sv_pager_setting = 2131493241;
        public static int sv_pager_setting2 = 2131493242;
        public static int sv_play_add_wifi_dialog = 2131493243;
        public static int sv_play_fragment = 2131493244;
        public static int sv_playback_fragment = 2131493245;
        public static int sv_product_fragment = 2131493246;
        public static int sv_trigger_list_fragment = 2131493247;
        public static int sv_trouble_fragment = 2131493248;

        private layout() {
        }
    }

    public static final class style {
        public static int MyEditText = 2131951912;

        private style() {
        }
    }
}
