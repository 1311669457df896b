/*
 * Shows the recorded video files in the app's video folder as a two-column grid grouped under
 * sticky headers, and lets the user play, multi-select, delete or copy them into the shared DCIM
 * video collection. loadData lists and parses the files on an IO coroutine, builds one flat list
 * of header and item models and hands it to the BRV adapter on the main thread. initRV ties the
 * adapter's selection ("toggle") mode to the top and bottom bars. Selection mode starts on
 * long-press and ends on cancel, delete or download; while it is on, refresh and fragment
 * switching are turned off.
 */
package cn.dorvezo.cmsclient.ui.fragment.localalbum

import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.album.AlbumVideoCheckModel
import cn.dorvezo.cmsclient.data.brv.album.AlbumVideoHoverModel
import cn.dorvezo.cmsclient.databinding.CmsAlbumRvItemBinding
import cn.dorvezo.cmsclient.databinding.CmsFileFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.R as BaseR
import cn.dorvezo.lib_i18n.R as I18nR

import com.bumptech.glide.Glide
import com.drake.brv.annotaion.AnimationType
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.drake.statelayout.StateConfig
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigDecimal
import java.util.Formatter
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Acts as the pull-to-refresh listener for its own refresh layout, which is registered at the end
 * of initView.
 */
class CmsAlbumFragment : BaseFragment<BaseViewModel, CmsFileFragmentBinding>(), OnRefreshListener {


    /**
     * Scoped to the host CmsClientActivity, so this fragment shares it with the player screen and
     * the home screen. It carries the chosen video's path and time, and the canSwitchFragment
     * flag.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })
    /**
     * Lets the first onResume after creation run loadData once more. Later resumes do not reload.
     */
    private var mFirstLoaded = true;

    /**
     * Sets the loading and empty layouts in the global StateConfig before any stateLayout call,
     * then sets up the list and starts the first load.
     */
    override fun initView(savedInstanceState: Bundle?) {

        StateConfig.setLoadingLayout(R.layout.cms_state_loading_layout)
        StateConfig.setEmptyLayout(R.layout.cms_state_empty_layout)
        initRV()
        loadData()


        viewBinding.tvCancel.setOnClickListener {
            // Leaving selection mode makes onToggle run with toggleMode false, which hides the
            // check boxes.
            viewBinding.rv.bindingAdapter.toggle(false)

        }
        viewBinding.cbSelectAll.setOnClickListener {
            // Checks every checkable row. onChecked then turns this box grey and disables it, so
            // it can only select all, never clear.
            viewBinding.rv.bindingAdapter.checkedAll()
        }
        viewBinding.ivDelete.setOnClickListener {
            clickDelete()
        }
        viewBinding.ivDownload.setOnClickListener {
            clickDownload()
        }
        viewBinding.refreshLayout.setOnRefreshListener(this)

    }

    override fun onResume() {
        super.onResume()
        if (mFirstLoaded) {
            mFirstLoaded = false
            loadData()
        }
    }

    override fun onDestroyView() {
        Timber.e("onDestroyView")
        super.onDestroyView()

    }

