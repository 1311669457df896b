/*
 * Lists dash cam recordings in a two-column grid grouped under sticky title rows, and lets the
 * user select them to copy into the system video collection or delete them. loadData reads the
 * video folder on an IO coroutine, drops files with short names, builds title and video models
 * with size and a libVLC-parsed duration, and stores the video count in the view model shared with
 * the activity. As rows bind, each new video path and its image view are queued, and once the
 * count is reached the shared flag fires and createObserver starts a libVLC player. The player
 * renders into a direct RGBA buffer; the first frame of each file is copied into one shared bitmap
 * and posted to a main-thread handler, which sets that row's thumbnail and plays the next file
 * until all are done. onDestroyView releases the player and resets the queue, counters and flag.
 */
package cn.dorvezo.dashcam.ui.fragment.localmedia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.brv.localmedia.TitleHoverModel
import cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel
import cn.dorvezo.dashcam.databinding.DcVideosFragmentBinding
import cn.dorvezo.dashcam.databinding.DcVideosVideoItemBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.widget.view.ScaleImageView
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.media.MediaPlayCallback
import timber.log.Timber
import wseemann.media.FFmpegMediaMetadataRetriever
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.Formatter
import java.util.Locale
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore

/**
 * 行车记录仪录像列表Fragment
 */
class DcVideosFragment : BaseFragment<BaseViewModel, DcVideosFragmentBinding>() {
    companion object {
        /**
         * Message code sent from the video callback to mHandler when the first frame of the
         * current file has been copied into the bitmap.
         */
        const val VLC_GETFIRSTFRAME = 0
    }

    /**
     * Scoped to the hosting DashCamActivity, so localMediaNum, isLocalMediaInitSuccess and
     * videoPath are shared with it and with the destination reached by the play action.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(
        ownerProducer = { activity as DashCamActivity }
    )

    /**
     * The player is told to output every frame at this size in RGBA layout, whatever the
     * recording's own resolution.
     */
    private val frame_width = 1920

    private val frame_height = 1080
    private val pixel_size = 4

    /**
     * Direct buffer of 1920 * 1080 * 4 = 8,294,400 bytes that libVLC writes each rendered frame
     * into.
     */
    private lateinit var frameBuffer: ByteBuffer
    /**
     * Ensures only the first frame of the current file is copied; set in onDisplay and cleared
     * when the next file starts playing.
     */
    private var isGetFirstFrame = false

    lateinit var mediaPlayer: MediaPlayer

    /**
     * Counts distinct videos bound so far; reaching localMediaNum marks every row as queued for a
     * thumbnail.
     */
    private var loadIndex = 0

    /**
     * Position in mediaList and imageViewList of the file currently being played for its first
     * frame.
     */
    private var mediaIndex = 0

    /**
     * Paths in bind order; entry i pairs with imageViewList[i], so both lists must be added to and
     * cleared together.
     */
    private val mediaList = mutableListOf<String>()

    private val imageViewList = mutableListOf<ScaleImageView>()

    /**
     * One 1920x1080 bitmap reused for every file's first frame; the handler copies it before the
     * next frame overwrites it.
     */
    lateinit var bitmap: Bitmap

    /**
     * Written by each row's one-shot layout listener; the handler reads the target view's own size
     * instead.
     */
    private var imageView_height = 0
    private var imageView_width = 0

