package cn.dorvezo.streamvis.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView that tells its listener when it reaches the top, the bottom (the end of its child) or
 * anywhere between; the view itself is passed as srcView.
 */
class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    interface OnScrollListener {
        fun onScrollToTop(srcView: View?)
        fun onScrollToMiddle(srcView: View?)
        fun onScrollToBottom(srcView: View?)
    }

    private var mOnScrollListener: OnScrollListener? = null

    fun setOnScrollListener(listener: OnScrollListener?) {
        mOnScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = mOnScrollListener ?: return
        val child = if (childCount > 0) getChildAt(0) else null
        when {
            t == 0 -> listener.onScrollToTop(this)
            child != null && t + height >= child.height -> listener.onScrollToBottom(this)
            else -> listener.onScrollToMiddle(this)
        }
    }
}
