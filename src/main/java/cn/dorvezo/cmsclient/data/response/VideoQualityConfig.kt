/*
 * Video settings as integers: one trio of bit rate, frame rate and picture size, a matching
 * Sub-prefixed trio, plus audio and JpgInterval values.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class VideoQualityConfig(
    @SerializedName("Audio") val audio: Int,
    @SerializedName("BitRate") val bitRate: Int,
    @SerializedName("FrameRate") val frameRate: Int,
    @SerializedName("PicSize") val picSize: Int,
    @SerializedName("SubBitRate") val subBitRate: Int,
    @SerializedName("SubFrameRate") val subFrameRate: Int,
    @SerializedName("SubPicSize") val subPicSize: Int,
    @SerializedName("JpgInterval") val jpgInterval: Int
)
