/*
 * Shared string keys and integer codes for the app's broadcasts, Bluetooth GATT lookups and
 * message handling. Senders and receivers match on the exact action strings, so an IntentFilter
 * such as the one in SvTriggerListFragment must use these constants rather than retyped text.
 * Extras travel under the EXTRA_ keys. Members declared const val are compile-time constants
 * inlined into callers, while plain val members are read at run time and reached from Java through
 * Constants.INSTANCE getters.
 */
package cn.dorvezo.streamvis.util

object Constants {
    /**
     * 启动屏幕完成
     */
    const val ACTION_SPLASH_FINISH = "com.dorvezo.wifi.ble.EXTRA_SPLASH_FINISH"

    /**
     * 显示非WiFi网络警告
     */
    const val ACTION_USE_CELLUAR_NETWORK = "com.dorvezo.wifi.ble.ACTION_USE_CELLUAR_NETWORK"

    //-----------------------------设备更新---------------------------------
    /**
     * 通知查询固件版本完成
     */
    const val ACTION_CHECK_FIRMWARE_SUCCESS = "com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_SUCCESS"

    /**
     * 通知查询固件版本失败
     */
    const val ACTION_CHECK_FIRMWARE_FAILED = "com.dorvezo.wifi.ble.ACTION_CHECK_FIRMWARE_FAILED"

    /**
     * 通知下载固件完成
     */
    const val ACTION_DOWNLOAD_FIRMWARE_SUCCESS = "com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_SUCCESS"

    /**
     * 通知下载固件失败
     */
    const val ACTION_DOWNLOAD_FIRMWARE_FAILED = "com.dorvezo.wifi.ble.ACTION_DOWNLOAD_FIRMWARE_FAILED"

    /**
     * 通知更新固件完成
     */
    const val ACTION_PUSH_FIRMWARE_SUCCESS = "com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_SUCCESS"

    /**
     * 通知更新固件失败
     */
    const val ACTION_PUSH_FIRMWARE_FAILED = "com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_FAILED"

    /**
     * 下载进度，[ACTION_DOWNLOAD_PROGRESS]关联值[EXTRA_PROGRESS]
     */
    const val ACTION_DOWNLOAD_PROGRESS = "com.dorvezo.wifi.ble.ACTION_DOWNLOAD_PROGRESS"

    /**
     * 查询固件结果的关联字段
     */
    const val EXTRA_VERSION = "com.dorvezo.wifi.ble.EXTRA_VERSION"
    /**
     * Key for the progress value attached to ACTION_DOWNLOAD_PROGRESS; the sender fixes its type,
     * so the receiver must read it with the matching getXxxExtra call.
     */
    const val EXTRA_PROGRESS = "com.dorvezo.wifi.ble.EXTRA_PROGRESS"
    const val EXTRA_FILENAME = "com.dorvezo.wifi.ble.EXTRA_FILENAME"
    const val EXTRA_FAILED_REASON = "com.dorvezo.wifi.ble.EXTRA_FAILED_REASON"
    const val EXTRA_URL = "com.dorvezo.wifi.ble.EXTRA_URL"
    /**
     * 固件镜像的完整下载路径
     */
    const val EXTRA_FILEPATH = "com.dorvezo.wifi.ble.EXTRA_FILEPATH"

    //-----------------以下字段都用于关联 ACTION_CHECK_FIRMWARE_SUCCESS广播或者ACTION_CHECK_FIRMWARE_FAILED广播
    const val EXTRA_FILESIZE = "com.dorvezo.wifi.ble.EXTRA_FILESIZE"
    const val EXTRA_MD5 = "com.dorvezo.wifi.ble.EXTRA_MD5"
    const val EXTRA_DESCRIPTION = "com.dorvezo.wifi.ble.EXTRA_DESCRIPTION"//版本描述
    //---------------------------------------------------------------------

    /*
     * WiFi网络状态切换为指定的网络
     */
    const val ACTION_WIFI_CONNECT_TO = "com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_TO"

    /*
     *切换指定网络成功
     */
    const val ACTION_WIFI_CONNECT_DONE = "com.dorvezo.wifi.ble.ACTION_WIFI_CONNECT_DONE"

    /*
     *WiFi目标网络变化,关联字段 EXTRA_SSID
     */
    const val ACTION_WIFI_DEST_CHANGED = "com.dorvezo.wifi.ble.ACTION_WIFI_DEST_CHANGED"

    /**
     * 无法启用wifi,通常用于飞机模式
     */
    const val ACTION_WIFI_ENABLE_FAILED = "com.dorvezo.wifi.ble.ACTION_WIFI_ENABLE_FAILED"

