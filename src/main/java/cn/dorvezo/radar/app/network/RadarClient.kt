/*
 * Runs a request-and-reply exchange with a radar device. Each command method hands bytes to
 * send_th and then blocks the calling thread until recv_th delivers a reply through
 * check_recv_code. Both sides meet at mRecvflag and commandBuf: the caller marks the flag waiting,
 * the receive side copies the first reply that arrives during that wait into commandBuf and marks
 * it received, and the caller then reads commandBuf. try_to_connect sets connectState once the
 * socket is ready, and the receive thread resets it when the socket drops. Every tryTo method
 * refuses to send unless connectState equals CONNECTED.
 */
package cn.dorvezo.radar.app.network

import cn.dorvezo.radar.app.protocol.protocol
import timber.log.Timber

class RadarClient {

    private val TAG = "RadarClient"

    var send_th: send_thread
    var recv_th: recv_thread

    /**
     * Holds the most recent reply accepted during a wait. check_recv_code writes it on the receive
     * thread, and the tryTo methods read it after their wait succeeds. Only the first
     * commandBufLen bytes belong to that reply, because bytes from a longer earlier reply can
     * remain beyond that length.
     */
    var commandBuf = ByteArray(COMMAND_BUFFER_SIZE)
    var commandBufLen = 0
    /**
     * Holds NO_CONNECT or CONNECTED. The receive thread writes NO_CONNECT here directly when a
     * connection attempt fails or the socket drops.
     */
    var connectState = NO_CONNECT


    /**
     * Counts heartbeat turns to skip. Commands that send data set it to 10, and tryToKeepAlive
     * uses up one turn per call before it sends again.
     */
    var keepAliveFlag = 0

    /**
     * Holds recvFlag_Null, recvFlag_Waiting or recvFlag_Recv. It is volatile because the waiting
     * caller polls it while the receive thread changes it.
     */
    @Volatile
    var mRecvflag = 0


    val isClientConnect: Boolean
        get() = connectState != NO_CONNECT



    // 初始化雷达客户端
    init {
        Timber.tag(TAG).d("雷达客户端初始化")
        send_th = send_thread()
        recv_th = recv_thread()

        recv_th.start()
        send_th.start()
    }

    // 停止雷达客户端
    fun stop_client() {
        // Clears the receive thread's running flag. That thread leaves its loops only after its
        // current blocking read or queue take returns.
        recv_th.stop_running()
        send_th.stop_running()
    }

    // 尝试连接
    fun try_to_connect(): Int {

        // The state is cleared first so that a failed attempt leaves NO_CONNECT. recv_th then
        // opens the socket on its own thread while this method polls.
        connectState = NO_CONNECT
        recv_th.tryagain()

        // 等待连接
        for (time in 0..19) {
            // Polls 20 times at 50 ms, so the socket gets about one second to become ready. An
            // interrupt ends the wait early with -1.
            if (my_socket.isReady()) {
                connectState = CONNECTED
                return 0
            }
            try {
                Thread.sleep(50)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                break
            }
        }
        // 超时
        return -1
    }

    // 断开连接
    fun disconnect() {
        Timber.tag(TAG).d("disconnect")
        connectState = NO_CONNECT
        // Closing the socket makes the receive loop's blocking read fail, and the cleared
        // connecting flag stops that loop from reading again.
        recv_th.stop_connecting()
    }

    // recvflag 恢复空闲
    fun setRecvFlag_Null() {
        mRecvflag = recvFlag_Null
    }

