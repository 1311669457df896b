/*
 * Turns a map point into a street address through reverse geocoding with the Bing Maps REST
 * Locations service. sendRequest fills the latitude, longitude and key into an XML-format URL and
 * adds a Volley GET to a shared queue. It passes the response body through parseXML. A non-empty
 * address goes to Callback.onSuccess, while an empty parse result or any Volley error goes to
 * onFailure with a short reason. Volley delivers results asynchronously, so the callbacks run
 * after sendRequest has returned.
 */
package cn.dorvezo.cmsclient.network

import android.content.Context
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.microsoft.maps.Geopoint
import java.io.ByteArrayInputStream
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object BingMapNetWork {
    /**
     * The server.host system property can override the host. The braced placeholders are plain
     * text that sendRequest replaces; they are not a URI template.
     */
    private val URLADDRESSXML = "https://" + System.getProperty("server.host", "dev.virtualearth.net") + "/REST/v1/Locations/{Latitude},{Longitude}?o=xml&key={key}"

    private var requestQueue: RequestQueue? = null

    interface Callback {
        fun onSuccess(result: String)
        fun onFailure(debugMess: String)
    }
    /**
     * The first call needs a non-null context to build the queue; later calls reuse that queue and
     * ignore context.
     */
    fun sendRequest(context: Context?, geoPoint: Geopoint, sKey: String, callback: Callback) {
        val lat = geoPoint.position.latitude.toString()
        val lon = geoPoint.position.longitude.toString()
        // One request queue is created on the first call and reused afterwards.
        val queue = requestQueue ?: Volley.newRequestQueue(context?.applicationContext ?: context).also { requestQueue = it }
        // Coordinates come from Double.toString, for example 31.2 and -121.5. The key is inserted
        // without escaping, so it must already be URL-safe.
        val address = URLADDRESSXML
            .replace("{Latitude}", lat)
            .replace("{Longitude}", lon)
            .replace("{key}", sKey)


        val request = StringRequest(
            Request.Method.GET,
            address,
            { response->
                val r = parseXML(response)
                if (r != null && r.isNotEmpty()) {
                    callback.onSuccess(r)
                } else {
                    callback.onFailure("result Null")
                }
            },
            { e->
                var result: String = ""
                // The checks run in sequence and the last match wins. Volley's NoConnectionError
                // extends NetworkError, so a missing connection ends as "No Connection". Error
                // types that match no check report an empty string.
                if (e != null) {
                    if (e is TimeoutError) {
                        result = "timeout"
                    }
                    if (e is ServerError) {
                        result = "server error"
                    }
                    if (e is NetworkError) {
                        result = "Network error"
                    }
                    if (e is NoConnectionError) {
                        result = "No Connection"
                    }
                }
                callback.onFailure(result)
                
            }
        )
        queue.add(request)
    }

    /**
     * Returns the text of the last FormattedAddress element, or an empty string when the document
     * has none or cannot be parsed.
     */
    private fun parseXML(xml: String): String {
        var result: String
        try {


            val pullParserFactory: XmlPullParserFactory
            pullParserFactory = XmlPullParserFactory.newInstance()
            val parser = pullParserFactory.newPullParser()
            val `in_s`: InputStream = ByteArrayInputStream(xml.toByteArray())
            parser.setInput(`in_s`, "utf-8")

            var eventType = parser.eventType
            result = ""


            while (eventType != XmlPullParser.END_DOCUMENT) {

                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                        // do nothing
                    }

                    XmlPullParser.START_TAG -> {
                        val nodeName = parser.name
                        // the last FormattedAddress in the document wins
                        if (nodeName == "FormattedAddress") {
                            result = parser.nextText()
                        }
                    }
                }
                // nextText leaves the parser on the element's end tag, so next() continues past it
                // instead of reading the text again.
                eventType = parser.next()
            }//end while
        } catch (e: Exception) {
            result = ""
        }
        return result
    }
}
