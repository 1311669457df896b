package cn.dorvezo.radar;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static int radarzone1 = 2131099969;
        public static int radarzone2 = 2131099970;
        public static int radarzone3 = 2131099971;
        public static int radarzone4 = 2131099972;
        public static int radarzone5 = 2131099973;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_et = 2131230850;
        public static int bg_under_rll = 2131230865;
        public static int car_bottom = 2131230892;
        public static int car_left = 2131230893;
        public static int car_right = 2131230894;
        public static int car_top = 2131230895;
        public static int radar_origin = 2131231430;
        public static int radarzone_five_bg = 2131231431;
        public static int radarzone_four_bg = 2131231432;
        public static int radarzone_one_bg = 2131231433;
        public static int radarzone_three_bg = 2131231434;
        public static int radarzone_two_bg = 2131231435;
        public static int rd_right_ic = 2131231446;
    }

    public static final class id {
        private id() {}

        public static int action_rdMain_to_rdAC501Configuration = 2131296413;
        public static int action_rdMain_to_rdProbeConfiguration = 2131296414;
        public static int action_rdMain_to_rdPsa22D00 = 2131296415;
        public static int action_rdMain_to_rdUpdate = 2131296416;
        public static int action_rdMain_to_rdView = 2131296417;
        public static int action_rdPsa22D00_to_rdUpdate = 2131296418;
        public static int bt_sensor1_zone1 = 2131296506;
        public static int bt_sensor1_zone2 = 2131296507;
        public static int bt_sensor1_zone3 = 2131296508;
        public static int bt_sensor1_zone4 = 2131296509;
        public static int bt_sensor1_zone5 = 2131296510;
        public static int bt_sensor2_zone1 = 2131296511;
        public static int bt_sensor2_zone2 = 2131296512;
        public static int bt_sensor2_zone3 = 2131296513;
        public static int bt_sensor2_zone4 = 2131296514;
        public static int bt_sensor2_zone5 = 2131296515;
        public static int btn_configurate = 2131296530;
        public static int btn_query = 2131296552;
        public static int drawFrame = 2131296803;
        public static int et_password = 2131296848;
        public static int item = 2131297073;
        public static int iv_password_right_ic = 2131297140;
        public static int ll_commonSetting = 2131297248;
        public static int ll_sensor1 = 2131297267;
        public static int ll_sensor2 = 2131297268;
        public static int ll_setting = 2131297270;
        public static int ns_all = 2131297432;
        public static int radar_host_fragment = 2131297501;
        public static int radar_navigation = 2131297502;
        public static int rdAC501ConfigurationFragment = 2131297542;
        public static int rdMainFragment = 2131297543;
        public static int rdProbeConfigurationFragment = 2131297544;
        public static int rdPsa22D00Fragment = 2131297545;
        public static int rdUpdateFragment = 2131297546;
        public static int rdViewFragment = 2131297547;
        public static int recycler_view = 2131297558;
        public static int rl_AC501Configuration = 2131297586;
        public static int rl_alarmType = 2131297614;
        public static int rl_audioFileForAC501 = 2131297615;
        public static int rl_baudrate = 2131297617;
        public static int rl_blackScreen = 2131297618;
        public static int rl_buzzerZone = 2131297620;
        public static int rl_codeUpdate = 2131297632;
        public static int rl_combinationDisplay = 2131297633;
        public static int rl_distanceDisplay = 2131297638;
        public static int rl_idNumber = 2131297647;
        public static int rl_left_camera_mirror = 2131297652;
        public static int rl_left_camera_updown = 2131297653;
        public static int rl_left_radar_fdd = 2131297654;
        public static int rl_left_radar_odd = 2131297655;
        public static int rl_left_radar_rdd = 2131297656;
        public static int rl_maxNumberOfDetections = 2131297658;
        public static int rl_nobeep = 2131297660;
        public static int rl_osdDisantanceDisplayUnit_underline = 2131297664;
        public static int rl_osdDistanceDisplayUnit = 2131297665;
        public static int rl_osdMirror = 2131297666;
        public static int rl_overlayMode = 2131297667;
        public static int rl_portEnable = 2131297671;
        public static int rl_presignalDelay = 2131297673;
        public static int rl_presignalDelay_underline = 2131297674;
        public static int rl_probeConfiguartion = 2131297676;
        public static int rl_pwdChange = 2131297677;
        public static int rl_right_camera_mirror = 2131297680;
        public static int rl_right_camera_updown = 2131297681;
        public static int rl_right_radar_fdd = 2131297682;
        public static int rl_right_radar_odd = 2131297683;
        public static int rl_right_radar_rdd = 2131297684;
        public static int rl_secondSensor = 2131297686;
        public static int rl_sensor1_directionFilter = 2131297688;
        public static int rl_sensor1_installationAngle = 2131297689;
        public static int rl_sensor1_speedFilter = 2131297690;
        public static int rl_sensor1_zoneWidth = 2131297691;
        public static int rl_sensor2_directionFilter = 2131297692;
        public static int rl_sensor2_installationAngle = 2131297693;
        public static int rl_sensor2_speedFilter = 2131297694;
        public static int rl_sensor2_zoneWidth = 2131297695;
        public static int rl_sensorNum = 2131297696;
        public static int rl_transparency = 2131297701;
        public static int rl_transparency_underline = 2131297702;
        public static int rl_triggerLength = 2131297703;
        public static int rl_version = 2131297707;
        public static int rl_videoSignal = 2131297709;
        public static int rl_view = 2131297710;
        public static int rl_volumeForAC501 = 2131297711;
        public static int rl_volumeForAC501_underline = 2131297712;
        public static int sb_blackScreen = 2131297753;
        public static int sb_combinationDisplay = 2131297757;
        public static int sb_distanceDisplay = 2131297759;
        public static int sb_left_camera_mirror = 2131297766;
        public static int sb_left_camera_updown = 2131297767;
        public static int sb_nobeep = 2131297770;
        public static int sb_osdMirror = 2131297772;
        public static int sb_portEnable = 2131297774;
        public static int sb_right_camera_mirror = 2131297775;
        public static int sb_right_camera_updown = 2131297776;
        public static int sb_secondSensor = 2131297778;
        public static int title_bar = 2131297984;
        public static int tv_alarmType = 2131298029;
        public static int tv_audioFileForAC501 = 2131298043;
        public static int tv_baudrate = 2131298046;
        public static int tv_buzzerZone = 2131298051;
        public static int tv_cancel = 2131298056;
        public static int tv_fileName = 2131298086;
        public static int tv_idNumber = 2131298097;
        public static int tv_left_Radar = 2131298101;
        public static int tv_left_camera = 2131298102;
        public static int tv_left_radar_fdd = 2131298103;
        public static int tv_left_radar_odd = 2131298104;
        public static int tv_left_radar_rdd = 2131298105;
        public static int tv_maxNumberOfDetections = 2131298111;
        public static int tv_ok = 2131298124;
        public static int tv_osdDistanceDisplayUnit = 2131298127;
        public static int tv_overlayMode = 2131298128;
        public static int tv_overlayMode_show = 2131298129;
        public static int tv_password = 2131298138;
        public static int tv_presignalDelay = 2131298143;
        public static int tv_right_Radar = 2131298151;
        public static int tv_right_camera = 2131298152;
        public static int tv_right_radar_fdd = 2131298153;
        public static int tv_right_radar_odd = 2131298154;
        public static int tv_right_radar_rdd = 2131298155;
        public static int tv_sensor1 = 2131298163;
        public static int tv_sensor1_directionFilter = 2131298164;
        public static int tv_sensor1_installationAngle = 2131298165;
        public static int tv_sensor1_speedFilter = 2131298166;
        public static int tv_sensor1_zoneWidth = 2131298167;
        public static int tv_sensor1_zoneWidth_show = 2131298168;
        public static int tv_sensor2 = 2131298169;
        public static int tv_sensor2_directionFilter = 2131298170;
        public static int tv_sensor2_installationAngle = 2131298171;
        public static int tv_sensor2_speedFilter = 2131298172;
        public static int tv_sensor2_zoneWidth = 2131298173;
        public static int tv_sensor2_zoneWidth_show = 2131298174;
        public static int tv_sensorNum = 2131298175;
        public static int tv_setting = 2131298178;
        public static int tv_title = 2131298197;
        public static int tv_transparency = 2131298201;
        public static int tv_triggerLength = 2131298202;
        public static int tv_version = 2131298211;
        public static int tv_videoSignal = 2131298213;
        public static int tv_volumeForAC501 = 2131298218;
        public static int v1 = 2131298250;
        public static int wheel_cancel = 2131298286;
        public static int wheel_list = 2131298287;
        public static int wheel_ok = 2131298288;
    }

    public static final class layout {
        private layout() {}

        public static int radar_activity = 2131493204;
        public static int rd_ac501_configuration_fragment = 2131493205;
        public static int rd_main_fragment = 2131493206;
        public static int rd_probe_configuration_fragment = 2131493207;
        public static int rd_psa22_d00_fragment = 2131493208;
        public static int rd_pwd_change_dialog = 2131493209;
        public static int rd_update_filelist_rv_item = 2131493210;
        public static int rd_update_fragment = 2131493211;
        public static int rd_view_fragment = 2131493212;
        public static int wheel_dialog = 2131493273;
    }

    public static final class navigation {
        private navigation() {}

        public static int radar_navigation = 2131689478;
    }
}
