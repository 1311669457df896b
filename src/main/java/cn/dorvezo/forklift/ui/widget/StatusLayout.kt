package cn.dorvezo.forklift.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.dorvezo.forklift.R

/**
 * Holds a content view and lays the status page (widget_status_layout) over it while loading or
 * when there is nothing to show.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var statusView: View? = null

    /** Shows the status page with the loading indicator and [hint]. */
    fun showLoading(hint: CharSequence?) {
        show(hint).apply {
            findViewById<View>(R.id.pb_status_loading).visibility = View.VISIBLE
            findViewById<View>(R.id.iv_status_icon).visibility = View.GONE
        }
    }

    /** Shows the status page with the picture [iconId] and [hint]. */
    fun showStatus(iconId: Int, hint: CharSequence?) {
        show(hint).apply {
            findViewById<View>(R.id.pb_status_loading).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_status_icon).apply {
                setImageResource(iconId)
                visibility = View.VISIBLE
            }
        }
    }

    /** Hides the status page, uncovering the content. */
    fun hide() {
        statusView?.visibility = View.GONE
    }

    private fun show(hint: CharSequence?): View {
        val view = statusView ?: LayoutInflater.from(context).inflate(R.layout.widget_status_layout, this, false)
            .also {
                statusView = it
                addView(it)
            }
        view.findViewById<TextView>(R.id.iv_status_text).text = hint
        view.visibility = View.VISIBLE
        view.bringToFront()
        return view
    }
}
