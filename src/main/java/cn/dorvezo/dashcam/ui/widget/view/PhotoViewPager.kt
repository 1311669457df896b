/*
 * Wraps NestedViewPager so that an IllegalArgumentException or ArrayIndexOutOfBoundsException
 * thrown while it decides whether to intercept a touch is swallowed instead of crashing.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import cn.dorvezo.inseecam.ui.widget.NestedViewPager

class PhotoViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // False means the pager does not intercept, so the event goes on to its children.
            false
        } catch (e: ArrayIndexOutOfBoundsException) {
            // why does this happens ...,Black Magic!
            false
        }
    }
}
