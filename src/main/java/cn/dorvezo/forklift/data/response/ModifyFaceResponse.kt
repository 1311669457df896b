/*
 * Carries an integer result and a reason that may be null.
 */
package cn.dorvezo.forklift.data.response

data class ModifyFaceResponse(
    val result: Int,
    var reason: String?
)
