package cn.dorvezo.cmsclient.data.response

/**
 * FileSize is an Int, so sizes above 2,147,483,647 cannot be held.
 */
data class RecordFileItem(
    val FileId: Int,
    val FileName: String,
    val BeginTime: String,
    val EndTime: String,
    val Longitude: Double,
    val Latitude: Double,
    val FileSize: Int,
    val FileType: Int,
    val SaveType: Int,
    val FilePath: String,
)
