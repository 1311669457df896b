/*
 * Exposes one ApiService, built by NetworkApi against BASE_URL the first time apiService is read.
 */
@file:JvmName("NetworkApiKt")

package cn.dorvezo.inseecam.network

/**
 * 全局 ApiService 实例，首次使用时创建
 */
private val apiServiceLazy = lazy { NetworkApi.INSTANCE.getApi(ApiService::class.java,ApiService.BASE_URL) }
val apiService get() = apiServiceLazy.value
