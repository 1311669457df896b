package cn.dorvezo.cmsclient.data.response

/**
 * This uses the same capitalized key naming, and each nested section maps to its own class.
 */
data class DvrConfigResponse(
    val Version: String,
    val Record: RecordConfig,
    val Display: DisplayConfig,
    val System: SystemConfig,
    val Network: NetworkConfig
)
