package cn.dorvezo.xdialog

import androidx.fragment.app.DialogFragment

/**
 * A dialog whose views are filled in and clicked through a [cn.dorvezo.xdialog.base.BindViewHolder].
 */
open class XDialog : DialogFragment()
