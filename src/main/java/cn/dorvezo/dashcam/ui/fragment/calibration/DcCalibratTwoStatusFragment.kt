/*
 * Shows the live RTSP main stream of the dash camera's cam2 in a TextureView and lets the user
 * pick a driver seat before DMS calibration. The view's SurfaceTexture callbacks start an
 * EasyPlayerClient, whose ResultReceiver reports the video size so the view is resized and the DMS
 * overlay is redrawn for the chosen seat. The seat buttons change only choosePosition and the
 * overlay. Next fetches the ADAS/DMS status, may reset the device's seat after a confirmation,
 * then stops the player and waits for its close callback before navigating. mClose and isClose
 * link those flows to onResume, which restarts the stream on return.
 */
package cn.dorvezo.dashcam.ui.fragment.calibration

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.DMSReSet
import cn.dorvezo.dashcam.data.body.ResetDMSAi
import cn.dorvezo.dashcam.data.body.ResetDMSBody
import cn.dorvezo.dashcam.data.body.ResetDMSSystem
import cn.dorvezo.dashcam.databinding.DcCalibratTwoStatusFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.widget.view.CalibratDmsView
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jalrinix.video.EasyPlayerClient

import timber.log.Timber

import uk.copywitchshame.senab.photoview.gestures.PhotoViewAttacher

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements SurfaceTextureListener itself, so the TextureView's surface lifecycle decides when
 * the player is started.
 */
