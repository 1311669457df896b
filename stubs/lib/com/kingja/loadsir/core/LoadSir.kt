// Stand-in for the LoadSir library (not served): the global set of page-state callbacks.
package com.kingja.loadsir.core

import com.kingja.loadsir.callback.Callback

class LoadSir private constructor() {
    internal val callbacks = LinkedHashMap<Class<out Callback>, Callback>()
    internal var defaultCallback: Class<out Callback>? = null

    fun addCallback(callback: Callback): LoadSir = apply { callbacks[callback.javaClass] = callback }

    fun setDefaultCallback(callback: Class<out Callback>): LoadSir = apply { defaultCallback = callback }

    /** Wraps [target] so its page states can be shown; tapping a state page calls [onReload]. */
    fun register(target: android.view.View, onReload: com.kingja.loadsir.callback.Callback.OnReloadListener?): LoadService<Any> =
        LoadService(this, target, onReload)

    fun commit() {
        default = this
    }

    companion object {
        private var default = LoadSir()

        @JvmStatic
        fun beginBuilder(): LoadSir = LoadSir()

        @JvmStatic
        fun getDefault(): LoadSir = default
    }
}
