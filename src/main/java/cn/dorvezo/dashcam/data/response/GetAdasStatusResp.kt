package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

import cn.dorvezo.dashcam.data.body.AdasStatusSystem

/**
 * 获取ADAS配置当前状态数据返回
 */
data class GetAdasStatusResp(@SerializedName("System") val system: AdasStatusSystem)
