/*
 * Runs a background thread that sends queued byte packets to the server in push order.
 * pushSendData stores each packet in a 20-slot ring buffer and posts a send message to a blocking
 * queue. run takes each message and calls SendInThread, which sends the packet at the head slot
 * and then frees that slot. The ring indices and free count are shared by both sides under the
 * object lock. A failed send closes the socket and sets the client's connect state to 0.
 */
package cn.dorvezo.radar.app.network

import cn.dorvezo.radar.app.my_message

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class send_thread : Thread() {
    @Volatile
    private var m_running = false
    private var send_queue_head = 0
    private var send_queue_tail = 0
    private val MAX_SEND_QUEUE_NUM = 20

    private val queue: BlockingQueue<my_message.message> = LinkedBlockingQueue(MAX_SEND_QUEUE_NUM)  //队列 先进先出

    private val MSG_ST_SEND = 1

    /**
     * Number of free ring slots: 20 means empty and 0 means full.
     */
    private var send_queue_remain = MAX_SEND_QUEUE_NUM

    fun stop_running() {
        m_running = false
    }

    override fun run() {
        m_running = true
        while (m_running) {
            lateinit var msg: my_message.message
            try {
                msg = queue.take() //从队列中取数据
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each send message matches one pushed packet, so each message drains exactly one ring
            // slot.
            if (msg.opcode == MSG_ST_SEND) {
                if (SendInThread() < 0) {
                    my_socket.close_socket()
                    RadarClient.client.connectState = 0
                }
            }
        }
    }

    // Ring buffer of pending packets, indexed by send_queue_head / send_queue_tail
    var send_queue = arrayOfNulls<ByteArray>(MAX_SEND_QUEUE_NUM)

    @Synchronized
    fun pushSendData(data: ByteArray?): Int {
        if (data == null)
            return -1

        // When the ring is full, the packet is dropped and no send message is posted.
        if (send_queue_remain > 0) {
            send_queue[send_queue_tail] = data
            // The index wraps at the end of the ring, so a tail of 19 becomes 0.
            if (send_queue_tail < MAX_SEND_QUEUE_NUM - 1) {
                send_queue_tail++
            } else {
                send_queue_tail = 0
            }
            send_queue_remain--
            val msg = my_message.message()
            msg.opcode = MSG_ST_SEND
            try {
                queue.put(msg)
                return 0
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
        }

        return -1
    }

    fun SendInThread(): Int {
        val res: Int
        // The packet is read under the lock but sent outside it, so pushSendData is not blocked
        // during network I/O.
        val data = synchronized(this) {
            if (send_queue_remain >= MAX_SEND_QUEUE_NUM) {
                return -1
            }
            send_queue[send_queue_head]!!
        }
        res = my_socket.SendToServer(data)
        // The slot is freed even when the send fails, so a failed packet is discarded.
        synchronized(this) {
            send_queue[send_queue_head] = null
            if (send_queue_head < MAX_SEND_QUEUE_NUM - 1) {
                send_queue_head++
            } else {
                send_queue_head = 0
            }
            send_queue_remain++
        }
        return res
    }
}
