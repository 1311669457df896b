package cn.dorvezo.lib_base.util

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {
    /** Colours the status bar; [statusBarAlpha] (0-255) darkens it. */
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        val a = 1 - statusBarAlpha / 255f
        activity.window.statusBarColor = Color.argb(255, (Color.red(color) * a).toInt(),
            (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt())
    }

    /** Light status bar icons, for a dark status bar. */
    @Suppress("DEPRECATION")
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
