package cn.dorvezo.cmsclient.data.response

/**
 * The same CameraId with a different CameraName compares unequal, because both fields count.
 */
data class CameraNameConfig(
    val CameraId: Int,
    val CameraName: String
)
