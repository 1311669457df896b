package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * 获取设备端终端文件列表
 */
data class GetDeviceFileListResponse(
    @SerializedName("FileList") val fileList: List<GetDeviceFileListItem>
)
