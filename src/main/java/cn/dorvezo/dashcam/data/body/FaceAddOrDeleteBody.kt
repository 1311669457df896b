/*
 * Holds an integer operation code and a face name string, nested inside FaceAOrDBody.
 */
package cn.dorvezo.dashcam.data.body

data class FaceAddOrDeleteBody(
    val operation: Int,
    val faceName: String
)
