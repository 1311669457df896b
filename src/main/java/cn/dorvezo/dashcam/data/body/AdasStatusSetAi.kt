/*
 * Wraps one ADASStatusSet value, the innermost layer of the System.Ai.ADAS status-set nesting.
 */
package cn.dorvezo.dashcam.data.body

data class AdasStatusSetAi(
    val ADAS: ADASStatusSet
)
