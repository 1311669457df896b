package cn.dorvezo.cmsclient.data.response

/**
 * All four sections are non-nullable, so each is required to construct one.
 */
data class RecordConfig(
    val RecordInfo: RecordInfoConfig,        // 录像信息配置
    val VideoQuality: VideoQualityConfig,    // 录像视频质量配置
    val RecordChannel: RecordChannelConfig,  // 录像通道配置
    val GsensorAdvance: GsensorAdvanceConfig // 高级G-sensor配置
)