    /**
     * Bound to the main looper because onDisplay runs on a libVLC thread, and views may only be
     * touched on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // With localMediaNum 3, frames for indexes 0 and 1 each start the next file, and
                // the frame for index 2 releases the player.
                VLC_GETFIRSTFRAME -> {
                    // Each thumbnail gets its own copy, scaled to its view once the view has been
                    // laid out, because the single shared bitmap is
                    // overwritten by the next file's first frame.
                    val target = imageViewList[mediaIndex]
                    // A view not yet laid out reports 0x0, so it gets an unscaled copy instead;
                    // e.g. a 480x270 view gets a 480x270 scaled bitmap.
                    val displayBmp = if (target.width > 0 && target.height > 0)
                        Bitmap.createScaledBitmap(bitmap, target.width, target.height, true)
                    else bitmap.copy(Bitmap.Config.ARGB_8888,true)

                    target.setImageBitmap(displayBmp)
                    Timber.e("缩略图大小"+bitmap.byteCount)

                    // The current file is stopped before its media is replaced so only one file
                    // renders into the buffer.
                    mediaPlayer.stop()

                    //开始下一个文件
                    if (mediaIndex < (mDashCamViewModel.localMediaNum-1)){
                        mediaIndex++
                        val media = org.videolan.libvlc.Media(DashCamActivity.libVLC, mediaList[mediaIndex])
                        mediaPlayer.media = media
                        mediaPlayer.play()
                        // Clearing the flag lets onDisplay capture the newly started file's first
                        // frame.
                        isGetFirstFrame = false
                    }else{ //已经播放所有的文件,释放VLC
                        // onDestroyView checks isReleased, so a player released here is not
                        // released a second time.
                        mediaPlayer.release()
                    }
                }
            }
        }
    }

    /**
     * The bitmap, buffer and player are created before loadData so they exist by the time the
     * observer starts playback.
     */
    override fun initView(savedInstanceState: Bundle?) {

        bitmap = Bitmap.createBitmap(frame_width, frame_height, Bitmap.Config.ARGB_8888) //设置解析度
        frameBuffer = ByteBuffer.allocateDirect(frame_width * frame_height * pixel_size)
        mediaPlayer = MediaPlayer(DashCamActivity.libVLC)
        // The last argument is the row pitch: 4 * 1920 = 7680 bytes per line.
        mediaPlayer.setVideoFormat("RGBA",frame_width,frame_height,pixel_size*frame_width)
        mediaPlayer.setVideoCallback(frameBuffer,object : MediaPlayCallback {
            // Called for every rendered frame; all but the first of each file are ignored.
            override fun onDisplay( buffer: ByteBuffer) {

                if (!isGetFirstFrame){ //播放视频，获取第一帧
                    Timber.e("获取第一帧")
                    // Rewinding makes the copy start at byte 0 of the frame regardless of the
                    // buffer's current position.
                    buffer.rewind()
                    bitmap.copyPixelsFromBuffer(buffer)
                    isGetFirstFrame = true
                    mHandler.sendEmptyMessage(VLC_GETFIRSTFRAME)
                }
            }
        })

        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        // The adapter must be set up before loadData assigns models and before the button handlers
        // use it.
        initRv()

        viewBinding.tvCancel.setOnClickListener {
            // Leaves selection mode, which onToggle turns into hiding the bars and unchecking
            // everything.
            viewBinding.recyclerView.bindingAdapter.toggle(false)
        }
        viewBinding.cbSelectAll.setOnClickListener {
            viewBinding.recyclerView.bindingAdapter.checkedAll()
        }
        viewBinding.ivDownload.setOnClickListener {
            clickDownload()
        }
        viewBinding.ivDelete.setOnClickListener {
            clickDelete()
        }
        loadData()
    }

    /**
     * When the shared flag turns true, every bound video is queued, so playback starts at
     * mediaIndex, which is 0 after a fresh load.
     */
    override fun createObserver() {
        mDashCamViewModel.isLocalMediaInitSuccess.observeInFragment(this, Observer {
            if (it){
                Timber.e("开始加载缩略图")
                // Setting media and calling play are done off the main thread; frames then arrive
                // through onDisplay.
                lifecycleScope.launch(Dispatchers.IO) {

                    Timber.e("开始加载缩略图")
                    val media = org.videolan.libvlc.Media(DashCamActivity.libVLC, mediaList[mediaIndex])
                    mediaPlayer.media = media
                    mediaPlayer.play()
                }
            }
        })
    }

    override fun onDestroyView() {
        // The player exists only after initView, and the handler may already have released it
        // after the last file.
        if (::mediaPlayer.isInitialized && !mediaPlayer.isReleased) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
        // Drops a pending first-frame message so the handler does not index the lists cleared
        // below.
        mHandler.removeMessages(VLC_GETFIRSTFRAME)
        // The paths, views and counts belong to this view, and the flag would replay at once on a
        // view made again (the fragment stays on the back stack), so that view starts afresh.
        mediaList.clear()
        imageViewList.clear()
        loadIndex = 0
        mediaIndex = 0
        isGetFirstFrame = false
        mDashCamViewModel.isLocalMediaInitSuccess.value = false
        super.onDestroyView()
    }

