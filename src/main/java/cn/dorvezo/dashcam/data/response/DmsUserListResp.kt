/*
 * Outer user list reply; its face object carries the face list.
 */
package cn.dorvezo.dashcam.data.response

data class DmsUserListResp(val face: DmsUserFaceBody)
