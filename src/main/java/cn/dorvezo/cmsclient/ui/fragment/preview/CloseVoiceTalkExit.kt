package cn.dorvezo.cmsclient.ui.fragment.preview

import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.lib_base.ext.nav

/** Encapsulates `closeVoiceTalk`: clear disconnect listener + dismiss loading + navigate back. */
class CloseVoiceTalkExit(
    private val fragment: CmsMultiPlayFragment,
) {
    fun execute() {
        // Cleared before leaving, so a later server disconnect no longer calls back into this
        // fragment.
        DorvezoSingleton.get().dorvezo.setOnServerDisconnectListener(null)
        fragment.dismissLoading()
        fragment.nav().navigateUp()
    }
}
