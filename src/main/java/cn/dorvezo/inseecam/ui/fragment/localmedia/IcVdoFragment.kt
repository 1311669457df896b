/*
 * Shows the video files found in the app's record directory as a grid, groups them into one album
 * per recording day, and lets the user select, save to the shared gallery, or delete them.
 * onResume starts work() once per view; it clears and refills the four lists on the IO dispatcher,
 * then hands allVideos to the adapter and switches the status layout on the main thread. Selection
 * lives in selectVideos, which is also given to the adapter, and is mirrored into the
 * activity-scoped InseecamViewModel (checkedCount, selectAll, inCheckedStatus), which drives the
 * bottom bar. initView must build mAdapter before the scan assigns its data.
 */
package cn.dorvezo.inseecam.ui.fragment.localmedia

import android.Manifest
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.data.bean.VideoBean
import cn.dorvezo.inseecam.databinding.IcVdoFragmentBinding
import cn.dorvezo.inseecam.other.GridSpaceDecoration
import cn.dorvezo.inseecam.other.StatusAction
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.ui.adapter.localmedia.VideoSelectAdapter
import cn.dorvezo.inseecam.ui.widget.StatusLayout
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.adapter.BaseAdapter
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage

import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Acts as the status host through getStatusLayout, so showLoadingLayout, showEmpty and
 * showComplete all switch slVideosFrag, and as the adapter's item and child click listener.
 */
