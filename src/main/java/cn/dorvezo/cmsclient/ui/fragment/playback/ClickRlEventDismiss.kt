/*
 * Calls the fragment's dismissLoading and does nothing else, so no navigation follows.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

fun clickRlEventDismiss(fragment: CmsFileSearchFragment) {
    fragment.dismissLoading()
}
