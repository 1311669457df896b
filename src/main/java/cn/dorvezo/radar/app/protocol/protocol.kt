/*
 * Builds and parses fixed-layout byte packets for a radar device reached at the HOST and PORT
 * constants, each framed by the head 0x55 0xAA and the tail 0xAA 0x55. Each configuration family
 * is an abstract base whose constructors first call InConstructor to fix the packet length, then,
 * when given received bytes, call Init to unpack bit fields into public properties. GetData packs
 * those properties back into a new framed array. Init in each RadarParams layout ends by calling
 * getVersionNumber, which reads fields Init has just set to build an underlined version label.
 * Separate helpers build password requests and read an eight-character password reply.
 */
package cn.dorvezo.radar.app.protocol

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import timber.log.Timber
import kotlin.experimental.or
import kotlin.math.roundToInt

object protocol {
    /**
     * Address and port of the device; nothing in this object opens a connection with them.
     */
    const val HOST = "192.168.4.1"
    const val PORT = 8080
    /**
     * Frame markers: every packet built here begins with packethead and ends with packettail, and
     * checkPacketInfo tests incoming data against them.
     */
    val packethead = byteArrayOfInts(0x55, 0xaa)
    val packettail = byteArrayOfInts(0xaa, 0x55)

    /**
     * Keeps the low eight bits of each Int, so hex literals above the signed byte range can be
     * written plainly; 0xAA becomes the byte -86.
     */
    fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }

    /**
     * Accepts data only when it has at least four bytes and its first two and last two bytes match
     * head and tail; the bytes between them are not checked. The size guard keeps the tail index
     * from going below 2, and a bare four-byte frame 55 AA AA 55 passes.
     */
    fun checkPacketInfo(data: ByteArray): Boolean {
        return if (data.size < 4)
            false
        else data[0] == packethead[0] && data[1] == packethead[1] && data[data.size - 2] == packettail[0] && data[data.size - 1] == packettail[1]
    }

    /**
     * Builds a password-change request: head, command byte 0x01, one byte per character, two zero
     * bytes, then the tail, so the length is the character count plus seven. A six-character
     * password gives 13 bytes with characters at 3..8, zeros at 9..10 and the tail at 11..12. Each
     * char keeps only its low eight bits, so characters above U+00FF are not sent intact.
     */
    fun str_pwChange2byte_pwChange(password: String): ByteArray {
        val packet = ByteArray(password.length + 7)
        System.arraycopy(packethead, 0, packet, 0, 2)
        System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
        packet[2] = 0x01
        for (i in password.indices)
            packet[i + 3] = password[i].code.toByte()
        return packet
    }

    /**
     * Builds a fixed 15-byte password-check request with command byte 0x00 and every byte between
     * the command and the tail left zero.
     */
    fun str_pwCheck2byte_pwCheck(): ByteArray {
        val packet = ByteArray(15)
        System.arraycopy(packethead, 0, packet, 0, 2)
        System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
        packet[2] = 0x00
        return packet
    }

    /**
     * Reads the eight bytes at offsets 3..10 of a reply as eight characters, one per byte, after
     * logging the reply length. data must hold at least 11 bytes or arraycopy throws
     * IndexOutOfBoundsException; head, command byte and tail are not checked here.
     */
    fun byteArray_pwCheck2str_pwCheck(data: ByteArray): String {
        var destPacket: ByteArray = ByteArray(8)
        var buffer: StringBuffer = StringBuffer()

        Timber.tag("解析密码协议长度").d(data.size.toString())
        destPacket = ByteArray(8)
        System.arraycopy(data, 3, destPacket, 0, 8)

        for (i in 0..7) {
            buffer.append(destPacket[i].toChar())
        }
        return buffer.toString()
    }

    /**
     * Base for adapter configuration packets. Both constructors run InConstructor before Init, so
     * packetLength is known before parsing; because both hooks run inside the base constructor, a
     * subclass must not rely on its own property initializers inside them. error_tag and can_baut
     * keep 0 and -1 until Init overwrites them.
     */
    abstract class AC501Configuration {
        var error_tag = 0
        var packetLength = 0
        var can_baut = -1

        constructor() {
            InConstructor()
        }

        constructor(data: ByteArray) {
            InConstructor()
            Init(data)
        }

        abstract fun InConstructor()
        abstract fun Init(data: ByteArray)
        abstract fun GetData(): ByteArray

        companion object {
            /**
             * Total frame length of the PSA27 adapter packet, head and tail included.
             */
            const val packetLength_PSA27 = 13
        }
    }

    /**
     * Adapter configuration in which byte 2 carries a status flag and byte 3 a two-bit CAN baud
     * code.
     */
    class AC501Configuration_PSA27 : AC501Configuration {
        constructor() : super()
        constructor(data: ByteArray) : super(data)
        override fun InConstructor() {
            packetLength = packetLength_PSA27
        }

        override fun Init(data: ByteArray) {
            // error_tag is bit 1 of byte 2 and can_baut bits 1..0 of byte 3; byte 2 = 0x02 gives
            // error_tag 1 and byte 3 = 0x07 gives can_baut 3. data needs at least four bytes.
            error_tag = (data[2].toInt() and 0x2) shr 1
            can_baut = data[3].toInt() and 0x3
        }

        /**
         * Writes a fresh 13-byte frame in which byte 2 is always 0x01 and byte 3 holds can_baut;
         * error_tag is not written. If can_baut is still the -1 default, its byte form 0xFF fills
         * all of byte 3.
         */
        override fun GetData(): ByteArray {
            val packet = ByteArray(packetLength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            packet[2] = packet[2] or 0x1
            packet[3] = packet[3] or can_baut.toByte()
            return packet
        }
    }

    /**
     * Base holding every setting any radar layout uses; each subclass reads and writes only the
     * fields its layout carries, and the rest keep their defaults. Lengths are stored in units of
     * proportion: a raw value is multiplied by 0.1 when parsed and divided by it, then rounded,
     * when written, so raw 37 reads as 3.7 and 3.7 writes back as 37.
     */
    abstract class RadarParams {
        enum class Version {
            General,
            PSA22D00,
            PSA27D06,
        }

        /**
         * Three zones per side, used by RadarParams_22_d00; sensor1zones and sensor2zones hold
         * five zones per probe for the other layouts.
         */
        var rightRadarZones = DoubleArray(3)
        var leftRadarZones = DoubleArray(3)
        var sensor1zones = DoubleArray(5)
        var sensor2zones = DoubleArray(5)
        var sensor1width = 0.0
        var sensor2width = 0.0

        var sensor1speed = 0
        var sensor2speed = 0
        var sensor1direction = 0
        var sensor2direction = 0
        var triggerOutputLength = 0.0
        var transparent = 0
        var overlaymode = 0
        var portEnable = false
        var showDistance = false
        var combinationDisplay = false
        var sensortype = 0
        var packetlength = 0
        var secondSensorValid = false
        var buzzerStartZone = 0
        var alarmType = 0
        var alarmDelay = 0
        var can_id = 0
        var can_baut = 0
        /**
         * Scale between raw packet units and stored lengths; changing it changes how every layout
         * maps its raw bytes to values.
         */
        var proportion = 0.1
        var volumeForAC501 = 0
        var audioFileForAC501 = 0
        var leftCameraMirror = false
        var leftCameraUpdown = false
        var rightCameraMirror = false
        var rightCameraUpdown = false
        var blackScreen = false
        var osdMirror = false
        var nobeepAndcolorlump = false
        var osdDisantanceDisplayUint = 0
        var sensorNum = 0

        var password = ""
        /**
         * Set by Init from getVersionNumber; stays null on an object built without data.
         */
        var versionNumber: SpannableString? = null
        /**
         * lateinit: reading version on an object built with the no-argument constructor throws
         * UninitializedPropertyAccessException, since only Init assigns it.
         */
        lateinit var version: Version

        constructor() {
            InConstructor()
        }

        constructor(data: ByteArray) {
            InConstructor()
            Init(data)
        }

        abstract fun InConstructor()
        abstract fun Init(data: ByteArray)
        abstract fun GetData(): ByteArray
        /**
         * Builds the version label from data and from fields Init has already set, so each Init
         * calls it as its last step.
         */
        abstract fun getVersionNumber(data: ByteArray): SpannableString

        companion object {
            /**
             * sensortype codes; getVersionNumber prints them as A0, A1 and, where handled, A2.
             */
            const val sensortype_1to1 = 0
            const val sensortype_1to2 = 1
            const val sensortype_2to4 = 2
            /**
             * Frame lengths including head and tail; packetlength_77g_22 is shared by
             * RadarParams_77g_22 and RadarParams_22_d00, and packetlength_77g by RadarParams_77g
             * and RadarParams_27_D06.
             */
            const val packetlength_24g_25b = 25
            const val packetlength_77g_22 = 21
            const val packetlength_77g = 34
        }
    }


    /**
     * 25-byte layout in which each length is one raw byte and several one-bit flags borrow the top
     * bits of other bytes.
     */
    class RadarParams_24g_25b : RadarParams {
        constructor() : super()
        constructor(data: ByteArray) : super(data)

        override fun InConstructor() {
            packetlength = packetlength_24g_25b
        }

        override fun Init(data: ByteArray) {
            version = Version.General
            // Byte 2 is the trigger length as one unsigned byte: 0..255 raw, 0.0..25.5 scaled.
            triggerOutputLength = (data[2].toInt() and 0xff) * proportion
            // buzzerStartZone is bits 7..5 of byte 3 read as a three-bit number: byte 3 = 0xA8
            // gives 4 + 0 + 1 = 5, and with that byte showDistance is true while
            // combinationDisplay and secondSensorValid are false.
            buzzerStartZone = ((data[3].toInt() and 0x80) shr 7) * 4 + ((data[3].toInt() and 0x40) shr 6) * 2 + ((data[3].toInt() and 0x20) shr 5)
            combinationDisplay = (data[3].toInt() and 0x10) > 0
            showDistance = (data[3].toInt() and 0x08) > 0
            secondSensorValid = (data[3].toInt() and 0x02) > 0
            for (i in 0..4)
                // Zones 1..5 of the first probe are whole unsigned bytes 4..8.
                sensor1zones[i] = (data[4 + i].toInt() and 0xff) * proportion
            // Only seven bits of width bytes 9 and 15 are width, 0.0..12.7; bit 7 of each belongs
            // to can_id.
            sensor1width = (data[9].toInt() and 0x7f) * proportion
            // Second-probe fields are read only when the flag is set; otherwise they keep their
            // current values, which are zeros on a new object.
            if (secondSensorValid) {
                for (i in 0..4)
                    sensor2zones[i] = (data[10 + i].toInt() and 0xff) * proportion
                sensor2width = (data[15].toInt() and 0x7f) * proportion
            }
            // Byte 16 packs transparent in bits 7..5, overlaymode split over bit 3 (worth 2) and
            // bit 0 (worth 1), alarmType in bit 2 and an inverted port flag in bit 1; 0x4B gives
            // transparent 2, overlaymode 3, alarmType 0 and portEnable false.
            transparent = (data[16].toInt() and 0xe0) shr 5
            overlaymode = ((data[16].toInt() and 0x08) shr 3) * 2 + (data[16].toInt() and 0x01)
            alarmType = (data[16].toInt() and 0x04) shr 2
            portEnable = (data[16].toInt() and 0x02) == 0
            alarmDelay = data[17].toInt() and 0x07
            // Bit 6 of byte 18 selects the sensor type; its low six bits are the version number
            // read by getVersionNumber.
            sensortype = if ((data[18].toInt() and 0x40) != 0) sensortype_1to2 else sensortype_1to1
            // can_id is a three-bit number gathered from spare bits: bit 2 of byte 3 is worth 4,
            // bit 7 of byte 9 worth 2, bit 7 of byte 15 worth 1.
            can_id = ((data[3].toInt() and 0x04) shr 2) * 4 + ((data[9].toInt() and 0x80) shr 7) * 2 + ((data[15].toInt() and 0x80) shr 7)
            // Must come last: getVersionNumber reads sensortype, secondSensorValid, the zones and
            // the widths set above.
            versionNumber = getVersionNumber(data)
        }

        /**
         * Builds a new 25-byte frame, the reverse of Init. Each length is divided by proportion
         * and rounded, so 2.5 writes 25 even when the quotient comes out as 24.999...; a result
         * above 255 keeps only its low eight bits.
         */
        override fun GetData(): ByteArray {
            val packet = ByteArray(packetlength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            packet[2] = (triggerOutputLength / proportion).roundToInt().toByte()
            //通讯固定高位
            var SensorNum = if (secondSensorValid) 0x3 else 0x1
            //显示
            if (showDistance)
                // Bit 0 of byte 3 is always set on write and bit 1 follows secondSensorValid, so
                // byte 3 starts as 0x01 or 0x03, plus 0x08 for showDistance and 0x10 for
                // combinationDisplay.
                SensorNum = SensorNum or 0x08
            // buzzerStartZone lands in bits 7..5; bits shifted past bit 7 are dropped by toByte.
            packet[3] = ((if (combinationDisplay) SensorNum or 0x10 else SensorNum) or (buzzerStartZone shl 5)).toByte()
            //区域1
            for (i in 0..4)
                packet[4 + i] = (sensor1zones[i] / proportion).roundToInt().toByte()
            packet[9] = (sensor1width / proportion).roundToInt().toByte()
            //区域2
            for (i in 0..4)
                // The second probe's bytes are written whether or not secondSensorValid is set.
                packet[10 + i] = (sensor2zones[i] / proportion).roundToInt().toByte()
            packet[15] = (sensor2width / proportion).roundToInt().toByte()

            // Local copy, so splitting it into bits does not change the field: overlaymode 3 sets
            // bits 3 and 0, 2 only bit 3, 1 only bit 0.
            var overlaymode = overlaymode
            if (overlaymode >= 2) {
                packet[16] = packet[16] or 0x08
                overlaymode -= 2
            }
            if (overlaymode >= 1) {
                packet[16] = packet[16] or 0x01
            }
            // Widened to Int so transparent and alarmType can be shifted into bits 7..5 and bit 2
            // while keeping the overlay bits already set.
            packet[16] = (packet[16].toInt() or (transparent shl 5) or (alarmType shl 2)).toByte()
            // portEnable is stored inverted: a set bit 1 means false.
            if (!portEnable) {
                packet[16] = packet[16] or 0x02
            }
            packet[17] = packet[17] or alarmDelay.toByte()
            //感应轴
            var transducernum = can_id
            // can_id goes back into the spare bits Init reads. These ORs follow the assignments of
            // bytes 3, 9 and 15, which would otherwise overwrite them; can_id 5 sets bit 2 of byte
            // 3 and bit 7 of byte 15. A width above 12.7 reaches bit 7 by itself and is then read
            // back as part of can_id.
            if (transducernum >= 4) {
                packet[3] = packet[3] or 0x04
                transducernum -= 4
            }
            if (transducernum >= 2) {
                packet[9] = packet[9] or 0x80.toByte()
                transducernum -= 2
            }
            if (transducernum >= 1) {
                packet[15] = packet[15] or 0x80.toByte()
            }
            return packet
        }

        /**
         * Builds a label of the form prefix, type, four two-digit size fields, the literal -20 and
         * three hex bytes, then underlines size digits whose fraction was dropped.
         */
        override fun getVersionNumber(data: ByteArray): SpannableString {
            // The prefix is byte 18's low six bits in hex, then :D or :G from bit 7 of byte 19,
            // then byte 19's bits 6..4 and 3..0 as one hex digit each; byte 18 = 0x45 and byte 19
            // = 0x93 give V5:D13.
            var tempString = "V" + (data[18].toInt() and 0x3f).toString(16)
            tempString += if (data[19].toInt() and 0x80 > 0)
                ":D"
            else
                ":G"
            tempString += ((data[19].toInt() and 0x70) shr 4).toString(16)
            tempString += (data[19].toInt() and 0x0f).toString(16)
            //雷达类型转换
            when (sensortype) {
                // Appends A0- or A1-; any other sensortype appends nothing, which moves the
                // positions computed next.
                sensortype_1to1 -> {
                    tempString += "A0-"
                }
                sensortype_1to2 -> {
                    tempString += "A1-"
                }
                else -> {
                }
            }
            // Index of the second character of the first two-digit field; the underline spans at
            // +0, +2, +4 and +6 mark the last digit of each of the four fields, which holds only
            // while each field prints exactly two characters. After V5:D13A1- (length 9) it is 10.
            val Sensor1widthStart = tempString.length + 1
            var sensor1zoneSum = 0.0
            for (i in 0..4)//区域和
                sensor1zoneSum += sensor1zones[i]

            // Each sum and width is floored for printing, and values under 10 get a leading zero,
            // so 3.2 prints 03. The widths print 00 for a 1-to-1 sensor, and the second probe
            // prints 0000 when secondSensorValid is false.
            val S1Z: Double = Math.floor(sensor1zoneSum)
            val S1W: Double
            S1W = if (sensortype != sensortype_1to1) {//左右区域间距
                Math.floor(sensor1width)
            } else {
                0.0
            }
            var sensor2zoneSum = 0.0
            if (secondSensorValid) {
                for (i in 0..4)//区域和
                    sensor2zoneSum += sensor2zones[i]
            }
            val S2Z: Double = Math.floor(sensor2zoneSum)
            val S2W: Double
            S2W = if (sensortype != sensortype_1to1 && secondSensorValid) {//左右区域间距
                Math.floor(sensor2width)
            } else {
                0.0
            }

            //判断左侧区域两位数显示
            tempString += if (S1Z < 10.0) {
                "0${S1Z.toInt()}"
            } else
                "${S1Z.toInt()}"
            //判断左右区域间距两位数显示
            tempString += if (S1W < 10.0) {
                "0${S1W.toInt()}"
            } else {
                "${S1W.toInt()}"
            }
            //判断右侧区域两位数显示
            tempString += if (S2Z < 10.0) {
                "0${S2Z.toInt()}"
            } else {
                "${S2Z.toInt()}"
            }
            //判断左右区域间距两位数显示
            tempString += if (S2W < 10.0) {
                "0${S2W.toInt()}"
            } else {
                "${S2W.toInt()}"
            }
            // After the four size fields come the literal -20 and bytes 20..22 in hex, byte 20
            // masked to seven bits first.
            tempString += "-20"
            // A 0 is prefixed when bits 5..4 of the byte are both clear, so 0x0a prints 0a and
            // 0x21 prints 21. With the examples above, a first-probe sum of 12.6, width 3.2 and no
            // second probe, the label reads V5:D13A1-12030000-20150a21 for bytes 0x15, 0x0a, 0x21.
            tempString += if ((data[20].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[20].toInt() and 0x7f).toString(16)
            tempString += if ((data[21].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[21].toInt() and 0xff).toString(16)
            tempString += if ((data[22].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[22].toInt() and 0xff).toString(16)
            val tempstringSpan = SpannableString(tempString)
            // A digit is underlined when the dropped fraction is about one half or more, so the
            // sum 12.6 prints 12 with its 2 underlined, while 12.4 leaves it plain.
            if (sensor1zoneSum > S1Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart, Sensor1widthStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor1width > S1W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 2, Sensor1widthStart + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensor2zoneSum > S2Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 4, Sensor1widthStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor2width > S2W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 6, Sensor1widthStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return tempstringSpan
        }
    }

    /**
     * Layout sharing the 21-byte length with RadarParams_22_d00. Its Init sets only version and
     * versionNumber, and its GetData returns a zero-filled array of that length with no head or
     * tail.
     */
    class RadarParams_77g_22 : RadarParams {
        constructor() : super()
        constructor(data: ByteArray) : super(data)

        override fun InConstructor() {
            packetlength = packetlength_77g_22
        }

        override fun Init(data: ByteArray) {
            version = Version.General
            versionNumber = getVersionNumber(data)
        }

        override fun GetData(): ByteArray {
            return ByteArray(packetlength)
        }

        override fun getVersionNumber(data: ByteArray): SpannableString {
            // Same prefix rules as the other layouts, read from bytes 14 and 15; the type is
            // always A2, the size fields are fixed at 00000000, and the trailing bytes come from
            // 16..18.
            var tempString = "V" + (data[14].toInt() and 0x3f).toString(16)
            tempString += if (data[15].toInt() and 0x80 > 0)
                ":D"
            else
                ":G"
            tempString += ((data[15].toInt() and 0x70) shr 4).toString(16)
            tempString += (data[15].toInt() and 0x0f).toString(16)
            //雷达类型转换
            tempString += "A2-"
            tempString += "00000000-20"
            tempString += if ((data[16].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[16].toInt() and 0x7f).toString(16)
            tempString += if ((data[17].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[17].toInt() and 0xff).toString(16)
            tempString += if ((data[18].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[18].toInt() and 0xff).toString(16)
            val tempstringSpan = SpannableString(tempString)
            Timber.tag("PSA22 version").d(tempstringSpan.toString())
            return tempstringSpan
        }
    }

    /**
     * 34-byte layout in which lengths are nine-bit values, 0..511 raw or 0.0..51.1 scaled, and
     * many flags share bytes with the ninth bit of a zone.
     */
    class RadarParams_77g : RadarParams {
        constructor() : super()
        constructor(data: ByteArray) : super(data)

        override fun InConstructor() {
            packetlength = packetlength_77g
        }

        override fun Init(data: ByteArray) {
            version = Version.General
            //报警距离
            triggerOutputLength = (((data[2].toInt() and 0x3) shl 7) + ((data[3].toInt() and 0xfe) shr 1)) * proportion
            Timber.i("参数初始化时的触发长度 $triggerOutputLength")
            //OSD叠加
            sensor1direction = (data[2].toInt() and 0xc0) shr 6
            sensor2direction = (data[2].toInt() and 0x30) shr 4
            portEnable = ((data[2].toInt() and 0x04)) == 0
            // overlaymode combines bit 7 of byte 16 (worth 2) with bit 3 of byte 2 (worth 1).
            overlaymode = ((data[16].toInt() and 0x80) shr 7) * 2 + (((data[2].toInt() and 0x08) shr 3))
            secondSensorValid = (data[4].toInt() and 0x02) > 0
            //显示报警距离
            showDistance = (data[4].toInt() and 0x08) > 0
            //组合显示
            combinationDisplay = (data[4].toInt() and 0x10) > 0
            //报警触发方式
            alarmType = (data[5].toInt() and 0x80) shr 7
            //报警打印间隔
            alarmDelay = (data[7].toInt() and 0x0e) shr 1
            //OSD距离单位
            osdDisantanceDisplayUint = (data[7].toInt() and 0x30) shr 4
            //蜂鸣器触发区域
            buzzerStartZone = ((data[4].toInt() and 0x80) shr 7) * 4 + ((data[4].toInt() and 0x40) shr 6) * 2 + ((data[4].toInt() and 0x20) shr 5)
            //区域设置
            for (i in 0..4) {
                // Zone i spans bytes 5+2i and 6+2i: bit 0 of the first byte is the zone's ninth
                // bit and the second byte is its low eight bits, so 0x01, 0x2C gives 256 + 44 =
                // 300, that is 30.0. The other bits of those first bytes carry speed (byte 5 bits
                // 6..1), transparent (byte 9 bits 7..5), alarmType, alarmDelay, OSD unit, baud,
                // volume and audio file.
                if (i == 0) {
                    sensor1speed = (data[5 + i * 2].toInt() and 0x7e) shr 1
                }
                if (i == 2) {
                    transparent = (data[5 + i * 2].toInt() and 0xe0) shr 5
                }
                // Infix and and shl share one precedence level and group left to right, so this is
                // (byte and 1) shl 8.
                sensor1zones[i] = (data[5 + i * 2].toInt() and 0x1 shl 8) * proportion + (data[6 + i * 2].toInt() and 0xff) * proportion
            }
            volumeForAC501 = (data[11].toInt() and 0x1e) shr 1
            audioFileForAC501 = (data[13].toInt() and 0x3e) shr 1
            //区域间距
            sensor1width = (data[15].toInt() and 0x7f) * proportion
            // The second probe uses the same pairing at bytes 16+2i and 17+2i, with its width in
            // byte 26; it is skipped when secondSensorValid is false, leaving earlier values.
            if (secondSensorValid) {
                //区域设置
                for (i in 0..4) {
                    if (i == 0) {
                        sensor2speed = (data[16 + i * 2].toInt() and 0x7e) shr 1
                    }
                    sensor2zones[i] = (data[16 + i * 2].toInt() and 0x1 shl 8) * proportion + (data[17 + i * 2].toInt() and 0xff) * proportion
                }
                //区域间距
                sensor2width = (data[26].toInt() and 0x7f) * proportion
            }
            //雷达类型
            sensortype = if ((data[27].toInt() and 0x40) != 0) sensortype_1to2 else if ((data[27].toInt() and 0x80) == 0) sensortype_1to1 else sensortype_2to4
            //感应轴
            can_id = ((data[4].toInt() and 0x04) shr 2) * 4 + ((data[15].toInt() and 0x80) shr 7) * 2 + ((data[26].toInt() and 0x80) shr 7)
            //波特率
            can_baut = (data[7].toInt() and 0xff) shr 6


            // sensortype above is 1to2 when bit 6 of byte 27 is set, otherwise 1to1 if bit 7 is
            // clear and 2to4 if it is set; getVersionNumber runs last because it reads that and
            // the zones.
            versionNumber = getVersionNumber(data)
        }

        /**
         * Rebuilds the 34-byte frame. Bytes shared by a zone and flags are assigned in the zone
         * loops and only ORed afterwards, so each flag write must stay after the loop that assigns
         * its byte, or the assignment erases it.
         */
        override fun GetData(): ByteArray {
            val packet = ByteArray(packetlength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            // The raw trigger's top two bits reach bits 1..0 of byte 2 through integer division by
            // 128; a raw value of 512 or more would spill into bit 2, so the trigger length must
            // stay below 51.2.
            packet[2] = ((triggerOutputLength / proportion).roundToInt() / 128 or (sensor1direction shl 6) or (sensor2direction shl 4)).toByte()
            if (!portEnable)
                packet[2] = packet[2] or 0x04
            // The low seven bits go to bits 7..1 of byte 3 and bit 0 is always set: 17.8 gives raw
            // 178, byte 2 low bits 1 and byte 3 = 50 * 2 + 1 = 0x65, matching Init.
            packet[3] = ((triggerOutputLength / proportion).roundToInt() % 128 * 2 + 1).toByte()

            var SensorNum = if (secondSensorValid) 0x3 else 0x1
            //显示
            if (showDistance)
                SensorNum = SensorNum or 0x08
            // Byte 4 holds 0x01 or 0x03 for one or two probes, 0x08 for showDistance, 0x10 for
            // combinationDisplay and buzzerStartZone in bits 7..5; the can_id bit 2 is ORed in
            // later.
            packet[4] = ((if (combinationDisplay) SensorNum or 0x10 else SensorNum) or (buzzerStartZone shl 5)).toByte()
            //区域设置
            for (i in 0..4) {
                // div(256) gives the ninth bit and rem(256) the low byte, so 30.0 writes 0x01 then
                // 0x2C; zones of 51.2 or more give a quotient of 2 or more, which lands on the
                // bits shared with other fields.
                packet[5 + i * 2] = (sensor1zones[i] / proportion).roundToInt().div(256).toByte()
                if (i == 0)
                    packet[5 + i * 2] = packet[5 + i * 2] or (sensor1speed shl 1).toByte()
                if (i == 2)
                    packet[5 + i * 2] = packet[5 + i * 2] or (transparent shl 5).toByte()
                packet[6 + i * 2] = (sensor1zones[i] / proportion).roundToInt().rem(256).toByte()

            }
            // These flags OR into high bytes the loop has already assigned; placed above the loop
            // they would be lost.
            packet[5] = packet[5] or (alarmType shl 7).toByte()
            packet[7] = packet[7] or (alarmDelay shl 1).toByte() or (osdDisantanceDisplayUint shl 4).toByte()
            packet[11] = packet[11] or (volumeForAC501 shl 1).toByte()
            packet[13] = packet[13] or (audioFileForAC501 shl 1).toByte()
            // Width gets seven bits; bit 7 is set below from can_id.
            packet[15] = (sensor1width / proportion).roundToInt().toByte()

            //区域设置
            for (i in 0..4) {
                // The second probe's bytes are written whether or not secondSensorValid is set.
                packet[16 + i * 2] = (sensor2zones[i] / proportion).roundToInt().div(256).toByte()
                if (i == 0)
                    packet[16 + i * 2] = packet[16 + i * 2] or (sensor2speed shl 1).toByte()
                packet[17 + i * 2] = (sensor2zones[i] / proportion).roundToInt().rem(256).toByte()
            }
            //区域间距
            packet[26] = (sensor2width / proportion).roundToInt().toByte()
            // Bit 7 of byte 16 can only be set after the second-probe loop has assigned that byte;
            // bit 0 of overlaymode goes to bit 3 of byte 2.
            var overlaymode = overlaymode
            if (overlaymode >= 2) {
                packet[16] = packet[16] or 0x80.toByte()
                overlaymode -= 2
            }
            if (overlaymode >= 1) {
                packet[2] = packet[2] or 0x08
            }
            //感应轴
            var transducernum = can_id
            // can_id 7 sets bit 2 of byte 4, bit 7 of byte 15 and bit 7 of byte 26, each after
            // that byte was assigned.
            if (transducernum >= 4) {
                packet[4] = packet[4] or 0x04
                transducernum -= 4
            }
            if (transducernum >= 2) {
                packet[15] = packet[15] or 0x80.toByte()
                transducernum -= 2
            }
            if (transducernum >= 1) {
                packet[26] = packet[26] or 0x80.toByte()
            }
            // The baud code fills bits 7..6 of byte 7, next to alarmDelay in bits 3..1 and the OSD
            // unit in bits 5..4.
            packet[7] = packet[7] or (can_baut shl 6).toByte()
            return packet
        }

        override fun getVersionNumber(data: ByteArray): SpannableString {
            var tempString = "V" + (data[27].toInt() and 0x3f).toString(16)
            tempString += if (data[28].toInt() and 0x80 > 0)
                ":D"
            else
                ":G"
            tempString += ((data[28].toInt() and 0x70) shr 4).toString(16)
            tempString += (data[28].toInt() and 0x0f).toString(16)
            //雷达类型转换
            when (sensortype) {
                sensortype_1to1 -> {
                    tempString += "A0-"
                }
                sensortype_1to2 -> {
                    tempString += "A1-"
                }
                sensortype_2to4 -> {
                    tempString += "A2-"
                }
            }
            val Sensor1widthStart = tempString.length + 1
            var sensor1zoneSum = 0.0
            for (i in 0..4)//区域和
                sensor1zoneSum += sensor1zones[i]

            val S1Z: Double = Math.floor(sensor1zoneSum)
            val S1W: Double
            S1W = if (sensortype != sensortype_1to1) {//左右区域间距
                Math.floor(sensor1width)
            } else {
                0.0
            }
            var sensor2zoneSum = 0.0
            if (secondSensorValid) {
                for (i in 0..4)//区域和
                    sensor2zoneSum += sensor2zones[i]
            }
            val S2Z: Double = Math.floor(sensor2zoneSum)
            val S2W: Double
            S2W = if (sensortype != sensortype_1to1 && secondSensorValid) {//左右区域间距
                Math.floor(sensor2width)
            } else {
                0.0
            }

            //判断左侧区域两位数显示
            tempString += if (S1Z < 10.0) {
                "0${S1Z.toInt()}"
            } else
                "${S1Z.toInt()}"
            //判断左右区域间距两位数显示
            tempString += if (S1W < 10.0) {
                "0${S1W.toInt()}"
            } else {
                "${S1W.toInt()}"
            }
            //判断右侧区域两位数显示
            tempString += if (S2Z < 10.0) {
                "0${S2Z.toInt()}"
            } else {
                "${S2Z.toInt()}"
            }
            //判断左右区域间距两位数显示
            tempString += if (S2W < 10.0) {
                "0${S2W.toInt()}"
            } else {
                "${S2W.toInt()}"
            }
            tempString += "-20"
            tempString += if ((data[29].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[29].toInt() and 0x7f).toString(16)
            tempString += if ((data[30].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[30].toInt() and 0xff).toString(16)
            tempString += if ((data[31].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[31].toInt() and 0xff).toString(16)
            val tempstringSpan = SpannableString(tempString)
            if (sensor1zoneSum > S1Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart, Sensor1widthStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor1width > S1W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 2, Sensor1widthStart + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensor2zoneSum > S2Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 4, Sensor1widthStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor2width > S2W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 6, Sensor1widthStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return tempstringSpan
        }
    }


    /**
     * PSA27D06 layout: the same 34-byte frame and nine-bit length encoding as RadarParams_77g, but
     * a probe count, black screen, OSD mirror and a beep/colour flag take the place of
     * secondSensorValid, alarm, volume and audio fields, and overlaymode is a single bit.
     */
    class RadarParams_27_D06 : RadarParams {
        constructor() : super()
        constructor(data: ByteArray) : super(data)

        override fun InConstructor() {
            packetlength = packetlength_77g
        }

        override fun Init(data: ByteArray) {
            version = Version.PSA27D06
            //报警距离
            triggerOutputLength = (((data[2].toInt() and 0x3) shl 7) + ((data[3].toInt() and 0xfe) shr 1)) * proportion
            //OSD叠加
            sensor1direction = (data[2].toInt() and 0xc0) shr 6
            sensor2direction = (data[2].toInt() and 0x30) shr 4
            // Only bit 3 of byte 2, so overlaymode is 0 or 1 in this layout.
            overlaymode = ((data[2].toInt() and 0x08) shr 3)
            //输出类型
            portEnable = ((data[2].toInt() and 0x04)) == 0
            //探头数量
            sensorNum = ((data[9].toInt() and 0x04) shr 2) * 2 + ((data[4].toInt() and 0x02) shr 1)
            //显示报警距离
            showDistance = (data[4].toInt() and 0x08) > 0
            //组合显示
            combinationDisplay = (data[4].toInt() and 0x10) > 0
            //蜂鸣器触发区域
            buzzerStartZone = ((data[4].toInt() and 0x80) shr 7) * 4 + ((data[4].toInt() and 0x40) shr 6) * 2 + ((data[4].toInt() and 0x20) shr 5)

            // sensorNum above takes bit 2 of byte 9 as worth 2 and bit 1 of byte 4 as worth 1, and
            // values 2 and 3 make Init parse the second probe. Byte 9 is also zone 3's high byte,
            // sharing it with transparent in bits 7..5 and nobeepAndcolorlump in bit 1.
            for (i in 0..4) {
                if (i == 0) {
                    sensor1speed = (data[5 + i * 2].toInt() and 0x7e) shr 1
                }
                if (i == 2) {
                    transparent = (data[5 + i * 2].toInt() and 0xe0) shr 5
                }
                sensor1zones[i] = (data[5 + i * 2].toInt() and 0x1 shl 8) * proportion + (data[6 + i * 2].toInt() and 0xff) * proportion
            }
            //区域间距
            sensor1width = (data[15].toInt() and 0x7f) * proportion
            //探头2模块
            if (sensorNum >= 2) {
                //区域设置
                for (i in 0..4) {
                    if (i == 0) {
                        sensor2speed = (data[16 + i * 2].toInt() and 0x7e) shr 1
                    }
                    sensor2zones[i] = (data[16 + i * 2].toInt() and 0x1 shl 8) * proportion + (data[17 + i * 2].toInt() and 0xff) * proportion
                }
                //区域间距
                sensor2width = (data[26].toInt() and 0x7f) * proportion


            }
            //雷达类型
            sensortype = if ((data[27].toInt() and 0x40) != 0) sensortype_1to2 else if ((data[27].toInt() and 0x80) == 0) sensortype_1to1 else sensortype_2to4
            //感应轴
            can_id = ((data[4].toInt() and 0x04) shr 2) * 4 + ((data[15].toInt() and 0x80) shr 7) * 2 + ((data[26].toInt() and 0x80) shr 7)
            //波特率
            can_baut = (data[7].toInt() and 0xff) shr 6
            //黑屏
            blackScreen = (data[7].toInt() and 0x20) == 0
            // blackScreen above is true when bit 5 of byte 7 is clear; osdMirror is bit 4 of the
            // same byte, which also carries baud in bits 7..6 and zone 2's ninth bit in bit 0.
            osdMirror = (data[7].toInt() and 0x10) > 0
            nobeepAndcolorlump = (data[9].toInt() and 0x02) > 0
            // Last, because the label reads sensorNum, sensortype and the zones set above.
            versionNumber = getVersionNumber(data)
        }

        /**
         * Packs the fields back into a 34-byte frame. Byte 4 starts from showDistance,
         * combinationDisplay and buzzerStartZone only; port, screen, mirror, beep and probe-count
         * bits are ORed in at the end, after the loops have assigned bytes 5..14 and 16..25.
         */
        override fun GetData(): ByteArray {
            val packet = ByteArray(packetlength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            // overlaymode goes straight into bit 3, so only 0 and 1 round-trip; the trigger
            // encoding matches RadarParams_77g, with bit 0 of byte 3 always set.
            packet[2] = ((triggerOutputLength / proportion).roundToInt() / 128 or (sensor1direction shl 6) or (sensor2direction shl 4) or (overlaymode shl 3)).toByte()
            packet[3] = ((triggerOutputLength / proportion).roundToInt() % 128 * 2 + 1).toByte()
            val SensorNum = if (showDistance)
                0x8
            else
                0
            packet[4] = ((if (combinationDisplay) SensorNum or 0x10 else SensorNum) or (buzzerStartZone shl 5)).toByte()
            //区域设置
            for (i in 0..4) {
                packet[5 + i * 2] = (sensor1zones[i] / proportion).roundToInt().div(256).toByte()
                if (i == 0)
                    packet[5 + i * 2] = packet[5 + i * 2] or (sensor1speed shl 1).toByte()
                if (i == 2)
                    packet[5 + i * 2] = packet[5 + i * 2] or (transparent shl 5).toByte()
                packet[6 + i * 2] = (sensor1zones[i] / proportion).roundToInt().rem(256).toByte()

            }
            packet[15] = (sensor1width / proportion).roundToInt().toByte()

            for (i in 0..4) {
                packet[16 + i * 2] = (sensor2zones[i] / proportion).roundToInt().div(256).toByte()
                if (i == 0)
                    packet[16 + i * 2] = packet[16 + i * 2] or (sensor2speed shl 1).toByte()
                packet[17 + i * 2] = (sensor2zones[i] / proportion).roundToInt().rem(256).toByte()
            }
            packet[26] = (sensor2width / proportion).roundToInt().toByte()


            //感应轴
            var transducernum = can_id
            if (transducernum >= 4) {
                packet[4] = packet[4] or 0x04
                transducernum -= 4
            }
            if (transducernum >= 2) {
                packet[15] = packet[15] or 0x80.toByte()
                transducernum -= 2
            }
            if (transducernum >= 1) {
                packet[26] = packet[26] or 0x80.toByte()
            }
            packet[7] = packet[7] or (can_baut shl 6).toByte()         //波特率
            if (!portEnable)
                packet[2] = packet[2] or 0x04
            // Inverted to match Init: a set bit 5 means blackScreen is false.
            if (!blackScreen)
                packet[7] = packet[7] or 0x20
            if (osdMirror)
                packet[7] = packet[7] or 0x10
            if (nobeepAndcolorlump)
                packet[9] = packet[9] or 0x02
            // sensorNum is split back: 3 sets bit 2 of byte 9 and bit 1 of byte 4, 2 sets only the
            // byte 9 bit, 1 only the byte 4 bit, and Init reads 3, 2 and 1 again.
            var probe_num = sensorNum
            if (probe_num >= 2) {
                packet[9] = packet[9] or 0x04
                probe_num -= 2
            }
            if (probe_num >= 1) {
                packet[4] = packet[4] or 0x02
            }


            return packet
        }

        /**
         * Same label format and underline rule as RadarParams_77g, with prefix bytes 27 and 28, A2
         * for sensortype_2to4 and trailing bytes 29..31.
         */
        override fun getVersionNumber(data: ByteArray): SpannableString {
            var tempString = "V" + (data[27].toInt() and 0x3f).toString(16)
            tempString += if (data[28].toInt() and 0x80 > 0)
                ":D"
            else
                ":G"
            tempString += ((data[28].toInt() and 0x70) shr 4).toString(16)
            tempString += (data[28].toInt() and 0x0f).toString(16)
            //雷达类型转换
            when (sensortype) {
                sensortype_1to1 -> {
                    tempString += "A0-"
                }
                sensortype_1to2 -> {
                    tempString += "A1-"
                }
                sensortype_2to4 -> {
                    tempString += "A2-"
                }
            }
            val Sensor1widthStart = tempString.length + 1
            var sensor1zoneSum = 0.0
            for (i in 0..4)//区域和
                sensor1zoneSum += sensor1zones[i]

            val S1Z: Double = Math.floor(sensor1zoneSum)
            val S1W: Double
            S1W = if (sensortype != sensortype_1to1) {//左右区域间距
                Math.floor(sensor1width)
            } else {
                0.0
            }
            var sensor2zoneSum = 0.0
            // This reads sensorNum, which Init assigns, so the second-sensor fields are summed
            // only when a second probe is reported, and otherwise print as 00.
            if (sensorNum >= 2) {
                for (i in 0..4)//区域和
                    sensor2zoneSum += sensor2zones[i]
            }
            val S2Z: Double = Math.floor(sensor2zoneSum)
            val S2W: Double
            S2W = if (sensortype != sensortype_1to1 && sensorNum >= 2) {//左右区域间距
                Math.floor(sensor2width)
            } else {
                0.0
            }

            //判断左侧区域两位数显示
            tempString += if (S1Z < 10.0) {
                "0${S1Z.toInt()}"
            } else
                "${S1Z.toInt()}"
            //判断左右区域间距两位数显示
            tempString += if (S1W < 10.0) {
                "0${S1W.toInt()}"
            } else {
                "${S1W.toInt()}"
            }
            //判断右侧区域两位数显示
            tempString += if (S2Z < 10.0) {
                "0${S2Z.toInt()}"
            } else {
                "${S2Z.toInt()}"
            }
            //判断左右区域间距两位数显示
            tempString += if (S2W < 10.0) {
                "0${S2W.toInt()}"
            } else {
                "${S2W.toInt()}"
            }
            tempString += "-20"
            tempString += if ((data[29].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[29].toInt() and 0x7f).toString(16)
            tempString += if ((data[30].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[30].toInt() and 0xff).toString(16)
            tempString += if ((data[31].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[31].toInt() and 0xff).toString(16)
            val tempstringSpan = SpannableString(tempString)
            if (sensor1zoneSum > S1Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart, Sensor1widthStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor1width > S1W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 2, Sensor1widthStart + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensor2zoneSum > S2Z + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 4, Sensor1widthStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (sensortype != sensortype_1to1 && sensor2width > S2W + 0.4999999)
                tempstringSpan.setSpan(UnderlineSpan(), Sensor1widthStart + 6, Sensor1widthStart + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return tempstringSpan
        }

    }

    /**
     * PSA22D00 layout in the 21-byte frame: three single-byte zones per side (0.0..25.5), one
     * camera flag byte, and a version label read from bytes 14..18.
     */
    class RadarParams_22_d00 : RadarParams {
        constructor() : super()
        constructor(data: ByteArray) : super(data)

        override fun InConstructor() {
            packetlength = packetlength_77g_22
        }

        override fun Init(data: ByteArray) {
            version = Version.PSA22D00
            for (i in 0..2)
                // Right zones come from bytes 4..6 and left zones from bytes 7..9.
                rightRadarZones[i] = (data[i + 4].toInt() and 0xff) * proportion
            for (i in 0..2)
                leftRadarZones[i] = (data[i + 7].toInt() and 0xff) * proportion
            //摄影头配置
            rightCameraMirror = ((data[10].toInt() and 0x4) shr 2) == 1
            // Byte 10 bits: 0 left mirror, 1 left up-down, 2 right mirror (read above), 3 right
            // up-down; 0x05 means both cameras mirrored and neither flipped.
            rightCameraUpdown = ((data[10].toInt() and 0x8) shr 3) == 1
            leftCameraMirror = (data[10].toInt() and 0x1) == 1
            leftCameraUpdown = ((data[10].toInt() and 0x2) shr 1) == 1
            //版本号
            versionNumber = getVersionNumber(data)
        }

        override fun GetData(): ByteArray {
            val packet = ByteArray(packetlength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            // Byte 2 stays zero and byte 3 is always 1 on write.
            packet[3] = 1
            //右雷达信息
            for (i in 0..2)
                packet[i + 4] = (rightRadarZones[i] / proportion).roundToInt().toByte()
            //左雷达信息
            for (i in 0..2)
                packet[i + 7] = (leftRadarZones[i] / proportion).roundToInt().toByte()
            // Camera flags OR into byte 10 at the same bit positions Init reads.
            if (rightCameraMirror)
                packet[10] = packet[10] or 0x4
            if (rightCameraUpdown)
                packet[10] = packet[10] or 0x8
            if (leftCameraMirror)
                packet[10] = packet[10] or 0x1
            if (leftCameraUpdown)
                packet[10] = packet[10] or 0x2
            return packet
        }

        /**
         * Same construction as in RadarParams_77g_22: bytes 14 and 15 for the prefix, A2 and eight
         * zeros fixed, then bytes 16..18.
         */
        override fun getVersionNumber(data: ByteArray): SpannableString {
            var tempString = "V" + (data[14].toInt() and 0x3f).toString(16)
            tempString += if (data[15].toInt() and 0x80 > 0)
                ":D"
            else
                ":G"
            tempString += ((data[15].toInt() and 0x70) shr 4).toString(16)
            tempString += (data[15].toInt() and 0x0f).toString(16)
            //雷达类型转换
            tempString += "A2-"
            tempString += "00000000-20"
            tempString += if ((data[16].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[16].toInt() and 0x7f).toString(16)
            tempString += if ((data[17].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[17].toInt() and 0xff).toString(16)
            tempString += if ((data[18].toInt() and 0x30) < 1) "0" else ""
            tempString += (data[18].toInt() and 0xff).toString(16)
            val tempstringSpan = SpannableString(tempString)
            Timber.tag("PSA22 version").d(tempstringSpan.toString())
            return tempstringSpan
        }
    }

    /**
     * Base for probe configuration packets, with the same constructor hook order as the other
     * bases; each numeric field stays at -1 or 0 until Init runs.
     */
    abstract class RadarProbeConfiguartion {
        var error_tag = 0
        var packetlength = 0
        var can_baut = -1
        var idNumber = -1
        var maxNumberOfDetections = -1

        constructor() {
            InConstructor()
        }

        constructor(data: ByteArray) {
            InConstructor()
            Init(data)
        }

        abstract fun InConstructor()
        abstract fun Init(data: ByteArray)
        abstract fun GetData(): ByteArray

        companion object {
            /**
             * Total frame length of the PSA27 probe packet, head and tail included.
             */
            const val packetlength_PSA27 = 22
        }
    }

    class RadarProbeConfiguartion_PSA27 : RadarProbeConfiguartion {
        constructor() : super()
        constructor(data: ByteArray) : super(data)
        override fun InConstructor() {
            packetlength = packetlength_PSA27
        }

        /**
         * Byte 3 splits into error_tag bits 7..6, can_baut bits 5..3 and idNumber bits 2..0, and
         * byte 4's low seven bits are maxNumberOfDetections; byte 3 = 0x9A gives error_tag 2,
         * can_baut 3, idNumber 2.
         */
        override fun Init(data: ByteArray) {
            error_tag = (data[3].toInt() and 0xc0) shr 6
            can_baut = (data[3].toInt() and 0x38) shr 3
            idNumber = data[3].toInt() and 0x07
            maxNumberOfDetections = data[4].toInt() and 0x7f
        }

        /**
         * Writes a 22-byte frame with byte 2 set to 0x01; error_tag is not written. Shifting
         * can_baut left by 3 restores its bit position; with the -1 defaults, the ORed byte forms
         * set every bit of bytes 3 and 4.
         */
        override fun GetData(): ByteArray {
            val packet = ByteArray(packetlength)
            System.arraycopy(packethead, 0, packet, 0, 2)
            System.arraycopy(packettail, 0, packet, packet.size - 2, 2)
            packet[2] = packet[2] or 0x1
            packet[3] = packet[3] or (can_baut shl 3).toByte() or idNumber.toByte()
            packet[4] = packet[4] or maxNumberOfDetections.toByte()
            return packet
        }

    }

}
