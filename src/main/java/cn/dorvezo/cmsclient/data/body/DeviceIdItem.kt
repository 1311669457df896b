/*
 * Same single DeviceId shape, used as each element of the GPS request's device list.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class DeviceIdItem(@SerializedName("DeviceId") val deviceId: Long)
