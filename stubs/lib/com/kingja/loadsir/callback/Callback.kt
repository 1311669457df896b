// Stand-in for the LoadSir library (not served): a page state shown in place of the content.
package com.kingja.loadsir.callback

abstract class Callback {
    /** Layout id shown for this state; 0 shows the content itself. */
    protected abstract fun onCreateView(): Int

    internal fun layoutId(): Int = onCreateView()

    fun interface OnReloadListener {
        fun onReload(v: android.view.View)
    }
}
