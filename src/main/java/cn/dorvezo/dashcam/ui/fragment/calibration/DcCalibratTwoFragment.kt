/*
 * Runs the second DMS calibration step: it plays the camera's RTSP stream into a TextureView and
 * drives a chain of requests through RequestCalibratViewModel. Pressing start sends a clear
 * request, the clear result starts calibration, and the start result begins polling the status
 * every 300 ms. Polling ends when the device reports success or failure, when a 25 s timer
 * expires, or when retries run out. On success the flow goes clear, then end, then set angle; the
 * stream is then stopped and, once its close callback has counted in mClose, the screen moves to
 * step three. mCalibrationStatus is the shared state that the success handlers read or set to
 * choose the next call, and mErrorCount counts consecutive failures across all request types.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.body.AngleBody
import cn.dorvezo.dashcam.data.body.CalibrationAngleBody
import cn.dorvezo.dashcam.data.response.CalibrationStatusResp
import cn.dorvezo.dashcam.databinding.DcCalibratTwoFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.widget.view.CalibratDmsView
import cn.dorvezo.dashcam.viewmodel.request.RequestCalibratViewModel
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrinix.video.EasyPlayerClient
import timber.log.Timber
import uk.copywitchshame.senab.photoview.gestures.PhotoViewAttacher
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * DMS标定：第二步
 */
