/*
 * Request body pairing a user name with the devices whose alarms are queried.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class GetDevicesAlarmBody(
    @SerializedName("UserName") val userName: String,  //用户名
    @SerializedName("DeviceList") val deviceList: List<DeviceIdInfo>  //DeviceId列表
)
