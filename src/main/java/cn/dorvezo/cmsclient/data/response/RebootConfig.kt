package cn.dorvezo.cmsclient.data.response

/**
 * Enable, WeekDay and Time are plain Ints, and nothing here checks their ranges.
 */
data class RebootConfig(
    val Enable: Int,
    val WeekDay: Int,
    val Time: Int
)
