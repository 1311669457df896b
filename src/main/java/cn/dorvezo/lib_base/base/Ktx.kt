package cn.dorvezo.lib_base.base

import android.app.Application

/**
 * Ktx.app is read once, on first access, and then cached.
 */
val appContext: Application by lazy { Ktx.app }

/**
 * Holds the application for [appContext]; BaseApp sets it first thing in onCreate.
 */
object Ktx {
    lateinit var app: Application
}
