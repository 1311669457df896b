/*
 * Plays one camera stream into a TextureView and overlays per-stream controls, live stats and the
 * algorithm OSD. When the texture becomes available, startRending builds the player client on it
 * with the private receiver mRReceiver, which runs on the main looper and reports decode type,
 * video size, decode failures and loading state back into the fragment, while start, stop and
 * first-frame events go out to the host's receiver mRR. Both a new video size and a resize of the
 * parent feed onVideoSizeChange, which sizes the texture and OSD views according to mScaleType.
 * The host must set the URL, the result receiver and the fragment id before the view is created
 * and the surface appears. onDestroyView stops the player and releases any texture kept after the
 * surface was torn down.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.widget.view.AlgOsdSurfaceView
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.action.HandlerAction

import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.layout.ShapeRadioGroup
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.toast.ToastUtils

import org.jalrinix.video.Client
import org.jalrinix.video.EasyPlayerClient

import timber.log.Timber

import uk.copywitchshame.senab.photoview.gestures.PhotoViewAttacher

/**
 * Also acts as the texture listener, the matrix listener for the zoom attacher, and the OSD
 * listener registered on each player client it creates.
 */
class DcSinglePlayFragment :
    Fragment(), TextureView.SurfaceTextureListener, PhotoViewAttacher.OnMatrixChangedListener,
    HandlerAction, EasyPlayerClient.OnAlgOsdListener {

    companion object {

        /**
         * The four scale types pick the branch taken in onVideoSizeChange.
         */
        const val ASPECT_RATIO_INSIDE = 1L
        const val ASPECT_RATIO_CROPS_MATRIX = 2L
        const val ASPECT_RATIO_CENTER_CROPS = 3L
        const val FILL_WINDOW = 4L
        /**
         * Result codes sent to the host's receiver mRR, separate from the codes the player sends
         * to mRReceiver.
         */
        const val RESULT_REND_STOP = -1
        const val RESULT_REND_START = 1
        const val RESULT_REND_VIDEO_DISPLAY = 2
    }

    /**
     * Shared with the hosting activity, so closeCount, transType and bigWindowSD are seen by every
     * play fragment in that activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })
    /**
     * Set in onDestroyView before the player stops, so a texture-destroyed callback that arrives
     * after it lets TextureView release the texture.
     */
    private var hasDestroyed = false
    /**
     * Video size in pixels from result code 2; a zero in either one makes onVideoSizeChange return
     * early.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Only ASPECT_RATIO_CROPS_MATRIX uses the zoom attacher; the other types size the views
     * through layout params.
     */
    private var mScaleType = ASPECT_RATIO_INSIDE
    lateinit var mTextureView: TextureView
    private lateinit var mTvBitrate: TextView
    private lateinit var mTvFps: TextView
    private lateinit var mTvVideoLoss: TextView
    private lateinit var mTvDecodeType: TextView
    private lateinit var mFlDecoration: ShapeFrameLayout
    private lateinit var mFlLoading: FrameLayout
    private lateinit var mFlRightPanel: ConstraintLayout
    private lateinit var mTransRadioGroup: ShapeRadioGroup
    private lateinit var mTcpRBtn: ShapeRadioButton
    private lateinit var mUdpRBtn: ShapeRadioButton
    private lateinit var mStreamRadioGroup: ShapeRadioGroup
    private lateinit var mMainRBtn: ShapeRadioButton
    private lateinit var mSubRBtn: ShapeRadioButton
    /**
     * lateinit, so setUrl or initUrl must run before the surface is available or any stream switch
     * happens.
     */
    private lateinit var mUrl: String
    /**
     * Holds a texture only after onSurfaceTextureDestroyed returned false for it; onDestroyView
     * releases it.
     */
    private var mSurfaceTexture: SurfaceTexture? = null
    /**
     * Guarded by mPauseLock so pause and resume each act once per state change.
     */
    private var mPause = false
    /**
     * Null before the surface exists and after stopRending, so every use of it goes through a safe
     * call.
     */
    private var mStreamRender: EasyPlayerClient? = null
    private var mGridId = -1
    private var mId = -1
    /**
     * Receiver supplied by the host that learns when rendering starts, stops and first shows
     * video.
     */
    private lateinit var mRR: ResultReceiver
    /**
     * Receiver built in initRR and handed to the player client.
     */
    private lateinit var mRReceiver: ResultReceiver
    private lateinit var mLayoutChangeListener: View.OnLayoutChangeListener
    private val mHandler = Handler(Looper.getMainLooper())
    private var mDoubleClickListener: OnDoubleClickListener? = null
    private var mAttacher: PhotoViewAttacher? = null
    /**
     * Posted 200 ms after a single tap; a double tap in that window removes it, so a double tap
     * never also fires a single click.
     */
    private val mSingleClickRunnable = Runnable {
        mDoubleClickListener?.onSingleClick(this)
    }
    private var mTransListener: RadioGroup.OnCheckedChangeListener? = null
    private var mStreamListener: RadioGroup.OnCheckedChangeListener? = null
    private var mOsdOpen = false             // OSD是否打开
    private var mAlgOsdView: AlgOsdSurfaceView? = null // OSD的SurfaceView
    /**
     * Runs once a second on the main looper after a successful start, turning the player's running
     * byte total into a per-second rate. Example: a total of 300000 bytes now and 200000 last tick
     * gives 100000 / 1024 = 97 KB/s with Long division.
     */
    private val mBitrateTimer = object : Runnable {
        override fun run() {
            val fps = mStreamRender?.fps ?: 0
            val receivedDataLength = mStreamRender?.receivedDataLength() ?: 0L
            // A zero total or a total smaller than the last one means the counter started over, so
            // the baseline is reset and the shown rate never goes negative.
            if (receivedDataLength == 0L) {
                mLastReceiveLength = 0
            }
            if (receivedDataLength < mLastReceiveLength) {
                mLastReceiveLength = 0
            }
            val frame_diff = receivedDataLength - mLastReceiveLength
            mTvBitrate.text = "${frame_diff / 1024} KB/s"
            mLastReceiveLength = receivedDataLength

            mTvFps.text = "$fps FPS"

            // Reschedules itself; only onDestroyView removes it from mHandler.
            mHandler.postDelayed(this, 1000)
        }
    }
    private var mLastReceiveLength: Long = 0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.i("播放实例视图创建")
        return inflater.inflate(R.layout.dc_single_play_fragment, container, false)
    }

    /**
     * Binds the views, hooks the texture, gesture and radio listeners, and watches the parent for
     * resizes so the video can be sized again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.i("DcSinglePlayFragment onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        hasDestroyed = false
        Timber.i("onViewCreated $mUrl")
        mTextureView = view.findViewById(R.id.surface_view)
        mTvBitrate = view.findViewById(R.id.bitrate)
        mTvFps = view.findViewById(R.id.fps)
        mTvVideoLoss = view.findViewById(R.id.tv_video_loss)
        mTvDecodeType = view.findViewById(R.id.tv_decode_type)
        mFlDecoration = view.findViewById(R.id.fl_decoration)
        mFlLoading = view.findViewById(R.id.fl_loading)
        mFlRightPanel = view.findViewById(R.id.fl_right_panel)
        mTransRadioGroup = view.findViewById(R.id.radio_group_trans)
        mTcpRBtn = view.findViewById(R.id.btn_tcp)
        mUdpRBtn = view.findViewById(R.id.btn_udp)
        mStreamRadioGroup = view.findViewById(R.id.radio_group_stream)
        mMainRBtn = view.findViewById(R.id.btn_main_stream)
        mSubRBtn = view.findViewById(R.id.btn_sub_stream)
        mAlgOsdView = view.findViewById(R.id.algosd_view)
        // A non-opaque texture lets views behind it show until frames arrive.
        mTextureView.isOpaque = false
        mTextureView.surfaceTextureListener = this@DcSinglePlayFragment
        // Must run before the parent listener is added and the radio listeners are set, since it
        // creates mLayoutChangeListener, mTransListener and mStreamListener.
        initListener()
        initRR()
        // 监听父布局尺寸变化
        val parent = requireView().parent as ViewGroup
        parent.addOnLayoutChangeListener(mLayoutChangeListener)
        val gestureDetector = GestureDetector(requireContext(), object :
            GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown lets the detector receive the rest of the gesture,
            // without which taps and long presses are never seen.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                removeCallbacks(mSingleClickRunnable)
                mDoubleClickListener?.onDoubleClick(this@DcSinglePlayFragment)
                return super.onDoubleTap(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                postDelayed(mSingleClickRunnable, 200)
                return super.onSingleTapUp(e)
            }

            override fun onLongPress(e: MotionEvent) {
                mDoubleClickListener?.onLongClick(this@DcSinglePlayFragment)
                super.onLongPress(e)
            }
        })
        requireView().setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        // -1 is the default mId, meaning setFragmentId was not called before the view was created.
        if (mId == -1) {
            Timber.e("Are you Ok? 先设置下id")
        } else {
            requireView().id = mId
        }
        mTransRadioGroup.setOnCheckedChangeListener(mTransListener)
        mStreamRadioGroup.setOnCheckedChangeListener(mStreamListener)
    }

    /**
     * Hiding only pauses the player and showing resumes it; the surface and client stay alive.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Timber.e("onHiddenChanged: $hidden")
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (mStreamRender != null) {
                mStreamRender?.pause()
            }
        } else {
            if (mStreamRender != null) {
                mStreamRender?.resume()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mTextureView.isAvailable) {
            Timber.i("Surface为空")
        }
        Timber.i("surface是否释放 ${mTextureView.surfaceTexture?.isReleased}")
    }

    /**
     * Texture 创建成功的回调
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Timber.i("onSurfaceTextureAvailable")
        startRending(surface)
    }

    /**
     * Lets the zoom attacher recompute its matrix for the new texture size; it is null unless the
     * crop-matrix scale type is in use.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        mAttacher?.update()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Timber.i("播放窗口onSurfaceTextureDestroyed")
        // Once the view has been destroyed, TextureView releases the SurfaceTexture itself.
        if (hasDestroyed) return true
        mSurfaceTexture = surface
        // Returning false means TextureView does not release the SurfaceTexture itself, and the
        // texture is kept in mSurfaceTexture until onDestroyView releases it.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        Timber.tag("预览画面${mId}").d("update")
    }

    /**
     * The order matters: hasDestroyed goes up first, the layout listener and bitrate timer are
     * removed, the player stops and sends RESULT_REND_STOP, and only then is the retained texture
     * released.
     */
    override fun onDestroyView() {
        Timber.i("DcSinglePlayFragment onDestroyView")
        mAlgOsdView = null
        hasDestroyed = true
        // 移除onLayoutChange事件监听
        val parent = requireView().parent as? ViewGroup
        parent?.removeOnLayoutChangeListener(mLayoutChangeListener)
        mHandler.removeCallbacks(mBitrateTimer)
        stopRending()
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        removeCallbacks()
        super.onDestroyView()
    }

    fun setGridId(gridId: Int) {
        mGridId = gridId
    }

    /**
     * Wipes whatever the OSD view last drew.
     */
    fun clearAlgOsd() {
        mAlgOsdView?.clearAlgOsd()
    }

    fun resumeAlgOsdZOrder() {
        mAlgOsdView?.resumeZOrder()
    }

    /**
     * OSD回调
     * */
    override fun onAlgOsd(algOsdInfo: Client.AlgOsdInfo?) {
        if (mOsdOpen) {
            Timber.i("osd处于打开状态")
            if (mAlgOsdView == null) {
                Timber.i("OSD SurfaceView不存在")
            }
            mAlgOsdView?.setAlgOsd(algOsdInfo, false)
        }
    }

    /**
     * 设置OSD窗口的可视状态
     * */
    fun setAlgOsdStatus(visual: Boolean) {
        mOsdOpen = visual
        if (!visual) {
            Timber.i("关闭osd渲染")
            if (mAlgOsdView == null) {
                Timber.i("OSD SurfaceView不存在！")
            }
            postDelayed({
                mAlgOsdView?.setAlgOsd(null, true)
            }, 500)
        }
    }

    fun setUrl(url: String) {
        mUrl = url
    }

    fun setRReceiver(rr: ResultReceiver) {
        mRR = rr
    }

    fun setDoubleClickListener(listener: OnDoubleClickListener?) {
        mDoubleClickListener = listener
    }

    fun setFragmentId(mId: Int) {
        this.mId = mId
    }

    fun getFragmentId(): Int {
        return mId
    }

    /**
     * Wraps the texture in a Surface, creates the client with mRReceiver, registers the OSD and
     * close listeners, then starts the stream with the URL and the transport type held in the
     * shared view model.
     */
    private fun startRending(surfaceTexture: SurfaceTexture) {
        val streamRender = EasyPlayerClient(requireContext().applicationContext, Surface(surfaceTexture), mRReceiver)
        mStreamRender = streamRender
        mStreamRender?.setOnAlgOsdListener(this)
        // Each close reported by the client bumps the shared closeCount in the view model.
        mStreamRender?.setCloseListener {
            mDashCamViewModel.closeCount.getAndIncrement()
        }
        // A failing start is only logged. RESULT_REND_START is sent and the bitrate timer
        // started only when start succeeds.
        try {
            // 开启渲染
            streamRender.start(mUrl, mDashCamViewModel.transType)
            mRR.send(RESULT_REND_START, Bundle())
            mHandler.postDelayed(mBitrateTimer, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTextureHardwareStatus(): Boolean {
        return mTextureView.isHardwareAccelerated
    }

    /**
     * Resumes only if pauseRendering paused it earlier, so repeated calls do nothing.
     */
    fun resumeRending() {
        synchronized(mPauseLock) {
            if (mPause) {
                Timber.tag("RESUME").d("$mUrl" + "resumeRending")
                mPause = false
                mStreamRender?.resume()
            }
        }
    }

    /**
     * Pauses with the client's closeDelay rather than pause, and only once until resumeRending
     * runs.
     */
    fun pauseRendering() {
        synchronized(mPauseLock) {
            if (!mPause) {
                mPause = true
                mStreamRender?.closeDelay()
            }
        }
    }

    /**
     * Toggles between main and sub stream from the URL's last path segment. Example:
     * ".../mainstream" gives the segment "mainstream", so the sub button is checked and the URL
     * becomes ".../substream"; any other segment checks the main button and replaces "substream"
     * with "mainstream". Nothing happens while no player exists.
     */
    fun changeStream(isMainStream: Boolean = false) {
        Timber.i("调用DcSinglePlay的changeStream")
        mStreamRender?.apply {
            val lastIndex = mUrl.lastIndexOf("/") + 1
            val oldString = mUrl.substring(lastIndex)
            // The stream listener is detached while the radio is checked here, so this check does
            // not call back into changeStream.
            mStreamRadioGroup.setOnCheckedChangeListener(null)
            mUrl = if (oldString == "mainstream") {
                mStreamRadioGroup.check(R.id.btn_sub_stream)
                mUrl.replace("mainstream", "substream")
            } else {
                mStreamRadioGroup.check(R.id.btn_main_stream)
                mUrl.replace("substream", "mainstream")
            }
            mStreamRadioGroup.setOnCheckedChangeListener(mStreamListener)
            // Inside apply this resolves to the client's changeStream taking the new URL string,
            // not this method.
            changeStream(mUrl)
        }
    }

    fun initUrl(url: String) {
        mUrl = url
    }

    /**
     * @param select 是否处于选择模式
     * @param bigWindow 是否为大窗口，决定是否显示解码类型和右侧面板
     * */
    fun setSelectMode(select: Boolean, isOne: Boolean = false, bigWindow: Boolean = false) {
        val isLastVisual = mFlDecoration.visibility == View.VISIBLE
        if (select && isLastVisual) {
            mFlDecoration.visibility = View.INVISIBLE
            mTvDecodeType.visibility = View.INVISIBLE
            mFlRightPanel.visibility = View.INVISIBLE
        } else {
            if (select) {
                mFlDecoration.visibility = View.VISIBLE
                if (bigWindow) {
                    mTvDecodeType.visibility = View.VISIBLE
                    mFlRightPanel.visibility = View.VISIBLE
                } else {
                    mTvDecodeType.visibility = View.INVISIBLE
                    mFlRightPanel.visibility = View.INVISIBLE
                }
            } else {
                mFlDecoration.visibility = View.INVISIBLE
                mTvDecodeType.visibility = View.INVISIBLE
                mFlRightPanel.visibility = View.INVISIBLE
            }
            mStreamRender?.apply {
                mTvDecodeType.text = if (isHardDecode) {
                    getString(cn.dorvezo.lib_i18n.R.string.dc_play_hardware_decode)
                } else {
                    getString(cn.dorvezo.lib_i18n.R.string.dc_play_software_decode)
                }
            }

        }
    }

    fun visualLoading(visibility: Boolean) {
        mFlLoading.visibility =  if (visibility) { View.VISIBLE } else { View.INVISIBLE }
    }

    fun invisibleRightPanel() {
        mFlRightPanel.visibility = View.INVISIBLE
    }

    /**
     * False when no player exists.
     */
    fun isHardDecode(): Boolean {
        return mStreamRender?.isHardDecode ?: false
    }

    fun setHardDecode(hardware: Boolean) {
        mStreamRender?.setHardDecode(hardware)
    }

    /**
     * Checks the whole URL for "mainstream", not only the last segment as changeStream does.
     */
    fun isMainStream(): Boolean {
        return mUrl.contains("mainstream")
    }

    /**
     * Sends RESULT_REND_STOP before stopping and clears the client, so a second call is a no-op.
     */
    @Synchronized
    fun stopRending() {
        mStreamRender?.apply {
            mRR.send(RESULT_REND_STOP, Bundle())
            stop()
            mStreamRender = null
        }
    }

    /**
     * Detaching the close listener keeps the next stop from bumping the shared closeCount.
     */
    fun nullCloseListener() {
        mStreamRender?.setCloseListener(null)
    }

    fun nullAlgOsdListener() {
        mStreamRender?.setOnAlgOsdListener(null)
    }

    /**
     * Checks the sub-stream button without the listener firing, so the stream is not switched.
     */
    fun checkSD() {
        mStreamRadioGroup.setOnCheckedChangeListener(null)
        mStreamRadioGroup.check(R.id.btn_sub_stream)
        mStreamRadioGroup.setOnCheckedChangeListener(mStreamListener)
    }

    /**
     * Created on the main looper, so every result below runs on the UI thread and can touch views
     * directly.
     */
    private fun initRR() {
        // 播放器结果回调
        mRReceiver = object : ResultReceiver((Handler(Looper.getMainLooper()))) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                when (resultCode) {
                    // Decode type 0 is logged as software decoding and anything else as hardware,
                    // then the first-frame state is shown.
                    RESULT_REND_START -> {
                        resultData?.also {
                            val type = it.getInt("video-decode-type", 0)
                            val typeString = if (type == 0) {
                                "软解码"
                            } else {
                                "硬解码"
                            }
                            Timber.d("视频解码方式：${typeString}")
                            onVideoPlayed()
                        }
                    }
                    // 视频尺寸变化
                    2 -> {
                        resultData?.let {
                            mWidth = it.getInt("extra-video-width")
                            mHeight = it.getInt("extra-video-height")
                            onVideoSizeChange()
                        }
                    }
                    // 硬解码失败
                    10 -> {
                        resultData?.also {
                            val text = it.getString("result-data")
                            text?.let {
                                ToastUtils.show(text)
                            }
                            mTvDecodeType.text = getString(cn.dorvezo.lib_i18n.R.string.dc_play_software_decode)
                        }
                    }
                    // Only hides the loading overlay.
                    10102 -> {
                        visualLoading(false)
                    }
                }
            }
        }
    }

    /**
     * Hides the video-loss label, shows the bitrate and fps labels, and tells the host through mRR
     * that video is displayed.
     */
    private fun onVideoPlayed() {
        Timber.d("VIDEO DISPLAYED!!!! %d*%d", mWidth, mHeight)

        mTvVideoLoss.visibility = View.INVISIBLE
        mTvBitrate.visibility = View.VISIBLE
        mTvFps.visibility = View.VISIBLE
        mRR.send(RESULT_REND_VIDEO_DISPLAY, Bundle())
    }

    /**
     * 视频显示比例缩放回调
     */
    private fun onVideoSizeChange() {
        Timber.d("singleplay onVideoSizeChange " + mWidth + " " + mHeight)
        if (mWidth == 0 || mHeight == 0) return
        // Returns quietly when the fragment has no view, as when a late result arrives after
        // onDestroyView.
        try {
            requireView()
        } catch (e: IllegalStateException) {
            Timber.e(e.message)
            return
        }
        // Any earlier attacher is dropped, so only the crop-matrix type leaves one active.
        mAttacher?.cleanup()
        mAttacher = null
        if (mScaleType == ASPECT_RATIO_CROPS_MATRIX) {
            mTextureView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            mTextureView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mAttacher = PhotoViewAttacher(mTextureView, mWidth, mHeight)
            mAttacher?.setOnLongClickListener { false }
            mAttacher?.scaleType = ImageView.ScaleType.CENTER_CROP
            mAttacher?.setOnMatrixChangeListener(this)
            mAttacher?.update()
        } else {
            // An identity matrix clears any transform a crop-matrix attacher left on the texture.
            mTextureView.setTransform(Matrix())
            val ratioView = requireView().width * 1.0f / requireView().height
            Timber.d("singleplay ratioView $ratioView")
            val ratioVideo = mWidth * 1.0f / mHeight
            if (mScaleType == ASPECT_RATIO_INSIDE) {
                //匹配计算XY缩放值
                if (ratioView - ratioVideo < 0) {
                    mTextureView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = (requireView().width / ratioVideo + 0.5f).toInt()
                    }
                    // The OSD view gets the same size as the video so its overlay lines up with
                    // the picture; the center-crop branch does not resize it.
                    mAlgOsdView?.apply {
                        layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = (requireView().width / ratioVideo + 0.5f).toInt()
                        }
                    }
                } else {
                    mTextureView.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = (requireView().height * ratioVideo + 0.5f).toInt()
                    }
                    mAlgOsdView?.apply {
                        layoutParams.apply {
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            width = (requireView().height * ratioVideo + 0.5f).toInt()
                        }
                    }
                }
            } else if (mScaleType == ASPECT_RATIO_CENTER_CROPS) {
                //裁剪计算XY最大缩放值
                if (ratioView - ratioVideo < 0) {
                    mTextureView.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = (requireView().height * ratioVideo + 0.5f).toInt()
                    }
                } else {
                    mTextureView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = (requireView().width / ratioVideo + 0.5f).toInt()
                    }
                }
            } else if (mScaleType == FILL_WINDOW) {
                mTextureView.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        // Layout params were changed in place, so a new layout has to be requested for them to
        // apply.
        mTextureView.requestLayout()
        mAlgOsdView?.requestLayout()
    }

    /**
     * Makes the right panel half the width of the decoration frame.
     */
    private fun layoutRightPanel() {
        mFlRightPanel.apply {
            layoutParams.width = mFlDecoration.width / 2
            requestLayout()
        }
    }

    private fun initListener() {
        mLayoutChangeListener =
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Runs the resize only when width or height changed, not on a move that keeps
                    // the size.
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
                        onVideoSizeChange()
                }
            }
        mTransListener = object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Any transport change first hides the selection overlays.
                setSelectMode(false)
                when(checkedId) {
                    R.id.btn_tcp -> {
                        // TCP is chosen by turning UDP mode off on the client.
                        mStreamRender?.changeUDPMode(false)
                    }
                    R.id.btn_udp -> {
                        mStreamRender?.changeUDPMode(true)
                    }
                }
            }

        }
        mStreamListener = object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                setSelectMode(false)
                // isPressed is true only for a real tap, so checks made from code return here
                // without switching streams.
                val isPressed =
                    mStreamRadioGroup.findViewById<ShapeRadioButton>(checkedId).isPressed
                if (!isPressed) {
                    Timber.i("非手动点击返回")
                    return
                }
                when(checkedId) {
                    R.id.btn_main_stream -> {
                        // Stores the user's main or sub choice in the shared view model before
                        // switching.
                        mDashCamViewModel.bigWindowSD = false
                        changeStream(true)
                    }
                    R.id.btn_sub_stream -> {
                        Timber.i("按下了子码流按键")
                        mDashCamViewModel.bigWindowSD = true
                        changeStream(false)
                    }
                }
            }
        }
    }

    /**
     * 获取 textureView高度
     * */
    fun getVideoHeight(): Int {
        return mTextureView.height
    }

    override fun onMatrixChanged(matrix: Matrix, rect: RectF) {

    }

    /**
     * Each callback has an empty default body, so a listener overrides only the gestures it needs.
     */
    interface OnDoubleClickListener {
        fun onSingleClick(f: DcSinglePlayFragment) { }
        fun onDoubleClick(f: DcSinglePlayFragment) { }
        fun onLongClick(f: DcSinglePlayFragment) { }
    }

    /**
     * Lock shared by pauseRendering and resumeRending.
     */
    private val mPauseLock: Any = Any()

}
