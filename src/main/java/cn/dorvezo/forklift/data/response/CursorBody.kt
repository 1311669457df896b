/*
 * Holds a response body mapped by Gson: a required enable value, optional float coordinates for
 * four corners and for green and yellow left and right points, and optional integer settings.
 */
package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

/**
 * Property names serve as JSON keys as written, except alarmOut, which Gson reads and writes as
 * AlarmOut; changeBsdCoursr is 1 when a constructor call leaves it out.
 */
data class CursorBody(
    var enable: Int,
    var left_top_x: Float?=null,
    var left_top_y: Float?=null,
    var left_bottom_x: Float?=null,
    var left_bottom_y: Float?=null,
    var right_top_x: Float?=null,
    var right_top_y: Float?=null,
    var right_bottom_x: Float?=null,
    var right_bottom_y: Float?=null,
    var green_left_x: Float?=null,
    var green_left_y: Float?=null,
    var green_right_x: Float?=null,
    var green_right_y: Float?=null,
    var yellow_left_x: Float?=null,
    var yellow_left_y: Float?=null,
    var yellow_right_x: Float?=null,
    var yellow_right_y: Float?=null,
    var pdRoiStyle: Int?=null,
    var areaDir: Int?=null,
    var bRed: Int?=null,
    var bYellow: Int?=null,
    var bGreen: Int?=null,
    var bAudio: Int?=null,
    @SerializedName("AlarmOut") var alarmOut: Int?=null,
    var Display: Int?=null,
    var changeBsdCoursr: Int = 1,
)
