/*
 * Steps the firmware progress bar up by 3 each second while the status is PUSHING, checking the
 * status under the fragment's lock.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

class PushProgressRunnable(private val fragment: SvFirmwareFragment) : Runnable {

    override fun run() {
        val progress: Int = fragment.viewBinding.progressUpdate.progress
        // 线程互斥
        synchronized(fragment) {
            // 如果当前状态还是发包中
            if (fragment.mStatus == SvFirmwareFragment.Status.PUSHING) {
                // 如果当前进度小于 95%
                if (progress < 95) {
                    // 让进度加 3
                    fragment.viewBinding.progressUpdate.progress = progress + 3
                }
            }
        }
        // Tests the value read before the step: 93 becomes 96 and the task reposts, then the next
        // run reads 96 and stops.
        if (progress <= 95) {
            // 1s 后继续刷新一次
            fragment.postDelayed(this, 1000)
        }
    }
}
