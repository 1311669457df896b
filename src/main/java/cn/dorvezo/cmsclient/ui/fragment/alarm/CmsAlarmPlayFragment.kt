/*
 * Lists the pictures and videos recorded for one alarm and plays them. On start it asks the server
 * for the files of the alarm held in the activity-scoped CmsClientViewModel, logs into the file
 * transfer server, groups the files by the channel number in each file name and shows them in a
 * horizontal list. Tapping a picture loads it over HTTP with Glide, while tapping a video sends a
 * frame request through jumpPlay and plays the stream in an SKPlayerView that initSKPlayerView
 * inflates once. Stopping is asynchronous: the player's stop callback increments alreadyClose, and
 * code that must wait resets it to zero and polls it every 20 ms. The channel filter rebuilds
 * selectFileList and clears the selection, and leaving the screen stops playback and logs out
 * before navigating up.
 */
package cn.dorvezo.cmsclient.ui.fragment.alarm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile
import cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel
import cn.dorvezo.cmsclient.data.playback.FileFrameReqItem
import cn.dorvezo.cmsclient.data.playback.PlaybackOnlineFrameServerData
import cn.dorvezo.cmsclient.data.response.RecordFromAlarmIdResponse
import cn.dorvezo.cmsclient.databinding.CmsAlarmPlayFragmentBinding
import cn.dorvezo.cmsclient.databinding.CmsAlarmResourceRvItemBinding
import cn.dorvezo.cmsclient.databinding.CmsFilesearchChannelFilterItemBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.fragment.playback.CmsRemoteFilePlayFragment
import cn.dorvezo.cmsclient.viewmodel.state.CmsAlarmPlayViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.dismissLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.view.ShapeButton
import java.text.NumberFormat
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.SkPlayer
import retrofit2.Response
import timber.log.Timber

class CmsAlarmPlayFragment : BaseFragment<CmsAlarmPlayViewModel, CmsAlarmPlayFragmentBinding>(){

    /**
     * Shared with CmsClientActivity; the login response, port info and selected alarm are read
     * with !!, so they must be set before this screen opens.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })
    /**
     * Counts player stop callbacks; a waiter sets it to 0 before calling stop and polls until it
     * reaches 1, so a count left from an earlier stop cannot end the wait.
     */
    val alreadyClose = AtomicInteger(0)
    /**
     * Assigned at the end of initSKPlayerView, which initView runs before the list can be clicked.
     */
    lateinit var playView: ConstraintLayout


    /**
     * Id of the latest playback session; getSessionId advances it on every jumpPlay, and stopRecv
     * and the player callbacks use whatever value it holds at that moment.
     */
    private var sessionId = 0
    private var fileName = ""


    /**
     * Written by player callbacks and click handlers and read inside IO coroutine polling loops,
     * so writes must be seen across threads.
     */
    @Volatile
    var isPlaying = false
    //总时间
    var totalTime_ms = 0
    private var filePath = ""
    //是否拖拽进度条
    var mDragging = false
    //pts差值
    var mDifferentPTS = 0
    //本地修正
    private var isCorrection = false


    /**
     * One flag per entry of selectFileList, true only for the selected item, indexed by
     * AlarmRecordFile.index and recreated whenever the list is rebuilt.
     */
    private var rv_position:MutableList<Boolean> = ArrayList()
    /**
     * Selection border view of each bound item, indexed the same way as rv_position and filled in
     * onBind.
     */
    private var rv_select_frame:MutableList<ShapeFrameLayout> = ArrayList()


