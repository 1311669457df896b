/*
 * Shows live RTSP video from the camera picked by the view model's bsdCursorIndex on a
 * TextureView, with an editable eight-point trapezoid of green, yellow and red zones on top and
 * checkboxes for the zones, audio and alarm outputs. lazyLoadData scales the stored zone points
 * from 1280x720 stream space into view pixels and fills the controls. clickOK scales the edited
 * points back, writes them and the checkbox states into the shared bsdCursorBody, and posts them
 * to the server. The player lives as long as the texture surface does, and handleOnBack stops it
 * and waits on mClose for its close callback before navigating up.
 */
package cn.dorvezo.forklift.ui.fragment

import android.content.pm.ActivityInfo
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.forklift.app.network.apiService
import cn.dorvezo.forklift.data.response.AiBody
import cn.dorvezo.forklift.data.response.BSDBody
import cn.dorvezo.forklift.data.response.SystemBody
import cn.dorvezo.forklift.data.response.SystemSetting
import cn.dorvezo.forklift.databinding.FkBsdDrawFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage

import org.jalrinix.video.EasyPlayerClient

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.atomic.AtomicInteger

class FkBSDDrawFragment : BaseFragment<BaseViewModel, FkBsdDrawFragmentBinding>(),
    TextureView.SurfaceTextureListener {

    /** Activity使用ViewModel */
    private val mForkliftViewModel: ForkliftViewModel by viewModels(ownerProducer = { activity as ForkliftActivity })

    // 可见区域
    private var settingRect: Rect? = null
    private lateinit var mGreenAreaLeftTop: PointF // 绿区左上
    private lateinit var mGreenAreaRightTop: PointF // 绿区右上
    private lateinit var mYellowAreaLeftTop: PointF // 黄区左上
    private lateinit var mYellowAreaRightTop: PointF // 黄区右上
    private lateinit var mRedAreaLeftTop: PointF // 红区左上
    private lateinit var mRedAreaRightTop: PointF // 红区右上
    private lateinit var mRedAreaLeftBottom: PointF // 红区左下
    private lateinit var mRedAreaRightBottom: PointF // 红区右下

    // 控件尺寸与码流分辨率(1280x720)的比例
    private var width_ratio = 0f
    private var height_ratio = 0f

    private var isGetSettingRect = false // 是否准备获取设置界面可视区域矩形

    private var mUrl = ""

    /**
     * This is the only scale type onVideoSizeChanged handles; any other value leaves the
     * TextureView size unchanged.
     */
    private var mScaleType = ASPECT_RATIO_INSIDE // 为适配屏幕而以原始视频宽高比缩放播放视图

    /**
     * Video width and height; onVideoSizeChanged does nothing while either is 0, which also keeps
     * it from dividing by zero.
     */
    private var mWidth = 0
    private var mHeight = 0

    private var mRReceiver: ResultReceiver? = null

    private var mStreamRender: EasyPlayerClient? = null //代表一个RTSP连接，并渲染此流
    private var mSurfaceTexture: SurfaceTexture? = null // 控件对应纹理
    private var mSurface: Surface? = null // 包装纹理的Surface

    /**
     * Counts close callbacks from the player; handleOnBack resets it to 0 and waits until it is at
     * least 1.
     */
    private val mClose = AtomicInteger(0)

    override fun initView(savedInstanceState: Bundle?) {


        // The receiver has to exist before onSurfaceTextureAvailable runs, because startRending
        // hands mRReceiver to the player.
        initRReceiver() // 初始化播放器状态改变接收器
        viewBinding.textureView.run {
            surfaceTextureListener = this@FkBSDDrawFragment
        }

        // 事件注册
        viewBinding.run {
            // 关闭按钮
            ivExit.setOnClickListener {
                clickExit()
            }
            // 主界面
            rootView.setOnClickListener {
                clickRootView()
            }
            // 切换区域方向
            ivChangeAreaDir.setOnClickListener {
                clickChangeAreaDir()
            }
            // 显示设置
            btnSetupDisplay.setOnClickListener {
                clickSetupDisplay()
            }
            // OK按钮
            btnOk.setOnClickListener {
                clickOK()
            }
        }
    }

    /** Fragment延迟加载，用于初始化区域绘制控件 */
    override fun lazyLoadData() {
        super.lazyLoadData()

        settingRect = Rect()

        /**
         * 四个P表示顺序，L表示Left，R表示Right，T表示Top，B表示Bottom
         * 注意以左右表示方向为基准
         */
        // 绿区左上P_GLT，绿区右上P_GRT，黄区左上P_YLT，黄区右上P_YRT，红区左上P_RLT，红区右上P_RRT，红区左下P_RLB，红区右下P_RRB
        // 适配控件大小
        viewBinding.mutexTrapezopidView.layoutParams =
            (viewBinding.mutexTrapezopidView.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        // These read the size from the last finished layout; the MATCH_PARENT params set just
        // above only take effect on a later layout pass.
        val gR_w = viewBinding.mutexTrapezopidView.width // 绘制控件宽度
        val gR_h = viewBinding.mutexTrapezopidView.height // 绘制控件高度
        Timber.i("画布宽高 $gR_w $gR_h")
        // Maps stream pixels to view pixels, e.g. a 1920x1080 view gives 1.5 and 1.5, so a stored
        // point (640, 360) is drawn at (960, 540).
        width_ratio = gR_w.toFloat() / 1280
        height_ratio = gR_h.toFloat() / 720

        // 设置绘制区域，设置显示状态等
        val bsdCursorBody = mForkliftViewModel.bsdCursorBody
        // Every coordinate and areaDir is force-unwrapped, so a null in any of them throws here
        // and the overlay is never set up.
        Timber.i("左上方点 ${bsdCursorBody.left_top_x!!} $width_ratio")
        // 绿区左上
        mGreenAreaLeftTop =
            PointF(bsdCursorBody.left_top_x!! * width_ratio, bsdCursorBody.left_top_y!! * height_ratio)
        // 绿区右上
        mGreenAreaRightTop =
            PointF(bsdCursorBody.right_top_x!! * width_ratio, bsdCursorBody.right_top_y!! * height_ratio)
        // 黄区左上
        mYellowAreaLeftTop =
            PointF(bsdCursorBody.green_left_x!! * width_ratio, bsdCursorBody.green_left_y!! * height_ratio)
        // 黄区右上
        mYellowAreaRightTop =
            PointF(bsdCursorBody.green_right_x!! * width_ratio, bsdCursorBody.green_right_y!! * height_ratio)
        // 红区左上
        mRedAreaLeftTop =
            PointF(bsdCursorBody.yellow_left_x!! * width_ratio, bsdCursorBody.yellow_left_y!! * height_ratio)
        // 红区右上
        mRedAreaRightTop =
            PointF(bsdCursorBody.yellow_right_x!! * width_ratio, bsdCursorBody.yellow_right_y!! * height_ratio)
        // 红区左下
        mRedAreaLeftBottom =
            PointF(bsdCursorBody.left_bottom_x!! * width_ratio, bsdCursorBody.left_bottom_y!! * height_ratio)
        // 红区右下
        mRedAreaRightBottom =
            PointF(bsdCursorBody.right_bottom_x!! * width_ratio, bsdCursorBody.right_bottom_y!! * height_ratio)
        Timber.i("梯形方向 ${bsdCursorBody.areaDir}")
        Timber.i("P_GLT ${bsdCursorBody.left_top_x} P_GRT ${bsdCursorBody.right_top_x}")
        Timber.i("P_YLT ${bsdCursorBody.green_left_x} P_YRT ${bsdCursorBody.green_right_x}")
        // The list order must match the P_GLT..P_RRB indexes in the companion, because clickOK
        // reads getPoints() back by those same indexes 0 to 7.
        viewBinding.mutexTrapezopidView.setPoints(
            arrayListOf(
                mGreenAreaLeftTop,
                mGreenAreaRightTop,
                mYellowAreaLeftTop,
                mYellowAreaRightTop,
                mRedAreaLeftTop,
                mRedAreaRightTop,
                mRedAreaLeftBottom,
                mRedAreaRightBottom
            ),
            bsdCursorBody.areaDir!!
        )
        // Only the value 1 checks a box; 0 or any other value leaves it unchecked.
        viewBinding.cbAudioSwitch.isChecked = bsdCursorBody.bAudio == 1
        // alarmOut works as a two-bit mask: 1 is output 1, 2 is output 2, 3 is both; any other
        // value leaves both boxes as they were.
        when (bsdCursorBody.alarmOut) {
            1 -> {
                viewBinding.cbAlarmout1.isChecked = true
            }

            2 -> {
                viewBinding.cbAlarmout2.isChecked = true
            }

            3 -> {
                viewBinding.cbAlarmout1.isChecked = true
                viewBinding.cbAlarmout2.isChecked = true
            }
        }
        viewBinding.cbBsdRed.isChecked = bsdCursorBody.bRed == 1
        viewBinding.cbBsdYellow.isChecked = bsdCursorBody.bYellow == 1
        viewBinding.cbBsdGreen.isChecked = bsdCursorBody.bGreen == 1
    }


    override fun onDestroyView() {
        // The receiver is cleared first so that results still queued on the main handler are
        // ignored once the view is gone, and the player is stopped before the base class tears the
        // view down.
        mRReceiver = null
        stopRending()
        super.onDestroyView()
    }

    /**
     * 初始化ResultReceiver
     */
    private fun initRReceiver() {
        val handler = Handler(Looper.getMainLooper())
        mRReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                // Results can arrive after onDestroyView has cleared mRReceiver; this check drops
                // them so no view is touched.
                if (mRReceiver == null) return
                // Only result code 2 with a non-null bundle triggers a resize; all other codes are
                // ignored.
                if (resultCode == 2 && resultData != null) {
                    onVideoSizeChanged()
                }
            }
        }
    }

    // 视频大小变化
    private fun onVideoSizeChanged() {
        if (mWidth != 0 && mHeight != 0) {
            // Resets any earlier transform to identity so that only the layout size sets the
            // scaling.
            viewBinding.textureView.setTransform(Matrix())
            val vRatio = mWidth * 1.0f / mHeight
            if (mScaleType == ASPECT_RATIO_INSIDE) {
                // True when the video is wider than tall (vRatio > 1), e.g. 1280x720 gives 1.778;
                // a square video (1.0) takes the else branch.
                if ((1.0f - vRatio) < 0) {
                    //视频宽度占满控件宽度，根据视频宽高比和控件宽度调整控件高度
                    val p =
                        viewBinding.textureView.layoutParams as RelativeLayout.LayoutParams
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Width divided by aspect ratio, rounded half up: a 1920-wide view with 1.778
                    // gives 1080.5 + 0.5 → 1080 after truncation.
                    p.height =
                        (viewBinding.textureView.width / vRatio + 0.5f).toInt()
                    // The cast above requires the TextureView's parent to be a RelativeLayout, or
                    // this branch throws ClassCastException.
                    p.addRule(RelativeLayout.CENTER_IN_PARENT)
                    viewBinding.textureView.layoutParams = p
                } else {
                    //视频高度占满控件高度，根据视频宽高比和控件高度调整控件宽度
                    viewBinding.textureView.run {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        // Height times aspect ratio, e.g. a 1280-high view with a 720x1280 video
                        // (0.5625) gets width 720.5 → 720.
                        layoutParams.width = (height * vRatio + 0.5f).toInt()
                    }
                }
            }

            // Needed for the else branch, which changes layoutParams in place without assigning
            // them back, so no layout would otherwise be requested.
            viewBinding.textureView.requestLayout()
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startRending(surface)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int, height: Int
    ) {
    }

    /**
     * The player is stopped and the wrapping Surface released, then returning true lets
     * TextureView release the texture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopRending()
        mSurface?.release()
        mSurface = null
        mSurfaceTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /** 开始播放 */
    private fun startRending(surface: SurfaceTexture) {
        Timber.i("startRending")
        // The camera number comes from bsdCursorIndex, so index 2 opens .../cam2/mainstream; the
        // host comes from the device.ip system property or the fixed fallback.
        mUrl = "rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam${mForkliftViewModel.bsdCursorIndex}/mainstream"

        Timber.i("链接 $mUrl")
        val surfaceWrap = Surface(surface)
        mSurface = surfaceWrap
        // Passing mRReceiver lets the player post size results back to the main thread handler.
        mStreamRender = EasyPlayerClient(requireContext().applicationContext, surfaceWrap, mRReceiver)
        try {
            mStreamRender!!.run {
                start(mUrl, 1)
                // Each close callback bumps mClose, which is what ends the wait loop in
                // handleOnBack.
                setCloseListener {
                    mClose.incrementAndGet()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // runCatching keeps a second failure while stopping from escaping the catch block; the
            // player is then dropped so stopRending sees no client.
            runCatching { mStreamRender?.stop() }
            mStreamRender = null
            showMessage("视频播放失败")
        }
    }


    /**
     * Called from the main thread (surface destroyed, view destroyed) and from an IO coroutine
     * (handleOnBack); locking the fragment keeps the null check, stop and clear from interleaving.
     */
    @Synchronized
    private fun stopRending() {
        mStreamRender?.run {
            stop()
            mStreamRender = null
        } ?: let {
            Timber.d("客户端已为空")
        }
    }

    /** 点击退出 */
    private fun clickExit() {
        handleOnBack()
    }

    /**点击屏幕切换设置界面显示*/
    private fun clickRootView() {
        Timber.i("点击ROOT")
        // Only INVISIBLE opens the panel; VISIBLE or GONE both go to the else branch and end up
        // INVISIBLE.
        if (viewBinding.rootSetting.visibility == View.INVISIBLE) {
            viewBinding.rootSetting.visibility = View.VISIBLE
            // Raises the panel above its siblings so the video and overlay cannot draw over it.
            viewBinding.rootSetting.translationZ = 2f
        } else {
            viewBinding.rootSetting.visibility = View.INVISIBLE
        }
    }

    /**点击渲染画面切换设置栏显示*/
    private fun clickTextureView() {
        Timber.i("点击渲染画面")
        if (viewBinding.flSetting.visibility == View.INVISIBLE) {
            viewBinding.flSetting.visibility = View.VISIBLE
            viewBinding.flSetting.translationZ = 2f
        } else {
            isGetSettingRect = true
            viewBinding.flSetting.visibility = View.INVISIBLE
        }
    }

    /** 点击改变区域方向 */
    private fun clickChangeAreaDir() {
        viewBinding.mutexTrapezopidView.changeAreaDir()
    }

    /**点击显示设置，目前仅记录日志*/
    private fun clickSetupDisplay() {
        Timber.i("点击NONE")
    }

    /**点击OK应用配置*/
    private fun clickOK() {
        Timber.i("点击OK")
        newShowLoadingExt()
        // The work runs on an IO coroutine tied to the fragment's lifecycle, so it is cancelled if
        // that lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val vPoint = viewBinding.mutexTrapezopidView.getPoints()
            val bsdCursorBody = mForkliftViewModel.bsdCursorBody
            // Undoes the scaling from lazyLoadData: with a ratio of 1.5, a view x of 960 is stored
            // as 640 in stream pixels.
            bsdCursorBody.left_top_x = vPoint[0].x / width_ratio
            bsdCursorBody.left_top_y = vPoint[0].y / height_ratio
            bsdCursorBody.right_top_x = vPoint[1].x / width_ratio
            bsdCursorBody.right_top_y = vPoint[1].y / height_ratio
            bsdCursorBody.green_left_x = vPoint[2].x / width_ratio
            bsdCursorBody.green_left_y = vPoint[2].y / height_ratio
            bsdCursorBody.green_right_x = vPoint[3].x / width_ratio
            bsdCursorBody.green_right_y = vPoint[3].y / height_ratio
            bsdCursorBody.yellow_left_x = vPoint[4].x / width_ratio
            bsdCursorBody.yellow_left_y = vPoint[4].y / height_ratio
            bsdCursorBody.yellow_right_x = vPoint[5].x / width_ratio
            bsdCursorBody.yellow_right_y = vPoint[5].y / height_ratio
            bsdCursorBody.left_bottom_x = vPoint[6].x / width_ratio
            bsdCursorBody.left_bottom_y = vPoint[6].y / height_ratio
            bsdCursorBody.right_bottom_x = vPoint[7].x / width_ratio
            bsdCursorBody.right_bottom_y = vPoint[7].y / height_ratio
            bsdCursorBody.areaDir = viewBinding.mutexTrapezopidView.getAreaDir()
            bsdCursorBody.changeBsdCoursr = 1 // 标记区域已修改
            bsdCursorBody.bRed = if (viewBinding.cbBsdRed.isChecked) 1 else 0
            bsdCursorBody.bYellow = if (viewBinding.cbBsdYellow.isChecked) 1 else 0
            bsdCursorBody.bGreen = if (viewBinding.cbBsdGreen.isChecked) 1 else 0
            bsdCursorBody.bAudio = if (viewBinding.cbAudioSwitch.isChecked) 1 else 0
            // This is the inverse of the mapping in lazyLoadData. If neither box is checked,
            // alarmOut is set to 0.
            if (viewBinding.cbAlarmout1.isChecked && viewBinding.cbAlarmout2.isChecked) {
                bsdCursorBody.alarmOut = 3
            } else if (viewBinding.cbAlarmout1.isChecked) {
                bsdCursorBody.alarmOut = 1
            } else if (viewBinding.cbAlarmout2.isChecked) {
                bsdCursorBody.alarmOut = 2
            } else {
                bsdCursorBody.alarmOut = 0
            }

            // Each index fills only its own cursor slot in BSDBody, leaving the other slots at
            // their defaults; only 1 to 4 are mapped, and any other index throws here before a
            // request is sent.
            val systemSettingBody = when (mForkliftViewModel.bsdCursorIndex) {
                1 -> {
                    SystemSetting(
                        SystemBody(
                            AiBody(
                                null,
                                BSDBody(cursor1 = bsdCursorBody),
                            )
                        )
                    )
                }

                2 -> {
                    SystemSetting(
                        SystemBody(
                            AiBody(
                                null,
                                BSDBody(cursor2 = bsdCursorBody),
                            )
                        )
                    )
                }

                3 -> {
                    SystemSetting(
                        SystemBody(
                            AiBody(
                                null,
                                BSDBody(cursor3 = bsdCursorBody),
                            )
                        )
                    )
                }

                4 -> {
                    SystemSetting(
                        SystemBody(
                            AiBody(
                                null,
                                BSDBody(cursor4 = bsdCursorBody),
                            )
                        )
                    )
                }

                else -> {
                    null
                }
            } ?: throw UninitializedPropertyAccessException("lateinit property systemSettingBody has not been initialized")
            val sid = mForkliftViewModel.sid
            // A network exception is logged and treated like a missing response, so it takes the
            // failure branch.
            val responseBSDSetting = try {
                apiService.setBSDSetting(sid, systemSettingBody)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // Only a non-null response whose isSuccessful is true counts as success; the loading
            // dialog is dismissed on both branches.
            if (responseBSDSetting?.isSuccessful == true) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessage("配置设置成功")
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessage("配置设置失败")
                }
            }
        }
    }

    // 检测矩形是否包含点
    fun contains(x: Int, y: Int, rect: Rect): Boolean {
        // A half-open test: for Rect(0, 0, 10, 10), x = 0 is inside and x = 10 is not, and an
        // empty or inverted rect contains no point.
        return rect.left < rect.right && rect.top < rect.bottom // check for empty first
                && (x >= rect.left) && (x < rect.right) && (y >= rect.top) && (y < rect.bottom)
    }

    /**停止播放后返回上一页*/
    public fun handleOnBack() {
        newShowLoadingExt()
        mClose.set(0)
        lifecycleScope.launch(Dispatchers.IO) {
            // Captured before stopRending clears mStreamRender, so the loop still knows whether a
            // player existed.
            val hasPlayer = mStreamRender != null
            stopRending()
            // mClose is reset to 0 before the stop, so only the player's close callback after this
            // stop can end the wait; with no player there is no wait. The loop checks every 100 ms
            // before navigating back.
            while (hasPlayer && mClose.get() < 1) { // 等待关闭RTP相关资源
                delay(100)
            }
            withContext(Dispatchers.Main) {
                dismissLoading()
                // The orientation is set back to portrait just before navigating up.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                nav().navigateUp()
            }
        }
    }

    companion object {
        // 绿区左上P_GLT，绿区右上P_GRT，黄区左上P_YLT，黄区右上P_YRT，红区左上P_RLT，红区右上P_RRT，红区左下P_RLB，红区右下P_RRB
        const val P_GLT = 0
        const val P_GRT = 1
        const val P_YLT = 2
        const val P_YRT = 3
        const val P_RLT = 4
        const val P_RRT = 5
        const val P_RLB = 6
        const val P_RRB = 7

        // 按原始视频宽高比缩放
        const val ASPECT_RATIO_INSIDE = 1L
    }
}
