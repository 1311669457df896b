/*
 * One stream type change: the stream data type to apply to one channel.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class RealStreamTypeItem(
    @SerializedName("DataType") val dataType: Int,  //码流类型
    @SerializedName("ChannelId") val channelId: Int  //通道id
)
