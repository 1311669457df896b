package cn.dorvezo.dashcam.ui.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.dorvezo.dashcam.databinding.WidgetStatusLayoutBinding

/**
 * Covers its content with a loading or empty state (widget_status_layout) until showComplete.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var status: WidgetStatusLayoutBinding? = null

    private fun status(): WidgetStatusLayoutBinding =
        status ?: WidgetStatusLayoutBinding.inflate(LayoutInflater.from(context), this, true).also { status = it }

    fun showLoading() {
        status().apply {
            root.visibility = View.VISIBLE
            pbStatusLoading.visibility = View.VISIBLE
            ivStatusText.text = ""
            ivStatusRetry.visibility = View.GONE
        }
    }

    fun showEmpty() {
        status().apply {
            root.visibility = View.VISIBLE
            pbStatusLoading.visibility = View.GONE
            ivStatusText.setText(cn.dorvezo.lib_i18n.R.string.status_layout_no_data)
            ivStatusRetry.visibility = View.GONE
        }
    }

    fun showComplete() {
        status?.root?.visibility = View.GONE
    }
}
