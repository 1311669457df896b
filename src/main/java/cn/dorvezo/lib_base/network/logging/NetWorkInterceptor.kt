package cn.dorvezo.lib_base.network.logging

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * A network interceptor: logs each request as it goes on the wire and the time its answer took.
 */
class NetWorkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        Timber.d("%s %s -> %d in %d ms", request.method, request.url, response.code,
            (System.nanoTime() - start) / 1_000_000)
        return response
    }
}
