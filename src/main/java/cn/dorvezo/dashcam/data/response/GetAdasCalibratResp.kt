/*
 * ADAS calibration reply; the JSON object System is parsed into AdasSystemBody.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

data class GetAdasCalibratResp(@SerializedName("System") val system: AdasSystemBody)
