package cn.dorvezo.lib_i18n;

public final class R {
    private R () {

    }

    public static final class string {
        public static int trigger_list_title_select_trigger = 2131887124;

        public static int troubleshooting_5g_failed_detail = 2131887125;

        public static int troubleshooting_5g_failed_title = 2131887126;

        public static int troubleshooting_easy_disconnect_detail = 2131887127;

        public static int troubleshooting_easy_disconnect_title = 2131887128;

        public static int troubleshooting_scan_failed_detail = 2131887129;

        public static int troubleshooting_scan_failed_title = 2131887130;

        public static int troubleshooting_trigger_failed_detail = 2131887131;

        public static int troubleshooting_trigger_failed_title = 2131887132;

        public static int unselect_all = 2131887134;

        public static int update_content = 2131887135;

        public static int update_title = 2131887141;

        public static int DC_APVC_steeringWheelPositionSetTip = 2131886080;

        public static int DC_startTips2 = 2131886081;

        public static int R_AC501CVC_error_msg = 2131886086;

        public static int R_PCVC_config = 2131886087;

        public static int R_PCVC_error_msg = 2131886088;

        public static int R_PCVC_error_title = 2131886089;

        public static int R_PCVC_query = 2131886090;

        public static int R_PCVC_succeed_title = 2131886091;

        public static int R_RVC_alarmType = 2131886092;

        public static int R_RVC_invalidFile = 2131886093;

        public static int R_RVC_reupdate = 2131886094;

        public static int R_RVC_supportBin = 2131886095;

        public static int R_RVC_updateCheck = 2131886096;

        public static int R_RVC_updateFail = 2131886097;

        public static int R_RVC_updateSuccess = 2131886098;

        public static int Separator = 2131886099;

        public static int about_app_network_tip = 2131886127;

        public static int about_app_toast_check_error = 2131886128;

        public static int about_app_toast_check_no_network = 2131886129;

        public static int about_app_toast_no_update = 2131886130;

        public static int all_alarm = 2131886194;

        public static int amap_name = 2131886195;

        public static int app_check_update_failed = 2131886198;

        public static int app_main_cms_server = 2131886199;

        public static int app_main_device = 2131886200;

        public static int app_setting_UK = 2131886202;

        public static int app_setting_about_app = 2131886203;

        public static int app_setting_exit = 2131886204;

        public static int app_setting_language = 2131886205;

        public static int app_setting_language_right = 2131886206;

        public static int app_setting_measure = 2131886207;

        public static int app_setting_metric = 2131886208;

        public static int app_setting_new_app = 2131886209;

        public static int app_setting_no_update = 2131886210;

        public static int app_setting_title = 2131886211;

        public static int bingmap_name = 2131886214;

        public static int cms_alarm_0 = 2131886233;

        public static int cms_alarm_1 = 2131886234;

        public static int cms_alarm_10 = 2131886235;

        public static int cms_alarm_11 = 2131886236;

        public static int cms_alarm_12 = 2131886237;

        public static int cms_alarm_13 = 2131886238;

        public static int cms_alarm_14 = 2131886239;

        public static int cms_alarm_15 = 2131886240;

        public static int cms_alarm_16 = 2131886241;

        public static int cms_alarm_17 = 2131886242;

        public static int cms_alarm_18 = 2131886243;

        public static int cms_alarm_19 = 2131886244;

        public static int cms_alarm_2 = 2131886245;

        public static int cms_alarm_20 = 2131886246;

        public static int cms_alarm_21 = 2131886247;

        public static int cms_alarm_22 = 2131886248;

        public static int cms_alarm_23 = 2131886249;

        public static int cms_alarm_24 = 2131886250;

        public static int cms_alarm_25 = 2131886251;

        public static int cms_alarm_26 = 2131886252;

        public static int cms_alarm_27 = 2131886253;

        public static int cms_alarm_28 = 2131886254;

        public static int cms_alarm_29 = 2131886255;

        public static int cms_alarm_3 = 2131886256;

        public static int cms_alarm_30 = 2131886257;

        public static int cms_alarm_31 = 2131886258;

        public static int cms_alarm_32 = 2131886259;

        public static int cms_alarm_33 = 2131886260;

        public static int cms_alarm_34 = 2131886261;

        public static int cms_alarm_35 = 2131886262;

        public static int cms_alarm_36 = 2131886263;

        public static int cms_alarm_37 = 2131886264;

        public static int cms_alarm_38 = 2131886265;

        public static int cms_alarm_39 = 2131886266;

        public static int cms_alarm_4 = 2131886267;

        public static int cms_alarm_40 = 2131886268;

        public static int cms_alarm_41 = 2131886269;

        public static int cms_alarm_42 = 2131886270;

        public static int cms_alarm_43 = 2131886271;

        public static int cms_alarm_44 = 2131886272;

        public static int cms_alarm_45 = 2131886273;

        public static int cms_alarm_46 = 2131886274;

        public static int cms_alarm_47 = 2131886275;

        public static int cms_alarm_48 = 2131886276;

        public static int cms_alarm_49 = 2131886277;

        public static int cms_alarm_5 = 2131886278;

        public static int cms_alarm_50 = 2131886279;

        public static int cms_alarm_51 = 2131886280;

