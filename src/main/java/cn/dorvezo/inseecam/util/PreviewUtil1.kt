/*
 * Plays a live video stream through a software decoder using two threads. Frames passed to
 * putVideoFrame enter ControlThread's queue. Its pacing thread moves them by timestamp, in 10 ms
 * ticks, into video_Queue. The decode thread takes them from there and passes each to mDecoder
 * unless decode has started dropping frames. startPreview starts both threads, onPause and
 * onResume hold and release both at their pause locks, and stopPreview clears the running flags
 * and interrupts both threads.
 */
package cn.dorvezo.inseecam.util

import com.android.VideoCodec.SWDecoder
import com.sonix.decoder.AudioObject
import com.sonix.decoder.VideoObject
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import timber.log.Timber

class PreviewUtil1(private val mDecoder: SWDecoder) {
    /**
     * Holds frames the control thread has already paced; its put blocks once 10000 frames are
     * waiting here.
     */
    private val video_Queue: BlockingQueue<VideoObject?> = ArrayBlockingQueue(10000)
    private var mVideoDecodeThread: Thread? = null
    private var mIsPreview = false
    private var mPreTime: Long = 0
    private val mPauseLock = Object()
    private var mPaused = false
    private var mTotalDelayTime: Long = 0
    /**
     * Expected value of byte 6 in the next 0x41 frame, compared on its low 8 bits only.
     */
    private var mPic = 2
    private var mPoc = 3
    /**
     * Once set, every frame is skipped until a 0x67 frame or onResume clears it.
     */
    private var mDrop = false
    /**
     * Chooses whether the next wrap of mPic steps down or up before the usual +2, which switches
     * the expected counter between odd and even runs.
     */
    private var adjust = true
    private var mAudioUtil: AudioUtil? = null
    private val mControlThread: ControlThread = ControlThread()

    fun init() {
        video_Queue.clear()
        mControlThread.clearQueue()
    }

    /**
     * The flag is set under the lock the decode thread waits on, so that thread finishes at most
     * the frame it already took and then holds.
     */
    fun onPause() {
        synchronized(mPauseLock) {
            mPaused = true
            video_Queue.clear()
        }
        mControlThread.onPause()
    }

    /**
     * Resets the counter state as a 0x67 frame would, except adjust, so frames after the pause are
     * not dropped for the gap; notifyAll releases the decode thread held by onPause.
     */
    fun onResume() {
        synchronized(mPauseLock) {
            mPic = 2
            mPoc = 3
            mDrop = false
            mPaused = false
            mPauseLock.notifyAll()
            mTotalDelayTime = 0
            mControlThread.onResume()
        }
    }

