/*
 * Lists the dash cam's normal or event recordings held in the shared DashCamViewModel, and shows
 * which of them already exist on the phone. From this list the user can play one recording, play
 * several, or download several. getData builds one FilelistCheckModel per record by comparing each
 * of its files with a local copy named after the device uid and the file name. The RecyclerView's
 * toggle mode switches row taps between playing a record and multi-selecting rows. download queues
 * one DownloadBean per missing file and starts the transfers from an IO coroutine, whose listener
 * callbacks update the matching row's progress and status. mDownloadList and mCancelIndex are
 * shared by the row cancel button, the back handling and that coroutine, and isInDownloading reads
 * the beans' canceled and finished flags to decide whether leaving is allowed.
 */
package cn.dorvezo.dashcam.ui.fragment.playback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.bean.DownloadBean
import cn.dorvezo.dashcam.data.brv.FilelistCheckModel
import cn.dorvezo.dashcam.databinding.DcFilelistFragmentBinding
import cn.dorvezo.dashcam.databinding.DcFilelistRvItemBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.download.library.DownloadImpl
import com.download.library.DownloadListenerAdapter
import com.download.library.DownloadingListener
import com.download.library.Extra
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class DcFilelistFragment  : BaseFragment<BaseViewModel, DcFilelistFragmentBinding>(){
    companion object {
        /**
         * Base address for file downloads: the host comes from the device.ip system property when
         * it is set, otherwise from a fixed fallback, and download appends each file's path and
         * name to it.
         */
        val URL: String = "http://${System.getProperty("device.ip", "192.168.100.140")}:8081"
    }

    /**
     * Scoped to DashCamActivity, so the record lists, device info, session id and the list handed
     * to the player are shared with the playback screens across navigation.
     */
    private val mDashCamViewModel : DashCamViewModel by viewModels(ownerProducer = { requireActivity() as DashCamActivity })
    /**
     * Holds one bean per file still to fetch from the latest download tap; download clears it
     * first, so isInDownloading only reflects that latest batch.
     */
    private val mDownloadList: MutableList<DownloadBean> = ArrayList<DownloadBean>()

    @Volatile
    private  var mStatus: Status? = Status.IDLE

    //停止下载的index列表
    private val mCancelIndex = mutableSetOf<Int?>()

    private enum class Status {
        IDLE, DOWNLOADING, PAUSE, DOWNLOADED
    }//下载完成了，返回按钮直接返回

    //正在下载，返回按钮提示退出后停止下载

    override fun initView(savedInstanceState: Bundle?) {
        // The title is set by the playback screen that opened this list, through the shared view
        // model.
        viewBinding.titleBar.title = mDashCamViewModel.fileListFragTitle
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                clickRightTitle()
            }
        })
        initRv()
        viewBinding.tvCancel.setOnClickListener {
            viewBinding.recyclerView.bindingAdapter.toggle(false)
        }
        viewBinding.cbSelectAll.setOnClickListener {
            clickCheckAll()
        }
        viewBinding.ivDownload.setOnClickListener {
            download()
        }
        viewBinding.ivPlay.setOnClickListener {
            play()
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback sets isBackToFilelist so this screen pops itself as soon as it resumes; the
        // flag is cleared first so a later resume does not pop again.
        if(mDashCamViewModel.isBackToFilelist){
            mDashCamViewModel.isBackToFilelist = false
            nav().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Stops every transfer of the library's shared instance before the view goes away, since
        // their listeners write into this view's row models.
        DownloadImpl.getInstance(requireContext()).cancelAll()
        super.onDestroyView()
    }

    /**
     * Back has three outcomes: it leaves multi-select mode if that is on; otherwise it shows a tip
     * while any bean is still active; otherwise it pops the screen.
     */
    fun handleOnBack() {
        viewBinding.recyclerView.bindingAdapter.let {
            if(it.toggleMode){
                it.toggle(false)
            }else{
                if(isInDownloading()){
                    //正在下载不能直接退出
                    val notify = getString(cn.dorvezo.lib_i18n.R.string.dc_filelist_downloading_exit_tip)
                    showMessage(notify)
                }else{
                    nav().navigateUp()
                }
            }
        }
    }

    //判断是否正在下载，若正在下载，退出下载页面时弹出提示框提示是否要停止下载
    private fun isInDownloading(): Boolean {
        // A bean counts as active when it is neither canceled nor finished; one such bean gives
        // true, and an empty list gives false.
        for (i in mDownloadList.indices.reversed()) {
            val bean =
                mDownloadList[i]
            if (!bean.canceled && !bean.finished) {
                return true
            }
        }
        return false
    }

    private fun initRv() {
        viewBinding.recyclerView.linear().setup {
            addType<FilelistCheckModel> { R.layout.dc_filelist_rv_item }
            // Outside multi-select, a tap plays the record only while nothing is downloading:
            // status 3 (all files local) opens the local video screen, and any other status
            // streams the record from the device. In multi-select, the tap flips the row's checked
            // state instead.
            onClick(R.id.item) {
                val model = getModel<FilelistCheckModel>()
                //跳转到视频播放界面
                if (!toggleMode && it == R.id.item) {
                    if(!isInDownloading()){
                        if (model.downloadStatus2 == 3){
                            // The navigation runs only while this screen is the current
                            // destination, because the action is defined from here and a second
                            // quick tap may arrive after leaving.
                            nav().currentDestination?.let {
                                if (it.id == R.id.dcFileListFragment) {
                                    nav().navigate(R.id.action_dcFileList_to_dcVideos)
                                }
                            }
                        }else{
                            // The player reads liveVideoList, so the list is reset to hold just
                            // this one record.
                            mDashCamViewModel.liveVideoList.clear()
                            // model.index is the row's position in the shown record list.
                            mDashCamViewModel.liveVideoList.add(recordList()[model.index])

                            //点击列表项，进入直播播放
                            mDashCamViewModel.isOpenStreamFail.value = false
                            nav().currentDestination?.let {
                                if (it.id == R.id.dcFileListFragment) {
                                    nav().navigate(R.id.action_dcFileList_to_dcPlayRecord)
                                }
                            }

                        }
                    }

                    return@onClick
                }
                val checked = model.checked
                // Here it is always R.id.item, so this inverts the check; onChecked below then
                // copies the new state into the model.
                setChecked(adapterPosition, if (it == R.id.item) !checked else checked)
            }
            onClick(R.id.iv_cancel){
                val model = getModel<FilelistCheckModel>()
                // Status 1 (queued) or 2 (downloading) resets the row, cancels each of the row's
                // beans by url, and records the position so the IO loop skips its beans that have
                // not started yet. Status 4 (error) only resets the row.
                when(model.downloadStatus2){
                   1,2 -> {
                       //正在下载或等待下载状态时，可以停止下载
                       model.init()
                       model.notifyChange()

                       for (bean in mDownloadList) {
                           if (bean.index == adapterPosition) {
                               val dl = DownloadImpl.getInstance(requireContext())
                               dl.cancel(bean.url)
                               // Only unfinished beans become canceled, so a file that already
                               // completed keeps its finished flag.
                               if (!bean.finished) {
                                   bean.setCanceled()
                               }

                               if (!mCancelIndex.contains(adapterPosition)){
                                   synchronized(mCancelIndex){
                                       mCancelIndex.add(adapterPosition)
                                   }
                               }
                           }
                       }
                   }

                   4 -> {
                       //下载错误的，恢复默认状态，消除错误信息
                       model.init()
                       model.notifyChange()
                   }
                }
            }
            // Keeps the model's checked flag, the "n of m" counter and the select-all box in step.
            // When every row is checked, the box turns gray and is disabled until some row is
            // unchecked.
            onChecked { position, checked, allChecked ->
                val model = getModel<FilelistCheckModel>(position)
                model.checked = checked
                model.notifyChange()
                viewBinding.tvCheckedCount.text = getString(cn.dorvezo.lib_i18n.R.string.dc_filelist_text_select, checkedCount, modelCount)
                viewBinding.cbSelectAll.isChecked = allChecked
                viewBinding.cbSelectAll.setTextColor(if(allChecked) requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorGray) else requireActivity().getColor(cn.dorvezo.lib_base.R.color.colorDorvezo))
                viewBinding.cbSelectAll.isEnabled = !allChecked
            }
            // Runs once per row when multi-select starts or ends, showing or hiding that row's
            // checkbox. Only on the last call (end) are the title bar, bottom bar and counter
            // swapped, and leaving the mode clears all checks.
            onToggle { position, toggleMode, end ->
                val model = getModel<FilelistCheckModel>(position)
                model.visibility = toggleMode
                model.notifyChange()
                if (end) {
                    viewBinding.titleBar.visibility = if(toggleMode) View.GONE else View.VISIBLE
                    viewBinding.llBottomBar.visibility = if(toggleMode) View.VISIBLE else View.GONE
                    viewBinding.rlChecked.visibility = if(toggleMode) View.VISIBLE else View.GONE
                    viewBinding.tvCheckedCount.text = getString(cn.dorvezo.lib_i18n.R.string.dc_filelist_text_select, checkedCount, modelCount)
                    if(!toggleMode){
                        checkedAll(false)
                    }
                }
            }
            onBind {
                (getBinding<DcFilelistRvItemBinding>()).m = getModel()
            }
        }.models = getData()
    }

    //1.比对手机的目录和存储目录的列表
    //2.是否有部分视频已下载完成
    /** The records the playback screen opened this list for: normal or event. */
    private fun recordList() = if (mDashCamViewModel.goAlarm) mDashCamViewModel.alaRecordList else mDashCamViewModel.norRecordList

    /**
     * Rows are built in record order, so each model's index is its record's position in
     * recordList(), which the play and download paths use to look the record up again.
     */
    private fun getData() : List<FilelistCheckModel>{
        val data = ArrayList<FilelistCheckModel>()
        recordList().forEachIndexed { position, it ->
            var hasDownloaded = 3
            var progress = 0
            for (file in it.info) {
                //本地文件
                val path = "${mDashCamViewModel.sysInfo!!.dvrIdentification.deviceUid}-${file.fileName}"  //文件名加上设备uid区分
                val localFile = File(BaseApp.dashcamVideoDir, path)
                if(!localFile.exists() || !localFile.isFile || localFile.length() != file.fileSize){
                    hasDownloaded = 0
                    progress = 0
                    break
                }
                progress = 100
            }

            // Records with no files get no row.
            if (it.info.isNotEmpty()) {
                val name = it.info.first().fileName
                // The part of the first file's name before the first underscore holds a digit
                // timestamp: characters 0–3, 4–5 and 6–7 form the date with dashes, and 8–9, 10–11
                // and 12 onward form the time with colons.
                val time = name.split("_")[0]
                val timeString = "${time.substring(0, 4)}-${time.substring(4, 6)}-${time.substring(6,8)} ${time.substring(8,10)}:${time.substring(10,12)}:${time.substring(12
            )}"
                // The sizes of all of the record's files are summed. That raw total is kept in the
                // model for progress, and getFormatSize turns it into the displayed label.
                var fileSize = 0L
                it.info.forEach { info ->
                    fileSize += info.fileSize
                }
                data.add(FilelistCheckModel(position, timeString,getFormatSize(fileSize.toDouble()), fileSize, it.info[0].deviceType, downloadProgress = progress, downloadStatus2 = hasDownloaded))

            }
        }
        return data
    }

    @SingleClick
    private fun download(){
        // Resetting both collections makes a new tap forget the previous batch's cancels and
        // beans.
        synchronized(mCancelIndex){
            mCancelIndex.clear()
        }
        mDownloadList.clear()
        val rv = viewBinding.recyclerView
        val adapter = rv.bindingAdapter
        val checkSet = rv.bindingAdapter.checkedPosition
        if (adapter.checkedCount <=0 ) return

        checkSet.forEach { position ->
            val model = adapter.getModel<FilelistCheckModel>(position)
            // The row is marked queued (1) right away, before its files are checked.
            model.downloadStatus2 = 1
            // model.index is the row's position in the shown record list.
            recordList()[model.index].info.forEach{ myInfo ->
                //本地文件与需要下载的文件进行比对，可能部分已下载过了
                val path = "${mDashCamViewModel.sysInfo!!.dvrIdentification.deviceUid}-${myInfo.fileName}"
                val file = File(BaseApp.dashcamVideoDir, path)
                // Skips any file name that would resolve outside the video directory, such as one
                // containing ".." segments.
                if (!isInVideoDir(file)) {
                    Timber.e("文件名无效: %s", myInfo.fileName)
                    return@forEach
                }
                // A local copy of the right size counts toward preTotalLength, so later progress
                // starts from it. Once these sums reach totalFileSize, the row is already
                // complete: for files of 100 and 200 bytes that are both present, the sum goes
                // 100, then 300, which equals the total, and the row becomes status 3 at 100%.
                if(file.exists() && file.isFile && file.length() == myInfo.fileSize){ //若文件已下载完成，文件则不该重复下载了
                    model.preTotalLength += myInfo.fileSize
                    if(model.preTotalLength == model.totalFileSize){ //该item的全部文件都已下载完成
                        model.apply {
                            preTotalLength = 0
                            downloadedLength = 0
                            downloadProgress = 100
                            downloadStatus2 = 3
                        }
                    }
                }else{
                    // A local copy of the wrong size is only marked for deletion when the JVM
                    // exits; the fresh download targets the same name.
                    file.deleteOnExit() //本地同名文件大小与主机的不一致，标记删除
                    val url = "$URL${myInfo.filePath}${myInfo.fileName}"
                    // The bean's index is the adapter position; the IO loop and the row cancel
                    // button both use it to find the row.
                    val downloadBean = DownloadBean(position, path, myInfo.fileSize, myInfo.channelNum, url)
                    mDownloadList.add(downloadBean)
                }
            }

            model.notifyChange()
        }

        // Beans are handled in list order on an IO coroutine. A bean whose row was canceled before
        // its turn is marked canceled and skipped.
        lifecycleScope.launch(Dispatchers.IO) {
            for (bean in mDownloadList) {
                var isIndexCancel = false
                synchronized(mCancelIndex) {
                    if(mCancelIndex.contains(bean.index)) {
                        isIndexCancel = true
                    }
                }
                if (isIndexCancel) {
                    bean.setCanceled()
                    continue
                }

                val model = adapter.getModel<FilelistCheckModel>(bean.index)
                // Each request sends the session id as a cookie and is set to use no break-point
                // resume, a unique target path and no retries.
                DownloadImpl.with(requireContext())
                    .url(bean.url)
                    .target(File(BaseApp.dashcamVideoDir, bean.fileName))
                    .addHeader("Cookie", mDashCamViewModel.sid)
                    .setOpenBreakPointDownload(false) //设置是否开启断点下载
                    .setUniquePath(true)
                    .setRetry(0)
                    .setDownloadListenerAdapter(object : DownloadListenerAdapter() {
                        @DownloadingListener.MainThread
                        override fun onProgress(
                            url: String,
                            downloaded: Long,
                            length: Long,
                            usedTime: Long
                        ) {
                            super.onProgress(url, downloaded, length, usedTime)
                            if(model.index != bean.index){
                                Timber.e("出错了，检查下")
                            }
                            // Progress covers the whole row, not just one file. With a total of
                            // 300, 100 bytes already counted and 50 bytes of the current file,
                            // downloadedLength is 150 and the row shows 50.
                            model.downloadedLength = model.preTotalLength + downloaded
                            // When a file completes, its length is added to preTotalLength, so the
                            // next file's bytes count on top of it.
                            if(downloaded == length){
                                model.preTotalLength += length
                            }
                            val progress = model.downloadedLength * 100.0 / model.totalFileSize
                            model.downloadProgress = progress.toInt()
                            model.notifyChange()
                        }

                        override fun onDownloadStatusChanged(
                            extra: Extra?,
                            status: Int
                        ) {
                            super.onDownloadStatusChanged(extra, status)
                            // The codes are matched by number, and the log text names each one.
                            // Only downloading (1002), success (1005), canceled (1006) and error
                            // (1007) change any state.
                            when (status) {
                                1000 -> {
                                    Timber.i("下载" + (bean.index + 1) + ": STATUS_NEW")
                                }
                                1001 -> {
                                    Timber.i("下载" + (bean.index + 1) + ": STATUS_PENDING")
                                    Timber.i(extra?.url);
                                }
                                1002 -> {
                                    Timber.i("下载" + (bean.index + 1) + "：STATUS_DOWNLOADING")
                                    model.downloadStatus2 = 2
                                    model.notifyChange()
                                }
                                1003 -> {
                                    Timber.i("下载" + (bean.index + 1) + ": STATUS_PAUSING")
                                }
                                1004 -> {
                                    Timber.i("下载" + (bean.index + 1) + ": STATE_PAUSED")
                                }
                                1005 -> {
                                    Timber.i("下载" + (bean.index + 1) + ": STATUS_SUCCESSFUL")
                                    bean.setFinished()
                                    model.downloadStatus2 = 3
                                    model.downloadProgress = 100
                                    model.notifyChange()
                                }
                                1006 -> {
                                    Timber.e("下载" + (bean.index + 1) + "：STATUS_CANCELED")
                                    bean.setCanceled()
                                    //本地文件存在但大小不正确则删除
                                    val file = File(BaseApp.dashcamVideoDir, bean.fileName)
                                    // A canceled file left at a partial size is removed.
                                    if (file.exists() && file.isFile && file.length() != bean.fileSize) {
                                        Timber.e("文件未下载完成，进行删除")
                                        file.delete()
                                    }
                                }
                                1007 -> { //提示错误时文件也可能已下载完成
                                    Timber.e("下载" + (bean.index + 1) + "：STATUS_ERROR")
                                    // The bean is marked finished even on error, so
                                    // isInDownloading no longer counts it.
                                    bean.setFinished()
                                    val file = File(BaseApp.dashcamVideoDir, bean.fileName)
                                    // An error with a full-size file on disk still ends as status
                                    // 3. Otherwise the partial file is removed and the row shows
                                    // status 4, which the row cancel button can clear.
                                    if(file.exists() && file.length() == bean.fileSize){
                                        Timber.i("虽然提示错误，但是检测到文件已下载完成")
                                        model.downloadStatus2 = 3
                                    }else{
                                        Timber.e("检测到文件未下载完成，进行删除")
                                        if(file.exists()){
                                            file.delete()
                                        }
                                        model.downloadStatus2 = 4
                                    }

                                    model.notifyChange()
                                }
                            }
                        }
                    })
                    .get()
            }
        }

        // Multi-select ends after the batch has been queued; the onToggle handler then clears
        // every check.
        rv.bindingAdapter.toggle(false)
    }

    @SingleClick
    private fun play(){
        val rv = viewBinding.recyclerView
        val adapter = rv.bindingAdapter
        val checkSet = rv.bindingAdapter.checkedPosition
        if (adapter.checkedCount <=0 ) return

        // Every checked record is added to the player's list, in the order checkedPosition yields
        // them, and the stream player is then opened.
        mDashCamViewModel.liveVideoList.clear()

        checkSet.forEach{ position->
            val model = adapter.getModel<FilelistCheckModel>(position)

            mDashCamViewModel.liveVideoList.add(recordList()[model.index])
        }

        //点击列表项，进入直播播放
        nav().currentDestination?.let {
            if (it.id == R.id.dcFileListFragment) {
                nav().navigate(R.id.action_dcFileList_to_dcPlayRecord)
            }
        }

    }

    private fun isInVideoDir(file: File): Boolean {
        // The paths are compared in canonical form, which resolves ".." and "." segments.
        // Appending the separator keeps a sibling directory whose name merely starts with the same
        // text from passing.
        val baseDir = File(BaseApp.dashcamVideoDir, ".").canonicalFile
        return file.canonicalFile.path.startsWith(baseDir.path + File.separator)
    }

    @SingleClick
    private fun clickCheckAll(){
        val adapter = viewBinding.recyclerView.bindingAdapter
        // onChecked updates the counter and disables the select-all box once every row is checked.
        adapter.checkedAll(true)
    }

    @SingleClick
    private fun clickRightTitle() {
        // The title's right button toggles multi-select, but is refused with a toast while any
        // bean is still active.
        if(isInDownloading()){
            ToastUtils.show("Downloading")
        }else{
            viewBinding.recyclerView.bindingAdapter.toggle()
        }
    }

    /**
     * 转换文件大小单位
     *
     * @param size 原始的文件大小（按byte计算）
     * @return 转换后的，带单位的结果
     */
    private fun getFormatSize(size: Double): String {
        // Each step divides by 1024 and stops at the first unit whose value is below 1, rounding
        // half-up to two places. For example, 1536 bytes gives 1.50K and 5,242,880 bytes gives
        // 5.00M, while anything under 1024 bytes gives 0K. The suffixes run K, M, GB, TB.
        var kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        var megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(kiloByte)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString() + "GB"
        }
        return BigDecimal(teraBytes)
            .setScale(2, RoundingMode.HALF_UP)
            .toPlainString() + "TB"
    }
}