class DcCalibratTwoFragment : BaseFragment<BaseViewModel, DcCalibratTwoFragmentBinding>(),
    TextureView.SurfaceTextureListener {

    /**
     * The scale-type codes select a sizing branch in onVideoSizeChanged through mScaleType; the
     * private codes are the states held in mCalibrationStatus.
     */
    companion object {
        const val ASPECT_RATIO_INSIDE = 1L
        const val ASPECT_RATIO_CROPS_MATRIX = 2L
        const val ASPECT_RATIO_CENTER_CROPS = 3L
        const val FILL_WINDOW = 4L
        const val ASPECT_RATIO_4_3 = 5L
        const val ASPECT_RATIO_16_9 = 6L

        /**
         * 标定状态：默认
         */
        private const val CALIBRATION_DEFAULT = 0x00

        /**
         * 标定状态：开始
         */
        private const val CALIBRATION_START = 0x01

        /**
         * 标定状态：成功
         */
        private const val CALIBRATION_SUCCESS = 0x02

        /**
         * 标定状态：失败
         */
        private const val CALIBRATION_FAILED = 0x03

        /**
         * 标定状态：结束
         */
        private const val CALIBRATION_END = 0x04

        /**
         * 标定状态：完成
         */
        private const val CALIBRATION_FINISH = 0x05
    }

    /**
     * Shared with the host activity, so seatPosition, sid and the calibration result outlive this
     * fragment; the host must be DashCamActivity or the cast throws.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { activity as DashCamActivity })

    /**
     * Fragment-scoped; its five LiveData results are wired to handlers in createObserver.
     */
    private val mRequestViewModel: RequestCalibratViewModel by viewModels()

    /**
     * Attached only in ASPECT_RATIO_CROPS_MATRIX mode and replaced on each video size change.
     */
    private var mAttacher: PhotoViewAttacher? = null //缩放工具

    /**
     * 失败界面返回至该界面，界面刷新特殊处理
     */
    private var mBackFromFailedFrag = false

    /**
     * On the normal path the state moves DEFAULT, START, SUCCESS, END, FINISH; a forced exit goes
     * from START to END, and calibrationFailed sets FAILED.
     */
    private var mCalibrationStatus = CALIBRATION_DEFAULT

    /**
     * 连续出错的次数
     */
    private var mErrorCount = 0

    /**
     * 手动停止该页面的标志
     */
    @Volatile
    private var mForceExit = false

    /**
     * Last video height reported by the player (result code 2); while it is 0, onVideoSizeChanged
     * does nothing.
     */
    private var mHeight: Int = 0
    /**
     * Receives player events on the main thread; onDestroyView sets it to null so that results
     * arriving after that are dropped.
     */
    private var mRReceiver: ResultReceiver? = null
    /**
     * Non-null only between startRending and stopRending; the back and step-three paths read it to
     * decide whether to wait for a close callback.
     */
    private var mStreamRender: EasyPlayerClient? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    /**
     * The stream address is built from the device.ip system property, falling back to a built-in
     * host when the property is unset.
     */
    private val mUrl = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/mainstream"

    /**
     * Set to true by the timer thread 25 s after start; it is volatile so that the main-thread
     * polling in onStatusSuccess sees the change.
     */
    @Volatile
    private var mTimeout = false

    //标定的超时计时
    private var mTimeoutTimer: Timer? = null

    /**
     * Last video width reported by the player; paired with mHeight to get the aspect ratio.
     */
    private var mWidth: Int = 0

    /**
     * 缩放类型
     */
    private var mScaleType = ASPECT_RATIO_INSIDE

    /**
     * One status poll: onStatusSuccess posts it 300 ms later, and it is removed on success, on
     * failure, on a forced exit and before status retries.
     */
    private val mRunnable = Runnable {
        calibrationStatus()
    }

    /**
     * DMS标定成功的角度
     */
    private var mSuccessAngle = -1

    /**
     * 采用强制关闭视频流，保证回退之前，视频流是关闭的
     */
    private val mClose = AtomicInteger(0)

    /**
     * The receiver is created before the TextureView listener is set, because startRending hands
     * mRReceiver to the player when the surface appears.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRReceiver()
        mDashCamViewModel.needReAddFrag.value = true
        viewBinding.textureView.surfaceTextureListener = this
        viewBinding.btnStart.setOnClickListener {
            clickStart()
        }
    }

    /**
     * DMS标定圆点视图
     */
    private fun initDmsView() {
        // seatPosition 0 maps to right, 1 to left and 2 to skip; any other value leaves the seat
        // as the view had it. The dots start green until status colours arrive.
        when (mDashCamViewModel.seatPosition) {
            0 -> {
                // 右舵
                viewBinding.dmsView.initSeat(CalibratDmsView.Seat.RIGHT)
            }
            1 -> {
                // 左舵
                viewBinding.dmsView.initSeat(CalibratDmsView.Seat.LEFT)
            }
            2 -> {
                // 跳过该步骤
                viewBinding.dmsView.initSeat(CalibratDmsView.Seat.SKIP)
            }
        }
        viewBinding.dmsView.setColor(CalibratDmsView.Color.GREEN)
    }

    /**
     * 从失败界面返回时，重置界面
     */
    override fun onResume() {
        super.onResume()
        // Only after a failure, when calibrationFailed has set mBackFromFailedFrag, is the start
        // UI restored; the state returns to DEFAULT so the next press starts again from clear.
        if (mCalibrationStatus == CALIBRATION_FAILED && mBackFromFailedFrag) {
            viewBinding.ll1.visibility = View.VISIBLE
            viewBinding.btnStart.visibility = View.VISIBLE
            viewBinding.tvAngle.visibility = View.INVISIBLE
            viewBinding.tvAngle.setTextColor(resources.getColor(R.color.calibration_green))
            viewBinding.tvAngleTips.visibility = View.INVISIBLE
            initDmsView()
            viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_start_tip)
            mCalibrationStatus = CALIBRATION_DEFAULT
            mBackFromFailedFrag = false
        }
    }

    override fun onDestroyView() {
        // Dropping the receiver first makes its callback ignore any late player result; then the
        // stream and the timeout timer are stopped.
        mRReceiver = null
        stopRending()
        mTimeoutTimer?.cancel()
        mTimeoutTimer = null
        super.onDestroyView()
    }

    /**
     * Each new surface starts a new player, so the stream restarts whenever the TextureView
     * creates its texture again.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Lets the zoom helper recompute its matrix for the new view size; nothing happens when no
        // helper exists.
        mAttacher?.update()
    }

    /**
     * 停止视频流，返回 true 表示由系统释放 SurfaceTexture
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // 先停止向该 Surface 输出，再交由 TextureView 释放
        stopRending()
        this.mSurfaceTexture = null
        // Returning true tells TextureView to release the texture once this returns.
        return true
    }

    /**
     * 重写返回事件
     */
    fun handleOnBack() {
        // While polling, leaving needs confirmation. The action rechecks the state because polling
        // may have ended while the dialog was open. It sets mForceExit under the same lock that
        // onStatusSuccess checks, so a later status result stops instead of posting another poll.
        // The success of endCalibration then calls this method again with the state at END, which
        // takes the other branch.
        if (mCalibrationStatus == CALIBRATION_START) {
            showMessage(
                getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_exit_tip),
                positiveAction = {
                    if (mCalibrationStatus != CALIBRATION_START || mForceExit) return@showMessage
                    synchronized(this) {
                        mForceExit = true
                        removeCallbacks(mRunnable)
                    }
                    endCalibration() // 请求接口，直接退出
                }
            )
        } else {
            // When not calibrating, or after a forced end: show loading, stop the stream off the
            // main thread, then navigate back on the main thread.
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                // Read before stopRending clears the field, so it records whether there was a
                // player to wait for.
                val hasClient = mStreamRender != null
                stopRending()
                // Waits for the player's close listener to fire at least once (checked every 100
                // ms) so that the stream is closed before leaving the screen. Without a player
                // there is nothing to wait for.
                while (hasClient && mClose.get() < 1) {
                    delay(100)
                }
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    nav().navigateUp()
                }
            }
        }
    }

    private fun startRending(surface: SurfaceTexture) {
        // The player draws into a Surface wrapping the texture and reports playing and size events
        // through mRReceiver.
        mStreamRender = EasyPlayerClient(
            requireContext().applicationContext,
            Surface(surface),
            mRReceiver
        )
        try {
            mStreamRender!!.let { client ->
                client.start(mUrl, 1)
                // Each close callback bumps mClose, which the back and step-three paths poll to
                // know the stream is closed.
                client.setCloseListener {
                    mClose.incrementAndGet()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 启动失败时不会有关闭回调，直接计为已关闭
            mClose.incrementAndGet()
        }
    }

    @Synchronized
    private fun stopRending() {
        mStreamRender?.let {
            it.stop()
            mStreamRender = null
        } ?: run {
            Timber.d("客户端已为空")
        }
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun initRReceiver() {
        val handler = Handler(Looper.getMainLooper())
        // Built with a main-looper Handler, so onReceiveResult runs on the main thread and may
        // touch views.
        mRReceiver = object : ResultReceiver(handler) {

            /**
             * Called when a result is sent by the remote process.
             *
             * @param resultCode The result code delivered by the remote process.  The
             * meaning of this values is entirely up to the specific IPC interface's contract.
             * @param resultData Additional optional data sent by the remote process.
             */
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (mRReceiver == null) return
                // Code 1 goes to onVideoPlayed and code 2 carries the video size in the extras;
                // other codes are ignored.
                when (resultCode) {
                    1 -> onVideoPlayed()
                    2 -> {
                        if (resultData != null) {
                            // A missing key reads as 0, which onVideoSizeChanged treats as no size
                            // yet.
                            mWidth = resultData.getInt("extra-video-width").also {
                                mHeight = resultData.getInt("extra-video-height")
                            }
                            Timber.i("视频宽高：$mWidth x $mHeight")
                            onVideoSizeChanged()
                        }
                    }
                }
            }
        }
    }

    private fun onVideoPlayed() {
        Timber.i("onVideoPlayed")
    }

    private fun onVideoSizeChanged() {
        Timber.i("onVideoSizeChanged")
        // Guards the division below; a zero height would make the ratio infinite, and a zero width
        // would make it 0.
        if (mWidth == 0 || mHeight == 0) return
        // The previous zoom helper is released so that only the one for the new size stays
        // attached.
        if (mAttacher != null) {
            mAttacher!!.cleanup()
            mAttacher = null
        }
        // Width over height: 1920 x 1080 gives about 1.78, and 1 - ratio < 0 below means a frame
        // wider than it is tall.
        val ratio = mWidth * 1.0f / mHeight
        // 缩放策略一：ASPECT_RATIO_INSIDE
        // 缩放策略二：ASPECT_RATIO_CROPS_MATRIX
        // 缩放策略三：ASPECT_RATIO_CENTER_CROPS
        // 缩放策略四：FILL_WINDOW

        if (mScaleType == ASPECT_RATIO_CROPS_MATRIX) {
            // Height is the container height minus 10 dp at top and bottom, rounded. Width is the
            // container width times the ratio, plus 0.5, halved and truncated: an 800 px container
            // with ratio 1.78 gives (1424 + 0.5) / 2 = 712.
            viewBinding.textureView.layoutParams.let { params ->
                params.height = ((viewBinding.flContainer.height - resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_10) * 2f) + 0.5f).toInt()
                params.width = ((viewBinding.flContainer.width * ratio + 0.5f) / 2).toInt()
            }
            // The zoom helper is given the video size so it can crop the texture for CENTER_CROP;
            // update() applies the matrix after the type is set.
            val photoViewHelper =
                PhotoViewAttacher(viewBinding.textureView, mWidth, mHeight, false)
            photoViewHelper.setOnLongClickListener {
                // 长按不处理
                false
            }
            photoViewHelper.scaleType = ImageView.ScaleType.CENTER_CROP
            mAttacher = photoViewHelper
            photoViewHelper.update()
        } else if (mScaleType == ASPECT_RATIO_INSIDE) {
            // For a wide frame, the width is full and the height comes from the current view
            // width: 1000 px / 1.78 + 0.5 gives 562. For a tall or square frame, the height is
            // full and the width comes from the current height.
            if (1 - ratio < 0) {
                viewBinding.textureView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewBinding.textureView.layoutParams.height =
                    (viewBinding.textureView.width / ratio + 0.5f).toInt()
            } else {
                viewBinding.textureView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                viewBinding.textureView.layoutParams.width =
                    (viewBinding.textureView.height * ratio + 0.5f).toInt()
            }
        } else if (mScaleType == ASPECT_RATIO_CENTER_CROPS) {
            // For a wide frame, the height is the container minus 20 dp and the width follows the
            // ratio: a 500 px container, with 10 dp at 30 px and ratio 16/9, gives 440 x 782.
            if (1 - ratio < 0) {
                viewBinding.textureView.layoutParams.apply {
                    // 容器高减去上下各 10dp
                    val pH: Float = viewBinding.flContainer.height - resources.getDimension(
                        cn.dorvezo.lib_base.R.dimen.dp_10
                    ) * 2f
                    // 按比例计算后的宽度
                    val pW = (pH * ratio).toInt()
                    Timber.i("计算后的宽高：$pW x $pH")
                    height = pH.toInt()
                    width = pW
                }
            } else {
                // For a tall or square frame, the width is full and the height is derived from it,
                // as in ASPECT_RATIO_INSIDE.
                viewBinding.textureView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewBinding.textureView.layoutParams.height =
                    (viewBinding.textureView.width / ratio + 0.5f).toInt()
            }
        } else if (mScaleType == FILL_WINDOW) { // 窗口填充
            // Stretches to the parent in both directions, ignoring the ratio.
            viewBinding.textureView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.textureView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The changed LayoutParams take effect only after a new layout pass.
        viewBinding.textureView.requestLayout() // 更新宽/高

        // 初始化DMS的view
        viewBinding.textureView.post {
            // Posted to the view's queue so it runs after this callback returns, not in the middle
            // of the size change.
            initDmsView()
        }
    }

    /**
     * parseState splits each request's LiveData into a success handler and an error handler;
     * observing with viewLifecycleOwner ties these handlers to the current view and detaches them
     * when that view is destroyed.
     */
    override fun createObserver() {
        mRequestViewModel.clearCalibration.observe(viewLifecycleOwner) {
            parseState(it, { onClearSuccess() }, { onClearError(it) })
        }

        mRequestViewModel.startCalibration.observe(viewLifecycleOwner) {
            parseState(it, { onStartSuccess() }, { onStartError(it) })
        }

        mRequestViewModel.endCalibration.observe(viewLifecycleOwner) {
            parseState(it, { onEndSuccess() }, { onEndError(it) })
        }

        mRequestViewModel.calibrationStatus.observe(viewLifecycleOwner) {
            parseState(it, { onStatusSuccess(it) }, { onStatusError(it) })
        }

        mRequestViewModel.setCalibrationAngle.observe(viewLifecycleOwner) {
            parseState(it, { onAngleSuccess() }, { onAngleError(it) })
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * 点击开始按钮，还得挂一个定时任务，主要是超时标定失败
     */
    @SingleClick
    private fun clickStart() {
        // Clear comes first: with the state at DEFAULT, its success triggers startCalibration.
        clearCalibrationStatus()
        viewBinding.ll1.visibility = View.INVISIBLE
        viewBinding.btnStart.visibility = View.INVISIBLE
        viewBinding.tvAngle.visibility = View.VISIBLE
        viewBinding.tvAngleTips.visibility = View.VISIBLE
        // Any earlier timer is cancelled and the flag reset, so a leftover timeout cannot fail the
        // new run. The timer thread only raises mTimeout, and the next status result acts on it.
        mTimeoutTimer?.cancel()
        mTimeout = false
        mTimeoutTimer = Timer("DMS_Calibration")
        val timerTask = object : TimerTask() {
            override fun run() {
                mTimeout = true
            }
        }
        mTimeoutTimer?.schedule(timerTask, 25000)
    }

    //*******************************************接口调用区****************************************************

    private fun clearCalibrationStatus() {
        Timber.i("clearCalibrationStatus")
        // Every request carries the sid from the shared view model.
        mRequestViewModel.clearCalibration(mDashCamViewModel.sid)
    }

    private fun startCalibration() {
        Timber.i("startCalibration")
        mRequestViewModel.startCalibration(mDashCamViewModel.sid)
    }

    private fun endCalibration() {
        Timber.i("endCalibration")
        mRequestViewModel.endCalibration(mDashCamViewModel.sid)
    }

    private fun calibrationStatus() {
        Timber.i("calibrationStatus")
        mRequestViewModel.calibrationStatus(mDashCamViewModel.sid)
    }

    private fun setCalibrationAngle() {
        Timber.i("setCalibrationAngle")
        // Sends the angle saved from the successful status result, or -1 if none has been saved.
        mRequestViewModel.setCalibrationAngle(
            mDashCamViewModel.sid,
            CalibrationAngleBody(AngleBody(mSuccessAngle))
        )
    }

    //******************************** 所有的 onSuccess *****************************************

    private fun onClearSuccess() {
        // Any success resets the shared consecutive-error count.
        mErrorCount = 0
        // DEFAULT means a fresh start press, so calibration starts; SUCCESS means the device
        // reported success, so calibration is ended; in other states the result is ignored.
        when (mCalibrationStatus) {
            CALIBRATION_DEFAULT -> {
                startCalibration()
            }
            CALIBRATION_SUCCESS -> {
                endCalibration()
            }
            else -> {

            }
        }
    }

    private fun onStartSuccess() {
        // A view made again (back from the failed screen) gets the last start result once more:
        // only a start asked for from DEFAULT begins the polling.
        if (mCalibrationStatus != CALIBRATION_DEFAULT) return
        mErrorCount = 0
        mCalibrationStatus = CALIBRATION_START
        calibrationStatus()
    }

    @SuppressLint("SetTextI18n")
    private fun onStatusSuccess(resp: CalibrationStatusResp) {
        Timber.i("角度：${resp.angle} 状态：${resp.status} 颜色：${resp.color}")
        mErrorCount = 0
        // Results outside START are ignored; inside START, a forced exit also ends the loop
        // without posting another poll.
        if (mCalibrationStatus == CALIBRATION_START) {
            synchronized(this) {
                if (mForceExit) {
                    return // 停止，则直接退出本次循环
                }
            }
            viewBinding.tvAngle.text = "${resp.angle}°" // 每次都要设置，防止角度还停留在上个位置
            // color 1 shows yellow, 2 shows red and any other value shows green, on both the dots
            // and the angle text.
            if (resp.color == 1) {
                viewBinding.dmsView.setColor(CalibratDmsView.Color.YELLOW)
                viewBinding.tvAngle.setTextColor(resources.getColor(R.color.calibration_yellow))
            } else if (resp.color == 2) {
                viewBinding.dmsView.setColor(CalibratDmsView.Color.RED)
                viewBinding.tvAngle.setTextColor(resources.getColor(R.color.calibration_red))
            } else {
                viewBinding.dmsView.setColor(CalibratDmsView.Color.GREEN)
                viewBinding.tvAngle.setTextColor(resources.getColor(R.color.calibration_green))
            }
            // status 1 is success and 2 is failure; 6 to 9 each pick a tip text, and other values
            // leave the tip unchanged.
            when (resp.status) {
                1 -> { // 成功
                    // Stops polling and records the result and the angle, then sends a clear
                    // request; onClearSuccess, seeing SUCCESS, then calls endCalibration.
                    removeCallbacks(mRunnable)
                    mCalibrationStatus = CALIBRATION_SUCCESS
                    mDashCamViewModel.calibrationStatus = true
                    mSuccessAngle = resp.angle
                    clearCalibrationStatus()
                }
                2 -> { // 失败
                    calibrationFailed()
                }
                6 -> { // 偏左
                    viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_too_left)
                }
                7 -> { // 偏右
                    viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_too_right)
                }
                8 -> { // 非正对
                    viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_head_not_center)
                }
                9 -> { // 保持位置
                    viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_keep_pos)
                }
            }
            // Any other status keeps polling 300 ms later until the timeout flag is up, and then
            // the run fails.
            if (resp.status != 1 && resp.status != 2) { // 失败和成功时，不提交定时任务
                if (mTimeout.not()) {
                    postDelayed(mRunnable, 300)
                } else {
                    Timber.e("DMS标定超时")
                    calibrationFailed()
                }
            }
        }
    }

    // 所有请求都正常返回了，说明链路是正常的
    private fun onEndSuccess() {
        // Reached both on the normal path and after a forced exit; the lock matches the one
        // handleOnBack uses to set mForceExit.
        mErrorCount = 0
        mCalibrationStatus = CALIBRATION_END
        val notForceExit = synchronized(this) {
            mForceExit.not()
        }
        if (notForceExit) {
            setCalibrationAngle()
        } else {
            // With the state now at END, handleOnBack stops the stream and navigates up.
            handleOnBack()
        }
    }

    private fun onAngleSuccess() {
        mErrorCount = 0
        mCalibrationStatus = CALIBRATION_FINISH
        //防止重复push
        if (nav().currentDestination?.id == R.id.dcCalibratTwoFragment) {
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                // Resets the counter before stopping, so a close from an earlier session does not
                // end the wait early. Navigation to step three only happens after this stop has
                // closed the stream; without a player there is nothing to wait for.
                mClose.set(0)
                val hasClient = mStreamRender != null
                stopRending()
                while (hasClient && mClose.get() < 1) {
                    delay(100)
                }
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    nav().navigate(R.id.action_dcCalibratTwo_to_dcCalibratThree)
                }
            }
        }
    }

    //********************************* 错误处理 **********************************************

    /**
     * 错误次数累加5次，显示标定失败
     */
    private fun onClearError(error: AppException) {
        // Retries at once. mErrorCount is shared by all requests and reset by any success: errors
        // 1 to 4 raise it to 4, and the fifth consecutive error sees 4 > 3 and fails the
        // calibration.
        Timber.i("onClearError: ${error.errorMsg}")
        if (mErrorCount > 3) {
            mErrorCount = 0
            calibrationFailed()
        } else {
            mErrorCount++
            clearCalibrationStatus()
        }
    }

    /**
     * Retries the start request under the same shared limit; the state stays DEFAULT, so a later
     * success still begins polling.
     */
    private fun onStartError(error: AppException) {
        Timber.e("onStartError: ${error.errorMsg}")
        if (mErrorCount > 3) {
            mErrorCount = 0
            calibrationFailed()
        } else {
            mErrorCount++
            startCalibration()
        }
    }

    /**
     * Retries the status request at once instead of after 300 ms.
     */
    private fun onStatusError(error: AppException) {
        Timber.e("onStatusError(${error.errCode}): ${error.errorMsg}")
        if (mErrorCount > 3) {
            mErrorCount = 0
            calibrationFailed()
        } else {
            removeCallbacks(mRunnable) // 重试前移除已提交的轮询，避免重复查询
            mErrorCount++
            calibrationStatus()
        }
    }

    private fun onEndError(error: AppException) {
        Timber.e("onEndError: ${error.errorMsg}")
        if (mErrorCount > 3) {
            mErrorCount = 0
            calibrationFailed()
        } else {
            // Retries go back through clear. In the SUCCESS state this leads to endCalibration
            // again. A forced exit resends endCalibration directly.
            mErrorCount++
            if (mForceExit) endCalibration() else clearCalibrationStatus()
        }
    }

    /**
     * Resends the same mSuccessAngle on each retry.
     */
    private fun onAngleError(error: AppException) {
        Timber.e("onAngleError: ${error.errorMsg}")
        if (mErrorCount > 3) {
            mErrorCount = 0
            calibrationFailed()
        } else {
            mErrorCount++
            setCalibrationAngle()
        }
    }

    /**
     * 各种 onError，或者超时，都是标定失败，公用一个处理逻辑
     * 1、结束DMS标定定时任务
     * 2、定义全局维护状态
     * 3、跳至 定义结束界面
     */
    private fun calibrationFailed() {
        // Cancelling the timer and removing the poll keep a pending timeout or status poll from
        // acting after the failure.
        mTimeoutTimer?.cancel()
        mTimeoutTimer = null
        mTimeout = false // 主要用于复位，防止标定成功后还能再次跳转标定失败的界面
        removeCallbacks(mRunnable)
        mCalibrationStatus = CALIBRATION_FAILED
        mDashCamViewModel.calibrationStatus = false
        // Lets onResume restore the start UI when the user comes back to this screen.
        mBackFromFailedFrag = true
        viewBinding.tvTips.text = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_failed)
        // Uses the same action as the success path; the guard keeps repeated failures from
        // navigating twice.
        if (nav().currentDestination?.id == R.id.dcCalibratTwoFragment) {
            //防止重复push
            nav().navigate(R.id.action_dcCalibratTwo_to_dcCalibratThree)
        }
    }
}
