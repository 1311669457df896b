/*
 * Wraps a list of per-channel stream type changes under the ChangeRealStreamType key.
 */
package cn.dorvezo.cmsclient.data.body

import com.google.gson.annotations.SerializedName

data class RealStreamTypeBody(@SerializedName("ChangeRealStreamType") val changeRealStreamType: List<RealStreamTypeItem>)
