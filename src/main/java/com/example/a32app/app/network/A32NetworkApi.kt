/*
 * Overrides the BaseNetworkApi builder hooks to give the HTTP client a disk cache, request logging
 * and five-second timeouts, and to give Retrofit Gson conversion; one lazily built instance is
 * shared through INSTANCE.
 */
package com.example.a32app.app.network

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.network.BaseNetworkApi
import cn.dorvezo.lib_base.network.logging.LogInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class A32NetworkApi : BaseNetworkApi() {

    /**
     * 重写此方法可以修改OkhttpClient的创建
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB), kept in an ada32_cache
        // folder under the app cache directory.
        builder.run {
            // 添加缓存目录
            cache(Cache(File(appContext.cacheDir, "ada32_cache"), 1024 * 1024 * 10))

            // 添加日志拦截器
            addInterceptor(LogInterceptor())

            // 设置超时
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)

        }
        // Returns the same builder it received, changed in place by run.
        return builder
    }

    /**
     * 重写此方法可以修改Retrofit的创建
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.run {
            addConverterFactory(GsonConverterFactory.create())
        }
        return builder
    }

    companion object {
        /**
         * With SYNCHRONIZED, the first access from any thread builds the single instance and
         * concurrent callers wait for it.
         */
        val INSTANCE: A32NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            A32NetworkApi()
        }
    }
}
