/*
 * Pairs the ADAS and DMS parameter blocks, keyed by the uppercase property names.
 */
package cn.dorvezo.dashcam.data.response

data class AdasAndDmsParaAi(
    val ADAS: ADASPara,
    val DMS: DMSPara
)