    /**
     * 无法扫描wifi,通常用于飞机模式;
     * 另见[ACTION_WIFI_SCAN_DONE]
     */
    const val ACTION_WIFI_CANNOT_SCAN = "com.dorvezo.wifi.ble.ACTION_WIFI_CANNOT_SCAN"

    //关联字段ACTION_WIFI_CONNECT_TO
    const val EXTRA_SSID = "com.dorvezo.wifi.ble.EXTRA_SSID"

    /**
     *WiFi网络状态变化为已扫描
     */
    const val ACTION_WIFI_SCAN_DONE = "com.dorvezo.wifi.ble.ACTION_WIFI_SCAN_DONE"

    /*
         单片机认证失败,传递此广播以终止轮询等待
     */
    const val ACTION_WIFI_AUTH_ERROR = "com.dorvezo.wifi.ble.ACTION_WIFI_AUTH_ERROR"

    /*
         单片机认证状态未知
     */
    const val ACTION_WIFI_AUTH_UNKOWN = "com.dorvezo.wifi.ble.ACTION_WIFI_AUTH_UNKOWN"

    /*
     当Ble短密码接收到wifi连接状态时，传递广播到APP view
     */
    const val ACTION_START_STREAM_SUCCESS = "com.dorvezo.wifi.ble.ACTION_START_STREAM_SUCCESS"

    /*
     当定位服务未开启时发出
     */
    const val ACTION_LOCATION_IS_DISABLE = "com.dorvezo.wifi.ble.ACTION_LOCATION_IS_DISABLE"

    /**
     *扫描附近BLE设备结束
     */
    const val ACTION_BLE_SCAN_DONE = "com.dorvezo.wifi.ble.ACTION_BLE_SCAN_DONE"

    //关联字段ACTION_BLE_SCAN_DONE
    const val EXTRA_TRI_NAME = "com.dorvezo.wifi.ble.EXTRA_TRI_NAME"

    //关联字段ACTION_BLE_SCAN_DONE
    const val EXTRA_TRI_CONNECTED = "com.dorvezo.wifi.ble.EXTRA_TRI_CONNECTED"

    /**
     * 完成指定BLE设备扫描,连接完成
     */
    const val ACTION_TRI_SCAN_DONE = "com.dorvezo.wifi.ble.ACTION_TRI_SCAN_DONE"

    /**
     *BLE设备连接发生变化时发出
     */
    const val ACTION_TRI_CONNECT_CHANGE = "com.dorvezo.wifi.ble.ACTION_TRI_CONNECT_CHANGE"

    /**
     *用于ACTION_TRI_SCAN_DONE的关联字段
     */
    const val EXTRA_TRIGGERED = "com.dorvezo.wifi.ble.EXTRA_TRIGGERED"

    /**
     * 接收设备状态变化对应的广播通知
     */
    const val ACTION_NOTIFY_STATUS = "com.dorvezo.wifi.ble.ACTION_NOTIFY_STATUS"

    /**
     * 获取设备状态对应的监听广播[ACTION_NOTIFY_STATUS]
     */
    const val ACTION_TRIGGER_STATUS_WATCH = "com.dorvezo.wifi.ble.ACTION_TRIGGER_STATUS_WATCH"

    /**
     * 触发器状态变化时发出的广播
     */
    const val ACTION_TRIGGER_STATUS_CHANGED = "com.dorvezo.wifi.ble.ACTION_TRIGGER_STATUS_CHANGED"

    //关联字段用于 ACTION_SYNCTIME_SUCCESS or ACTION_SYNCTIME_FAILED
    const val EXTRA_SET_RES = "com.dorvezo.wifi.ble.EXTRA_SET_RES"

    //BLE唤醒返回错误信息
    const val ACTION_BLE_WAKEUP_FAILED = "com.dorvezo.wifi.ble.ACTION_BLE_WAKEUP_FAILED"

    //BLE唤醒返回正确信息
    const val ACTION_BLE_WAKEUP_SUCCESS = "com.dorvezo.wifi.ble.ACTION_BLE_WAKEUP_SUCCESS"

    //BLE同步返回正确信息
    const val ACTION_SYNCTIME_SUCCESS = "com.dorvezo.wifi.ble.ACTION_SYNCTIME_SUCCESS"

    //BLE同步返回错误信息
    const val ACTION_SYNCTIME_FAILED = "com.dorvezo.wifi.ble.ACTION_SYNCTIME_FAILED"

    //获取服务配置完成
    const val ACTION_GETCFG_DONE = "com.dorvezo.wifi.ble.ACTION_GETCFG_DONE"

    //BLE设置网络返回正确信息
    const val ACTION_SETCFG_SUCCESS = "com.dorvezo.wifi.ble.ACTION_SETCFG_SUCCESS"

