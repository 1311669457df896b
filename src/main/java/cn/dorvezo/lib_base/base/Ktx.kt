package cn.dorvezo.lib_base.base

import android.app.Application
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger

/**
 * Ktx.app is read once, on first access, and then cached.
 */
val appContext: Application by lazy { Ktx.app }

/**
 * Holds the application for [appContext]; BaseApp starts it first thing in onCreate.
 */
object Ktx {
    lateinit var app: Application

    /** Keeps [application] and starts following its activities. */
    fun init(application: Application) {
        app = application
        KtxActivityManger.init(application)
    }
}