        public static int cms_alarm_52 = 2131886281;

        public static int cms_alarm_53 = 2131886282;

        public static int cms_alarm_54 = 2131886283;

        public static int cms_alarm_55 = 2131886284;

        public static int cms_alarm_56 = 2131886285;

        public static int cms_alarm_57 = 2131886286;

        public static int cms_alarm_58 = 2131886287;

        public static int cms_alarm_59 = 2131886288;

        public static int cms_alarm_6 = 2131886289;

        public static int cms_alarm_60 = 2131886290;

        public static int cms_alarm_61 = 2131886291;

        public static int cms_alarm_62 = 2131886292;

        public static int cms_alarm_63 = 2131886293;

        public static int cms_alarm_64 = 2131886294;

        public static int cms_alarm_65 = 2131886295;

        public static int cms_alarm_66 = 2131886296;

        public static int cms_alarm_67 = 2131886297;

        public static int cms_alarm_68 = 2131886298;

        public static int cms_alarm_69 = 2131886299;

        public static int cms_alarm_7 = 2131886300;

        public static int cms_alarm_70 = 2131886301;

        public static int cms_alarm_71 = 2131886302;

        public static int cms_alarm_72 = 2131886303;

        public static int cms_alarm_73 = 2131886304;

        public static int cms_alarm_74 = 2131886305;

        public static int cms_alarm_75 = 2131886306;

        public static int cms_alarm_76 = 2131886307;

        public static int cms_alarm_77 = 2131886308;

        public static int cms_alarm_78 = 2131886309;

        public static int cms_alarm_79 = 2131886310;

        public static int cms_alarm_8 = 2131886311;

        public static int cms_alarm_80 = 2131886312;

        public static int cms_alarm_81 = 2131886313;

        public static int cms_alarm_82 = 2131886314;

        public static int cms_alarm_83 = 2131886315;

        public static int cms_alarm_84 = 2131886316;

        public static int cms_alarm_85 = 2131886317;

        public static int cms_alarm_86 = 2131886318;

        public static int cms_alarm_87 = 2131886319;

        public static int cms_alarm_88 = 2131886320;

        public static int cms_alarm_89 = 2131886321;

        public static int cms_alarm_9 = 2131886322;

        public static int cms_alarm_information = 2131886323;

        public static int cms_alarm_time = 2131886324;

        public static int cms_alarm_type = 2131886325;

        public static int cms_alarm_vehicle = 2131886326;

        public static int cms_album_play_local_video = 2131886327;

        public static int cms_device_offline = 2131886328;

        public static int cms_dvr_max_channel_limit = 2131886329;

        public static int cms_dvr_toast_sel_dev_first = 2131886330;

        public static int cms_dvr_toast_sel_one_only = 2131886331;

        public static int cms_dvr_toast_unsel_offline = 2131886332;

        public static int cms_filesearch_alarm_files = 2131886333;

        public static int cms_filesearch_all_count = 2131886334;

        public static int cms_filesearch_channel_filter = 2131886335;

        public static int cms_filesearch_channel_num = 2131886336;

        public static int cms_filesearch_filetype_filter = 2131886337;

        public static int cms_filesearch_filter_count = 2131886338;

        public static int cms_filesearch_from = 2131886339;

        public static int cms_filesearch_normal_files = 2131886340;

        public static int cms_filesearch_title = 2131886341;

        public static int cms_home_logout_msg = 2131886342;

        public static int cms_login_back = 2131886343;

        public static int cms_login_connect_server_success = 2131886344;

        public static int cms_login_delete_account = 2131886345;

        public static int cms_login_encryption = 2131886346;

        public static int cms_login_get_port_info = 2131886347;

        public static int cms_login_input_ip = 2131886348;

        public static int cms_login_input_password = 2131886349;

        public static int cms_login_input_username = 2131886350;

        public static int cms_login_login_success = 2131886351;

        public static int cms_login_reason = 2131886352;

        public static int cms_login_title = 2131886353;

        public static int cms_main_stream = 2131886354;

        public static int cms_multiplay_stream_disconnect = 2131886355;

        public static int cms_multiplay_title = 2131886356;

        public static int cms_sub_stream = 2131886357;

        public static int cms_trackrecord_title = 2131886358;

        public static int cms_tracksearch_title = 2131886359;

        public static int commom_year = 2131886360;

        public static int common_alarm = 2131886361;

        public static int common_back = 2131886362;

        public static int common_cancel = 2131886363;

        public static int common_cancelling = 2131886364;

        public static int common_channel = 2131886365;

        public static int common_confirm = 2131886366;

        public static int common_day = 2131886367;

        public static int common_delete = 2131886368;

        public static int common_device_id = 2131886369;

        public static int common_downloading = 2131886370;

        public static int common_dvr = 2131886371;

        public static int common_error = 2131886372;

        public static int common_file = 2131886373;

        public static int common_finished = 2131886374;

        public static int common_hour = 2131886390;

        public static int common_loading = 2131886391;

        public static int common_location = 2131886392;

        public static int common_mine = 2131886393;

        public static int common_minute = 2131886394;

        public static int common_modify = 2131886395;

        public static int common_month = 2131886396;

        public static int common_no = 2131886397;

