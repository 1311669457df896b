/*
 * Finishes the firmware push: it marks the fragment PUSHED, sets the view model's
 * firmwareUpdateNoNotify flag, stops the pending push runnable, fills the progress bar and shows a
 * dialog that cannot be cancelled. Confirming the dialog shows a loading view and calls
 * stopRending off the main thread, then closes the loading view and finishes the activity.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 固件推送完成
 */
internal fun onFirmwarePushed(fragment: SvFirmwareFragment) {
    fragment.mStatus = SvFirmwareFragment.Status.PUSHED
    fragment.mSvViewModel.firmwareUpdateNoNotify = true
    // 移除推送回调
    fragment.removeCallbacks(fragment.mPushRunnable)
    // 进度条100
    fragment.viewBinding.progressUpdate.progress = 100
    // 传输指示图标
    fragment.viewBinding.arrCameraPhone.setImageResource(R.drawable.arrow_ing)
    // 提示框
    fragment.showMessage(
        "固件推送成功，设备正在升级，重连接连查看是否升级成功",
        cancelable = false,
        negativeAction = null,
        positiveAction = {
            fragment.newShowLoadingExt(cancelable = false)
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                (fragment.requireActivity() as StreamVisActivity).stopRending()
                // Dismissing the loading view and finishing the activity are UI calls, so they
                // switch back to Main.
                withContext(Dispatchers.Main) {
                    fragment.dismissLoading()
                    fragment.requireActivity().finish()
                }
            }
        }
    )
}
