/*
 * Pairs a Long device id with a list of RecordFileItem entries.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * RecordFileNumber is parsed separately, and nothing here ties it to the list's size.
 */
data class RecordFromAlarmIdResponse(
    @SerializedName("DeviceId") val deviceId: Long,
    @SerializedName("RecordFileNumber") val recordFileNumber: Int,
    @SerializedName("RecordFileList") val recordFileList: List<RecordFileItem>,
)