        public static int common_notify = 2131886398;

        public static int common_ok = 2131886399;

        public static int common_pending = 2131886401;

        public static int common_picture = 2131886402;

        public static int common_plate_number = 2131886403;

        public static int common_preview = 2131886404;

        public static int common_record = 2131886405;

        public static int common_second = 2131886406;

        public static int common_select = 2131886407;

        public static int common_select_all = 2131886408;

        public static int common_select_by_device_id = 2131886409;

        public static int common_select_by_plate_number = 2131886410;

        public static int common_setting = 2131886411;

        public static int common_settings = 2131886412;

        public static int common_start = 2131886415;

        public static int common_track = 2131886416;

        public static int common_video = 2131886417;

        public static int dc_ADAStips2 = 2131886420;

        public static int dc_AMMACVC_PromptForAutoCali = 2131886421;

        public static int dc_AMMACVC_PromptForAutoCaliSucceed = 2131886422;

        public static int dc_AMMACVC_PromptForManualCali = 2131886423;

        public static int dc_AMMACVC_PromptForOpenAuto = 2131886424;

        public static int dc_AMMACVC_closeAutoCali = 2131886425;

        public static int dc_AMMACVC_reAutoCali = 2131886426;

        public static int dc_adcv_manualCaliTips1 = 2131886427;

        public static int dc_adcv_manualCaliTips2 = 2131886428;

        public static int dc_amaacvc_ManualCali = 2131886429;

        public static int dc_amaacvc_autoCali = 2131886430;

        public static int dc_amaacvc_reAutoCali = 2131886431;

        public static int dc_apvc_Preferences = 2131886432;

        public static int dc_apvc_carHeight = 2131886433;

        public static int dc_apvc_carWidth = 2131886434;

        public static int dc_apvc_height = 2131886435;

        public static int dc_apvc_invalidParameter = 2131886436;

        public static int dc_apvc_paramSetTip = 2131886437;

        public static int dc_apvc_plateDistance = 2131886438;

        public static int dc_apvc_steeringWheelPosition = 2131886439;

        public static int dc_apvc_steeringWheelPositionSetTip = 2131886440;

        public static int dc_apvc_steeringWheelPosition_0 = 2131886441;

        public static int dc_apvc_steeringWheelPosition_1 = 2131886442;

        public static int dc_apvc_steeringWheelPosition_2 = 2131886443;

        public static int dc_apvc_tips1 = 2131886444;

        public static int dc_apvc_tips2 = 2131886445;

        public static int dc_apvc_windshieldToLen = 2131886446;

        public static int dc_calibrat_adas_tip = 2131886447;

        public static int dc_calibrat_back = 2131886448;

        public static int dc_calibrat_dms_tip = 2131886449;

        public static int dc_calibrat_exit_tip = 2131886450;

        public static int dc_calibrat_failed = 2131886451;

        public static int dc_calibrat_head_not_center = 2131886452;

        public static int dc_calibrat_ip = 2131886453;

        public static int dc_calibrat_keep_pos = 2131886454;

        public static int dc_calibrat_next = 2131886455;

        public static int dc_calibrat_not_adas = 2131886456;

        public static int dc_calibrat_not_dms = 2131886457;

        public static int dc_calibrat_remind = 2131886458;

        public static int dc_calibrat_right_or_left = 2131886459;

        public static int dc_calibrat_set_failed = 2131886460;

        public static int dc_calibrat_skip = 2131886461;

        public static int dc_calibrat_start_tip = 2131886462;

        public static int dc_calibrat_success = 2131886463;

        public static int dc_calibrat_too_left = 2131886464;

        public static int dc_calibrat_too_right = 2131886465;

        public static int dc_calibrat_try = 2131886466;

        public static int dc_calibrat_wait = 2131886467;

        public static int dc_checklist = 2131886468;

        public static int dc_checklist_PhotoLibrary = 2131886469;

        public static int dc_checklist_camera = 2131886470;

        public static int dc_checklist_checklistName = 2131886471;

        public static int dc_checklist_comment = 2131886472;

        public static int dc_checklist_companyName = 2131886473;

        public static int dc_checklist_complete = 2131886474;

        public static int dc_checklist_deleteImage = 2131886475;

        public static int dc_checklist_deleteNotExistFile = 2131886476;

        public static int dc_checklist_department = 2131886477;

        public static int dc_checklist_exception = 2131886478;

        public static int dc_checklist_information = 2131886479;

        public static int dc_checklist_item0 = 2131886480;

        public static int dc_checklist_item1 = 2131886481;

        public static int dc_checklist_item2 = 2131886482;

        public static int dc_checklist_item3 = 2131886483;

        public static int dc_checklist_item4 = 2131886484;

        public static int dc_checklist_item5 = 2131886485;

        public static int dc_checklist_item6 = 2131886486;

        public static int dc_checklist_item7 = 2131886487;

        public static int dc_checklist_operator = 2131886488;

        public static int dc_checklist_picture = 2131886489;

        public static int dc_checklist_save = 2131886490;

        public static int dc_checklist_submit = 2131886491;

        public static int dc_checklist_submitFailed = 2131886492;

        public static int dc_checklist_submitSuccessfully = 2131886493;

