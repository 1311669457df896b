/*
 * Gson target for the driver-add reply, holding an integer result and an optional reason.
 */
package cn.dorvezo.forklift.data.response

data class AddDriverInfoResponse (
    val result: Int,
    var reason: String?
)
