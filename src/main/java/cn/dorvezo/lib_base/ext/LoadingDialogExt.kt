package cn.dorvezo.lib_base.ext

import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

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
    val dialog = AlertDialog.Builder(activity).setView(content).setCancelable(cancelable).show()
    loadingDialog = dialog
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                if (loadingDialog === dialog) loadingDialog = null
                dialog.dismiss()
            }
        }
    }
    activity.lifecycle.addObserver(observer)
    dialog.setOnDismissListener {
        activity.lifecycle.removeObserver(observer)
        if (loadingDialog === dialog) loadingDialog = null
    }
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
