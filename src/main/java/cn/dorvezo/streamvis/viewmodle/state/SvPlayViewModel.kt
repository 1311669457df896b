package cn.dorvezo.streamvis.viewmodle.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class SvPlayViewModel :BaseViewModel() {
    //已经获取配置
    var gotConfig = false

    //跳过请求配置
    var skipConfig = false

    //BLE模式
    var bleMode = false

    //断开次数
    var disconnectCount = 0

    //已断开
    var disconnected = false

    var moveBack = false

    //待传递 给服务器的数据
    var postJson: String = ""

    //检查过设备版本
    var checkDeviceVersion = false

    //检查过区域码
    var checkCountryCode = false

    //上一秒接收总字节数
    var lastSecRecvLength = 0L

    //上一s到现在总接收字节数
    var lastWatchRecvLength = 0L

    //定时循环次数
    var timerLoop = 0L

    //设置画质
    var setAuto = false

    //是否展示了设置界面
    var settingBarShow = false

    //是否展示了直播界面
    var liveBarShow = false
    var watchEveryFrames = 10

    //当前帧率
    var curFrameRate = 20

    //分辨率
    var resolution = 0

    //宽 高 默认720P
    var width = 1280
    /**
     * Pairs with width; 1280 x 720 is the 720P default.
     */
    var height = 720

    var triggerOn = false

    //光标是否打开
    var cursorOn = false

    //自动画质
    var autoQuality = false
}
