package cn.dorvezo.lib_base.ext

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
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
    ctx.htmlDialog(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, cancelable, isHtml = false)
        .lifecycleOwner(viewLifecycleOwner)
}

/**
 * A message dialog whose [message] is HTML (e.g. `<b>`, `<br>`, links), with an OK button and,
 * when [negativeButtonText] is given, a second button.
 *
 * @param message the HTML text
 * @param title a title above the message, none when null
 * @param positiveButtonText the OK button's text, "OK" when null
 * @param positiveAction run when OK is tapped (the dialog closes in any case)
 * @param negativeButtonText the second button's text; no second button when null
 * @param negativeAction run when the second button is tapped
 * @param cancelable whether back or a tap outside closes the dialog
 */
fun Fragment.showHtmlMessage(
    message: String,
    title: String? = null,
    positiveButtonText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    negativeAction: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    val ctx = activity ?: return
    ctx.htmlDialog(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, cancelable)
        .lifecycleOwner(viewLifecycleOwner)
}

/** [Fragment.showHtmlMessage] for an activity. */
fun AppCompatActivity.showHtmlMessage(
    message: String,
    title: String? = null,
    positiveButtonText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null,
    negativeAction: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    if (isFinishing) return
    htmlDialog(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, cancelable)
        .lifecycleOwner(this)
}

private fun Activity.htmlDialog(
    message: String,
    title: String?,
    positiveButtonText: String?,
    positiveAction: (() -> Unit)?,
    negativeButtonText: String?,
    negativeAction: (() -> Unit)?,
    cancelable: Boolean,
    isHtml: Boolean = true
): MaterialDialog = MaterialDialog(this).show {
    if (!title.isNullOrEmpty()) title(text = title)
    message(text = message) { if (isHtml) html() }
    cancelable(cancelable)
    positiveButton(text = positiveButtonText ?: getString(R.string.common_ok)) { positiveAction?.invoke() }
    if (!negativeButtonText.isNullOrEmpty()) {
        negativeButton(text = negativeButtonText) { negativeAction?.invoke() }
    }
}
