/*
 * Keeps the single socket to the device and a readiness value that RadarClient and recv_thread
 * check, where -1 means no usable connection and 0 means connected. connectToServer opens the
 * socket and returns early while it is ready. Reads and writes go through RecvFromServer and
 * SendToServer. A connection error or end of stream drops readiness to -1, so callers stop using
 * the socket until close_socket and a new connect.
 */
package cn.dorvezo.radar.app.network

import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import timber.log.Timber

object my_socket {

    // TAG
    private const val TAG = "my_socket"

    // 套接字
    private var socket: Socket? = null

    // 远地地址
    private val remoteAddr: SocketAddress = InetSocketAddress(System.getProperty("device.ip", "192.168.4.1"),8080)


    // 套接字准备状态
    private var socketisready = -1

    // 套接字是否已准备 
    fun isReady(): Boolean {
        return socketisready >= 0
    }

    fun close_socket() {
        if (socket != null) {
            try {
                // Readiness drops before closing, so isReady reports false even if close throws.
                socketisready = -1
                socket!!.close()
                socket = null
                Timber.tag(TAG).d("my_socket close")
            } catch (e: IOException) {
                Timber.tag(TAG).d("socket.close_socket() IOException")
            }
        }
    }

    fun connectToServer(): Int {
        if (socketisready >= 0) {
            return 0
        }
        try {
            socket = Socket()
            // The 5000 ms read timeout makes a blocking read return every 5 s even when no data
            // arrives. The connect itself may wait up to 10 s.
            socket!!.soTimeout = 5000
            Timber.tag(TAG).d("socket.connect start")
            socket!!.connect(remoteAddr, 10000)
            socketisready = 0
        } catch (e: UnknownHostException) {
            Timber.tag(TAG).d("socket.connect UnknownHostException")
            socketisready = -1
        } catch (e: ConnectException) {
            Timber.tag(TAG).d("socket.connect ConnectException %s", e.message)
            socketisready = -1
        } catch (e: SocketTimeoutException) {
            Timber.tag(TAG).d("socket.connect SocketTimeoutException %s", e.message)
            socketisready = -1
        } catch (e: IllegalArgumentException) {
            Timber.tag(TAG).d("socket.connect IllegalArgumentException %s", e.message)
            socketisready = -1
        } catch (e: IOException) {
            Timber.tag(TAG).d("socket.connect IOException %s", e.message)
            socketisready = -1
        }

        return socketisready
    }

    fun RecvFromServer(buf: ByteArray): Int {
        var n = -1
        if (socketisready < 0) {
            return -1
        }
        try {
            n = (socket ?: return -1).getInputStream().read(buf)
            // A negative count is end of stream, meaning the device closed the connection.
            if (n < 0) {
                socketisready = -1
            }
        } catch (e: ConnectException) {
            Timber.tag(TAG).d("socket.getInputStream().read() ConnectException %s", e.message)
            socketisready = -1
        } catch (e: SocketTimeoutException) {
            // A read timeout returns 0 and keeps the connection ready. Callers can therefore tell
            // "no data yet" (0) apart from a lost connection (-1) and from a byte count.
            n = 0
        } catch (e: IOException) {
            Timber.tag(TAG).d("socket.getInputStream().read() IOException %s", e.message)
            socketisready = -1
        }
        return n
    }

    fun SendToServer(buf: ByteArray): Int {
        // Returns 0 only after the whole buffer is written. A write error marks the socket
        // unusable.
        if (socketisready >= 0) {
            try {
                Timber.tag(TAG).d("socket send")
                (socket ?: return -1).getOutputStream().write(buf)
                return 0
            } catch (e: ConnectException) {
                Timber.tag(TAG).d("socket.getOutputStream().write() ConnectException")
                socketisready = -1
            } catch (e: IOException) {
                Timber.tag(TAG).d("socket.getOutputStream().write() IOException")
                socketisready = -1
            }
        }
        return -1
    }
}
