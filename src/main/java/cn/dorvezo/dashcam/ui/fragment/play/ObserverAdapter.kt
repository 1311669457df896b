/*
 * Adapts a Kotlin lambda into a lifecycle Observer that forwards each changed value to it,
 * exposing the lambda through FunctionAdapter for identity.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    /**
     * @return value of [kotlin.jvm.functions.Function1]
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Calls method passed in constructor as [Function1]
     */
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equality needs the other object to be both an Observer and a FunctionAdapter with an equal
     * delegate, so two adapters around one lambda match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
