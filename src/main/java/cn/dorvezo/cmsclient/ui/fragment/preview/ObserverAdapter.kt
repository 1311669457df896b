/*
 * Turns a Kotlin (Any?) -> Unit function into a lifecycle Observer that passes each changed value
 * to it. Equality and hash go by the wrapped function, so two adapters around one function compare
 * equal.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