        public static int dc_delete = 2131886494;

        public static int dc_err = 2131886495;

        public static int dc_filelist_downloading_exit_tip = 2131886496;

        public static int dc_filelist_text_select = 2131886497;

        public static int dc_filelist_title = 2131886498;

        public static int dc_loading_msg_query = 2131886499;

        public static int dc_login_failed = 2131886500;

        public static int dc_login_password = 2131886501;

        public static int dc_login_tip = 2131886502;

        public static int dc_login_user = 2131886503;

        public static int dc_menu_playback = 2131886504;

        public static int dc_menu_settings = 2131886505;

        public static int dc_menu_status = 2131886506;

        public static int dc_menu_video = 2131886507;

        public static int dc_newUser = 2131886508;

        public static int dc_ok = 2131886509;

        public static int dc_play_adas_dms_msg = 2131886510;

        public static int dc_play_adas_msg = 2131886511;

        public static int dc_play_calibration = 2131886512;

        public static int dc_play_dms_msg = 2131886513;

        public static int dc_play_hardware_decode = 2131886514;

        public static int dc_play_software_decode = 2131886515;

        public static int dc_play_video_loss = 2131886516;

        public static int dc_playback_msg_login_fail = 2131886517;

        public static int dc_playback_msg_not_get_day_rec = 2131886518;

        public static int dc_playback_msg_not_get_month_rec = 2131886519;

        public static int dc_playback_msg_not_login = 2131886520;

        public static int dc_playback_msg_query_event_rec_fail = 2131886521;

        public static int dc_playback_msg_query_month_fail = 2131886522;

        public static int dc_playback_msg_query_nor_rec_fail = 2131886523;

        public static int dc_playrecord_all_play_finish = 2131886524;

        public static int dc_playrecord_auto_play_next = 2131886525;

        public static int dc_playrecord_fail = 2131886526;

        public static int dc_recognition = 2131886527;

        public static int dc_recognitionAgain = 2131886528;

        public static int dc_recognitionBack = 2131886529;

        public static int dc_recognitionFail = 2131886530;

        public static int dc_recognitionStart = 2131886531;

        public static int dc_recognitionSuccess = 2131886532;

        public static int dc_recognitionTextFieldTips = 2131886533;

        public static int dc_recognitionTips = 2131886534;

        public static int dc_recognizing = 2131886535;

        public static int dc_selectTips2 = 2131886536;

        public static int dc_settingFail = 2131886537;

        public static int dc_setting_login_failed = 2131886538;

        public static int dc_setting_retry = 2131886539;

        public static int dc_single_play_decode_type = 2131886540;

        public static int dc_single_play_hardware = 2131886541;

        public static int dc_single_play_software_decode = 2131886542;

        public static int dc_single_play_stream_type = 2131886543;

        public static int dc_status_abnormal = 2131886544;

        public static int dc_status_alarm = 2131886545;

        public static int dc_status_cellular = 2131886546;

        public static int dc_status_cellular_module = 2131886547;

        public static int dc_status_cellular_status = 2131886548;

        public static int dc_status_cellular_type = 2131886549;

        public static int dc_status_ch1 = 2131886550;

        public static int dc_status_ch2 = 2131886551;

        public static int dc_status_ch3 = 2131886552;

        public static int dc_status_ch4 = 2131886553;

        public static int dc_status_getstatus_failed = 2131886554;

        public static int dc_status_gps_mode = 2131886555;

        public static int dc_status_no_data = 2131886556;

        public static int dc_status_normal = 2131886557;

        public static int dc_status_server = 2131886558;

        public static int dc_status_storage = 2131886559;

        public static int dc_status_system = 2131886560;

        public static int dc_status_system_speed = 2131886561;

        public static int dc_status_system_temperature = 2131886562;

        public static int dc_status_system_version = 2131886563;

        public static int dc_status_system_voltage = 2131886564;

        public static int dc_status_type = 2131886565;

        public static int dc_status_video = 2131886566;

        public static int dc_status_wifi = 2131886567;

        public static int dc_status_wifi_ip = 2131886568;

        public static int dc_status_wifi_mac = 2131886569;

        public static int dc_status_wifi_rssi = 2131886570;

        public static int dc_testLogin = 2131886571;

        public static int dc_userList = 2131886572;

        public static int device_list_connect_wifi_msg2 = 2131886575;

        public static int device_list_go_wifi_settings = 2131886576;

        public static int device_list_toast_connect_timeout = 2131886577;

        public static int device_list_toast_cur_tar_ssid_diff = 2131886578;

        public static int device_list_toast_scan_wifi_failed = 2131886579;

        public static int device_list_toast_wake_up_timeout = 2131886580;

        public static int dialog_delete_files_content = 2131886581;

        public static int dialog_delete_files_title = 2131886582;

        public static int dialog_discover_latest_firmware_content = 2131886583;

        public static int dialog_discover_latest_firmware_title = 2131886584;

        public static int dialog_firmware_update_interrup_content = 2131886585;

        public static int dialog_firmware_update_interrup_title = 2131886586;

        public static int dialog_no_newer_firmware_content = 2131886587;

        public static int dialog_no_newer_firmware_title = 2131886588;

        public static int dialog_not_support_trigger_content = 2131886589;

