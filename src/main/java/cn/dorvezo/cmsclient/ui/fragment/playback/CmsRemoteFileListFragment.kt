/*
 * Shows the remote recording files chosen for one device as a list. The user can open a single
 * file for viewing or playback, or download a multi-selection into the app's video directory. Rows
 * are built from one of four filtered lists in the shared activity view model, picked by its
 * target list type, and each row model stores its position in that list as its index. A long press
 * enters selection mode, and the download button queues DownloadBean entries for server or device
 * sources, which a background coroutine runs one after another while updating rows through change
 * notifications. Cancelling from a row, the title bar or back records skipped indices in a set
 * that the coroutine reads under a lock.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel
import cn.dorvezo.cmsclient.data.download.DownloadBean
import cn.dorvezo.cmsclient.data.playback.DevicePlayBackFile
import cn.dorvezo.cmsclient.data.playback.ServerPlayBackFile
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListItem
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListItem
import cn.dorvezo.cmsclient.databinding.CmsRemoteFileListFragmentBinding
import cn.dorvezo.cmsclient.databinding.CmsRemoteFilelistRvItemBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.util.TimeConvertUtil
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.download.library.DownloadImpl
import com.download.library.DownloadListenerAdapter
import com.download.library.Extra
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Formatter
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The generic base view model is not used for data; file lists, login and port details all come
 * from the activity-scoped CmsClientViewModel.
 */
class CmsRemoteFileListFragment : BaseFragment<BaseViewModel, CmsRemoteFileListFragmentBinding>() {

    /**
     * Scoped to the hosting CmsClientActivity, so this fragment reads the target list type,
     * filtered lists and login response stored there, and writes the playback file there before
     * navigating to the show or play destination.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels(ownerProducer = { activity as CmsClientActivity })
    /**
     * Download tasks of the current batch; each download start clears both lists, so only one of
     * them is filled at a time. A bean's index is the adapter position of its row, which equals
     * the row model's index because rows are built in list order.
     */
    private val mServerDownloadList: MutableList<DownloadBean> = ArrayList()
    private val mDeviceDownloadList: MutableList<DownloadBean> = ArrayList()

    //recyclerView中的数据
    private var mRvModels: List<FileListItemCheckModel> = ArrayList()

    private var URLNumber = 0
    private val alreadyGetURL = AtomicInteger(0)

    /**
     * Indices of rows whose queued downloads were cancelled before starting; the download
     * coroutine checks it before each task from another thread, so every access is wrapped in
     * synchronized on the set itself. Duplicates are ignored by the set.
     */
    private val mCancelIndex: MutableSet<Int> = LinkedHashSet()

    /**
     * Wires the title bar, the list callbacks and the bottom controls; the row data is filled
     * separately in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRv()
        viewBinding.run {
            // Both cancel controls only leave selection mode; onToggle then hides the selection
            // header and clears every check.
            tvCancel.setOnClickListener {
                recyclerView.bindingAdapter.toggle(false)
            }
            ivCancel.setOnClickListener {
                recyclerView.bindingAdapter.toggle(false)
            }
            // Works as a toggle: with every row checked it unchecks all, otherwise it checks all.
            // Example: 2 of 5 checked gives 5 of 5; 5 of 5 gives none; 0 of 5 gives 5 of 5.
            cbSelectAll.setOnClickListener {
                if(recyclerView.bindingAdapter.checkedCount>0) {
                    Timber.i("选中数目 ${recyclerView.bindingAdapter.checkedCount}")
                    if(recyclerView.bindingAdapter.isCheckedAll) {
                        Timber.i("在全选状态下取消全选")
                        recyclerView.bindingAdapter.checkedAll(false)
                    }else {
                        recyclerView.bindingAdapter.checkedAll()
                    }
                }else {
                    recyclerView.bindingAdapter.checkedAll()
                }
            }
            ivDownload.setOnClickListener {
                clickDownload()
            }
        }
    }

    /**
     * Fills the rows from whichever filtered list the view model currently targets.
     */
    override fun initData() {
        initRvModels()
    }

    private fun initTitleBar() {
        viewBinding.titleBar.run {
            setOnTitleBarListener(object : SampleTitleListener {
                override fun onLeftClick(titleBar: TitleBar) {
                    handleOnBack()
                }

                // The right title only shows text while a batch was started, but a right click
                // always runs cancelDownload, which is harmless on empty lists.
                override fun onRightClick(titleBar: TitleBar) {
                    cancelDownload()
                }
            })
            // Uses the clicked device's plate number, falling back to the first deviceIds entry;
            // first() throws if clickDevice is null and that list is empty.
            title =
                mCmsClientViewModel.clickDevice?.plateNumber
                    ?: mCmsClientViewModel.deviceIds.first().plateNumber
        }
    }

    /**
     * Back works in priority order: leave selection mode, else cancel a running batch and stay on
     * this screen, else cancel every DownloadImpl task and navigate up. While downloads run,
     * leaving therefore takes more than one press.
     */
    fun handleOnBack() {
        viewBinding.run {
            if (recyclerView.bindingAdapter.toggleMode) {
                recyclerView.bindingAdapter.toggle(false)
            } else {
                if (isInDownloading()) {
                    cancelDownload()
                } else {
                    DownloadImpl.getInstance(requireContext()).cancelAll()
                    nav().navigateUp()
                }
            }
        }
    }

