/*
 * At application creation, onCreate calls initialize after super.onCreate, which stores a new
 * ForkliftService in ServiceFactory.forkliftService.
 */
package cn.dorvezo.forklift.app

import android.app.Application

import cn.dorvezo.forklift.app.service.ForkliftService
import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.lib_base.launch.ServiceFactory

class ForkliftApp: Application(), IAppComponent {

    override fun onCreate() {
        super.onCreate()

        initialize()
    }

    override fun initialize() {
        ServiceFactory.forkliftService = ForkliftService()
    }


}
