/*
 * Wraps a single ADASParameter in a property named ADAS.
 */
package cn.dorvezo.dashcam.data.body

data class AdasAi(
    val ADAS: ADASParameter
)
