/*
 * Middle DVIR layer, nesting DVIRParameter under the JSON key DVIR.
 */
package cn.dorvezo.dashcam.data.response

data class DVIRSystem(val DVIR: DVIRParameter)
