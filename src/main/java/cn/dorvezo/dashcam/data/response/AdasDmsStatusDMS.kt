/*
 * Gson model carrying a single integer, bDmsCal, from a DMS status reply.
 */
package cn.dorvezo.dashcam.data.response

data class AdasDmsStatusDMS(
    val bDmsCal: Int
)