class DcCalibratTwoStatusFragment : BaseFragment<BaseViewModel, DcCalibratTwoStatusFragmentBinding>(),
    TextureView.SurfaceTextureListener {

    /**
     * The aspect-ratio codes pick a branch in onVideoSizeChanged. The seat codes are the values
     * shared by choosePosition, the view model's seatPosition and the driverPoseType sent to the
     * device.
     */
    companion object {
        private const val CALIBRATION_DEFAULT = 0
        private const val CALIBRATION_START = 1
        private const val CALIBRATION_SUCCESS = 2
        private const val CALIBRATION_FAILED = 3
        private const val CALIBRATION_END = 4
        private const val CALIBRATION_FINISH = 5

        //显示比例
        const val ASPECT_RATIO_INSIDE = 1L  //适应窗口，有黑边
        /**
         * Sizes the view from the container and leaves scaling to a PhotoViewAttacher set to
         * center-crop.
         */
        const val ASPECT_RATIO_CROPS_MATRIX = 2L
        const val ASPECT_RATIO_CENTER_CROPS = 3L    //铺满窗口. 原视频的大小，超过view的部分被裁剪。
        const val FILL_WINDOW = 4L  //填充窗口. 宽高都拉伸或缩放到view的大小
        const val ASPECT_RATIO_4_3 = 5L
        const val ASPECT_RATIO_16_9 = 6L

        //座位位置
        const val RIGHT_SEAT = 0
        const val LEFT_SEAT = 1
        const val SKIP = 2
    }

    /**
     * Scoped to the hosting DashCamActivity rather than to this fragment, so sid, seatPosition and
     * adasDmsStatus are shared with the other fragments of that activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels<DashCamViewModel>({ activity as DashCamActivity })
    private var mStreamRender: EasyPlayerClient? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    /**
     * Reads the device.ip system property once, when the fragment is constructed, and falls back
     * to a fixed default host when the property is not set.
     */
    private val mUrl = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/mainstream"
    /**
     * Nothing in this class reassigns it, so onVideoSizeChanged takes the ASPECT_RATIO_INSIDE
     * branch.
     */
    private var mScaleType = ASPECT_RATIO_INSIDE
    /**
     * Filled from the player's size result (code 2). Until then both stay 0, and
     * onVideoSizeChanged returns early.
     */
    private var mWidth = 0
    private var mHeight = 0
    private var mAttacher: PhotoViewAttacher? = null
    /**
     * Set to null in onDestroyView; the receiver checks this field to drop results that arrive
     * after teardown.
     */
    private var mRReceiver: ResultReceiver? = null
    private var mCalibrationStatus = CALIBRATION_DEFAULT
    private var mBackFromFailedFrag = false

    /**
     * Counts player close callbacks. Callers set it to 0 before stopping and poll until it reaches
     * 1.
     */
    internal val mClose = AtomicInteger(0)
    /**
     * Set when Next stops the stream before navigating away, so onResume knows to start it again
     * on return.
     */
    internal var isClose = false
    /**
     * Seat chosen on screen, 1 (LEFT_SEAT) until initView copies seatPosition. It may differ from
     * seatPosition until a reset on the device succeeds.
     */
    internal var choosePosition = 1


    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRReceiver()
        // Marks needReAddFrag in the shared view model each time this view is created.
        mDashCamViewModel.needReAddFrag.value=true
        getViewBinding().textureView.surfaceTextureListener=this
        // Highlights the saved seat. A seatPosition outside 0..2 highlights no button and leaves
        // choosePosition at its previous value.
        when(mDashCamViewModel.seatPosition){
            RIGHT_SEAT -> {
                choosePosition = RIGHT_SEAT
                getViewBinding().btnRight.setBackgroundResource(R.drawable.bg_check_select)
            }
            LEFT_SEAT -> {
                choosePosition = LEFT_SEAT
                getViewBinding().btnLeft.setBackgroundResource(R.drawable.bg_check_select)
            }
            SKIP -> {
                choosePosition = SKIP
                getViewBinding().btnWhole.setBackgroundResource(R.drawable.bg_check_select)
            }
        }
        getViewBinding().btnNext.setOnClickListener { clickNext() }
        getViewBinding().btnLeft.setOnClickListener { clickLeft() }
        getViewBinding().btnWhole.setOnClickListener { clickWhole() }
        getViewBinding().btnRight.setOnClickListener { clickRight() }

    }

    private fun initDmsView(){
        when(mDashCamViewModel.seatPosition){
            RIGHT_SEAT -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.RIGHT)
            }
            LEFT_SEAT -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.LEFT)
            }
            SKIP -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.SKIP)
            }
        }
        getViewBinding().dmsView.setColor(CalibratDmsView.Color.GREEN)
    }

    /**
     * Uses choosePosition, not seatPosition, so the overlay follows the unconfirmed selection. Any
     * other value keeps the current seat and only sets the colour.
     */
    private fun resetDmsView(){
        when(choosePosition){
            RIGHT_SEAT -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.RIGHT)
            }
            LEFT_SEAT -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.LEFT)
            }
            SKIP -> {
                getViewBinding().dmsView.initSeat(CalibratDmsView.Seat.SKIP)
            }
        }
        getViewBinding().dmsView.setColor(CalibratDmsView.Color.GREEN)
    }


    /**
     * After Next has stopped the stream, coming back restarts it on the existing texture. If the
     * texture is not ready yet, onSurfaceTextureAvailable starts it instead.
     */
    override fun onResume() {
        super.onResume()
        if (isClose) {
            isClose = false
            getViewBinding().textureView.surfaceTexture?.let { startRending(it) }
        }
        resetDmsView()
    }

    /**
     * The receiver is cleared before stopping, so size or played results that arrive during
     * teardown are ignored and never touch the binding.
     */
    override fun onDestroyView() {
        mRReceiver = null
        stopRending()
        super.onDestroyView()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startRending(surface)
    }

    /**
     * Refreshes the attacher's matrix for the new size when the matrix mode has created one.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        if (null != mAttacher) {
            mAttacher!!.update()
        }
    }

    /**
     * Returning false tells the TextureView not to release the SurfaceTexture itself; the
     * reference is kept in mSurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurfaceTexture = surface
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}


    /**
     * Shows a loading dialog, stops the player off the main thread, waits for its close callback
     * and only then navigates up on the main thread.
     */
    fun handleOnBack() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            // Captured before stopRending clears the field. With no player nothing will fire the
            // close listener, so the wait is skipped.
            val running = mStreamRender != null
            stopRending()
            // 等待播放器关闭回调
            while (running && mClose.get() < 1) {
                delay(100)
            }
            withContext(Dispatchers.Main) {
                dismissLoading()
                nav().navigateUp()
            }
        }
    }

    private fun startRending(surface: SurfaceTexture) {
        // Uses the application context and a new Surface wrapping the texture; results are
        // delivered through mRReceiver.
        mStreamRender = EasyPlayerClient(requireContext().applicationContext, Surface(surface), mRReceiver)
        try {
            mStreamRender!!.start(mUrl, 1)
            // Each close of this player adds one to mClose, which ends the polling loops in
            // handleOnBack and clickNext.
            mStreamRender!!.setCloseListener {
                mClose.incrementAndGet()
            }
        } catch (e: Exception) {
            // A failed start goes through stopRending, so the half-built client is stopped and
            // cleared.
            e.printStackTrace()
            stopRending()
        }
    }

    /**
     * 停止播放并释放相关资源
     */
    @Synchronized
    internal fun stopRending() {
        // Synchronized on the fragment because it is called from IO coroutines and from the main
        // thread. The check and the clearing happen under one lock, so stop() runs once per
        // client.
        if (null != mStreamRender) {
            mStreamRender?.stop() // 停止播放

            mStreamRender = null
        } else {
            Timber.d("客户端已为空")
        }
    }

    private fun initTitleBar() {
        // The back arrow goes through handleOnBack, so the stream is closed before the fragment is
        // popped.
        getViewBinding().titleBar.setOnTitleBarListener(object : SampleTitleListener{
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    private fun initRReceiver() {
        // The main-looper handler makes onReceiveResult run on the main thread, where the view
        // changes in onVideoSizeChanged are allowed.
        val handler = Handler(Looper.getMainLooper())
        mRReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (null == mRReceiver) return
                when (resultCode) {
                    // 视频尺寸
                    2 -> {
                        resultData?.let {
                            mWidth = it.getInt("extra-video-width")
                            mHeight = it.getInt("extra-video-height")
                            Timber.i("视频宽高：$mWidth x $mHeight")
                            onVideoSizeChanged()
                        }
                    }

                    // 视频已显示
                    1 -> {
                        onVideoPlayed()
                    }
                }
            }
        }
    }


    private fun onVideoPlayed() {
        Timber.i("onVideoPlayed")
    }

    /**
     * Drops any earlier attacher, then sizes the TextureView to the video's aspect ratio for
     * mScaleType and redraws the overlay.
     */
    private fun onVideoSizeChanged() {
        Timber.i("onVideoSizeChanged")
        if (0 == mWidth || 0 == mHeight) return
        if (null != mAttacher) {
            mAttacher!!.cleanup()
            mAttacher = null
        }
        // Width over height as a float; 1920x1080 gives about 1.78 and 720x1280 gives 0.5625.
        val ratio = 1.0f * mWidth / mHeight
        if (mScaleType == ASPECT_RATIO_CROPS_MATRIX) {
            val lp = getViewBinding().textureView.layoutParams
            lp.height = (0.5f + getViewBinding().flContainer.height - 2 * resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_10)).toInt() // 设置高度
            lp.width = ((getViewBinding().flContainer.width * ratio + 0.5f) / 2).toInt()
            val attacher = PhotoViewAttacher(getViewBinding().textureView, mWidth, mHeight, false)
            attacher.setOnLongClickListener { false /*不拦截长按事件*/ }
            attacher.setScaleType(ImageView.ScaleType.CENTER_CROP)
            mAttacher = attacher
            mAttacher!!.update()
        } else if (mScaleType == ASPECT_RATIO_INSIDE) {
            // Landscape video (ratio above 1) fills the width: with 1920x1080 and a 1080 px wide
            // view, height = 0.5 + 1080 / 1.78 ≈ 608. Portrait video fills the height instead:
            // 720x1280 in a 1600 px tall view gives width = 0.5 + 1600 × 0.5625 = 900.
            if (1f - ratio < 0) {
                val surface = getViewBinding().textureView
                surface.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                surface.layoutParams.height = (0.5f + getViewBinding().textureView.width / ratio).toInt()
            } else {
                val lp = getViewBinding().textureView
                lp.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.layoutParams.width = (0.5f + getViewBinding().textureView.height * ratio).toInt()
            }
        } else if (mScaleType == ASPECT_RATIO_CENTER_CROPS) {
            // Landscape video takes the container height minus two dp_10 margins, and the width
            // follows the ratio. For example, 1000 − 2 × 30 = 940 px tall and about 1671 px wide
            // at 1.78.
            if (1f - ratio < 0) {
                val surface = getViewBinding().textureView
                val containerHeight = getViewBinding().flContainer.height - 2 * resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_10) // 设置高度
                val containerWidth = (containerHeight * ratio).toInt()
                Timber.i("计算后的宽高：$containerWidth x $containerHeight")

                surface.layoutParams.height = containerHeight.toInt()
                surface.layoutParams.width = containerWidth

            } else {
                val surface = getViewBinding().textureView
                surface.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                surface.layoutParams.height = (0.5f + getViewBinding().textureView.width / ratio).toInt()
            }
        } else if (mScaleType == FILL_WINDOW) {
            val surface = getViewBinding().textureView
            surface.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            surface.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        getViewBinding().textureView.requestLayout()
        // Posted rather than called directly, so the overlay is set up again after the layout
        // request has been queued.
        getViewBinding().textureView.post {
          //初始化dms框的位置大小
             resetDmsView()
        }
    }


    /**
     * Loads the device's ADAS/DMS status on IO. A network IOException or an unsuccessful response
     * hides the loader and shows a network error toast. Otherwise it branches on the seat choice.
     */
    private fun clickNext() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val response=try {
                apiService.getAdasAndDmsStatus(mDashCamViewModel.sid)
            } catch (e: IOException) {
                withContext(Dispatchers.Main){
                    dismissLoading()
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                }
                return@launch
            }
            if (!response.isSuccessful){
                withContext(Dispatchers.Main){
                    dismissLoading()
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                }
                return@launch
            }
            mDashCamViewModel.adasDmsStatus=response.body()
            // Calibration goes on only when the status reports algChnType.ch1 equal to 1. Any
            // other value, or a missing field, shows the not-DMS message.
            if(mDashCamViewModel.adasDmsStatus?.system?.ai?.algChnType?.ch1==1){
                // An unchanged seat needs no device update, so the stream is stopped and the flow
                // moves on at once.
                if(choosePosition==mDashCamViewModel.seatPosition){
                    // Reset before stopping so the loop waits for this close only. isClose makes
                    // onResume restart the stream on return.
                    mClose.set(0)
                    isClose=true
                    val running = mStreamRender != null
                    stopRending()
                    // Polls every 100 ms; the loop ends when the close listener set in
                    // startRending has fired, or at once when no player was running.
                    while (running && mClose.get() < 1) {
                        delay(100)
                    }
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        val destination = nav().currentDestination
                        // Navigates only if this fragment is still the current destination.
                        // Otherwise the action could not be resolved from where the user now is.
                        if (destination?.id == R.id.dcCalibratTwoStatusFragment) {
                            nav().navigate(R.id.action_dcCalibratTwoStatus_to_dcCalibratTwo)
                        }
                    }
                }else{
                    withContext(Dispatchers.Main){
                        dismissLoading()
                        showMessage(
                            message = getString(cn.dorvezo.lib_i18n.R.string.DC_APVC_steeringWheelPositionSetTip),
                            negativeButtonText = getString(cn.dorvezo.lib_i18n.R.string.negative_button),
                            positiveAction = {
                                newShowLoadingExt()
                                lifecycleScope.launch(Dispatchers.IO) {
                                      val response=try {
                                          // Sends the chosen seat as driverPoseType with bDmsCal 0
                                          // and goes through the same network error handling as
                                          // the status request.
                                          apiService.resetDms(mDashCamViewModel.sid,
                                          ResetDMSBody(ResetDMSSystem(
                                             ResetDMSAi(
                                                 DMSReSet(
                                                     bDmsCal =0,
                                                     driverPoseType =  choosePosition
                                                 )
                                             )
                                          )))
                                      } catch (e: IOException) {
                                          withContext(Dispatchers.Main){
                                              dismissLoading()
                                              ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                                          }
                                          return@launch
                                      }
                                    if (!response.isSuccessful){
                                        withContext(Dispatchers.Main){
                                            dismissLoading()
                                            ToastUtils.show(cn.dorvezo.lib_i18n.R.string.status_layout_error_network)
                                        }
                                        return@launch
                                    }
                                    // The seat is saved to the view model only after the device
                                    // accepts the reset. It then follows the same stop, wait and
                                    // navigate sequence as the unchanged-seat case.
                                    mDashCamViewModel.seatPosition= choosePosition
                                    mClose.set(0)
                                    isClose=true
                                    val running = mStreamRender != null
                                    stopRending()
                                    while (running && mClose.get() < 1) {
                                        delay(100)
                                    }
                                    withContext(Dispatchers.Main){
                                        dismissLoading()
                                        val destination = nav().currentDestination
                                        if (destination?.id == R.id.dcCalibratTwoStatusFragment) {
                                            nav().navigate(R.id.action_dcCalibratTwoStatus_to_dcCalibratTwo)
                                        }
                                    }
                                }
                            },
                            cancelable = false
                        )
                    }
                }
            }else{
                withContext(Dispatchers.Main){
                    dismissLoading()
                    showMessage(
                        message = getString(cn.dorvezo.lib_i18n.R.string.dc_calibrat_not_dms),
                        negativeButtonText = null
                    )
                }
            }
        }
    }

    /**
     * Each seat button selects itself, clears the other two and redraws the overlay; nothing is
     * sent to the device until Next.
     */
    private fun clickLeft() {
        choosePosition= LEFT_SEAT
        getViewBinding().btnLeft.setBackgroundResource(R.drawable.bg_check_select)
        getViewBinding().btnWhole.setBackgroundResource(R.drawable.bg_check_notselect)
        getViewBinding().btnRight.setBackgroundResource(R.drawable.bg_check_notselect)
        resetDmsView()
    }

    private fun clickWhole() {
        choosePosition= SKIP
        getViewBinding().btnLeft.setBackgroundResource(R.drawable.bg_check_notselect)
        getViewBinding().btnWhole.setBackgroundResource(R.drawable.bg_check_select)
        getViewBinding().btnRight.setBackgroundResource(R.drawable.bg_check_notselect)
        resetDmsView()
    }

    private fun clickRight() {
        choosePosition= RIGHT_SEAT
        getViewBinding().btnLeft.setBackgroundResource(R.drawable.bg_check_notselect)
        getViewBinding().btnWhole.setBackgroundResource(R.drawable.bg_check_notselect)
        getViewBinding().btnRight.setBackgroundResource(R.drawable.bg_check_select)
        resetDmsView()
    }


}
