/*
 * Holds a face result: an integer status, two float progress values, an integer type and a name.
 */
package cn.dorvezo.dashcam.data.response

data class GetFaceResult(
    val status: Int,
    val recProgress: Float,
    val regProgress: Float,
    val type: Int,
    val name: String
)
