package cn.dorvezo.cmsclient.data.response

/**
 * Both channel values are kept as plain Ints, with no range checking.
 */
data class RecordChannelConfig(
    val RecChn: Int,
    val AdioChn: Int,
)