    //BLE设置网络返回错误信息
    const val ACTION_SETCFG_FAILED = "com.dorvezo.wifi.ble.ACTION_SETCFG_FAILED"

    /**
     * This action has no doc comment; SvTriggerListFragment's filter listens for it alongside the
     * TRI_ scan and connect actions.
     */
    const val ACTION_TRI_SET_NAME = "com.dorvezo.wifi.ble.ACTION_TRI_SET_NAME"

    /**
     * These two are const, while the MSG_ block below is plain val. 10 and 11 also equal
     * MSG_SCAN_TRI_STOP and MSG_CONNECT_TRIGGER, so a Handler that receives both groups cannot
     * tell them apart by Message.what alone.
     */
    const val MSG_AUTH_ERR = 10
    const val MSG_MOVE_TO_BACK = 11


    /**
     * define Gatt UUID
     */
    val HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb"
    /**
     * Same string as DESC_HEART_RATE: the standard Client Characteristic Configuration descriptor,
     * which a GATT client writes to turn on notifications or indications for a characteristic.
     */
    val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"

    // standard gatt define
    val SERVICE_GENERIC_ACCESS = "00001800-0000-1000-8000-00805f9b34fb"
    /**
     * These 16-bit assigned numbers sit inside the Bluetooth base UUID, so only the first group of
     * the string differs between these services and characteristics.
     */
    val SERVICE_DEVICE_INFORMATION = "0000180a-0000-1000-8000-00805f9b34fb"
    val SERVICE_BATTERY = "0000180f-0000-1000-8000-00805f9b34fb"
    /**
     * SERVICE_LED_BUTTON and CHAR_LED use their own 128-bit base rather than the Bluetooth base,
     * so they have no short 16-bit form.
     */
    val SERVICE_LED_BUTTON = "00001523-1212-efde-1523-785feabcd123"
    val SERVICE_HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb"
    /**
     * These are stored as String. Android's BluetoothGatt.getService and
     * BluetoothGattService.getCharacteristic take java.util.UUID, so the strings need
     * UUID.fromString first, which throws IllegalArgumentException on a malformed value.
     */
    val CHAR_DEVICE_NAME = "00002a00-0000-1000-8000-00805f9b34fb"
    val CHAR_MANUFACTURER = "00002a29-0000-1000-8000-00805f9b34fb"
    val CHAR_FIRMWARE_REVISION = "00002a26-0000-1000-8000-00805f9b34fb"
    val CHAR_BATTERY_LVEL = "00002a19-0000-1000-8000-00805f9b34fb"
    val CHAR_LED = "00001525-1212-efde-1523-785feabcd123"
    /**
     * Identical to HEART_RATE_MEASUREMENT, just as DESC_HEART_RATE is identical to
     * CLIENT_CHARACTERISTIC_CONFIG, so either name gives the same lookup.
     */
    val CHAR_HEART_RATE = "00002a37-0000-1000-8000-00805f9b34fb"
    val DESC_HEART_RATE = "00002902-0000-1000-8000-00805f9b34fb"

    val BLE_PWD = "BLE_PASSWORD_PLACEHOLDER"
    /*
     * 更新wifi网络的handler和变更的网络
     */
    val MSG_NETWORK_STATE_CHANGED = 1
    /**
     * Handler codes run from 1 to 13 without gaps; each must stay unique within any handler that
     * dispatches on them, so an appended code would take 14.
     */
    val MSG_SET_CONFIG = 2
    val MSG_GET_CONFIG = 3
    val MSG_GET_STATUS = 4
    val MSG_GET_BATTERY = 5
    val MSG_SYNC_TIME = 6
    val MSG_SCAN_BLE_STOP = 7
    val MSG_UPDATE_NETWORK = 8
    val MSG_WIFI_RECONNECT = 9
    val MSG_SCAN_TRI_STOP = 10
    val MSG_CONNECT_TRIGGER = 11
    val MSG_UPDATE_NOTIFICATION = 12
    val MSG_CANCEL_NOTIFICATION = 13

    /*
     * 更新固件的类型
     */
    val FRM_CHECK_FIRMWARE = 1
    /**
     * Firmware operation kinds 1 to 3, one for each of the CHECK, DOWNLOAD and PUSH broadcast
     * pairs above.
     */
    val FRM_DOWNLOAD_FIRMWARE = 2
    val FRM_PUSH_FIRMWARE = 3
    /**
     * These ids are kept distinct because Android's NotificationManager replaces a posted
     * notification that reuses the same id and tag.
     */
    val NOTIFICATION_STATUS_ID = 100
    val NOTIFICATION_TRIGGER_ID = 200
}
