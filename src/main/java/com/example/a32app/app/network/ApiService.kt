/*
 * Retrofit interface for a device HTTP API: a form login, plus reading and posting /config with a
 * session value sent as a Cookie header.
 */
package com.example.a32app.app.network

import com.example.a32app.data.body.SetRoiBody
import com.example.a32app.data.response.ConfigResponse
import com.example.a32app.data.response.LoginResponse
import com.example.a32app.data.response.SetRoiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {
    @FormUrlEncoded
    @POST("/login")
    suspend fun login(@Field("pwd") pwd: String = ""): Response<LoginResponse>

    @GET("/config")
    suspend fun getConfig(@Header("Cookie") sid: String): Response<ConfigResponse>

    /**
     * Uses the same path as getConfig but with POST, and the body is serialized by the Gson
     * converter.
     */
    @POST("/config")
    suspend fun setRoi(
        @Header("Cookie") sid: String,
        @Body setRoiBody: SetRoiBody,
    ): Response<SetRoiResponse>

    companion object {
        // The host comes from the device.ip system property with a fixed fallback; it is read once
        // when the companion initializes.
        val BASE_URL = "http://${System.getProperty("device.ip", "192.168.60.1")}:8080"
    }
}
