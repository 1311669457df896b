package cn.dorvezo.cmsclient.data.response

/**
 * Every field is a required non-null Int, and none has a default.
 */
data class SetupConfig(
    val Rec: Int,
    val Delay: Int,
    val TrigLevel: Int,
    val Priority: Int
)
