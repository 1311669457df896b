/*
 * Maps device configuration JSON; the device ID is a String here, while alarm records carry a
 * Long.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class DeviceConfig(
    @SerializedName("DeviceID") val deviceID: String,
/*
#车牌信息
 */
    @SerializedName("LicenseNo") val licenseNo: String,
    @SerializedName("PathNo") val pathNo: String
)
