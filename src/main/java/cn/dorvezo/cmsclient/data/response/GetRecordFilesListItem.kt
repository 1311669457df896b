/*
 * Holds one recording entry read by Gson. The begin and end times stay as unparsed strings, and
 * FileSize is a Long, so sizes beyond the Int range still fit.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GetRecordFilesListItem(
    @SerializedName("FileId") val fileId: Int,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("BeginTime") val beginTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("FileSize") val fileSize: Long,
    @SerializedName("FileType") val fileType: Int,
    @SerializedName("FilePath") val filePath: String,
    @SerializedName("SaveType") val saveType: Int
)
