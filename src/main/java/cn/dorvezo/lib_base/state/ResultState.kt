package cn.dorvezo.lib_base.state

import cn.dorvezo.lib_base.network.AppException

/**
 * The outcome of a request, kept in LiveData: the data, or the error.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }
}
