/*
 * Owns the receiving side of the connection on its own thread. Each request placed by tryagain
 * makes run open the socket, read replies into a 128-byte buffer and pass each chunk to
 * RadarClient.client.check_recv_code. This continues until the socket fails or stop_connecting is
 * called. Either outcome closes the socket and sets connectState to NO_CONNECT, and the thread
 * then waits for the next request.
 */
package cn.dorvezo.radar.app.network

import android.util.Log
import cn.dorvezo.radar.app.my_message
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import timber.log.Timber

class recv_thread : Thread() {

    /**
     * Holds up to 10 pending connect requests. When the queue is full, put blocks tryagain.
     */
    private val queue: BlockingQueue<my_message.message> = LinkedBlockingQueue(10)

    @Volatile
    private var m_running = false
    @Volatile
    private var m_connecting = false

    private val commandBuf = ByteArray(RadarClient.COMMAND_BUFFER_SIZE)

    fun stop_running() {
        m_running = false
    }

    fun stop_connecting() {
        m_connecting = false
        my_socket.close_socket()
    }

    fun tryagain() {
        val m = my_message.message()
        try {
            queue.put(m)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 线程函数体
    override fun run() {
        m_running = true

        // 进入 while
        while (m_running) {

            // 等待连接请求
            try {
                queue.take()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 连接服务器，失败则等待下一次请求
            if (my_socket.connectToServer() < 0) {
                if (!my_socket.isReady()) {
                    my_socket.close_socket()
                    RadarClient.client.connectState = RadarClient.NO_CONNECT
                }
                continue
            }

            m_connecting = true
            while (m_running && m_connecting) {
                // A return of 0 is the 5 s read timeout, which lets the loop recheck the running
                // and connecting flags without any data.
                val read_len = my_socket.RecvFromServer(commandBuf)
                if (read_len < 0) {
                    break
                }
                if (read_len == 0) {
                    continue
                }
                RadarClient.client.check_recv_code(commandBuf, read_len)
            }
            // 套接字不可用或已断开连接时关闭套接字
            Timber.tag("recv_thread").e("run: my_socket.isReady()" + my_socket.isReady())
            if (!my_socket.isReady() || !m_connecting) {
                Log.e(TAG, "run: close_socket")
                my_socket.close_socket()
                RadarClient.client.connectState = RadarClient.NO_CONNECT
            }
        }
        // Reached once stop_running takes effect, and closes whatever connection is still open.
        my_socket.close_socket()
    }

    companion object {
        private const val TAG = "recv_thread"
    }
}
