package cn.dorvezo.dashcam.data.body

/**
 * Middle layer, linking ResetDMSBody.System to ResetDMSAi and its DMS field.
 */
data class ResetDMSSystem (
  val Ai:ResetDMSAi
  )
