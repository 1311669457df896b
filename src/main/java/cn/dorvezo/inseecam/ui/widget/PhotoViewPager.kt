package cn.dorvezo.inseecam.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class PhotoViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedViewPager(context, attrs) {

    // Touch-handling exceptions from the pager are swallowed and treated as "not intercepted".
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false on these exceptions leaves the gesture to the child views instead of
        // crashing the pager.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }
    }
}
