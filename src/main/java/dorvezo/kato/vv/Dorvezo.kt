/*
 * Wraps one native login session and a reconnect helper built on it, exposing server login, stream
 * and playback requests as thin calls that pass the stored native handles to SkPlayer. Incoming
 * messages arrive as a domain, a type, a long and two optional strings. Two separate dispatch
 * methods route them to optional listeners, first by domain and then by type. Each listener field
 * is set or cleared through its own setter, and a missing listener simply drops its messages.
 */
package dorvezo.kato.vv

import android.util.Log

/**
 * Property initializers run in declaration order, so nativeLogin is set before it is passed into
 * nInitReconnectUtil. Moving the reconnect property above it would hand the helper the unset
 * default of 0.
 */
class Dorvezo {

    /**
     * Type codes restart at 0 in each domain, so a type of 1 means a stream-server disconnect
     * under domain 9 but a login success under domain 11. A type only has meaning together with
     * its domain.
     */
    companion object {
        const val TAG = "[Vv]-Dorvezo"

        // 消息域
        const val MSG_DOMAIN_SERVER = 9
        const val MSG_DOMAIN_GPS = 10
        const val MSG_DOMAIN_LOGIN = 11
        const val MSG_DOMAIN_ALARM = 12
        const val MSG_DOMAIN_DVR_STATUS = 13
        const val MSG_DOMAIN_FILETRANSFER = 14
        const val MSG_DOMAIN_STREAMSERVER = 15

        // MSG_DOMAIN_SERVER 类型
        const val MSG_CONTROL_SERVER_DISCONNECT = 0 // 主控服务器断开连接
        const val MSG_STREAM_SERVER_DISCONNECT = 1 // 流媒体服务器断开连接

        // MSG_DOMAIN_LOGIN 类型
        const val MSG_LOGIN_CONNECT_CONTROL_SERVER = 0 // 连接主控服务器成功
        const val MSG_LOGIN_LOGIN_CONTROL_SERVER = 1 // 主控登录
        const val MSG_LOGIN_GET_PORT_INFO = 2 // 获取端口信息

        // MSG_DOMAIN_FILETRANSFER 类型
        const val MSG_FILETRANSFER_SERVER_STOP = 0 // 文件传输服务器停止发送
        const val MSG_FILETRANSFER_SERVER_CLIENT_DVR_STOP = 1 // 客户端通知Dvr停止回放命令成功

        // MSG_DOMAIN_STREAMSERVER 类型
        const val MSG_STREAMSERVER_EXIST_AUDIO = 0 // 存在音频
        const val MSG_STREAMSERVER_VOICETALK_CONNECT_RESULT = 1 // 与DVR建立语音对讲连接结果
        const val MSG_STREAMSERVER_VOICETALK_STOP = 2 // DVR语音对讲停止
    }


    // 断开连接监听
    private var mServerDisconnectListener: OnServerDisconnectListener? = null

    // gps 信息返回监听
    private var mGpsInfoListener: OnGpsInfoListener? = null

    // 登录返回信息监听
    private var mLoginInfoListener: OnLoginInfoListener? = null

    // 主动推送报警信息
    private var mAlarmListener: OnNativeAlarmInfoListener? = null

    // 主动推送录像状态信息
    private var mDvrOnOfflineListener: ONDvrOnOfflineListener? = null


    // 是否有语音
    private var mExistAudioListener: OnExistAudioListener? = null
    // 连接到DVR语音对讲返回结果
    private var mVoiceTalkConnectResultListener: OnVoiceTalkConnectResultListener? = null
    // DVR停止语音对讲
    private var mVoiceTalkStopListener: OnVoiceTalkStopListener? = null


    // 文件传输停止
    private var mFileTransferStopListener: OnFileTransferStopListener? = null

    // 文件传输停止回放
    private var mFileTransferClientToDvrStopListener: OnFileTransferClientToDvrStopListener? = null


    // 登陆Handle
    val nativeLogin = SkPlayer.nInitLogin(this)
    // 自动连接句柄
    private val nativeReconnectUtil = SkPlayer.nInitReconnectUtil(nativeLogin, this)


