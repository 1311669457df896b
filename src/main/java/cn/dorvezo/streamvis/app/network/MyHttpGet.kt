/*
 * Provides two blocking HTTP GET helpers. getImage2 fetches bytes with OkHttp and decodes them
 * into a Bitmap. getJson reads a text body through HttpURLConnection and decodes it as UTF-8. Both
 * return null on a non-200 status or on an exception raised inside their try blocks. Both block
 * the calling thread, so they must run off Android's main thread.
 */
package cn.dorvezo.streamvis.app.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

object MyHttpGet {
    private const val TAG:String = "MyHttpGet"

    @Throws(Exception::class)
    fun getImage2(url:String):Bitmap?{
        try {
            // A new client is built on every call, so no connection pool is shared between calls.
            val streamqoOkHttpClient = OkHttpClient()
            val request = Request.Builder().url(url).build()
            streamqoOkHttpClient.newCall(request).execute().use { response ->
                if (response.code == 200) {
                    val bytes = response.body!!.bytes()
                    // decodeByteArray gives null when the bytes are not a decodable image, so null
                    // also covers an unreadable body.
                    return BitmapFactory.decodeByteArray(bytes,0, bytes.size)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }


    @Throws(Exception::class)
    fun getJson(path:String):String?{
        // URL parsing and openConnection sit outside the try, so a malformed path throws to the
        // caller instead of returning null.
        val url = URL(path)
        val get = url.openConnection() as HttpURLConnection

        get.connectTimeout = 5000
        get.readTimeout = 5000
        get.requestMethod = "GET"
        val instream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = -1
        try{
            // Reading responseCode sends the request; the 5-second timeouts set above bound the
            // connect and each read.
            if (get.responseCode == 200) {
                val inputStream = get.inputStream
                // Copies 1024-byte chunks until read returns -1 at end of stream; len holds the
                // byte count of each chunk.
                while ((inputStream.read(buffer).also {len = it}) != -1){
                    instream.write(buffer,0,len)
                }
                inputStream.close()
                instream.close()
                return String(instream.toByteArray(),charset=Charset.forName("UTF-8"))
            }
            else{
                Timber.e("get config error")
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

}
