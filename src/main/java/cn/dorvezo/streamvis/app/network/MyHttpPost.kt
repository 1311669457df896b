/*
 * Provides blocking HTTP POST helpers for a device at a given IP on port 8080, plus file uploads
 * to any URL. Config goes to /config either through OkHttp (postConfig2, which returns the
 * server's body) or through the Apache client (postConfig, which returns a fixed "{}" on success).
 * queryStatus and syncTime post raw JSON bytes over HttpURLConnection and return the body text.
 * postFile and postFile2 send a multipart form with a "file" part and report success as a Boolean.
 * Every method returns null or false on a non-200 status or a caught exception, so callers cannot
 * tell these failures apart.
 */
package cn.dorvezo.streamvis.app.network

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.apache.http.HttpVersion
import org.apache.http.client.methods.HttpPost
import org.apache.http.entity.StringEntity
import org.apache.http.entity.mime.MultipartEntity
import org.apache.http.entity.mime.content.FileBody
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.CoreProtocolPNames

import timber.log.Timber

object MyHttpPost {
    private const val TAG = "[Vv] MyHttpPost"

    /**
     * Sends json as UTF-8 text/plain and returns the response body on 200. A new OkHttpClient is
     * built per call with no timeouts set, so OkHttp's default timeouts apply.
     */
    fun postConfig2(destIp:String, json: String):String?{
        val mediaType = "text/plain; charset=utf-8".toMediaTypeOrNull()

        val postUrl = "http://$destIp:8080/config"
        try{
            val client = OkHttpClient()
            val requestBody = RequestBody.create(mediaType, json)

            val request = Request.Builder().url(postUrl).post(requestBody).build()

            val response = client.newCall(request).execute()
            Timber.d("postConfig2: ${response.code}")
            if (response.code == 200) {
                // No explicit close is needed here, because string() reads the body to the end and
                // closes it.
                return response.body!!.string()
            }
            // Non-200 responses are closed here before the method falls through to null.
            response.close()
        }catch (e: Exception){
            e.printStackTrace()
            Timber.e(e.message)
        }

        return null
    }

    /**
     * Sends the same /config request through the Apache client, with the body as a UTF-8
     * StringEntity. The response body is never read, so success always yields the literal "{}".
     */
    fun postConfig(destIp:String, json: String):String? {

        val postUrl = "http://$destIp:8080/config"
        val client = DefaultHttpClient()
        val post = HttpPost(postUrl)
        client.params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
            HttpVersion.HTTP_1_1)
        client.params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
            "utf-8")
        try{
            val entity = StringEntity(json, "utf-8")
            post.entity = entity
            val response  = client.execute(post)
            if(response.statusLine.statusCode == 200){
                return "{}"
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        finally {
            // Runs on every exit, including the early return, and releases the connections of this
            // per-call client.
            client.connectionManager.shutdown()
        }
        return null
    }


    /**
     * Posts json to /query_status and returns the body. Kotlin's toByteArray and String(ByteArray)
     * both use UTF-8, so the text round-trips in that encoding.
     */
    fun queryStatus(destIp:String, json: String):String?{
        val serverUri = "http://$destIp:8080/query_status"
        try {
            val url = URL(serverUri)
            val connection = url.openConnection() as HttpURLConnection
            //设置请求方法
            connection.requestMethod = "POST"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // doOutput must be true before outputStream is requested, or HttpURLConnection refuses
            // to supply one.
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            val os = connection.outputStream
            os.write(json.toByteArray())
            os.flush()
            // Reading responseCode completes the exchange; a non-200 code skips the read and falls
            // through to null.
            if (connection.responseCode == 200) {
                val inputStream = connection.inputStream
                val instream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)

                // Reads 1024-byte chunks into the buffer until read returns -1.
                var len = inputStream.read(buffer)
                while (len != -1) {
                    instream.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }


                inputStream.close()
                instream.close()

                return String(instream.toByteArray())
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same request shape as queryStatus but posts to /lockInTime; the body comes back
     * unparsed.
     */
    fun syncTime(destIp:String, json: String): String?{
        val serverUri = "http://$destIp:8080/lockInTime"
        try {
            val url = URL(serverUri)
            val connection = url.openConnection() as HttpURLConnection
            //设置请求方法
            connection.requestMethod = "POST"

            connection.readTimeout = 5000
            connection.connectTimeout = 5000
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            val os = connection.outputStream
            os.write(json.toByteArray())
            os.flush()
            if (connection.responseCode == 200) {
                val inputStream = connection.inputStream
                val instream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)

                var len = inputStream.read(buffer)
                while (len != -1) {
                    instream.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }


                inputStream.close()
                instream.close()

                return String(instream.toByteArray())
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }


    /**
     * Uploads the file at filePath as the multipart part "file" with the Apache client. Any
     * failure while building or sending the request is logged at debug level and yields false.
     */
    fun postFile(urlStr:String, filePath:String):Boolean{

        val client = DefaultHttpClient()
        val post = HttpPost(urlStr)
        client.params.setParameter(
            CoreProtocolPNames.PROTOCOL_VERSION,
            HttpVersion.HTTP_1_1
        )
        client.params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8")

        try {

            val entity = MultipartEntity()
            val file = File(filePath)
            val fileBody = FileBody(file)
            entity.addPart("file",fileBody)

            post.entity = entity
            val respone = client.execute(post)
            if(respone.statusLine.statusCode == 200){
                return true
            }
        }catch (e:Exception){
            Timber.d(e.message)
        }finally {
            // Shuts down this per-call connection manager on every exit, including the true
            // return.
            client.connectionManager.shutdown()
        }
        return false

    }

    /**
     * Sends the file through OkHttp plus fixed form fields: chunk "0", chunks "1" and chunkSize
     * "1", along with the file's name and its byte length as size. Connect timeout is 10 seconds
     * and read timeout is 60 seconds.
     */
    fun postFile2(urlStr:String, filePath:String):Boolean{
        val MEDIA_TYPE_BINARY = "application/octet-stream".toMediaTypeOrNull()
        try {
            val file = File(filePath)
            val fileRequestBody =
                RequestBody.create(MEDIA_TYPE_BINARY,file)
            var requestBody : RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, fileRequestBody)
                .addFormDataPart("chunk","0")
                .addFormDataPart("chunks", "1")
                .addFormDataPart("chunkSize","1")
                .addFormDataPart("name", file.name)
                .addFormDataPart("size", file.length().toString())
                .build()

            val request = Request.Builder().url(urlStr).post(requestBody).build()
            val client = OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build()
            val call = client.newCall(request)
            val response = call.execute()
            // use closes the response right after its code is read, since the body is not needed.
            if (response.use { it.code } == 200) {
                return true
            }
        } catch (e:Exception) {
            Timber.d(e.message)
        }
        return false

    }

}
