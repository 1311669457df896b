package cn.dorvezo.inseecam.util

import android.content.Context
import cn.dorvezo.inseecam.other.InseecamConsts

/**
 * The module's settings, kept in the shared preferences named InseecamConsts.SHARED_PREFERENCES_NAME.
 * getInt gives -1 for a key never set ("not set", e.g. the record file duration).
 */
object SpUtils {
    private fun sp(context: Context) =
        context.getSharedPreferences(InseecamConsts.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getInt(context: Context, key: String): Int = sp(context).getInt(key, -1)

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean = sp(context).getBoolean(key, false)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }
}
