package cn.dorvezo.inseecam.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.dorvezo.inseecam.databinding.WidgetStatusLayoutBinding

/**
 * A frame over its content that can show a status (loading, empty, ...) on top of it:
 * layout widget_status_layout, added the first time a status is shown.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var binding: WidgetStatusLayoutBinding? = null

    private fun status(): WidgetStatusLayoutBinding = binding ?: WidgetStatusLayoutBinding
        .inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
            binding = it
        }

    /** Shows the status view: a spinner while [loading], else [animation] (a raw Lottie file, 0 for none) and [text]. */
    fun show(loading: Boolean, animation: Int, text: CharSequence?, retry: OnClickListener?) {
        val b = status()
        b.pbStatusLoading.visibility = if (loading) VISIBLE else GONE
        b.ivStatusIcon.visibility = if (!loading && animation != 0) VISIBLE else GONE
        if (!loading && animation != 0) {
            b.ivStatusIcon.setAnimation(animation)
            b.ivStatusIcon.playAnimation()
        }
        b.ivStatusText.text = text
        b.ivStatusRetry.visibility = if (retry != null) VISIBLE else GONE
        b.ivStatusRetry.setOnClickListener(retry)
        b.root.visibility = VISIBLE
        b.root.bringToFront()
    }

    fun hide() {
        binding?.let {
            it.ivStatusIcon.cancelAnimation()
            it.root.visibility = View.GONE
        }
    }

    fun isShow(): Boolean = binding?.root?.visibility == VISIBLE
}
