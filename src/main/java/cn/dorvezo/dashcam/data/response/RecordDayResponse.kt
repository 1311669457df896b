/*
 * Reads the JSON key fileList into a list of RecordFileItem entries, each a numbered group of file
 * records.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class RecordDayResponse(
    @SerializedName("fileList")
    val fileList: List<RecordFileItem>
)
