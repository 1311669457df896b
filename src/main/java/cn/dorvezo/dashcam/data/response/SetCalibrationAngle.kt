/*
 * Declares an empty class with no fields, constructors or members.
 */
package cn.dorvezo.dashcam.data.response

class SetCalibrationAngle {
}
