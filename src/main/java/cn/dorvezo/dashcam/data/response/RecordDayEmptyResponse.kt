package cn.dorvezo.dashcam.data.response

/**
 * The error body of a day query; error "-3" means the day has no recordings.
 */
data class RecordDayEmptyResponse(val error: String)
