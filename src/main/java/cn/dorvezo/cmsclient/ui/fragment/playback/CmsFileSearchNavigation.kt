package cn.dorvezo.cmsclient.ui.fragment.playback

import cn.dorvezo.cmsclient.R
import cn.dorvezo.lib_base.ext.nav

/**
 * Opens the file list from the search screen: the list's title is the selected day
 * ("year-month-day"), then the search screen navigates by [actionId].
 */
fun setNavigation(fragment: CmsFileSearchFragment, actionId: Int) {
    fragment.dismissLoading()
    if (fragment.nav().currentDestination?.id == R.id.cmsFileSearchFragment) {
        fragment.mCmsViewModel.remoteFileListTitle =
            fragment.viewBinding.calendarView.selectedCalendar.run { "$year-$month-$day" }
        fragment.nav().navigate(actionId)
    }
}
