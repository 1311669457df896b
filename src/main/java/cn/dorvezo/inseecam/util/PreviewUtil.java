/*
 * Runs a two-stage video pipeline that feeds an SWDecoder. Frames are put into a bounded decode
 * queue, either directly by putVideoFrame or by the inner ContorlThead worker, which, once
 * started, moves frames from its own queue at a pace set by their timestamps. A "VideoPlayThread"
 * worker created by startPreview takes frames from the decode queue one at a time and passes them
 * through decode. decode follows a per-frame counter and drops frames once the sequence breaks.
 * onPause/onResume and startPreview/stopPreview must be called in pairs, because both threads
 * block on shared pause locks and loop only while the preview flag is set.
 */
package cn.dorvezo.inseecam.util;

import android.os.Environment;
import android.os.Handler;

import com.android.VideoCodec.SWDecoder;
import com.sonix.decoder.AudioObject;
import com.sonix.decoder.VideoObject;

import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import timber.log.Timber;

public final class PreviewUtil {
    private final SWDecoder mDecoder;
    private final ContorlThead mContorlThead;
    private final Object mPauseLock;
    boolean mDecodeFail = false;
    FileOutputStream output = null;
    int record = 0;
    /**
     * Decode queue shared by both threads; put blocks once 10000 frames are waiting.
     */
    private final BlockingQueue<VideoObject> video_Queue = new ArrayBlockingQueue<VideoObject>(10000);
    private boolean mIsPreview = false;
    private final static int RECEIVE_FRAME_TIMEOUT = 5 * 1000;
    public static final String BUNDLE_KEY_CHANNEL = "Channel";  //message bundle key for channel;
    public static final int MSG_NO_READ_FRAME = -1;

    private long mRecvTimeout = RECEIVE_FRAME_TIMEOUT;
    private long mPreTime = 0;
    /**
     * Expected value of byte 6 of the next 0x41 frame, held as a signed byte; it advances by two
     * per frame.
     */
    private byte mPicFrame = 2;
    private boolean mDoubleOptimization= true;

    private int mPoc = 3;
    /**
     * Once set, every later frame is skipped until a 0x67 frame arrives or onResume runs.
     */
    private boolean mDrop = false;

    private boolean mPaused;

    private AudioUtil mAudioUtil = null;

    private long mTotalDelayTime = 0;

    /**
     * When true, the decode thread still empties the queue but decodes nothing.
     */
    public boolean mIsplayback = false;

    public void setAudioUtil(AudioUtil audioUtil) {
        mAudioUtil = audioUtil;
    }

    public static final String DEBUG_PATH = Environment.getExternalStorageDirectory() + "/iRealCam2/Debug";
    private Handler mHandler;

    /**
     * Runs at the start of the decode thread, so any frame queued before the thread starts is
     * discarded.
     */
    private void init(){
        video_Queue.clear();
        mDecodeFail = false;
        mContorlThead.clearQueue();
    }

    /**
     * Clears only the decode queue under this lock, then has the control worker clear its own
     * queues under its separate lock.
     */
    public void onPause() {
        synchronized (mPauseLock) {
            mPaused = true;
            video_Queue.clear();
        }
        mContorlThead.onPause();
    }

    /**
     * Resets the frame-counter state, because frames after a pause need not continue the old
     * sequence; notifyAll wakes the decode thread waiting on mPauseLock.
     */
    public void onResume() {
        synchronized (mPauseLock) {
            mPicFrame = 2;
            mPoc = 3;
            mDrop = false;
            mPaused = false;
            mPauseLock.notifyAll();
            mTotalDelayTime = 0;
            mContorlThead.onResume();
        }
    }

    private void setTimeOut(int timeout) {
        mRecvTimeout = timeout;
    }

    private void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Paces frames by their timestamps. Each loop of its worker is one tick that releases frames
     * until one reaches mBaseTimeStamp, then moves the base 10 ms forward. Its mPauseLock and
     * mIsPreview shadow the outer fields, so pausing and stopping it are separate from the decode
     * thread.
     */
    class ContorlThead{
        public long mBaseTimeStamp = 0;
        int bufferingDelayTime = 0;
        private BlockingQueue<VideoObject> video_Queue_control = new ArrayBlockingQueue<VideoObject>(
                1000);
        private BlockingQueue<AudioObject> audio_Queue_control = new ArrayBlockingQueue<AudioObject>(1000);
        /**
         * Length of one pacing tick in milliseconds, and the amount the base advances on each
         * tick.
         */
        private int mDelyaInmiliSecond = 10;
        private Thread mControlThread;
        private Object mPauseLock = new Object();
        private boolean mPaused;
        private boolean mIsPreview = false;
        private boolean mVideoFlag = false;
        private boolean mAudioFlag = false;
        private AudioObject mTempAudioObject = null;
        
        public void setDelay(int delayTime){
            bufferingDelayTime = delayTime;
        }
        
        /**
         * Also clears any queue held by the AudioUtil, so audio and video are flushed together.
         */
        public void clearQueue(){
            video_Queue_control.clear();
            audio_Queue_control.clear();
            if (mAudioUtil != null){
                mAudioUtil.clearQueue();
            }
        }
        
