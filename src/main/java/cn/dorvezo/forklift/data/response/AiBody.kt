package cn.dorvezo.forklift.data.response

/**
 * Every section is optional and defaults to null.
 */
data class AiBody(
    var DMS: DMSBody? = null,
    var BSD: BSDBody? = null,
    var AlgChnType: AlgChnTypeBody? = null
)
