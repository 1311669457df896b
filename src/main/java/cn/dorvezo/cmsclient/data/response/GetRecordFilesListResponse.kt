package cn.dorvezo.cmsclient.data.response

/**
 * RecordFileNumber is its own field; nothing here ties it to RecordFileList's size.
 */
data class GetRecordFilesListResponse(
    val DeviceId: Long, // 设备ID
    val RecordFileNumber: Int, // 录像文件数量
    val RecordFileList: List<GetRecordFilesListItem>
)
