/*
 * Runs as a foreground service that talks to a camera device over Wi-Fi through HTTP calls and a
 * StreamPlayer. onStartCommand builds the notifications, a worker HandlerThread whose handler runs
 * the config, status, battery and time-sync requests, and the ResultReceiver the player reports
 * through; methods that post to mMsgHandler do nothing until it has run. Replies are cached as
 * JSON strings in mCurConfig, mCurStatus and mCurBattery, and the query methods parse them on
 * demand. Rendering and recording share one player session tracked by mStreamStarted, and firmware
 * is pushed on a separate thread started by startFirmwareUpdate. Outcomes reach the app as
 * broadcast intents.
 */
package cn.dorvezo.streamvis.ui.service

import android.app.ActivityManager
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.ResultReceiver
import android.view.Surface
import android.widget.RemoteViews

import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.app.network.MyHttpGet
import cn.dorvezo.streamvis.app.network.MyHttpPost
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.util.Constants

import com.dranono.media.StreamPlayer

import java.io.File
import java.util.Locale

import org.json.JSONObject

import timber.log.Timber

/**
 * 通过Wifi与设备通信：读取配置、状态、电池信息，播放/录制流，推送固件
 */
class WifiBleService() : Service() {
    // 通知
    private var mNotificationBuilder: Notification.Builder? = null  // 状态通知
    /**
     * Created once in onStartCommand; msgGetStatus later reuses it, setting the current trigger
     * view and timeout before each post.
     */
    private var mNotificationTrigger: Notification.Builder? = null  // 触发通知
    /**
     * Set in onCreate and used by both builders to create their channels and to post or cancel
     * notifications.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * 触发通知
     */
    private var mNotifyTrigger: Boolean = false     // 已通知触发线事件
    /**
     * Preview image put into the trigger notification when set through updateTriggerBitmap; while
     * null, the func_preview drawable is shown instead.
     */
    private var mTriggerBitmap: Bitmap? = null  // 触发中时的位图
    /**
     * Custom layout of the trigger notification, created in onStartCommand and updated in place
     * before each post.
     */
    private var mTriggerViews: RemoteViews? = null  // 触发通知视图
    /**
     * 流媒体
     */
    private var mStreamPlayer: StreamPlayer? = null    // 流媒体接口
    /**
     * Mirrors the value last passed to the player by setAudioOut, so repeated calls with the same
     * value never reach the player.
     */
    private var mAudioOutput: Boolean = true        // 音频输出开关
    private var mVideoFileLength: Int = 0   // 录制文件最大长度, 单位分钟
    /**
     * Set only by setVideoFileLength, always to the same value as mVideoFileLength.
     */
    private var mCurVideoFileLen: Int = 0   // 录制文件当前长度, 单位分钟
    /**
     * While true, stopRending leaves the player session running so the recording continues.
     */
    private var mRecording: Boolean = false // 发起了录制命令
    /**
     * While true, stopRecord leaves the player session running so rendering continues.
     */
    private var mRending: Boolean = false   // 正在渲染流
    /**
     * Shared by startRending and startRecord: whichever runs first starts the session and the
     * other reuses it. Read and written inside synchronized(this).
     */
    private var mStreamStarted = false      // start()已成功调用但没有和stop()匹配
    /**
     * Set when a firmware push pauses a running stream; cleared when stopFirmwareUpdate or a
     * successful config or status read resumes the player.
     */
    private var mStreamPaused = false       // 推送固件时暂停了流
    /**
     * Last surface given to startRending; player result code 11 restarts rendering on this
     * surface.
     */
    private var mSurface: Surface? = null   // 渲染
    private var mPlaying: Boolean = false
    /**
     * Created in onStartCommand together with mMsgHandler, so player callbacks run on the worker
     * thread; it must exist before the player is constructed.
     */
    private lateinit var mResultReceiver: ResultReceiver
    /**
     * Updated from player result code 9 and reported as the speed part of getCurWifiSignal.
     */
    private var mSpeedMs: Int = -1          // 接收速度, -1未知
    /**
     * 当前连接的Wifi
     */
    private lateinit var mLocale: Locale
    private lateinit var mConnectivityManager: ConnectivityManager
    private var mLocationManager: LocationManager? = null
    private lateinit var mWifiManager: WifiManager  // 使用WIFI接口类
    /**
     * Refreshed by WifiReceiver when the network reports connected and on each RSSI change;
     * getCurWifiSignal reads its rssi.
     */
    private var mWifiInfo: WifiInfo? = null         // 当前WIFI信息
    private var mNetworkInfo: NetworkInfo? = null   // 当前网络信息
    private val mWifiReceiver = WifiReceiver()
    /**
     * Device address used for every HTTP request and stream start; read from the device.ip system
     * property with a built-in default, and reloaded the same way whenever it is found empty.
     */
    private var mDestIpaddr: String = System.getProperty("device.ip", "192.168.60.1")
    /**
     * Shown in the status notification title; set through setDestSsid.
     */
    private var mDestSsid: String = ""
    /**
     * Starts as AVAILABLE and is set to AVAILABLE again on each successful config or status read;
     * setDevConfig and syncDevTime refuse to send in any other state.
     */
    private var mWifiState: WifiState = WifiState.AVAILABLE

    /**
     * 触发
     */
    private var mTriggerOn: Boolean = false         // 设置了允许触发
    /**
     * Last trigger state seen by msgGetStatus; only a change is broadcast.
     */
    private var mTriggered: Boolean = false         // 设备触发线事件中
    /**
     * When true, isTriggered and isSupportTrigger answer from flags instead of parsing the device
     * status JSON.
     */
    private var mTriggerConnected: Boolean = false

    /**
     * 配置
     */
    private var mAutoGetConfig: Boolean = false     // 自动读设备配置


    /**
     * Once enabled, each status read schedules the next one 10 s later, unless trigger polling is
     * active.
     */
    private var mAutoGetStatus: Boolean = false     // 自动读运行状态

    /**
     * Once enabled, each battery read schedules the next one 10 s later.
     */
    private var mAutoGetBattery: Boolean = false    // 自动读电池信息

    private var mAutoQuality: Boolean = false       // 自动清晰度

    /**
     * Chooses transport argument 1 or 0 for StreamPlayer.start; it only takes effect when a new
     * session is started.
     */
    private var mUseUdp: Boolean = false            // 使用UDP接收流

    /**
     * "{}" marks that no reply has arrived yet; every parser treats it as unknown and returns its
     * default.
     */
    private var mCurConfig: String = "{}"
    private var mCurStatus: String = "{}"
    private var mCurBattery: String = "{}"

