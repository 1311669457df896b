package cn.dorvezo.dashcam.data.response

/** 录像状态 Raw 字段 */
data class VideoRecordStatus(
    val RecChn: Int
)
