package cn.dorvezo.forklift.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each property to its JSON key (the property name, or its @SerializedName).
 */
data class BSDBody(
    @SerializedName("Speed") var speed: Int? = null,
    var BSDHighSpeed: Int? = null,
    @SerializedName("Volum") var volum: Int? = null,
    @SerializedName("Threshold") var threshold: Int? = null,
    @SerializedName("DectType") var dectType: Int? = null,
    var cursor1: CursorBody? = null,
    var cursor2: CursorBody? = null,
    var cursor3: CursorBody? = null,
    var cursor4: CursorBody? = null
)
