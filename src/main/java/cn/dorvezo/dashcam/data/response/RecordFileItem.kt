/*
 * Pairs the integer from key item with its list of RecordFileInfo entries from key info.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class RecordFileItem(
    @SerializedName("item")
    val item: Int,
    @SerializedName("info")
    val info: List<RecordFileInfo>
)
