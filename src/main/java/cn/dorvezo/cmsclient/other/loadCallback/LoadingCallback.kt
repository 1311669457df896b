package cn.dorvezo.cmsclient.other.loadCallback

import cn.dorvezo.cmsclient.R

import com.kingja.loadsir.callback.Callback

/**
 * 描述　: 加载中的界面
 */
class LoadingCallback : Callback() {
    /**
     * Layout id LoadSir inflates while the page is loading.
     */
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
