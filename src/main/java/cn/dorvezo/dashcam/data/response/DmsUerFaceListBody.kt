package cn.dorvezo.dashcam.data.response

/**
 * One registered face: its name and the camera path of its picture folder.
 */
data class DmsUerFaceListBody(val name: String, val path: String)
