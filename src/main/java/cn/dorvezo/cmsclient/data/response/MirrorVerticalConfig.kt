package cn.dorvezo.cmsclient.data.response

/**
 * Same eight-slot Cam1–Cam8 layout as MirrorConfig, but a distinct type.
 */
data class MirrorVerticalConfig(
    val Cam1: Int,
    val Cam2: Int,
    val Cam3: Int,
    val Cam4: Int,
    val Cam5: Int,
    val Cam6: Int,
    val Cam7: Int,
    val Cam8: Int
)
