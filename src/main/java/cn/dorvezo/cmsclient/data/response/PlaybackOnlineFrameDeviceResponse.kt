package cn.dorvezo.cmsclient.data.response

/**
 * Wraps the frame request items in one list, which may hold several items or none.
 */
data class PlaybackOnlineFrameDeviceResponse(
    val FileFrameReq: List<FileFrameReqDeviceItem>
)
