/*
 * Plays the camera's live RTSP stream on a TextureView beneath the ADAS calibration overlay, sizes
 * the view to the video's aspect ratio, and places the overlay's guide lines from ADAS data held
 * in the shared view model. When the texture becomes available, startRending builds an
 * EasyPlayerClient on a Surface wrapping it. The client reports back through mRReceiver, which
 * hides the loading view and triggers the resize. Both exits, back and next, set isClose, stop the
 * player and poll mClose until a close has been counted before they navigate. Next also fetches
 * the ADAS parameters into the view model first.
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
import cn.dorvezo.dashcam.databinding.DcCalibratAdasStatusFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.dashcam.viewmodel.state.DcPlayViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jalrinix.video.EasyPlayerClient

import timber.log.Timber

class DcCalibratAdasStatusFragment : BaseFragment<DcPlayViewModel, DcCalibratAdasStatusFragmentBinding>(),
    TextureView.SurfaceTextureListener {

    /**
     * Scoped to the host activity, so it is shared with the other calibration screens: adasNewBody
     * is read here, sid is sent with the request, and adasPara is written before moving on.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { activity as DashCamActivity })
    private var mStreamRender: EasyPlayerClient? = null
    private var mRReceiver: ResultReceiver? = null
    /**
     * The host comes from the device.ip system property when it is set, otherwise from a built-in
     * default.
     */
    private var mUrl: String = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/mainstream"
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null
    //视频的宽高
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    //画面缩放模式
    private var mScaleType: Long = 1

    /**
     * Once an exit path has set this, onResume restarts the player on the existing texture.
     */
    private var isClose: Boolean = false


    //播放器关闭计数，关闭完成后再继续
    private val mClose = AtomicInteger(0)

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRReceiver()
        initListener()
        mDashCamViewModel.needReAddFrag.value = true
        with(viewBinding){
            textureView.surfaceTextureListener = this@DcCalibratAdasStatusFragment
            calibraAdasNewView.verticalLine.visibility = View.GONE
            calibraAdasNewView.horizontalLine.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (isClose) {
            // The texture is null if it is not available yet; in that case
            // onSurfaceTextureAvailable starts playback instead.
            viewBinding.textureView.surfaceTexture?.run { startRending(this) }
        }
    }

    override fun onDestroyView() {
        // Clearing this first makes callbacks still queued on the main looper return early, so
        // they do not touch the view after it is destroyed.
        mRReceiver = null
        stopRending()
        super.onDestroyView()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true lets the TextureView release this texture once the player on it is stopped;
     * it is also kept in mSurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurfaceTexture = surface
        stopRending()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun handleOnBack() {
        newShowLoadingExt()
        mClose.set(0)
        isClose = true
        // Runs on IO because the wait loop below suspends; navigation switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            stopRending()
            // Polls every 100 ms; the close listener set in startRending, or stopRending with no
            // client, raises the counter.
            while (mClose.get() < 1){
                delay(100)
            }
            withContext(Dispatchers.Main){
                dismissLoading()
                // Skips navigateUp if the destination has already changed, for example when back
                // is handled twice.
                if (nav().currentDestination?.id == R.id.dcCalibratAdasStatusFragment) {
                    nav().navigateUp()
                }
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

    private fun initRReceiver(){
        mRReceiver = object :
            ResultReceiver(Handler(Looper.getMainLooper())) {
            protected override fun onReceiveResult(
                resultCode: Int,
                resultData: Bundle?
            ) {
                super.onReceiveResult(resultCode, resultData)
                if(mRReceiver == null) return
                when(resultCode){
                    1 -> {
                        //视频开始播放
                        onVideoPlayed()
                    }
                    2 -> {
                        //视频尺寸
                        if(resultData != null){
                            // getInt returns 0 for a missing key, and onVideoSizeChanged ignores a
                            // zero size.
                            mWidth = resultData.getInt("extra-video-width")
                            mHeight = resultData.getInt("extra-video-height")
                            onVideoSizeChanged()
                        }
                    }
                }
            }
        }
    }

    private fun initListener(){
        viewBinding.btnNext.setOnClickListener {
            clickNext()
        }
    }

    private fun startRending(surface: SurfaceTexture) {
        // Any previous client is stopped first so only one player holds a Surface. With no client,
        // this call also raises mClose.
        stopRending()
        // The new Surface is kept in mSurface so stopRending can release it.
        mStreamRender = EasyPlayerClient(requireContext().applicationContext, Surface(surface).also { mSurface = it }, mRReceiver)
        try {
            mStreamRender!!.start(mUrl, 1)
            // The listener is set after start and raises the counter that the exit paths poll.
            mStreamRender!!.setCloseListener {
                mClose.incrementAndGet()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // If start throws, the client that was just built is stopped and dropped.
            stopRending()
        }
    }

    /**
     * Synchronized because it is called from main-thread callbacks and from IO coroutines.
     */
    @Synchronized
    private fun stopRending() {
        mStreamRender?.let {
            it.stop()
            mStreamRender = null
        } ?: run {
            Timber.d("客户端已为空")
            mClose.incrementAndGet()
        }
        // Only the Surface wrapper is released here. The SurfaceTexture is left to the
        // TextureView, since onSurfaceTextureDestroyed returns true.
        mSurface?.release()
        mSurface = null
    }

    private fun onVideoPlayed() {
        //隐藏loading
        visibleLoading(false)
    }

    private fun visibleLoading(visible: Boolean) {
        try {
            viewBinding.flLoading.visibility = if(visible) View.VISIBLE else View.INVISIBLE
        }catch (e: NullPointerException){
            Timber.e(e.message)
        }
    }

    private fun onVideoSizeChanged() {
        // A zero dimension is rejected, which also prevents a division by zero in ratio.
        if (mWidth == 0 || mHeight == 0) return
        // Resets to the identity transform so that only the layout params decide the scaling.
        viewBinding.textureView.setTransform(Matrix())

        // For example, 1920x1080 gives a ratio of about 1.778.
        val ratio = mWidth * 1f / mHeight
        if (mScaleType == 1L) {
            // This branch is taken when ratio is greater than 1 (landscape): width fills the
            // parent and height is width/ratio, so a 1080-pixel-wide view gets (607.5+0.5).toInt()
            // = 608.
            if (1 - ratio < 0) {
                //横向拉伸
                val params = viewBinding.textureView.layoutParams as RelativeLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = (viewBinding.textureView.width/ratio +0.5f).toInt()
                Timber.tag("Status Params").d("${params.width} ${params.height}")
                //居中
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                viewBinding.textureView.layoutParams = params

                // The overlay gets the same height so its guide lines share the video's frame.
                val params1 = viewBinding.calibraAdasNewView.layoutParams as RelativeLayout.LayoutParams
                params1.width = ViewGroup.LayoutParams.MATCH_PARENT
                params1.height = (viewBinding.calibraAdasNewView.width/ratio +0.5f).toInt()
                viewBinding.calibraAdasNewView.layoutParams = params1
            } else {
                //竖向拉伸
                viewBinding.textureView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // For portrait or square video, height fills the view and width is height*ratio:
                // 720x1280 gives 0.5625, so a view 1600 pixels high gets width 900.
                viewBinding.textureView.layoutParams.width = (viewBinding.textureView.height * ratio +0.5f).toInt()
            }
        }
        viewBinding.textureView.requestLayout()
        viewBinding.calibraAdasNewView.requestLayout()
        //视频窗口变化后重新初始化辅助线
        val calibraAdasNewView = viewBinding.calibraAdasNewView
        // post defers this work until after the relayout requested above, so the overlay already
        // has its new size.
        calibraAdasNewView.post {
            val originalData = mDashCamViewModel.adasNewBody
            if(originalData != null){
                Timber.tag("标定状态页原标定位置").d("${originalData.fHeightCal} ${originalData.fWidthCal}")
                // Each pixel value is divided by its resolution to get a fraction of the frame,
                // for example fHeightCal 540 over heightRes 1080 gives 0.5.
                calibraAdasNewView.setRatio((originalData.fHeightCal.toDouble()) / (originalData.heightRes), originalData.fWidthCal.toDouble() / originalData.widthRes)

                // The min and max bounds are scaled to fractions in the same way.
                calibraAdasNewView.initGuideLine(
                    originalData.fHeightMin.toFloat() / originalData.heightRes,
                    originalData.fHeightMax.toFloat() / originalData.heightRes,
                    originalData.fWidthMin.toFloat() / originalData.widthRes,
                    originalData.fWidthMax.toFloat() / originalData.widthRes
                )
            }
        }
    }

    @SingleClick
    private fun clickNext() {
        // The step acts only while this screen is still the current destination.
        if (nav().currentDestination?.id == R.id.dcCalibratAdasStatusFragment) {
            newShowLoadingExt()
            mClose.set(0)
            isClose = true
            // The exception handler dismisses the loading view and shows a toast if anything
            // thrown escapes this coroutine, such as a network error.
            lifecycleScope.launch(mExceptionHandler + Dispatchers.IO) {
                stopRending()
                while (mClose.get() < 1){
                    delay(100)
                }

                // The request runs only after the player has been counted as closed.
                val response = apiService.getAdasParameter(mDashCamViewModel.sid)
                if(response.isSuccessful){
                    Timber.tag("获取标定参数").d("run")
                    val dto = response.body()
                    if(dto!=null){
                        // Only the ADAS section of the response is kept, for the next setting
                        // screen.
                        mDashCamViewModel.adasPara = dto.system.ai.ADAS   //获取ADAS
                        withContext(Dispatchers.Main){
                            dismissLoading()
                            nav().navigate(R.id.action_dcCalibratAdasStatus_to_dcCalibratAdasSettingOne)
                        }
                    }
                }else {
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                    }
                }
            }
        }
    }

    /**
     * The message is shown to the user as part of the toast text.
     */
    private val mExceptionHandler = CoroutineExceptionHandler { _, exception ->
        dismissLoading()
        ToastUtils.show("Set Adas Calibration failed: ${exception.message}")
    }
}
