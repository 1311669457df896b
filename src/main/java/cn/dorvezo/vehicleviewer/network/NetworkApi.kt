/*
 * Sets up the client used with ApiService by overriding the two builder hooks of BaseNetworkApi.
 * These add a disk cache, logging and cache interceptors, timeouts and Gson conversion, and one
 * lazily created instance is shared.
 */
package cn.dorvezo.vehicleviewer.network

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.network.BaseNetworkApi
import cn.dorvezo.lib_base.network.intercepter.CacheInterceptor
import cn.dorvezo.lib_base.network.logging.LogInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * The synchronized lazy init gives concurrent first callers the same instance.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The cache holds 1024*1024*10 = 10,485,760 bytes under the app cache directory, so
        // appContext must be ready before first use.
        builder.cache(Cache(File(appContext.cacheDir, "vehicleviewer_cache"), 1024 * 1024 * 10))
        builder.addInterceptor(LogInterceptor())
        // Added after LogInterceptor, so it runs after it in the chain.
        builder.addInterceptor(CacheInterceptor())
        // Connecting may take 10 s, while reads and writes each time out after 5 s.
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.writeTimeout(5, TimeUnit.SECONDS)
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder
    }
}
