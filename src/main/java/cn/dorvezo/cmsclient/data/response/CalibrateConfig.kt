package cn.dorvezo.cmsclient.data.response

/**
 * equals and hashCode use both Front and Left, so copies compare equal.
 */
data class CalibrateConfig(
    val Front: Int,
    val Left: Int
)
