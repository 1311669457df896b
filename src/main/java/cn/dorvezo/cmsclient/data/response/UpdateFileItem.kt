package cn.dorvezo.cmsclient.data.response

/**
 * FileSize is a Long, so sizes beyond the Int range still fit.
 */
data class UpdateFileItem(
    val Url: String,
    val Version: String,
    val Md5: String,
    val FileSize: Long,
    val DeviceType: Int,
    val Description: String
)