    private fun initRv() {
        // Registers the single row layout plus click, long-click, check and toggle callbacks of
        // the BRV adapter; the callbacks keep each row model's checked and visible fields in step
        // with the adapter's own selection state.
        viewBinding.recyclerView.linear().setup {
            //多种类型布局
            addType<FileListItemCheckModel>(R.layout.cms_remote_filelist_rv_item)
            //单击事件
            onClick(R.id.item) {
                //如果不在命令模式 且点击了Item
                if (!this@setup.toggleMode && it == R.id.item) {
                    //如果在下载 禁止点击
                    if (isInDownloading()) {
                        // No row can be opened while any bean in either download list is
                        // unfinished.
                        return@onClick
                    }
                    //否则准备播放视频
                    Timber.i("正常模式下点击item")
                    val model = getModel<FileListItemCheckModel>()
                    val fileName = model.fileName
                    // The type is the text after the last dot, so "a_b.mp4" gives "mp4"; a name
                    // without a dot gives startIndex -1, the whole name is compared and no branch
                    // navigates.
                    val startIndex = fileName.lastIndexOf(".")
                    val fileType = fileName.substring(startIndex + 1)
                    // Each branch records whether playback comes from the server or the device and
                    // fills the matching playback file; jpg goes to the show destination, avi or
                    // mp4 to the play destination, and any other type only sets the source without
                    // navigating.
                    when (mCmsClientViewModel.targetFileListType) {
                        CmsClientViewModel.TargetFileListType.SERVER_NORMAL -> {
                            mCmsClientViewModel.playBackOnlineSource =
                                CmsClientViewModel.PlayBackOnlineSource.SERVER
                            // model.index is the row's position in the list it was built from, so
                            // this fetches the same file item; its fileId is passed on for server
                            // playback.
                            val serverNormalFileListItem =
                                mCmsClientViewModel.serverNormalFileListFilter[model.index]
                            if (fileType == "jpg") {
                                mCmsClientViewModel.serverPlayBackFile =
                                    ServerPlayBackFile(
                                        model.title,
                                        serverNormalFileListItem.fileId,
                                        model.fileName,
                                        model.filePath,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFileShow)
                            } else if (fileType == "avi" || fileType == "mp4") {
                                mCmsClientViewModel.serverPlayBackFile =
                                    ServerPlayBackFile(
                                        model.title,
                                        serverNormalFileListItem.fileId,
                                        model.fileName,
                                        model.filePath,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFilePlay)
                            }
                        }
                        // Alarm server files follow the same path as normal ones, only read from
                        // the alarm filter list.
                        CmsClientViewModel.TargetFileListType.SERVER_ALARM -> {
                            mCmsClientViewModel.playBackOnlineSource =
                                CmsClientViewModel.PlayBackOnlineSource.SERVER
                            val serverAlarmFileListItem =
                                mCmsClientViewModel.serverAlarmFileListFilter[model.index]
                            if (fileType == "jpg") {
                                mCmsClientViewModel.serverPlayBackFile =
                                    ServerPlayBackFile(
                                        model.title,
                                        serverAlarmFileListItem.fileId,
                                        model.fileName,
                                        model.filePath,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFileShow)
                            } else if (fileType == "avi" || fileType == "mp4") {
                                mCmsClientViewModel.serverPlayBackFile =
                                    ServerPlayBackFile(
                                        model.title,
                                        serverAlarmFileListItem.fileId,
                                        model.fileName,
                                        model.filePath,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFilePlay)
                            }
                        }
                        // Device playback files carry no file id; they are built from the row's
                        // title, name, channelId and durations.
                        CmsClientViewModel.TargetFileListType.DEVICE_NORMAL -> {
                            mCmsClientViewModel.playBackOnlineSource =
                                CmsClientViewModel.PlayBackOnlineSource.DEVICE
                            val deviceNormalFileListItem =
                                mCmsClientViewModel.deviceNormalFileListFilter[model.index]
                            if (fileType == "jpg") {
                                mCmsClientViewModel.devicePlayBackFile =
                                    DevicePlayBackFile(
                                        model.title,
                                        model.fileName,
                                        model.channelId,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFileShow)
                            } else if (fileType == "avi" || fileType == "mp4") {
                                mCmsClientViewModel.devicePlayBackFile =
                                    DevicePlayBackFile(
                                        model.title,
                                        model.fileName,
                                        model.channelId,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFilePlay)
                            }
                        }
                        // Alarm device files are handled exactly like normal device files.
                        CmsClientViewModel.TargetFileListType.DEVICE_ALARM -> {
                            mCmsClientViewModel.playBackOnlineSource =
                                CmsClientViewModel.PlayBackOnlineSource.DEVICE
                            if (fileType == "jpg") {
                                mCmsClientViewModel.devicePlayBackFile =
                                    DevicePlayBackFile(
                                        model.title,
                                        model.fileName,
                                        model.channelId,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFileShow)
                            } else if (fileType == "avi" || fileType == "mp4") {
                                mCmsClientViewModel.devicePlayBackFile =
                                    DevicePlayBackFile(
                                        model.title,
                                        model.fileName,
                                        model.channelId,
                                        model.duration,
                                        model.duration_ms
                                    )
                                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFilePlay)
                            }
                        }
                    }
                }
                //点击item时切换选中状态
                val check = getModel<FileListItemCheckModel>().checked
                // Runs for every item click, also after a normal-mode navigation; it asks the
                // adapter to flip the row's checked state, and a real change reaches onChecked.
                this@setup.setChecked(adapterPosition, if (it == R.id.item) !check else check)
            }
            // Finds this row's bean in both lists by index and handles three cases: finished beans
            // only reset the row; beans running in DownloadImpl show the cancelling text and have
            // their transfer cancelled; still-queued beans are marked finished and cancelled, the
            // row is reset and the index goes into mCancelIndex so the download loop skips it.
            onClick(R.id.iv_cancel) {
                val model = getModel<FileListItemCheckModel>()
                for (serverDownloadItem in mServerDownloadList) {
                    if (serverDownloadItem.index == model.index) {
                        if (serverDownloadItem.getFinished()) { //如果已下载完毕，则删除界面
                            model.init()
                            model.notifyChange()
                            continue
                        }
                        if (DownloadImpl.getInstance(
                                requireContext()
                            ).isRunning(
                                serverDownloadItem.url
                            )
                        ) {
                            model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_cancelling)
                            model.notifyChange()
                            //取消下载
                            DownloadImpl.getInstance(requireContext()).cancel(
                                serverDownloadItem.url
                            )
                            continue
                        }
                        // Marking a queued bean finished lets isInDownloading turn false once no
                        // other bean is pending.
                        serverDownloadItem.setFinished()
                        serverDownloadItem.setCanceled()
                        model.init()
                        model.notifyChange()
                        synchronized(mCancelIndex) {
                            if (!mCancelIndex.contains(model.index)) {
                                mCancelIndex.add(model.index)
                            }
                        }
                    }
                }
                // Same three cases for device beans; both loops always run, and at most one list
                // holds beans for the current batch.
                for (deviceDownloadItem in mDeviceDownloadList) {
                    if (deviceDownloadItem.index == model.index) {
                        if (deviceDownloadItem.getFinished()) { //如果已下载完毕，则删除界面
                            model.init()
                            model.notifyChange()
                            continue
                        }
                        if (DownloadImpl.getInstance(
                                requireContext()
                            ).isRunning(
                                deviceDownloadItem.url
                            )
                        ) {
                            model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_cancelling)
                            model.notifyChange()
                            //取消下载
                            DownloadImpl.getInstance(requireContext()).cancel(
                                deviceDownloadItem.url
                            )
                            continue
                        }
                        deviceDownloadItem.setFinished()
                        deviceDownloadItem.setCanceled()
                        model.init()
                        model.notifyChange()
                        synchronized(mCancelIndex) {
                            if (!mCancelIndex.contains(model.index)) {
                                mCancelIndex.add(model.index)
                            }
                        }
                    }
                }
            }
            // Starts selection mode with the pressed row checked; ignored while downloading or
            // when selection mode is already on.
            onLongClick(R.id.item) {
                //禁止长按
                if (isInDownloading()) {
                    return@onLongClick
                }
                if (this@setup.toggleMode) {
                    return@onLongClick
                }
                //开启命令模式
                this@setup.toggle()
                //并勾选当前选中项
                this@setup.setChecked(adapterPosition, true)
            }
            // Fires for each row whose checked state changes; the state is copied into the model
            // so the bound layout redraws, then the "checked of total" counter and the select-all
            // box are refreshed.
            onChecked { position, checked, allChecked ->
                //在命令模式发生状态变更时触发
                val fileListItemModel: FileListItemCheckModel =
                    getModel<FileListItemCheckModel>(position)
                fileListItemModel.checked = checked
                fileListItemModel.notifyChange()
                viewBinding.run {
                    tvCheckedCount.text =
                        getString(cn.dorvezo.lib_i18n.R.string.dc_filelist_text_select, checkedCount, modelCount)
                    //当全选或全不选时触发
                    if (allChecked) {
                        // allChecked true switches the box to its unselect text and ticks it; any
                        // other state shows the select-all text unticked.
                        cbSelectAll.setText(cn.dorvezo.lib_i18n.R.string.unselect_all)
                        cbSelectAll.isChecked = true
                    }else {
                        cbSelectAll.setText(cn.dorvezo.lib_i18n.R.string.local_media_select_all)
                        cbSelectAll.isChecked = false
                    }
                }
            }
            // Fires once per row when selection mode flips, with end true on the last call;
            // per-row work shows or hides the checkbox, and the screen-level work runs once on
            // end.
            onToggle { position, toggleMode, end ->
                val fileListItemModel: FileListItemCheckModel =
                    getModel<FileListItemCheckModel>(position)
                // Entering selection mode clears a leftover downloading flag so the row shows its
                // checkbox; leaving does not touch the flag.
                if(fileListItemModel.downloading && toggleMode) {
                    fileListItemModel.downloading = false
                }
                fileListItemModel.visible = toggleMode
                fileListItemModel.notifyChange()
                if (end) {
                    viewBinding.run {
                        // The title bar and the selection header swap visibility.
                        titleBar.visibility = if (toggleMode) View.GONE else View.VISIBLE
                        rlChecked.visibility = if (toggleMode) View.VISIBLE else View.GONE
                        tvCheckedCount.text =
                            getString(cn.dorvezo.lib_i18n.R.string.dc_filelist_text_select, checkedCount, modelCount)
                        // The bottom bar animates only on a real visibility change: on exit it is
                        // hidden when the slide-out ends, on entry it is shown as the slide-in
                        // starts, so it neither lingers nor appears before its animation.
                        if (llBottomBar.visibility == View.VISIBLE && !toggleMode) {
                            val exitAnim = AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.anim_exit_from_bottom
                            )
                            exitAnim.setAnimationListener(object : SampleAnimationListener {
                                override fun onAnimationEnd(animation: Animation?) {
                                    viewBinding.llBottomBar.visibility = View.GONE
                                }
                            })
                            llBottomBar.startAnimation(exitAnim)
                        } else if (llBottomBar.visibility == View.GONE && toggleMode) {
                            val enterAnim = AnimationUtils.loadAnimation(
                                requireContext(),
                                R.anim.anim_enter_from_bottom
                            )
                            enterAnim.setAnimationListener(object : SampleAnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                    viewBinding.llBottomBar.visibility = View.VISIBLE
                                }
                            })
                            llBottomBar.startAnimation(enterAnim)
                        }
                    }
                    // Leaving selection mode clears every check, which fires onChecked and resets
                    // the counter and the select-all box.
                    if (!toggleMode) {
                        checkedAll(false)
                    }
                }
            }
            //子布局是BaseObservable，需要在数据与布局绑定时进行赋值
            onBind {
                //为binding赋值
                val binding: CmsRemoteFilelistRvItemBinding = getBinding()
                // Row models are data-binding observables; assigning the model here lets later
                // notifyChange calls repaint the row without rebinding it.
                binding.m = getModel<FileListItemCheckModel>()
            }
        }
    }

    /**
     * Builds one row per item of the current filtered list, in list order, so a row's index, its
     * adapter position and its position in the source list all match; mRvModels keeps the list for
     * cancelDownload.
     */
    private fun initRvModels() {
        //构建数据
        val models: MutableList<FileListItemCheckModel> = ArrayList()
        when (mCmsClientViewModel.targetFileListType) {
            CmsClientViewModel.TargetFileListType.SERVER_NORMAL -> dealServerModels(
                mCmsClientViewModel.serverNormalFileListFilter,
                models
            )
            CmsClientViewModel.TargetFileListType.SERVER_ALARM -> dealServerModels(
                mCmsClientViewModel.serverAlarmFileListFilter,
                models
            )
            CmsClientViewModel.TargetFileListType.DEVICE_NORMAL -> dealDeviceModels(
                mCmsClientViewModel.deviceNormalFileListFilter,
                models
            )
            CmsClientViewModel.TargetFileListType.DEVICE_ALARM -> dealDeviceModels(
                mCmsClientViewModel.deviceAlarmFileListFilter,
                models
            )
        }
        mRvModels = models
        //设置数据
        viewBinding.recyclerView.models = mRvModels
    }

    /**
     * Server file names are split on "_" and need at least 17 fields or indexing throws: field 0
     * holds the start time, field 2 a duration in milliseconds, field 9 an integer used as
     * duration_ms and field 16 a zone field. Size and path come from the server item itself.
     */
    private fun dealServerModels(
        targetList: List<GetRecordFilesListItem>,
        models: MutableList<FileListItemCheckModel>
    ) {
        for (i in targetList.indices) {
            val fileName = targetList[i].fileName
            val fileNameItems = fileName.split("_".toRegex())
            val startTime = fileNameItems[0]
            // Characters 8–9, 10–11 and 12 onward of field 0 give hours, minutes and seconds; a
            // field ending in 123045 yields a title ending "12:30:45". A field shorter than 12
            // characters throws.
            val hour = startTime.substring(8, 10)
            val minutes = startTime.substring(10, 12)
            val sec = startTime.substring(12)
            var newTitle = mCmsClientViewModel.remoteFileListTitle + " " + hour + ":" + minutes + ":" + sec

            val utc = fileNameItems[16]
            // The title is converted only when the view model asks for it and field 16, without
            // its first character, parses to a non-zero int; a tail of 0000 keeps the title, and a
            // non-numeric tail throws.
            if (mCmsClientViewModel.isTimeConvert && utc.substring(1).toInt() != 0) {
                newTitle = TimeConvertUtil.UTCToLocal(newTitle, utc)
            }
            val fileSize = targetList[i].fileSize

            val fileNameDuration_ms = fileNameItems[9].toInt()
            // Field 2 of 3725000 is shown as "1:02:05" and 65000 as "01:05"; the raw value is also
            // kept as the absolute duration.
            val fileNameDuration = conversionTime(fileNameItems[2].toInt())

            val fileNameAbsDuration = fileNameItems[2].toInt()
            val newFilePath = targetList[i].filePath
            models.add(
                FileListItemCheckModel(
                    i,
                    newTitle,
                    fileNameItems[9],
                    fileNameDuration,
                    fileNameAbsDuration,
                    fileSize,
                    getFormatSize(fileSize.toDouble()),
                    fileName,
                    fileNameDuration_ms,
                    newFilePath
                )
            )
        }
    }

    /**
     * Same parsing as for server files, except that the size comes from field 3 of the name and no
     * file path is passed to the row.
     */
    private fun dealDeviceModels(
        targetList: List<GetDeviceFileListItem>,
        models: MutableList<FileListItemCheckModel>
    ) {
        for (i in targetList.indices) {
            val fileName = targetList[i].fileName
            val fileNameItems = fileName.split("_".toRegex())
            val startTime = fileNameItems[0]
            val hour = startTime.substring(8, 10)
            val minutes = startTime.substring(10, 12)
            val sec = startTime.substring(12)
            var newTitle = mCmsClientViewModel.remoteFileListTitle + " " + hour + ":" + minutes + ":" + sec

            val utc = fileNameItems[16]
            if (mCmsClientViewModel.isTimeConvert && utc.substring(1).toInt() != 0) {
                newTitle = TimeConvertUtil.UTCToLocal(newTitle, utc)
            }

            // A non-numeric or missing field 3 throws while the list is built.
            val fileSize = fileNameItems[3].toLong()

            val fileNameDuration_ms = fileNameItems[9].toInt()
            val fileNameDuration = conversionTime(fileNameItems[2].toInt())

            val fileNameAbsDuration = fileNameItems[2].toInt()
            models.add(FileListItemCheckModel(i,
                    newTitle,
                    fileNameItems[9],
                    fileNameDuration,
                    fileNameAbsDuration,
                    fileSize,
                    getFormatSize(fileSize.toDouble()),
                    fileName,
                    fileNameDuration_ms))
        }
    }

    /**
     * Sets the right title to the cancel text so the title bar offers cancelling, then starts the
     * download for the current type's list. serverDownload does all its work in a background
     * coroutine, while deviceDownload prepares on the calling thread first.
     */
    private fun clickDownload() {
        viewBinding.titleBar.rightTitle = getString(cn.dorvezo.lib_i18n.R.string.common_cancel)
        when (mCmsClientViewModel.targetFileListType) {
            CmsClientViewModel.TargetFileListType.SERVER_NORMAL -> serverDownload(
                mCmsClientViewModel.serverNormalFileListFilter
            )
            CmsClientViewModel.TargetFileListType.SERVER_ALARM -> serverDownload(
                mCmsClientViewModel.serverAlarmFileListFilter
            )
            CmsClientViewModel.TargetFileListType.DEVICE_NORMAL -> deviceDownload(
                mCmsClientViewModel.deviceNormalFileListFilter
            )
            CmsClientViewModel.TargetFileListType.DEVICE_ALARM -> deviceDownload(
                mCmsClientViewModel.deviceAlarmFileListFilter
            )
        }
    }

    /**
     * Runs entirely on Dispatchers.IO: resets the batch, prepares a bean per checked row that
     * still needs downloading, leaves selection mode on the main thread, then runs the beans one
     * by one.
     */
    private fun serverDownload(targetList: List<GetRecordFilesListItem>) {
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("serverDownload")
            //初始化准备
            URLNumber = 0
            synchronized(mCancelIndex) {
                mCancelIndex.clear()
            }
            mServerDownloadList.clear()
            mDeviceDownloadList.clear()
            //开始下载
            val adapter = viewBinding.recyclerView.bindingAdapter
            // With nothing checked the coroutine ends and selection mode stays on.
            if (adapter.checkedCount <= 0) return@launch
            // The !! operators throw if login or port info is missing; the base ends with "&" so
            // per-file parameters can be appended.
            val perUrl = "http://" + mCmsClientViewModel.loginRsp!!.controlServerIp + ":" +
                    mCmsClientViewModel.portInfo!!.webServerPort + "/DownloadRecordFile.php?" +
                    "User=" + mCmsClientViewModel.loginRsp!!.username + "&"
            //判断videoFileList文件夹是否存在，不存在需要进行创建
            val videoListFolder = File(BaseApp.cmsclientVideoDir)
            if (!videoListFolder.exists()) {
                Timber.d("文件夹不存在，需要进行创建")
                // mkdir creates only the last directory level; if it fails, the file creation
                // below fails and is only logged.
                videoListFolder.mkdir()
            }
            //获取所有URl
            for (position in adapter.checkedPosition) {
                // checkedPosition holds adapter positions, which equal row indices and become the
                // bean index.
                val index = position.toInt()
                val model = adapter.getModel<FileListItemCheckModel>(index)
                //显示加载框
                model.downloading = true
                val targetFileListItem = targetList[model.index]
                val downloadVideoFile =
                    File(BaseApp.cmsclientVideoDir, targetFileListItem.fileName)
                // Names that resolve outside the video directory are skipped and their row reset.
                if (!isInVideoDir(downloadVideoFile)) {
                    Timber.e("文件名无效 ${targetFileListItem.fileName}")
                    model.init()
                    model.notifyChange()
                    continue
                }
                //存在且是文件不是文件夹且文件大小正确 才不用进行下载
                if (downloadVideoFile.exists() && downloadVideoFile.isFile && downloadVideoFile.length() == targetFileListItem.fileSize) { //改变模型的数据 并刷新
                    model.downloadedSize = targetFileListItem.fileSize
                    model.downloadedSizeStr = getFormatSize(
                        model.downloadedSize.toDouble()
                    ) + "/"
                    model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_finished)
                } else {
                    if (downloadVideoFile.exists()) {
                        Timber.i("检测到本地已存在该文件，但未下载完全，先删除再进行下载")
                        downloadVideoFile.delete()
                    }
                    // A partial file is removed and an empty one created before the transfer; a
                    // failed create is only logged.
                    if (!downloadVideoFile.createNewFile()) {
                        Timber.e("创建文件失败")
                    }
                    // saveType 0 files come from the control server by file id with client and
                    // session parameters; saveType 1 files need a URL fetched through the API
                    // first; any other value queues nothing.
                    if (targetFileListItem.saveType == 0) {
                        val url =
                            perUrl + "FileId=" + targetFileListItem.fileId + "&CmsClientId=" + mCmsClientViewModel.loginRsp!!.cmsClientId + "&SessionId=" + mCmsClientViewModel.loginRsp!!.sessionId
                        Timber.i("从本地服务器下载的URL $url")
                        val bean = DownloadBean(index, targetFileListItem.fileName, url)
                        mServerDownloadList.add(bean)
                    }
                    if (targetFileListItem.saveType == 1) {
                        //url需用Retrofit得到，不能直接拼接
                        val response = try {
                            apiService.getAWSDownloadUrl(
                                mCmsClientViewModel.loginRsp!!.controlServerIp,
                                mCmsClientViewModel.portInfo!!.webServerPort,
                                mCmsClientViewModel.clickDevice?.deviceId
                                    ?: mCmsClientViewModel.deviceIds.first().deviceId,
                                targetFileListItem.fileName,
                                mCmsClientViewModel.loginRsp!!.sessionId
                            )
                        } catch (e: CancellationException) {
                            // CancellationException is rethrown so cancelling the coroutine still
                            // stops it; other failures become null and count as a failed lookup.
                            throw e
                        } catch (e: Exception) {
                            Timber.e(e, "获取下载URL失败")
                            null
                        }
                        // A failed or unsuccessful lookup deletes the empty placeholder and resets
                        // the row.
                        if (response != null && response.isSuccessful) {
                            val url = response.body()!!.url
                            Timber.i("从s3下载的URL $url")
                            val bean =
                                DownloadBean(index, targetFileListItem.fileName, url)
                            Timber.i("")
                            mServerDownloadList.add(bean)
                        } else {
                            Timber.e("获取下载URL失败 ${targetFileListItem.fileName}")
                            downloadVideoFile.delete()
                            model.init()
                        }
                    }
                }
                model.notifyChange()
            }
            //转主线程 退出命令模式
            withContext(Dispatchers.Main) {
                adapter.toggle(false)
            }
            Timber.i("Server下载协程开始 任务数量" + mServerDownloadList.size)
            // Tasks run in list order; each is checked against mCancelIndex just before it starts,
            // so a row cancelled while queued is skipped.
            for (serverDownloadItem in mServerDownloadList) {
                Timber.i("当前下载任务的链接 " + serverDownloadItem.url)
                var cancelled = false
                synchronized(mCancelIndex) {
                    cancelled = mCancelIndex.contains(serverDownloadItem.index)
                }
                if (!cancelled) {
                    //保证索引对应
                    val model =
                        adapter.getModel<FileListItemCheckModel>(serverDownloadItem.index)
                    // Resume is off, there are no retries, a Connection: Close header is sent, the
                    // content length comes from the row's size, the connect timeout is 6000 ms and
                    // the download is forced; the chain ends with get().
                    DownloadImpl.with(
                        requireContext()
                    )
                        .url(serverDownloadItem.url).target(
                            File(
                                BaseApp.cmsclientVideoDir,
                                serverDownloadItem.fileName
                            )
                        ).setOpenBreakPointDownload(false).setRetry(0).addHeader(
                            "Connection",
                            "Close"
                        ).setContentLength(model.fileSize).setConnectTimeOut(6000L)
                        .setForceDownload(true).setDownloadListenerAdapter(
                            object : DownloadListenerAdapter() {
                                // Progress redraws the row with the downloaded amount followed by
                                // "/".
                                override fun onProgress(url: String?, downloaded: Long, length: Long, usedTime: Long) {
                                    model.downloadedSize = downloaded
                                    model.downloadedSizeStr = getFormatSize(downloaded.toDouble()) + "/"
                                    model.notifyChange()
                                }

                                // Every result marks the bean finished so isInDownloading can turn
                                // false; success shows the finished text, while an error resets
                                // the row.
                                override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean {
                                    serverDownloadItem.setFinished()
                                    if (throwable == null) {
                                        model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_finished)
                                    } else {
                                        model.init()
                                    }
                                    model.notifyChange()
                                    return super.onResult(throwable, path, url, extra)
                                }
                            }
                        ).get()
                }
            }
            Timber.i("Server下载协程结束")
        }
    }

    /**
     * Unlike serverDownload, the checks and URL building run on the calling thread and only the
     * transfers go to an IO coroutine; toggle(false) at the end runs right after launching,
     * without waiting for the transfers.
     */
    private fun deviceDownload(targetList: List<GetDeviceFileListItem>) {
        Timber.i("deviceDownload")
        synchronized(mCancelIndex) {
            mCancelIndex.clear()
        }
        mServerDownloadList.clear()
        mDeviceDownloadList.clear()
        val adapter = viewBinding.recyclerView.bindingAdapter
        //无选中 取消操作
        if (adapter.checkedCount <= 0) return
        //判断videoFileList文件夹是否存在，不存在需要进行创建
        val videoListFolder = File(BaseApp.cmsclientVideoDir)
        if (!videoListFolder.exists()) {
            Timber.d("文件夹不存在，需要进行创建")
            videoListFolder.mkdir()
        }
        //获取所有URl
        for (position in adapter.checkedPosition) {
            val index = position.toInt()
            val model = adapter.getModel<FileListItemCheckModel>(index)
            //显示加载框
            model.downloading = true
            val targetFileListItem = targetList[model.index]
            val downloadVideoFile = File(
                BaseApp.cmsclientVideoDir,
                targetFileListItem.fileName
            )
            // Names that resolve outside the video directory are skipped and their row reset.
            if (!isInVideoDir(downloadVideoFile)) {
                Timber.e("文件名无效 ${targetFileListItem.fileName}")
                model.init()
                model.notifyChange()
                continue
            }
            //存在且是文件不是文件夹且文件大小正确 才不用进行下载
            val items = targetFileListItem.fileName.split("_".toRegex())
            // The expected size comes from field 3 of the name; a name with fewer than four fields
            // throws.
            val fileSize = items[3].toLong()

            // A regular file of exactly that size counts as downloaded and queues no bean.
            if (downloadVideoFile.exists() && downloadVideoFile.isFile && downloadVideoFile.length() == fileSize) { //改变模型的数据 并刷新
                model.downloadedSize = fileSize
                model.downloadedSizeStr = getFormatSize(
                    model.downloadedSize.toDouble()
                ) + "/"
                model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_finished)
            } else {
                if (downloadVideoFile.exists()) {
                    Timber.i("检测到本地已存在该文件，但未下载完全，先删除再进行下载")
                    downloadVideoFile.delete()
                }
                if (!downloadVideoFile.createNewFile()) {
                    Timber.e("文件创建失败")
                }
                val deviceId = mCmsClientViewModel.clickDevice?.deviceId
                    ?: mCmsClientViewModel.deviceIds.first().deviceId
                // The URL puts the file name in the path and adds user, device, FileType=1 and
                // FileOffset=0, on the HTTP transfer port rather than the web server port.
                val perUrl = "http://" + mCmsClientViewModel.loginRsp!!.controlServerIp + ":" +
                        mCmsClientViewModel.portInfo!!.httpTransferPort + "/DownloadDeviceFile/" +
                        targetFileListItem.fileName + "?" + "UserName=" + mCmsClientViewModel.loginRsp!!.username +
                        "&DeviceId=" + deviceId + "&" + "FileType=1" + "&FileOffset=0"
                val bean = DownloadBean(index, targetFileListItem.fileName, perUrl)
                mDeviceDownloadList.add(bean)
                Timber.i("从设备下载链接 $perUrl")
            }
            model.notifyChange()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("Device下载协程开始 总任务数" + mDeviceDownloadList.size)
            // Same sequential run as in serverDownload: cancelled indices are skipped and each
            // task's row is reached through its bean index.
            for (deviceDownloadItem in mDeviceDownloadList) {
                var cancelled = false
                synchronized(mCancelIndex) {
                    cancelled = mCancelIndex.contains(deviceDownloadItem.index)
                }
                if (!cancelled) {
                    //保证索引对应
                    val model =
                        adapter.getModel<FileListItemCheckModel>(deviceDownloadItem.index)
                    DownloadImpl.with(
                        requireContext()
                    ).url(deviceDownloadItem.url).target(
                        File(
                            BaseApp.cmsclientVideoDir,
                            deviceDownloadItem.fileName
                        )
                    ).setOpenBreakPointDownload(false).setContentLength(model.fileSize)
                        .setConnectTimeOut(6000L).setRetry(0).addHeader(
                            "Connection",
                            "Close"
                        ).setForceDownload(true).setDownloadListenerAdapter(
                            object : DownloadListenerAdapter() {
                                override fun onProgress(url: String?, downloaded: Long, length: Long, usedTime: Long) {
                                    model.downloadedSize = downloaded
                                    model.downloadedSizeStr = getFormatSize(downloaded.toDouble()) + "/"
                                    model.notifyChange()
                                }

                                // Every result marks the bean finished; success shows the finished
                                // text, while an error resets the row.
                                override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean {
                                    deviceDownloadItem.setFinished()
                                    if (throwable == null) {
                                        model.downloadStatus = getString(cn.dorvezo.lib_i18n.R.string.common_finished)
                                    } else {
                                        model.init()
                                    }
                                    model.notifyChange()
                                    return super.onResult(throwable, path, url, extra)
                                }
                            }
                        ).get()
                }
            }
            Timber.i("Device下载协程结束")
        }
        adapter.toggle(false)
    }

    /**
     * Opens the single checked row in the play destination; two or more checks show a toast and
     * stop. Navigation happens only while this fragment is the current destination, so a second
     * pass of the loop after navigating does nothing.
     */
    private fun devicePlay() {
        val adapter = viewBinding.recyclerView.bindingAdapter
        if (adapter.checkedCount >= 2) {
            ToastUtils.show("只能选择一个文件进行预览！")
            return
        }
        for (position in adapter.checkedPosition) {
            val model = adapter.getModel<FileListItemCheckModel>(position.toInt())
            mCmsClientViewModel.devicePlayBackFile =
                DevicePlayBackFile(model.title, model.fileName, model.channelId, model.duration, model.duration_ms)
            if (nav().currentDestination != null && nav().currentDestination!!.id == R.id.cmsRemoteFileListFragment) {
                nav().navigate(R.id.action_cmsRemoteFileList_to_cmsRemoteFilePlay)
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links; requiring a separator after
     * the base rejects the base itself and siblings sharing its prefix. Example: with base /v,
     * /v/a.mp4 passes, while /v2/a.mp4 and /v/../a.mp4 fail.
     */
    private fun isInVideoDir(file: File): Boolean {
        val basePath = File(BaseApp.cmsclientVideoDir).canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * True while any bean in either list is unfinished; with both lists empty it is false.
     * Scanning in reverse does not change the result.
     */
    private fun isInDownloading(): Boolean {
        for (i in mServerDownloadList.indices.reversed()) {
            if (!mServerDownloadList[i].getFinished()) {
                return true
            }
        }
        for (i in mDeviceDownloadList.indices.reversed()) {
            if (!mDeviceDownloadList[i].getFinished()) {
                return true
            }
        }
        return false
    }

    /**
     * Applies the per-row cancel cases to every bean of both lists through mRvModels, then clears
     * the right title. Finished rows are reset too, so their finished text disappears.
     */
    private fun cancelDownload() {
        for (serverDownloadItem in mServerDownloadList) {
            if (serverDownloadItem.getFinished()) {
                //已经完成 重置界面
                mRvModels[serverDownloadItem.index].init()
                mRvModels[serverDownloadItem.index].notifyChange()
                continue
            }
            if (DownloadImpl.getInstance(requireContext()).isRunning(
                    serverDownloadItem.url
                )
            ) {
                //正在下载 点击取消
                mRvModels[serverDownloadItem.index].downloadStatus =
                    getString(cn.dorvezo.lib_i18n.R.string.common_cancelling)
                mRvModels[serverDownloadItem.index].notifyChange()
                DownloadImpl.getInstance(requireContext()).cancel(
                    serverDownloadItem.url
                )
                continue
            }
            //自身状态
            serverDownloadItem.setFinished()
            serverDownloadItem.setCanceled()
            //界面状态
            mRvModels[serverDownloadItem.index].init()
            mRvModels[serverDownloadItem.index].notifyChange()
            synchronized(mCancelIndex) {
                if (!mCancelIndex.contains(serverDownloadItem.index)) {
                    mCancelIndex.add(serverDownloadItem.index)
                }
            }
        }
        for (deviceDownloadItem in mDeviceDownloadList) {
            if (deviceDownloadItem.getFinished()) {
                //已经完成 重置界面
                mRvModels[deviceDownloadItem.index].init()
                mRvModels[deviceDownloadItem.index].notifyChange()
                continue
            }
            if (DownloadImpl.getInstance(requireContext()).isRunning(
                    deviceDownloadItem.url
                )
            ) {
                //正在下载 点击取消
                mRvModels[deviceDownloadItem.index].downloadStatus =
                    getString(cn.dorvezo.lib_i18n.R.string.common_cancelling)
                mRvModels[deviceDownloadItem.index].notifyChange()
                DownloadImpl.getInstance(requireContext()).cancel(
                    deviceDownloadItem.url
                )
                continue
            }
            //自身状态
            deviceDownloadItem.setFinished()
            deviceDownloadItem.setCanceled()
            //界面状态
            mRvModels[deviceDownloadItem.index].init()
            mRvModels[deviceDownloadItem.index].notifyChange()
            synchronized(mCancelIndex) {
                if (!mCancelIndex.contains(deviceDownloadItem.index)) {
                    mCancelIndex.add(deviceDownloadItem.index)
                }
            }
        }
        viewBinding.titleBar.rightTitle = ""
    }

    /**
     * Divides by 1024 per step and rounds to two decimals half up; below 1024 bytes it returns
     * "0K". Example: 1536 gives "1.50K", 5242880 gives "5.00M". Units are written as K, M, GB and
     * TB.
     */
    fun getFormatSize(fileSize: Double): String {
        val kiloByte = fileSize / 1024
        if (kiloByte < 1) return "0K"
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte)
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte)
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte)
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    /**
     * Takes milliseconds and truncates to whole seconds; hours appear only when non-zero and are
     * not padded, while minutes and seconds are always two digits. Example: 59999 gives "00:59".
     */
    private fun conversionTime(time: Int): String {
        val duration: String
        val formatter = Formatter(Locale.getDefault())
        val allSecond = time / 1000
        val hour = allSecond / 3600
        val minute = allSecond / 60 % 60
        val sec = allSecond % 60
        if (hour > 0) {
            duration = formatter.format("%d:%02d:%02d", hour, minute, sec).toString()
        } else {
            duration = formatter.format("%02d:%02d", minute, sec).toString()
        }
        return duration
    }


    /**
     * Gives AnimationListener empty default bodies so the anonymous listeners in onToggle override
     * only the one callback they need.
     */
    interface SampleAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
    }
}
