/*
 * Hides the loading indicator, then finishes the hosting activity.
 */
package cn.dorvezo.streamvis.ui.fragment.play

internal fun SvPlayFragment.finishAfterBack() {
    dismissLoading()
    requireActivity().finish()
}
