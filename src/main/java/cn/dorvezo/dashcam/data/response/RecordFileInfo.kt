/*
 * Describes one recorded file by name, path, size in a Long, file type, channel number and device
 * type.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class RecordFileInfo(
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("filesize")
    val fileSize: Long,
    @SerializedName("fileType")
    val fileType: String,
    @SerializedName("ChanelNum")
    val channelNum: Int,
    @SerializedName("DeviceType")
    val deviceType: String
)
