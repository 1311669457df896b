package cn.dorvezo.cmsclient.data.response

/**
 * Volume accepts any Int, and this class enforces no range on it.
 */
data class AudioConfig(
    val OutChn: Int,
    val Volume: Int
)
