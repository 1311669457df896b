/*
 * Describes one frame request for a recorded file: stream session, file name, channel and time
 * offset, serialized with Gson's capitalized keys.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class FileFrameReqBody(
    @SerializedName("FrameTransferSessionId") val frameTransferSessionId: Int,  //流会话id
    @SerializedName("FileName") val fileName: String,             //文件名
    @SerializedName("ChannelId") val channelId: Int,               //通道id
    @SerializedName("TimeOffset") val timeOffset: ULong             //偏移时间
)
