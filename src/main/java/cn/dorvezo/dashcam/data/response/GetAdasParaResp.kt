package cn.dorvezo.dashcam.data.response

import cn.dorvezo.dashcam.data.body.AdasSystem

/**
 * System here is the AdasSystem type from the data.body package.
 */
data class GetAdasParaResp(val System: AdasSystem)
