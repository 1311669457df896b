package cn.dorvezo.dashcam.data.response

/**
 * Outer layer of the DVIRResp, System, DVIR, bDvir nesting.
 */
data class DVIRResp(val System: DVIRSystem)
