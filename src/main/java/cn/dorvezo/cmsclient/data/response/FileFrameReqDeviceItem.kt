/*
 * Carries one device's reply to a file frame request: a success flag, reason text, a transfer
 * session id, and the channel, file and media details.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * The time offset is an unsigned 64-bit value, so it is never negative.
 */
data class FileFrameReqDeviceItem(
    @SerializedName("Result") val result: Boolean,
    @SerializedName("Reason") val reason: String,
    @SerializedName("FrameTransferSessionId") val frameTransferSessionId: Int,
    @SerializedName("ChannelId") val channelId: Int,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("TimeOffset") val timeOffset: ULong,
    @SerializedName("Width") val width: Int,
    @SerializedName("Height") val height: Int,
    @SerializedName("AudioType") val audioType: Int,
    @SerializedName("SampleRate") val sampleRate: Int,
    @SerializedName("DataType") val dataType: Int
)
