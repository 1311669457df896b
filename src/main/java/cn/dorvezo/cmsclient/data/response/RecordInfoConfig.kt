package cn.dorvezo.cmsclient.data.response

/**
 * Every setting stays a raw Int, and this class applies no range checks.
 */
data class RecordInfoConfig(
    val PowerOnRec: Int,
    val CyclicRec: Int,
    val AlarmRec: Int,
    val AlarmRecLock: Int,
    val AlarmFilter: Int,
    val PreRecTime: Int,
    val FileTime: Int,
    val FileType: Int,
    val GsensorSensitivity: Int,
    val MotionSensitivity: Int,
)
