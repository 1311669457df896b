/*
 * Gson reads the keys Version and DeviceType into lowercase properties; other names match keys
 * directly.
 */
package cn.dorvezo.vehicleviewer.data.respository

import com.google.gson.annotations.SerializedName

data class UpdateFileItem(
    val Url: String,
    @SerializedName("Version") val version: String,
    val Md5: String,
    val FileSize: Long,
    @SerializedName("DeviceType") val deviceType: Int,
    val Description: String
)
