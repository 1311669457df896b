/*
 * Wraps one fragment in a no-argument function that returns that same instance on each call.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = fragment
}
