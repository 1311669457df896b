/*
 * Hides loading and shows nsAll, then calls setParam only when params are non-null.
 */
package cn.dorvezo.radar.ui.fragment

import android.view.View

internal fun RdMainFragment.showContentOnLoad3() {
    dismissLoading()
    viewBinding.nsAll.visibility = View.VISIBLE
    if (mRadarViewModel.params != null) {
        setParam()
    }
}
