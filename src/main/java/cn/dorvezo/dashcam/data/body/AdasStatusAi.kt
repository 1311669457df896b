/*
 * Wraps one ADASStatus value in a property named ADAS, used as its key.
 */
package cn.dorvezo.dashcam.data.body

data class AdasStatusAi(
    val ADAS: ADASStatus
)