        public static int dialog_not_support_trigger_title = 2131886590;

        public static int dialog_recording_content_updating = 2131886591;

        public static int dialog_recording_title = 2131886592;

        public static int dialog_trigger_function_content = 2131886593;

        public static int dialog_trigger_function_content2 = 2131886594;

        public static int dialog_trigger_function_title = 2131886595;

        public static int dialog_update_device_firmware_content = 2131886596;

        public static int dialog_update_device_firmware_title = 2131886597;

        public static int file_duration_dialog_10_min = 2131886620;

        public static int file_duration_dialog_15_min = 2131886621;

        public static int file_duration_dialog_1_hour = 2131886622;

        public static int file_duration_dialog_2_hour = 2131886623;

        public static int file_duration_dialog_30_min = 2131886624;

        public static int file_duration_dialog_5_min = 2131886625;

        public static int file_duration_dialog_custom = 2131886626;

        public static int file_duration_dialog_min = 2131886627;

        public static int file_duration_dialog_title = 2131886628;

        public static int firmware_activity_title = 2131886629;

        public static int firmware_btn_check = 2131886630;

        public static int firmware_btn_update = 2131886631;

        public static int firmware_tag_device = 2131886632;

        public static int firmware_tag_download_use_celluar = 2131886633;

        public static int firmware_tag_firmware = 2131886634;

        public static int firmware_tag_firmware_none = 2131886635;

        public static int firmware_tag_firmware_unknow = 2131886636;

        public static int firmware_tag_local_firmware = 2131886637;

        public static int firmware_tag_push_firmware_to_device = 2131886638;

        public static int firmware_tag_remote_firmware = 2131886639;

        public static int fk_auth = 2131886641;

        public static int fk_camera = 2131886642;

        public static int fk_setting = 2131886643;

        public static int function_tag_about_app = 2131886645;

        public static int function_tag_auto_sleep = 2131886646;

        public static int function_tag_common_settings = 2131886647;

        public static int function_tag_files_operation = 2131886648;

        public static int function_tag_firmware_update = 2131886649;

        public static int function_tag_frame_rate = 2131886650;

        public static int function_tag_more_settings = 2131886651;

        public static int function_tag_no1_capture = 2131886652;

        public static int function_tag_no2_recode = 2131886653;

        public static int function_tag_no3_recode = 2131886654;

        public static int function_tag_no4_settings = 2131886655;

        public static int function_tag_no5_cursor = 2131886656;

        public static int function_tag_no6_trigger = 2131886657;

        public static int function_tag_no7_signal = 2131886658;

        public static int function_tag_no8_mananger = 2131886659;

        public static int function_tag_no9_zoom = 2131886660;

        public static int function_tag_picture_operation = 2131886661;

        public static int function_tag_press_connect = 2131886662;

        public static int function_tag_press_wakeup = 2131886663;

        public static int function_tag_recent_version = 2131886664;

        public static int function_tag_scroll_refresh = 2131886665;

        public static int function_tag_select_camera = 2131886666;

        public static int function_tag_title_firmware_update = 2131886667;

        public static int function_tag_title_more_setting = 2131886668;

        public static int function_tag_title_playback = 2131886669;

        public static int function_tag_title_preview = 2131886670;

        public static int function_tag_title_select_cam = 2131886671;

        public static int function_tag_title_setting = 2131886672;

        public static int function_tag_touch_close_settings = 2131886673;

        public static int function_tag_touch_show_buttons = 2131886674;

        public static int function_tag_update = 2131886675;

        public static int function_tag_updating_status = 2131886676;

        public static int function_tag_video_operation = 2131886677;

        public static int function_tag_volume = 2131886678;

        public static int function_tag_wifi = 2131886679;

        public static int ic_device_list_conn_wifi_manual = 2131886684;

        public static int ic_device_list_text_password = 2131886685;

        public static int ic_devicelist_boot_device = 2131886686;

        public static int ic_devicelist_cur_tar_ssid_diff = 2131886687;

        public static int ic_devicelist_wake_up_success = 2131886688;

        public static int ic_settings_reset_tip = 2131886694;

        public static int ic_settings_rest = 2131886695;

        public static int input_dialog_password_length_request = 2131886699;

        public static int input_dialog_password_newer_request = 2131886700;

        public static int input_dialog_ssid_length_request = 2131886701;

        public static int input_dialog_ssid_newer_request = 2131886702;

        public static int key_input_hint = 2131886704;

        public static int key_input_title = 2131886705;

        public static int local_media_album = 2131886707;

        public static int local_media_all = 2131886708;

        public static int local_media_quantity = 2131886709;

        public static int local_media_select_all = 2131886710;

        public static int local_media_selected = 2131886711;

        public static int local_media_toast_saved_succ = 2131886712;

        public static int login_btn_cms_server = 2131886713;

        public static int login_btn_device = 2131886714;

        public static int login_dialog_positive_button_text = 2131886715;

        public static int login_dialog_title_language = 2131886716;

        public static int login_language_chinese = 2131886717;

        public static int login_language_english = 2131886718;

        public static int login_xml_login_btn = 2131886719;

        public static int login_xml_password_hint = 2131886720;

        public static int login_xml_right_title = 2131886721;

