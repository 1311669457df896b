/*
 * Reads the capitalised ValidData key into a list of RecordMonthValidData entries.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class RecordMonthResponse(
    @SerializedName("ValidData")
    val validDataList: List<RecordMonthValidData>
)
