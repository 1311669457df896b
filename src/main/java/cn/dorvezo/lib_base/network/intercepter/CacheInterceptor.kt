package cn.dorvezo.lib_base.network.intercepter

import android.content.Context
import android.net.ConnectivityManager
import cn.dorvezo.lib_base.base.appContext
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network, answers from the HTTP cache only.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivity = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var request = chain.request()
        if (connectivity.activeNetwork == null) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
