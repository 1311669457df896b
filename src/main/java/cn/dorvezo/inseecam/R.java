package cn.dorvezo.inseecam;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int layout_fall_down = 2130772014;
        public static int layout_fall_down_item = 2130772015;

        private anim() {
        }
    }

    public static final class attr {
        public static int inputRegex = 2130969207;
        public static int isIndicator = 2130969212;
        public static int isTextBold = 2130969215;
        public static int labelBackground = 2130969246;
        public static int labelGravity = 2130969248;
        public static int labelTextColor = 2130969250;
        public static int labelTextHeight = 2130969251;
        public static int labelTextPadding = 2130969252;
        public static int labelTextPaddingBottom = 2130969253;
        public static int labelTextPaddingLeft = 2130969254;
        public static int labelTextPaddingRight = 2130969255;
        public static int labelTextPaddingTop = 2130969256;
        public static int labelTextSize = 2130969257;
        public static int labelTextWidth = 2130969258;
        public static int lineMargin = 2130969367;
        public static int maxColumns = 2130969446;
        public static int maxLines = 2130969449;
        public static int maxSelect = 2130969452;
        public static int minSelect = 2130969530;
        public static int regexType = 2130969687;
        public static int selectType = 2130969735;
        public static int singleLine = 2130969826;
        public static int wordMargin = 2130970227;

        private attr() {
        }
    }

    public static final class color {
        public static int color_label_text = 2131099755;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_default_label = 2131230842;
        public static int bg_label = 2131230854;
        public static int bg_ll_chronometer = 2131230855;
        public static int bg_local_media_bottom_bar = 2131230856;
        public static int bg_progress_bar = 2131230859;
        public static int bg_resolution_portrait = 2131230860;
        public static int bg_setting_firmware_progressbar = 2131230863;
        public static int checkbox_checked_ic = 2131230901;
        public static int checkbox_disable_ic = 2131230902;
        public static int checkbox_selector = 2131230907;
        public static int compound_normal_ic = 2131230972;
        public static int dialog_input_bg = 2131231060;
        public static int files_icon_delete = 2131231136;
        public static int files_icon_down = 2131231137;
        public static int ic_action_back_white = 2131231167;
        public static int ic_devicelist_empty_item_ic = 2131231185;
        public static int ic_devicelist_files_ic = 2131231186;
        public static int ic_devicelist_item_ble_ic = 2131231187;
        public static int ic_devicelist_item_camera_ic = 2131231188;
        public static int ic_devicelist_item_dashcam_ic = 2131231189;
        public static int ic_devicelist_item_inseecam_ic = 2131231190;
        public static int ic_devicelist_item_wifi_auth = 2131231191;
        public static int ic_devicelist_item_wifi_rssi = 2131231192;
        public static int ic_devicelist_item_wifi_rssi_1 = 2131231193;
        public static int ic_devicelist_item_wifi_rssi_2 = 2131231194;
        public static int ic_devicelist_item_wifi_rssi_3 = 2131231195;
        public static int ic_devicelist_item_wifi_rssi_4 = 2131231196;
        public static int ic_devicelist_item_wifi_save = 2131231197;
        public static int ic_localmedia_close_ic = 2131231204;
        public static int ic_play_back_landscape_ic = 2131231210;
        public static int ic_play_battery_charging_ic = 2131231211;
        public static int ic_play_battery_empty_ic = 2131231212;
        public static int ic_play_battery_four_ic = 2131231213;
        public static int ic_play_battery_full_ic = 2131231214;
        public static int ic_play_battery_one_ic = 2131231215;
        public static int ic_play_battery_three_ic = 2131231216;
        public static int ic_play_battery_two_ic = 2131231217;
        public static int ic_play_cousor_sel_land_ic = 2131231218;
        public static int ic_play_cousor_unsel_land_ic = 2131231219;
        public static int ic_play_cursor_ic = 2131231220;
        public static int ic_play_cursor_sel_ic = 2131231221;
        public static int ic_play_cursor_unsel_ic = 2131231222;
        public static int ic_play_files_ic = 2131231223;
        public static int ic_play_flip2_sel_ic = 2131231224;
        public static int ic_play_flip2_unsel_ic = 2131231225;
        public static int ic_play_flip_sel_ic = 2131231226;
        public static int ic_play_flip_unsel_ic = 2131231227;
        public static int ic_play_full_screen_ic = 2131231228;
        public static int ic_play_mirror2_sel_ic = 2131231229;
        public static int ic_play_mirror2_unsel_ic = 2131231230;
        public static int ic_play_mirror_sel_ic = 2131231231;
        public static int ic_play_mirror_unsel_ic = 2131231232;
        public static int ic_play_more_sel_ic = 2131231233;
        public static int ic_play_more_unsel_ic = 2131231234;
        public static int ic_play_oval_ic = 2131231235;
        public static int ic_play_record2_sel_ic = 2131231237;
        public static int ic_play_record2_unsel_ic = 2131231238;
        public static int ic_play_record_sel_ic = 2131231239;
        public static int ic_play_record_unsel_ic = 2131231240;
        public static int ic_play_setting_ic = 2131231241;
        public static int ic_play_smap2_sel_ic = 2131231242;
        public static int ic_play_smap2_unsel_ic = 2131231243;
        public static int ic_play_snapshot_sel_ic = 2131231244;
        public static int ic_play_snapshot_unsel_ic = 2131231245;
        public static int ic_setting_firmware_scanning_ic = 2131231251;
        public static int ic_settings_autosleep_ic = 2131231252;
        public static int ic_settings_firmware_ic = 2131231253;
        public static int ic_settings_reset_ic = 2131231254;
        public static int ic_settings_voice_ic = 2131231255;
        public static int ic_settings_wifi_ic = 2131231256;
        public static int image_preview_indicator = 2131231282;
        public static int play_battery = 2131231414;
        public static int play_icon_scale_16_9 = 2131231415;
        public static int play_icon_scale_1_1 = 2131231416;
        public static int play_icon_scale_4_3 = 2131231417;
        public static int radiobutton_checked_ic = 2131231443;
        public static int radiobutton_disable_ic = 2131231444;
        public static int radiobutton_selector = 2131231445;
        public static int seekbar_bg = 2131231449;
        public static int seekbar_thumb = 2131231450;
        public static int selector_ic_cursor = 2131231458;
        public static int selector_ic_cursor_landscape = 2131231459;
        public static int selector_ic_hor = 2131231460;
        public static int selector_ic_hor_landscape = 2131231461;
        public static int selector_ic_record = 2131231462;
        public static int selector_ic_record_landscape = 2131231463;
        public static int selector_ic_resolution_landscape = 2131231464;
        public static int selector_ic_snapshot = 2131231465;
        public static int selector_ic_snapshot_landscape = 2131231466;
        public static int selector_ic_ver = 2131231467;
        public static int selector_ic_ver_landscape = 2131231468;
        public static int setting_firmware_icon_downloaded = 2131231485;
        public static int setting_firmware_icon_downloading = 2131231486;
        public static int setting_firmware_icon_newer = 2131231487;
        public static int setting_firmware_icon_updated = 2131231488;
        public static int settings_exit_btn_shape = 2131231490;
        public static int shape_progress_bar = 2131231495;
        public static int status_empty_ic = 2131231499;

        private drawable() {
        }
    }

    public static final class id {
        public static int MULTI = 2131296268;
        public static int NONE = 2131296270;
        public static int SINGLE = 2131296276;
        public static int SINGLE_IRREVOCABLY = 2131296277;
        public static int action_deviceList_to_icLocalMedia = 2131296386;
        public static int action_deviceList_to_icPlay = 2131296387;
        public static int action_icLocalMedia_to_icPicPreview = 2131296400;
        public static int action_icLocalMedia_to_icVdoPreview = 2131296401;
        public static int action_icPlay_to_icLocalMedia = 2131296402;
        public static int action_icPlay_to_icSettings = 2131296403;
        public static int action_icSettings_to_icSettingDevice = 2131296404;
        public static int action_icSettings_to_icSettingFirmware = 2131296405;
        public static int appCompatImageView = 2131296461;
        public static int btn_setting_firmware = 2131296561;
        public static int cb_local_media_select_all = 2131296619;
        public static int cb_show_password = 2131296624;
        public static int chinese = 2131296639;
        public static int chronometer = 2131296648;
        public static int chronometer_land = 2131296649;
        public static int ci_image_preview_indicator = 2131296650;
        public static int count = 2131296698;
        public static int cursor = 2131296708;
        public static int cv_snapshot_thumb = 2131296714;
        public static int cv_warning = 2131296715;
        public static int deviceListFragment = 2131296772;
        public static int english = 2131296826;
        public static int et_change_password = 2131296840;
        public static int et_file_duration = 2131296847;
        public static int et_password = 2131296848;
        public static int fill_parent = 2131296871;
        public static int fl_image_select_check = 2131296894;
        public static int fl_play = 2131296897;
        public static int fl_snapshot = 2131296905;
        public static int fl_video_select_check = 2131296908;
        public static int frame_layout = 2131296921;
        public static int gl_preview = 2131296946;
        public static int guideline2 = 2131296960;
        public static int guideline3 = 2131296961;
        public static int guideline4 = 2131296962;
        public static int guideline5 = 2131296963;
        public static int icLocalMediaFragment = 2131297009;
        public static int icPicPreviewFragment = 2131297010;
        public static int icPlayFragment = 2131297011;
        public static int icSettingDeviceFragment = 2131297012;
        public static int icSettingFirmwareFragment = 2131297013;
        public static int icSettingsFragment = 2131297014;
        public static int icVdoPreviewFragment = 2131297015;
        public static int include_preview = 2131297057;
        public static int inseecam_host_fragment = 2131297064;
        public static int inseecam_navigation = 2131297065;
        public static int iv_album_icon = 2131297087;
        public static int iv_auth = 2131297088;
        public static int iv_back = 2131297090;
        public static int iv_back_landscape = 2131297091;
        public static int iv_battery = 2131297092;
        public static int iv_cursor = 2131297104;
        public static int iv_cursor_landscape = 2131297105;
        public static int iv_flip = 2131297118;
        public static int iv_full_screen = 2131297120;
        public static int iv_hor_landscape = 2131297121;
        public static int iv_image_select_check = 2131297123;
        public static int iv_image_select_image = 2131297124;
        public static int iv_local_media_cancel = 2131297130;
        public static int iv_mirror = 2131297132;
        public static int iv_more_landscape = 2131297133;
        public static int iv_pic_frag_delete = 2131297142;
        public static int iv_pic_frag_download = 2131297143;
        public static int iv_play_album = 2131297145;
        public static int iv_play_setting = 2131297146;
        public static int iv_record = 2131297149;
        public static int iv_record_landscape = 2131297150;
        public static int iv_resolution_portrait = 2131297153;
        public static int iv_rssi = 2131297156;
        public static int iv_scale = 2131297157;
        public static int iv_setting_firmware_device = 2131297162;
        public static int iv_setting_firmware_scan_line = 2131297163;
        public static int iv_snapshot = 2131297167;
        public static int iv_snapshot_landscape = 2131297168;
        public static int iv_status = 2131297170;
        public static int iv_status_icon = 2131297171;
        public static int iv_status_retry = 2131297172;
        public static int iv_status_text = 2131297173;
        public static int iv_ver_landscape = 2131297184;
        public static int iv_video_frag_delete = 2131297190;
        public static int iv_video_frag_download = 2131297191;
        public static int iv_video_select_check = 2131297192;
        public static int iv_video_select_image = 2131297193;
        public static int ll_battery = 2131297242;
        public static int ll_chronometer = 2131297246;
        public static int ll_chronometer_land = 2131297247;
        public static int ll_frame_bit_rate = 2131297256;
        public static int ll_pic_frag_bottom_bar = 2131297262;
        public static int ll_portrait_bottom_bar = 2131297264;
        public static int ll_resolution_portrait = 2131297266;
        public static int ll_video_frag_bottom_bar = 2131297278;
        public static int lv_file_duration = 2131297295;
        public static int match_parent = 2131297304;
        public static int mobile = 2131297360;
        public static int name = 2131297409;
        public static int nonnull = 2131297426;
        public static int number = 2131297433;
        public static int pb_setting_firmware = 2131297463;
        public static int pb_status_loading = 2131297464;
        public static int progress_bar = 2131297494;
        public static int rb_album_check = 2131297535;
        public static int recycler_view = 2131297558;
        public static int refresh_layout = 2131297564;
        public static int rl_in_checked_status = 2131297649;
        public static int rl_landscape = 2131297650;
        public static int rl_layout = 2131297651;
        public static int rl_portrait = 2131297672;
        public static int rl_preview = 2131297675;
        public static int rv_album_list = 2131297719;
        public static int rv_pic_frag = 2131297725;
        public static int rv_videos_frag = 2131297730;
        public static int sb_brightness = 2131297754;
        public static int sb_chroma = 2131297756;
        public static int sb_contract = 2131297758;
        public static int sb_password = 2131297773;
        public static int sb_saturation = 2131297777;
        public static int sb_setting_audio = 2131297779;
        public static int sb_setting_exit = 2131297780;
        public static int sb_setting_firmware = 2131297781;
        public static int sb_setting_reset = 2131297782;
        public static int sb_setting_sleep = 2131297783;
        public static int sb_setting_wifi = 2131297784;
        public static int sb_ssid = 2131297786;
        public static int sl_pic_frag = 2131297847;
        public static int sl_videos_frag = 2131297848;
        public static int sv_settings_landscape = 2131297919;
        public static int switch_audio = 2131297924;
        public static int tag_key_data = 2131297937;
        public static int tag_key_position = 2131297938;
        public static int title_bar = 2131297984;
        public static int tl_local_media = 2131297989;
        public static int toolbar_landscape = 2131297991;
        public static int tv_album_name = 2131298038;
        public static int tv_album_remark = 2131298039;
        public static int tv_battery = 2131298045;
        public static int tv_bit_rate = 2131298047;
        public static int tv_bit_rate2 = 2131298048;
        public static int tv_brightness = 2131298050;
        public static int tv_chroma = 2131298062;
        public static int tv_contract = 2131298063;
        public static int tv_current_resolution_portrait = 2131298065;
        public static int tv_cursor = 2131298067;
        public static int tv_file_name = 2131298087;
        public static int tv_flip = 2131298091;
        public static int tv_frame_rate = 2131298093;
        public static int tv_frame_rate2 = 2131298094;
        public static int tv_image_preview_indicator = 2131298098;
        public static int tv_local_media_checked_count = 2131298106;
        public static int tv_login_pwd = 2131298109;
        public static int tv_mirror = 2131298115;
        public static int tv_progress_bar_value = 2131298145;
        public static int tv_record = 2131298146;
        public static int tv_resolution = 2131298147;
        public static int tv_resolution_hd_landscape = 2131298148;
        public static int tv_resolution_vga_landscape = 2131298149;
        public static int tv_saturation = 2131298156;
        public static int tv_scale = 2131298157;
        public static int tv_setting_firmware_ssid = 2131298179;
        public static int tv_setting_firmware_tip1 = 2131298180;
        public static int tv_setting_firmware_tip2 = 2131298181;
        public static int tv_setting_firmware_version = 2131298182;
        public static int tv_snapshot = 2131298183;
        public static int tv_ssid = 2131298185;
        public static int tv_ssid_landscape = 2131298186;
        public static int tv_top_resolution_portrait = 2131298200;
        public static int tv_video_select_duration = 2131298216;
        public static int tv_video_select_size = 2131298217;
        public static int vp2_local_media = 2131298276;
        public static int vp_image_preview_pager = 2131298277;
        public static int vv_play = 2131298281;
        public static int wrap_content = 2131298324;

        private id() {
        }
    }

    public static final class layout {
        public static int album_dialog = 2131492897;
        public static int album_item = 2131492898;
        public static int file_duration_dialog = 2131493052;
        public static int ic_devicelist_empty_item = 2131493081;
        public static int ic_devicelist_fragment = 2131493082;
        public static int ic_devicelist_item = 2131493083;
        public static int ic_input_password_dialog = 2131493084;
        public static int ic_local_media_fragment = 2131493085;
        public static int ic_pic_fragment = 2131493086;
        public static int ic_pic_preview_fragment = 2131493087;
        public static int ic_play_fragment = 2131493088;
        public static int ic_setting_device_fragment = 2131493089;
        public static int ic_setting_firmware_fragment = 2131493090;
        public static int ic_settingdevice_ssid_input_dialog = 2131493091;
        public static int ic_settings_fragment = 2131493092;
        public static int ic_vdo_fragment = 2131493093;
        public static int ic_vdo_preview_fragment = 2131493094;
        public static int image_item = 2131493095;
        public static int image_preview_item = 2131493099;
        public static int input_dialog = 2131493103;
        public static int inseecam_activity = 2131493104;
        public static int preview_layout = 2131493203;
        public static int video_select_item = 2131493269;
        public static int widget_status_layout = 2131493280;

        private layout() {
        }
    }

    public static final class navigation {
        public static int inseecam_navigation = 2131689476;

        private navigation() {
        }
    }

    public static final class string {
        public static int hello_blank_fragment = 2131886680;

        private string() {
        }
    }

    public static final class style {
        public static int LayoutMatchMatchStyle = 2131951876;
        public static int LayoutMatchWrapStyle = 2131951877;
        public static int LayoutWrapMatchStyle = 2131951878;
        public static int LayoutWrapWrapStyle = 2131951879;
        public static int PlayFrameLayoutStyle = 2131951928;
        public static int PlayImageViewStyle = 2131951929;
        public static int PlayTextViewStyle = 2131951930;
        public static int ProgressBarStyle = 2131951931;
        public static int SettingLineStyle = 2131951951;
        public static int SettingSeekBarStyle = 2131951952;
        public static int SettingTextStyle = 2131951953;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] LabelsView = {R.attr.isIndicator, R.attr.isTextBold, R.attr.labelBackground, R.attr.labelGravity, R.attr.labelTextColor, R.attr.labelTextHeight, R.attr.labelTextPadding, R.attr.labelTextPaddingBottom, R.attr.labelTextPaddingLeft, R.attr.labelTextPaddingRight, R.attr.labelTextPaddingTop, R.attr.labelTextSize, R.attr.labelTextWidth, R.attr.lineMargin, R.attr.maxColumns, R.attr.maxLines, R.attr.maxSelect, R.attr.minSelect, R.attr.selectType, R.attr.singleLine, R.attr.wordMargin};
        public static int LabelsView_isIndicator = 0;
        public static int LabelsView_isTextBold = 1;
        public static int LabelsView_labelBackground = 2;
        public static int LabelsView_labelGravity = 3;
        public static int LabelsView_labelTextColor = 4;
        public static int LabelsView_labelTextHeight = 5;
        public static int LabelsView_labelTextPadding = 6;
        public static int LabelsView_labelTextPaddingBottom = 7;
        public static int LabelsView_labelTextPaddingLeft = 8;
        public static int LabelsView_labelTextPaddingRight = 9;
        public static int LabelsView_labelTextPaddingTop = 10;
        public static int LabelsView_labelTextSize = 11;
        public static int LabelsView_labelTextWidth = 12;
        public static int LabelsView_lineMargin = 13;
        public static int LabelsView_maxColumns = 14;
        public static int LabelsView_maxLines = 15;
        public static int LabelsView_maxSelect = 16;
        public static int LabelsView_minSelect = 17;
        public static int LabelsView_selectType = 18;
        public static int LabelsView_singleLine = 19;
        public static int LabelsView_wordMargin = 20;
        public static int[] RegexEditText = {R.attr.inputRegex, R.attr.regexType};
        public static int RegexEditText_inputRegex = 0;
        public static int RegexEditText_regexType = 1;

        private styleable() {
        }
    }
}
