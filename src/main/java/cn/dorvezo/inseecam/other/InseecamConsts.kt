/*
 * Shared constants: the preferences file name and its setting keys, yes/no flag values, device
 * type strings, heartbeat preference keys, integer codes and two UUID strings.
 */
package cn.dorvezo.inseecam.other

object InseecamConsts {
    const val SHARED_PREFERENCES_NAME = "app_settings"
    const val KEY_DEVICE_SAVE_LIST = "key_device_save_list"
    const val KEY_PREVIEW_STATUS = "key_preview_status"
    const val KEY_BRIGHTNESS = "key_brightness"
    const val KEY_SATURATION = "key_saturation"
    const val KEY_CONTRACT = "key_contract"
    const val KEY_CHROMA = "key_chroma"
    const val KEY_SNAPSHOT_QUALITY = "key_snapshot_quality"
    const val KEY_LANGUAGE = "key_language"
    const val KEY_COUNTRY = "key_country"
    const val KEY_DEVICE_MUTE = "key_device_mute"
    const val KEY_VOLUME = "key_volume"
    const val KEY_HARDWARE_DECODE_SETTING = "key_hardware_decode_setting"
    const val KEY_RECORD_FILE_DURATION = "key_record_file_duration"

    /**
     * YES and NO are plain vals rather than const, so callers read them through a getter, while
     * the const strings are inlined at compile time.
     */
    val YES = 1;
    val NO = 0;

    const val DEVICE_TYPE_662 = "662"
    const val DEVICE_TYPE_650 = "650"
    const val DEVICE_TYPE_897 = "897"

    const val SP_HEARTBEAT_PACKET_SIZE = "heart_beat_packet_size"
    const val SP_HEARTBEAT_PACKET_DELAY = "heart_beat_delay_ms"

    /**
     * These ints are also non-const. All eight values in this group are distinct, so they can
     * serve as separate when-branches.
     */
    val UI_TWC_SET_PF_SSID = 0x8F
    val UI_TWC_GET_MCU_STATUS = 0x93
    val UI_TWC_SET_BLE_TIMEOUT = 0x94
    val UI_TWC_GET_DEVICE_TYPE = 0x95
    val UI_TWC_SET_DEVICE_RES = 0x96
    val UI_TWC_RESET = 0x97
    val UI_APP_TWC_VDO_RESTART = 0x02
    val UI_APP_TWC_VDO_I_FRAME = 0x03

    /**
     * These strings use the standard 128-bit UUID text form accepted by UUID.fromString. The two
     * differ only in their first group.
     */
    const val CHAR_LED = "00001525-1212-efde-1523-785feabcd123"
    const val SERVICE_LED_BUTTON = "00001523-1212-efde-1523-785feabcd123";
}
