/*
 * Holds plain mutable playback state with no logic of its own beyond two nested flag groups.
 * Status tracks five device queries and Parameter tracks four image settings; each group reports
 * success only when every one of its flags is true, so replies set flags one by one.
 */
package cn.dorvezo.inseecam.viewmodel

import cn.dorvezo.inseecam.R
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class PlayViewModel : BaseViewModel() {
    var isVisible = false

    var getVideo = false
    var hasStarted = false
    var getIFrame = false
    var scaleImageResource = R.drawable.play_icon_scale_16_9
    var fps = 0
    var mirror = false
    var flip = false
    var cursor = false

    var resolution = 1

    val status = Status()
    val parameter = Parameter()
    var fileDuration = -1
    var firstResume = true
    var timeoutCount = 0
    var initSpsPps = false
    var register = false
    var onCreated = false
    var onStart = false
    var startWriteFileTime = 0L



    var stopErrorNotify = false
    var zeroBitrateNum = 0
    var less4FrameRateCount = 0
    var printFwVersion = false

    class Status {

        ///镜像与翻转
        var mirrorFlip = false

        //电量
        var battery = false

        //分辨率
        var resolution = false

        //自动熄屏
        var autoSleep = false

        //设备类型
        var deviceType = false

        /**
         * Uses non-short-circuit and, so all five flags are read; the result is true only when
         * every one is set.
         */
        fun success() = mirrorFlip and battery and resolution and autoSleep and deviceType

        //一个失败所有失败
        fun failed() {
            // Setting every flag true makes success() return true afterwards, so one failure ends
            // the wait as if all had arrived.
            mirrorFlip = true
            battery = true
            resolution = true
            autoSleep = true
            deviceType = true
        }

        var count = 0
    }

    class Parameter {

        //判断4个参数是否成功拿到
        fun init() {
            // Clears all four flags, so success stays false until each is set again.
            chroma = false
            saturation = false
            contract = false
            brightness = false
        }

        val success //全部成功才返回true
                : Boolean
            get() = chroma and saturation and contract and brightness

        //亮度
        var brightness = false

        //色度
        var chroma = false

        //对比度
        var contract = false

        //饱和度
        var saturation = false
    }
}
