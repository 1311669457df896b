package cn.dorvezo.cmsclient.ui.fragment.playback

import cn.dorvezo.cmsclient.R
import cn.dorvezo.lib_base.ext.nav

fun clickRlNormalNavigate(fragment: CmsFileSearchFragment) {
    // Loading is closed first, so it closes even when navigation is skipped.
    fragment.dismissLoading()
    // Navigate only while the search screen is still the current destination
    if (fragment.nav().currentDestination?.id == R.id.cmsFileSearchFragment) {
        // The selected calendar's year, month and day are joined with hyphens to form the list
        // title.
        fragment.mCmsViewModel.remoteFileListTitle = ((fragment.viewBinding.calendarView.selectedCalendar).run {
            "$year-$month-$day"
        })
        fragment.nav().navigate(R.id.action_cmsFileSearch_to_cmsRemoteFileList)
    }
}
