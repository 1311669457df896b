// Stand-in for the dash cam's calibration and face recognition (the AI part of the dash cam of
// DashcamServer.kt, same port and session): its firmware (old: the ADASCal block and a bare ADAS
// block, new: the ADAS version and crosshair), the DMS calibration run over the driver's head in
// front of the DMS camera, the ADAS manual calibration, and the driver faces it keeps, registers
// and recognises.
// Settings: dashcam.firmware (`old`, or the ADAS version; default: the setting document's,
// 20240801_610), dashcam.head (where the driver's head is: `centre` (default), `left`, `right`,
// `turned` or `away`), dashcam.driver (who faces the DMS camera, default `alice`; empty: nobody).
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class DashcamAi(private val setting: JsonObject) {
    var head: String = System.getProperty("dashcam.head", "centre")
    var driver: String = System.getProperty("dashcam.driver", "alice")

    /** Registered faces: name, the person whose face it is, and the folder of its picture. */
    class Face(val name: String, val person: String, val path: String)
    val faces = arrayListOf(Face("Alice", "alice", "/face/1"), Face("Bob", "bob", "/face/2"))
    private var nextFace = 3

    /** The DMS calibration run: polls seen since start, the angle found and stored. */
    private var calibrating = false
    private var polls = 0
    var storedAngle = -1

    /** The face run: registering (0) or detecting (1), polls seen, the name waiting to register. */
    private var faceMode = -1
    private var facePolls = 0
    private var pendingName: String? = null
    private var lastFace: Map<String, Any> = idleFace()
    /** The HTTP status GET /getFaceResult answers with; any but 200 answers an error, not the run's result. */
    var faceResultCode = 200

    private val gson = Gson()

    init {
        val firmware = System.getProperty("dashcam.firmware")
        val adas = setting["System"].asJsonObject["Ai"].asJsonObject["ADAS"].asJsonObject
        // no setting: the setting document's version stays
        if (firmware == "old") {
            // an old camera's ADAS block has none of the new firmware's fields (version, ManualCal, AutoCal, …)
            setting["System"].asJsonObject["Ai"].asJsonObject.add("ADAS", JsonObject())
            setting["System"].asJsonObject["Ai"].asJsonObject.add("ADASCal", JsonParser.parseString(
                """{"bAdasCal":0,"Height_res":1080,"Width_res":1920,"Height":540,"HeightMin":400,"HeightMax":700,
                   "left_top_x":0,"left_top_y":0,"left_bottom_x":0,"left_bottom_y":0,
                   "right_top_x":0,"right_top_y":0,"right_bottom_x":0,"right_bottom_y":0}"""))
        } else if (firmware != null) {
            adas.addProperty("version", firmware)
        }
    }

    private fun ai() = setting["System"].asJsonObject["Ai"].asJsonObject

    /** Answers the calibration and face calls; false for any other call. */
    fun handle(x: HttpExchange, path: String, body: String): Boolean {
        val json by lazy { JsonParser.parseString(body).asJsonObject }
        when ("${x.requestMethod} $path") {
            "POST /clearCalibrationStatus" -> { calibrating = false; polls = 0; replyJson(x, 200, emptyMap<String, Any>()) }
            "POST /startCalibration" -> { calibrating = true; polls = 0; replyJson(x, 200, emptyMap<String, Any>()) }
            "GET /CalibrationStatus" -> replyJson(x, 200, calibrationStatus())
            "POST /endCalibration" -> { calibrating = false; replyJson(x, 200, emptyMap<String, Any>()) }
            "POST /setCalibrationAngle" -> {
                storedAngle = json["Calibration"].asJsonObject["angle"].asInt
                ai()["DMS"].asJsonObject.addProperty("bDmsCal", 1)
                replyJson(x, 200, emptyMap<String, Any>())
            }
            "POST /ADASManualCalibration" -> {
                val adas = ai()["ADAS"].asJsonObject
                adas.addProperty("fHeightCal", json["fHeightCal"].asInt)
                adas.addProperty("fWidthCal", json["fWidthCal"].asInt)
                adas.addProperty("ManualCal", 1)
                replyJson(x, 200, mapOf("res" to "ok"))
            }
            "POST /reset_autocali" -> {
                ai()["ADAS"].asJsonObject.apply { addProperty("AutoCal", 0); addProperty("ManualCal", 0) }
                replyJson(x, 200, mapOf("res" to "ok"))
            }
            "GET /getFaceList" -> replyJson(x, 200, mapOf("face" to mapOf("faceList" to faces.map { mapOf("name" to it.name, "path" to it.path) })))
            "POST /FaceAddOrDelete" -> {
                val op = json["FaceAddOrDelete"].asJsonObject
                val name = op["faceName"].asString
                if (op["operation"].asInt == 0) faces.removeAll { it.name == name } else pendingName = name
                replyJson(x, 200, mapOf("res" to "ok"))
            }
            "POST /clearFaceResult" -> { lastFace = idleFace(); replyJson(x, 200, mapOf("res" to "ok")) }
            "POST /setDetectOrRegister" -> {
                val run = json["FaceDetectOrRegister"].asJsonObject
                faceMode = if (run["StartOrStop"].asInt == 1) run["DetectOrRegister"].asInt else -1
                facePolls = 0
                replyJson(x, 200, mapOf("res" to "ok"))
            }
            "GET /getFaceResult" -> if (faceResultCode == 200) replyJson(x, 200, faceResult()) else replyJson(x, faceResultCode, mapOf("error" to "busy"))
            else -> {
                val face = faces.firstOrNull { path == it.path + "/img.jpg" } ?: return false
                val bytes = picture(face.person)
                x.responseHeaders.add("Content-Type", "image/jpeg")
                x.sendResponseHeaders(200, bytes.size.toLong())
                x.responseBody.use { it.write(bytes) }
            }
        }
        return true
    }

    /** Where the head is tells the status; a centred head holds still for three polls, then the angle is found. */
    private fun calibrationStatus(): Map<String, Int> {
        if (!calibrating) return mapOf("angle" to 0, "status" to 0, "color" to 0)
        polls++
        return when (head) {
            "left" -> mapOf("angle" to -25, "status" to 6, "color" to 2)
            "right" -> mapOf("angle" to 25, "status" to 7, "color" to 2)
            "turned" -> mapOf("angle" to 40, "status" to 8, "color" to 1)
            "away" -> mapOf("angle" to 0, "status" to if (polls > 3) 2 else 8, "color" to 2)
            else -> mapOf("angle" to 12 - polls, "status" to if (polls > 3) 1 else 9, "color" to if (polls > 3) 0 else 1)
        }
    }

    /** A run takes four polls; it then registers the face in front of the camera or looks it up. */
    private fun faceResult(): Map<String, Any> {
        if (faceMode < 0) return lastFace
        facePolls++
        val progress = minOf(facePolls / 4f, 1f)
        lastFace = when {
            driver.isEmpty() -> mapOf("status" to 1, "recProgress" to 0f, "regProgress" to 0f, "type" to faceMode, "name" to "")
            progress < 1f -> mapOf("status" to 0, "recProgress" to progress * faceMode, "regProgress" to progress * (1 - faceMode),
                "type" to faceMode, "name" to "")
            faceMode == 0 -> {
                val name = pendingName ?: ""
                faces += Face(name, driver, "/face/${nextFace++}")
                pendingName = null
                mapOf("status" to 3, "recProgress" to 0f, "regProgress" to 1f, "type" to 0, "name" to name)
            }
            else -> faces.firstOrNull { it.person == driver }
                ?.let { mapOf("status" to 8, "recProgress" to 1f, "regProgress" to 0f, "type" to 1, "name" to it.name) }
                ?: mapOf("status" to 2, "recProgress" to 1f, "regProgress" to 0f, "type" to 1, "name" to "")
        }
        if (lastFace["status"] != 0) faceMode = -1
        return lastFace
    }

    private fun idleFace() = mapOf("status" to 0, "recProgress" to 0f, "regProgress" to 0f, "type" to 0, "name" to "")

    /** The face picture the camera took: a plain square, one colour per person. */
    private fun picture(person: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(person.hashCode() and 0xFFFFFF)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }
}
