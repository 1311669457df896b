/*
 * Supplies the layout that LoadSir shows when a page has no content to display.
 */
package cn.dorvezo.cmsclient.other.loadCallback

import cn.dorvezo.cmsclient.R

import com.kingja.loadsir.callback.Callback

/**
 * 描述　: 空界面时的界面
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
