/*
 * Exposes one CmsApiService, created lazily on first use from the shared CmsNetworkApi and
 * BASE_URL.
 */
@file:JvmName("CmsNetworkApiKt")

package cn.dorvezo.cmsclient.network

val apiService : CmsApiService by lazy {
    CmsNetworkApi.INSTANCE.getApi(CmsApiService::class.java, CmsApiService.BASE_URL)
}
