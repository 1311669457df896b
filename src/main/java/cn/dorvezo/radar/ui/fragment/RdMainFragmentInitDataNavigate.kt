/*
 * Hides loading and navigates to rdPsa22D00 only while rdMainFragment is still the current
 * destination.
 */
package cn.dorvezo.radar.ui.fragment

import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.radar.R

internal fun RdMainFragment.navigateToPsaIfOnMain() {
    dismissLoading()
    if (nav().currentDestination?.id == R.id.rdMainFragment) {
        nav().navigate(R.id.action_rdMain_to_rdPsa22D00)
    }
}
