/*
 * Holds the multi-view play screen state. The big-window and pause flags each pair with their own
 * lock object for synchronized access, alongside four per-fragment render flags.
 */
package cn.dorvezo.dashcam.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class DcPlayViewModel : BaseViewModel() {
    /** 是否为大窗口模式 */
    var bigWindowModel = false

    var curBigWindowId = -1

    val bigWindowModelLock = Any()

    /** 界面是否处于暂停状态 */
    var pause = false

    val pauseLock = Any()

    var needReAdd = false

    var hasRenderFrag1 = false
    var hasRenderFrag2 = false
    var hasRenderFrag3 = false
    var hasRenderFrag4 = false

    var firstResume = true
}
