package cn.dorvezo.dashcam.action

import cn.dorvezo.dashcam.ui.widget.layout.StatusLayout

/**
 * A screen with a status layout: loading, empty and content states shown through it.
 */
interface StatusAction {
    fun getStatusLayout(): StatusLayout?

    fun showLoadingLayout() {
        getStatusLayout()?.showLoading()
    }

    fun showEmpty() {
        getStatusLayout()?.showEmpty()
    }

    fun showComplete() {
        getStatusLayout()?.showComplete()
    }
}
