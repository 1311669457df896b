package cn.dorvezo.forklift.ui.widget

import cn.dorvezo.forklift.R

/**
 * A screen with a [StatusLayout]: shows it loading, empty, or out of the way of the content.
 */
interface StatusAction {

    fun getStatusLayout(): StatusLayout?

    fun showLoadingLayout() {
        getStatusLayout()?.let { it.showLoading(it.context.getString(R.string.common_loading)) }
    }

    fun showEmpty() {
        getStatusLayout()?.let { it.showStatus(R.drawable.status_empty_ic, it.context.getString(R.string.status_layout_no_data)) }
    }

    fun showComplete() {
        getStatusLayout()?.hide()
    }
}
