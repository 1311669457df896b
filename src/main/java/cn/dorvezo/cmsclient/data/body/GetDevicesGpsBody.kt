/*
 * Request body naming a user and the devices whose GPS is requested; devicesGps serializes as
 * DeviceList.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class GetDevicesGpsBody(
    @SerializedName("UserName") val username: String,  //用户名
    @SerializedName("DeviceList") val devicesGps: List<DeviceIdItem>  //DeviceId列表
)