class IcVdoFragment : BaseFragment<BaseViewModel, IcVdoFragmentBinding>(), StatusAction,
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    override fun getStatusLayout(): StatusLayout {
        return viewBinding.slVideosFrag
    }

    /**
     * Scoped to the host activity, so the loaded flag, counters and album label outlive this view;
     * the cast requires the host to be an InseecamActivity.
     */
    private val mInseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })

    /**
     * Holds the latest scan so that a new scan can cancel and wait for the one before it.
     */
    private var scanJob: Job? = null

    override fun initView(savedInstanceState: Bundle?) {
        initAdapter()
        viewBinding.ivVideoFragDownload.setOnClickListener { clickDownload() }
        viewBinding.ivVideoFragDelete.setOnClickListener { clickDelete() }
    }

    override fun createObserver() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while nothing is checked.
        mInseecamViewModel.inCheckedStatus.observeInFragment(this, {
            viewBinding.llVideoFragBottomBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    override fun onResume() {
        super.onResume()

        // The flag lives in the activity-scoped ViewModel and is set before the scan starts, so
        // later onResume calls never start a second scan. onDestroyView clears it so a new view
        // (back from a preview, or a new instance) loads again.
        if (!mInseecamViewModel.vdoFragHasLoad){
            mInseecamViewModel.vdoFragHasLoad = true
            showLoadingLayout()

            // The old job is captured before scanJob is replaced, and the new coroutine cancels
            // and joins it first, so two scans never clear and fill the shared lists at once; the
            // view lifecycle scope cancels the scan when the view is destroyed.
            val previous = scanJob
            scanJob = viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO){
                previous?.cancelAndJoin()
                work()
            }
        }
    }

    override fun onDestroyView() {
        Timber.i("onDestroy")
        // Clearing the shared flag is what lets the next view's onResume scan again.
        mInseecamViewModel.vdoFragHasLoad = false
        super.onDestroyView()
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // vdoRightText holds the label of the album on screen: with the all-videos label the
        // position indexes allVideos, otherwise it indexes that album's list in allAlbum, and an
        // unknown label leaves vdoPreviewBean null.
        val currentAlbum = mInseecamViewModel.vdoRightText.value!!
        if (currentAlbum == getString(cn.dorvezo.lib_i18n.R.string.local_media_all)) {
            mInseecamViewModel.vdoPreviewBean = allVideos[position]
        } else {
            val videos = allAlbum[currentAlbum]

            mInseecamViewModel.vdoPreviewBean = videos?.get(position)
        }

        // The action is fired only while the current destination is icLocalMediaFragment, so a tap
        // arriving after navigation has moved on does nothing.
        nav().currentDestination?.apply {
            if (id == R.id.icLocalMediaFragment) {
                nav().navigate(R.id.action_icLocalMedia_to_icVdoPreview)
            }
        }
    }

    override fun onChildClick(recyclerView: RecyclerView, childView: View?, position: Int) {
        if (childView?.id == R.id.fl_video_select_check) {
            val video = mAdapter.getItem(position)

            // A checked item whose file is gone from disk is dropped from the adapter and the
            // selection, the counters are recomputed, and no toggle happens.
            if (!File(video.videoPath).isFile) {
                Timber.e("发生错误")

                mAdapter.removeItem(video)
                if (selectVideos.contains(video)) {
                    selectVideos.remove(video)
                    mInseecamViewModel.checkedCount--
                }

                // selectAll is true only when every video is checked, e.g. 3 checked of 3 in
                // allVideos; 2 of 3 gives false.
                mInseecamViewModel.selectAll = allVideos.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = selectVideos.isNotEmpty()
                return
            }

            // The adapter was given selectVideos in initAdapter, so changing the list and
            // notifying that single position is what redraws its check mark.
            if (selectVideos.contains(video)) {
                selectVideos.remove(video)
                mAdapter.notifyItemChanged(position)
                mInseecamViewModel.checkedCount--
                mInseecamViewModel.selectAll = allVideos.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = selectVideos.isNotEmpty()
            } else {
                selectVideos.add(video)
                mAdapter.notifyItemChanged(position)
                mInseecamViewModel.checkedCount++
                mInseecamViewModel.selectAll = allVideos.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = true
            }
        }
    }

    /**
     * Selecting all takes the adapter's current data, which is the album on screen rather than
     * allVideos, and sets checkedCount to its size.
     */
    fun selectAll(check: Boolean) {
        if (check) {
            selectVideos.clear()
            mAdapter.data.forEach {
                selectVideos.add(it)
            }
            mInseecamViewModel.selectAll = true
            mInseecamViewModel.checkedCount = selectVideos.size
            mInseecamViewModel.inCheckedStatus.value = true
        } else {
            selectVideos.clear()
            mInseecamViewModel.selectAll = false
            mInseecamViewModel.checkedCount = 0
            mInseecamViewModel.inCheckedStatus.value = false
        }

        // A full refresh is used because any item's check state may have changed.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Assigned in initView; work() and every click handler read it, so it must be set before the
     * first scan runs.
     */
    lateinit var mAdapter: VideoSelectAdapter
    private fun initAdapter() {
        mAdapter = VideoSelectAdapter(requireContext(), selectVideos)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnChildClickListener(R.id.fl_video_select_check, this)
    }

    private fun initRecyclerView() {
        Timber.i("initRecyclerView")
        viewBinding.rvVideosFrag.run {
            // With no item animator, notifyItemChanged redraws a check mark without a change
            // animation.
            itemAnimator = null
            adapter = mAdapter
            // The grid spacing is the dp_5 dimension converted to whole pixels.
            addItemDecoration(GridSpaceDecoration(resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_5).toInt()))

            // The bottom bar hides while the list is dragged and comes back when scrolling stops,
            // but only if something is checked.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            viewBinding.llVideoFragBottomBar.visibility =
                                if (mInseecamViewModel.checkedCount > 0) View.VISIBLE else View.INVISIBLE
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            viewBinding.llVideoFragBottomBar.visibility = View.INVISIBLE
                        }

                    }
                }
            })
        }

    }

    /**
     * allVideos keeps every listed video in name-descending order and selectVideos the checked
     * ones; allAlbum maps a day label to that day's videos, and albumList keeps the labels in the
     * order they first appeared.
     */
    val allVideos = mutableListOf<VideoBean>()
    val selectVideos = mutableListOf<VideoBean>()

    val allAlbum = hashMapOf<String, MutableList<VideoBean>>()
    val albumList = mutableListOf<String>()


    /**
     * Runs on the IO dispatcher from onResume; the UI and LiveData values are touched only inside
     * withContext(Main) blocks.
     */
    private suspend fun work() {
        Timber.i("work")

        // The loading flags are raised on the main thread before any list is cleared.
        withContext(Dispatchers.Main) {
            mInseecamViewModel.mediaLoading.value = true
            mInseecamViewModel.mediaLoading2 = true
        }

        // All four lists are emptied so that a repeated scan never duplicates entries.
        selectVideos.clear()
        allAlbum.clear()
        allVideos.clear()
        albumList.clear()

        (File(BaseApp.recordDir).listFiles() ?: emptyArray()).run {
            if (isNotEmpty()) {
                Timber.i("录像文件夹下存在${this.size}个视频")
                val videos = this.toMutableList()
                if (videos.size > 1) {
                    // Names start with a dash-separated year, month and day, so sorting by name in
                    // descending order lists the newest recordings first.
                    videos.sortByDescending {
                        it.name
                    }
                }
                // One label per calendar day in the default locale's month abbreviation; every
                // file from the same day maps to the same label.
                val format = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                videos.forEach { v ->
                    if (v.length() <= 20 * 1024) {
                        Timber.e("${v.name} 文件太小，删除")
                        v.delete()
                    } else {
                        val split = v.name.split("-")
                        // A name with fewer than three dash-separated parts is skipped but left on
                        // disk.
                        if (split.size >= 3) {
                            // The calendar starts at the current time and only year, month and day
                            // are overwritten; the month part is 1-based, hence the minus one, and
                            // the time of day is dropped by the format.
                            val calendar = GregorianCalendar(Locale.getDefault())
                            calendar.set(Calendar.YEAR, split[0].toInt())
                            calendar.set(Calendar.MONTH, split[1].toInt() - 1)
                            calendar.set(Calendar.DATE, split[2].toInt())

                            val result = format.format(calendar.time)

                            var videosOfAlbum = allAlbum[result]
                            // The first video of a new day creates its list and appends the label,
                            // so albumList follows the sorted file order.
                            if (videosOfAlbum == null || videosOfAlbum.isEmpty()) {
                                videosOfAlbum = mutableListOf()
                                allAlbum[result] = videosOfAlbum
                                albumList.add(result)
                            }
                            val videoBean = VideoBean.newInstance(v.path)
                            videosOfAlbum.add(videoBean)
                            allVideos.add(videoBean)
                        }
                    }
                }
            } else {
                Timber.i("录像文件夹下不存在视频文件")
            }
        }

        // The results are held back 200 ms before the UI is updated.
        delay(200)

        withContext(Dispatchers.Main) {
            mAdapter.data = allVideos

            // The RecyclerView is attached here, after the data is ready, rather than in initView.
            initRecyclerView()

            viewBinding.rvVideosFrag.also {
                it.scrollToPosition(0)
                it.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layout_fall_down
                )
                it.scheduleLayoutAnimation()
            }

            // Only a non-empty result sets the header label to the all-videos text that
            // onItemClick compares against.
            if (allVideos.isEmpty()) {
                showEmpty()
            } else {
                showComplete()
                mInseecamViewModel.vdoRightText.value = getString(cn.dorvezo.lib_i18n.R.string.local_media_all)
            }

            mInseecamViewModel.mediaLoading.value = false
            mInseecamViewModel.mediaLoading2 = false
        }
    }

    // 下载视频
    private fun clickDownload() {
        Timber.i("点击下载：${selectVideos.size}")
        // Below API 29 the copy writes to an absolute path in shared storage, so the storage write
        // permission is requested first and clickDownload is called again once it is granted.
        if (Build.VERSION.SDK_INT < 29) {
            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Timber.i("系统版本：${Build.VERSION.SDK_INT}，需授权写入权限")
                XXPermissions.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request { _, allGranted ->
                        if (allGranted) clickDownload() else Timber.e("未授权写入权限")
                    }
                return
            }
        }

        val loadingTip = getString(cn.dorvezo.lib_i18n.R.string.common_loading)
        showLoading(loadingTip)
        // Runs in the fragment's lifecycle scope, not the view's, so leaving the view does not
        // stop a copy in progress.
        lifecycleScope.launch(Dispatchers.IO) {
            selectVideos.forEach {
                val video = File(it.videoPath)

                // Each copy gets a new display name from the current time in milliseconds, not the
                // source file's name.
                val fileName = "inseecam_${System.currentTimeMillis()}.mp4"
                // Add a specific media item.
                val resolver = activity?.contentResolver
                val videoCollection =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                // Declare a variable containing exposed content information for an item.
                val videoContent = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    // From API 29 the item is placed in DCIM through RELATIVE_PATH; older versions
                    // give the DATA column a full path under the external storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                    } else {
                        put(
                            MediaStore.Images.Media.DATA,
                            Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM + "/" + fileName
                        )
                    }
                }

                // If the media store returns no Uri or no output stream, that video is skipped
                // without a message.
                val uri = resolver?.insert(videoCollection, videoContent)
                if (uri != null) {
                    val out = resolver?.openOutputStream(uri)
                    if (out != null) {
                        try {
                            val output: OutputStream = BufferedOutputStream(out)
                            output.use {
                                val `in` = FileInputStream(video)
                                val input: InputStream = BufferedInputStream(`in`)
                                input.use {
                                    // Copies in 1024-byte chunks until read returns -1; both use
                                    // blocks close their streams, the input's closing the
                                    // underlying file stream too.
                                    val b = ByteArray(1024)
                                    var n = input.read(b)
                                    while (n >= 0) {
                                        output.write(b, 0, n)
                                        output.flush()
                                        n = input.read(b)
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            // An IOException is logged and the loop moves on to the next selected
                            // video.
                            Timber.e(e)
                        }
                    }
                }

            }
            delay(300)
            // After every selected video has been tried, the loading dialog is closed, the
            // selection and counters are reset and the saved toast is shown.
            withContext(Dispatchers.Main) {
                dismissLoading()

                selectVideos.clear()
                mAdapter.notifyDataSetChanged()
                mInseecamViewModel.checkedCount = 0
                mInseecamViewModel.selectAll = false
                mInseecamViewModel.inCheckedStatus.value = false
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.local_media_toast_saved_succ)
            }
        }
    }

    private fun clickDelete() {
        Timber.i("点击删除：${selectVideos.size}")
        // One selected video gets the single-video message; any other count is formatted into the
        // plural message.
        val msg = if (selectVideos.size == 1)
            getString(cn.dorvezo.lib_i18n.R.string.message_dialog_del_one_video)
        else
            String.format(getString(cn.dorvezo.lib_i18n.R.string.message_dialog_del_many_video_notify),selectVideos.size)
        val cancelText = getString(cn.dorvezo.lib_i18n.R.string.common_cancel)
        val entryText = getString(cn.dorvezo.lib_i18n.R.string.text_ok)
        // The deletion only runs if the user confirms with the positive button.
        showMessage(msg, null, positiveButtonText = entryText, negativeButtonText = cancelText, positiveAction = {
            selectVideos.forEach {
                // Each selected video is deleted from disk and removed from the adapter, allVideos
                // and every album list.
                File(it.videoPath).delete()
                mAdapter.removeItem(it)
                allVideos.remove(it)

                // Empty album keys are collected first and removed after the loop, since removing
                // from the HashMap while iterating its keys would throw
                // ConcurrentModificationException.
                val removeList = mutableSetOf<String>()
                allAlbum.keys.forEach { a ->
                    allAlbum[a]?.remove(it)
                    if (allAlbum[a].isNullOrEmpty())
                        removeList.add(a)
                }

                removeList.forEach { name ->
                    allAlbum.remove(name)
                    Timber.i("移除空专辑：${name}")
                }

                // If the album on screen has just become empty, the grid falls back to allVideos
                // with the all-videos label, or to an empty label when no video is left.
                for (name in removeList) {
                    if (name == mInseecamViewModel.vdoRightText.value!!) {
                        Timber.i("当前预览的专辑${mInseecamViewModel.vdoRightText.value} 为空，切换到全部专辑")
                        mAdapter.data = allVideos
                        viewBinding.rvVideosFrag.also {
                            it.scrollToPosition(0)
                            it.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                                requireActivity(),
                                R.anim.layout_fall_down
                            )
                            it.scheduleLayoutAnimation()
                        }
                        if (allVideos.isEmpty()) {
                            showEmpty()
                            mInseecamViewModel.vdoRightText.value = ""
                        }else{
                            mInseecamViewModel.vdoRightText.value = getString(cn.dorvezo.lib_i18n.R.string.local_media_all)
                        }
                        break
                    }
                }
            }

            selectVideos.clear()
            mInseecamViewModel.checkedCount = 0
            mInseecamViewModel.selectAll = false
            mInseecamViewModel.inCheckedStatus.value = false

            if(allVideos.isEmpty()){
                // After all deletions, an empty library shows the empty state and clears the album
                // label.
                showEmpty()
                mInseecamViewModel.vdoRightText.value = ""
            }
        })
    }
}
