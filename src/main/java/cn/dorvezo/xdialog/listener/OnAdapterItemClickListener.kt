/*
 * Callback for a click on an adapter item, given its holder, position, item and dialog.
 */
package cn.dorvezo.xdialog.listener

import cn.dorvezo.xdialog.XDialog
import cn.dorvezo.xdialog.base.BindViewHolder

interface OnAdapterItemClickListener<T> {
    fun onItemClick(viewHolder: BindViewHolder, position: Int, t: T, dialog: XDialog)
}
