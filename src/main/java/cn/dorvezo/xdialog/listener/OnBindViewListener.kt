/*
 * Callback that receives a BindViewHolder so the caller can fill its views.
 */
package cn.dorvezo.xdialog.listener

import cn.dorvezo.xdialog.base.BindViewHolder

interface OnBindViewListener {
    fun bindView(viewHolder: BindViewHolder)
}
