/*
 * Carries one integer, eMode, with no JSON key override declared here.
 */
package cn.dorvezo.dashcam.data.body

data class ADASRunningModeBody(
    val eMode: Int
)
