/*
 * Single process-wide ApiService, built on first access from the shared DcNetworkApi against
 * ApiService.BASE_URL.
 */
@file:JvmName("DcNetworkApiKt")

package cn.dorvezo.dashcam.app.network

val apiService: ApiService by lazy {
    DcNetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.BASE_URL)
}
