/*
 * Holds the face list inside a user list reply, under key faceList.
 */
package cn.dorvezo.dashcam.data.response

data class DmsUserFaceBody(val faceList: List<DmsUerFaceListBody>)