    // 开始重连
    fun startReconnect() {
        // Uses the reconnect handle created at construction, which was itself created from
        // nativeLogin.
        SkPlayer.nStartReconnect(nativeReconnectUtil)
    }

    // 停止重连
    fun stopReconnect() {
        SkPlayer.nStopReconnect(nativeReconnectUtil)
    }

    // 反初始化重连
    fun unInitReconnect() {
        // Releases only the reconnect helper; the login it was built on is released separately by
        // unInitLogin.
        SkPlayer.nUnInitReconnect(nativeReconnectUtil)
    }

    // 反初始化Login
    fun unInitLogin() {
        SkPlayer.nUnInitLogin(nativeLogin)
    }

    // 登录主控服务器的Req
    fun loginControlServer(username: String, password: String, serverIp: String, bSSL: Boolean): String {
        // Returns the native call's string result unchanged, with no parsing or checks here.
        return SkPlayer.nLoginControlServer(nativeLogin, username, password, serverIp, bSSL)
    }

    // 登出主控服务器
    fun logoutControlServer() {
        SkPlayer.nLogoutControlServer(nativeLogin)
    }

    // 登录流媒体服务器Req
    fun loginStreamServer(ip: String, port: Int): Boolean {
        return SkPlayer.nLoginStreamServer(nativeLogin, ip, port)
    }

    // 登出流媒体服务器
    fun logoutStreamServer() {
        SkPlayer.nLogoutStreamServer(nativeLogin)
    }

    // 获取端口信息
    fun getPortInfo() {
        // Returns nothing. In this class, port information only reaches callers through
        // onPortInfo, from a login-domain message of type 2 whose first string is non-null.
        SkPlayer.nGetPortInfo(nativeLogin)
    }

    // 单设备查看多个通道
    fun openStream(deviceId: Long, channels: IntArray) {
        // The count is taken from the array, so channels 1, 2 and 4 send a size of 3, and an empty
        // array sends 0.
        SkPlayer.nOpenStream(nativeLogin, deviceId, channels, channels.size)
    }

    // 多设备多个通道
    fun openStream2(deviceChannel: HashMap<Long, IntArray>) {
        // Each key is a device id mapped to its channel array; the whole map is handed over with
        // no separate count.
        SkPlayer.nOpenStream2(nativeLogin, deviceChannel)
    }


    // 文件传输服务端登录
    fun loginFileTransferServer(port: Int): Boolean {
        return SkPlayer.nLoginFileTransferServerFromServer(nativeLogin, port)
    }

    // 文件传输服务端注销
    fun logoutFileTransferServer() {
        SkPlayer.nLogoutFileTransferServerFromServer(nativeLogin)
    }

    // 录像回放在线请求
    fun sendServerPlaybackOnlineReq(jsonLen: Int, jsonReq: String) {
        // The length and the JSON text are passed separately and are not checked against each
        // other here.
        SkPlayer.nSendServerPlaybackOnlineReq(nativeLogin, jsonLen, jsonReq)
    }

    // 控制服务器发送，通知加驶离（DVR）停止发送帧数据
    fun sendInformDvrStopTransferFrameServerReq(sessionId: Int) {
        SkPlayer.nSendInformDvrStopTransferFrameServerReq(nativeLogin, sessionId)
    }

    // 文件传输服务器发送，通知加驶离（DVR）停止发送帧数据
    fun sendInformDvrStopTransferFrameDvrReq(sessionId: Int, deviceId: Long) {
        SkPlayer.nSendInformDvrStopTransferFrameDvrReq(nativeLogin, sessionId, deviceId)
    }


