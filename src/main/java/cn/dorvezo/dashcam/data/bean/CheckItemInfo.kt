/*
 * One checklist question with description, status code, and optional note and photo URL.
 */
package cn.dorvezo.dashcam.data.bean

data class CheckItemInfo(
	val CheckItem: String,
	val Descripe: String,
	val Note: String?,
	val Status: Int,
	val photoUrl: String?
)
