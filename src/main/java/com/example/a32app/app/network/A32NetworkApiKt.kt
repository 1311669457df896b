/*
 * Top-level ApiService, built lazily on first use from the shared instance and BASE_URL.
 */
@file:JvmName("A32NetworkApiKt")

package com.example.a32app.app.network

val apiService: ApiService by lazy {
    A32NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.BASE_URL)
}
