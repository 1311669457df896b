package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 实时GPS监控
 */
data class GetDevicesGpsResponse(
    @SerializedName("DevicesGps") val devicesGps: List<DeviceGpsInfoItem>,
    @SerializedName("LongConnectionSendFlag") val longConnectionSendFlag: Boolean
)
