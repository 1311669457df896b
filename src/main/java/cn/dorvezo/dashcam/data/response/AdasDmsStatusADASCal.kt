/*
 * Holds one Int read from the JSON key bAdasCal, which matches the property name.
 */
package cn.dorvezo.dashcam.data.response

data class AdasDmsStatusADASCal(
    val bAdasCal: Int
)
