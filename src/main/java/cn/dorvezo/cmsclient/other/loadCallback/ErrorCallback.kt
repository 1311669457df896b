/*
 * Supplies the layout that LoadSir shows in place of a page when loading fails.
 */
package cn.dorvezo.cmsclient.other.loadCallback

import cn.dorvezo.cmsclient.R

import com.kingja.loadsir.callback.Callback

/**
 * 描述　: 错误时的界面
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
