/*
 * Describes one record file entry parsed by Gson, keeping each value in the form the JSON supplies
 * it.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * BeginTime and EndTime stay raw strings, so no date parsing or time range check happens here.
 */
data class RecordFileItem(
    @SerializedName("FileId") val fileId: Int,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("BeginTime") val beginTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("FileSize") val fileSize: Int,
    @SerializedName("FileType") val fileType: Int,
    @SerializedName("SaveType") val saveType: Int,
    @SerializedName("FilePath") val filePath: String,
)
