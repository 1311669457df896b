/*
 * Gson reads alarm input settings from capitalized JSON keys and builds the nested Setup object
 * along with them.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class AlarmInConfig(
    @SerializedName("AlarmDescribe") val alarmDescribe: String,
    @SerializedName("OutVol1") val outVol1: Int,
    @SerializedName("OutVol2") val outVol2: Int,
    @SerializedName("OutBuzz") val outBuzz: Int,
    @SerializedName("DispChn") val dispChn: Int,
    @SerializedName("Setup") val setup: SetupConfig
)
