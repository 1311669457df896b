/*
 * Customizes the OkHttp and Retrofit builders that BaseNetworkApi supplies. It adds a disk cache,
 * logging and cache interceptors, 5-second timeouts and Gson conversion, and each builder is
 * returned after changing it in place. Callers share one lazily created instance.
 */
package cn.dorvezo.forklift.app.network

import cn.dorvezo.lib_base.base.appContext
import cn.dorvezo.lib_base.network.BaseNetworkApi
import cn.dorvezo.lib_base.network.intercepter.CacheInterceptor
import cn.dorvezo.lib_base.network.logging.LogInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FkNetworkApi : BaseNetworkApi() {


    companion object {
        /**
         * SYNCHRONIZED makes sure that concurrent first accesses create only one instance.
         */
        val INSTANCE: FkNetworkApi by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ){ FkNetworkApi() }
    }



    // region 自定义设置
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // The cache holds 1024 * 1024 * 10 = 10,485,760 bytes under the app cache directory.
            cache(Cache(File(appContext.cacheDir, "forklift_cache"), 1024 * 1024 * 10))

            //添加Log日志
            addInterceptor(LogInterceptor())
            //设置缓存管理器
            addInterceptor(CacheInterceptor())

            // Connect, read and write each give up after 5 seconds, so an unreachable device fails
            // quickly.
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }

        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.apply {
            addConverterFactory(GsonConverterFactory.create())
        }
        return builder
    }
    // endregion

}
