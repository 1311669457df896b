/*
 * ViewPager whose touch interception returns false, so it does not intercept, when the base class
 * throws IllegalArgumentException or ArrayIndexOutOfBoundsException; @JvmOverloads gives the
 * XML-inflation constructor.
 */
package cn.dorvezo.streamvis.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SvViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            //捕获ViewPager内部抛出的异常,此时不拦截事件
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }
    }
}
