/*
 * Groups four nested settings objects, each of which Gson parses from its own JSON key into the
 * matching config class.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class RecordConfig(
    @SerializedName("RecordInfo") val recordInfo: RecordInfoConfig,        // 录像信息配置
    @SerializedName("VideoQuality") val videoQuality: VideoQualityConfig,    // 录像视频质量配置
    @SerializedName("RecordChannel") val recordChannel: RecordChannelConfig,  // 录像通道配置
    @SerializedName("GsensorAdvance") val gsensorAdvance: GsensorAdvanceConfig // 高级G-sensor配置
)
