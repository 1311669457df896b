/*
 * Holds one alarm record that Gson builds from JSON, binding each property to the capitalized key
 * named in its SerializedName annotation.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * The sensor readings come as one nested object.
 */
data class CmsAlarmInfoRsp(
    @SerializedName("EventId") val eventId: String,
    @SerializedName("DeviceId") val deviceId: Long,
    @SerializedName("DriverId") val driverId: String,
    @SerializedName("Type") val type: Int,
    @SerializedName("SensorValue") val sensorValue: CmsSensorValue
)
