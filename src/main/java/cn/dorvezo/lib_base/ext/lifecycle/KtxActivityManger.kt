package cn.dorvezo.lib_base.ext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities (registered by the Ktx provider at start-up): the one on top, and
 * when the app goes to the background (no activity started) or comes back to the foreground.
 */
object KtxActivityManger : Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null
    private var startedCount = 0
    private val callbacks = mutableListOf<ApplicationLifecycleCallback>()

    /** The activity most recently created or resumed, while it is not destroyed. */
    val currentActivity: Activity?
        get() = current?.get()

    fun init(application: Application) {
        current = null
        startedCount = 0
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun registerApplicationLifecycleCallback(callback: ApplicationLifecycleCallback) {
        callbacks.add(callback)
    }

    fun unregisterApplicationLifecycleCallback(callback: ApplicationLifecycleCallback) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            callbacks.toList().forEach { it.onApplicationForeground(activity) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) {
            callbacks.toList().forEach { it.onApplicationBackground(activity) }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) {
            current = null
        }
    }

    interface ApplicationLifecycleCallback {
        fun onApplicationBackground(activity: Activity) {}
        fun onApplicationForeground(activity: Activity) {}
    }
}
