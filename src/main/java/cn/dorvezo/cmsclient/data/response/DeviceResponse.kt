package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 设备响应
 */
data class DeviceResponse(
    @SerializedName("DeviceId") val deviceId: Long,
    @SerializedName("PlateNumber") val plateNumber: String,
    @SerializedName("ScanCode") val scanCode: String,
    @SerializedName("ChannelNumber") val channelNumber: Int,
    @SerializedName("GroupName") val groupName: String,
    @SerializedName("TcpServerAddr") val tcpServerAddr: String,
    @SerializedName("TcpStreamOutPort") val tcpStreamOutPort: Int,
    @SerializedName("UdpServerAddr") val udpServerAddr: String,
    @SerializedName("UdpStreamOutPort") val udpStreamOutPort: Int,
    @SerializedName("IsOnline") var isOnline: Boolean,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("DeviceType") val deviceType: String,
    @SerializedName("NetType") val netType: Int,
    @SerializedName("CreateTime") val createTime: String
)
