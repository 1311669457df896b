/*
 * Gson fills this from a DevicesAlarm array of DevicesAlarmItem entries and a
 * LongConnectionSendFlag boolean.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GetDevicesAlarmResponse(
    @SerializedName("DevicesAlarm") val devicesAlarm: List<DevicesAlarmItem>,
    @SerializedName("LongConnectionSendFlag") val longConnectionSendFlag: Boolean
)
