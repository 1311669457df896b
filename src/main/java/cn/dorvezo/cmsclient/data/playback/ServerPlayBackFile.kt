/*
 * A Gson playback record with FileId, FileName and FilePath keys, while title and duration fields
 * use their property names.
 */
package cn.dorvezo.cmsclient.data.playback

import com.google.gson.annotations.SerializedName

data class ServerPlayBackFile(
    val title: String,
    @SerializedName("FileId") val fileId: Int,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("FilePath") val filePath: String,
    val duration: String,
    val duration_ms:Int
)
