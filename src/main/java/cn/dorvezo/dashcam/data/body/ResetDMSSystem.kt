/*
 * Middle layer of the reset body, nesting a ResetDMSAi under the JSON key "Ai".
 */
package cn.dorvezo.dashcam.data.body

import com.google.gson.annotations.SerializedName

data class ResetDMSSystem (
  @SerializedName("Ai")
  val ai:ResetDMSAi
  )