    /**
     * 系统配置
     */
    private val mBinder: IBinder = LocalBinder()
    private var mTargetSdkVersion: Int = -1
    /**
     * Set to recording, updating or idle by the record and firmware methods, each change followed
     * by a MSG_UPDATE_NOTIFICATION post.
     */
    private var mSysStatus: SysStatus = SysStatus.SYS_IDLE

    /**
     * Worker thread for device requests; created once in onStartCommand, and its looper is quit in
     * onDestroy.
     */
    private var mHandlerThread: HandlerThread? = null

    /**
     * Handler on mHandlerThread; device requests and polls posted through it run on that thread
     * instead of the caller's.
     */
    private var mMsgHandler: Handler? = null

    /**
     * 固件升级
     */
    private var mFirmwareMode: Boolean = false      // 处于固件升级模式
    /**
     * Exists only between startFirmwareUpdate and stopFirmwareUpdate; getLocalFirmware and
     * pushFirmware check it before doing anything.
     */
    private var mFirmwareThread: HandlerThread? = null
    private var mFirmwareHandler: Handler? = null
    /**
     * Volatile because the firmware thread writes it while callers on other threads read it
     * through getFirmwareProgress.
     */
    @Volatile
    private var mFirmwareProgress: Int = 0     // 推送进度 0..100

