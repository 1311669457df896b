package cn.dorvezo.lib_base.ext

import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * The one loading dialog of the app: a new one replaces the one still showing, and any screen may
 * close it.
 */
private var loadingDialog: Dialog? = null

fun Fragment.newShowLoadingExt(message: String? = null, cancelable: Boolean = true) {
    val activity = activity ?: return
    if (activity.isFinishing) return
    loadingDialog?.dismiss()
    val padding = (24 * activity.resources.displayMetrics.density).toInt()
    val content = LinearLayout(activity).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(activity))
        addView(TextView(activity).apply {
            setPadding(padding, 0, 0, 0)
            text = message ?: getString(cn.dorvezo.lib_i18n.R.string.common_loading)
        })
    }
    loadingDialog = AlertDialog.Builder(activity).setView(content).setCancelable(cancelable).show()
}

fun Fragment.newDismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/** Shows the shared loading dialog, as [newShowLoadingExt] does. */
fun Fragment.showLoadingExt(message: String? = null) {
    newShowLoadingExt(message)
}

/** Closes the shared loading dialog, whoever opened it. */
fun Fragment.dismissLoadingExt() {
    newDismissLoadingExt()
}
