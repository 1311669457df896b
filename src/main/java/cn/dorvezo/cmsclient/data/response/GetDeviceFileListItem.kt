package cn.dorvezo.cmsclient.data.response

/**
 * One entry of GetDeviceFileListResponse.FileList; FileSize is an Int, unlike record files' Long.
 */
data class GetDeviceFileListItem(
    val FileName: String,
    val FileType: Int,
    val FileSize: Int
)
