package cn.dorvezo.cmsclient.data.response

/**
 * All three are Ints, so the type enforces no allowed values.
 */
data class UploadConfig(
    val Enable: Int,
    val UploadNormalFile: Int,
    val Cellular: Int
)
