/*
 * Adapts a function into a lifecycle Observer that passes each changed value to it; equality and
 * hash follow the wrapped function, so adapters over one function match.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class CmsFileSearchFragmentObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Objects that are not both an Observer and a FunctionAdapter always compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = this.functionDelegate.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
