/*
 * Application whose initialize method, from IAppComponent, registers a new AdasCamService in
 * ServiceFactory, while onCreate adds nothing beyond the superclass.
 */
package com.example.a32app.app

import android.app.Application
import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.lib_base.launch.ServiceFactory
import com.example.a32app.app.service.AdasCamService
import timber.log.Timber

class AdasCamApp : Application(), IAppComponent {
    override fun onCreate() {
        super.onCreate()

    }

    override fun initialize() {
        Timber.i("初始化AdasCamService")
        // Each call assigns a fresh service to the shared ServiceFactory property.
        ServiceFactory.adasCamService = AdasCamService()
    }
}
