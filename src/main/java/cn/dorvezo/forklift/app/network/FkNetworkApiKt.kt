@file:JvmName("FkNetworkApiKt")

package cn.dorvezo.forklift.app.network

/**
 * Built on first use through the shared FkNetworkApi instance.
 */
val apiService: ApiService by lazy {
    FkNetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.BASE_URL)
}

fun getApiService() = apiService
