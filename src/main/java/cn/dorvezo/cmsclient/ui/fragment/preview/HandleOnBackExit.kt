package cn.dorvezo.cmsclient.ui.fragment.preview

import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.lib_base.ext.nav

/** Encapsulates `handleOnBack`'s exit path: clear disconnect listener + dismiss loading + navigate up. */
class HandleOnBackExit(
    private val fragment: CmsMultiPlayFragment,
) {
    fun execute() {
        // Cleared before navigating up, so a server disconnect after exit no longer reaches this
        // fragment.
        DorvezoSingleton.get().dorvezo.setOnServerDisconnectListener(null)
        fragment.dismissLoading()
        fragment.nav().navigateUp()
    }
}
