package cn.dorvezo.lib_base.ext

import androidx.fragment.app.Fragment
import cn.dorvezo.lib_i18n.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * A message dialog with an OK button and, when [negativeButtonText] is given, a second button.
 */
fun Fragment.showMessage(
    message: String,
    title: String? = null,
    positiveButtonText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    negativeAction: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    val ctx = activity ?: return
    MaterialDialog(ctx).show {
        if (!title.isNullOrEmpty()) title(text = title)
        message(text = message)
        cancelable(cancelable)
        lifecycleOwner(viewLifecycleOwner)
        positiveButton(text = positiveButtonText ?: getString(R.string.common_ok)) { positiveAction?.invoke() }
        if (!negativeButtonText.isNullOrEmpty()) {
            negativeButton(text = negativeButtonText) { negativeAction?.invoke() }
        }
    }
}
