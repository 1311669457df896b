package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/** 录像状态 Raw 字段 */
data class VideoRecordStatus(
    @SerializedName("RecChn")
    val recChn: Int
)