    /**
     * 返回按键
     */
    fun handleOnBack() {
        // Back first leaves selection mode; only a second back leaves the screen.
        val bindingAdapter = viewBinding.recyclerView.bindingAdapter
        if (bindingAdapter.toggleMode) {
            // 关闭选择模式
            bindingAdapter.toggle(false)
        } else {
            // 清除本地媒体number
            mDashCamViewModel.localMediaNum = 0
            // Resetting the count and flag keeps a later visit from starting playback with stale
            // values.
            mDashCamViewModel.isLocalMediaInitSuccess.value = false
            // 返回上一页
            nav().navigateUp()
        }
    }

    private fun initRv() {

        // Title rows span both columns and video rows take one, giving two videos per line under
        // each header.
        val layoutManager =  HoverGridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (viewBinding.recyclerView.bindingAdapter.isHover(position)) 2 else 1
            }
        }
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.setup {
                addType<TitleHoverModel>(R.layout.dc_videos_hover_item)
                addType<VideoCheckModel>(R.layout.dc_videos_video_item)
                // 只有录像条目可以被选中
                setCheckableType(R.layout.dc_videos_video_item)

                // 长按进入选择模式
                // Long press to enter selection mode
                onLongClick(R.id.item) {
                    // A long press while already selecting does nothing; otherwise it enters
                    // selection mode and checks the pressed row.
                    if (toggleMode) return@onLongClick
                    toggle()
                    setChecked(adapterPosition, true)
                }
                // In selection mode a row tap flips its checked state, while a checkbox tap passes
                // the model's current value to setChecked. Outside selection mode a row tap stores
                // the file path and navigates only while this fragment is still the current
                // destination, so a second quick tap cannot navigate twice.
                onClick(R.id.cb_video, R.id.item) {
                    val model = getModel<VideoCheckModel>()
                    if (toggleMode || it != R.id.item) {
                        val checked = !model.checked
                        setChecked(adapterPosition, if (it == R.id.item) checked else model.checked)
                    } else {
                        mDashCamViewModel.videoPath = BaseApp.dashcamVideoDir + "/" + model.name
                        val controller = nav()
                        val id = controller.currentDestination?.id
                        if (id == R.id.dcVideosFragment) controller.navigate(R.id.action_dcVideos_to_dcPlayVdo)
                    }
                }
                // Keeps the model in step with the adapter, updates the selected-count text, and
                // greys out and disables select-all once every row is checked.
                onChecked { position, checked, allChecked ->
                    getModel<VideoCheckModel>(position).checked = checked == true
                    getModel<VideoCheckModel>(position).notifyChange()
                    // 更新选中的提示文字
                    // Update selected prompt text
                    viewBinding.tvSelectedInfo.text =
                        getString(cn.dorvezo.lib_i18n.R.string.local_media_selected, checkedCount)
                    viewBinding.cbSelectAll.isChecked = allChecked
                    if(allChecked){
                        viewBinding.cbSelectAll.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorGray))
                    }else{
                        viewBinding.cbSelectAll.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo))
                    }
                    viewBinding.cbSelectAll.isEnabled = !allChecked
                }
                // Runs per position; title rows return early. The bars and title bar swap only
                // when the third argument is true, and leaving selection mode then also unchecks
                // all rows.
                onToggle { position, toggleMode, allChecked ->
                    getModel<Any>(position) as? VideoCheckModel ?: return@onToggle
                    getModel<VideoCheckModel>(position).visibility = toggleMode == true
                    getModel<VideoCheckModel>(position).notifyChange()
                    if (allChecked) {
                        viewBinding.llTopBar.isVisible = toggleMode == true
                        viewBinding.llBottomBar.isVisible = toggleMode == true
                        viewBinding.titleBar.isVisible = toggleMode != true
                        viewBinding.tvSelectedInfo.text =
                            getString(cn.dorvezo.lib_i18n.R.string.local_media_selected, checkedCount)

                        if (toggleMode != true) checkedAll(false)
                    }
                }
                // Title rows only show their text; video rows bind their model and also queue the
                // row for thumbnail loading.
                onBind {
                    when (itemViewType) {
                        R.layout.dc_videos_hover_item -> {
                            findView<TextView>(R.id.title).text = getModel<TitleHoverModel>().title
                        }
                        R.layout.dc_videos_video_item -> {
                            Timber.i("RV的item OnBind")

                            val model = getModel<VideoCheckModel>()
                            getBinding<DcVideosVideoItemBinding>().m = model
                            val videoFile = File(BaseApp.dashcamVideoDir, model.name)

                            val imageView = findView<ScaleImageView>(R.id.iv_video)

                            // 获取ImageView的宽高
                            imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    imageView_width = imageView.width
                                    imageView_height = imageView.height
                                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            })

                            // A video bound again (a recycled row) is neither listed nor counted again.
                            if (mediaList.contains(videoFile.absolutePath)) return@onBind
                            mediaList.add(videoFile.absolutePath)
                            imageViewList.add(imageView)

                            // Counted only after the duplicate check, so each video adds one, no
                            // matter how often its row is bound.
                            loadIndex++

                            Timber.e("当前加载媒体"+loadIndex)
                            Timber.e("总媒体数"+mDashCamViewModel.localMediaNum)


                            // With 5 listed videos, the fifth distinct bind sets the flag and
                            // createObserver starts playback.
                            if (loadIndex >= mDashCamViewModel.localMediaNum) mDashCamViewModel.isLocalMediaInitSuccess.value = true
                        }
                    }
                }
        }
    }

    /**
     * 加载数据
     * 1、读取文件夹中的文件，映射为过滤后的缩略图数据
     * 2、在RV中显示，这边会自动生成缩略图
     */
    private fun loadData() {
        // The loading state stays until the IO work below switches to content or empty.
        viewBinding.stateLayout.showLoading()
        lifecycleScope.launch(Dispatchers.IO) {

            Timber.i("读取文件夹中的录像")
            // listFiles returns null when the folder is missing or not a directory, which is
            // handled like an empty folder.
            val fileList = File(BaseApp.dashcamVideoDir).listFiles()?.toMutableList()

            if (fileList != null && fileList.isNotEmpty()) {
                if (fileList.size > 1) {
                    // Sorts descending by the text between the first '-' and the next '_', the
                    // 14-digit timestamp, so the newest recordings come first.
                    fileList.sortByDescending {
                        it.getName()
                            .substringAfter('-').substringBefore('_')
                    }
                }
                val mutableList = mutableListOf<Any>()
                // The sentinel differs from any built title, so the first listed file always gets
                // a header row.
                var lastTitle = "empty"
                Timber.i("文件数量${fileList.size}")
                fileList.let {
                    for (i in it.indices) {
                        Timber.i("未解析前打印文件路径 " + it.get(i).path)
                    }
                }
                fileList.forEach { videoFile ->

                        if (videoFile.getName().length < 50){
                            Timber.e("文件名"+videoFile.getName()+"不正常 删除过滤")
                            if (videoFile.exists()) {
                                if (videoFile.isFile) {
                                    videoFile.delete()
                                }
                            }
                        }else{

                            // After the first '-', the name splits on '_'; arr[0] holds the
                            // timestamp and arr[3] the expected byte length.
                            var title =
                                videoFile.getName().substring(videoFile.getName().indexOf('-') + 1)
                            val arr = title.split("_".toRegex(), 0).toTypedArray()

                            //普通检测
                            try {
                                // A size mismatch is only logged; a non-numeric or missing field
                                // is caught and logged, and the file is still listed.
                                val fileSizeLimit = arr[3].toLong()
                                if (videoFile.length() != fileSizeLimit) Timber.e("文件大小不一致，删除")
                            } catch(e:NumberFormatException) {
                                Timber.e(e.message)
                            } catch(e:IndexOutOfBoundsException) {
                                Timber.e(e.message)
                            }



                            val str = arr[0]

                            // Slices the timestamp as 4+2+2 date digits and 2+2 time digits, with
                            // the seconds taking the rest from index 12.
                            val year = str.substring(0, 4)
                            val month = str.substring(4, 6)
                            val day = str.substring(6, 8)

                            val hour = str.substring(8, 10)
                            val minute = str.substring(10, 12)
                            val second = str.substring(12)


                            // The text before the first '-' leads the header; since the header
                            // includes seconds, adjacent files share one only when prefix and
                            // timestamp both match.
                            val dateIndex = videoFile.getName().split("-".toRegex(), 0).toTypedArray()
                            title = dateIndex[0] + "  " + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second
                            if (title != lastTitle) {
                                mutableList.add(TitleHoverModel(title))
                                lastTitle = title
                            }
                            val sizeStr = arr.getOrNull(2)
                            // The shown size comes from the file's real length, not from the name.
                            val size = getFormatSize(videoFile.length().toDouble())

                            Timber.i("文件大小" + size)


                            if (DashCamActivity.libVLC == null) Timber.i("vlc初始化失败")

                            Timber.i("文件路径 " + videoFile.path)

                            // Parsing runs synchronously on this IO thread to read the duration in
                            // milliseconds; the media is released once it has been read.
                            var vlcMedia = org.videolan.libvlc.Media(DashCamActivity.libVLC, videoFile.path)
                            var vlcParseRet = vlcMedia.parse()
                            Timber.i("VLC文件解析结果 " + vlcParseRet)
                            val vlcDuration = vlcMedia.duration
                            Timber.i("VLC文件解析时长 " + vlcDuration)
                            val durationTime = conversionTime(vlcDuration.toInt())
                            Timber.i("文件转换时长" + durationTime)


                            vlcMedia.release()


                            mutableList.add(
                                VideoCheckModel(
                                    videoFile.getName(), size,
                                    durationTime
                                )
                            )
                        }
                }
                // Views and the adapter are only touched on the main thread.
                withContext(Dispatchers.Main) {

                    viewBinding.stateLayout.showContent()
                    viewBinding.recyclerView.bindingAdapter.models = mutableList
                    // The count is the number of videos listed, excluding any deleted above for a
                    // short name.
                    mDashCamViewModel.localMediaNum = mutableList.count { it is VideoCheckModel }
                }
            } else {
                withContext(Dispatchers.Main) {
                    Timber.i("文件夹为空")
                    viewBinding.stateLayout.showEmpty()
                }
            }
        }
    }

    /**
     * 下载到系统媒体库
     */
    @SingleClick
    private fun clickDownload() {
        // Before Android 10 writing to shared storage needs this permission; on grant the method
        // calls itself again, and on denial a toast is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!XXPermissions.isGranted(
                    requireContext(),
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request { _, allGranted ->
                        if (allGranted) clickDownload()
                        else ToastUtils.show(cn.dorvezo.lib_i18n.R.string.video_preview_toast_write_permission)
                    }
                return
            }
        }

        val bindingAdapter = viewBinding.recyclerView.bindingAdapter
        // The checked models are read before toggle(false), because leaving selection mode
        // unchecks every row.
        newShowLoadingExt(null, false)

        val fileList =
            bindingAdapter.getCheckedModels<VideoCheckModel>().toMutableList()
        bindingAdapter.toggle(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val arrayList =
                if (fileList.size > 1) {
                    // Same newest-first order as the list, so files are inserted into the media
                    // store in that order.
                    fileList.sortByDescending { it1: VideoCheckModel ->
                        it1.name.substringAfter('-').substringBefore('_')
                    }
                    fileList
                } else fileList
            arrayList.forEach { videoFile ->
                val inputFile = File(BaseApp.dashcamVideoDir, videoFile.name)
                val values = ContentValues()

                // Each copy gets a name from the current time in milliseconds and is labelled
                // video/avi.
                val fileName = "dashcam_" + System.currentTimeMillis() + ".avi"
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/avi")
                // Android 10 and later take a relative DCIM path; older versions take an absolute
                // path in the DATA column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM
                    )
                } else {
                    values.put(
                        MediaStore.MediaColumns.DATA,
                        (Environment.getExternalStorageDirectory().path + "/"
                                + Environment.DIRECTORY_DCIM + "/" + fileName)
                    )
                }
                // If the insert returns null, that file is skipped with no error shown.
                val uri = requireActivity().contentResolver
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    val contentResolver = requireActivity().contentResolver
                    val out: OutputStream? = contentResolver.openOutputStream(uri)
                    if (null!=out) {
                        val fis = FileInputStream(inputFile)
                        val bis = BufferedInputStream(fis)
                        val bos = BufferedOutputStream(out)
                        // Copies in 1 KB chunks until read returns -1 at end of file.
                        val bytes = ByteArray(1024)
                        var size = bis.read(bytes)
                        while (size >= 0) {
                            bos.write(bytes, 0, size)
                            bos.flush()
                            size = bis.read(bytes)
                        }
                        bos.close()
                        bis.close()
                        fis.close()
                    }
                    MediaScannerConnection.scanFile(
                        requireActivity().applicationContext,
                        arrayOf(uri.path),
                        null,
                        null
                    )
                }
            }
            // The success toast appears once the loop has finished, even when some entries were
            // skipped.
            withContext(Dispatchers.Main) {
                dismissLoading()
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.local_media_toast_saved_succ)
            }
        }
    }

    /**
     * 删除本地文件
     */
    @SingleClick
    private fun clickDelete() {
        val bindingAdapter = viewBinding.recyclerView.bindingAdapter
        val checkedCount = bindingAdapter.checkedCount
        // With nothing checked, no dialog is shown.
        if (checkedCount <= 0) return
        showMessage(
            if (checkedCount == 1) getString(cn.dorvezo.lib_i18n.R.string.message_dialog_del_one_video) else String.format(
                getString(cn.dorvezo.lib_i18n.R.string.message_dialog_del_many_video_notify),
                checkedCount
            ),
            positiveAction = {
                val strings =
                    bindingAdapter.getCheckedModels<VideoCheckModel>().toMutableList()
                if (strings.size > 1) {
                    strings.sortByDescending { videoCheckModel: VideoCheckModel ->
                        videoCheckModel.name.substringAfter('-').substringBefore('_')
                    }
                }

                bindingAdapter.toggle(false)

                strings.forEach {
                    // Deletes the file, then removes its first matching row; return@forEach ends
                    // the scan of the now changed list and moves on to the next selected file.
                    File(BaseApp.dashcamVideoDir, it.name).apply { delete() }
                    bindingAdapter.mutable.forEachIndexed { index, any ->
                        if (any is VideoCheckModel && any.name == it.name) {
                            bindingAdapter.mutable.removeAt(index)
                            bindingAdapter.notifyItemRemoved(index)
                            return@forEach
                        }
                    }
                }

                var key = false
                // 移除紧跟着另一个标题的标题（其下已没有录像）
                val mutableSize = bindingAdapter.mutable.size
                var index = 0
                while (index < mutableSize) {
                    // The loop bound is the size before removals, so it breaks once the shrinking
                    // list runs out.
                    if (index >= bindingAdapter.mutable.size) break
                    if (bindingAdapter.mutable[index] is TitleHoverModel) {
                        if (key) {
                            val pos = index - 1
                            bindingAdapter.mutable.removeAt(pos)
                            bindingAdapter.notifyItemRemoved(pos)
                            index--
                        }
                        key = true
                    } else {
                        key = false
                    }
                    index++
                }


                if (bindingAdapter.mutable.size == 1 && bindingAdapter.mutable.first() is TitleHoverModel)
                     viewBinding.stateLayout.showEmpty()
                else
                    if(bindingAdapter.mutable.isEmpty()) {
                        viewBinding.stateLayout.showEmpty()
                    } else if (bindingAdapter.mutable.last() is TitleHoverModel) {
                        val pos = bindingAdapter.mutable.size - 1
                        bindingAdapter.mutable.removeLast()
                        bindingAdapter.notifyItemRemoved(pos)

                    }

            }
        )
    }

    /**
     * 获取文件大小显示
     */
    private fun getFormatSize(size: Double): String {
        // 500 bytes gives "0K", 1536 gives "1.50K", and 3,145,728 gives "3.00M"; each unit divides
        // by 1024 and rounds half up to two places.
        val gBase = 1024.0;
        val kSize = size / gBase;
        if (kSize < 1) return "0K";
        val mSize = kSize / gBase;
        if (mSize < 1) {
            val bd = BigDecimal(kSize)
            val setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
            return setScale.toPlainString() + "K"
        }
        val gSize = mSize / gBase;
        if (gSize < 1) {
            val bd = BigDecimal(mSize)
            val setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
            return setScale.toPlainString() + "M"
        }
        val tSize = gSize / gBase;
        if (tSize < 1) {
            val bd = BigDecimal(gSize)
            val setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
            return setScale.toPlainString() + "GB"
        } else {
            val bd = BigDecimal(tSize)
            val setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
            return setScale.toPlainString() + "TB"
        }
    }

    /**
     * Reads the duration in milliseconds with the platform retriever; on any exception it falls
     * back to defaultDurationStr read as milliseconds, or "".
     */
    private fun getDuration(path: String, defaultDurationStr: String): String {
        var duration = ""
        try {
            val retriever = MediaMetadataRetriever().apply { setDataSource(path) }
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()?.let { conversionTime(it.toInt()) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            duration = defaultDurationStr.toIntOrNull()?.let { conversionTime(it) } ?: ""
        }
        return duration
    }

    /**
     * Same as getDuration but through the FFmpeg retriever's "duration" key; a failure leaves "".
     */
    private fun getDuration2(path: String): String {
        var duration = ""
        try {
            val fFmpegMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
                .apply { setDataSource(path) }
            duration = fFmpegMediaMetadataRetriever.extractMetadata("duration")
                ?.toIntOrNull()?.let { conversionTime(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return duration
    }

    /**
     * 视频时长转换到 xx:xx:xx 的格式
     *
     * @param time 时长（毫秒）
     */
    private fun conversionTime(time: Int): String {
        // 3,725,000 ms gives 3725 s, formatted as "1:02:05"; 65,000 ms has no hours and gives
        // "01:05". Milliseconds below 1000 are dropped.
        val formatter = Formatter(Locale.getDefault())
        val totalSeconds = time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return (if (hours > 0) formatter.format(
            "%d:%02d:%02d",
            hours,
            minutes,
            seconds
        ) else formatter.format("%02d:%02d", minutes, seconds)).toString()
    }

    /**
     * 获取本地视频缩略图
     *
     * @param path Video的本地路径
     * @return bitmap
     */
    private fun getVideoThumbnail(path: String?): Bitmap? {
        // Takes the frame closest to the middle: the duration in ms times 1000, divided by 2,
        // gives the microsecond time getFrameAtTime expects. The !! throws if the file reports no
        // duration.
        val options = MediaMetadataRetriever.BitmapParams()
        options.preferredConfig = Bitmap.Config.ARGB_8888
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        val width =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                ?: 0
        val height =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                ?: 0
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
        return retriever.getFrameAtTime(
            duration.toLong() * 1000 / 2,
            MediaMetadataRetriever.OPTION_CLOSEST, options
        )
    }

    /**
     * Parses each file in the video folder with libVLC and logs the result, showing the empty
     * state when there are none.
     */
    private fun testVLC(){

        val videoList = File(BaseApp.dashcamVideoDir).listFiles()?.toMutableList()
        lifecycleScope.launch(Dispatchers.IO) {
            if (videoList != null && videoList.isNotEmpty()) {
                Timber.i("文件数量 "+videoList.size)
                videoList.forEach{
                    var vlcMedia = org.videolan.libvlc.Media(DashCamActivity.libVLC, it.path)
                    var vlcParseRet = vlcMedia.parse()
                    Timber.i("测试VLC解析 " + vlcParseRet)
                    vlcMedia.release()
                }

            } else {
                withContext(Dispatchers.Main) {
                    Timber.i("文件夹为空")
                    viewBinding.stateLayout.showEmpty()
                }
            }
        }
    }

    @SingleClick
    private fun clickDownload2() {}
}
