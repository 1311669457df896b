/*
 * Writes an info line through Timber, then calls dismissLoading; it never navigates.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import timber.log.Timber

fun clickRlNormalLog(fragment: CmsFileSearchFragment) {
    Timber.i("检查返回失败，不跳转")
    fragment.dismissLoading()
}
