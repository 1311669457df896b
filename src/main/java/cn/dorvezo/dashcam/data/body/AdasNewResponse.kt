/*
 * Declares an empty response type with no properties or methods.
 */
package cn.dorvezo.dashcam.data.body

class AdasNewResponse {
}
