/*
 * Immutable value holder with six fields and no serialized-name annotations.
 */
package cn.dorvezo.cmsclient.data.response

data class TrackInfoResponse(
    val tm: String,
    val lo: String,
    val la: String,
    val sp: Int,
    val cr: Int,
    val ed: Int
)
