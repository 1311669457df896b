package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备时区配置数据类
 */
data class TimeZoneConfig(
    @SerializedName("FormatAble") val formatAble: Int,
    @SerializedName("Time") val time: Int,
    @SerializedName("ZoneMin") val zoneMin: Int,
    @SerializedName("Format") val format: Int,
    @SerializedName("GpsSync") val gpsSync: Int,
    @SerializedName("NtpSync") val ntpSync: Int,
    @SerializedName("NtpServer") val ntpServer: String
)
