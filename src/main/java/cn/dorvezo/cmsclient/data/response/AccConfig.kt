package cn.dorvezo.cmsclient.data.response

/**
 * Both values are non-null Ints, and both take part in equals and copy().
 */
data class AccConfig(
    val ShutVol: Int,
    val AccDelay: Int
)
