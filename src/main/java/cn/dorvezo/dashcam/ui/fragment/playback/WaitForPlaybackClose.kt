/*
 * Closes every playback channel, then waits until each present render fragment has reported its
 * close before resetting the shared counter, setting the return flags and leaving the page.
 */
package cn.dorvezo.dashcam.ui.fragment.playback

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.ext.nav
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 等待所有渲染页都回调关闭许可后，清零计数并返回上一页。
 *
 * - 目的：确保多路回放关闭完成后再统一离开回放页。
 * - 实现：通过 ViewModel 计数与回调协调，保证时序。
 */
internal suspend fun DcPlayRecordFragment.waitForPlaybackClose() {
    closeAllChannel()
    // Counts the render fragments that exist; for example, two non-null fragments means waiting
    // for playbackCloseCount to reach 2.
    var count = 0
    mRenderFrag?.let { count++ }
    mRenderFrag2?.let { count++ }
    mRenderFrag3?.let { count++ }
    mRenderFrag4?.let { count++ }
    // Checks every 50 ms.
    while (mDashCamViewModel.playbackCloseCount.get() < count) {
        delay(50)
    }
    withContext(Dispatchers.Main) {
        mDashCamViewModel.playbackCloseCount.set(0)
        mDashCamViewModel.isBackFromNotExist = true
        mDashCamViewModel.isBackToFilelist = true
        dismissLoading()
        // Navigates up only while the playback page is still current, so no other destination gets
        // popped.
        if (nav().currentDestination?.id == R.id.dcPlayRecordFragment)
            nav().navigateUp()
    }
}
