package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备报警
 */
data class DevicesAlarmItem(
    @SerializedName("DeviceId") val deviceId: Long,
    @SerializedName("DriverId") val driverId: String,
    @SerializedName("AlarmType") val alarmType: Int,
    @SerializedName("EventId") val eventId: String,
    @SerializedName("VideoId") val videoId: String,
    @SerializedName("GpioStatus") val gpioStatus: String,
    @SerializedName("Longitude") val longitude: String,
    @SerializedName("Latitude") val latitude: String,
    @SerializedName("Speed") val speed: Double,
    @SerializedName("Direction") val direction: Double,
    @SerializedName("CurTime") val curTime: String,
)
