// The stand-ins for devices and servers that a run asks for: each answers on loopback from its
// own state. Names, as the start's `stubs` setting lists them:
//   update   the update server (:6060), UpdateServer.kt
//   dashcam  the dash cam (HTTP API :8081, /sysinfo :8083), DashcamServer.kt
//   radar    the radar controller (TCP :8080), RadarDevice.kt
//   forklift the forklift DVR/AI box (/sysinfo :8083, device API :8081), ForkliftDevice.kt
package stubs.server

object StandIns {
    private val running = ArrayList<AutoCloseable>()

    fun start(names: String) {
        names.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
            running += when (name) {
                "update" -> UpdateServer()
                "dashcam" -> DashcamServer()
                "radar" -> RadarDevice()
                "forklift" -> ForkliftDevice()
                else -> throw IllegalArgumentException("no stand-in named $name")
            }
        }
    }

    fun stop() {
        running.forEach { it.close() }
        running.clear()
    }
}