        public static int login_xml_server_ip_hint = 2131886722;

        public static int login_xml_username_hint = 2131886723;

        public static int message_dialog_cannel_download_firmware = 2131886756;

        public static int message_dialog_connect_target_device = 2131886757;

        public static int message_dialog_connected = 2131886758;

        public static int message_dialog_cur_targ_ssid = 2131886759;

        public static int message_dialog_del_many_pics_notify = 2131886760;

        public static int message_dialog_del_many_video_notify = 2131886761;

        public static int message_dialog_del_one_pics_notify = 2131886762;

        public static int message_dialog_del_one_video = 2131886763;

        public static int message_dialog_exit = 2131886764;

        public static int message_dialog_go = 2131886765;

        public static int message_dialog_grant = 2131886766;

        public static int message_dialog_interrupt_upgrade = 2131886767;

        public static int message_dialog_lost_device = 2131886768;

        public static int message_dialog_no_mobile_network_tip = 2131886769;

        public static int message_dialog_no_resources = 2131886770;

        public static int message_dialog_open = 2131886771;

        public static int message_dialog_open_location = 2131886772;

        public static int message_dialog_open_location_perssion = 2131886773;

        public static int message_dialog_open_system_bluetooth = 2131886774;

        public static int message_dialog_open_system_wlan = 2131886775;

        public static int message_dialog_password_error = 2131886776;

        public static int message_dialog_recording_exit = 2131886777;

        public static int message_dialog_reminder = 2131886778;

        public static int message_dialog_request_location_perssion = 2131886779;

        public static int message_dialog_stop_recording = 2131886780;

        public static int message_dialog_upgrade_success = 2131886781;

        public static int message_dialog_wake_up_success = 2131886782;

        public static int negative_button = 2131886836;

        public static int no_upload = 2131886839;

        public static int notification_stat_content_idel = 2131886841;

        public static int notification_stat_title_try_to_connect = 2131886842;

        public static int notification_trigger_content_click_to_preview = 2131886843;

        public static int notification_trigger_title = 2131886844;

        public static int out_settings_about_app = 2131886847;

        public static int out_settings_clean_cache = 2131886848;

        public static int out_settings_exit_app = 2131886849;

        public static int out_settings_language = 2131886850;

        public static int out_settings_language_type = 2131886851;

        public static int out_settings_local_album = 2131886852;

        public static int picture_quality_dialog_title = 2131886861;

        public static int play_auto_sleep = 2131886862;

        public static int play_brightness = 2131886863;

        public static int play_chroma = 2131886864;

        public static int play_contract = 2131886865;

        public static int play_cursor = 2131886866;

        public static int play_disconnect = 2131886867;

        public static int play_hd = 2131886868;

        public static int play_horizontal = 2131886869;

        public static int play_record = 2131886870;

        public static int play_resolution_landscape = 2131886871;

        public static int play_saturation = 2131886872;

        public static int play_scale = 2131886873;

        public static int play_snapshot = 2131886874;

        public static int play_toast_backgroud_stop_record = 2131886875;

        public static int play_toast_get_status = 2131886876;

        public static int play_toast_heart_beat_timeout = 2131886877;

        public static int play_toast_wifi_lost = 2131886878;

        public static int play_toast_wifi_lost_stop_record = 2131886879;

        public static int play_vertical = 2131886880;

        public static int play_vga = 2131886881;

        public static int please_select_device = 2131886882;

        public static int positive_button = 2131886883;

        public static int probe_configuration = 2131886886;

        public static int product_item_agc = 2131886887;

        public static int product_item_audio = 2131886888;

        public static int product_item_audio_format = 2131886889;

        public static int product_item_battery_capacity = 2131886890;

        public static int product_item_blc = 2131886891;

        public static int product_item_charging_current = 2131886892;

        public static int product_item_charging_temp = 2131886893;

        public static int product_item_charging_time = 2131886894;

        public static int product_item_charging_voltage = 2131886895;

        public static int product_item_current_consumption = 2131886896;

        public static int product_item_delay = 2131886897;

        public static int product_item_dimension = 2131886898;

        public static int product_item_discharging_temp = 2131886899;

        public static int product_item_discharging_time = 2131886900;

        public static int product_item_effective_pixels = 2131886901;

        public static int product_item_framerate = 2131886902;

        public static int product_item_gamma_consumption = 2131886903;

        public static int product_item_image_device = 2131886904;

        public static int product_item_input_signal = 2131886905;

        public static int product_item_minimum_illumination = 2131886906;

        public static int product_item_night_vision_distance = 2131886907;

        public static int product_item_operation_frequency = 2131886908;

        public static int product_item_pixel_size = 2131886909;

        public static int product_item_power_current = 2131886910;

        public static int product_item_power_supply = 2131886911;

        public static int product_item_progressive_scan = 2131886912;

        public static int product_item_rf_bit_rate = 2131886913;

        public static int product_item_rf_power = 2131886914;

        public static int product_item_scanning_system = 2131886915;

        public static int product_item_sensitivity = 2131886916;

        public static int product_item_sn_ratio = 2131886917;

        public static int product_item_spread_spectrum = 2131886918;

        public static int product_item_storage_temp = 2131886919;

