package cn.dorvezo.lib_base.ext

import androidx.fragment.app.Fragment
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.state.ResultState

/**
 * Closes the loading dialog the request's caller opened, then calls [onSuccess] with the data of a
 * successful [resultState], else [onError] with its error.
 */
fun <T> Fragment.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Success -> { dismissLoadingExt(); onSuccess(resultState.data) }
        is ResultState.Error -> { dismissLoadingExt(); onError?.invoke(resultState.error) }
    }
}
