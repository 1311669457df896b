/*
 * Application entry point that, once the platform's onCreate has run, creates a DashCamService and
 * stores it in the shared ServiceFactory.dashCamService slot.
 */
package cn.dorvezo.dashcam.app

import android.app.Application

import cn.dorvezo.dashcam.app.service.DashCamService
import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.lib_base.launch.ServiceFactory

import timber.log.Timber

class DashCamApp : Application(), IAppComponent {

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    override fun initialize() {
        Timber.i("初始化DashCamService")
        ServiceFactory.dashCamService = DashCamService()
    }
}
