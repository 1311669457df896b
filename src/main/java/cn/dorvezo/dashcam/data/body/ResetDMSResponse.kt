/*
 * Declares a class with no properties, so its instances carry no data.
 */
package cn.dorvezo.dashcam.data.body

class ResetDMSResponse (
)
