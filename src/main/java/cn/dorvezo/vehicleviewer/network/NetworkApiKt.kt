/*
 * Exposes a lazily built ApiService from the shared NetworkApi instance.
 */
@file:JvmName("NetworkApiKt")

package cn.dorvezo.vehicleviewer.network

// 获取Retrofit服务实例
val apiService: ApiService by lazy {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.BASE_URL)
}
