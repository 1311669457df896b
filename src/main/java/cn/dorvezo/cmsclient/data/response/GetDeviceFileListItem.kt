/*
 * Holds one entry of a device's file list; Gson fills it from the FileName, FileType and FileSize
 * keys.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GetDeviceFileListItem(
    @SerializedName("FileName") val fileName: String,
    @SerializedName("FileType") val fileType: Int,
    @SerializedName("FileSize") val fileSize: Int
)
