/*
 * Holds a Gson-mapped settings object whose fourteen integer properties each read and write a
 * PascalCase JSON key through @SerializedName.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so a parsed instance can be edited in place and serialized back under
 * the same keys.
 */
data class DMSBody(
    @SerializedName("Sensitivity") var sensitivity: Int,
    @SerializedName("AutoCalibrateInterval") var autoCalibrateInterval: Int,
    @SerializedName("Fatigue") var fatigue: Int,
    @SerializedName("Distraction") var distraction: Int,
    @SerializedName("NoDriver") var noDriver: Int,
    @SerializedName("Smoking") var smoking: Int,
    @SerializedName("Calling") var calling: Int,
    @SerializedName("NoSeatbelt") var noSeatbelt: Int,
    @SerializedName("Sunglass") var sunglass: Int,
    @SerializedName("Yawn") var yawn: Int,
    @SerializedName("NoMask") var noMask: Int,
    @SerializedName("Shelter") var shelter: Int,
    @SerializedName("CamDireDect") var camDireDect: Int,
    @SerializedName("Drink") var drink: Int
)
