/*
 * Callback for a click on one view, passing the holder, the clicked view and the dialog.
 */
package cn.dorvezo.xdialog.listener

import android.view.View
import cn.dorvezo.xdialog.XDialog
import cn.dorvezo.xdialog.base.BindViewHolder

interface OnViewClickListener {
    fun onViewClick(viewHolder: BindViewHolder, v: View, dialog: XDialog)
}
