/*
 * Wraps a FaceDetectOrRegisterBody, keyed by its own property name FaceDetectOrRegister.
 */
package cn.dorvezo.dashcam.data.body

data class FaceDOrRBody(
    val FaceDetectOrRegister: FaceDetectOrRegisterBody
)
