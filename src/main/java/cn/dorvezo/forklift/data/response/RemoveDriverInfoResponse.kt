/*
 * Same shape as the face reply: integer result, nullable reason.
 */
package cn.dorvezo.forklift.data.response

data class RemoveDriverInfoResponse (
    val result: Int,
    var reason: String?
)
