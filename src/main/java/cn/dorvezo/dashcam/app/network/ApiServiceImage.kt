/*
 * Downloads an image from a full URL given on each call, with the session cookie, as an RxJava
 * Observable, streaming the body instead of buffering it.
 */
package cn.dorvezo.dashcam.app.network

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiServiceImage {
    @Streaming
    @GET
    fun downLoadImg(@Header("Cookie") sid: String,@Url path: String): Observable<ResponseBody>
}
