/*
 * Holds the two integer flags DetectOrRegister and StartOrStop as one immutable value.
 */
package cn.dorvezo.dashcam.data.body

data class FaceDetectOrRegisterBody(
    val DetectOrRegister :Int,
    val StartOrStop: Int
)
