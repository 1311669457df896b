/*
 * Exposes IcPlayFragment's initLib() setup under a separate extension-function name.
 */
package cn.dorvezo.inseecam.ui.fragment.play

fun IcPlayFragment.changeResolutionInitLib() {
    initLib()
}
