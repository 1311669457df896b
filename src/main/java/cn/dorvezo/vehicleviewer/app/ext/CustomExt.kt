/*
 * Shows a MaterialDialog from a Fragment, with an optional title and an optional negative button,
 * and binds the dialog to the fragment's view lifecycle. The caller's lambdas run when the buttons
 * are pressed, and the defaults give a single OK button.
 */
package cn.dorvezo.vehicleviewer.app.ext

import androidx.fragment.app.Fragment
import cn.dorvezo.lib_i18n.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

fun Fragment.showMessage(
    message: String,
    title: String? = null,
    cancelable: Boolean = true,
    positiveButtonText: String = getString(R.string.common_ok),
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // If the fragment is not attached to an activity, nothing is shown and no action ever runs.
    val ctx = activity ?: return

    MaterialDialog(ctx).show {
        if (!title.isNullOrEmpty()) title(text = title)
        message(text = message)

        cancelable(cancelable)
        // Binding to viewLifecycleOwner ties the dialog to the fragment's view rather than to the
        // fragment itself.
        lifecycleOwner(viewLifecycleOwner)

        positiveButton(text = positiveButtonText) { positiveAction() }

        // The default empty text means the dialog gets only a positive button.
        if (negativeButtonText.isNotEmpty()) {
            negativeButton(
                text = negativeButtonText
            ) { negativeAction() }
        }
    }
}