    /**
     * The spinner stops at once. Refresh stays disabled until loadData turns it back on at the end
     * of either its empty branch or its content branch.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.isEnabled = false
        lifecycleScope.launch(Dispatchers.IO) {
            //需要分页的话, 改这里
            loadData()
        }
    }

    private fun initRV() {
        // Two columns. The lookup below gives header rows both columns and video rows one.
        val manager = HoverGridLayoutManager(requireContext(), 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return viewBinding.rv.bindingAdapter.run {
                    if (isHover(position)) 2 else 1
                }
            }
        }
        viewBinding.rv.layoutManager = manager
        viewBinding.rv.setup {
            animation = AnimationType.ALPHA
            addType<AlbumVideoHoverModel>(R.layout.cms_album_rv_title)
            addType<AlbumVideoCheckModel>(R.layout.cms_album_rv_item)
            // Only video rows can be checked, so the header rows never count toward checkedCount
            // or allChecked.
            setCheckableType(R.layout.cms_album_rv_item)
            onLongClick(R.id.item) {
                // A long-press during selection mode does nothing. Otherwise it starts selection
                // mode and checks the pressed row.
                if (toggleMode) return@onLongClick
                toggle()
                setChecked(this.adapterPosition, true)
            }
            // Handles taps on both the check box and the whole row.
            onClick(R.id.cb_video, R.id.item) {
                val model = getModel<AlbumVideoCheckModel>()
                // In selection mode, or on a check-box tap, the tap changes the check state. A row
                // tap inverts the model's current value, while a check-box tap passes that value
                // on unchanged.
                if (toggleMode || it != R.id.item) {
                    val checked = model.checked
                    val chk = if (it == R.id.item) !checked else checked
                    setChecked(adapterPosition, chk)
                } else {

                    // The player reads the chosen file path and time from the shared view model,
                    // so they must be set before navigating.
                    mCmsClientViewModel.apply {
                        albumVideoPath = "${BaseApp.cmsclientVideoDir}/${model.fileName}"
                        albumTime = model.time
                    }
                    // Navigates only while the home fragment is the current destination. This
                    // keeps a second tap from firing the action from a screen that does not define
                    // it.
                    if (nav().currentDestination?.id == R.id.cmsHomeFragment) {
                        nav().navigate(R.id.action_cmsHome_to_cmsAlbumPlay)
                    }

                }

            }


            // Keeps the model's checked flag, the "selected" counter and the select-all box in
            // step with the adapter's check state.
            onChecked { position, checked, allChecked ->
                val model = getModel<AlbumVideoCheckModel>(position)
                model.checked = checked
                model.notifyChange()
                viewBinding.apply {
                    tvSelectedInfo.text =
                        getString(I18nR.string.local_media_selected, checkedCount)
                    cbSelectAll.isChecked = allChecked
                    cbSelectAll.setTextColor(
                        if (allChecked) requireActivity().getColor(BaseR.color.gray)
                        else requireActivity().getColor(BaseR.color.black)
                    )
                    // Disabled once all rows are checked. Unchecking any row turns it back on.
                    cbSelectAll.isEnabled = !allChecked
                }
            }

            // Called once for each position when selection mode changes. Header rows are skipped
            // by the safe cast.
            onToggle { position, toggleMode, isLongTouch ->
                val model = getModel<Any>(position) as? AlbumVideoCheckModel ?: return@onToggle
                model.visibility = toggleMode
                model.notifyChange()
                // The bars, the title, the counter and the refresh and switch flags are changed
                // only in calls where isLongTouch is true. Leaving selection mode also clears
                // every check.
                if (isLongTouch) {
                    viewBinding.apply {
                        llTopBar.visibility = if (toggleMode) View.VISIBLE else View.GONE
                        llBottomBar.visibility = if (toggleMode) View.VISIBLE else View.GONE
                        titleBar.visibility = if (toggleMode) View.GONE else View.VISIBLE
                        tvSelectedInfo.text =
                            getString(I18nR.string.local_media_selected, checkedCount)
                        if (!toggleMode) checkedAll(false)
                        // Stops the host from switching fragments while items are selected.
                        mCmsClientViewModel.canSwitchFragment.value = !toggleMode
                        viewBinding.refreshLayout.isEnabled = !toggleMode
                    }
                }

            }
            onBind {
                when (itemViewType) {
                    R.layout.cms_album_rv_title -> {
                        val title = findView<TextView>(R.id.title)
                        val model = getModel<AlbumVideoHoverModel>()
                        title.text = model.title

                    }
                    R.layout.cms_album_rv_item -> {
                        val model = getModel<AlbumVideoCheckModel>()
                        getBinding<CmsAlbumRvItemBinding>().m = model
                        // Glide loads a thumbnail straight from the video file on disk.
                        Glide.with(requireContext())
                            .load(File(BaseApp.cmsclientVideoDir, model.fileName))
                            .into(findView<ImageView>(R.id.iv_video))
                    }
                }

            }


        }
    }

    /**
     * Shows the loading state on the calling thread, then lists, parses and measures the files on
     * IO. The result is published on Main.
     */
    private fun loadData() {
        viewBinding.stateLayout.showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val videoDir = File(BaseApp.cmsclientVideoDir)
            // listFiles returns null when the folder is missing or cannot be read, so that case
            // shows the empty state just like an empty folder.
            var mutableList = videoDir.listFiles()?.toMutableList()
            if (mutableList.isNullOrEmpty()) {
                delay(500)
                withContext(Dispatchers.Main) {
                    viewBinding.stateLayout.showEmpty()
                    viewBinding.refreshLayout.isEnabled = true
                }
            } else {
                if (mutableList.size > 1) {
                    // Sorts by the name's first underscore field as a string, highest first. With
                    // equal-length digit fields this puts the newest recordings first.
                    mutableList.sortByDescending { it.name.split("_")[0] }
                }

                val modelList = mutableListOf<Any>()
                var lastTitle = "empty"
                mutableList.forEach {
                    // Names under 50 characters are deleted from disk. Entries that are not
                    // existing regular files are skipped and not deleted. Any file with a short
                    // name is left out of the list.
                    if (it.name.length < 50) {
                        //如果长度小于50,说明文件异常-->删除过滤
                        Timber.e("文件名${it.name}不正常 删除过滤")
                        if (!(it.exists() && it.isFile)) return@forEach
                        it.delete()
                    } else {
                        // The parsing below needs at least 11 underscore-separated fields. The
                        // first field must hold at least 12 digits: four for the year, then two
                        // each for month, day, hour and minute, with the rest taken as seconds.
                        val fileName = it.name.split("_")
                        val dateString = fileName[0]
                        val year = dateString.substring(0, 4)
                        val month = dateString.substring(4, 6)
                        val day = dateString.substring(6, 8)
                        val hour = dateString.substring(8, 10)
                        val minute = dateString.substring(10, 12)
                        val second = dateString.substring(12)
                        val currentTitle =
                            "${fileName[10]}  $year-$month-$day $hour:$minute:$second"
                        val currentSubTitle = "$year-$month-$day $hour:$minute:$second"

                        if (currentTitle != lastTitle) {
                            modelList.add(
                                AlbumVideoHoverModel(currentTitle)
                            )
                            lastTitle = currentTitle
                        }
                        // A plain file size is formatted here. Opening the file's metadata in
                        // getDuration is the costly step in this loop.
                        val formatSize = getFormatSize(it.length().toDouble())
                        val duration = getDuration(it.path)
                        modelList.add(
                            AlbumVideoCheckModel(
                                currentSubTitle,
                                it.name,
                                duration,
                                formatSize
                            )
                        )
                    }
                }
                delay(200)
                withContext(Dispatchers.Main) {
                    viewBinding.stateLayout.showContent()
                    viewBinding.refreshLayout.isEnabled = true
                    viewBinding.rv.bindingAdapter.models = modelList
                }
            }
        }
    }

    /**
     * Divides by 1024 until the value drops below 1 and rounds half-up to two decimals. For
     * example, 1536 bytes gives 1.5 KB and so "1.50K", and 3145728 bytes gives "3.00M". Any size
     * under 1024 bytes gives "0K".
     */
    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte)
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte)
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte)
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. If the file has no duration
     * key, the result is "". Any exception instead falls back to the third underscore field of the
     * name, taken as milliseconds, and an unparsable field also gives "".
     */
    private fun getDuration(path: String): String {
        var duration = ""
        try {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(path)
                val num = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                num?.let {
                    duration = conversionTime(it.toInt())
                }
            } finally {
                // Releases the retriever whether or not extraction succeeded. An exception thrown
                // here also reaches the fallback below.
                mmr.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val dd =  File(path).name.split("_")[2].toIntOrNull()
            dd?.let {
                duration = conversionTime(it)
            }
        }
        return duration
    }

    /**
     * Takes milliseconds and drops any remainder under one second. For example, 3725000 gives 3725
     * seconds, which is 1 hour, 2 minutes and 5 seconds, shown as "1:02:05". For 65000 there are
     * no hours, so the result is "01:05".
     */
    private fun conversionTime(time: Int): String {
        var result = ""
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        val seconds = (time / 1000) % 60
        val minutes = (time / 1000 / 60) % 60
        val hours = (time / 1000 / 3600)
        result = if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
        return result
    }

    /**
     * Does nothing when no rows are checked. The text of the confirm message depends on whether
     * one row or several are checked.
     */
    @SingleClick
    private fun clickDelete() {
        val bindingAdapter = viewBinding.rv.bindingAdapter
        if (bindingAdapter.checkedCount <= 0) return
        val msg = if (bindingAdapter.checkedCount == 1) {
            getString(I18nR.string.message_dialog_del_one_video)
        } else {
            getString(
                I18nR.string.message_dialog_del_many_video_notify,
                bindingAdapter.checkedCount
            )
        }
        showMessage(msg, positiveAction = {
            bindingAdapter.getCheckedModels<Any>().toMutableList().forEach {
                // Only video rows can be checked, so the cast holds for every checked model.
                val f = File(BaseApp.cmsclientVideoDir, (it as AlbumVideoCheckModel).fileName)
                if (f.exists()) f.delete()
            }
            bindingAdapter.toggle(false)//删除完毕后, 恢复正常状态
            loadData()
        })
    }

    /**
     * The checked models are copied into a list before toggle(false) runs. Leaving selection mode
     * clears the checks, but the copy still holds the rows to save.
     */
    @SingleClick(500)
    private fun clickDownload() {
        val bindingAdapter = viewBinding.rv.bindingAdapter
        val checkedModels = bindingAdapter.getCheckedModels<Any>().toMutableList()
        if (checkedModels.isEmpty()) return
        // Before Android Q, writing to shared storage needs the write permission. Once it is
        // granted, this method runs again from the top with the same selection, if that selection
        // is still checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            !XXPermissions.isGranted(requireContext(), Permission.WRITE_EXTERNAL_STORAGE)
        ) {
            XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request { _, all ->
                    if (all) {

                        clickDownload()
                    } else {
                        ToastUtils.show(I18nR.string.video_preview_toast_write_permission)
                    }
                }
            return
        }
        newShowLoadingExt(cancelable = false)
        bindingAdapter.toggle(false)
        lifecycleScope.launch(Dispatchers.IO) {
            checkedModels.forEach {
                val f = File(BaseApp.cmsclientVideoDir, (it as AlbumVideoCheckModel).fileName)
                // Only existing files ending in ".avi" are copied. Other checked files are skipped
                // without notice.
                if (f.exists() && it.fileName.endsWith(".avi")) {

                    // The file name in the gallery comes from the current time in milliseconds,
                    // not from the source name.
                    val displayName = "cmsclient_${System.currentTimeMillis()}.avi"
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/avi");
                    // From Android Q on, MediaStore places the file by RELATIVE_PATH under DCIM.
                    // Older versions need an absolute DATA path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DCIM
                        );
                    } else {
                        values.put(
                            MediaStore.MediaColumns.DATA,
                            Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM + "/${displayName}"
                        );
                    }

                    val uri = requireActivity().contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                    )

                    // If the insert returns null, nothing is written for that file and the loop
                    // moves on.
                    if (uri != null) {
                        try {
                            // use closes the buffered streams, and with them the inner streams,
                            // even when the copy throws. A failure is caught here for each file,
                            // so the other files are still copied.
                            val out = requireActivity().contentResolver.openOutputStream(uri)
                            if (out != null) {
                                val bos = BufferedOutputStream(out)
                                bos.use {
                                    val inputStream: InputStream = FileInputStream(f)
                                    val bis = BufferedInputStream(inputStream)
                                    bis.use {
                                        // Copies in 1 KB chunks until read returns -1, flushing
                                        // after each chunk.
                                        val byteArray = ByteArray(1024 )
                                        var bytes = bis.read(byteArray)
                                        while (bytes >= 0) {
                                            bos.write(byteArray, 0, bytes)
                                            bos.flush()
                                            bytes = bis.read(byteArray)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The success toast is shown even if some files were skipped, their insert returned
            // null or their copy failed.
            withContext(Dispatchers.Main) {
                dismissLoading()
                ToastUtils.show(I18nR.string.local_media_toast_saved_succ)
            }
        }
    }

}
