/*
 * Hosts a live RTSP video view with a stream switcher, a bitrate readout and an eight-point
 * calibration overlay. The TextureView's surface creates the player client, which reports decode
 * type, frame size and errors back through a main-thread ResultReceiver. Calibration reads the
 * first sixteen ROI values from the shared view model's config, places eight draggable point views
 * from them, and redraws outline lines after each drag. Submit sends the edited values back,
 * reloads the config and resets the canvas; the player is paused, resumed and stopped from
 * lifecycle callbacks.
 */
package com.example.a32app.ui.fragment.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_base.base.action.HandlerAction
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import com.example.a32app.R
import com.example.a32app.app.network.apiService
import com.example.a32app.data.body.AlgConfig
import com.example.a32app.data.body.PdsConf
import com.example.a32app.data.body.SetRoiBody
import com.example.a32app.databinding.FragmentVideoBinding
import com.example.a32app.ui.activity.Ada32Activity
import com.example.a32app.ui.widget.view.Line
import com.example.a32app.utils.DialogUtil
import com.example.a32app.viewmodel.state.ADA32ViewModel
import com.hjq.toast.ToastUtils
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.jalrinix.video.Client
import org.jalrinix.video.EasyPlayerClient
import timber.log.Timber

class VideoFragment : BaseFragment<BaseViewModel, FragmentVideoBinding>(),
    TextureView.SurfaceTextureListener, HandlerAction, EasyPlayerClient.OnAlgOsdListener {

    /**
     * Its last path segment is either mainstream or substream, and changeStream switches between
     * them by text replacement.
     */
    private var mUrl = "rtsp://${System.getProperty("device.ip", "192.168.60.1")}/live/mainstream"
    private lateinit var mRReceiver: ResultReceiver
    private var mStreamRender: EasyPlayerClient? = null
    private var mStreamListener: RadioGroup.OnCheckedChangeListener? = null
    private lateinit var mLayoutChangeListener: View.OnLayoutChangeListener
    /**
     * Cumulative byte count seen on the previous bitrate tick, so each tick can show the
     * difference.
     */
    private var mLastReceiveLength = 0L

    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * Guarded by mPauseLock; starts false, so the first onResume does not call resume on the
     * player.
     */
    private var mPause: Boolean = false
    private var mOsdOpen: Boolean = false

    /**
     * Delegates.notNull throws if this is read before initView assigns it.
     */
    private var containerWidth: Int by Delegates.notNull()
    private var containerHeight: Int by Delegates.notNull()
    /**
     * Pixel offset between a point view's x/y and the coordinate it marks; it is added when saving
     * or drawing and subtracted when placing.
     */
    private val radius: Int = 20
    private var tvPoints: List<TextView> by Delegates.notNull()
    /**
     * Set on ACTION_DOWN on a point view and cleared by hidePoints; onScroll moves only this view.
     */
    private var activePoint: TextView? = null
    private var mSurface: Surface? = null


    /**
     * Listener objects must exist before they are registered, so initListener runs before the
     * layout and radio listeners are added.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.surfaceView.isOpaque = false
        viewBinding.surfaceView.surfaceTextureListener = this
        initListener()
        initRReceiver()
        (requireView() as ViewGroup).addOnLayoutChangeListener(mLayoutChangeListener)
        viewBinding.radioGroupStream.setOnCheckedChangeListener(mStreamListener)
        setAlgOsdStatus(false)
        containerWidth = Resources.getSystem().displayMetrics.widthPixels
        // Assumes a 16:9 video area; for example, a width of 1080 gives 1080 * 9 / 16 = 607 after
        // integer division.
        containerHeight = containerWidth * 9 / 16
        tvPoints = listOf(
            viewBinding.tvP1,
            viewBinding.tvP2,
            viewBinding.tvP3,
            viewBinding.tvP4,
            viewBinding.tvP5,
            viewBinding.tvP6,
            viewBinding.tvP7,
            viewBinding.tvP8
        )
        tvPoints.forEach { pView ->
            pView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    activePoint = pView
                }
                // Returning false leaves the down event unconsumed, so it can still reach other
                // views while the active point is recorded.
                false
            }
        }
        val gestureDetector = GestureDetector(requireContext(), MyGestureListener())
        viewBinding.linesView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Consuming every event keeps the following move events coming to this view, so the
            // detector can report scrolls.
            true
        }
        viewBinding.btnCalibration.setOnClickListener {
            initPoints()
            initLines()
            it.visibility = View.INVISIBLE
            viewBinding.btnSubmit.visibility = View.VISIBLE
            viewBinding.btnCancel.visibility = View.VISIBLE
        }
        viewBinding.btnSubmit.setOnClickListener {
            // submit calibration setting
            val pointsCoord = mutableListOf<Float>()
            tvPoints.forEach {
                // Converts a view position to a fraction of the container; for example, x = 340
                // with width 1080 gives (340 + 20) / 1080 ≈ 0.333.
                pointsCoord.add((it.x + radius) / containerWidth)
                pointsCoord.add((it.y + radius) / containerHeight)
            }
            // Requires a loaded config with at least one pdsConf entry; the `!!` throws if config
            // is null.
            val otherCoord: List<Float> = mADA32ViewModel.config!!.algConfig.pdsConf[0].pdRoiOutline
            otherCoord.apply {
                // Values from index 16 onward are copied unchanged, so only the eight x/y pairs
                // change.
                for (i in 16 until size) {
                    pointsCoord.add(get(i))
                }
            }
            // Exceptions from either request go to mCalibrationExceptionHandler, which shows a
            // dialog and resets the canvas.
            lifecycleScope.launch(mCalibrationExceptionHandler) {
                val response = apiService.setRoi(
                    mADA32ViewModel.sid,
                    SetRoiBody(AlgConfig(listOf(PdsConf(pointsCoord))))
                )
                if (response.isSuccessful) {
                    val getConfigResponse = apiService.getConfig(mADA32ViewModel.sid)
                    if (getConfigResponse.isSuccessful) {
                        mADA32ViewModel.config = getConfigResponse.body()
                        // The canvas is reset only when both calls succeed; otherwise the points
                        // stay visible for editing.
                        initCanvas()

                    }
                }
            }


        }
        viewBinding.btnCancel.setOnClickListener {
            initCanvas()
        }

    }

    /**
     * Returns to the idle state: hides points, clears lines and shows only the Calibration button.
     */
    fun initCanvas() {
        hidePoints()
        viewBinding.linesView.clearLines()
        viewBinding.btnCalibration.visibility = View.VISIBLE
        viewBinding.btnSubmit.visibility = View.INVISIBLE
        viewBinding.btnCancel.visibility = View.INVISIBLE
    }

    private fun initRReceiver() {
        val handler = Handler(Looper.getMainLooper())
        // Bound to the main looper, so onReceiveResult runs on the main thread and can update
        // views directly.
        mRReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                when (resultCode) {
                    // Code 2 carries the decoded frame size, which triggers a relayout of the
                    // video and overlay views.
                    2 -> {
                        resultData?.let {
                            mWidth = it.getInt("extra-video-width")
                            mHeight = it.getInt("extra-video-height")
                            onVideoSizeChange()
                        }
                    }
                    // Code 1 carries the decode type, where 0 means soft decoding and any other
                    // value means hard decoding, and marks the video as playing.
                    1 -> {
                        resultData?.let {
                            val type = it.getInt("video-decode-type", 0)
                            val decode = if (type == 0) "Soft decoding" else "Hard decoding"
                            Timber.d("视频解码方式:$decode")
                            viewBinding.tvDecodeType.text = decode
                            onVideoPlayed()
                        }
                    }
                    // Code 10 may carry a message to show as a toast.
                    10 -> {
                        resultData?.let {
                            it.getString("result-data")?.let { msg -> ToastUtils.show(msg) }
                            viewBinding.tvDecodeType.text = "Software Decode"
                        }
                    }
                    10102 -> {
                        visualLoading(false)
                    }
                }
            }
        }
    }

    private fun onVideoPlayed() {
        Timber.d("VIDEO DISPLAYED!!! %d*%d", mWidth, mHeight)
        viewBinding.tvVideoLoss.visibility = View.INVISIBLE
        viewBinding.bitrate.visibility = View.VISIBLE
        viewBinding.tvDecodeType.visibility = View.VISIBLE
    }

    /**
     * Does nothing until both sizes are known; requireView throws if the view is gone, and that
     * case is logged and skipped.
     */
    private fun onVideoSizeChange() {
        if (mWidth != 0 && mHeight != 0) {
            try {
                requireView()
            } catch (e: IllegalStateException) {
                Timber.e(e.message)
                return
            }
            viewBinding.surfaceView.requestLayout()
            viewBinding.algosdView?.requestLayout()
        }
    }

    private fun visualLoading(visibility: Boolean) {
        viewBinding.flLoading.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    private fun initListener() {
        // Calls onVideoSizeChange only when the width or height actually changes, not on every
        // layout pass.
        mLayoutChangeListener =
            View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (right - left != oldRight - oldLeft ||
                    bottom - top != oldBottom - oldTop
                ) {
                    onVideoSizeChange()
                }

            }
        mStreamListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.btn_main_stream) {
                changeStream(true)
            } else if (checkedId == R.id.btn_sub_stream) {
                changeStream(false)
            }
        }
    }

    /**
     * The new stream comes from the current URL's last segment, not from the argument: mainstream
     * becomes substream and the reverse. Does nothing before the player exists.
     */
    private fun changeStream(isMainStream: Boolean = false) {
        mStreamRender?.let {
            val index = mUrl.lastIndexOf("/")
            val stream = mUrl.substring(index + 1)
            var newUrl = ""
            // The listener is removed while the radio button is checked in code, so that check
            // does not call changeStream again.
            viewBinding.radioGroupStream.setOnCheckedChangeListener(null)
            if (stream == "mainstream") {
                viewBinding.radioGroupStream.check(R.id.btn_sub_stream)
                newUrl = mUrl.replace("mainstream", "substream")
            } else {
                viewBinding.radioGroupStream.check(R.id.btn_main_stream)
                newUrl = mUrl.replace("substream", "mainstream")
            }
            viewBinding.radioGroupStream.setOnCheckedChangeListener(mStreamListener)
            mUrl = newUrl
            it.changeStream(mUrl)
        }
    }

    /**
     * A new Surface wraps the texture and is kept in mSurface so onSurfaceTextureDestroyed can
     * release it; start failures are only printed.
     */
    private fun startRending(surface: SurfaceTexture) {
        val applicationContext: Context = requireContext().applicationContext
        val surface1 = Surface(surface)
        mSurface = surface1
        mStreamRender =
            EasyPlayerClient(applicationContext, surface1, mRReceiver)
        mStreamRender?.setOnAlgOsdListener(this)
        try {
            mStreamRender?.start(mUrl, mADA32ViewModel.getTransType())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Starts the one-second bitrate loop, which reschedules itself until onDestroyView removes
        // it.
        mHandler.postDelayed(mBitrateTimer, 1000)
    }

    /**
     * The inverse of the save formula; for example, 0.5 with width 1080 gives 540 - 20 = 520.
     */
    private fun getX(percent: Float): Float {
        return percent * containerWidth - radius
    }

    private fun getY(percent: Float): Float {
        return percent * containerHeight - radius
    }

    /**
     * Reads pairs 0..15 of the outline as x/y fractions for the eight points, in list order.
     */
    private fun initPoints() {
        val pdRoiOutline: List<Float> =
            mADA32ViewModel.config!!.algConfig.pdsConf[0].pdRoiOutline
        tvPoints.indices.forEach {
            tvPoints[it].x = getX(pdRoiOutline[it * 2])
            tvPoints[it].y = getY(pdRoiOutline[it * 2 + 1])
            tvPoints[it].visibility = View.VISIBLE
        }
    }

    private fun hidePoints() {
        activePoint = null
        tvPoints.forEach {
            it.visibility = View.INVISIBLE
        }
    }

    /**
     * Draws ten segments between point centres. Green links p1, p2, p5 and p6; yellow links p2-p3,
     * p3-p7 and p6-p7; red links p3, p4, p8 and p7.
     */
    private fun initLines() {
        viewBinding.linesView.apply {
            val p1 = tvPoints[0]
            val p2 = tvPoints[1]
            val p3 = tvPoints[2]
            val p4 = tvPoints[3]
            val p5 = tvPoints[4]
            val p6 = tvPoints[5]
            val p7 = tvPoints[6]
            val p8 = tvPoints[7]
            val yellowPaint = Paint()
            val greenPaint = Paint()
            val redPaint = Paint()
            yellowPaint.color = Color.YELLOW
            yellowPaint.style = Paint.Style.STROKE
            yellowPaint.strokeWidth = 5f

            greenPaint.color = Color.GREEN
            greenPaint.style = Paint.Style.STROKE
            greenPaint.strokeWidth = 5f

            redPaint.color = Color.RED
            redPaint.style = Paint.Style.STROKE
            redPaint.strokeWidth = 5f

            addLine(Line(p1.x + radius, p1.y + radius, p5.x + radius, p5.y + radius, greenPaint))// pd_70_line
            addLine(Line(p1.x + radius, p1.y + radius, p2.x + radius, p2.y + radius, greenPaint))//pd_70_line
            addLine(Line(p5.x + radius, p5.y + radius, p6.x + radius, p6.y + radius, greenPaint))//pd_70_line
            addLine(Line(p2.x + radius, p2.y + radius, p6.x + radius, p6.y + radius, greenPaint))//pd_70_line

            addLine(Line(p2.x + radius, p2.y + radius, p3.x + radius, p3.y + radius, yellowPaint))//surplus_line

            addLine(Line(p3.x + radius, p3.y + radius, p7.x + radius, p7.y + radius, yellowPaint))//surplus_line
            addLine(Line(p6.x + radius, p6.y + radius, p7.x + radius, p7.y + radius, yellowPaint))//surplus_line

            addLine(Line(p3.x + radius, p3.y + radius, p4.x + radius, p4.y + radius, redPaint))//100%_line
            addLine(Line(p4.x + radius, p4.y + radius, p8.x + radius, p8.y + radius, redPaint))//100%_line
            addLine(Line(p8.x + radius, p8.y + radius, p7.x + radius, p7.y + radius, redPaint))//100%_line

        }
    }

    /**
     * Rebuilds every line from the current point positions instead of moving individual lines.
     */
    private fun updateLines() {
        viewBinding.linesView.clearLines()
        initLines()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Timber.i("onSurfaceTextureAvailable")
        startRending(surface)
    }


    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        TODO("Not yet implemented")
    }

    /**
     * mSurface is cleared so a later texture creates a fresh Surface.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Timber.i("onSurfaceTextureDestroyed")
        mSurface?.release()
        mSurface = null
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Drag logic treats indices 0–3 and 4–7 as two chains, with index 4 paired to 0, 5 to 1, and
     * so on. Within each chain y increases with index, and the 0–3 chain is kept to the left of
     * the 4–7 chain.
     */
    private inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // The scroll distance is previous minus current, so subtracting it moves the point
            // with the finger.
            activePoint?.apply {
                var nX = x - distanceX
                var nY = y - distanceY
                val id = tvPoints.indexOf(this)
                val isTop = id <= 3
                val isCorner = id == 0 || id == 3 || id == 4 || id == 7
                val isLeft = id == 0 || id == 4
                // P1/P2 are the end points of the dragged point's chain, P3/P4 those of the other
                // chain, and P5 is the paired point.
                val P1 = if (isTop) tvPoints[0] else tvPoints[4]
                val P2 = if (isTop) tvPoints[3] else tvPoints[7]
                val P3 = if (isTop) tvPoints[4] else tvPoints[0]
                val P4 = if (isTop) tvPoints[7] else tvPoints[3]
                val P5 = tvPoints[if (isTop) id + 4 else id - 4]

                // Both line equations are built from positions before this move, so corners
                // reproject their middle points onto the old line.
                val expression1 = getLineExpression(P1.x, P1.y, P2.x, P2.y)
                val expression2 = getLineExpression(P3.x, P3.y, P4.x, P4.y)

                val m1 = expression1.first
                val c1 = expression1.second
                val m2 = expression2.first
                val c2 = expression2.second

                // Corner points may not cross the matching corner of the other chain horizontally;
                // for example, point 0 must stay left of point 4.
                if (isCorner) {
                    if (isLeft) {
                        if (isTop) {
                            if (nX + radius >= P3.x) return false
                        } else {
                            if (nX - radius <= P3.x) return false

                        }
                    } else {
                        if (isTop) {
                            if (nX + radius >= P4.x) return false
                        } else {
                            if (nX - radius <= P4.x) return false
                        }
                    }
                }
                // Rejects moves that take the point outside the container, allowing up to radius
                // of overhang at the top and left.
                if (nX < -radius || nY < -radius || nX > containerWidth || nY > containerHeight - radius) return false
                // Keeps the y order inside a chain: first points stay above the next point, last
                // points stay below the previous one, and middle points stay between both
                // neighbours.
                if (isCorner) {
                    if (isLeft) {
                        if (nY >= tvPoints[id + 1].y) return false
                    } else {
                        if (nY <= tvPoints[id - 1].y) return false
                    }
                } else {
                    if (nY >= tvPoints[id + 1].y) return false
                    if (nY <= tvPoints[id - 1].y) return false
                }

                // A moved corner takes its x from the finger, and the chain's middle points are
                // snapped onto the line; a middle point has its x forced onto its chain's line.
                if (isCorner) {
                    for (i in tvPoints.indexOf(P1) + 1 until tvPoints.indexOf(P2)) {
                        tvPoints[i].x = (tvPoints[i].y - c1) / m1
                    }
                } else {
                    nX = (nY - c1) / m1
                }
                // The paired point follows to the same y and is placed on the other chain's line,
                // which keeps the two chains row-aligned.
                P5.y = nY

                P5.x = (nY - c2) / m2

                x = nX
                y = nY
                updateLines()
            }
            // Returning false leaves the scroll unconsumed; the move has already been applied.
            return false
        }

        /**
         * Solves y = m·x + c through two points; for example, (0, 0) and (10, 20) give m = 2 and c
         * = 0.
         */
        private fun getLineExpression(p1x: Float, p1y: Float, p2x: Float, p2y: Float): Pair<Float, Float> {
            // y=mx+c return Pair(m, c)
            val m = (p1y - p2y) / (p1x - p2x)
            val c = p1y - m * p1x
            return Pair(m, c)
        }
    }

    /**
     * OSD data is drawn only while mOsdOpen is true and is otherwise dropped.
     */
    override fun onAlgOsd(algOsdInfo: Client.AlgOsdInfo?) {
        if (mOsdOpen) {
            viewBinding.algosdView?.setAlgOsd(algOsdInfo)
        }
    }

    /**
     * When turned off, the overlay is cleared after 500 ms, so a frame that is already drawn does
     * not stay on screen.
     */
    private fun setAlgOsdStatus(status: Boolean) {
        mOsdOpen = status
        if (!status) {
            postDelayed({ viewBinding.algosdView.setAlgOsd(null) }, 500)
        }
    }

    /**
     * The bitrate loop is removed before the player is stopped, so the timer does not read a
     * player that has been released.
     */
    override fun onDestroyView() {
        Timber.i("Video Fragment onDestroyView")
        (requireView() as ViewGroup).removeOnLayoutChangeListener(mLayoutChangeListener)
        mHandler.removeCallbacks(mBitrateTimer)
        stopRending()
        removeCallbacks()
        super.onDestroyView()
    }

    /**
     * Hiding the fragment pauses and resumes the player directly, bypassing the mPause flag used
     * by onPause/onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Timber.i("onHiddenChanged")
        super.onHiddenChanged(hidden)
        if (hidden) {
            mStreamRender?.pause()
        } else {
            mStreamRender?.resume()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeRending()
        Timber.i("Fragment onResume")
    }

    override fun onPause() {
        super.onPause()
        pauseRendering()
        Timber.i("onPause")
    }

    /**
     * Stops the player once and nulls the reference, so repeated calls do nothing.
     */
    @Synchronized
    fun stopRending() {
        mStreamRender?.let {
            it.stop()
            mStreamRender = null
        }
    }

    fun resumeRending() {
        synchronized(mPauseLock) {
            if (mPause) {
                mPause = false
                mStreamRender?.resume()
            }
        }
    }

    /**
     * The flag makes pause and resume happen only once per transition, so repeated onPause calls
     * do not call closeDelay again.
     */
    fun pauseRendering() {
        synchronized(mPauseLock) {
            if (!mPause) {
                mPause = true
                mStreamRender?.closeDelay()
            }
        }
    }

    private val mPauseLock = Any()

    /**
     * Runs when a calibration request throws; requireContext assumes the fragment is still
     * attached at that point.
     */
    private val mCalibrationExceptionHandler = CoroutineExceptionHandler { _, exception ->
        DialogUtil.showMessageDialog(
            "Calibration failure",
            exception.message ?: "",
            {}, requireContext(), viewLifecycleOwner
        )
        initCanvas()
    }

    /**
     * Scoped to the host Ada32Activity, so config and sid are shared with that activity's other
     * screens.
     */
    val mADA32ViewModel: ADA32ViewModel by viewModels(ownerProducer = { activity as Ada32Activity })

    /**
     * receivedDataLength is cumulative, so each tick shows the bytes received in the last second.
     * For example, 512000 after 409600 gives 102400 bytes, shown as "100 KB/s". A zero or smaller
     * total resets the baseline, so a restarted count is never shown as a negative rate.
     */
    private val mBitrateTimer = object : Runnable {
        override fun run() {
            val t: Long = mStreamRender?.receivedDataLength() ?: 0L
            if (t == 0L) {
                mLastReceiveLength = 0
            }
            if (t < mLastReceiveLength) {
                mLastReceiveLength = 0
            }
            val bitrate: Long = t - mLastReceiveLength
            viewBinding.bitrate.text = "${bitrate / 1024} KB/s"
            mLastReceiveLength = t
            mHandler.postDelayed(this, 1000)
        }

    }
    /**
     * Declared after mBitrateTimer; this works because the timer reads mHandler only when it runs,
     * not while being built.
     */
    private val mHandler = Handler(Looper.getMainLooper())

}
