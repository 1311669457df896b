/*
 * Posts a checklist request body to a URL given on each call and returns a Retrofit Call, which
 * the caller must execute or enqueue.
 */
package cn.dorvezo.dashcam.app.network

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiServiceUpload {

    @POST
    fun uploadCheckList(@Url path: String,@Body requestBody: RequestBody): Call<ResponseBody>

}
