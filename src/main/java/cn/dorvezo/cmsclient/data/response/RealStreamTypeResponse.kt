package cn.dorvezo.cmsclient.data.response

/**
 * Result is kept as a raw String; callers must interpret its content themselves.
 */
data class RealStreamTypeResponse(
    val Result: String
)
