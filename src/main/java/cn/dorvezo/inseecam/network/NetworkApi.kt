/*
 * Configures the shared OkHttp client and Retrofit builder by overriding hooks of BaseNetworkApi.
 * The client gets a disk cache under the app cache directory, logging and cache interceptors, and
 * timeouts, while Retrofit gets a Gson converter.
 */
package cn.dorvezo.inseecam.network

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
         * The single instance is created on first access, under a lock.
         */
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.run {
            // The maximum cache size is 10 * 1024 * 1024 = 10,485,760 bytes.
            cache(
                Cache(
                    File(appContext.cacheDir, "vehicleviewer_cache"),
                    10 * 1024 * 1024
                )
            )

            addInterceptor(LogInterceptor())
            addInterceptor(CacheInterceptor())

            // Connecting may take up to 10 seconds, while each read or write waits at most 5.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder
    }

}
