package cn.dorvezo.cmsclient.data.response

/**
 * One entry of GetRecordFilesListResponse.RecordFileList; BeginTime and EndTime stay unparsed
 * strings.
 */
data class GetRecordFilesListItem(
    val FileId: Int,
    val FileName: String,
    val BeginTime: String,
    val EndTime: String,
    val FileSize: Long,
    val FileType: Int,
    val FilePath: String,
    val SaveType: Int
)
