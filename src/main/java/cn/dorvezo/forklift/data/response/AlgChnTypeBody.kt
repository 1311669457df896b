package cn.dorvezo.forklift.data.response

/**
 * Gson skips this constructor, so a missing channel reads as 0.
 */
data class AlgChnTypeBody(
    var Ch0: Int,
    var Ch1: Int,
    var Ch2: Int,
    var Ch3: Int
)
