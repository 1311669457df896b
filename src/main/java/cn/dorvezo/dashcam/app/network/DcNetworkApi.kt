/*
 * Overrides the two builder hooks of BaseNetworkApi to set this module's HTTP behaviour: a 10 MB
 * disk cache in the app cache directory, logging and cache interceptors, 5-second connect, read
 * and write timeouts, and Gson conversion. One lazily created instance is shared by everyone who
 * asks for it.
 */
package cn.dorvezo.dashcam.app.network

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

/**
 * Dashcam模块的 Api
 */
class DcNetworkApi : BaseNetworkApi() {
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        //缓存的配置
        //缓存目录为apk包的/cache/dashcam_cache/, 缓存大小为10M
        builder.cache(Cache(File(appContext.cacheDir, "dashcam_cache"),1024 * 1024 * 10L))
        // Application interceptors run in the order they are added, so LogInterceptor sees each
        // call before CacheInterceptor does.
        builder.addInterceptor(LogInterceptor())
        builder.addInterceptor(CacheInterceptor())
        // 设置超时时间为5秒
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.writeTimeout(5, TimeUnit.SECONDS)
        return builder
    }

    /**
     * Without a converter, Retrofit could not turn the data classes used by ApiService into JSON
     * or back.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder
            .addConverterFactory(GsonConverterFactory.create())
        return builder
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers all receive the same
         * instance.
         */
        val INSTANCE : DcNetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DcNetworkApi() }
    }
}
