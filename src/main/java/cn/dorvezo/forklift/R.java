package cn.dorvezo.forklift;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int layout_fall_down = 2130772014;
  }

  public static final class color {
    private color() {}

    public static int fk_bar = 2131099824;

    public static int fk_button_background = 2131099825;

    public static int fk_fragment_background = 2131099826;

    public static int fk_half_transparent_bar = 2131099827;

    public static int fk_half_transparent_gray = 2131099828;

    public static int fk_hint_text = 2131099829;

    public static int fk_item_background = 2131099830;

    public static int fk_item_deliver = 2131099831;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_user = 2131230815;

    public static int bg_checkbutton_false = 2131230840;

    public static int bg_checkbutton_true = 2131230841;

    public static int bg_item = 2131230853;

    public static int bg_login = 2131230857;

    public static int cancel_ic = 2131230890;

    public static int change_area_dir = 2131230896;

    public static int checkbox_checked = 2131230900;

    public static int checkbox_unchecked = 2131230908;

    public static int dc_login_close_eye_ic = 2131231014;

    public static int dc_login_open_eye_ic = 2131231015;

    public static int delete_user = 2131231054;

    public static int edit_ic = 2131231119;

    public static int empty_data = 2131231120;

    public static int empty_head_image = 2131231121;

    public static int fk_home_auth_ic = 2131231139;

    public static int fk_home_camera_ic = 2131231140;

    public static int fk_home_setting_ic = 2131231141;

    public static int fk_login_close_eye_ic = 2131231142;

    public static int fk_login_open_eye_ic = 2131231143;

    public static int fk_radiobutton_checked_ic = 2131231144;

    public static int home_bottom_selector = 2131231158;

    public static int ok_ic = 2131231413;

    public static int right_arrow_ic = 2131231447;

    public static int roll_accent_bg = 2131231448;

    public static int selector_checkbox = 2131231454;

    public static int selector_checkbox_button = 2131231455;

    public static int selector_radiobutton_box = 2131231478;

    public static int setup_ic = 2131231491;

    public static int status_empty_ic = 2131231499;

    public static int succeed_ic = 2131231500;

    public static int vector_arrow_left_ic = 2131231576;
  }

  public static final class id {
    private id() {}

    public static int action_fkBSD_to_fkBSDDraw = 2131296389;

    public static int action_fkCropPicture_to_fkEditUser = 2131296390;

    public static int action_fkCropPicture_to_fkPicChoose = 2131296391;

    public static int action_fkEditUser_to_fkCropPicture = 2131296392;

    public static int action_fkEditUser_to_fkFrontCamera = 2131296393;

    public static int action_fkEditUser_to_fkPicChoose = 2131296394;

    public static int action_fkLogin_to_fkMain = 2131296395;

    public static int action_fkMain_to_fkBSD = 2131296396;

    public static int action_fkMain_to_fkDMS = 2131296397;

    public static int action_fkMain_to_fkEditUser = 2131296398;

    public static int action_fkPicChoose_to_fkCropPicture = 2131296399;

    public static int btn_left = 2131296542;

    public static int btn_login = 2131296543;

    public static int btn_ok = 2131296548;

    public static int btn_right = 2131296554;

    public static int btn_save = 2131296555;

    public static int btn_setup_display = 2131296562;

    public static int cb_High = 2131296600;

    public static int cb_Low = 2131296601;

    public static int cb_Medium = 2131296602;

    public static int cb_alarmout1 = 2131296604;

    public static int cb_alarmout2 = 2131296605;

    public static int cb_audioSwitch = 2131296606;

    public static int cb_bsdGreen = 2131296607;

    public static int cb_bsdRed = 2131296608;

    public static int cb_bsdYellow = 2131296609;

    public static int cb_driver = 2131296613;

    public static int cb_drivingLicence = 2131296614;

    public static int cb_fieldManager = 2131296616;

    public static int cb_identityCard = 2131296617;

    public static int cb_image_select_check = 2131296618;

    public static int cb_safetyOfficer = 2131296621;

    public static int cb_select = 2131296622;

    public static int cropImageView = 2131296701;

    public static int et_ACIT = 2131296830;

    public static int et_BSDWorkSpeedHigh = 2131296831;

    public static int et_BSDWorkSpeedLow = 2131296832;

    public static int et_Threshold = 2131296836;

    public static int et_Volum = 2131296837;

    public static int et_certificateNumber = 2131296838;

    public static int et_password = 2131296848;

    public static int et_phoneNumber = 2131296849;

    public static int et_username = 2131296852;

    public static int fab_image_select_floating = 2131296859;

    public static int fkBSDDrawFragment = 2131296880;

    public static int fkBSDFragment = 2131296881;

    public static int fkCropPictureFragment = 2131296882;

    public static int fkDMSFragment = 2131296883;

    public static int fkEditUserFragment = 2131296884;

    public static int fkFrontCameraFragment = 2131296885;

    public static int fkLoginFragment = 2131296886;

    public static int fkMainFragment = 2131296887;

    public static int fkPicChooseFragment = 2131296888;

    public static int fl_eye = 2131296891;

    public static int fl_image_select_check = 2131296894;

    public static int fl_setting = 2131296904;

    public static int forklift_host_fragment = 2131296915;

    public static int forklift_navigation = 2131296916;

    public static int hl_image_select_hint = 2131296991;

    public static int home_bottom_navigation = 2131296994;

    public static int home_viewpager = 2131296995;

    public static int horizontal_guideline_half = 2131296998;

    public static int ib_manageUser = 2131297008;

    public static int item = 2131297073;

    public static int iv_BSD1Cursor_setup_ic = 2131297082;

    public static int iv_BSD2Cursor_setup_ic = 2131297083;

    public static int iv_BSD3Cursor_setup_ic = 2131297084;

    public static int iv_BSD4Cursor_setup_ic = 2131297085;

    public static int iv_album_icon = 2131297087;

    public static int iv_authType_right_arrow_ic = 2131297089;

    public static int iv_calling_setup_ic = 2131297093;

    public static int iv_cam1_right_arrow_ic = 2131297094;

    public static int iv_cam2_right_arrow_ic = 2131297095;

    public static int iv_cam3_right_arrow_ic = 2131297096;

    public static int iv_cam4_right_arrow_ic = 2131297097;

    public static int iv_camDireDect_setup_ic = 2131297098;

    public static int iv_cancelEditRv = 2131297100;

    public static int iv_changeAreaDir = 2131297101;

    public static int iv_distraction_setup_ic = 2131297107;

    public static int iv_drink_setup_ic = 2131297110;

    public static int iv_edit = 2131297111;

    public static int iv_empty = 2131297112;

    public static int iv_exit = 2131297114;

    public static int iv_fatigue_setup_ic = 2131297117;

    public static int iv_image_select_image = 2131297124;

    public static int iv_nodriver_setup_ic = 2131297135;

    public static int iv_nomask_setup_ic = 2131297136;

    public static int iv_noseatbelt_setup_ic = 2131297138;

    public static int iv_password = 2131297139;

    public static int iv_sensitivity_right_arrow_ic = 2131297160;

    public static int iv_shelter_setup_ic = 2131297164;

    public static int iv_smoking_setup_ic = 2131297166;

    public static int iv_status_icon = 2131297171;

    public static int iv_status_retry = 2131297172;

    public static int iv_status_text = 2131297173;

    public static int iv_sunglass_setup_ic = 2131297174;

    public static int iv_userimage = 2131297181;

    public static int iv_yawn_setup_ic = 2131297196;

    public static int listview = 2131297233;

    public static int ll_empty_show = 2131297254;

    public static int menu_auth = 2131297352;

    public static int menu_camera = 2131297353;

    public static int menu_setting = 2131297356;

    public static int mutexTrapezopidView = 2131297406;

    public static int pb_status_loading = 2131297464;

    public static int rb_album_check = 2131297535;

    public static int recycler_view = 2131297558;

    public static int rf_userimage = 2131297577;

    public static int rl_ACIT = 2131297587;

    public static int rl_BSD = 2131297588;

    public static int rl_BSD1Cursor = 2131297589;

    public static int rl_BSD2Cursor = 2131297590;

    public static int rl_BSD3Cursor = 2131297591;

    public static int rl_BSD4Cursor = 2131297592;

    public static int rl_BSDWorkSpeedHigh = 2131297593;

    public static int rl_BSDWorkSpeedLow = 2131297594;

    public static int rl_Calling = 2131297595;

    public static int rl_CamDireDect = 2131297596;

    public static int rl_DMS = 2131297597;

    public static int rl_Distraction = 2131297598;

    public static int rl_Drink = 2131297599;

    public static int rl_Fatigue = 2131297600;

    public static int rl_High = 2131297601;

    public static int rl_Low = 2131297602;

    public static int rl_Medium = 2131297604;

    public static int rl_NoDriver = 2131297605;

    public static int rl_NoMask = 2131297606;

    public static int rl_NoSeatbelt = 2131297607;

    public static int rl_Shelter = 2131297608;

    public static int rl_Sunglass = 2131297609;

    public static int rl_Threshold = 2131297610;

    public static int rl_Volum = 2131297611;

    public static int rl_Yawn = 2131297612;

    public static int rl_auth = 2131297616;

    public static int rl_cam1 = 2131297622;

    public static int rl_cam2 = 2131297623;

    public static int rl_cam3 = 2131297624;

    public static int rl_cam4 = 2131297625;

    public static int rl_camera = 2131297626;

    public static int rl_certificate = 2131297628;

    public static int rl_certificateNumber = 2131297629;

    public static int rl_dectType = 2131297635;

    public static int rl_driver = 2131297640;

    public static int rl_drivingLicence = 2131297641;

    public static int rl_editRv = 2131297642;

    public static int rl_fieldManager = 2131297646;

    public static int rl_identityCard = 2131297648;

    public static int rl_manager = 2131297657;

    public static int rl_phoneNumber = 2131297669;

    public static int rl_photolibrary = 2131297670;

    public static int rl_safetyOfficer = 2131297685;

    public static int rl_sensitivity = 2131297687;

    public static int rl_smoking = 2131297697;

    public static int rl_username = 2131297705;

    public static int rootView = 2131297713;

    public static int root_setting = 2131297714;

    public static int rv_album_list = 2131297719;

    public static int rv_image_select_list = 2131297723;

    public static int sb_BSD1Cursor = 2131297738;

    public static int sb_BSD2Cursor = 2131297739;

    public static int sb_BSD3Cursor = 2131297740;

    public static int sb_BSD4Cursor = 2131297741;

    public static int sb_CamDireDect = 2131297742;

    public static int sb_Drink = 2131297743;

    public static int sb_NoDriver = 2131297745;

    public static int sb_NoMask = 2131297746;

    public static int sb_NoSeatbelt = 2131297747;

    public static int sb_Shelter = 2131297748;

    public static int sb_Sunglass = 2131297749;

    public static int sb_Yawn = 2131297750;

    public static int sb_calling = 2131297755;

    public static int sb_distraction = 2131297760;

    public static int sb_fatigue = 2131297762;

    public static int sb_smoking = 2131297785;

    public static int sbtn_select = 2131297792;

    public static int selection = 2131297830;

    public static int textureView_frontCamera = 2131297975;

    public static int texture_view = 2131297978;

    public static int title_bar = 2131297984;

    public static int tv_Sensitivity = 2131298024;

    public static int tv_album_name = 2131298038;

    public static int tv_album_remark = 2131298039;

    public static int tv_authType = 2131298044;

    public static int tv_cam1 = 2131298052;

    public static int tv_cam2 = 2131298053;

    public static int tv_cam3 = 2131298054;

    public static int tv_cam4 = 2131298055;

    public static int tv_certificate = 2131298058;

    public static int tv_dectType = 2131298069;

    public static int tv_detail = 2131298071;

    public static int tv_empty_head_image = 2131298080;

    public static int tv_login = 2131298107;

    public static int tv_manage = 2131298110;

    public static int tv_msg = 2131298117;

    public static int tv_password = 2131298138;

    public static int tv_selectNumber = 2131298161;

    public static int tv_title = 2131298197;

    public static int tv_userNumber = 2131298206;

    public static int tv_username = 2131298207;

    public static int user_image = 2131298249;
  }

  public static final class layout {
    private layout() {}

    public static int album_dialog = 2131492897;

    public static int album_item = 2131492898;

    public static int fk_auth_fragment = 2131493053;

    public static int fk_auth_type_dialog = 2131493054;

    public static int fk_bsd_draw_fragment = 2131493055;

    public static int fk_bsd_fragment = 2131493056;

    public static int fk_certificate_dialog = 2131493057;

    public static int fk_crop_picture_fragment = 2131493058;

    public static int fk_dms_fragment = 2131493059;

    public static int fk_dms_sensitivity_dialog = 2131493060;

    public static int fk_edit_user_fragment = 2131493061;

    public static int fk_front_camera_fragment = 2131493062;

    public static int fk_login_fragment = 2131493063;

    public static int fk_main_fragment = 2131493064;

    public static int fk_message_dialog = 2131493065;

    public static int fk_pic_choose_fragment = 2131493066;

    public static int fk_picture_source_dialog = 2131493067;

    public static int fk_radio_list_dialog = 2131493068;

    public static int fk_radio_list_item = 2131493069;

    public static int fk_setting_fragment = 2131493070;

    public static int fk_user_item = 2131493071;

    public static int fk_video_fragment = 2131493072;

    public static int forklift_activity = 2131493073;

    public static int image_select_item = 2131493100;

    public static int widget_status_layout = 2131493280;
  }

  public static final class menu {
    private menu() {}

    public static int fk_menu_navigation = 2131558403;
  }

  public static final class navigation {
    private navigation() {}

    public static int forklift_navigation = 2131689475;
  }
}
