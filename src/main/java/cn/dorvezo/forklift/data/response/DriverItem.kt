/*
 * Describes one driver record; only path can change after parsing.
 */
package cn.dorvezo.forklift.data.response

data class DriverItem(
    val identity: String,
    val name: String,
    val role: Int,
    val phone: String,
    var path: String
)
