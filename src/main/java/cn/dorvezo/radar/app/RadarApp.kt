/*
 * Application entry point that, at process start, places a new RadarService in ServiceFactory so
 * other components can reach it through that shared field.
 */
package cn.dorvezo.radar.app

import android.app.Application
import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.radar.app.service.RadarService

class RadarApp : Application(), IAppComponent {
    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    override fun initialize() {
        ServiceFactory.radarService = RadarService()
    }
}
