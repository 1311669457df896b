package cn.dorvezo.cmsclient.data.response

/**
 * Switch is an Int, not a Boolean, and any value is accepted unchecked.
 */
data class BuzzerConfig(
    val Switch: Int,
    val Interval: Int
)
