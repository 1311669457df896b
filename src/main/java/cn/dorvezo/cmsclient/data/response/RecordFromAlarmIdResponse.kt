package cn.dorvezo.cmsclient.data.response

/**
 * RecordFileNumber is stored separately and is never checked against RecordFileList's size.
 */
data class RecordFromAlarmIdResponse(
    val DeviceId: Long,
    val RecordFileNumber: Int,
    val RecordFileList: List<RecordFileItem>,
)