    // recvflag 等待接收返回
    // 接收到数据 mRecvflag 变为 2 后退出等待
    // 结束后 mRecvflag 恢复为 0
    // 返回 0 成功
    // 返回 -1 超时或被中断
    fun wait_for_response(msec: Int, waiting_code: String): Int {
        // Polls every 20 ms and stops once the flag leaves recvFlag_Waiting or the counter reaches
        // msec. With msec 3000 that is at most 151 sleeps, about 3 s. The flag is set to waiting
        // here, so only a reply that arrives during this call counts. Every outcome ends with the
        // flag back at recvFlag_Null.
        var i: Int = 0
        mRecvflag = recvFlag_Waiting

        while (mRecvflag == recvFlag_Waiting) {
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return -1
            }
            if (i >= msec) {
                break
            }
            i += 20
        }
        if (recvFlag_Recv == mRecvflag) {
            i = 0
        } else {
            i = -1
            Timber.tag(TAG).d("$waiting_code wait timeout")
        }
        setRecvFlag_Null()
        return i
    }

    /**
     * Uses the same 20 ms polling as wait_for_response, but it neither sets the flag first nor
     * resets it afterwards. The caller must set recvFlag_Waiting itself. On success the flag stays
     * at recvFlag_Recv, so check_recv_code ignores later data until something sets the flag again.
     */
    fun wait_for_response_not_clear(msec: Int, waiting_code: String): Int {
        var i: Int = 0

        while (mRecvflag == 1) {
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return -1
            }
            if (i >= msec) {
                break
            }
            i += 20
        }
        if (mRecvflag == 2) {
            i = 0
        } else {
            i = -1
            Timber.tag(TAG).d("$waiting_code wait timeout")
        }
        return i
    }

    ////////////////////////////////////////////////////////////////////

    // 处理接收到的数据
    fun check_recv_code(data: ByteArray, len: Int) {
        var temp: String? = null
        var data_num: String? = ""
        for (i in 0 until len) {
            // Builds a space-separated two-digit hex dump for the log. Masking with 0xFF makes a
            // byte of -1 print as ff rather than ffffffff.
            temp = Integer.toHexString(0xFF and data[i].toInt())
            if (temp.length == 1) temp = "0$temp"

            data_num += "$temp "
        }
        Timber.tag(TAG).d("check_recv_code0: ${String(data, Charsets.UTF_8).substring(0, len)}")
        Timber.tag(TAG).d("check_recv_code1: $data_num")
        val data_code = String(data, Charsets.UTF_8).substring(0, len)
        // MRESEND 不作为应答处理
        if (data_code.startsWith("MRESEND")) {
            return
        }
        // Only a caller inside a wait can take a reply. Data arriving at any other time is logged
        // and dropped.
        if (mRecvflag == recvFlag_Waiting) {
            System.arraycopy(data, 0, commandBuf, 0, len)
            Timber.tag(TAG).d("check_recv_code result: recv success")
            commandBufLen = len
            mRecvflag = recvFlag_Recv
        } else {
            Timber.tag(TAG).d("check_recv_code: mRecvflag is not waiting")
        }
    }

    // 心跳
    fun tryToKeepAlive(): Int {
        // With keepAliveFlag at 10, calls one to ten only count it down to 0 and return -1, and
        // the eleventh call sends a single zero byte. Nothing is sent while the client is not
        // CONNECTED.
        if (1 == connectState) {
            if (keepAliveFlag > 0) {
                keepAliveFlag--
                return -1
            }
            Timber.tag(TAG).d("Keep alive")
            send_th.pushSendData(byteArrayOf(0))
            return 0
        }
        return -1
    }

    // 开始进行软件升级，isHwFPGA 决定发送的升级指令
    fun tryToStartUpdate(isHwFPGA: Boolean): Int {
        var code: String? = null
        if (1 != connectState) {
            return -1
        }
        keepAliveFlag = 10
        code = if (isHwFPGA) "MUPDATE" else "MTPDATD"

        send_th.pushSendData(code.toByteArray(Charsets.UTF_8))
        mRecvflag = recvFlag_Waiting
        val startTime = System.currentTimeMillis()
        var time = 3000L

        while (time > 0) {
            if (0 != wait_for_response(time.toInt(), code)) return -1

            // Only a reply exactly equal to MSTART ends the exchange. Any other reply sends the
            // loop back to wait within the same 3000 ms window, and a timeout in any wait returns
            // -1.
            if (0 == String(commandBuf, 0, commandBufLen, Charsets.UTF_8).compareTo("MSTART")) {
                return 0
            }

            // The next wait gets what remains of the 3000 ms since startTime. A non-MSTART reply at
            // 1200 ms leaves 1800 ms. A second one at 2000 ms total leaves 1000 ms.
            time = 3000L - (System.currentTimeMillis() - startTime)
        }

        return -1
    }


    // 发送数据包
    fun tryToSendPacket(data: ByteArray?): String {
        if (1 != connectState) {
            return "FAIL"

        }
        keepAliveFlag = 10
        send_th.pushSendData(data)

        mRecvflag = recvFlag_Waiting
        // Waits up to about 1 s and on success returns the reply bytes decoded as UTF-8. The flag
        // is not reset here, so it stays at recvFlag_Recv until another call changes it.
        if (wait_for_response_not_clear(1000, "send packet") >= 0) {
            return String(commandBuf, 0, commandBufLen, Charsets.UTF_8)
        }
        return "FAIL"
    }


    // 尝试获取参数
    fun tryToGetParams(): ByteArray? {
        if (1 != connectState) return null
        val pushData = byteArrayOf(
            0x55.toByte(), 0xAA.toByte(), 0x14.toByte(), 0x12.toByte(), 0x64.toByte(), 0x05.toByte(), 0x05.toByte(),
            0x05.toByte(), 0x05.toByte(), 0x1E.toByte(), 0x0A.toByte(), 0x05.toByte(), 0x1E.toByte(), 0x14.toByte(), 0x05.toByte(),
            0x1E.toByte(), 0x51.toByte(), 0x00.toByte(), 0x99.toByte(), 0x03.toByte(), 0x04.toByte(), 0xAA.toByte(),0x55.toByte()
        )

        send_th.pushSendData(pushData)
        var data_num: String? = ""
        var temp: String? = null

        for (i in pushData.indices) {
            val buffer = pushData[i]
            temp = Integer.toHexString(0xFF and buffer.toInt())
            if (temp.length == 1) temp = "0$temp"

            data_num += "$temp "
        }
        Timber.tag(TAG).d("pushSendData: $data_num")

        var packet: ByteArray
        var retry = 0
        while (retry < 3) {
            // Each pass waits up to about 3 s for a fresh reply. A timeout returns null at once,
            // while a reply of unexpected length only counts toward the three tries.
            if (0 != wait_for_response(3000, "tryToGetParams")) return null

            Timber.tag(TAG).d("tryToGetParams: commandBufLen $commandBufLen")
            Timber.tag(TAG).d("tryToGetParams checkPacketInfo before111")
            // The accepted lengths are 21, 25 and 34. Copying into an array of exactly that size
            // means checkPacketInfo never sees leftover bytes from earlier replies. A 40-byte
            // reply, for example, increments retry and waits again.
            packet = when (commandBufLen) {
                21 -> ByteArray(21)
                25 -> ByteArray(25)
                34 -> ByteArray(34)
                else -> {
                    ++retry
                    continue
                }
            }
            Timber.tag(TAG).d("tryToGetParams checkPacketInfo before")
            System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)

            // A reply of accepted length that fails checkPacketInfo ends the call with null and is
            // not retried.
            if (!protocol.checkPacketInfo(packet)) {
                Timber.tag(TAG).d("tryToGetParams checkPacketInfo fail")
                return null
            }
            return packet
        }
        return null
    }

    // 设置参数 成功返回0 失败返回-1
    fun tryToSetParams(data: ByteArray?): Int {
        if (1 != connectState) return -1

        keepAliveFlag = 10

        send_th.pushSendData(data)

        // Succeeds only when the whole reply, read as UTF-8, equals MCDONE. Any other reply, or no
        // reply within about 5 s, gives -1.
        if (wait_for_response(5000, "MCDONE") >= 0) {
            val str = String(commandBuf, 0, commandBufLen, Charsets.UTF_8)
            if (0 == str.compareTo("MCDONE")) {
                return 0
            }
        }
        return -1
    }



    // 尝试获取密码
    fun tryToGetPassword(): ByteArray? {
        if (1 != connectState) return null

        val pushData = ByteArray(15)
        var packet: ByteArray

        pushData[0] = 0x55.toByte()
        pushData[1] = 0xAA.toByte()
        pushData[2] = 0x00.toByte()
        pushData[3] = 0x00.toByte()
        pushData[4] = 0x00.toByte()
        pushData[5] = 0x00.toByte()
        pushData[6] = 0x00.toByte()
        pushData[7] = 0x00.toByte()
        pushData[8] = 0x00.toByte()
        pushData[9] = 0x00.toByte()
        pushData[10] = 0x00.toByte()
        pushData[11] = 0x00.toByte()
        pushData[12] = 0x00.toByte()
        pushData[13] = 0xAA.toByte()
        pushData[14] = 0x55.toByte()


        var data_num = ""
        var temp: String? = null

        for (i in pushData.indices) {
            val buffer = pushData[i]
            temp = Integer.toHexString(0xFF and buffer.toInt())
            if (temp.length == 1) temp = "0$temp"

            data_num += "$temp "
        }
        Timber.tag(TAG).d("pushSendData: $data_num")

        val sendResult: Int = send_th.pushSendData(pushData)
        Timber.tag("push get password").d(sendResult.toString())
        var retry = 0

        while (retry < 3) {
            if (0 != wait_for_response(3000 , "try to get password")) return null

            Timber.tag(TAG).d("tryToGetPassword: commandBufLen $commandBufLen")
            Timber.tag(TAG).d("tryToGetPassword checkPacketInfo before111")

            // Uses the same accept-or-retry loop as tryToGetParams, but the accepted reply lengths
            // here are 15, 25 and 34.
            packet = when (commandBufLen) {
                15 -> ByteArray(15)
                25 -> ByteArray(25)
                34 -> ByteArray(34)
                else -> {
                    ++retry
                    continue
                }
            }
            Timber.tag("获取密码").d("yes")
            System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)
            var data_num1 = ""
            var temp12: String? = null

            for (i in packet.indices) {
                val buffer1 = packet[i]
                temp12 = Integer.toHexString(0xFF and buffer1.toInt())
                if (temp12.length == 1) temp12 = "0$temp12"

                data_num1 += "$temp12 "
            }
            Timber.tag(TAG).d("获取密码: $data_num1")
            if (!protocol.checkPacketInfo(packet)) {
                Timber.tag("检查密码").d("tryToGetParams checkPacketInfo fail")
                return null
            }
            return packet
        }
        return null
    }

    // 尝试修改密码
    fun tryToChangePassword(data: ByteArray): Int {
        if (1 != connectState) return -1

        keepAliveFlag = 10
        val packet = ByteArray(data.size)
        send_th.pushSendData(data)
        if (wait_for_response(3000 , "tryToChangePassword") >= 0) {
            // The reply must have the same length as the request. Every byte must then match the
            // request except index 2, which the comparison skips.
            if (commandBufLen != data.size) return -1

            System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)

            for (i in data.indices) {
                if (2 == i) continue

                if (data[i] != packet[i]) {
                    return -1
                }
            }
            return 0
        }
        return -1
    }


    // 探头配置信息获取
    fun tryToGetProbeConfiguration(): ByteArray? {
        if (1 != connectState) return null

        // Sends a 22-byte frame with zeros between the leading and trailing two bytes. Only a
        // 22-byte reply is accepted, and any other length uses up one of three tries.
        val pushData = ByteArray(22)
        var packet: ByteArray


        pushData[0] = 0x55.toByte()
        pushData[1] = 0xAA.toByte()
        pushData[2] = 0x00.toByte()
        pushData[3] = 0x00.toByte()
        pushData[4] = 0x00.toByte()
        pushData[5] = 0x00.toByte()
        pushData[6] = 0x00.toByte()
        pushData[7] = 0x00.toByte()
        pushData[8] = 0x00.toByte()
        pushData[9] = 0x00.toByte()
        pushData[10] = 0x00.toByte()
        pushData[11] = 0x00.toByte()
        pushData[12] = 0x00.toByte()
        pushData[13] = 0x00.toByte()
        pushData[14] = 0x00.toByte()
        pushData[15] = 0x00.toByte()
        pushData[16] = 0x00.toByte()
        pushData[17] = 0x00.toByte()
        pushData[18] = 0x00.toByte()
        pushData[19] = 0x00.toByte()
        pushData[20] = 0xAA.toByte()
        pushData[21] = 0x55.toByte()


        send_th.pushSendData(pushData)


        var retry = 0

        while (retry < 3) {
            if (0 != wait_for_response(3000 , "tryToGetProbeConfiguration")) return null

            if (commandBufLen == 22) {
                packet = ByteArray(22)
                System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)

                if (!protocol.checkPacketInfo(packet)) {
                    Timber.tag(TAG).d("tryToGetProbeConfiguration checkPacketInfo fail")
                    return null
                }
                return packet
            }
            ++retry
        }
        return null
    }

    // 探头配置信息设置
    fun tryToSetProbeConfiguration(data: ByteArray): Int {
        if (1 != connectState) return -1

        keepAliveFlag = 10
        val packet = ByteArray(data.size)
        send_th.pushSendData(data)
        var data_num = ""
        var temp: String? = null
        for (i in 0 until 15) {
            temp = Integer.toHexString(0xFF and data[i].toInt())
            if (temp.length == 1) {
                temp = "0$temp"
            }
            data_num += "$temp "
        }
        Timber.tag(TAG).d("pushSendData: $data_num")
        if (wait_for_response(5000 , "tryToSetProbeConfiguration") >= 0) {
            if (commandBufLen != data.size) {
                return -1
            }
            System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)
            // 第 3 字节的 [7:6] 位为 0 表示设置成功
            val isCheckSucc: Int =
                (packet[3].toInt() and 0xC0) shr 6
            // Example: byte 3 of 0x40 gives (0x40 and 0xC0) shr 6 = 1, so the method returns -1.
            // Byte 3 of 0x3F gives 0, so it returns 0.
            return if (isCheckSucc == 0) {
                0
            } else -1
        }
        return -1
    }

    // AC501配置获取
    fun tryToGetAC501Configuration(): ByteArray? {
        if (1 != connectState) {
            return null
        }
        // Sends a 13-byte request frame. Only a 13-byte reply that passes checkPacketInfo is
        // returned, and other lengths use up one of three tries.
        val pushData = ByteArray(13)
        var packet: ByteArray
        pushData[0] = 0x55.toByte()
        pushData[1] = 0xAA.toByte()
        pushData[2] = 0x00.toByte()
        pushData[3] = 0x00.toByte()
        pushData[4] = 0x00.toByte()
        pushData[5] = 0x00.toByte()
        pushData[6] = 0x00.toByte()
        pushData[7] = 0x00.toByte()
        pushData[8] = 0x00.toByte()
        pushData[9] = 0x00.toByte()
        pushData[10] = 0x00.toByte()
        pushData[11] = 0xAA.toByte()
        pushData[12] = 0x55.toByte()
        send_th.pushSendData(pushData)
        var retry = 0
        while (retry < 3) {
            if (0 != wait_for_response(3000 , "tryToAC501Configuration")) {
                return null
            }
            if (commandBufLen == 13) {
                packet = ByteArray(13)
                System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)
                if (!protocol.checkPacketInfo(packet)) {
                    Timber.tag(TAG).d("tryToAC501Configuration checkPacketInfo fail")
                    return null
                }
                return packet
            }
            ++retry
        }
        return null
    }

    /**
     * Sends the caller's frame and reports success only for a reply of the same length whose byte
     * 2 has bit 1 clear.
     */
    fun tryToSetAC501Configuration(data: ByteArray): Int {
        if (1 != connectState) return -1
        keepAliveFlag = 10
        val packet = ByteArray(data.size)
        send_th.pushSendData(data)
        var data_num = ""
        var temp: String? = null
        for (i in 0 until 13) {
            temp = Integer.toHexString(0xFF and data[i].toInt())
            if (temp.length == 1) {
                temp = "0$temp"
            }
            data_num += "$temp "
        }
        Timber.tag(TAG).d("pushSendData: $data_num")
        if (wait_for_response(5000 , "tryToSetAC501Configuration") >= 0) {
            if (commandBufLen != data.size) {
                return -1
            }
            System.arraycopy(commandBuf, 0, packet, 0, commandBufLen)
            // Example: byte 2 of 0x02 gives (0x02 and 0x02) shr 1 = 1, so the method returns -1.
            // Byte 2 of 0xFD gives 0, so it returns 0.
            val isCheckSucc = (0x02 and packet[2].toInt()) shr 1
            if (isCheckSucc == 0) {
                Timber.tag(TAG).d("AC501获取成功")
                return 0
            }
        }
        return -1
    }

    companion object {

        /**
         * Sets the size of both reply buffers. One socket read passes at most this many bytes to
         * check_recv_code.
         */
        const val COMMAND_BUFFER_SIZE = 128
        /**
         * Created when the companion is first used, and its init starts both threads. recv_thread
         * reports replies and disconnects to this instance only, so no other instance receives
         * them.
         */
        var client: RadarClient = RadarClient()


        // 成功
        const val SUCCESS = 0
        // 失败
        const val FAIL = -1


        // mRecvFlag Null
        const val recvFlag_Null = 0
        // mRecvFlag 等待中
        const val recvFlag_Waiting = 1
        // mRecvFlag 已接收数据
        const val recvFlag_Recv = 2

        // 断开连接
        const val NO_CONNECT = 0
        // 已经连接
        const val CONNECTED = 1
    }


}
