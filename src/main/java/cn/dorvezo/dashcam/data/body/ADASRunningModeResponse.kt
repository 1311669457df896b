/*
 * Declares no properties, so an instance of it holds no fields.
 */
package cn.dorvezo.dashcam.data.body

class ADASRunningModeResponse
