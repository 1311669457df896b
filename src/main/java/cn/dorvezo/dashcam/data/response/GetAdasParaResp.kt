/*
 * ADAS parameter reply, reusing AdasSystem from the body package under System.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

import cn.dorvezo.dashcam.data.body.AdasSystem

data class GetAdasParaResp(@SerializedName("System") val system: AdasSystem)
