/*
 * Holds a device position as longitude and latitude strings, both reassignable.
 */
package cn.dorvezo.cmsclient.data.bean

data class GpsInfo(
    var longitudeStr: String,
    var latitudeStr: String
)
