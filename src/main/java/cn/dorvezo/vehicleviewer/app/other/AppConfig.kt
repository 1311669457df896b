/*
 * Fixed, ordered list of fully qualified class names of application components.
 */
package cn.dorvezo.vehicleviewer.app.other

object AppConfig {
    val COMPONENTS = listOf(
        "cn.dorvezo.dashcam.app.DashCamApp",
        "cn.dorvezo.streamvis.app.StreamVisApp",
        "com.example.a32app.app.AdasCamApp",
        "cn.dorvezo.radar.app.RadarApp",
        "cn.dorvezo.forklift.app.ForkliftApp"
    )
}
