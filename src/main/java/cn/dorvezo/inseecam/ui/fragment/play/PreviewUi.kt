/*
 * Drives the camera preview screen: it finds the portrait and landscape overlay views in the given
 * layout and routes their clicks and slider moves. The fragment calls it to show live status such
 * as bit rate, frame rate, battery, resolution and recording time. Clicks that change the camera
 * (snapshot, record, mirror, flip, resolution) go back to the fragment, while the four picture
 * sliders send a two-byte command through RealCam when the user lets go. mPortrait tracks which
 * overlay set is in use and decides which chronometer and toolbar are shown. The GLTextureView's
 * texture is wrapped in a Surface once and handed to the Callback; after a destroy the texture is
 * kept and set back on the view, so unInitView and initView can detach and re-add the views
 * without creating a new Surface.
 */
package cn.dorvezo.inseecam.ui.fragment.play

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.other.SampleSeekBarChangeListener
import cn.dorvezo.inseecam.ui.widget.SnapshotNotifyView

import com.android.opengl.GLTextureView
import com.rearcam.RealCam

import java.util.Locale

import timber.log.Timber

/**
 * 预览界面ui控制类
 */
class PreviewUi(view: RelativeLayout, val fragment: IcPlayFragment) : View.OnClickListener,
        SampleSeekBarChangeListener {

    private lateinit var mSnapshotView: SnapshotNotifyView
    private lateinit var mFlSnapshot: FrameLayout
    private lateinit var mRlPortrait: RelativeLayout
    private lateinit var mLlBattery: LinearLayout
    private lateinit var mTvBattery: TextView
    private lateinit var mIvBattery: ImageView
    private lateinit var mTvFrameRate2: TextView
    private lateinit var mTvBitRate2: TextView
    private lateinit var mTvResolution: TextView
    //竖屏
    private lateinit var mLlResPortrait: LinearLayoutCompat
    private lateinit var mTvCurResPortrait: TextView
    private lateinit var mTvTopResPortrait: TextView
    private lateinit var mIvFull: ImageButton
    private lateinit var mIvResPortrait: ImageButton
    /**
     * Wraps the first SurfaceTexture the preview reports; it is assigned only in
     * onSurfaceTextureAvailable, when no texture has been stored yet, and passed to
     * Callback.onSWSurfaceCreated.
     */
    private lateinit var mSurface: Surface
    private lateinit var mCvWarning: CardView
    private lateinit var mLlChronometer: LinearLayout
    private lateinit var mChronometer: Chronometer
    private lateinit var mSvSettingsLayout: NestedScrollView
    //横屏
    private lateinit var mRlLandscape: RelativeLayout
    private lateinit var mLlChronometerLand: LinearLayout
    private lateinit var mChronometerLand: Chronometer
    private lateinit var mTvSsid: TextView
    private lateinit var mTvHdLand: TextView  //横屏--高清
    private lateinit var mTvVGALand: TextView  //横屏--标清
    private lateinit var mTvBrightness: TextView
    private lateinit var mTvContract: TextView
    private lateinit var mTvChroma: TextView
    private lateinit var mTvSaturation: TextView
    private lateinit var mSbSaturation: SeekBar
    private lateinit var mSbChroma: SeekBar
    private lateinit var mSbBrightness: SeekBar
    private lateinit var mSbContract: SeekBar
    private var mIsAddView = true //当前界面绑定的view是否已经被添加到parent view里面
    /**
     * Null until the preview's texture is first destroyed; after that it holds that texture so it
     * can be set back on the view instead of building a new Surface.
     */
    private var mSurfaceTexture: SurfaceTexture? = null
    private lateinit var mParentView: ViewGroup
    //重要的view
    private lateinit var gl_preview: GLTextureView
    private lateinit var mIvCursor: ImageView
    private lateinit var mIvCursorLand: ImageView
    private lateinit var mIvSnapshotLand: ImageView
    private lateinit var mIvRecordLand: ImageView
    private lateinit var mIvHorLand: ImageView  //镜像
    private lateinit var mIvVerLand: ImageView  //翻转
    private lateinit var mIvMoreLand: ImageView
    private lateinit var mIvBack: ImageView //横屏--返回图标
    private var mCallback: Callback? = null
    /**
     * Read by clickSurface and showChronometer to pick the portrait or landscape views; clickFull
     * sets it false and dealEnterPortrait sets it true.
     */
    private var mPortrait = true //当前界面是否为竖屏

    init {
        // initSwSurface must run before the parent lookup below because it is what assigns
        // gl_preview; initView and unInitView later add and remove all overlay views on this same
        // parent.
        initIds(view)
        initSwSurface(view)
        mParentView = gl_preview.parent as ViewGroup
        val heightPixels = fragment.resources.displayMetrics.heightPixels
        // The settings panel is made half as wide as the screen height at construction time, e.g.
        // a 1080 px height gives a 540 px wide panel.
        mSvSettingsLayout.layoutParams.width = heightPixels / 2
    }

    /**
     * Dispatches every registered click by view id; unknown ids and a null view fall through the
     * when and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.gl_preview -> {  //点击事件：预览界面
                clickSurface()
            }
            R.id.iv_full_screen -> {  //点击事件：放大图标(竖屏)
                clickFull()
            }
            R.id.iv_resolution_portrait -> {  //点击事件：分辨率图标(竖屏)
                clickResPortrait()
            }

            R.id.tv_top_resolution_portrait -> { //点击事件：切换分辨率(竖屏)
                clickTopRes()
            }

            R.id.tv_resolution_hd_landscape -> {  //点击事件：高清(横屏)
                clickHD()
            }

            R.id.tv_resolution_vga_landscape -> {  //点击事件：标清(横屏)
                clickSD()
            }
            R.id.iv_back_landscape -> {  //点击事件：标题栏返回图标(横屏)
                clickBack()
            }

            R.id.iv_cursor_landscape -> {    //鼠标键点击事件(横屏)
                clickCursor()
            }
            R.id.iv_snapshot_landscape -> {  //抓拍图标(横屏)
                clickSnapshot()
            }
            R.id.iv_record_landscape -> {  //录像图标(横屏)
                clickRecord()
            }
            R.id.iv_hor_landscape -> { //镜像图标(横屏)
                clickMirror()
            }
            R.id.iv_ver_landscape -> { //翻转图标(横屏)
                clickFlip()
            }
            R.id.iv_more_landscape -> { //更多设置图标(横屏)
                clickMore()
            }
        }
    }

    /**
     * Updates the number beside a slider on every change, whether the change comes from the user
     * or from the sync methods; fromUser is not checked, and nothing is sent to the camera here.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (seekBar?.id) {
            R.id.sb_brightness -> {     //亮度
                mTvBrightness.text = progress.toString()
            }
            R.id.sb_contract -> {   //对比度
                mTvContract.text = progress.toString()
            }
            R.id.sb_chroma -> {     //色度
                mTvChroma.text = progress.toString()
            }
            R.id.sb_saturation -> {  //饱和度
                mTvSaturation.text = progress.toString()
            }
        }
    }

    /**
     * Sends a value only when the user releases a slider, so one drag produces one command and
     * progress set by the sync methods sends none; an unknown slider returns before anything is
     * sent.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        var value: Int
        var command: Int
        when (seekBar?.id) {
            R.id.sb_brightness -> {     //亮度
                value = mSbBrightness.progress
                Timber.i("修改亮度：$value")
                command = -128
            }
            R.id.sb_contract -> {   //对比度
                value = mSbContract.progress
                Timber.i("修改对比度：$value")
                command = -126
            }
            R.id.sb_chroma -> {     //色度
                value = mSbChroma.progress
                Timber.i("修改色度：$value")
                command = -127
            }
            R.id.sb_saturation -> {  //饱和度
                value = mSbSaturation.progress
                Timber.i("修改饱和度：$value")
                command = -125
            }
            else -> {
                return
            }
        }
        //发送命令
        val data = byteArrayOf(0, value.toByte())
        // The command code is also narrowed to a byte, and 2 is passed as the payload length.
        RealCam.sendTWCCmd(command.toByte(), data, 2)
    }



    /**
     * Binds every view field except gl_preview and registers this object as click listener for the
     * portrait and landscape buttons and as change listener for the four sliders; it must run
     * before any other method touches these views.
     */
    private fun initIds(view: View) {
        //预览界面
        mSnapshotView = view.findViewById(R.id.cv_snapshot_thumb)
        mFlSnapshot = view.findViewById(R.id.fl_snapshot)
        mIvCursor = view.findViewById(R.id.cursor)
        mLlBattery = view.findViewById(R.id.ll_battery)
        mTvBattery = view.findViewById(R.id.tv_battery)
        mIvBattery = view.findViewById(R.id.iv_battery)
        mTvFrameRate2 = view.findViewById(R.id.tv_frame_rate2)
        mTvBitRate2 = view.findViewById(R.id.tv_bit_rate2)
        mTvResolution = view.findViewById(R.id.tv_resolution)
        mCvWarning = view.findViewById(R.id.cv_warning)
        // 竖屏模式
        mRlPortrait = view.findViewById(R.id.rl_portrait)
        mLlResPortrait = view.findViewById(R.id.ll_resolution_portrait)
        mIvFull = view.findViewById(R.id.iv_full_screen)
        mIvResPortrait = view.findViewById(R.id.iv_resolution_portrait)
        mTvCurResPortrait = view.findViewById(R.id.tv_current_resolution_portrait)
        mTvTopResPortrait = view.findViewById(R.id.tv_top_resolution_portrait)
        mLlChronometer = view.findViewById(R.id.ll_chronometer)
        mChronometer = view.findViewById(R.id.chronometer)
        mIvFull.setOnClickListener(this)
        mIvResPortrait.setOnClickListener(this)
        mTvTopResPortrait.setOnClickListener(this)
        // 横屏模式
        mRlLandscape = view.findViewById(R.id.rl_landscape)
        mIvBack = view.findViewById(R.id.iv_back_landscape)
        mTvSsid = view.findViewById(R.id.tv_ssid_landscape)
        mIvCursorLand = view.findViewById(R.id.iv_cursor_landscape)
        mIvSnapshotLand = view.findViewById(R.id.iv_snapshot_landscape)
        mIvRecordLand = view.findViewById(R.id.iv_record_landscape)
        mIvHorLand = view.findViewById(R.id.iv_hor_landscape)
        mIvVerLand = view.findViewById(R.id.iv_ver_landscape)
        mIvMoreLand = view.findViewById(R.id.iv_more_landscape)
        mLlChronometerLand = view.findViewById(R.id.ll_chronometer_land)
        mChronometerLand = view.findViewById(R.id.chronometer_land)
        mIvBack.setOnClickListener(this)
        mIvCursorLand.setOnClickListener(this)
        mIvSnapshotLand.setOnClickListener(this)
        mIvRecordLand.setOnClickListener(this)
        mIvHorLand.setOnClickListener(this)
        mIvVerLand.setOnClickListener(this)
        mIvMoreLand.setOnClickListener(this)
        //横屏-更多设置
        mSvSettingsLayout = view.findViewById(R.id.sv_settings_landscape)
        mTvHdLand = view.findViewById(R.id.tv_resolution_hd_landscape)
        mTvVGALand = view.findViewById(R.id.tv_resolution_vga_landscape)
        mSbBrightness = view.findViewById(R.id.sb_brightness)
        mTvBrightness = view.findViewById(R.id.tv_brightness)
        mSbChroma = view.findViewById(R.id.sb_chroma)
        mTvChroma = view.findViewById(R.id.tv_chroma)
        mSbContract = view.findViewById(R.id.sb_contract)
        mTvContract = view.findViewById(R.id.tv_contract)
        mSbSaturation = view.findViewById(R.id.sb_saturation)
        mTvSaturation = view.findViewById(R.id.tv_saturation)
        mTvHdLand.setOnClickListener(this)
        mTvVGALand.setOnClickListener(this)
        mSbBrightness.setOnSeekBarChangeListener(this)
        mSbChroma.setOnSeekBarChangeListener(this)
        mSbContract.setOnSeekBarChangeListener(this)
        mSbSaturation.setOnSeekBarChangeListener(this)
    }



    /**
     * 显示预览界面
     */
    fun initView() {
        // Re-adds the views only when unInitView has removed them. Each addView appends, so views
        // added later draw above earlier ones: the preview is at the bottom and the warning card
        // is on top.
        if (!mIsAddView) {
            mParentView.addView(gl_preview)
            mParentView.addView(mFlSnapshot)
            mParentView.addView(mIvCursor)
            mParentView.addView(mLlBattery)
            mParentView.addView(mLlChronometer)
            mParentView.addView(mLlChronometerLand)
            mParentView.addView(mRlPortrait)
            mParentView.addView(mRlLandscape)
            mParentView.addView(mSvSettingsLayout)
            mParentView.addView(mCvWarning)
            mIsAddView = true
        }
    }

    /**
     * 退出预览界面
     */
    fun unInitView() {
        // Clears the flag first so a later initView adds the views back. Taking the TextureView
        // out of the window fires onSurfaceTextureDestroyed, which keeps the texture for reuse.
        mIsAddView = false
        mParentView.removeView(gl_preview)
        mParentView.removeView(mFlSnapshot)
        mParentView.removeView(mIvCursor)
        mParentView.removeView(mLlBattery)
        mParentView.removeView(mLlChronometer)
        mParentView.removeView(mLlChronometerLand)
        mParentView.removeView(mRlPortrait)
        mParentView.removeView(mRlLandscape)
        mParentView.removeView(mSvSettingsLayout)
        mParentView.removeView(mCvWarning)
    }

    fun getSWTextureView(): GLTextureView {
        return gl_preview
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * 控制预览界面上的光标显示状态
     */
    fun showCursor(show: Boolean) {
        // INVISIBLE rather than GONE keeps the cursor's space in the layout, so hiding it does not
        // move other views.
        mIvCursor.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 设置电池电量是否显示
     */
    fun setBatteryVisible(visible: Boolean) {
        mTvBattery.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        mIvBattery.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 同步码率
     */
    fun syncBitRate(value: Int) {
        // Treats value as bytes per second and divides by 1024, e.g. 2048 gives "2.0 KB/s";
        // Locale.ENGLISH keeps the decimal separator a dot.
        val kiloBytes = value / 1024.0
        val strFormat = "%.1f KB/s"
        val strRate = String.format(Locale.ENGLISH, strFormat, kiloBytes)
        mTvBitRate2.text = strRate
    }

    /**
     * 同步帧率
     */
    fun syncFrameRate(value: Int) {
        val strFormat = "%s FPS"
        // %s prints the integer unchanged, e.g. 25 gives "25 FPS".
        val strRate = String.format(strFormat, value)
        mTvFrameRate2.text = strRate
    }


    /**
     * 同步电池电量和充电状态
     */
    fun syncBattery(battery: Int, charging: Int) {
        val strBattery = "$battery%"
        mTvBattery.text = strBattery
        mIvBattery.setImageResource(R.drawable.play_battery)
        // 100 is matched before the 76..100 range, so a full battery gets level 5, not 4. For
        // example, 60 gives level 3 and 0 gives level 6. Values outside 0..100 set no level.
        when (battery) {
            0 -> {
                mIvBattery.setImageLevel(6)
            }
            100 -> {
                mIvBattery.setImageLevel(5)
            }
            in 1..25 -> {   //[1,26)
                mIvBattery.setImageLevel(1)
            }
            in 26..50 -> {  //[26,51)
                mIvBattery.setImageLevel(2)
            }
            in 51..75 -> {  //[51,76)
                mIvBattery.setImageLevel(3)
            }
            in 76..100 -> {  //[76,101)
                mIvBattery.setImageLevel(4)
            }
        }
        // Any non-zero charging flag overrides the level chosen above with 0.
        if (charging != 0) {
            mIvBattery.setImageLevel(0)
        }
    }

    /**
     * 更改光标按钮选中状态
     */
    fun changeCursorState(check: Boolean) {
        // Merging state_checked into the image's drawable state gives the checked look; passing an
        // empty array drops it again. The three change methods below use the same switch for their
        // own buttons.
        if (check) {
            mIvCursorLand.setImageState(intArrayOf(android.R.attr.state_checked), true)
        } else {
            mIvCursorLand.setImageState(intArrayOf(), true)
        }
    }

    /**
     * 更改水平镜像按钮选中状态
     */
    fun changeHorState(check: Boolean) {
        if (check) {
            mIvHorLand.setImageState(intArrayOf(android.R.attr.state_checked), true)
        } else {
            mIvHorLand.setImageState(intArrayOf(), true)
        }
    }

    /**
     * 更改垂直镜像按钮选中状态
     */
    fun changeVerState(check: Boolean) {
        if (check) {
            mIvVerLand.setImageState(intArrayOf(android.R.attr.state_checked), true)
        } else {
            mIvVerLand.setImageState(intArrayOf(), true)
        }
    }


    /**
     * 更改录像按钮选中状态
     */
    fun changeRecordState(check: Boolean) {
        if (check) {
            mIvRecordLand.setImageState(intArrayOf(android.R.attr.state_checked), true)
        } else {
            mIvRecordLand.setImageState(intArrayOf(), true)
        }
    }

    /**
     * 同步分辨率，标清和高清
     */
    fun syncResolution(resolution: Int) {
        // 0 means standard definition and 1 means high definition. The portrait top label always
        // shows the other option, and clickTopRes reads it back to decide what to request. The
        // selected landscape option is coloured and the other is white. Any other value only logs
        // an error and changes nothing.
        when (resolution) {
            0 -> {
                mTvCurResPortrait.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_vga)
                mTvTopResPortrait.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_hd)
                mTvVGALand.setTextColor(fragment.requireContext().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo))
                mTvHdLand.setTextColor(fragment.requireContext().getColor(cn.dorvezo.lib_base.R.color.white))
                mTvResolution.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_vga)
            }
            1 -> {
                mTvCurResPortrait.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_hd)
                mTvTopResPortrait.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_vga)
                mTvVGALand.setTextColor(fragment.requireContext().getColor(cn.dorvezo.lib_base.R.color.white))
                mTvHdLand.setTextColor(fragment.requireContext().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo))
                mTvResolution.text = fragment.getText(cn.dorvezo.lib_i18n.R.string.play_hd)
            }
            else -> {
                Timber.e("错误的参数")
            }
        }

    }

    /**
     * 点击返回按钮，将横屏界面逐个布局都隐藏，回到竖屏
     */
    fun dealEnterPortrait() {
        // Hides all landscape views and the portrait overlay, so the overlay only comes back when
        // the preview is tapped. The portrait chronometer is shown only while the view model
        // reports recording, and then the fragment switches orientation.
        mPortrait = true   //状态标记，表明当前界面为竖屏
        mRlLandscape.visibility = View.INVISIBLE
        mSvSettingsLayout.visibility = View.INVISIBLE
        mLlChronometerLand.visibility = View.INVISIBLE
        mRlPortrait.visibility = View.INVISIBLE
        mLlChronometer.visibility = if (fragment.inseecamViewModel.record) View.VISIBLE else View.INVISIBLE
        fragment.enterPortrait()
    }

    /**
     * 显示抓拍的照片
     */
    fun showSnapshot(bitmap: Bitmap) {
        // 更新抓拍照片
        mSnapshotView.visibility = View.GONE
        // The thumbnail stays GONE while the bitmap and its size are set, then it is shown again.
        mSnapshotView.setPath(bitmap, bitmap.width, bitmap.height, true)
        mSnapshotView.visibility = View.VISIBLE
    }

    /**
     * 同步亮度值
     */
    fun syncBrightness(value: Int) {
        Timber.i("亮度：$value")
        // Setting progress fires onProgressChanged, which refreshes the label, but not
        // onStopTrackingTouch, so the synced value is not sent back to the camera; the other three
        // sync methods work the same way.
        mSbBrightness.progress = value
    }

    /**
     * 同步色度值
     */
    fun syncChroma(value: Int) {
        Timber.i("色度：$value")
        mSbChroma.progress = value
    }

    /**
     * 同步对比度值
     */
    fun syncContract(value: Int) {
        Timber.i("对比度：$value")
        mSbContract.progress = value
    }

    /**
     * 同步饱和度值
     */
    fun syncSaturation(value: Int) {
        Timber.i("饱和度：$value")
        mSbSaturation.progress = value
    }

    /**
     * 同步计时控件
     */
    fun showChronometer(show: Boolean) {
        // Both chronometers restart from the same moment so they agree. Only the one for the
        // current orientation is shown, and clickFull and dealEnterPortrait move visibility
        // between them while recording.
        if (show) {
            mChronometer.base = SystemClock.elapsedRealtime()
            mChronometerLand.base = SystemClock.elapsedRealtime()
            mChronometer.start()
            mChronometerLand.start()
            mLlChronometer.visibility = if (mPortrait) View.VISIBLE else View.INVISIBLE
            mLlChronometerLand.visibility = if (mPortrait) View.INVISIBLE else View.VISIBLE
        } else {
            mLlChronometer.visibility = View.INVISIBLE
            mLlChronometerLand.visibility = View.INVISIBLE
            mChronometer.stop()
            mChronometerLand.stop()
            mChronometer.base = SystemClock.elapsedRealtime()
            mChronometerLand.base = SystemClock.elapsedRealtime()
        }
    }

    fun showProgressBar(show: Boolean) {
        // Shows or hides the warning card; INVISIBLE keeps its space in the layout.
        mCvWarning.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 初始化预览界面的surface
     */
    private fun initSwSurface(view: View) {
        Timber.i("初始化PreviewUi")
        gl_preview = view.findViewById<GLTextureView>(R.id.gl_preview)
        gl_preview.setOnClickListener(this)
        gl_preview.setRenderMode(0)
        gl_preview.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {

            // On the first availability no texture is stored, so the texture is wrapped in a
            // Surface, the GL thread is opened with the size and then paused, and the Surface goes
            // to the callback. Later availabilities set the texture saved on destroy back on the
            // view, so the callback fires only once.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.i("onSurfaceTextureAvailable")
                mSurfaceTexture?.let { gl_preview.setSurfaceTexture(it) }
                if (mSurfaceTexture == null) {
                    mSurface = Surface(surface)
                    gl_preview.openGlThread(surface, width, height)
                    gl_preview.onPause()
                    mCallback?.onSWSurfaceCreated(mSurface)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.i("onSurfaceTextureSizeChanged")
                gl_preview.updateWidthAndHeight(width, height)
            }

            // Stores the texture and returns false, so TextureView does not release it and it can
            // be set back on the view when it is re-added.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Timber.i("onSurfaceTextureDestroyed")
                mSurfaceTexture = surface
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        })
    }

    /**
     * 点击预览界面
     */
    private fun clickSurface() {
        // Tapping the preview toggles the overlay for the current orientation; in landscape it
        // also closes the settings panel opened by clickMore.
        Timber.i("点击事件：surface")
        if (mPortrait) {
            mRlPortrait.visibility = if (mRlPortrait.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        } else {
            mRlLandscape.visibility = if (mRlLandscape.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            mSvSettingsLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * 点击放大图标(竖屏)
     */
    private fun clickFull() {
        // Switches to landscape: the portrait overlays are hidden, the landscape chronometer is
        // shown only while recording, the SSID label is refreshed from the view model and the
        // snapshot thumbnail is hidden.
        mPortrait = false
        mRlPortrait.visibility = View.INVISIBLE
        mLlChronometer.visibility = View.INVISIBLE
        mLlChronometerLand.visibility = if (fragment.inseecamViewModel.record) View.VISIBLE else View.INVISIBLE
        fragment.enterLandscape()
        // 设置wifi名称
        mTvSsid.text = fragment.inseecamViewModel.ssid
        hideSnapshotView()
    }

    /**
     * 点击分辨率显示图标(竖屏)
     */
    private fun clickResPortrait() {
        // Toggles the portrait resolution pop-up; clickTopRes hides it again after a choice.
        mLlResPortrait.visibility = if (mLlResPortrait.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 点击标题栏返回图标(横屏)
     */
    private fun clickBack() {
        Timber.i("点击事件：标题栏返回图标(横屏)")
        dealEnterPortrait()
    }

    /**
     * 点击鼠标键(横屏)
     */
    private fun clickCursor() {
        // Forwards to the fragment; the button's checked look changes only when changeCursorState
        // is called. The snapshot, record, mirror and flip handlers below forward in the same way.
        fragment.clickCursor()
    }

    /**
     * 点击抓拍按钮(横屏)
     */
    private fun clickSnapshot() {
        fragment.clickSnapshot()
    }

    /**
     * 点击录像按钮(横屏)
     */
    private fun clickRecord() {
        fragment.clickRecord()
    }

    /**
     * 点击水平镜像按钮(横屏)
     */
    private fun clickMirror() {
        fragment.clickMirror()
    }

    /**
     * 点击垂直镜像按钮(横屏)
     */
    private fun clickFlip() {
        fragment.clickFlip()
    }

    /**
     * 点击更多设置图标(横屏)
     */
    private fun clickMore() {
        Timber.i("点击事件：更多设置(横屏)")
        // The settings panel takes the place of the landscape toolbar, and tapping the preview
        // hides it again. The fragment is asked for the current video parameters; the sliders move
        // only when the sync methods are called.
        mRlLandscape.visibility = View.INVISIBLE
        mSvSettingsLayout.visibility = View.VISIBLE
        fragment.getVideoParams()
    }

    /**
     * 设置分辨率(切换显示的文字)(竖屏)
     */
    private fun clickTopRes() {
        mLlResPortrait.visibility = View.INVISIBLE
        // Compares the top label with the HD string: if it offers HD, 1 is requested, otherwise 0.
        // This relies on syncResolution having set that label.
        val isHd = mTvTopResPortrait.text == fragment.getText(cn.dorvezo.lib_i18n.R.string.play_hd)
        fragment.changeResolution(if (isHd) 1 else 0)
    }

    /**
     * 点击标清(横屏)
     */
    private fun clickSD() {
        // Requests a change only when the view model's resolution differs, so tapping the option
        // already selected does nothing; clickHD follows the same rule the other way round.
        if (fragment.viewModel.resolution == 1) {
            fragment.changeResolution(0)
        }
    }

    /**
     * 点击高清(横屏)
     */
    private fun clickHD() {
        if (fragment.viewModel.resolution == 0) {
            fragment.changeResolution(1)
        }
    }

    /**
     * 隐藏抓拍照片的view
     */
    private fun hideSnapshotView() {
        mSnapshotView.visibility = View.GONE
    }

    /**
     * 预览surface创建的回调接口
     */
    interface Callback {
        fun onSWSurfaceCreated(surface: Surface)
        fun onHWSurfaceCreated(surface: Surface)
    }
}
