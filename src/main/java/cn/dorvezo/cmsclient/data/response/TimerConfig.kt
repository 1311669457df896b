package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备定时器配置数据类
 */
data class TimerConfig(
    @SerializedName("TimerEnable") val timerEnable: Int,
    @SerializedName("TimingRecStartTime") val timingRecStartTime: Int,
    @SerializedName("TimingRecEndTime") val timingRecEndTime: Int,
    @SerializedName("Sun") val sun: Int,
    @SerializedName("Mon") val mon: Int,
    @SerializedName("Tue") val tue: Int,
    @SerializedName("Wed") val wed: Int,
    @SerializedName("Thu") val thu: Int,
    @SerializedName("Fri") val fri: Int,
    @SerializedName("Sat") val sat: Int
)
