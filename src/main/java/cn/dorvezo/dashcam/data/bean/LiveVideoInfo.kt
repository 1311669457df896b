/*
 * Mutable record of one video segment: start and end time strings, split date and time parts, four
 * URLs defaulting to empty, and its duration.
 */
package cn.dorvezo.dashcam.data.bean

data class LiveVideoInfo(
	var startTimeStr: String,
	var endTimeStr: String,
	var year: String,
	var month: String,
	var day: String,

	var hour: String,
	var min: String,
	var sec: String,

	var url1: String = "",
	var url2: String = "",
	var url3: String = "",
	var url4: String = "",

	var durationStr: String = "",
	var durationMs: Long
)