    /**
     * The title bar, list and player view are set up before the request, since the response
     * handler and the click handlers use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRv()
        initSKPlayerView()

        viewBinding.sbFilter.run {
            setRightText("default")
            setOnClickListener {
                clickSbFilter()
            }
        }

        // Every branch below dismisses this loading indicator on the main thread before showing a
        // message or the list.
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO){
            Timber.i("查询alarmId对应文件 ${mCmsClientViewModel.alarmModel!!.alarmId}")
            // A thrown exception is handled like an unsuccessful HTTP response: log, dismiss
            // loading and show the network error.
            val response = try {
                apiService.getRecordFromAlarmId(
                    mCmsClientViewModel.loginRsp!!.controlServerIp,
                    mCmsClientViewModel.portInfo!!.selfHttpPort,
                    mCmsClientViewModel.loginRsp!!.username,
                    mCmsClientViewModel.alarmModel!!.deviceId,
                    mCmsClientViewModel.alarmModel!!.alarmId,
                    mCmsClientViewModel.loginRsp!!.sessionId,
                    mCmsClientViewModel.loginRsp!!.cmsClientId
                )
            } catch (e: Exception) {
                Timber.e(e)
                withContext(Dispatchers.Main){
                    dismissLoadingExt()
                    showNetworkError()
                }
                return@launch
            }
            if(response.isSuccessful){
                // The file transfer login is attempted only when the server reports recorded
                // files.
                if(response.body()?.recordFileNumber!=0){//有录像文件
                    // A blocking login run on the IO dispatcher; on failure the dialog's only
                    // button goes through handleOnBack, which also logs out.
                    if(!DorvezoSingleton.get().dorvezo.loginFileTransferServer(mCmsClientViewModel.portInfo!!.fileTransferPort)){
                        withContext(Dispatchers.Main){
                            dismissLoadingExt()
                            showLoginFailed()
                        }
                        return@launch
                    }
                    withContext(Dispatchers.Main){
                        dismissLoadingExt()
                        handleRecordResponse(response)
                    }
                }else{
                    withContext(Dispatchers.Main){
                        dismissLoadingExt()
                        showNoUpload()
                    }
                }
            }else{
                withContext(Dispatchers.Main){
                    dismissLoadingExt()
                    showNetworkError()
                }
            }
        }
    }

    /**
     * Navigates up only while this fragment is still the current destination, so a late tap on the
     * dialog cannot pop a different screen.
     */
    private fun showNoUpload() {
        dismissLoading()
        showMessage(getString(cn.dorvezo.lib_i18n.R.string.no_upload), positiveAction = {
            if (nav().currentDestination?.id == R.id.cmsAlarmPlayFragment) {
                nav().navigateUp()
            }
        })

    }

    /**
     * Not cancelable and without a negative button, so the only way out is handleOnBack.
     */
    private fun showLoginFailed() {
        showMessage("Login to filetransfer server failed", positiveAction = {
            handleOnBack()
        }, negativeButtonText = null, cancelable = false)

    }


    /**
     * A null body leaves the list empty.
     */
    private fun handleRecordResponse(response: Response<RecordFromAlarmIdResponse>) {
        dismissLoading()
        response.body()?.also {
            dealResponse(it)
        }
    }

    /**
     * Same destination check as showNoUpload before navigating up.
     */
    private fun showNetworkError() {
        dismissLoading()
        showMessage("网络错误", positiveAction = {
            if (nav().currentDestination?.id == R.id.cmsAlarmPlayFragment) {
                nav().navigateUp()
            }

        })
    }

