package cn.dorvezo.forklift.data.response

/**
 * Gson maps property names to the JSON keys as written, so renaming any property breaks parsing.
 */
data class BSDBody(
    var Speed: Int? = null,
    var BSDHighSpeed: Int? = null,
    var Volum: Int? = null,
    var Threshold: Int? = null,
    var DectType: Int? = null,
    var cursor1: CursorBody? = null,
    var cursor2: CursorBody? = null,
    var cursor3: CursorBody? = null,
    var cursor4: CursorBody? = null
)
