/*
 * Class with no fields, so Gson ignores every key when parsing a reply into it.
 */
package cn.dorvezo.dashcam.data.response

class ClearCalibrationStatusResp {
}
