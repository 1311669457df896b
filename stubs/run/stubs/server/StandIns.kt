// The stand-ins for devices and servers that a run asks for: each answers on loopback from its
// own state. Names, as the start's `stubs` setting lists them:
//   update   the update server (:6060), UpdateServer.kt
//   adas     the ADAS camera of a32app (HTTP :8080), AdasCamServer.kt
package stubs.server

object StandIns {
    private val running = ArrayList<AutoCloseable>()

    fun start(names: String) {
        names.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { name ->
            running += when (name) {
                "update" -> UpdateServer()
                "adas" -> AdasCamServer()
                else -> throw IllegalArgumentException("no stand-in named $name")
            }
        }
    }

    fun stop() {
        running.forEach { it.close() }
        running.clear()
    }
}
