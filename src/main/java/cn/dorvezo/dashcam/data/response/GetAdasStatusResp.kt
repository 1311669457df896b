package cn.dorvezo.dashcam.data.response

import cn.dorvezo.dashcam.data.body.AdasStatusSystem

/**
 * 获取ADAS配置当前状态数据返回
 */
data class GetAdasStatusResp(val System: AdasStatusSystem)
