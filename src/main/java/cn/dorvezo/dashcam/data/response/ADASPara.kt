/*
 * Gson parses the ADAS parameter block into this class, and each SerializedName maps a capitalised
 * JSON key onto a camel-case property.
 */
package cn.dorvezo.dashcam.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only manualCal and autoCal are var, so callers can change those two after parsing; every other
 * field is read-only.
 */
data class ADASPara(
    @SerializedName("Height")
    val height: Int,
    @SerializedName("PlateDistance")
    val plateDistance: Int,
    @SerializedName("CarHeight")
    val carHeight: Int,
    @SerializedName("CarWidth")
    val carWidth: Int,
    @SerializedName("WindshieldToLen")
    val windshieldToLen: Int,
    @SerializedName("ManualCal")
    var manualCal: Int,
    @SerializedName("AutoEnable")
    val autoEnable: Int,
    @SerializedName("AutoCal")
    var autoCal: Int
)
