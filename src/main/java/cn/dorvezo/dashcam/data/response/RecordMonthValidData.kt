/*
 * Holds one ValidData entry, read from the capitalised keys Id and Day into id and day.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class RecordMonthValidData(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Day")
    val day: Int
)
