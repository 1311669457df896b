package cn.dorvezo.radar.app

/**
 * Messages of the radar network threads' queues: recv_thread takes one per connect request (the
 * content is not read), send_thread one per packet to send (opcode 1).
 */
class my_message {
    class message {
        var opcode: Int = 0
    }
}
