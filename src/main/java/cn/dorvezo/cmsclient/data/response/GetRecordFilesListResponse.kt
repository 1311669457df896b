/*
 * Gson reads RecordFileNumber as a count separate from the RecordFileList array, and nothing here
 * ties that count to the list's size.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class GetRecordFilesListResponse(
    @SerializedName("DeviceId") val deviceId: Long, // 设备ID
    @SerializedName("RecordFileNumber") val recordFileNumber: Int, // 录像文件数量
    @SerializedName("RecordFileList") val recordFileList: List<GetRecordFilesListItem>
)
