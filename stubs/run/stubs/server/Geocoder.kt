// Stand-in for the map's geocoder (the REST Locations service the CMS client's position screen
// asks for the address of a point): HTTPS on 127.0.0.1:443, GET /REST/v1/Locations/{lat},{lon}
// ?o=xml&key=... -> an XML Response whose Location is the nearest of its own places, with its
// FormattedAddress. A request without a key gets 401. The keys it was asked with are kept.
// Its certificate is made when it starts (keytool) and trusted by this JVM's HTTPS clients
// while it runs, as a phone trusts the real service's certificate.
package stubs.server

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class Geocoder : AutoCloseable {
    class Place(val address: String, val lat: Double, val lon: Double)

    val places = listOf(
        Place("12 Riverside Avenue, Eastport", 22.535, 114.055),
        Place("48 Station Road, Eastport", 22.555, 114.060),
        Place("7 Hill Street, Northfield", 22.578, 114.058),
        Place("3 Harbour Lane, Northfield", 22.598, 114.062),
    )
    val keys = CopyOnWriteArrayList<String>()
    private val server: HttpsServer
    private val oldContext = SSLContext.getDefault()
    private val oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    init {
        val pass = "geocoder".toCharArray()
        val file = File.createTempFile("geocoder", ".p12").apply { delete() }
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-keystore", file.path, "-storetype", "PKCS12", "-storepass", String(pass), "-alias", "geocoder",
            "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1")
            .redirectErrorStream(true).start()
        keytool.inputStream.readBytes()
        check(keytool.waitFor() == 0) { "keytool failed" }
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, pass) } }
        file.delete()
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, pass) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        server = HttpsServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) })
        server.createContext("/REST/v1/Locations/") { ex ->
            val key = ex.requestURI.rawQuery.orEmpty().split("&").firstOrNull { it.startsWith("key=") }?.substringAfter("=").orEmpty()
            val point = ex.requestURI.path.substringAfterLast("/").split(",").mapNotNull { it.toDoubleOrNull() }
            // Any non-empty key is accepted here, whereas the real service answers 401 to a key it
            // does not recognise.
            val code = if (key.isEmpty()) 401 else if (point.size != 2) 400 else 200
            val body = if (code != 200) "<Response><StatusCode>$code</StatusCode></Response>" else {
                keys += key
                // Any point, however far off, gets the nearest of the four fixed places, while the
                // real service gives the address found at that point.
                val p = places.minByOrNull { (it.lat - point[0]) * (it.lat - point[0]) + (it.lon - point[1]) * (it.lon - point[1]) }!!
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><StatusCode>200</StatusCode><ResourceSets><ResourceSet>" +
                    "<EstimatedTotal>1</EstimatedTotal><Resources><Location><Name>${p.address}</Name><Point><Latitude>${p.lat}</Latitude>" +
                    "<Longitude>${p.lon}</Longitude></Point><Address><FormattedAddress>${p.address}</FormattedAddress></Address>" +
                    "</Location></Resources></ResourceSet></ResourceSets></Response>"
            }.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/xml")
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val client = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        SSLContext.setDefault(client)
        HttpsURLConnection.setDefaultSSLSocketFactory(client.socketFactory)
    }

    override fun close() {
        server.stop(0)
        SSLContext.setDefault(oldContext)
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory)
    }
}
