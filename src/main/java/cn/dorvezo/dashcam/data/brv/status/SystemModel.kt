/*
 * Holds two read-only strings; since both fields are vals, copy() is how to get an edited
 * instance.
 */
package cn.dorvezo.dashcam.data.brv.status

data class SystemModel(
    val lText: String,
    val rText: String,
)
