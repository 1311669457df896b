package cn.dorvezo.cmsclient.data.playback

/**
 * equals compares FileFrameReq element by element, and an empty list is accepted.
 */
data class PlaybackOnlineFrameServerData(
    val CmsClientId: Int,
    val FileFrameReq: List<FileFrameReqItem>
)
