/*
 * A playback file record for Gson in which FileName and ChannelId come from capitalized JSON keys.
 */
package cn.dorvezo.cmsclient.data.playback

import com.google.gson.annotations.SerializedName

data class DevicePlayBackFile(
    val title: String,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("ChannelId") val channelId: Int,
    val duration: String,
    val duration_ms:Int
)