        public void putVideoFrame(VideoObject frame){
              try {
                  video_Queue_control.put(frame);
              } catch (InterruptedException e) {
                  e.printStackTrace();
              }
        }
        
        public void putAudioFrame(AudioObject object){
            try {
                audio_Queue_control.put(object);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
      }
        
      /**
       * The interrupt wakes the worker from sleep or take; the exception is caught and the loop
       * exits on the cleared flag.
       */
      private void stop() {
          synchronized (Boolean.valueOf(mIsPreview)) {
              mIsPreview = false;
          }
          try {
              mControlThread.interrupt();
          } catch (Exception ex) {
              ex.printStackTrace();
          } finally {
              mControlThread =null;
          }
      }
      
      /**
       * The worker checks mPaused only at the end of a tick, so one tick may finish after this
       * returns.
       */
      public void onPause() {
          synchronized (mPauseLock) {
              mPaused = true;
              video_Queue_control.clear();
              audio_Queue_control.clear();
              if(mAudioUtil != null){
                  mAudioUtil.clearQueue();
              }
          }
      }
      
      public void onResume() {
          synchronized (mPauseLock) {
              mPaused = false;
              mPauseLock.notifyAll();
          }
      }
      
      /**
       * A second call while the worker is running returns at once without starting another thread.
       */
      public void start() {   
        synchronized (Boolean.valueOf(mIsPreview)) {
            if(mIsPreview) {
                return;
            }else {
                mIsPreview = true;
            }
        }
        
        mControlThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // bufferingDelayTime lets the control queue fill before pacing begins.
                    Thread.sleep(bufferingDelayTime);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                while (mIsPreview) {

                    if (!video_Queue_control.isEmpty()) {
                        try {
                            VideoObject videoObject;
                            // A base of 0 means no reference yet, so one frame is passed on
                            // unconditionally and its timestamp becomes the base.
                            if (mBaseTimeStamp == 0) {
                                videoObject = video_Queue_control.take();
                                mBaseTimeStamp = videoObject.getTimeStamp();      //让基准为0是允许过一帧视频帧。
                                video_Queue.put(videoObject);
                            }
                            long time_tmp = System.currentTimeMillis();

                                mVideoFlag = true;
                                // Frames older than the base are flushed together in one tick.
                                // Example: base 5000 with queued 4990, 5000 and 5040. 4990 and
                                // 5000 are sent, and the base becomes 5010. The next tick sends
                                // 5040, and the base becomes 5020.
                                while (mVideoFlag) {
                                    if (video_Queue_control.isEmpty()) {
                                        mVideoFlag = false;
                                        break;
                                    }
                                    videoObject = video_Queue_control.take();

                                    video_Queue.put(videoObject);
                                    // A jump of more than one second resets the base to this
                                    // frame, so it passes the check below and ends the tick
                                    // instead of stalling pacing.
                                    if (videoObject.getTimeStamp() > mBaseTimeStamp +1000) {
                                        Timber.i("ts rebase");
                                        mBaseTimeStamp = videoObject.getTimeStamp();
                                    }
                                        
                                    if (videoObject.getTimeStamp() >= mBaseTimeStamp){
                                        mBaseTimeStamp += mDelyaInmiliSecond;
                                        mVideoFlag = false;
                                        break;
                                    }
                                } // end while

                                mAudioFlag = true;
                                {
                                    // Sleeps only the part of the 10 ms tick not already spent
                                    // moving frames; if the work took 10 ms or more, the next tick
                                    // starts at once.
                                    time_tmp = System.currentTimeMillis()- time_tmp;
                                    long delay_time = mDelyaInmiliSecond - time_tmp;

                                    if (delay_time > 0) {

                                        Thread.sleep(delay_time);

                                    }
                                }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // With nothing queued, the base still advances one tick, so later
                            // frames are compared against elapsed time rather than a frozen base.
                            Thread.sleep(bufferingDelayTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mBaseTimeStamp != 0) {
                            mBaseTimeStamp += mDelyaInmiliSecond;
                        }
                    }

                    // After a wake-up it sleeps bufferingDelayTime again so the queue can refill
                    // before pacing resumes.
                    synchronized (mPauseLock) {
                        while (mPaused) {
                            try {
                                mPauseLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            
                            try {
                                Thread.sleep(bufferingDelayTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } // end while
                Timber.i("Thread control exit");
            }
        });
        mControlThread.setName("ControlThread");
        mControlThread.start();
      }

  }

    public PreviewUtil(SWDecoder decoder) {
        mDecoder = decoder;
        mContorlThead = new ContorlThead();
        mPauseLock = new Object();
        mDecodeFail = false;
    }

    private void interrupt() {
        if (mVideoDecodeThread != null) {
            mVideoDecodeThread.interrupt();
        }

    }
    private Thread mVideoDecodeThread;
    /**
     * Returns at once if preview is already running. Otherwise it starts a single decode thread
     * that runs until stopPreview clears mIsPreview.
     */
    public synchronized void startPreview() {
        synchronized (Boolean.valueOf(mIsPreview)) {
            if(mIsPreview) {
                return;
            }else {
                mIsPreview = true;
            }
        }

        mVideoDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The queues are cleared and the pacing totals reset before the first frame is
                // taken.
                init();
                updatePrevTime(System.currentTimeMillis());
                mTotalDelayTime = 0;
                try {
                while (mIsPreview) {
                    updatePrevTime(System.currentTimeMillis());
                    VideoObject videoObject = video_Queue.take();
                    byte[] frame = videoObject.getData();
                    // Empty frames are skipped.
                    if (frame.length > 0 && !mIsplayback)
                        decode(frame);

                    // The pause is checked only after a frame is handled; while the queue is
                    // empty, take blocks whether or not the thread is paused.
                    synchronized (mPauseLock) {
                        while (mPaused) {
                            try {
                                mPauseLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // Restores the interrupt flag so the next take throws, ends the
                                // loop through the outer catch, and exits the thread.
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }
                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Timber.i("Thread Video decode exit");
            }
        });

        mVideoDecodeThread.setName("VideoPlayThread");
        mVideoDecodeThread.start();

    }

    public void clearQueue() {
        video_Queue.clear();
        mContorlThead.clearQueue();
    }
    /**
     * The next control tick then passes one frame unconditionally and takes that frame's timestamp
     * as the new base.
     */
    public void resetTimeStamp(){
        mContorlThead.mBaseTimeStamp = 0;
    }
    
    /**
     * Sets the wait used before pacing starts, when the control queue is empty, and after each
     * resume.
     */
    public void setDelayTime(int delayTime){
        mContorlThead.setDelay(delayTime);
    }
    
    public void setDecodeErrorFlag(boolean flag) {
        mDecodeFail = flag;
    }

    public int getDecodeQueueSize() {
        return video_Queue.size();
    }

    /**
     * Reads bytes 4, 6 and 7, so a 0x41 frame needs at least eight bytes. A 0x67 frame (the same
     * byte isIFrame checks after a 00 00 00 01 prefix) restarts the expected counter at 2 and ends
     * any drop.
     */
    private void decode(byte[] frame) {
        if (frame[4] == 0x67) {
            mPicFrame = 2;
            mPoc = 3;
            mDrop = false;
            mDoubleOptimization = true;
        } else if (frame[4] == 0x41) {

            // A 0x41 frame carrying 2 and 3 restarts the expected counter. It does not clear
            // mDrop, so dropping continues until the next 0x67 frame.
            if (frame[6] == 2 && frame[7] == 3) {
                mPicFrame = 2;
                mPoc = 3;
                Timber.i("reset in p frm");
            } else
                mPoc = frame[7];

            // Any gap or repeat in byte 6 sets mDrop; the comparison uses the value expected
            // before it advances.
            if (mPicFrame != frame[6]) {
                mDrop = true;
            }

            // At 254 or 255 the counter changes parity so it wraps cleanly. 254 becomes 255, then
            // 257, which wraps to 1 and continues with odd values. Later, 255 becomes 254, then
            // 256, which wraps to 0 and returns to even values. The flag alternates between the
            // two steps.
            if ((mPicFrame & 0xff) >= 254){

                if (mDoubleOptimization) {
                    mPicFrame++;
                }else {
                    mPicFrame--;
                }

                mDoubleOptimization = !mDoubleOptimization;

            }

            mPicFrame += 2;

        }

        if (mDrop) {
            Timber.i("[decode] drop: 0x%x/0x%x, 0x%x\n", frame[6], mPicFrame & 0xff, mPoc & 0xff);
            return;
        }


        // Locking on the decoder means stopPreview, which interrupts under the same lock, waits
        // for a decode call in progress to return.
        synchronized (mDecoder) {
            mDecoder.decode(frame, frame.length);
        }
    }

    private boolean isIFrame(byte[] frame) {
        return frame[0]==0 && frame[1]==0 && frame[2]==0 && frame[3]==0x1 && frame[4]==0x67;
    }
    public boolean isPreview() {
        return mIsPreview;
    }
    /**
     * Returns the size of the control worker's queue; getDecodeQueueSize reports the decode queue.
     */
    public int getQueueSize(){
        return mContorlThead.video_Queue_control.size();
    }

    /**
     * Bypasses the control worker, so a frame added here reaches the decoder without timestamp
     * pacing.
     */
    public void putVideoFrame(VideoObject frame) {
        try {
            video_Queue.put(frame);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void putAudioFrame(AudioObject object) {
        mContorlThead.putAudioFrame(object);
    }

    private void updatePrevTime(long preTime) {
        mPreTime = preTime;
    }

    /**
     * Clears the flag first, so the interrupted decode thread finds it false and ends its loop,
     * then stops the control worker.
     */
    public void stopPreview() {
        synchronized (Boolean.valueOf(mIsPreview)) {
            mIsPreview = false;
        }
        try {
            synchronized (mDecoder) {
                mVideoDecodeThread.interrupt();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            mVideoDecodeThread = null;
        }
        mContorlThead.stop();
    }
}
