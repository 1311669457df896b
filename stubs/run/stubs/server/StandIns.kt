// The stand-ins for devices and servers that a run asks for: each answers on loopback from its
// own state. Names, as the start's `stubs` setting lists them:
//   update   the update server (:6060), UpdateServer.kt
//   cms      the CMS server of the CMS client (control :6608, REST :6603, web :6604, DVR downloads :6605,
//            file transfer :6606, streams :6607), CmsServer.kt
//   dashcam  the dash cam (HTTP API :8081, /sysinfo :8083, video :554), DashcamServer.kt
//   radar    the radar controller (TCP :8080), RadarDevice.kt
//   streamvis  the StreamVis camera (HTTP :8080, stream :8554), StreamVisCamera.kt
//   adas     the ADAS camera of a32app (HTTP :8080, video :554), AdasCamServer.kt
//   forklift the forklift DVR/AI box (/sysinfo :8083, device API :8081, video :554), ForkliftDevice.kt
//   geocoder the map's geocoder of the CMS client (HTTPS :443), Geocoder.kt
//   checklist the dash cam's DVIR checklist upload server (:6061), ChecklistUploadServer.kt
package stubs.server

object StandIns {
    private val running = ArrayList<AutoCloseable>()

    fun start(names: String) {
        names.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
            running += when (name) {
                "update" -> UpdateServer()
                "cms" -> CmsServer()
                "dashcam" -> DashcamServer()
                "radar" -> RadarDevice()
                "streamvis" -> StreamVisCamera()
                "adas" -> AdasCamServer()
                "forklift" -> ForkliftDevice()
                "geocoder" -> Geocoder()
                "checklist" -> ChecklistUploadServer()
                else -> throw IllegalArgumentException("no stand-in named $name")
            }
        }
    }

    /** A page that a stand-in serves, shown at [url] in the app's WebView, calls [method] of the app's JavaScript interface with [args]: the stand-in does the page's part on its side first. */
    fun page(url: String?, method: String, args: List<String>) = running.filterIsInstance<Page>().forEach { it.page(url ?: "", method, args) }

    /** A stand-in whose web pages call the app's JavaScript interface. */
    interface Page {
        fun page(url: String, method: String, args: List<String>)
    }

    fun stop() {
        running.forEach { it.close() }
        running.clear()
    }
}
