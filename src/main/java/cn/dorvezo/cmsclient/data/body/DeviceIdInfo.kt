/*
 * Wraps a single device id, which Gson serializes under the DeviceId key.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class DeviceIdInfo(@SerializedName("DeviceId") val deviceId: Long)
