package cn.dorvezo.cmsclient.data.response

/**
 * Property names act as keys, and EnableFTP and UploadNormalFile are Ints, not Booleans.
 */
data class FtpConfig(
    val ServerIP: String,
    val UserName: String,
    val Password: String,
    val Port: Int,
    val EnableFTP: Int,
    val Cellar: Int,
    val UploadNormalFile: Int
)
