package cn.dorvezo.lib_base.ext

import androidx.fragment.app.Fragment
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

/**
 * Calls [onSuccess] with the data of a successful [resultState], else [onError] with its error.
 */
fun <T> Fragment.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}
