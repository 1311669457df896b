/*
 * Outer DVIR reply; the JSON object named System is parsed into DVIRSystem.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class DVIRResp(@SerializedName("System") val system: DVIRSystem)
