/*
 * Application subclass whose onCreate calls initialize, which stores a new StreamVisService in the
 * static ServiceFactory field.
 */
package cn.dorvezo.streamvis.app

import android.app.Application

import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.lib_base.launch.ServiceFactory
import cn.dorvezo.streamvis.app.service.StreamVisService

import timber.log.Timber

class StreamVisApp : Application(), IAppComponent {
    override fun onCreate() {
        super.onCreate()
        initialize()

    }
    override fun initialize() {
        Timber.i("初始化StreamVisService")
        // This assignment replaces any service that ServiceFactory already held.
        ServiceFactory.streamVisService = StreamVisService()
    }
}