    /**
     * 处理返回
     *
     */
    fun handleOnBack(){
        // If a video is playing, stops the player in a child coroutine and polls alreadyClose
        // every 20 ms until the stop callback has fired, then hides the player; the loop has no
        // limit, so logout and navigation run only after that callback.
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO){
            // Reset before stop is issued so only the stop triggered here is counted.
            alreadyClose.set(0)
            if(isPlaying){
                launch(Dispatchers.IO) {
                    playView.findViewById<SKPlayerView>(R.id.record_playback_view).stop()
                }
                while (true){
                    Timber.i("当前alreadyClose值 ${alreadyClose.get()}")
                    if(alreadyClose.get()>=1){
                        launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                playView.visibility = View.INVISIBLE
                            }
                        }
                        break
                    }
                    delay(20)
                }
            }
            DorvezoSingleton.get().dorvezo.logoutFileTransferServer()
            withContext(Dispatchers.Main){
                dismissLoadingExt()
                findNavController().navigateUp()
            }
        }
    }


    /**
     * The back arrow goes through handleOnBack so playback stops and the file transfer server is
     * logged out; the title shows the alarm time.
     */
    private fun initTitleBar(){
        viewBinding.titleBar.run {
            setOnTitleBarListener(object :SampleTitleListener{
                override fun onLeftClick(titleBar: TitleBar) {
                    handleOnBack()
                }
            })
            setTitle(mCmsClientViewModel.alarmModel!!.time)
        }
    }


    /**
     * Binds the view model's selectFileList instance; dealResponse and dealChannelFilter change
     * that same list in place and then call notifyDataSetChanged.
     */
    private fun initRv(){
        viewBinding.recyclerView.dividerSpace(5)
        viewBinding.recyclerView.linear(RecyclerView.HORIZONTAL).setup {
            addType<AlarmRecordFile>(R.layout.cms_alarm_resource_rv_item)
            onClick(R.id.item){
                val model = getModel<AlarmRecordFile>()
                //另外的被点击，而非自己
                if(!rv_position[model.index]){
                    Timber.i("alarm play 选中item")
                    rv_select_frame.forEach {
                        it.visibility = View.INVISIBLE
                    }
                    rv_select_frame[model.index].visibility = View.VISIBLE
                }
                // fileType 0 is set by dealResponse for the "jpg" suffix; every other file is
                // treated as a video.
                if(model.fileType==0){//图片
                    if(!rv_position[model.index]){
                        viewBinding.ivAlarm.visibility = View.VISIBLE
                        playView.visibility = View.INVISIBLE
                        if(isPlaying){
                            alreadyClose.set(0)
                            // The stop runs on the IO dispatcher because the wait below and
                            // handleOnBack use the same stop-and-count sequence.
                            lifecycleScope.launch(Dispatchers.IO) {
                                playView.findViewById<SKPlayerView>(R.id.record_playback_view).stop()
                                stopRecv()
                            }
                        }
                        // Waits until playback has ended or the stop callback has counted before
                        // clearing isCorrection, so the next video's first pts becomes the new
                        // offset.
                        lifecycleScope.launch(Dispatchers.IO) {
                            //等待播放器关闭后重置修正状态
                            while (isPlaying && alreadyClose.get() < 1) {
                                delay(20)
                            }
                            isCorrection = false
                        }
                        // Download URL built from the control server address, web server port,
                        // user name, session id and file id; onBind builds the same URL for
                        // previews.
                        val fileUrl = "http://${mCmsClientViewModel.loginRsp!!.controlServerIp}:" +
                                "${mCmsClientViewModel.portInfo!!.webServerPort}/DownloadRecordFile.php?User=${mCmsClientViewModel.loginRsp!!.username}&" +
                                "GlobalSessionId=${mCmsClientViewModel.loginRsp!!.sessionId}&FileId=${model.fileId}"
                        Glide.with(requireContext()).load(fileUrl).into(viewBinding.ivAlarm)
                        for (i in rv_position.indices){
                            rv_position[i] = false
                        }
                        rv_position[model.index] = true
                    }
                }else{//视频
                    // rv_position is updated at once below, while the stop, wait and start run
                    // later in the coroutine.
                    if(!rv_position[model.index]){
                        viewBinding.ivAlarm.visibility = View.INVISIBLE
                        Timber.i("选中视频时skplayerview ${playView.visibility}")
                        totalTime_ms = model.duration_ms
                        fileName = model.fileName
                        filePath = model.filePath
                        lifecycleScope.launch(Dispatchers.IO) {
                            //先停止正在播放的视频
                            if (isPlaying) {
                                alreadyClose.set(0)
                                playView.findViewById<SKPlayerView>(R.id.record_playback_view).stop()
                                stopRecv()
                                // Polls without a limit until the stop callback has counted, so
                                // the new frame request is sent only after the old stream has
                                // stopped.
                                while (alreadyClose.get() < 1) {
                                    delay(20)
                                }
                            }
                            isCorrection = false
                            withContext(Dispatchers.Main) {
                                playView.visibility = View.VISIBLE
                                // 0UL starts the file from its beginning; jumpPlay takes a fresh
                                // session id for the request.
                                jumpPlay(playView.findViewById(R.id.record_playback_view), 0UL)
                            }
                        }
                        for (i in rv_position.indices){
                            rv_position[i] = false
                        }
                        rv_position[model.index] = true
                    }
                }
            }
            // Videos get a fixed preview drawable; pictures download their preview with the same
            // URL the click handler builds.
            onBind {
                val model = getModel<AlarmRecordFile>()
                getBinding<CmsAlarmResourceRvItemBinding>().m = model
                val imagePreview = findView<ImageView>(R.id.iv_preview)

                if(model.fileType == 1){//证明是视频
                    imagePreview.setImageResource(R.drawable.video_preview)
                }else{//图片
                    Timber.i("报警图片,网络下载")
                    val fileUrl = "http://${mCmsClientViewModel.loginRsp!!.controlServerIp}:" +
                            "${mCmsClientViewModel.portInfo!!.webServerPort}/DownloadRecordFile.php?User=${mCmsClientViewModel.loginRsp!!.username}&" +
                            "GlobalSessionId=${mCmsClientViewModel.loginRsp!!.sessionId}&FileId=${model.fileId}"
                    Glide.with(requireContext()).load(fileUrl).into(imagePreview)
                }
                val select_frame = findView<ShapeFrameLayout>(R.id.fl_select)
                // Frames are stored by item index and cleared when the list is rebuilt.
                while (rv_select_frame.size <= model.index) rv_select_frame.add(select_frame)
                rv_select_frame[model.index] = select_frame
                // getOrNull returns null when rv_position is shorter than the list, which counts
                // as not selected; rebound views get the border of their own item.
                select_frame.visibility = if (rv_position.getOrNull(model.index) == true) View.VISIBLE else View.INVISIBLE
            }
        }.models = getViewModel().selectFileList
    }


    @SuppressLint("CheckResult")
    private fun initSKPlayerView(){
        // Inflated without attaching, added to parentPlayerView at the end of this block and kept
        // invisible until a video is chosen.
        val layout = LayoutInflater.from(requireContext()).inflate(R.layout.skplayer_play_back_layout,viewBinding.parentPlayerView,false) as ConstraintLayout
        layout.run {
            val skplayerView = findViewById<SKPlayerView>(R.id.record_playback_view)
            val thumbImageView = findViewById<ImageView>(R.id.iv_preview)
            val loadingLottieView = findViewById<LottieAnimationView>(R.id.lottie_loading)
            val skplayerOverlayPlay = findViewById<ImageView>(R.id.player_overlay_play)
            val skplayerOverlayTime = findViewById<TextView>(R.id.player_overlay_time)
            val skplayerOverlayLength = findViewById<TextView>(R.id.player_overlay_length)
            val skplayerOverlaySeekbar = findViewById<SeekBar>(R.id.player_overlay_seekbar)
            // An empty tag means no video size is known yet, and onVideoSizeChange returns early
            // on it.
            skplayerView.tag = ""
            skplayerView.setStateChangeListener(object :SkPlayer.OnStateChangeListener{
                // Applies the current session id and starts playback once the player is ready.
                override fun initialized(skPlayer: SkPlayer) {
                    skPlayer.setPlayBackParams(sessionId,0)
                    skPlayer.start()
                }

                override fun start() {
                    loadingLottieView.visibility = View.INVISIBLE
                    isPlaying = true
                    skplayerOverlayPlay.setImageResource(R.drawable.ic_pause_player)
                }

                // The increment here is what every wait on alreadyClose polls for.
                override fun stop(skPlayer: SkPlayer) {
                    alreadyClose.getAndIncrement()
                    Timber.i("报警播放已暂停")
                    isPlaying = false
                    skplayerOverlayPlay.setImageResource(R.drawable.ic_play_player)
                }

                // The first pts after a reset fixes the offset and shortens the seek bar by it;
                // later values move the thumb only while not dragging and while playing.
                override fun setCurrentTime(pts: Long) {
                    skplayerView.alpha = 1f
                    if(!isCorrection){
                        mDifferentPTS = pts.toInt()
                        skplayerOverlaySeekbar.max = totalTime_ms - mDifferentPTS
                        Timber.tag(CmsRemoteFilePlayFragment.TAG).d("修正后的文件总时长"+skplayerOverlaySeekbar.max)
                        isCorrection = true
                    }
                    if(mDragging){
                        return
                    }
                    Timber.i("收到c++层发来的pts")
                    if (!isPlaying) return
                    skplayerOverlaySeekbar.progress = (pts.toInt() - mDifferentPTS)
                }
            })
            skplayerView.setSourceSizeChangeListener(object : SkPlayer.OnSourceSizeChangeListener {
                override fun onSourceSizeChange(width: Int, height: Int) {
                    //记录视频宽高后按比例调整控件
                    skplayerView.tag = "${width}_$height"
                    layout.post {
                        onVideoSizeChange(layout, skplayerView)
                    }
                }
            })


            // Pause stops the player and tells the server to stop sending frames; play restarts
            // the stream through jumpPlay at the seek bar position.
            skplayerOverlayPlay.setOnClickListener {
                if (isPlaying) {
                    skplayerOverlayPlay.setImageResource(R.drawable.ic_play_player)
                    skplayerView.stop()
                    stopRecv()
                    isPlaying = false
                } else {
                    thumbImageView.visibility = View.INVISIBLE
                    loadingLottieView.visibility = View.VISIBLE
                    skplayerOverlayPlay.setImageResource(R.drawable.ic_pause_player)
                    // Within 40 of the end, play starts over. Example: max 55000 and progress
                    // 54980 give 20 and a restart at 0, while progress 30000 with offset 5000
                    // resumes at pts 35000.
                    if (skplayerOverlaySeekbar.max - skplayerOverlaySeekbar.progress < 40) {
                        jumpPlay(skplayerView, 0UL)
                    } else {
                        Timber.i("开始播放时seekbar位置 ${skplayerOverlaySeekbar.progress}")
                        jumpPlay(skplayerView,(skplayerOverlaySeekbar.progress + mDifferentPTS).toULong())
                    }
                }
            }

            skplayerOverlaySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Shows the progress as a clock, e.g. 65000 becomes "1:05".
                    skplayerOverlayTime.text = millisToString(progress.toLong(), false, false, false)
                }

                // While this is set, setCurrentTime leaves the thumb under the finger alone.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    mDragging = true
                }

                // On release the running stream is stopped and a new session is started at the
                // dragged position plus the pts offset, without waiting on alreadyClose.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mDragging = false
                    if (isPlaying) {
                        skplayerView.stop()
                        stopRecv()
                        isPlaying = false
                    }
                    //从拖动位置开始播放
                    loadingLottieView.visibility = View.VISIBLE
                    skplayerOverlayPlay.setImageResource(R.drawable.ic_pause_player)
                    jumpPlay(skplayerView, (skplayerOverlaySeekbar.progress + mDifferentPTS).toULong())
                }
            })
            // From here on playView is the player container that the click handlers,
            // dealChannelFilter and handleOnBack use.
            playView = layout
            viewBinding.parentPlayerView.addView(playView)
            playView.visibility = View.INVISIBLE
        }
    }


    /**
     * ts流显示时硬解模式下假如分辨率和控件分辨率不一样，需要修改控件分辨率，使收到的视频选集清晰
     *
     * @param parentView
     * @param skplayerView
     */
    fun onVideoSizeChange(parentView:ConstraintLayout,skplayerView:SKPlayerView){
        // Fits the player inside the parent while keeping the video's aspect ratio.
        val tag = skplayerView.tag.toString()
        if(tag.isEmpty()){
            return
        }
        val split = tag.split("_")
        if(split.size != 2){
            Timber.e("SkPlayerView tag设置错误")
            return
        }
        val videoWidth = split[0].toInt()
        val videoHeight = split[1].toInt()

        // A zero dimension is only logged and the layout stays unchanged.
        if(videoWidth != 0 && videoHeight != 0){
            //视频宽高比
            val videoAspectRatio = videoWidth*1F/videoHeight
            // Negative when the parent is relatively narrower than the video. Example: video
            // 1920x1080 (1.778) in a 1080x1200 parent (0.9) gives full width and height
            // 1080/1.778+0.5, about 608; a 2000x900 parent gives full height and width
            // 900*1.778+0.5, about 1600.
            val surfaceViewAspectRatio = parentView.width*1F/parentView.height - videoAspectRatio
            if(surfaceViewAspectRatio<0){
                //全宽
                skplayerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                skplayerView.layoutParams.height = (parentView.width/videoAspectRatio+0.5f).toInt()
            }else{
                //全高
                skplayerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                skplayerView.layoutParams.width = (parentView.height * videoAspectRatio + 0.5f).toInt()
            }
            skplayerView.requestLayout()
        }
        else{
            Timber.e("width: $videoWidth height: $videoHeight")
            return
        }
    }


    //通知服务器停止传输回放帧
    fun stopRecv(){
        // Uses the current sessionId, which is the session of the latest jumpPlay.
        DorvezoSingleton.get().dorvezo.sendInformDvrStopTransferFrameServerReq(sessionId)
    }


    /**
     * Takes a fresh session id, sends a JSON playback request holding the client id and one file
     * item with the start pts, then starts the player with that id at the width and height found
     * in the file name.
     */
    private fun jumpPlay(skplayerView: SKPlayerView, startPTS:ULong){
        //从文件名拿播放所需要的宽和高
        val list = mutableListOf<FileFrameReqItem>()
        // Parts 4 and 5 of the underscore-separated name are the same fields dealResponse reads as
        // width and height, so the name needs at least six parts.
        val split = fileName.split("_")
        val width = split[4].toInt()
        val Height = split[5].toInt()
        val item = FileFrameReqItem(getSessionId(),
            fileName,filePath,startPTS)
        list.add(item)
        val data = PlaybackOnlineFrameServerData(mCmsClientViewModel.loginRsp!!.cmsClientId,list)
        val getJsonData = Gson().toJson(data)
        DorvezoSingleton.get().dorvezo.sendServerPlaybackOnlineReq(getJsonData.length,getJsonData)
        skplayerView.apply {
            setPlayBackParams(sessionId,0)
            start(width,Height)
        }
    }

    /**
     * Clock mode gives "h:mm:ss" when hours are present, otherwise "m:ss"; text mode gives forms
     * like "1h5min", adding seconds only when asked or when nothing else was written. Example:
     * 3725000 gives "1:02:05"; large adds a space after each separator.
     */
    fun millisToString(millis: Long, text: Boolean, seconds: Boolean,large: Boolean) = buildString {
        // The "-" is appended before the value is negated, so negative inputs keep their sign in
        // the output.
        val millis = if (millis < 0) -millis.also { append("-") } else millis
        val second = (millis / 1000) % 60
        val minute = (millis / 1000 / 60) % 60
        val hour = (millis / 1000 / 60 / 60).toInt()
        if (text) {
            if (hour > 0) append(hour).append('h').append(if (large) " " else "")
            if (minute > 0) append(minute).append("min").append(if (large) " " else "")
            if ((seconds || isEmpty()) && second > 0) append(second).append("s").append(if (large) " " else "")
        } else {
            if (hour > 0) {
                append(hour).append(':').append(if (large) " " else "")
                    .append(TWO_DIGITS.get()!!.format(minute)).append(':').append(if (large) " " else "").append(TWO_DIGITS.get()!!.format(second))
            } else {
                append(minute).append(':').append(if (large) " " else "").append(TWO_DIGITS.get()!!.format(second))
            }
        }
    }
    /**
     * One formatter per thread, because NumberFormat is not safe for concurrent use; two minimum
     * digits turn 5 into "05".
     */
    private val TWO_DIGITS = object : ThreadLocal<NumberFormat>() {
        override fun initialValue(): NumberFormat {
            //至少两位数字
            return NumberFormat.getInstance(Locale.US).apply {
                minimumIntegerDigits = 2
            }
        }
    }


    /**
     * Builds one check item per channel key in ascending order; with no filter stored every
     * channel starts checked, otherwise only the stored ones are.
     */
    private fun clickSbFilter(){
        val list = mutableListOf<ChannelFilterCheckModel>()
        getViewModel().alarmRecordFileList.toSortedMap().forEach {
            list += ChannelFilterCheckModel(getString(cn.dorvezo.lib_i18n.R.string.cms_filesearch_channel_num,it.key),it.key)
        }
        //初始化
        if(getViewModel().channelFilter == null){
            list.forEach {
                it.checked = true
            }
        }else{
            for (i in getViewModel().channelFilter!!.indices) {
                for (j in list.indices){
                    if(getViewModel().channelFilter!![i]==list[j].id){
                        list[j].checked = true
                    }
                }
            }
        }

        //弹窗
        showChannelFilterDialog(list){
            // Copies the chosen ids and sorts them, so the button text and the stored filter are
            // in ascending order.
            val channelList = it.map {
                it
            }.sorted()
            Timber.i(channelList.toString())
            viewBinding.sbFilter.setRightText(channelList.toString())
            // Choosing every channel stores null, meaning no filter. Example: channels 1, 2 and 3
            // with 1 and 3 chosen store [1, 3] and show "[1, 3]".
            getViewModel().channelFilter = if(it.size == list.size) null else channelList.toIntArray()
            //处理筛选结果
            dealChannelFilter()
        }
    }


    //筛选通道选择后相关操作
    private fun dealChannelFilter(){
        // Rebuilds selectFileList and renumbers index from 0 in the order added. Example: filter
        // [2, 5] with two files on channel 2 and one on channel 5 gives indices 0, 1 and 2;
        // filtered channels without files are skipped.
        getViewModel().selectFileList.clear()
        if(getViewModel().channelFilter==null){
            var position = 0
            getViewModel().alarmRecordFileList.entries.iterator().forEach {
                it.value.iterator().forEach { model ->
                    model.index = position
                    getViewModel().selectFileList.add(model)
                    position++
                }
            }
        }else{
            var position = 0
            getViewModel().channelFilter!!.iterator().forEach {
                val filterList = getViewModel().alarmRecordFileList[it]
                if(filterList!=null){
                    filterList.iterator().forEach { model ->
                        model.index = position
                        getViewModel().selectFileList.add(model)
                        position++
                    }
                }
            }
        }

        // Hides the borders of the old items before the list is redrawn.
        rv_select_frame.forEach {
            it.visibility = View.INVISIBLE
        }

        // Stops the current video and hides the player; nothing waits on alreadyClose here.
        if(isPlaying){
            lifecycleScope.launch(Dispatchers.IO) {
                launch(Dispatchers.IO){
                    playView.findViewById<SKPlayerView>(R.id.record_playback_view).stop()
                    stopRecv()
                    withContext(Dispatchers.Main) {
                        playView.visibility = View.INVISIBLE
                    }
                }
            }
        }else{
            lifecycleScope.launch(Dispatchers.IO) {
                launch(Dispatchers.Main) {
                    playView.visibility = View.INVISIBLE
                }
            }
        }


        // The shown picture is hidden as well, so no item and no media are shown after filtering.
        viewBinding.ivAlarm.visibility = View.INVISIBLE
        // Fresh flags sized to the new list; the frame list is emptied so onBind refills it with
        // the rebound views.
        rv_position = MutableList(getViewModel().selectFileList.size) { false }
        rv_select_frame.clear()

        viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
    }


    /**
     * 通道选择弹窗
     *
     * @param models
     * @param doneAction
     */
    @SuppressLint("CutPasteId")
    private fun showChannelFilterDialog(models: List<ChannelFilterCheckModel>, doneAction: ((List<Int>) -> Unit)? = null) {
        // Modal dialog tied to the view lifecycle; the done button is enabled only if some item
        // starts checked, and afterwards follows the adapter's checked count.
        val dialog = MaterialDialog(requireActivity(), ModalDialog).apply {
            customView(R.layout.cms_filesearch_channel_filter_layout, scrollable = false, horizontalPadding = true)
            lifecycleOwner(viewLifecycleOwner)
            show()
        }
        val view = dialog.getCustomView()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val iv_back = view.findViewById<ImageView>(R.id.iv_back)
        val btn_done =  view.findViewById<ShapeButton>(R.id.btn_done)
        iv_back.setOnClickListener {
            // Back closes the dialog without calling doneAction, so the stored filter stays as it
            // was.
            dialog.cancel()
        }
        for(i in models.indices){
            if(models[i].checked){
                btn_done.isEnabled = true
                break
            }
        }
        btn_done.setOnClickListener {
            //选中的通道
            val list = mutableListOf<Int>()
            // Reads the checked flags from the same model objects passed in, which onChecked
            // updates.
            recyclerView.models?.run {
                for(i in this){
                    val model = i as ChannelFilterCheckModel
                    if(model.checked){
                        list += model.id
                    }
                }
            }
            doneAction?.invoke(list)
            dialog.cancel()
        }
        recyclerView.linear()
            .setup {
                addType<ChannelFilterCheckModel>(R.layout.cms_filesearch_channel_filter_item)
                // Toggling through setChecked makes the adapter call onChecked, which updates the
                // model and the done button.
                onClick(R.id.item) {
                    val checked = !getModel<ChannelFilterCheckModel>().checked
                    setChecked(adapterPosition, checked)
                }
                onChecked { position, isChecked, allChecked ->
                    val model = getModel<ChannelFilterCheckModel>(position)
                    model.checked = isChecked
                    model.notifyChange()
                    btn_done.isEnabled = recyclerView.bindingAdapter.checkedCount > 0
                }
                onBind {
                    getBinding<CmsFilesearchChannelFilterItemBinding>().m = getModel<ChannelFilterCheckModel>()
                    if(getModel<ChannelFilterCheckModel>().checked && adapterPosition !in checkedPosition){
                        // Registers the initially checked items with the adapter once, so checkedCount
                        // includes them.
                        checkedPosition.add(adapterPosition)
                    }
                }
            }.models = models
    }

    /**
     * Splits each file name by "_": part 9 is the channel, part 2 the duration in milliseconds,
     * parts 4 and 5 width and height, so names need at least ten parts. Files are appended to
     * their channel's list, then all lists are flattened into selectFileList with contiguous
     * indices.
     */
    fun dealResponse(responseBody: RecordFromAlarmIdResponse){
        Timber.i("处理alarm文件")
        responseBody.recordFileList.iterator().forEach {
            val fileId = it.fileId
            val fileName = it.fileName
            val split = fileName.split("_")
            val channelId = split[9].toInt()
            Timber.i("文件名$fileName")
            val fileSuffix = fileName.substring(fileName.lastIndexOf(".")+1)
            // The comparison is case sensitive and every other suffix counts as a video.
            val fileType = if(fileSuffix == "jpg") 0 else 1
            val filePath = it.filePath
            val duration = split[2].toInt()
            val durationString = conversionTime(split[2].toInt())
            val width = split[4].toInt()
            val height = split[5].toInt()
            // Index -1 until the flattening below assigns its place in the list.
            val alarmRecordFile = AlarmRecordFile(-1,channelId,fileType,fileName,fileId,filePath,duration, durationString,width, height)
            if(getViewModel().alarmRecordFileList[channelId].isNullOrEmpty()){
                getViewModel().alarmRecordFileList[channelId] = mutableListOf<AlarmRecordFile>().apply {
                    this.add(alarmRecordFile)
                }
            }else{
                getViewModel().alarmRecordFileList[channelId]!!.add(alarmRecordFile)
            }
        }
        var position = 0
        getViewModel().alarmRecordFileList.entries.iterator().forEach {
            it.value.iterator().forEach { model ->
                model.index = position
                getViewModel().selectFileList.add(model)
                position++
            }
        }
        // Every item starts unselected, one flag per listed file.
        rv_position = MutableList(getViewModel().selectFileList.size) { false }
        viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
    }


    /**
     * Turns milliseconds into zero-padded "mm:ss", or "h:mm:ss" from one hour on, using the
     * default locale. Example: 125000 gives "02:05" and 3725000 gives "1:02:05".
     */
    private fun conversionTime(time:Int):String{
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        val totalSeconds = time / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }


    /**
     * Increments the id and wraps after it passes 100000: from 100000 the next call returns 100001
     * and the one after returns 1; the first call returns 1.
     */
    private fun getSessionId():Int{
        if(sessionId > 100000){
            sessionId=1
        }else{
            sessionId++
        }
        return sessionId
    }
}
