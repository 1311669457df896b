package cn.dorvezo.cmsclient.data.response

/**
 * Each of the four adjustments accepts any Int, and nothing here clamps them.
 */
data class CameraConfig(
    val Brightness: Int,
    val Contrast: Int,
    val Hue: Int,
    val Saturation: Int
)
