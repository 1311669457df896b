package cn.dorvezo.lib_base.ext.util

import android.view.View

/** [dp] density-independent pixels in pixels of this view's screen. */
fun View.dp2px(dp: Int): Float = dp * resources.displayMetrics.density