    /**
     * Dispatches disconnect, GPS, file-transfer and stream-server messages. For the file-transfer
     * and stream-server types, the long argument carries a session id or result.
     */
    fun onMessageCallback(
        domain: Int,
        type: Int,
        longType: Long,
        stringType1: String?,
        stringType2: String?
    ) {
        // The login, alarm and DVR-status domains fall through to the unknown-message log. An
        // unmatched type inside a known domain is dropped without any log.
        when (domain) {
            /**
             * 设备掉线
             */
            MSG_DOMAIN_SERVER -> {
                when (type) {
                    MSG_CONTROL_SERVER_DISCONNECT -> {
                        // The log line runs even when no disconnect listener is set, because it
                        // comes before the safe call.
                        Log.e(TAG, "主控服务器断开连接")
                        mServerDisconnectListener?.onControlServerDisconnect()
                    }
                    MSG_STREAM_SERVER_DISCONNECT -> {
                        Log.e(TAG, "流媒体服务器断开连接")
                        mServerDisconnectListener?.onStreamServerDisconnect()
                    }
                }
            }
            // The long is passed as the device id and the two strings as longitude and latitude,
            // in that order.
            MSG_DOMAIN_GPS -> mGpsInfoListener?.gpsInfo(type, longType, stringType1, stringType2)
            MSG_DOMAIN_FILETRANSFER -> {
                when (type) {
                    MSG_FILETRANSFER_SERVER_STOP -> {
                        Log.e(TAG, "文件传输服务器停止发送")
                        // toInt keeps only the low 32 bits, so a long of 4294967297 becomes
                        // session id 1.
                        mFileTransferStopListener?.onFileTransferStop(longType.toInt())
                    }
                    MSG_FILETRANSFER_SERVER_CLIENT_DVR_STOP -> {
                        Log.e(TAG, "客户端主动停止从DVR拉取录像回放成功")
                        mFileTransferClientToDvrStopListener?.onFileTransferClientToDvrStop(longType.toInt())
                    }
                }
            }
            MSG_DOMAIN_STREAMSERVER -> {
                when (type) {
                    // This listener takes no arguments, so the long and string values of this
                    // message are discarded.
                    MSG_STREAMSERVER_EXIST_AUDIO -> mExistAudioListener?.onExistAudio()
                    MSG_STREAMSERVER_VOICETALK_CONNECT_RESULT -> {
                        mVoiceTalkConnectResultListener?.onVoiceTalkConnectResult(longType.toInt())
                    }
                    MSG_STREAMSERVER_VOICETALK_STOP -> {
                        mVoiceTalkStopListener?.onVoiceTalkStopResult(longType.toInt())
                    }
                }
            }
            else -> {
                Log.e(TAG, "onMessageCallback: 未知消息")
            }
        }
    }

    // 重连工具消息回调
    fun onReconnectUtilMsgCallback(
        domain: Int,
        type: Int,
        longType: Long,
        stringType1: String?,
        stringType2: String?
    ) {
        // Unlike onMessageCallback, this method does not log disconnects and has no else branch.
        // File-transfer, stream-server and unknown domains are ignored silently, while login,
        // alarm and DVR-status messages are handled.
        when (domain) {
            /**
             * 设备掉线
             */
            MSG_DOMAIN_SERVER -> {
                when (type) {
                    MSG_CONTROL_SERVER_DISCONNECT -> mServerDisconnectListener?.onControlServerDisconnect()
                    MSG_STREAM_SERVER_DISCONNECT -> mServerDisconnectListener?.onStreamServerDisconnect()
                }
            }
            MSG_DOMAIN_LOGIN -> {
                // With no login listener set, the whole login branch does nothing, whatever the
                // type.
                mLoginInfoListener?.let {
                    when (type) {
                        MSG_LOGIN_CONNECT_CONTROL_SERVER -> it.onConnectSuccess()
                        MSG_LOGIN_LOGIN_CONTROL_SERVER -> it.onLoginSuccess()
                        MSG_LOGIN_GET_PORT_INFO -> {
                            // A null first string drops the port-info message instead of
                            // delivering an empty value.
                            stringType1?.let { port ->
                                it.onPortInfo(port)
                            }
                        }
                    }
                }
            }
            MSG_DOMAIN_GPS -> mGpsInfoListener?.gpsInfo(type, longType, stringType1, stringType2)
            MSG_DOMAIN_ALARM -> {
                // When an alarm listener is set, both strings must be non-null, or !! throws
                // NullPointerException. With no listener, the safe call skips evaluating the
                // arguments, so null strings cause no error.
                mAlarmListener?.onAlarm(stringType1!!, longType.toInt(), stringType2!!)
            }
            // The message type becomes the status and the long becomes the device id.
            MSG_DOMAIN_DVR_STATUS -> mDvrOnOfflineListener?.onListener(type, longType)
        }
    }

