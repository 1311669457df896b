/*
 * Holds the record info part of RecordConfig as ten integer fields, each mapped by Gson from its
 * JSON key.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * All values stay raw Ints, and this class checks no ranges and converts no units.
 */
data class RecordInfoConfig(
    @SerializedName("PowerOnRec") val powerOnRec: Int,
    @SerializedName("CyclicRec") val cyclicRec: Int,
    @SerializedName("AlarmRec") val alarmRec: Int,
    @SerializedName("AlarmRecLock") val alarmRecLock: Int,
    @SerializedName("AlarmFilter") val alarmFilter: Int,
    @SerializedName("PreRecTime") val preRecTime: Int,
    @SerializedName("FileTime") val fileTime: Int,
    @SerializedName("FileType") val fileType: Int,
    @SerializedName("GsensorSensitivity") val gsensorSensitivity: Int,
    @SerializedName("MotionSensitivity") val motionSensitivity: Int,
)
