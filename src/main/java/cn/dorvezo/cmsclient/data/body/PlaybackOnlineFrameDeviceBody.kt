/*
 * Batches several frame requests under one client id; each list entry is a FileFrameReqBody.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class PlaybackOnlineFrameDeviceBody(
    @SerializedName("CmsClientId") val cmsClientId: Int, //终端与CMS通道id
    @SerializedName("FileFrameReq") val fileFrameReq: List<FileFrameReqBody> //帧请求列表
)
