/*
 * Hides loading and reveals the content, filling it only when params exist.
 */
package cn.dorvezo.radar.ui.fragment

import android.view.View

internal fun RdMainFragment.showContentOnLoad4() {
    dismissLoading()
    viewBinding.nsAll.visibility = View.VISIBLE
    if (mRadarViewModel.params != null) {
        setParam()
    }
}
