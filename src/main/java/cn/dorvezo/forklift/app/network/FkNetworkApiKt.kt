@file:JvmName("FkNetworkApiKt")

package cn.dorvezo.forklift.app.network

/**
 * Built on first use through the shared FkNetworkApi instance.
 */
val apiService: ApiService by lazy {
    FkNetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.BASE_URL)
}

// The property's getter already takes the JVM name getApiService.
@JvmName("apiServiceOf")
fun getApiService() = apiService