    /**
     * Every setter here accepts null to clear its listener; after that, dispatch skips the
     * matching messages through safe calls.
     */
    fun setOnGpsInfoListener(listener: OnGpsInfoListener?) {
        mGpsInfoListener = listener
    }

    fun setOnServerDisconnectListener(listener: OnServerDisconnectListener?) {
        mServerDisconnectListener = listener
    }

    fun setOnLoginInfoListener(listener: OnLoginInfoListener?) {
        mLoginInfoListener = listener
    }

    fun setOnNativeAlarmListener(listener: OnNativeAlarmInfoListener?) {
        mAlarmListener = listener
    }

    fun setOnDvrOnOfflineListener(listener: ONDvrOnOfflineListener?) {
        mDvrOnOfflineListener = listener
    }

    fun setOnExistAudioListener(listener: OnExistAudioListener?) {
        mExistAudioListener = listener
    }

    fun setOnVoiceTalkConnectResultListener(listener: OnVoiceTalkConnectResultListener?) {
        mVoiceTalkConnectResultListener = listener
    }

    fun setOnVoiceTalkStopListener(listener: OnVoiceTalkStopListener?) {
        mVoiceTalkStopListener = listener
    }

    fun setOnFileTransferStopListener(listener: OnFileTransferStopListener?) {
        mFileTransferStopListener = listener
    }

    fun setOnFileTransferClientToDvrStopListener(listener: OnFileTransferClientToDvrStopListener?) {
        mFileTransferClientToDvrStopListener = listener
    }


    interface OnGpsInfoListener {
        /**
         * @param type gps 类型
         * @param deviceId 设备id
         * @param longitudeStr 经度
         * @param latitudeStr 纬度
         */
        fun gpsInfo(type: Int, deviceId: Long, longitudeStr: String?, latitudeStr: String?)
    }

    /**
     * 报警回调
     */
    interface OnNativeAlarmInfoListener {
        /**
         * @param time 时间
         * @param alarmIdLen 报警id长度
         * @param info 报警信息
         */
        fun onAlarm(time: String, alarmIdLen: Int, info: String)
    }


    // 登录监听
    interface OnLoginInfoListener {

        /**
         * 连接主控服务器成功
         */
        fun onConnectSuccess()

        /**
         * 登录主控服务器成功
         */
        fun onLoginSuccess() {}

        /**
         * 获取端口信息
         * @param portInfo 端口信息
         */
        fun onPortInfo(portInfo: String)
    }

    // DVR上下线
    fun interface ONDvrOnOfflineListener {
        /**
         * dvr上线或下线时的回调
         * @param status 状态
         * @param deviceId 设备id
         */
        fun onListener(status: Int, deviceId: Long)
    }


    // 存在音频
    interface OnExistAudioListener {
        fun onExistAudio() {}
    }

    // 连接到DVR语音对讲返回结果
    interface OnVoiceTalkConnectResultListener {
        /**
         * The result is the message's long value truncated to Int; this class does not interpret
         * it.
         */
        fun onVoiceTalkConnectResult(result: Int) {}
    }

    // DVR停止语音对讲
    interface OnVoiceTalkStopListener {
        fun onVoiceTalkStopResult(result: Int) {}
    }


    // 服务器断开监听
    interface OnServerDisconnectListener {
        /**
         * Both methods default to empty bodies, so an implementation can handle just one kind of
         * disconnect.
         */
        fun onControlServerDisconnect() {}//控制服务器链接断链
        fun onStreamServerDisconnect() {}//流媒体服务器断链
    }

    // 文件传输停止
    interface OnFileTransferStopListener {
        fun onFileTransferStop(sessionId: Int) {}
    }

    // 文件传输停止回放
    interface OnFileTransferClientToDvrStopListener {
        fun onFileTransferClientToDvrStop(sessionId: Int) {}
    }


}
