/*
 * Wraps a FaceAddOrDeleteBody, keyed by its own property name FaceAddOrDelete.
 */
package cn.dorvezo.dashcam.data.body

data class FaceAOrDBody(
    val FaceAddOrDelete: FaceAddOrDeleteBody
)
