package cn.dorvezo.dashcam.data.response

/**
 * There are exactly four channel slots, Ch0 to Ch3; more channels would need new properties.
 */
data class AdasDmsStatusAlg(
    val Ch0: Int,
    val Ch1: Int,
    val Ch2: Int,
    val Ch3: Int
)
