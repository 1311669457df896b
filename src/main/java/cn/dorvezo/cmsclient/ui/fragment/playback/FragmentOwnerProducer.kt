/*
 * Zero-argument function that always returns the fragment passed to its constructor, serving as an
 * owner producer.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
