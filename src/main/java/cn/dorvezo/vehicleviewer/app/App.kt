/*
 * Application entry point that sets up global libraries once per process and then builds the
 * optional components listed in AppConfig. onCreate stores the singleton for static access and
 * sets up language, toast and crash handling. It then registers the load-state callbacks and state
 * layouts, selects the Ijk player for video views, and calls initialize last. initialize creates
 * each listed class name by reflection and runs its initialize only if it implements
 * IAppComponent.
 */
package cn.dorvezo.vehicleviewer.app

import cn.dorvezo.cmsclient.other.loadCallback.EmptyCallback
import cn.dorvezo.cmsclient.other.loadCallback.ErrorCallback
import cn.dorvezo.cmsclient.other.loadCallback.LoadingCallback
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.launch.IAppComponent
import cn.dorvezo.vehicleviewer.R
import cn.dorvezo.vehicleviewer.app.other.AppConfig
import cn.dorvezo.vehicleviewer.app.other.CrashHandler

import com.drake.statelayout.StateConfig
import com.hjq.language.MultiLanguages
import com.hjq.toast.ToastUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir

import java.util.Locale

import timber.log.Timber

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class App : BaseApp(), IAppComponent{
    var versionName = "2.3.3"

    var language_locale: Locale? = null

    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that code reached from the later init calls can read
        // App.instance; reading it before onCreate throws because it is lateinit.
        instance = this
        MultiLanguages.init(this)
        ToastUtils.init(this)
        CrashHandler.register(this)
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()

        StateConfig.setEmptyLayout(R.layout.state_layout_empty)
            StateConfig.setLoadingLayout(R.layout.state_layout_loading)
            StateConfig.setErrorLayout(R.layout.state_layout_error)

        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build()
        )
        initialize()
    }

    override fun initialize() {
        val components = AppConfig.COMPONENTS
        var component: Any
        for (className in components) {
            try {
                // Needs a public no-arg constructor; any failure is logged and the loop moves on
                // to the next name.
                component = Class.forName(className).newInstance()
                // Classes that are not components are skipped
                if (component is IAppComponent) {
                    component.initialize()
                }
            } catch (e: Exception) {
                Timber.e(e.message)
            }
        }
    }
}
