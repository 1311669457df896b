/*
 * A Gson payload that pairs a CmsClientId with a list of FileFrameReqItem entries under
 * FileFrameReq.
 */
package cn.dorvezo.cmsclient.data.playback

import com.google.gson.annotations.SerializedName

data class PlaybackOnlineFrameServerData(
    @SerializedName("CmsClientId") val cmsClientId: Int,
    @SerializedName("FileFrameReq") val fileFrameReq: List<FileFrameReqItem>
)
