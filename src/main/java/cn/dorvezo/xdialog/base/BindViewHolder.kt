package cn.dorvezo.xdialog.base

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.xdialog.XDialog

/**
 * Holds a view of an [XDialog] and finds its children.
 */
class BindViewHolder(val bindView: View, val dialog: XDialog) : RecyclerView.ViewHolder(bindView) {
    fun <T : View> getView(@IdRes viewId: Int): T = bindView.findViewById<T>(viewId)!!
}