    @Synchronized
    fun startPreview() {
        // Checking and setting the flag under the lock makes a second call while running return
        // without starting more threads.
        synchronized(this) {
            if (mIsPreview) {
                return
            }
            mIsPreview = true
        }
        // Blocks on take until the control thread forwards a frame, decodes frames with data, then
        // holds while paused.
        mVideoDecodeThread = Thread {
            init()
            updatePrevTime(System.currentTimeMillis())
            mTotalDelayTime = 0
            try {
                while (mIsPreview) {
                    updatePrevTime(System.currentTimeMillis())
                    // An interrupt from stopPreview while blocked here throws, and the outer catch
                    // ends the loop.
                    val videoObject = video_Queue.take()
                    val videoByte = videoObject!!.data
                    if (videoByte.isNotEmpty()) {
                        decode(videoByte)
                    }
                    // Do pause (HOLD)
                    synchronized(mPauseLock) {
                        // mIsPreview is checked too, so a stop during a pause lets the thread
                        // leave the loop.
                        while (mPaused && mIsPreview) {
                            try {
                                mPauseLock.wait()
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Timber.i("Video decode Thread end")
        }
        mVideoDecodeThread!!.name = "VideoPlayThread"
        mVideoDecodeThread!!.start()
        mControlThread.start()
    }

    fun clearQueue() {
        video_Queue.clear()
        mControlThread.clearQueue()
    }

    val isPreview: Boolean
        get() = mIsPreview

    fun putVideoFrame(videoObject: VideoObject) {
        mControlThread.putVideoFrame(videoObject)
    }

    fun stopPreview() {
        synchronized(this) {
            mIsPreview = false
        }
        try {
            // Taking mDecoder first means the interrupt waits for any mDecoder.decode call in
            // progress, because the decode thread holds the same lock there.
            synchronized(mDecoder) {
                if (mVideoDecodeThread != null) mVideoDecodeThread!!.interrupt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mVideoDecodeThread = null
        }
        mControlThread.stop()
    }

    // Tracks the picture counter in byte 6 of each 0x41 NAL and drops frames once it goes out of sequence
    private fun decode(data: ByteArray) {
        // Byte 4 is the first byte after a 4-byte start code. 0x67 is the H.264 SPS header, which
        // resets the tracking, so decoding restarts from that frame.
        if (data[4].toInt() == 0x67) {
            mPic = 2
            mPoc = 3
            mDrop = false //for IPC
            adjust = true
        } else if (data[4].toInt() == 0x41) {
            mPoc = data[7].toInt()
            if ((mPic and 0xFF) != (data[6].toInt() and 0xFF)) mDrop = true
            // Starting at 2, the expected values run 2, 4, up to 0xFE. There adjust is true, so
            // mPic goes to 0xFF and then 0x101, giving 0x01, 0x03 up to 0xFF. Then adjust is
            // false, so mPic drops by 1 and rises by 2 to 0x200, giving even values again from
            // 0x00.
            if (mPic and 0xFF >= 0xFE) {
                if (adjust) mPic++ else mPic--
                adjust = !adjust
            }
            mPic += 2
        }
        if (mDrop) {
            Timber.e("Drop")
            return
        }
        synchronized(mDecoder) { mDecoder.decode(data, data.size) }
    }

    private fun updatePrevTime(time: Long) {
        mPreTime = time
    }

    /**
     * Paces frames into the outer video_Queue on its own thread. It has its own running flag and
     * pause lock, which hide the outer ones of the same name.
     */
    inner class ControlThread {
        /**
         * putVideoFrame blocks its caller while 1000 frames are waiting here.
         */
        private val video_Queue_contro: BlockingQueue<VideoObject> = ArrayBlockingQueue(1000)
        private val audio_Queue_control: BlockingQueue<AudioObject> = ArrayBlockingQueue(1000)
        /**
         * Length of one pacing tick; mBaseTimeStamp advances by this much each tick.
         */
        private var mDelayInMills = 10
        private val mPauseLock = Object()
        private var mPaused = false
        private var mControlThread: Thread? = null
        private var mIsPreview = false
        /**
         * Used as the sleep before pacing starts, as the lower bound of the idle sleep, and as the
         * sleep after each wake from a pause.
         */
        var bufferingDelayTime = 0

        fun setDelay(delay: Int) {
            bufferingDelayTime = delay // in mills
        }

        fun clearQueue() {
            video_Queue_contro.clear()
            audio_Queue_control.clear()
            if (mAudioUtil != null) mAudioUtil!!.clearQueue()
        }

        fun putVideoFrame(videoObject: VideoObject) {
            try {
                video_Queue_contro.put(videoObject)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        fun stop() {
            synchronized(this) { mIsPreview = false }
            try {
                // The interrupt cuts a sleep or wait short; those catches only log it, and the
                // loop then exits because mIsPreview is now false.
                if (mControlThread != null) mControlThread!!.interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mControlThread = null
            }
        }

        fun onPause() {
            synchronized(mPauseLock) {
                mPaused = true
                video_Queue_contro.clear()
                audio_Queue_control.clear()
                if (mAudioUtil != null) mAudioUtil!!.clearQueue()
            }
        }

        fun onResume() {
            synchronized(mPauseLock) {
                mPaused = false
                mPauseLock.notifyAll()
            }
        }

        /**
         * Timestamp a tick waits for; 0 means unset, so the first frame taken sets it and is
         * forwarded at once.
         */
        var mBaseTimeStamp: Long = 0
        private var mAudioFrag = false
        private var mVideoFrag = false
        fun start() {
            synchronized(this) {
                if (mIsPreview) {
                    return
                }
                mIsPreview = true
                mBaseTimeStamp = 0
            }
            mControlThread = Thread {
                try {
                    Thread.sleep(bufferingDelayTime.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                while (mIsPreview) {
                    if (!video_Queue_contro.isEmpty()) {
                        try {
                            if (mBaseTimeStamp == 0L) {
                                val vobj = video_Queue_contro.take()
                                mBaseTimeStamp = vobj.timeStamp
                                video_Queue.put(vobj)
                            }
                            val now = System.currentTimeMillis()
                            mVideoFrag = true
                            // Example: with base 1000 and frames 1005 and 1012 queued, 1005 is
                            // forwarded and reaches the base, so base becomes 1010 and the tick
                            // ends. The next tick forwards 1012 and base becomes 1020. Frames
                            // still behind the base are all forwarded in one tick.
                            while (mVideoFrag) {
                                if (video_Queue_contro.isEmpty()) {
                                    mVideoFrag = false
                                    break
                                }
                                val vobj = video_Queue_contro.take()
                                video_Queue.put(vobj)
                                //rebase
                                if (vobj.timeStamp > 1000 + mBaseTimeStamp) {
                                    Timber.i("ts- rebase")
                                    mBaseTimeStamp = vobj.timeStamp
                                }
                                if (vobj.timeStamp >= mBaseTimeStamp) {
                                    mBaseTimeStamp += mDelayInMills.toLong()
                                    mVideoFrag = false
                                    break
                                }
                            }
                            mAudioFrag = true
                            val elapsedTime = System.currentTimeMillis() - now
                            // Sleeps only the rest of the tick, so time spent blocked on put
                            // shortens the wait.
                            val remainTime = (mDelayInMills - elapsedTime)
                            if (remainTime > 0) {
                                Thread.sleep(remainTime)
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    } else { // video queue is empty
                        try {
                            // The base moves on by only one tick here, even when the sleep is
                            // longer.
                            Thread.sleep(maxOf(bufferingDelayTime, mDelayInMills).toLong())
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        if (mBaseTimeStamp != 0L) {
                            mBaseTimeStamp = mBaseTimeStamp + mDelayInMills
                        }
                    }
                    // Do pause (HOLD)
                    synchronized(mPauseLock) {
                        while (mPaused && mIsPreview) {
                            try {
                                mPauseLock.wait()
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            try {
                                // After each wake the thread sleeps bufferingDelayTime so frames
                                // can build up before pacing resumes.
                                Thread.sleep(bufferingDelayTime.toLong())
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                Timber.i("Control Thread end")
            }
            mControlThread!!.name = "ControlThread"
            mControlThread!!.start()
        }

    }
}
