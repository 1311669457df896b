/*
 * Plays the dash camera's RTSP stream on a TextureView and lays a calibration view over it, where
 * the user moves four corner points and a target line, then sends them to the device in its own
 * resolution. The surface callbacks start and stop an EasyPlayerClient. Its ResultReceiver reports
 * when playback starts and the frame size, which resizes both views and seeds the corners from the
 * activity-shared view model's adasCalBody. The counter mClose links teardown to navigation:
 * handleOnBack resets it, stops the player and waits for a close event before leaving. clickOk
 * reverses the seeding scale and posts the result, then leaves through handleOnBack on success.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.AdasCalBody
import cn.dorvezo.dashcam.data.body.AdasSettingBody2
import cn.dorvezo.dashcam.data.body.AdasSystemBody2
import cn.dorvezo.dashcam.data.body.AiBody2
import cn.dorvezo.dashcam.databinding.DcCalibratAdasFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.jalrinix.video.EasyPlayerClient
import timber.log.Timber

class DcCalibratAdasFragment : BaseFragment<BaseViewModel, DcCalibratAdasFragmentBinding>(), TextureView.SurfaceTextureListener {
    /**
     * Scoped to DashCamActivity's viewModelStore, so adasCalBody and sid are shared with the
     * activity's other fragments; the cast fails if the fragment is hosted by another activity.
     */
    private val mDashCamViewModel: DashCamViewModel by createViewModelLazy(DashCamViewModel::class,
        { (activity as DashCamActivity).viewModelStore })

    private var mStreamRender: EasyPlayerClient? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null

    /**
     * Built once when the fragment is constructed; the host comes from the "device.ip" system
     * property, with a fixed fallback.
     */
    private var mUrl = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/mainstream"
    /* 视频画面缩放模式 */
    private var mScaleType = 1L
    /**
     * Filled only by result code 2 from the player; while either stays 0, onVideoSizeChanged does
     * nothing.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Cleared in onDestroyView; the receiver checks it, so player callbacks that arrive after the
     * view is gone are dropped instead of touching the binding.
     */
    private var mRReceiver: ResultReceiver? = null

    /**
     * Counts close events, each from the player's close listener or from stopRending finding no
     * player; handleOnBack resets it to 0 and waits for 1.
     */
    private val mClose = AtomicInteger(0)


    /**
     * Flags needReAddFrag on the shared view model and wires the controls; the radio group maps
     * its three ids to steps 1, 5 and 10 and ignores any other id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRReceiver()
        initListener()
        mDashCamViewModel.needReAddFrag.value = true
        viewBinding.textureView.surfaceTextureListener = this
        viewBinding.ivDown.setOnClickListener { viewBinding.calibraAdasView.down() }
        viewBinding.ivUp.setOnClickListener { viewBinding.calibraAdasView.up() }
        viewBinding.tvCurrentStep.setOnClickListener { clickStep() }
        viewBinding.tvOne.setOnClickListener { clickOne() }
        viewBinding.tvTwo.setOnClickListener { clickTwo() }
        viewBinding.srgStep.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.srb_one) {
                viewBinding.calibraAdasView.setStep(1)
            } else if (checkedId == R.id.srb_five) {
                viewBinding.calibraAdasView.setStep(5)
            } else if (checkedId == R.id.srb_ten) {
                viewBinding.calibraAdasView.setStep(10)
            }
        }

    }

    override fun onDestroyView() {
        // Cleared before stopping so any callback the stopping player still sends is ignored.
        mRReceiver = null
        stopRending()
        super.onDestroyView()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new Surface and player are built each time the texture becomes available.
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurfaceTexture = surface
        stopRending()
        // Returning true lets the TextureView release this SurfaceTexture once the player has
        // stopped.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    fun handleOnBack() {
        newShowLoadingExt()
        // Reset before stopRending, because with no player stopRending increments synchronously;
        // resetting afterwards would lose that event and the loop below would not end.
        mClose.set(0)
        // Polls every 100 ms with no timeout, so navigation happens only once the counter reaches
        // 1 or the lifecycle scope is cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            stopRending()
            // 等待播放器回调关闭完成
            while (mClose.get() < 1) {
                delay(100L)
            }
            withContext(Dispatchers.Main) {
                dismissLoading()
                nav().navigateUp()
            }
        }
    }


    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener, OnTitleBarListener {


            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        }
        )
    }

    private fun initRReceiver() {
        // Bound to the main looper so the result callbacks run on the UI thread and may change
        // views.
        val handler = Handler(Looper.getMainLooper())
        mRReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (mRReceiver == null) {
                    return
                }
                // Code 1 means playback started; code 2 carries the frame size in extras. Code 2
                // without a bundle and any other code are ignored.
                when (resultCode) {
                    1 -> onVideoPlayed()
                    2 -> if (resultData != null) {
                        mWidth = resultData.getInt("extra-video-width")
                        mHeight = resultData.getInt("extra-video-height")
                        onVideoSizeChanged()
                    }
                }
            }
        }
    }

    private fun initListener() {
        // 确定键 发送adas至监控录
        viewBinding.btnOk.setOnClickListener { clickOk() }
    }

    private fun startRending(surface: SurfaceTexture) {
        mSurface = Surface(surface)
        // Gets the application context rather than the fragment, plus the receiver that reports
        // playback and size events.
        mStreamRender = EasyPlayerClient(requireContext().applicationContext, mSurface, mRReceiver)
        try {
            mStreamRender!!.start(mUrl, 1)
            // mClose advances through this listener, or in stopRending when no player is left;
            // handleOnBack waits on it before leaving the screen.
            mStreamRender!!.setCloseListener { mClose.incrementAndGet() }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Clearing the player here sends a later stopRending down its null branch, which still
            // bumps mClose, so handleOnBack can finish after a failed start.
            mStreamRender = null
            mSurface?.release()
            mSurface = null
            visibleLoading(false)
        }
    }

    /**
     * Synchronized because it is reached from the main thread (surface destroyed, onDestroyView)
     * and from the IO coroutine in handleOnBack. With a player, the close listener counts the
     * close later; without one, it counts it here.
     */
    @Synchronized
    private fun stopRending() {
        if (mStreamRender != null) {
            mStreamRender!!.stop()
            mStreamRender = null
        } else {
            Timber.d("客户端已为空")
            mClose.incrementAndGet()
        }
        // The Surface is released on both branches, so a second call finds nothing to release.
        mSurface?.release()
        mSurface = null
    }

    private fun onVideoPlayed() {
        visibleLoading(false)
    }

    private fun visibleLoading(visible: Boolean) {
        try {
            // A NullPointerException from reaching the binding is logged instead of thrown.
            viewBinding.flLoading.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        } catch (e: NullPointerException) {
            Timber.e(e.message)
        }

    }

    private fun onVideoSizeChanged() {

        if (mWidth == 0 || mHeight == 0) {
            return
        }

        // Resets any earlier transform so only the layout sizes below set the picture's shape.
        viewBinding.textureView.setTransform(Matrix())

        // ratio is width over height, so remainder is negative for frames wider than tall. For
        // 1920x1080, ratio ≈ 1.778; a 1080 px wide texture gets height 1080 / 1.778 + 0.5 → 608.
        val ratio = 1f * mWidth / mHeight
        val remainder = 1 - ratio
        when (mScaleType) {
            1L -> if (remainder < 0) {
                var lp = viewBinding.textureView.layoutParams as RelativeLayout.LayoutParams
                lp.width = MATCH_PARENT
                lp.height = (viewBinding.textureView.width / ratio + 0.5f).toInt()
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                viewBinding.textureView.layoutParams = lp

                lp = viewBinding.calibraAdasView.layoutParams as RelativeLayout.LayoutParams
                lp.width = MATCH_PARENT
                lp.height = (viewBinding.calibraAdasView.width / ratio + 0.5f).toInt()
                viewBinding.calibraAdasView.layoutParams = lp
            } else {
                // Frames that are square or taller than wide fill the height and take width =
                // height × ratio; the overlay keeps its size in this branch.
                viewBinding.textureView.layoutParams.height = MATCH_PARENT
                viewBinding.textureView.layoutParams.width = (viewBinding.textureView.height * ratio + 0.5f).toInt()
            }
        }
        viewBinding.textureView.requestLayout()
        viewBinding.calibraAdasView.requestLayout()
        // Posted so the overlay's width and height are read after the layout requested above.
        viewBinding.calibraAdasView.post {
            mDashCamViewModel.adasCalBody?.run {
                Timber.tag("标定视频尺寸改变").d(height.toString() + " " + height_res.toString() + " " + width_res.toString())

                viewBinding.calibraAdasView.setRatio((height.toDouble() / height_res))
                // If any corner is stored as (0, 0), a default trapezoid is used. On a 900×600
                // view: top corners (300, 300) and (600, 300), bottom corners (675, 600) and (225,
                // 600).
                if (left_bottom_x == 0 && left_bottom_y == 0 || left_top_x == 0 && left_top_y == 0 || right_bottom_x == 0 && right_bottom_y == 0 || right_top_x == 0 && right_top_y == 0) {
                    viewBinding.calibraAdasView.initVertices(
                        PointF(viewBinding.calibraAdasView.width / 2f - viewBinding.calibraAdasView.width / 6f, viewBinding.calibraAdasView.height / 2f),
                        PointF(viewBinding.calibraAdasView.width / 2f + viewBinding.calibraAdasView.width / 6f, viewBinding.calibraAdasView.height / 2f),
                        PointF(viewBinding.calibraAdasView.width / 2f + viewBinding.calibraAdasView.width / 4f, viewBinding.calibraAdasView.height.toFloat()),
                        PointF(viewBinding.calibraAdasView.width / 2f - viewBinding.calibraAdasView.width / 4f, viewBinding.calibraAdasView.height.toFloat())
                    )
                } else {

                    // Scales device coordinates to the view: x / width_res × view width. Both top
                    // corners take their y from height rather than their own y. With height 540,
                    // height_res 1080 and a 600 px view, that y is 300. Order is left-top,
                    // right-top, right-bottom, left-bottom, matching points[0..3] in clickOk.
                    viewBinding.calibraAdasView.initVertices(
                        PointF(left_top_x.toFloat() / width_res * viewBinding.calibraAdasView.width,
                            (height.toFloat() / height_res) * viewBinding.calibraAdasView.height),
                        PointF(right_top_x.toFloat() / width_res * viewBinding.calibraAdasView.width,
                            (height.toFloat() / height_res) * viewBinding.calibraAdasView.height),
                        PointF(right_bottom_x.toFloat() / width_res * viewBinding.calibraAdasView.width,
                            (right_bottom_y.toFloat() / height_res) * viewBinding.calibraAdasView.height),
                        PointF(left_bottom_x.toFloat() / width_res * viewBinding.calibraAdasView.width,
                            (left_bottom_y.toFloat() / height_res) * viewBinding.calibraAdasView.height))
                }
            }
        }
    }

    /**
     * Handles exceptions thrown inside the upload coroutine by hiding the loading dialog and
     * showing the message.
     */
    private val mExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            dismissLoading()
            ToastUtils.show("Set Adas Calibration failed: " + exception.message)
        }
    }
    @SingleClick
    private fun clickOk() {
        newShowLoadingExt(cancelable = false)
        val videoHeight = viewBinding.calibraAdasView.height
        val videoWidth = viewBinding.calibraAdasView.width

        // 将视图坐标换算为设备分辨率坐标
        var resultY = (viewBinding.calibraAdasView.targetLine.y / videoHeight * mDashCamViewModel.adasCalBody!!.height_res)
        var ltx = (viewBinding.calibraAdasView.points[0].x / videoWidth * mDashCamViewModel.adasCalBody!!.width_res)
        var lty = (viewBinding.calibraAdasView.points[0].y / videoHeight * mDashCamViewModel.adasCalBody!!.height_res)
        var rtx = (viewBinding.calibraAdasView.points[1].x / videoWidth * mDashCamViewModel.adasCalBody!!.width_res)
        var rty = (viewBinding.calibraAdasView.points[1].y / videoHeight * mDashCamViewModel.adasCalBody!!.height_res)
        var rbx = (viewBinding.calibraAdasView.points[2].x / videoWidth * mDashCamViewModel.adasCalBody!!.width_res)
        var rby = (viewBinding.calibraAdasView.points[2].y / videoHeight * mDashCamViewModel.adasCalBody!!.height_res)
        var lbx = (viewBinding.calibraAdasView.points[3].x / videoWidth * mDashCamViewModel.adasCalBody!!.width_res)
        var lby = (viewBinding.calibraAdasView.points[3].y / videoHeight * mDashCamViewModel.adasCalBody!!.height_res)

        lifecycleScope.launch(mExceptionHandler + Dispatchers.IO) {
            // AdasCalBody takes the corners as left-top, left-bottom, right-top, right-bottom,
            // which differs from the order of points; height_res, width_res, target y, heightMin
            // and heightMax come first.
            val setAdasCalBody = AdasSettingBody2(
                AdasSystemBody2(
                    AiBody2(
                        AdasCalBody(
                            mDashCamViewModel.adasCalBody!!.height_res,
                            mDashCamViewModel.adasCalBody!!.width_res,
                            (resultY).toInt(),
                            mDashCamViewModel.adasCalBody!!.heightMin,
                            mDashCamViewModel.adasCalBody!!.heightMax,
                            (ltx).toInt(),
                            (lty).toInt(),
                            (lbx).toInt(),
                            (lby).toInt(),
                            (rtx).toInt(),
                            (rty).toInt(),
                            (rbx).toInt(),
                            (rby).toInt()
                        )
                    )
                )
            )
            // Runs on IO; the response is checked on Main. On success, handleOnBack shows loading
            // again and leaves only after the player has closed.
            val res = apiService.setAdasCal(mDashCamViewModel.sid, setAdasCalBody)
            withContext(Dispatchers.Main) {
                dismissLoading()
                if (res.isSuccessful) {
                    // 调用服务返回

                    handleOnBack()
                } else {

                    ToastUtils.show("Set Adas Calibration failed: " + res.message())
                }
            }
        }
    }

    private fun clickStep() {
        viewBinding.llStep.visibility = if (viewBinding.llStep.visibility == View.VISIBLE) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun clickOne() {
        // tvOne and tvTwo always show the two steps that are not current, so each button picks the
        // value it shows. With current 1, tvOne reads 5 and this picks 5; otherwise it picks 1.
        clickCommon(if (viewBinding.tvCurrentStep.text == "1") 5 else 1)
    }

    private fun clickTwo() {
        // With current 10, tvTwo reads 5 and this picks 5; otherwise it picks 10.
        clickCommon(if (viewBinding.tvCurrentStep.text == "10") 5 else 10)
    }

    /**
     * Hides the step menu, relabels the two buttons with the other two steps, then updates the
     * current label and the overlay's step. A value other than 1, 5 or 10 leaves the button labels
     * unchanged.
     */
    private fun clickCommon(clickStep: Int) {
        viewBinding.llStep.visibility = View.INVISIBLE
        when (clickStep) {
            1 -> {
                viewBinding.tvOne.text = "5"
                viewBinding.tvTwo.text = "10"
            }

            5 -> {
                viewBinding.tvOne.text = "1"
                viewBinding.tvTwo.text = "10"
            }

            10 -> {
                viewBinding.tvOne.text = "1"
                viewBinding.tvTwo.text = "5"
            }
        }
        viewBinding.tvCurrentStep.text = clickStep.toString()
        viewBinding.calibraAdasView.setStep(clickStep)
    }

}
