/*
 * Holds the innermost DVIR value, read from the JSON key bDvir.
 */
package cn.dorvezo.dashcam.data.response

data class DVIRParameter(val bDvir: Int)
