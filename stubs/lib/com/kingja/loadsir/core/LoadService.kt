// Stand-in for the LoadSir library (not served): the page states of one registered view. The view
// is wrapped in a frame; a state's layout covers it until showSuccess, and tapping a state's page
// asks the caller to reload.
package com.kingja.loadsir.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadService<T> internal constructor(
    private val loadSir: LoadSir,
    target: View,
    private val onReload: Callback.OnReloadListener?
) {
    fun interface Transport {
        fun order(context: Context, view: View)
    }

    val loadLayout: FrameLayout = FrameLayout(target.context)
    private var stateView: View? = null
    private val transports = HashMap<Class<out Callback>, Transport>()
    var currentCallback: Class<out Callback> = SuccessCallback::class.java
        private set

    init {
        val parent = target.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(target)
            val params = target.layoutParams
            parent.removeView(target)
            parent.addView(loadLayout, index, params)
        }
        loadLayout.addView(target, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadSir.defaultCallback?.let { showCallback(it) }
    }

    fun showSuccess() {
        showCallback(SuccessCallback::class.java)
    }

    fun showCallback(callback: Class<out Callback>) {
        stateView?.let { loadLayout.removeView(it) }
        stateView = null
        currentCallback = callback
        if (callback == SuccessCallback::class.java) return
        // A callback never passed to addCallback is built here by reflection, where LoadSir throws
        // IllegalArgumentException for it.
        val instance = loadSir.callbacks[callback] ?: callback.getDeclaredConstructor().newInstance()
        val layoutId = instance.layoutId()
        if (layoutId == 0) return
        val view = LayoutInflater.from(loadLayout.context).inflate(layoutId, loadLayout, false)
        view.isClickable = true
        // Every tap on a state page reaches onReload here, where LoadSir first lets the callback's
        // onReloadEvent consume it.
        view.setOnClickListener { onReload?.onReload(it) }
        transports[callback]?.order(loadLayout.context, view)
        loadLayout.addView(view)
        stateView = view
    }

    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        transports[callback] = transport
        if (currentCallback == callback) stateView?.let { transport.order(loadLayout.context, it) }
        return this
    }
}
