package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

//获取实时gps信息

data class DeviceGpsInfoItem(
    @SerializedName("DeviceId") val deviceId: Long,
    @SerializedName("Longitude") val longitude: String,
    @SerializedName("Latitude") val latitude: String,
    @SerializedName("Speed") val speed: Int,
    @SerializedName("Time") val time: String,
    @SerializedName("Course") val course: Int,
    @SerializedName("ExDevSate") val exDevSate: Int,
    @SerializedName("DiskState") val diskState: Int
)
