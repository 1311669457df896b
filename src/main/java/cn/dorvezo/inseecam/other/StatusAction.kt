package cn.dorvezo.inseecam.other

import cn.dorvezo.inseecam.ui.widget.StatusLayout
import cn.dorvezo.lib_i18n.R as I18nR

/**
 * Shows loading, empty and complete states on the implementer's StatusLayout. The loading state
 * is named showLoadingLayout so that it does not clash with BaseFragment.showLoading.
 */
interface StatusAction {
    fun getStatusLayout(): StatusLayout?

    fun showLoadingLayout() {
        val layout = getStatusLayout() ?: return
        layout.show(true, 0, layout.context.getString(I18nR.string.status_layout_loading), null)
    }

    fun showEmpty() {
        val layout = getStatusLayout() ?: return
        layout.show(false, 0, layout.context.getString(I18nR.string.status_layout_no_data), null)
    }

    fun showComplete() {
        getStatusLayout()?.hide()
    }
}
