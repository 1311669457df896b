package cn.dorvezo.cmsclient.data.body

/**
 * One CmsClientId covers every frame request in the list.
 */
data class PlaybackOnlineFrameDeviceBody(
    val CmsClientId: Int, //终端与CMS通道id
    val FileFrameReq: List<FileFrameReqBody> //帧请求列表
)