        public static int product_item_sync_internal = 2131886920;

        public static int product_item_sync_system = 2131886921;

        public static int product_item_transmitting_distance = 2131886922;

        public static int product_item_video_codec = 2131886923;

        public static int product_item_video_resolution = 2131886924;

        public static int product_item_viewing_angle = 2131886925;

        public static int product_item_waterproof = 2131886926;

        public static int product_item_weight = 2131886927;

        public static int product_item_white_balance = 2131886928;

        public static int product_item_work_temp = 2131886929;

        public static int product_item_working_mode = 2131886930;

        public static int product_wifi_box_detail = 2131886931;

        public static int product_wifi_box_title = 2131886932;

        public static int product_wifi_cam_battery_powered_detail = 2131886933;

        public static int product_wifi_cam_battery_powered_title = 2131886934;

        public static int product_wifi_cam_detail = 2131886935;

        public static int product_wifi_cam_title = 2131886936;

        public static int rd_AC501Configuration = 2131886937;

        public static int rd_allAlarm = 2131886938;

        public static int rd_audioFileForAC501 = 2131886939;

        public static int rd_baudrate = 2131886940;

        public static int rd_blackscreen = 2131886941;

        public static int rd_buzzerZone = 2131886942;

        public static int rd_codeUpdate = 2131886943;

        public static int rd_combinationDisplay = 2131886944;

        public static int rd_come = 2131886945;

        public static int rd_directionFilter = 2131886946;

        public static int rd_distanceDisplay = 2131886947;

        public static int rd_fanshaped = 2131886948;

        public static int rd_foot = 2131886949;

        public static int rd_idNumber = 2131886950;

        public static int rd_inch = 2131886951;

        public static int rd_installAngle = 2131886952;

        public static int rd_leave = 2131886953;

        public static int rd_maxNumberOfDetections = 2131886954;

        public static int rd_meter = 2131886955;

        public static int rd_moreSettings = 2131886956;

        public static int rd_move = 2131886957;

        public static int rd_nobeep = 2131886958;

        public static int rd_onlyMove = 2131886959;

        public static int rd_osdDisantanceDisplayUint = 2131886960;

        public static int rd_osdmirror = 2131886961;

        public static int rd_overlayMode = 2131886962;

        public static int rd_port_enable = 2131886963;

        public static int rd_presignalDelay = 2131886964;

        public static int rd_psa22_forwardDetectionDistance = 2131886965;

        public static int rd_psa22_left_camera = 2131886966;

        public static int rd_psa22_left_radar = 2131886967;

        public static int rd_psa22_mirror = 2131886968;

        public static int rd_psa22_outwardDetectionDistance = 2131886969;

        public static int rd_psa22_rearwardDetectionDistance = 2131886970;

        public static int rd_psa22_right_camera = 2131886971;

        public static int rd_psa22_right_radar = 2131886972;

        public static int rd_psa22_updown = 2131886973;

        public static int rd_pwdChange = 2131886974;

        public static int rd_rectangle = 2131886975;

        public static int rd_saveFail = 2131886976;

        public static int rd_saveSuccess = 2131886977;

        public static int rd_secondSensor = 2131886978;

        public static int rd_sensor1 = 2131886979;

        public static int rd_sensor2 = 2131886980;

        public static int rd_sensorNum = 2131886981;

        public static int rd_speedFilter = 2131886982;

        public static int rd_transparency = 2131886983;

        public static int rd_trapezoid = 2131886984;

        public static int rd_triggerLength = 2131886985;

        public static int rd_videoSignal = 2131886986;

        public static int rd_view = 2131886987;

        public static int rd_volumeForAC501 = 2131886988;

        public static int rd_zoneWidth = 2131886989;

        public static int setting_bingmap_key = 2131886994;

        public static int setting_choose_map = 2131886995;

        public static int setting_firmware_download = 2131886996;

        public static int setting_firmware_mobile_network_tip = 2131886997;

        public static int setting_firmware_msg_load_fail = 2131886998;

        public static int setting_firmware_msg_same_version = 2131886999;

        public static int setting_firmware_msg_tag_error = 2131887000;

        public static int setting_firmware_msg_upgradle_fail = 2131887001;

        public static int setting_firmware_tip_download_complete = 2131887002;

        public static int setting_firmware_tip_downloading = 2131887003;

        public static int setting_firmware_tip_exist = 2131887004;

        public static int setting_firmware_tip_pushing = 2131887005;

        public static int setting_firmware_tip_upgrade_succeeded = 2131887006;

        public static int setting_firmware_title = 2131887007;

        public static int setting_firmware_toast_download_cancel = 2131887008;

        public static int setting_firmware_toast_downloaded = 2131887009;

        public static int setting_firmware_toast_error_network = 2131887010;

        public static int setting_firmware_toast_upgrade_timeout = 2131887011;

        public static int setting_firmware_toast_wait_downloading = 2131887012;

        public static int setting_firmware_toast_wait_upgrading = 2131887013;

        public static int setting_firmware_update = 2131887014;

        public static int setting_logout = 2131887015;

        public static int setting_username = 2131887016;

        public static int setting_utc = 2131887017;

        public static int setting_version = 2131887018;

        public static int setting_wifi_camera = 2131887019;

