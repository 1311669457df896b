/*
 * Wraps the FileFrameReq list of per-device frame entries returned for online playback.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class PlaybackOnlineFrameDeviceResponse(
    @SerializedName("FileFrameReq") val fileFrameReq: List<FileFrameReqDeviceItem>
)
