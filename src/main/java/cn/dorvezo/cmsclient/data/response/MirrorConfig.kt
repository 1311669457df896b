package cn.dorvezo.cmsclient.data.response

/**
 * Fixed eight camera slots, Cam1 through Cam8, each a non-null Int.
 */
data class MirrorConfig(
    val Cam1: Int,
    val Cam2: Int,
    val Cam3: Int,
    val Cam4: Int,
    val Cam5: Int,
    val Cam6: Int,
    val Cam7: Int,
    val Cam8: Int
)
