/*
 * Shows the dash camera's live RTSP stream on a TextureView and lets the user move calibration
 * guide lines over the picture, then sends the chosen position to the device as the ADAS
 * calibration point. When the texture surface becomes available, startRending creates an
 * EasyPlayerClient. The player reports through mRReceiver on the main thread: a size result
 * resizes the video, calibration view and OSD overlay, and a played result hides the loading
 * cover. The OK button converts guide-line pixels into device resolution units and, depending on
 * the auto-calibration flags, either calls setADASManual directly or after a confirmation dialog.
 * Both back paths stop the client and wait for its close callback before navigating.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.AdasLatestBody
import cn.dorvezo.dashcam.data.body.AdasNewBody
import cn.dorvezo.dashcam.data.body.AdasSettingNewBody2
import cn.dorvezo.dashcam.data.body.AdasSystemNewBody2
import cn.dorvezo.dashcam.data.body.AiNewBody2
import cn.dorvezo.dashcam.databinding.DcCalibratAdasNewFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jalrinix.video.Client
import org.jalrinix.video.EasyPlayerClient
import timber.log.Timber

/**
 * Adas 手动校准页
 */
class DcCalibratAdasNewFragment : BaseFragment<BaseViewModel, DcCalibratAdasNewFragmentBinding>(),
    TextureView.SurfaceTextureListener, EasyPlayerClient.OnAlgOsdListener {
    /**
     * Shared with DashCamActivity, so adasNewBody, adasStatus and sid are read from state that
     * other screens fill in; this fragment does not load them itself.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })
    private var mWidth = 0
    private var mHeight = 0
    /**
     * The host comes from the device.ip system property, with a fixed fallback host when the
     * property is unset.
     */
    private var mUrl: String = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/mainstream"
    private var mStreamRender: EasyPlayerClient? = null
    /**
     * onVideoSizeChanged only resizes views when this is 1; any other value leaves the layout as
     * the XML defines it.
     */
    private var mScaleType: Long = 1 //1:适应父窗
    private var mRReceiver: ResultReceiver? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null
    private var mOsdOpen = true
    /**
     * Counts close callbacks from the current player; the back paths reset it to 0 and wait until
     * it reaches 1.
     */
    private val mClose: AtomicInteger = AtomicInteger(0)
    /**
     * Installed on the IO coroutines of clickOk and its dialog actions, so an exception there
     * clears the loading dialog and turns into a toast rather than crashing.
     */
    private val mExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        dismissLoading()
        ToastUtils.show("Set Adas Calibration failed: ${throwable.message}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRReceiver()
        initListener()
        // Sets a shared flag in the activity-scoped view model; its meaning is decided by code
        // that reads it.
        mDashCamViewModel.needReAddFrag.value = true
        viewBinding.textureView.surfaceTextureListener = this

        with(viewBinding){
            ivUp.setOnClickListener {
                calibraAdasNewView.up()
            }

            ivDown.setOnClickListener {
                calibraAdasNewView.down()
            }

            ivLeft.setOnClickListener {
                calibraAdasNewView.left()
            }

            ivRight.setOnClickListener {
                calibraAdasNewView.right()
            }

            // Each radio button sets how many units one arrow press moves the guide lines; an
            // unknown id leaves the current step unchanged.
            srgStep.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.srb_one){
                    calibraAdasNewView.setStep(1)
                }else if (checkedId == R.id.srb_five){
                    calibraAdasNewView.setStep(5)
                }else if (checkedId == R.id.srb_ten){
                    calibraAdasNewView.setStep(10)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Nulled before stopping so that results the player posts during shutdown are dropped by
        // the check in onReceiveResult.
        mRReceiver = null
        stopRending()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The overlay is cleared 500 ms later rather than at once, presumably so an OSD callback
        // already in flight cannot repaint it after the clear; new callbacks are blocked by
        // mOsdOpen below.
        postDelayed({
            viewBinding.algosdView.setAlgOsd(null, true)
        }, 500)
        mOsdOpen = false
    }

    override fun onResume() {
        super.onResume()
        mOsdOpen = true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Stops the stream and releases the Surface built on the texture. Returning true tells the
     * TextureView to release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopRending()
        mSurface?.release()
        mSurface = null
        mSurfaceTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    /**
     * Called by the player with detection data for each frame; it is drawn only while the fragment
     * is resumed.
     */
    override fun onAlgOsd(algOsdInfo: Client.AlgOsdInfo?) {
        if (mOsdOpen) {
            viewBinding.algosdView.setAlgOsd(algOsdInfo, false)
        }
    }


    /**
     * 标题栏左侧返回：停止拉流后返回上一页
     */
    fun handleOnBack() {
        newShowLoadingExt()
        mClose.set(0)
        // Runs on IO because the loop below blocks on polling.
        lifecycleScope.launch(Dispatchers.IO) {
            val hasClient = mStreamRender != null
            stopRending()
            // When a started client existed, navigation waits, polling every 100 ms, until the
            // close listener set in startRending has counted the client as closed.
            while (hasClient && mClose.get() < 1) {
                delay(100)
            }

            withContext(Dispatchers.Main) {
                dismissLoading()
                nav().navigateUp()
            }
        }
    }

    /**
     * Does the same as handleOnBack, with the same wait for the close callback, but pops back to
     * dcCalibratOneFragment instead of going up one step.
     */
    private fun backToOne() {
        newShowLoadingExt()
        mClose.set(0)
        lifecycleScope.launch(Dispatchers.IO) {
            val hasClient = mStreamRender != null
            stopRending()
            while (hasClient && mClose.get() < 1) {
                delay(100)
            }

            withContext(Dispatchers.Main) {
                dismissLoading()
                nav().popBackStack(R.id.dcCalibratOneFragment, false)
            }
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
        // The main-looper handler makes onReceiveResult run on the UI thread, so it can touch
        // views directly.
        val handler = Handler(Looper.getMainLooper())
        mRReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (mRReceiver == null) return
                // Result code 2 carries the video width and height in the extras; code 1 means the
                // first frame is shown. Other codes are ignored.
                when (resultCode) {
                    // 视频尺寸
                    2 -> if (resultData != null) {
                        mWidth = resultData.getInt("extra-video-width")
                        mHeight = resultData.getInt("extra-video-height")
                        onVideoSizeChanged()
                    }
                    // 视频已显示
                    1 -> {
                        onVideoPlayed()
                    }
                }
            }
        }
    }

    private fun initListener() {
        viewBinding.btnOk.setOnClickListener { clickOk() }
        viewBinding.btnBack.setOnClickListener { clickBack() }
    }

    private fun startRending(surface: SurfaceTexture) {
        // The Surface is kept in mSurface so onSurfaceTextureDestroyed can release it; mRReceiver
        // is passed in so the player can report size and play state.
        mStreamRender = EasyPlayerClient(requireContext().applicationContext, Surface(surface).also { mSurface = it }, mRReceiver)
        mStreamRender!!.setOnAlgOsdListener(this)
        try {
            mStreamRender!!.start(mUrl, 1)
            // The close listener is set only after start returns; if start throws, no listener
            // exists, and a later back press with no client skips the wait.
            mStreamRender!!.setCloseListener {
                mClose.incrementAndGet()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the client is dropped and the loading cover is hidden, so the user sees
            // the toast instead of an endless spinner.
            stopRending()
            visibleLoading(false)
            ToastUtils.show("Start stream failed: ${e.message}")
        }
    }

    /**
     * Synchronized because it is called both from the main thread (surface destroyed, view
     * destroyed, start failure) and from IO coroutines in the back paths; the lock keeps stop from
     * running twice on one client.
     */
    @Synchronized
    private fun stopRending() {
        if (mStreamRender != null) {
            mStreamRender!!.stop()
            mStreamRender = null
        } else {
            Timber.d("客户端已为空")
        }
    }

    /**
     * 视频已播放时调用，隐藏等待界面
     */
    private fun onVideoPlayed() {
        visibleLoading(false)
    }

    private fun visibleLoading(visible: Boolean) {
        try {
            // Catches the NullPointerException thrown when the binding is accessed after the view
            // is gone, which can happen when a late player callback arrives.
            viewBinding.flLoading.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        } catch (e: NullPointerException) {
            Timber.e(e.message)
        }
    }

    /**
     * 按视频宽高比重新调整显示区域
     **/
    private fun onVideoSizeChanged() {
        // Guards against division by zero and against extras that lack the size keys, since getInt
        // returns 0 for a missing key.
        if (mWidth == 0 || mHeight == 0) return
        // Resets any earlier transform so sizing starts from an identity matrix.
        viewBinding.textureView.setTransform(Matrix())
        val ratio = mWidth * 1f / mHeight

        // 适应父窗
        if (mScaleType == 1L) {
            // ratio 大于 1，则是横向画面
            val ratioDiff = 1 - ratio
            // A negative difference means the video is wider than tall: width is matched to the
            // parent and the height is derived, e.g. 1920×1080 gives ratio ≈1.778, and a 1080 px
            // wide view gets height (1080 / 1.778 + 0.5) → 608.
            if (ratioDiff < 0) {
                val ratioParams = viewBinding.textureView.layoutParams as RelativeLayout.LayoutParams
                ratioParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                ratioParams.height = (viewBinding.textureView.width / ratio + 0.5f).toInt()
                ratioParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                viewBinding.textureView.layoutParams = ratioParams

                val ratioParams1 = viewBinding.calibraAdasNewView.layoutParams as RelativeLayout.LayoutParams
                ratioParams1.width = ViewGroup.LayoutParams.MATCH_PARENT
                ratioParams1.height = (viewBinding.calibraAdasNewView.width / ratio + 0.5f).toInt()
                viewBinding.calibraAdasNewView.layoutParams = ratioParams1

                viewBinding.algosdView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The overlay height is derived from the fragment root's width rather than its
                // own, so it lines up with the full-width video.
                viewBinding.algosdView.layoutParams.height = (requireView().width / ratio + 0.5f).toInt()

            } else { // ratio 不大于 1，则是竖向画面
                // For portrait or square video, height fills the parent and width is height ×
                // ratio; the calibration view keeps its existing params in this branch.
                viewBinding.textureView.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = (viewBinding.textureView.height * ratio + 0.5f).toInt()
                }

                viewBinding.algosdView.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = (requireView().height * ratio + 0.5f).toInt()
                }
            }
        }

        viewBinding.textureView.requestLayout()
        viewBinding.algosdView.requestLayout()
        viewBinding.calibraAdasNewView.requestLayout()

        val calibraAdasNewView = viewBinding.calibraAdasNewView
        // Posted so it runs after the layout pass above has applied the new sizes, letting the
        // calibration view read its final dimensions.
        calibraAdasNewView.post {
            mDashCamViewModel.adasNewBody?.let {
                Timber.tag("原标定位置").d("${it.fHeightCal} ${it.fWidthCal}")
                // The stored calibration point is turned into fractions of the device resolution,
                // e.g. fHeightCal 360 with heightRes 720 gives 0.5, so the line is drawn halfway
                // down whatever size the view has.
                calibraAdasNewView.setRatio(
                    it.fHeightCal.toDouble() / it.heightRes,
                    it.fWidthCal.toDouble() / it.widthRes
                )

                // Min/max bounds are passed as fractions in the same way, so the guide lines are
                // limited to the range the device allows.
                calibraAdasNewView.initGuideLine(
                    it.fHeightMin.toFloat() / it.heightRes, it.fHeightMax.toFloat() / it.heightRes,
                    it.fWidthMin.toFloat() / it.widthRes, it.fWidthMax.toFloat() / it.widthRes
                )
            }
        }
    }

    @SingleClick
    private fun clickOk() {
        // 手标
        newShowLoadingExt(cancelable = false)
        val viewHeight = viewBinding.calibraAdasNewView.height
        val viewWidth = viewBinding.calibraAdasNewView.width

        val calibrationHeight: Int = mDashCamViewModel.adasNewBody!!.heightRes
        val calibrationWidth: Int = mDashCamViewModel.adasNewBody!!.widthRes

        // Inverse of the mapping in onVideoSizeChanged: pixel position divided by view size, times
        // device resolution, e.g. a line at y=300 in a 600 px tall view with heightRes 720 gives
        // 360.
        val resultY = calibrationHeight * (viewBinding.calibraAdasNewView.horizontalLine.y / viewHeight)
        val resultX = calibrationWidth * (viewBinding.calibraAdasNewView.verticalLine.x / viewWidth)
        //检测是否启动了自动校准
        lifecycleScope.launch(mExceptionHandler + Dispatchers.IO) {
            // adasStatus is expected to be filled before this screen opens; if it is null, the !!
            // throws and mExceptionHandler reports it.
            val mAutoEnable = mDashCamViewModel.adasStatus!!.autoEnable
            val mAutoCal = mDashCamViewModel.adasStatus!!.autoCal
            Timber.i("自动标定状态$mAutoEnable")

            // With auto calibration off, the manual point is sent at once; in both auto-enabled
            // cases the user must first confirm a warning whose text depends on autoCal.
            if (mAutoEnable == 0) { //自动标定关闭     手动标定启动
                setADASManual(resultX,resultY)
            } else if (mAutoEnable == 1 && mAutoCal == 0) { //自动标定启动，智能标定未启动
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(
                        getString(cn.dorvezo.lib_i18n.R.string.dc_adcv_manualCaliTips1),
                        negativeButtonText = getString(cn.dorvezo.lib_i18n.R.string.common_cancel),
                        positiveAction = {
                        newShowLoadingExt()
                        lifecycleScope.launch(mExceptionHandler + Dispatchers.IO){
                            setADASManual(resultX,resultY)
                        }
                    })
                }
            } else if (mAutoEnable == 1 && mAutoCal == 1) { //自动标定启动，智能校准启动
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(
                        getString(cn.dorvezo.lib_i18n.R.string.dc_adcv_manualCaliTips2),
                        negativeButtonText = getString(cn.dorvezo.lib_i18n.R.string.common_cancel),
                        positiveAction = {
                        newShowLoadingExt()
                        lifecycleScope.launch(mExceptionHandler + Dispatchers.IO){
                            setADASManual(resultX,resultY)
                        }
                    })
                }
            } else {  //不启动
                // For any other combination of flags only a log line is written and no request is
                // sent.
                Timber.i("手标不启动")
            }
        }
    }

    @SingleClick
    private fun clickBack() {
        backToOne()
    }

    /**
     * Picks the request format from the device's ADAS version. The old full-body endpoint is used
     * only when both parsed parts are below their limits; in every other case
     * setAdasParameterLatest is used.
     */
    internal suspend fun setADASManual(resultX:Float,resultY:Float) {
        val version = mDashCamViewModel.adasNewBody!!.version
        // The first eight characters are read as one number and everything after position 9 as
        // another, so the string needs at least nine characters with digits on both sides. If
        // version is null, year is null, the !! below throws, and mExceptionHandler shows the
        // failure.
        val year = version?.substring(0, 8)?.toInt()
        val week = version?.substring(9, version.length)?.toInt()
        Timber.tag("ADAS version").d(year.toString())
        Timber.tag("ADAS version").d(week.toString())

        if(year!! < 20240726){
            if(week!! < 603){
                val sid = mDashCamViewModel.sid
                with(mDashCamViewModel.adasNewBody!!){
                    // Resends every stored bound unchanged and replaces only the two calibration
                    // coordinates; the floats are cut down to Int.
                    val bodyAdas = AdasNewBody(version, widthRes, heightRes, fHeightMin, fHeightMax, resultY.toInt(),
                        fWidthMin, fWidthMax, resultX.toInt(), 1)

                    // The body is wrapped in nested types because the older endpoint expects the
                    // setting inside that structure.
                    apiService.setAdas(sid, AdasSettingNewBody2(AdasSystemNewBody2(
                        AiNewBody2(bodyAdas)
                    ))).also { result->
                        withContext(Dispatchers.Main){
                            dismissLoading()
                            if(!result.isSuccessful){
                                ToastUtils.show("Set Adas Calibration failed: ${result.message()}")
                            }
                        }
                    }
                }
                return
            }
        }
        Timber.i("新接口标定")
        val sid = mDashCamViewModel.sid
        // The newer endpoint takes only the Y and X coordinates. In both paths loading is
        // dismissed on Main, a non-2xx response shows a toast, and the screen does not navigate
        // away.
        apiService.setAdasParameterLatest(sid, AdasLatestBody(resultY.toInt(),resultX.toInt())).also { result->
            withContext(Dispatchers.Main){
                dismissLoading()
                if(result.isSuccessful){
                    Timber.i("新接口标定返回码${result.code()}")
                }else{
                    ToastUtils.show("Set Adas Calibration failed: ${result.message()}")
                }
            }
        }

    }

}
