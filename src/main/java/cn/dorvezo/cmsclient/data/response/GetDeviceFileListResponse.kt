package cn.dorvezo.cmsclient.data.response

/**
 * 获取设备端终端文件列表
 */
data class GetDeviceFileListResponse(
    val FileList: List<GetDeviceFileListItem>
)
