package cn.dorvezo.lib_base.network.logging

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs each request and the status of its answer.
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.i("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Timber.i("<-- ${response.code} ${request.url}")
        return response
    }
}
