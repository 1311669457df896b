package cn.dorvezo.dashcam.ui.fragment.playback

import cn.dorvezo.lib_base.ext.nav

/**
 * 清零回放页计数并返回上一页。
 *
 * - 目的：处理返回操作时离开回放页。
 * - 实现：清零计数后关闭 loading 并 navigateUp。
 */
internal fun DcPlayRecordFragment.resetPlaybackAndGoBack() {
    // Cleared here so a later close wait starts counting from zero.
    mDashCamViewModel.playbackCloseCount.set(0)
    dismissLoading()
    nav().navigateUp()
}
