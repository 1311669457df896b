/*
 * A Gson record in which every field maps to a capitalized JSON key, and TimeOffset is held as an
 * unsigned ULong.
 */
package cn.dorvezo.cmsclient.data.playback

import com.google.gson.annotations.SerializedName

data class FileFrameReqItem(
    @SerializedName("FrameTransferSessionId") val frameTransferSessionId: Int,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("FilePath") val filePath: String,
    @SerializedName("TimeOffset") val timeOffset: ULong
)
