/*
 * Supplies the OkHttp and Retrofit settings that BaseNetworkApi applies when building service
 * proxies, through two override hooks; one shared instance is created lazily.
 */
package cn.dorvezo.cmsclient.network

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.network.BaseNetworkApi
import cn.dorvezo.lib_base.network.intercepter.CacheInterceptor
import cn.dorvezo.lib_base.network.logging.LogInterceptor
import cn.dorvezo.lib_base.network.logging.NetWorkInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CmsNetworkApi: BaseNetworkApi() {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses create a single instance.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CmsNetworkApi()
        }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // Failed connections are not retried silently, so an unreachable server shows up as an
            // error.
            retryOnConnectionFailure(false)
            // 10L * 1024 * 1024 gives 10,485,760 bytes of response cache in the app cache
            // directory.
            cache(
                Cache(
                    File(appContext.cacheDir, "cmsclient_cache"),
                    10L * 1024 * 1024,
                ),
            )
            // Application interceptors run in the order they are added, so logging wraps the cache
            // interceptor; the network interceptor sees only requests that reach the server.
            addInterceptor(LogInterceptor())
            addNetworkInterceptor(NetWorkInterceptor())
            addInterceptor(CacheInterceptor())
            // Keeps up to 32 idle connections and evicts each one after 5 unused minutes.
            connectionPool(ConnectionPool(32, 5, TimeUnit.MINUTES))
            connectTimeout(30L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder
    }
}