    /**
     * Returned from onBind so clients in the same process can call the service's methods directly.
     */
    inner class LocalBinder() : Binder() {
        fun getService() : WifiBleService {
            return this@WifiBleService
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; keeps mNetworkInfo and mWifiInfo
     * current. Every other action in the filter reaches it but is ignored.
     */
    inner class WifiReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        Timber.d(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                        // Locks the receiver instance, since this here refers to WifiReceiver and
                        // not to the service.
                        synchronized (this) {
                            mNetworkInfo = it.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                        }
                        if (mNetworkInfo != null) {
                            if (mNetworkInfo!!.isConnected) {
                                // Connection info is refreshed only when the network reports
                                // connected, so a disconnect keeps the last value.
                                mWifiInfo = mWifiManager.connectionInfo
                            }
                        }
                    }
                    WifiManager.RSSI_CHANGED_ACTION -> {
                        Timber.d(WifiManager.RSSI_CHANGED_ACTION)
                        mWifiInfo = mWifiManager.connectionInfo
                    }
                }
            }
        }
    }

    /**
     * Sets up system services and the Wi-Fi receiver; notifications, the worker thread and the
     * player wait for onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.i("onCreate")
        mTargetSdkVersion = applicationInfo.targetSdkVersion
        // Before API 24 the single configuration locale is used; from API 24 the first entry of
        // the locale list.
        mLocale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            applicationContext.resources.configuration.locale
        else
            applicationContext.resources.configuration.locales.get(0)

        // 监视网络状态
        with(applicationContext) {
            mWifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
        // Initial snapshot, so getCurWifiSignal has data before the first broadcast arrives.
        mWifiInfo = mWifiManager.connectionInfo
        mConnectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mNotificationManager = (getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        // RECEIVER_NOT_EXPORTED limits delivery to system broadcasts and to broadcasts sent by
        // this app.
        registerReceiver(mWifiReceiver,
            wifiIntentFilter(),
            Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Each piece is created only while its field is null, so repeated start commands don't
     * duplicate channels, threads or the player. Order matters: mResultReceiver needs mMsgHandler,
     * and the player needs mResultReceiver.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("onStartCommand")

        if (mNotificationBuilder == null) {
            // 创建状态通知
            val channelId = packageName
            mNotificationBuilder = Notification.Builder(applicationContext)
            if (Build.VERSION.SDK_INT >= 26) {
                run {
                    val notificationChannel = NotificationChannel(
                        channelId, "StreamVis", NotificationManager.IMPORTANCE_LOW)
                    notificationChannel.enableLights(true)
                    notificationChannel.setLightColor(0xFFFF0000.toInt())
                    notificationChannel.setShowBadge(true)
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    mNotificationManager!!.createNotificationChannel(notificationChannel)
                    mNotificationBuilder!!.setChannelId(channelId)
                    // On API 26 and above, notifications built from this builder time out 1 s
                    // after being shown.
                    mNotificationBuilder!!.setTimeoutAfter(1000)
                }
            }
            mNotificationBuilder!!.setSmallIcon(R.mipmap.sv_streamvis_ic)
            mNotificationBuilder!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.sv_streamvis_ic))
            mNotificationBuilder!!.setWhen(System.currentTimeMillis())
            mNotificationBuilder!!.setAutoCancel(true)
            mNotificationBuilder!!.setContentTitle(
                getString(
                    cn.dorvezo.lib_i18n.R.string.notification_stat_title_try_to_connect,
                    mDestSsid
                )
            )
            mNotificationBuilder!!.setContentText(getString(cn.dorvezo.lib_i18n.R.string.notification_stat_content_idel))
            if (Build.VERSION.SDK_INT >= 26) { // 改变通知
                mNotificationBuilder!!.setTimeoutAfter(1000)
            }
            // Puts the service in the foreground with the status notification, typed as a
            // connected-device service.
            startForeground(Constants.NOTIFICATION_STATUS_ID, mNotificationBuilder!!.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        }   // 状态通知

        if (mNotificationTrigger == null) {
            // 创建触发通知
            val channelId = "${packageName}_trigger"
            mNotificationTrigger = Notification.Builder(applicationContext)
            if (Build.VERSION.SDK_INT >= 26) {
                run {
                    val notificationChannel = NotificationChannel(
                        channelId, "StreamVis_trigger", NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.enableLights(true)
                    notificationChannel.setLightColor(0xFFFF0000.toInt()) // ARGB
                    notificationChannel.setShowBadge(true)
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    mNotificationManager?.createNotificationChannel(notificationChannel)
                    mNotificationTrigger!!.setChannelId(channelId)
                    mNotificationTrigger!!.setTimeoutAfter(1000)
                }
            }
            mNotificationTrigger!!.setSmallIcon(R.mipmap.sv_streamvis_ic)
            mNotificationTrigger!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.sv_streamvis_ic))
            mTriggerViews = RemoteViews(packageName, R.layout.notification_trigger)
            mTriggerViews?.setImageViewResource(R.id.trigger_preview, R.drawable.func_preview)
            mTriggerViews?.setTextViewText(R.id.trigger_title, getString(cn.dorvezo.lib_i18n.R.string.notification_trigger_title))
            mTriggerViews?.setTextViewText(R.id.trigger_content,
                getString(cn.dorvezo.lib_i18n.R.string.notification_trigger_content_click_to_preview)
            )
            mNotificationTrigger!!.setContent(mTriggerViews)
            mNotificationTrigger!!.setWhen(System.currentTimeMillis())
            mNotificationTrigger!!.setAutoCancel(true)
            startForeground(Constants.NOTIFICATION_TRIGGER_ID, mNotificationTrigger!!.build())
            mNotificationManager?.cancel(Constants.NOTIFICATION_TRIGGER_ID)
        }   // 触发通知

        // The worker thread, its handler and the result receiver are built together, and only on
        // the first start.
        if (mHandlerThread == null) {
            mHandlerThread = HandlerThread("handler_thread")
            mHandlerThread!!.start()

            mMsgHandler = object : Handler(mHandlerThread!!.looper) {

                // Dispatches on msg.what; config and time-sync messages carry their JSON in
                // msg.obj. Messages whose branch is empty are consumed without effect.
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        Constants.MSG_SET_CONFIG -> {
                            msgSetConfig(msg.obj as String)
                        }
                        Constants.MSG_GET_CONFIG -> {
                            msgGetConfig()
                        }
                        Constants.MSG_GET_STATUS -> {
                            msgGetStatus()
                        }
                        Constants.MSG_GET_BATTERY -> {
                            msgGetBattery()
                        }
                        Constants.MSG_SYNC_TIME -> {
                            msgSyncTime(msg.obj.toString())
                        }
                        Constants.MSG_SCAN_BLE_STOP -> {
                        }
                        Constants.MSG_SCAN_TRI_STOP -> {
                        }
                        Constants.MSG_CONNECT_TRIGGER -> {
                        }

                        Constants.MSG_UPDATE_NOTIFICATION -> {  // 更新通知
                        }
                        Constants.MSG_CANCEL_NOTIFICATION -> {
                        }
                        Constants.MSG_NETWORK_STATE_CHANGED -> {
                        }
                        Constants.MSG_UPDATE_NETWORK -> {
                        }
                        Constants.MSG_WIFI_RECONNECT -> {
                        }
                    }
                }
            }   // 消息处理

            // Player results arrive on the worker thread because the receiver is bound to
            // mMsgHandler.
            mResultReceiver = object : ResultReceiver(mMsgHandler!!) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    when (resultCode) {
                        9 -> {      // 接收速度更新
                            mSpeedMs = resultData?.getInt("speed", -1) ?: -1
                        }
                        10 -> {     // 流启动成功
                            broadcastUpdate("com.dorvezo.wifi.ble.ACTION_START_STREAM_SUCCESS")
                        }
                        // Restarts only when a surface has been set. stopRending may end the
                        // session, and startRending then opens a new one on the same surface.
                        11 -> {     // 流出错，重新开始渲染
                            mSurface?.let {
                                stopRending()
                                startRending(it)
                            }
                        }
                    }
                }
            }
        }

        if (mStreamPlayer == null)
            // By this point mResultReceiver exists, because the handler block above has run at
            // least once.
            mStreamPlayer = StreamPlayer(this, null, mResultReceiver, 0, "", -1)

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder {
        Timber.i("onBind")
        return mBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.i("onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * Stops recording and waits 200 ms before rendering and the player are stopped, then quits
     * both worker loopers and unregisters the receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.i("onDestroy")
        if (mRecording) {
            stopRecord()
            try {
                Thread.sleep(200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (mRending)
            stopRending()

        mStreamPlayer?.stop()
        // quit() discards pending messages, so queued polls and firmware pushes are dropped.
        mHandlerThread?.looper?.quit()
        mFirmwareThread?.looper?.quit()

        unregisterReceiver(mWifiReceiver)
    }

    /**
     * 开始播放流
     * @param surface
     */
    fun startRending(surface: Surface?) : Boolean {
        // Returns false without touching any state when either the player or the surface is
        // missing.
        if (mStreamPlayer == null || surface == null)
            return false
        if (mDestIpaddr.isEmpty()) {
            mDestIpaddr = System.getProperty("device.ip", "192.168.60.1")
        }
        Timber.i("startRending")

        synchronized (this) {
            // Starts the session only once. Example: when startRecord already started it,
            // rendering attaches to the same stream without a second start.
            if (!mStreamStarted) {
                mStreamPlayer!!.start(mDestIpaddr, if (mUseUdp) 1 else 0, 3, "", "")
                mStreamStarted = true
            }
            mSurface = surface
            mRending = true
        }
        // The return value is the player's own result.
        return mStreamPlayer!!.startRending(surface)
    }

    /**
     * 停止播放流
     */
    fun stopRending() {
        if (mStreamPlayer == null)
            return

        synchronized (this) {
            // Example: start recording, then stop rendering; mRecording is true, so only rendering
            // stops and the recording keeps its session.
            if (!mRecording) {
                mStreamPlayer?.stop()
                mStreamStarted = false
            }
            mRending = false
        }
        mStreamPlayer?.stopRending()
    }

    fun isAutoGetStatus(): Boolean {
        return mAutoGetStatus
    }

    fun isAutoGetBattery(): Boolean {
        return mAutoGetBattery
    }

    fun getReceivedDataLength(): Long {
        // Returns 0 when no player exists yet.
        return mStreamPlayer?.receivedDataLength() ?: 0
    }

    fun setDevConfig(json: String) : Boolean {
        // Rejected unless Wi-Fi is AVAILABLE and onStartCommand has created the handler; otherwise
        // the JSON goes to msgSetConfig, and the result only tells whether it was queued.
        if (mWifiState != WifiState.AVAILABLE) {
            return false
        }
        val handler = mMsgHandler ?: return false

        val msg = handler.obtainMessage()
        msg.what = Constants.MSG_SET_CONFIG
        msg.obj = json
        return handler.sendMessage(msg)
    }


    /**
     * 自动获取配置
     * @param enable
     * @return true 已启动，false 未启动
     */
    fun autoGetConfig(enable: Boolean): Boolean {
        // Enabling schedules one read after 1 s; msgGetConfig then reschedules itself every 2 s
        // while the flag stays set. Disabling removes any queued read.
        mAutoGetConfig = enable
        if (enable)
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_CONFIG, 1000)
        else
            mMsgHandler?.removeMessages(Constants.MSG_GET_CONFIG)
        return mAutoGetConfig
    }

    /**
     * 自动获取设备运行状态
     * @return TRUE 正在获取 FALSE 停止
     */
    fun autoGetStatus(enable: Boolean): Boolean {
        // Returns early when nothing changes, so enabling twice doesn't queue a second read.
        if (mAutoGetStatus == enable)
            return enable

        mAutoGetStatus = enable
        if (enable) {
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 1000)
        } else
            mMsgHandler?.removeMessages(Constants.MSG_GET_STATUS)
        return mAutoGetStatus
    }

    /**
     * 自动获取设备电池信息
     * @return TRUE 正在获取 FALSE 停止
     */
    fun autoGetBattery(enable: Boolean): Boolean {
        if (mAutoGetBattery == enable)
            return enable

        mAutoGetBattery = enable
        // Polling is not scheduled for boards that isWithoutBattery reports, although the flag is
        // still set to true.
        if (enable && !isWithoutBattery()) {
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_BATTERY, 1000)
        } else {
            mMsgHandler?.removeMessages(Constants.MSG_GET_BATTERY)
        }
        return mAutoGetBattery
    }

    fun setAutoQuality(enable: Boolean) {
        mAutoQuality = enable
    }

    fun setUseUdp(enable: Boolean) {
        mUseUdp = enable
    }

    fun isRecording(): Boolean {
        // Asks the player instead of reading mRecording, so it reflects the player's own state.
        return mStreamPlayer?.isRecording ?: false
    }

    fun setAudioOut(enable: Boolean) {
        if (mStreamPlayer != null) {
            if (mAudioOutput != enable) {
                mStreamPlayer!!.setAudioOut(enable)
                mAudioOutput = enable
            }
        }
    }

    // 设备是否显示滚动字幕
    fun isDeviceShowOsd() : Boolean {
        // Defaults to true when the status is missing, lacks the keys or fails to parse; only an
        // explicit isOsdShow value can make it false.
        try {
            if (mCurStatus.isEmpty() || mCurStatus == "{}")
                return true

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("media"))
                return true

            val jsonMedia = jsonDevStatus.getJSONObject("media")
            if (!jsonMedia.has("isOsdShow"))
                return true

            return jsonMedia.getBoolean("isOsdShow")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Reads devInfo.board from the cached status: boards 4, 15 and 18 give false and any other
     * board gives true; a missing status, a missing key or a parse error gives false.
     */
    fun isWithoutBattery() : Boolean {
        try {
            if (mCurStatus.isEmpty() || mCurStatus == "{}")
                return false

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("devInfo"))
                return false

            val jsonDevInfo = jsonDevStatus.getJSONObject("devInfo")
            if (!jsonDevInfo.has("board"))
                return false

            return when (jsonDevInfo.getInt("board")) {
                4 -> { false }
                15 -> { false }
                18 -> { false }
                else -> { true }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setPlaying(playing: Boolean) {
        mPlaying = playing
    }

    /**
     * Reports support when the status has a peripheral object with a triggered key. With no status
     * yet it queues a status read 500 ms later and returns false, so a later call can answer.
     */
    fun isSupportTrigger() : Boolean {
        if (mTriggerConnected)
            return true

        try {
            if (mCurStatus.isNotEmpty() && mCurStatus == "{}") {
                // 未获取到状态，主动获取以备下次调用
                mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 500)
                return false
            }

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("peripheral"))
                return false

            return jsonDevStatus.getJSONObject("peripheral").has("triggered")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getDevConfig(): String {
        return mCurConfig
    }

    /**
     * Classifies by media.sensorType when present (three listed sensors give FHD, any other HD),
     * else by media.videoMode; for example 720P30 gives HD and PAL gives SD. Unless bleModel is
     * set it also queues a status refresh, so the answer comes from the previous reply.
     */
    fun getCameraResolution(bleModel: Boolean): String {
        try {
            if (!bleModel)
                mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 500)

            if (mCurStatus.isEmpty() || mCurStatus == "{}")
                return "Unknown"

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("media"))
                return "Unknown"

            val jsonMedia = jsonDevStatus.getJSONObject("media")
            if (jsonMedia.has("sensorType")) {
                return when (jsonMedia.getString("sensorType")) {
                    "IMX307" -> { "FHD" }
                    "GC2053" -> { "FHD" }
                    "GC2093" -> { "FHD" }
                    else -> { "HD" }
                }
            } else if (jsonMedia.has("videoMode")) {
                return when (jsonMedia.getString("videoMode")) {
                    "720P25" -> { "HD" }
                    "720P30" -> { "HD" }
                    "1080P25" -> { "FHD" }
                    "1080P30" -> { "FHD" }
                    "NTSC" -> { "SD" }
                    "PAL" -> { "SD" }
                    else -> { "Unknown" }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "Unknown"
    }

    /**
     * Silently ignored when Wi-Fi isn't AVAILABLE, the JSON is empty, or the handler doesn't exist
     * yet.
     */
    fun syncDevTime(json: String) {
        if (mWifiState != WifiState.AVAILABLE
            || json.isEmpty())
            return
        val handler = mMsgHandler ?: return

        Timber.d("syncDevTime")
        val msg = handler.obtainMessage()
        msg.what = Constants.MSG_SYNC_TIME
        msg.obj = json
        handler.sendMessage(msg)
    }

    fun getAutoQuality(): Boolean {
        return mAutoQuality
    }

    fun getUseUdp(): Boolean {
        return mUseUdp
    }

    /**
     * Looks for R20 in ipcIdentification.hardware of the cached config; a match counts only at
     * index 1 or later, e.g. "WFTR20S1" has R20 at index 3 and gives true. Missing keys or a parse
     * error give false.
     */
    fun isSupportFHD(): Boolean {
        try {
            if (mCurConfig.isEmpty() || mCurConfig == "{}")
                return false

            val jsonAll = JSONObject(mCurConfig)
            val jsonIdentify = jsonAll.getJSONObject("ipcIdentification")
            val hardware = jsonIdentify.getString("hardware")
            if (hardware.indexOf("R20") > 0)
                return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isAudioOut(): Boolean {
        return mAudioOutput
    }

    /**
     * Resets to the empty marker, so getBatteryLevel reports -1 until the next battery read.
     */
    fun clearBatteryInfo() {
        mCurBattery = "{}"
    }

    /**
     * One-off read after 1 s, independent of the auto flag.
     */
    fun updateConfig() {
        mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_CONFIG, 1000)
    }

    /**
     * Mirrors stopRending: the session ends only when nothing is rendering. The notification
     * update is debounced by removing any pending one before queuing a new one 300 ms later.
     */
    fun stopRecord() : Boolean {
        if (mStreamPlayer == null)
            return false

        synchronized (this) {
            if (!mRending) {
                mStreamPlayer?.stop()
                mStreamStarted = false
            }
            mRecording = false
            mSysStatus = SysStatus.SYS_IDLE

            run {
                mMsgHandler?.removeMessages(Constants.MSG_UPDATE_NOTIFICATION)
                mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_UPDATE_NOTIFICATION, 300)
            }
        }
        mStreamPlayer?.stopRecord()
        return true
    }

    /**
     * Null until Wi-Fi info is known. In CONNECTED or AVAILABLE the rssi is mapped to 0..99 by
     * calculateSignalLevel and paired with the last receive speed; any other state gives (0, -1).
     */
    fun getCurWifiSignal() : WiFiSignal? {
        if (mWifiInfo == null)
            return null

        return if (mWifiState == WifiState.CONNECTED || mWifiState == WifiState.AVAILABLE) {
            val level = WifiManager.calculateSignalLevel(mWifiInfo!!.rssi, 100)
            WiFiSignal(level, mSpeedMs)
        } else
            WiFiSignal(0, -1)
    }

    /**
     * Returns -1 when no reply has arrived, when batlevel is missing, or when parsing fails.
     */
    fun getBatteryLevel() : Int {
        try {
            if (mCurBattery.isNotEmpty() && mCurBattery == "{}")
                return -1

            val jsonBat = JSONObject(mCurBattery)
            if (!jsonBat.has("batlevel"))
                return -1

            return jsonBat.getInt("batlevel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Returns wifi.staSignal from the cached status, or 0 when the status, the key or parsing
     * fails.
     */
    fun getStaWifiLevel(): Int {
        try {
            if (mCurStatus.isNotEmpty() && mCurStatus == "{}")
                return 0

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("wifi"))
                return 0

            val jsonWifi = jsonDevStatus.getJSONObject("wifi")
            if (jsonWifi.has("staSignal")){
                return jsonWifi.getInt("staSignal")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getCurVideoFileLen(): Int {
        return mCurVideoFileLen
    }

    /**
     * Rejects a missing player, a non-positive length or an empty path. Starts the shared session
     * if rendering has not, marks recording, refreshes the notification, then hands the path and
     * length to the player outside the lock.
     */
    fun startRecord(filePath: String, fileLen: Int) : Boolean {
        if (mStreamPlayer == null || fileLen <=0 || filePath.isEmpty())
            return false

        Timber.d("startRecord")
        synchronized (this) {
            if (!mStreamStarted) {
                mStreamPlayer?.start(mDestIpaddr, if (mUseUdp) 1 else 0, 3, "", "")
                mStreamStarted = true
            }
            mRecording = true
            mSysStatus = SysStatus.SYS_RECORDING

            run {
                mMsgHandler?.removeMessages(Constants.MSG_UPDATE_NOTIFICATION)
                mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_UPDATE_NOTIFICATION, 300)
            }
        }
        mStreamPlayer?.startRecord(filePath, fileLen)
        return true
    }

    fun getVideoFileLength(): Int {
        return mVideoFileLength
    }

    /**
     * Sets both the maximum and the current length to the same minute value and always returns
     * true.
     */
    fun setVideoFileLength(minute: Int): Boolean {
        mVideoFileLength = minute
        mCurVideoFileLen = minute
        return true
    }

    fun is5GHzBandSupported(): Boolean {
        return mWifiManager.is5GHzBandSupported()
    }

    /**
     * 设备WIFI是否双频
     */
    fun isWifiDualBand(): Boolean {
        // Walks networkConfig.wifi.apMode in the cached config; a missing dualBand key counts as
        // dual band, while no config, a missing object or a parse error count as single band.
        try {
            if (mCurConfig.isEmpty() || mCurConfig == "{}")
                return false

            val jsonAll = JSONObject(mCurConfig)
            val jsonApMode = jsonAll.getJSONObject("networkConfig")
                .getJSONObject("wifi")
                .getJSONObject("apMode")
            if (!jsonApMode.has("dualBand"))
                return true

            return jsonApMode.getBoolean("dualBand")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Copies apMode.availchannel into a read-only list; null when the config is absent or any key
     * along the path is missing.
     */
    fun getWifiAvailChannel(): List<Int>? {
        try {
            if (mCurConfig.isEmpty() || mCurConfig == "{}")
                return null

            val jsonAll = JSONObject(mCurConfig)
            val jsonAp = jsonAll.getJSONObject("networkConfig")
                .getJSONObject("wifi")
                .getJSONObject("apMode")
            val availChannel = jsonAp.getJSONArray("availchannel")

            var lists : MutableList<Int> = ArrayList()

            for (i in 0 until availChannel.length()) {
                lists.add(availChannel.getInt(i))
            }

            return lists.toList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Maps a hardware name to a numeric type code; two names share code 16, and unknown names give
     * -1.
     */
    fun getHardwareType(hardware: String): Int {
        return when (hardware) {
            "ODONA" -> 101
            "GRAB CAM" -> 100
            "WiFi Angel View" -> 119
            "CabCAM" -> 102
            "StreamVis" -> 21

            "WFTR20S2LOS" -> 33
            "WFTR20S1" -> 18
            "WFTR20S2" -> 106
            "WFTR20S3" -> 115

            "WFCR10S1" -> 16
            "WF697" -> 16
            "WFCR10S1LOS" -> 32
            "WFCR10S2LOS" -> 110
            "WFCR20S1LOS" -> 107
            "WFCR10S2" -> 109
            "WFCR20S1" -> 108
            "WFCR20S2" -> 111
            else -> {
                -1
            }
        }
    }

    /**
     * Returns the raw cached status JSON, which is "{}" until the first successful read.
     */
    fun getDeviceStatus(): String? {
        return mCurStatus
    }

    data class FirmwareInfo (
        var url: String,
        var md5: String,
    )

    /**
     * First queues a status refresh 500 ms later, then answers from the previous status: any
     * sensorType gives 30fps; otherwise videoMode decides, e.g. 1080P25 gives 25fps and NTSC
     * 30fps.
     */
    fun getCameraFramerate(): String {
        try {
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 500)

            if (mCurStatus.isEmpty() || mCurStatus == "{}")
                return "Unknown"

            val jsonDevStatus = JSONObject(mCurStatus)
            if (!jsonDevStatus.has("media"))
                return "Unknown"

            val jsonMedia = jsonDevStatus.getJSONObject("media")
            if (jsonMedia.has("sensorType")) {
                return "30fps"
            } else if (jsonMedia.has("videoMode")) {
                return when (jsonMedia.getString("videoMode")) {
                    "720P25" -> { "25fps" }
                    "720P30" -> { "30fps" }
                    "1080P25" -> { "25fps" }
                    "1080P30" -> { "30fps" }
                    "NTSC" -> {  "30fps" }
                    "PAL" -> { "25fps" }
                    else -> { "Unknown" }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "Unknown"
    }

    /**
     * 系统区域的国家代码
     */
    fun getSysCountryCode() : String {
        return mLocale.country
    }

    data class DeviceInfo (
        var hardwareType: Int,
        var hardwareString: String,
    )
    /**
     * 查询本地固件
     * @return 固件名称
     */
    fun getLocalFirmware(hardware: String) : String? {
        /**
         * Returns null unless the firmware thread has been started.
         */
        if (mFirmwareThread == null || mFirmwareHandler == null)
            return null

        var hardwareLower: String

        /**
         * Listed names map to fixed lowercase prefixes ending in an underscore; two names share
         * the wfcr10s1_ prefix.
         */
        when (hardware) {
            "WFTR20S1" -> {
                hardwareLower = "wftr20s1_"
            }
            "WFTR20S2" -> {
                hardwareLower = "wftr20s2_"
            }
            "WF697" -> {
                hardwareLower = "wfcr10s1_"
            }
            "WFCR10S1" -> {
                hardwareLower = "wfcr10s1_"
            }
            "WFCR10S2" -> {
                hardwareLower = "wfcr10s2_"
            }
            "WFCR10S1LOS" -> {
                hardwareLower = "wfcr10s1los_"
            }
            "WFCR10S2LOS" -> {
                hardwareLower = "wfcr10s2los_"
            }
            "WFCR20S1LOS" -> {
                hardwareLower = "wfcr20s1los_"
            }
            "WFCR20S1" -> {
                hardwareLower = "wfcr20s1_"
            }
            "WFCR20S2" -> {
                hardwareLower = "wfcr20s2_"
            }
            else -> {
                // Example: "AB_CD" becomes prefix "abcd", without a trailing underscore.
                hardwareLower = hardware.lowercase(Locale.getDefault()).replace("_", "")
            }
        }

        val dir = File(BaseApp.firmware697Dir)
        if (!dir.exists())
            return null

        // 取符合条件的升级包
        val files = dir.listFiles { file ->
            file.name.lowercase(Locale.getDefault()).startsWith(hardwareLower)
        }

        if (files.isNullOrEmpty())
            return null

        // 取文件名最大（最新版本）的升级包
        with(ArrayList<File>(files.size)) {
            addAll(files)
            sortWith { f1, f2 ->
                f2.name.compareTo(f1.name, true)
            }
            return this[0].name
        }
    }

    /**
     * 固件升级
     * 所有文件均放置于 BaseApp.firmware697Dir
     */
    fun startFirmwareUpdate() {
        Timber.d("startFirmwareUpdate")
        // Creates the thread and handler only if none exists, so a second call while an update is
        // active does nothing.
        if (mFirmwareThread == null) {
            mFirmwareThread = HandlerThread("firmware_thread")
            mFirmwareThread!!.start()

            mFirmwareMode = true
            mSysStatus = SysStatus.SYS_UPDATING
            run {
                mMsgHandler?.removeMessages(Constants.MSG_UPDATE_NOTIFICATION)
                mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_UPDATE_NOTIFICATION, 300)
            }

            mFirmwareHandler = object : Handler(mFirmwareThread!!.looper) {

                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        Constants.FRM_CHECK_FIRMWARE -> {
                        }
                        Constants.FRM_DOWNLOAD_FIRMWARE -> {
                        }
                        // Runs on the firmware thread and blocks it for the whole upload, retries
                        // included.
                        Constants.FRM_PUSH_FIRMWARE -> { // Message obj: Firmware file name
                            Timber.d("FRM_PUSH_FIRMWARE")
                            // Pauses a running stream during the upload; stopFirmwareUpdate or the
                            // next successful config or status read resumes it.
                            if (mStreamStarted){
                                mStreamPlayer?.pause()

                                mStreamPaused = true
                            }

                            val firmware = msg.obj as String
                            val firmwareFile = "${BaseApp.firmware697Dir}/$firmware"
                            if (mDestIpaddr.isEmpty()) {
                                mDestIpaddr = System.getProperty("device.ip", "192.168.60.1")
                            }
                            // Firmware is POSTed to port 8080 at the device address.
                            val firmwareUrl = "http://$mDestIpaddr:8080/firmware"

                            if (!File(firmwareFile).exists()) {
                                Timber.e("$firmwareFile 不存在")
                                broadcastUpdate("com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_FAILED")
                                // return only leaves handleMessage; the thread stays alive for
                                // further pushes.
                                return
                            }

                            mFirmwareProgress = 0
                            // 最多尝试3次，i为失败次数
                            var i = 0
                            // Up to three attempts, each after a 1 s pause; an exception counts as
                            // a failure like a false result. Example: fail, fail, success leaves i
                            // at 2 and sends no failure broadcast; three failures leave i at 3.
                            while (i < 3) {
                                try {
                                    Thread.sleep(1000)
                                    // API 27 and below use postFile, later versions postFile2.
                                    val result = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                                        MyHttpPost.postFile(firmwareUrl, firmwareFile)
                                    } else {
                                        MyHttpPost.postFile2(firmwareUrl, firmwareFile)
                                    }
                                    if (result) {
                                        // Progress goes from 0 straight to 100; no intermediate
                                        // values are set here.
                                        mFirmwareProgress = 100
                                        broadcastUpdate("com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_SUCCESS")
                                        break
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e.message)
                                }
                                i++
                            }
                            if (i >= 3) {
                                broadcastUpdate("com.dorvezo.wifi.ble.ACTION_PUSH_FIRMWARE_FAILED")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止固件升级
     */
    fun stopFirmwareUpdate() {
        Timber.d("stopFirmwareUpdate")
        if (mFirmwareThread != null) {
            // Resumes a stream paused by a push before the thread is released.
            if (mStreamPaused) {
                mStreamPlayer?.resume()
                mStreamPaused = false
            }

            // quitSafely lets messages already due finish, so an upload in progress completes.
            mFirmwareThread?.quitSafely()
        }

        // These run even when no thread existed, so the status returns to idle and the
        // notification is refreshed either way.
        mFirmwareThread = null
        mFirmwareMode = false
        mSysStatus = SysStatus.SYS_IDLE
        run {
            mMsgHandler?.removeMessages(Constants.MSG_UPDATE_NOTIFICATION)
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_UPDATE_NOTIFICATION, 300)
        }
    }

    /**
     * 固件推送进度 0..100, 100 when the camera has taken the file
     */
    fun getFirmwareProgress(): Int {
        return mFirmwareProgress
    }

    fun resetFirmwareProgress() {
        mFirmwareProgress = 0
    }

    /**
     * 推送固件
     */
    fun pushFirmware(fileName: String): Boolean {
        // False when firmware mode isn't started or the name is empty; otherwise the name is
        // queued for FRM_PUSH_FIRMWARE, and the result only tells whether it was queued. Success
        // or failure arrives later as a broadcast.
        if (mFirmwareThread == null || mFirmwareHandler == null || fileName.isEmpty())
            return false

        mFirmwareHandler?.let {
            val msg = it.obtainMessage()
            msg.what = Constants.FRM_PUSH_FIRMWARE
            msg.obj = fileName

            return it.sendMessage(msg)
        }
        return false
    }

    fun updateTriggerBitmap(bitmap: Bitmap) {
        mTriggerBitmap = bitmap
    }

    /**
     * 设置触发器
     */
    fun setTriggerOn(enable: Boolean) {
        // Enabling queues a status read 1 s later; msgGetStatus then keeps polling every 500 ms
        // while the flag stays on.
        mTriggerOn = enable
        if (enable) {
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 1000)
        }
    }

    fun getTriggered() : Boolean {
        return mTriggered
    }

    fun isTriggerConnected() : Boolean {
        return mTriggerConnected
    }

    /**
     * Without a connected trigger it reads peripheral.triggered from the cached status; a missing
     * key gives false through optBoolean, and a missing peripheral object or an unparsable status
     * also ends in false.
     */
    fun isTriggered() : Boolean {
        if (mTriggerConnected)
            return mTriggered

        try {
            val jsonDevStatus = JSONObject(mCurStatus)
            return jsonDevStatus.getJSONObject("peripheral")
                .optBoolean("triggered")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setDestSsid(ssid: String) {
        this.mDestSsid = ssid
    }

    fun setAudioEnable(enable: Boolean) {
    }

    // 消息
    private fun wifiIntentFilter() : IntentFilter {
        // Only NETWORK_STATE_CHANGED_ACTION and RSSI_CHANGED_ACTION are acted on by WifiReceiver;
        // the other actions are delivered and ignored.
        return IntentFilter().apply {
            // WIFI
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            addAction(WifiManager.ACTION_PICK_WIFI_NETWORK)
            addAction(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE)
            addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.RSSI_CHANGED_ACTION)

            // BLE
            addAction(BluetoothDevice.ACTION_FOUND)

            addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)

            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

            // OTHER
            addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
            addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)

            addAction(Intent.ACTION_SHUTDOWN)  // 系统关机
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            // The network-suggestion post-connection action exists only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                addAction(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
            }
        }
    }

    /**
     * Runs on the worker thread; postConfig on API 27 and below, postConfig2 above, and any
     * non-null reply counts as success.
     */
    private fun msgSetConfig(jsonConfig: String) {
        Timber.d(jsonConfig)

        // POST配置
        val result = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            MyHttpPost.postConfig(mDestIpaddr, jsonConfig)
        } else {
            MyHttpPost.postConfig2(mDestIpaddr, jsonConfig)
        }

        if (result != null)
            broadcastUpdate("com.dorvezo.wifi.ble.ACTION_SETCFG_SUCCESS")
        else
            broadcastUpdate("com.dorvezo.wifi.ble.ACTION_SETCFG_FAILED")
    }

    /**
     * A successful read marks Wi-Fi available, resumes a stream paused by a firmware push, stores
     * the reply and broadcasts it; a null reply is only logged. An exception queues a retry in 2
     * s.
     */
    private fun msgGetConfig() {
        try {
            Timber.i("开始获取配置")

            // 获取IPC配置
            val configUrl = "http://${mDestIpaddr}:8080/config"
            val jsonConfig = MyHttpGet.getJson(configUrl)

            if (jsonConfig != null) {
                Timber.i("获取配置$jsonConfig")
                mWifiState = WifiState.AVAILABLE

                // 恢复被暂停的流
                if (mStreamStarted && mStreamPaused) {
                    mStreamPlayer?.resume()
                    mStreamPaused = false
                }

                mCurConfig = jsonConfig
                broadcastUpdate("com.dorvezo.wifi.ble.ACTION_GETCFG_DONE")
            } else {
                Timber.i("获取配置失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_CONFIG, 2000)
        }

        // Removing first keeps a single queued read, even when the exception retry above or
        // autoGetConfig already queued one.
        if (mAutoGetConfig) {   //  读完一次，立即触发下次
            mMsgHandler?.removeMessages(Constants.MSG_GET_CONFIG)
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_CONFIG, 2000)
        }
    }

    /**
     * Reads the base module status; a reply marks Wi-Fi available, resumes a paused stream and
     * replaces mCurStatus. The next read depends on mode: 500 ms with trigger polling, else 10 s
     * with auto status; an exception adds a 2 s retry.
     */
    private fun msgGetStatus() {
        try {
            // 获取IPC运行状态
            val jsonRead = "{\"module\":\"base\"}"
            val jsonStatus = MyHttpPost.queryStatus(mDestIpaddr, jsonRead)

            if (jsonStatus != null) {
                mWifiState = WifiState.AVAILABLE
                // 恢复被暂停的流
                if (mStreamStarted && mStreamPaused) {
                    mStreamPlayer?.let {
                        it.resume()
                        mStreamPaused = false
                    }
                }

                // 首次获取到状态时通知
                if (mCurStatus.isNotEmpty() && mCurStatus == "{}") {
                    mCurStatus = jsonStatus
                    broadcastUpdate("com.dorvezo.wifi.ble.ACTION_NOTIFY_STATUS")
                }

                mCurStatus = jsonStatus
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 2000)
        }

        // 设备支持触发时，在Wifi下触发
        if (mTriggerOn && !mTriggerConnected) {
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 500)

            // 处理触发事件
            val triggered = isTriggered()
            synchronized(this) {
                // Only changes are broadcast, with the new state in the EXTRA_TRIGGERED extra.
                if (mTriggered != triggered) {  // 更新
                    mTriggered = triggered

                    // 发送广播
                    val intent = Intent("com.dorvezo.wifi.ble.ACTION_TRIGGER_STATUS_CHANGED")
                    intent.putExtra("com.dorvezo.wifi.ble.EXTRA_TRIGGERED", mTriggered)
                    sendBroadcast(intent)
                }
            }

            if (triggered) {    // 触发线事件
                val context = applicationContext
                // While the app is in the foreground, nothing beyond the broadcast happens.
                if (!isRunningForeground(context)) {    // 未位于前台
                    Timber.d("触发事件：需运行到前台")

                    // API <= 28 直接将任务切到前台
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        val mActivityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // Scans at most 100 running tasks for the first one whose top activity
                        // belongs to this package.
                        val rti = mActivityManager.getRunningTasks(100)
                        for (i in rti.indices) {
                            if (rti[i].topActivity?.packageName == packageName) {
                                mActivityManager.moveTaskToFront(rti[i].id, 0)
                                break
                            }
                        }
                    } else {
                        // Posted once per trigger event; mNotifyTrigger stays set until the
                        // trigger clears.
                        if (!mNotifyTrigger) {
                            // 通知触发线事件，提醒用户
                            Timber.d("通知触发线事件")
                            val mainIntent = Intent(applicationContext, StreamVisActivity::class.java)
                            if (mTriggerBitmap != null) {
                                mTriggerViews?.setImageViewBitmap(R.id.trigger_preview, mTriggerBitmap)
                            } else {
                                mTriggerViews?.setImageViewResource(R.id.trigger_preview, R.drawable.func_preview)
                            }
                            mTriggerViews?.setTextViewText(R.id.trigger_title,
                                getString(cn.dorvezo.lib_i18n.R.string.notification_trigger_title))
                            mTriggerViews?.setTextViewText(R.id.trigger_content,
                                getString(cn.dorvezo.lib_i18n.R.string.notification_trigger_content_click_to_preview)
                            )
                            // Tapping the open_activity view launches StreamVisActivity;
                            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                            // PendingIntent.
                            mTriggerViews?.setOnClickPendingIntent(
                                R.id.open_activity,
                                PendingIntent.getActivity(
                                    applicationContext,
                                    0,
                                    mainIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                            )
                            mNotificationTrigger?.setContent(mTriggerViews)
                            mNotificationTrigger?.setWhen(System.currentTimeMillis())
                            // The trigger notification is removed after 10 s if still shown.
                            mNotificationTrigger?.setTimeoutAfter(10000)
                            mNotificationManager?.notify(Constants.NOTIFICATION_TRIGGER_ID, mNotificationTrigger?.build())
                            mNotifyTrigger = true
                        }
                    }   // API > 28, 采用通知的提示方式
                    // Returning here skips the cancel below, so the notification stays while the
                    // trigger holds and the app is in the background.
                    return

                }   // 未位于前台
            }   // 触发线事件

            // Reached when not triggered or when the app is in the foreground; either way a posted
            // trigger notification is withdrawn.
            if (mNotifyTrigger) {   // 触发线事件消失
                Timber.d("取消通知触发线事件")
                mNotificationManager?.cancel(Constants.NOTIFICATION_TRIGGER_ID)
                mNotifyTrigger = false
            }

        } else if (mAutoGetStatus) { //  读完一次，立即触发下次
            mMsgHandler?.removeMessages(Constants.MSG_GET_STATUS)
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_STATUS, 10000)
        }
    }

    // 判断应用是否在前台运行
    private fun isRunningForeground(context: Context): Boolean {
        // The app counts as foreground when a process with its main process name has
        // IMPORTANCE_FOREGROUND; a null process list gives false.
        val mActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = mActivityManager.runningAppProcesses
        if (appProcesses == null) {
            return false
        }
        val packageName = context.applicationInfo.processName

        for (appProcess in appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == packageName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Stores the battery module reply when non-null and keeps the old value otherwise;
     * rescheduling follows the same 2 s retry and 10 s auto cycle as status reads.
     */
    private fun msgGetBattery() {
        try {
            // 获取IPC电池信息
            val jsonRead = "{\"module\":\"battery\"}"
            val jsonStatus = MyHttpPost.queryStatus(mDestIpaddr, jsonRead)
            if (jsonStatus != null)
                mCurBattery = jsonStatus

        } catch (e: Exception) {
            e.printStackTrace()
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_BATTERY, 2000)
        }

        if (mAutoGetBattery) {
            //  读完一次，立即触发下次
            mMsgHandler?.removeMessages(Constants.MSG_GET_BATTERY)
            mMsgHandler?.sendEmptyMessageDelayed(Constants.MSG_GET_BATTERY, 10000)
        }
    }

    /**
     * Forwards the caller's JSON unchanged; a null reply broadcasts failure, while an exception
     * queues the same JSON again 2 s later, repeating as long as it keeps throwing.
     */
    fun msgSyncTime(jsonTime: String) {
        try {
            val jsonRead = jsonTime
            val jsonStatus = MyHttpPost.syncTime(mDestIpaddr, jsonRead)
            Timber.d("msgSyncTime")

            if (jsonStatus != null)
                broadcastUpdate("com.dorvezo.wifi.ble.ACTION_SYNCTIME_SUCCESS")
            else
                broadcastUpdate("com.dorvezo.wifi.ble.ACTION_SYNCTIME_FAILED")

        } catch (e: Exception) {
            e.printStackTrace()
            mMsgHandler?.run {
                val msg = obtainMessage()
                msg.what = Constants.MSG_SYNC_TIME
                msg.obj = jsonTime
                sendMessageDelayed(msg, 2000)
            }
        }
    }

    /**
     * 更新广播数据
     */
    private fun broadcastUpdate(action: String) {
        // The intent is limited to one package through setPackage, so only that app's receivers
        // get it.
        val intent = Intent(action)
        intent.`package` = "cn.dorvezo.vehicleviewer"
        sendBroadcast(intent)
    }

    /**
     * 当前WiFi信号信息
     */
    data class WiFiSignal (
        // 信号等级 [0, 100)
        var signal: Int,
        // 信号速度, -1未知
        var speed: Int
    )

    /**
     * Wifi状态
     */
    enum class WifiState {
        DISCONNECTED,   // 已断开
        CONNECTING,     // 连接中
        CONNECTED,      // 已连接
        AVAILABLE,      // 可访问
    }

    /**
     * Drives the status notification; each transition is followed by a MSG_UPDATE_NOTIFICATION
     * post.
     */
    enum class SysStatus{
        SYS_IDLE,           // 空闲
        SYS_RECORDING,      // 正在录像
        SYS_UPDATING        // 正在升级
    }

    data class TriDevice (
        val name: String,
        val address: String,
        val signal: Int,
        var bond: Boolean
    )
}
