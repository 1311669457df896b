package cn.dorvezo.cmsclient.data.response

/**
 * Both values are required Ints, and data-class equality compares CVBS and HD together.
 */
data class SysFormatConfig(
    val CVBS: Int,
    val HD: Int
)