        public static int setting_wifi_modify_password = 2131887020;

        public static int setting_wifi_modify_ssid = 2131887021;

        public static int setting_wifi_name = 2131887022;

        public static int setting_wifi_null = 2131887023;

        public static int setting_wifi_password = 2131887024;

        public static int settings_1min = 2131887025;

        public static int settings_2min = 2131887026;

        public static int settings_30sec = 2131887027;

        public static int settings_3min = 2131887028;

        public static int settings_4min = 2131887029;

        public static int settings_auto_sleep = 2131887030;

        public static int settings_find_newer_firmware_size = 2131887031;

        public static int settings_find_newer_firmware_version = 2131887032;

        public static int settings_find_newer_frimware_question = 2131887033;

        public static int settings_firmware_update = 2131887034;

        public static int settings_hardware_speedup = 2131887035;

        public static int settings_mute = 2131887036;

        public static int settings_never = 2131887037;

        public static int settings_toast_no_device_type = 2131887038;

        public static int settings_toast_no_mobie_networks = 2131887039;

        public static int status_layout_error_network = 2131887050;

        public static int status_layout_error_request = 2131887051;

        public static int status_layout_no_data = 2131887052;

        public static int string_matching_ip = 2131887053;

        public static int sv_about_tag_functions = 2131887055;

        public static int sv_about_tag_products = 2131887056;

        public static int sv_about_tag_troubleshooting = 2131887057;

        public static int sv_about_tag_version = 2131887058;

        public static int sv_album_save_to_album = 2131887059;

        public static int sv_app_about = 2131887060;

        public static int sv_dialog_dont_remind = 2131887061;

        public static int sv_dialog_file_length = 2131887062;

        public static int sv_dialog_notify_country_code = 2131887063;

        public static int sv_dialog_tag_channel = 2131887064;

        public static int sv_dialog_tag_frequency = 2131887065;

        public static int sv_dialog_tag_password = 2131887066;

        public static int sv_dialog_tag_pwd_8digits = 2131887067;

        public static int sv_dialog_tag_wifiname = 2131887068;

        public static int sv_dialog_warning = 2131887069;

        public static int sv_dialog_warning_country_code = 2131887070;

        public static int sv_files_activity_title = 2131887071;

        public static int sv_function_tag_capture = 2131887072;

        public static int sv_function_tag_file_management = 2131887073;

        public static int sv_function_tag_firmware_upgrade = 2131887074;

        public static int sv_function_tag_functions = 2131887075;

        public static int sv_function_tag_record = 2131887076;

        public static int sv_function_tag_summary = 2131887077;

        public static int sv_function_tag_video_settings = 2131887078;

        public static int sv_play_connecting_to_device = 2131887079;

        public static int sv_play_dialog_cancel = 2131887080;

        public static int sv_play_dialog_password = 2131887081;

        public static int sv_play_dialog_save = 2131887082;

        public static int sv_play_dialog_wifi_name = 2131887083;

        public static int sv_play_more = 2131887084;

        public static int sv_play_param_audio = 2131887085;

        public static int sv_play_param_flip = 2131887086;

        public static int sv_play_param_quality = 2131887087;

        public static int sv_play_parma_mirror = 2131887088;

        public static int sv_play_select_cam = 2131887089;

        public static int sv_setting_activity_title = 2131887090;

        public static int sv_setting_btn_edit = 2131887091;

        public static int sv_setting_param_auto_sleep = 2131887092;

        public static int sv_setting_param_auto_sleep_not_support = 2131887093;

        public static int sv_setting_param_frame_rate = 2131887094;

        public static int sv_setting_param_volume = 2131887095;

        public static int sv_settings_set_success_to_reconn = 2131887096;

        public static int sv_toast_set_config_failed = 2131887097;

        public static int text_connect = 2131887101;

        public static int text_exit_app = 2131887102;

        public static int text_files = 2131887103;

        public static int text_firmware_download = 2131887104;

        public static int text_ok = 2131887105;

        public static int text_password = 2131887106;

        public static int text_show_password = 2131887107;

        public static int text_snapshot = 2131887108;

        public static int text_update = 2131887109;

        public static int text_video = 2131887110;

        public static int toast_changing_country_code = 2131887115;

        public static int toast_download_firmware_failed = 2131887116;

        public static int toast_send_firmware_failed = 2131887117;

        public static int toast_trigger_is_cancel = 2131887118;

        public static int toast_trigger_is_triggering = 2131887119;

        public static int track_search_dialog_title = 2131887120;

        public static int track_search_end_time = 2131887121;

        public static int track_search_searching = 2131887122;

        public static int track_search_start_time = 2131887123;

        public static int update_no = 2131887136;

        public static int update_status_failed = 2131887137;

        public static int update_status_running = 2131887138;

        public static int update_status_start = 2131887139;

        public static int update_status_successful = 2131887140;

        public static int update_yes = 2131887142;

        public static int video_preview_toast_write_permission = 2131887143;

        public static int vv_message_dialog_newer_app_version = 2131887144;

        private string () {

        }
    }

    public static final class id {
        public static int tag_key_data = 2131297937;

        public static int tag_key_position = 2131297938;

        private id () {

        }
    }
}
