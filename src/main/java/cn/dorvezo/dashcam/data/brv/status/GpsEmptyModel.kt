/*
 * Has no fields or members, so an instance carries no data beyond its type.
 */
package cn.dorvezo.dashcam.data.brv.status

class GpsEmptyModel
