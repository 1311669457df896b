/*
 * Describes one downloadable update file; the capitalized names match the JSON keys Gson reads.
 */
package cn.dorvezo.inseecam.data.response

data class UpdateFileItem(
    val Url: String,
    val Version: String,
    val Md5: String,
    val FileSize: Long,
    val DeviceType: Int,
    val Description: String
)
