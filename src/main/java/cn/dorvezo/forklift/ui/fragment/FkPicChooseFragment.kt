/*
 * Lets the user pick one image from the device's media store and hands its file Uri to the crop
 * screen. On resume, a flag in the ViewModel shared with the host activity decides the path:
 * either rescan everything in work() on an IO coroutine, or only drop selected paths whose files
 * have vanished. work() gathers paths into local collections, then swaps them into allImage and
 * allAlbum on the main thread and attaches the RecyclerView on first load. allImage and allAlbum's
 * lists are given to the adapter as data, and the album dialog marks the current album by
 * comparing object identity with the adapter's data. work() uses mAdapter, which initView builds.
 */
package cn.dorvezo.forklift.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.databinding.FkPicChooseFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.ui.adapter.ImageSelectAdapter
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.inseecam.other.GridSpaceDecoration
import cn.dorvezo.inseecam.other.StatusAction
import cn.dorvezo.inseecam.ui.dialog.AlbumDialog
import cn.dorvezo.inseecam.ui.widget.StatusLayout
import cn.dorvezo.lib_base.base.adapter.BaseAdapter
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Acts as the StatusAction host for loading, empty and complete states, and receives the adapter's
 * long clicks and clicks on each row's check view.
 */
class FkPicChooseFragment : BaseFragment<BaseViewModel, FkPicChooseFragmentBinding>(), StatusAction,
    BaseAdapter.OnItemLongClickListener, BaseAdapter.OnChildClickListener {
    // 与宿主 ForkliftActivity 共享的 ViewModel
    private val mForkliftViewModel by viewModels<ForkliftViewModel>({ activity as ForkliftActivity })
    /**
     * Built on the first title-bar right click and reused afterwards; only its data is replaced on
     * later clicks.
     */
    private var albumDialog: AlbumDialog.Builder? = null
    /**
     * Read when scrolling stops, to decide whether the floating button reappears.
     */
    private var isSelect: Boolean = false
    /**
     * With a limit of 1, a click on a second image replaces the current pick in onChildClick
     * instead of being refused.
     */
    private val maxSelect = 1
    lateinit var mAdapter:ImageSelectAdapter
    /**
     * Passed to the adapter at construction; every change here is followed by a notifyItemChanged
     * so the affected rows rebind.
     */
    val selectImage = arrayListOf<String>()
    /**
     * Every scanned path, newest modified first, in query order.
     */
    val allImage = arrayListOf<String>()
    /**
     * Keyed by the parent folder's bare name, so same-named folders in different locations share
     * one entry.
     */
    val allAlbum = hashMapOf<String, MutableList<String>>()
    override fun initView(savedInstanceState: Bundle?) {
        Timber.i("相册初始化")
        initAdapter()
        initTitleBar()
        viewBinding.fabImageSelectFloating.setOnClickListener {
            finishSelect()
        }
    }

    override fun onResume() {
        super.onResume()
        // work() clears this flag only after a non-empty load, so an empty or permission-less scan
        // runs again on the next resume.
        if (mForkliftViewModel.isActionEditUserToPicChoose) {
            Timber.i("相册重新加载")
            showLoadingLayout()
            lifecycleScope.launch(Dispatchers.IO) {
                work()
            }
        } else {
            Timber.i("相册检查")
            lifecycleScope.launch(Dispatchers.Main){
                // 移除已被删除的选中图片
                val iterator = selectImage.iterator()
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                while (iterator.hasNext()) {
                    val path = iterator.next()
                    val file= File(path)
                    if (file.isFile) {
                        continue
                    } else {
                        // The path is also dropped from allImage and its album so the grid and the
                        // dialog counts stop showing it.
                        iterator.remove()
                        allImage.remove(path)
                        val parentFile = file.parentFile ?: continue
                        allAlbum.get(parentFile.name)?.remove(path)
                    }
                    mAdapter.notifyDataSetChanged()
                    if (selectImage.isEmpty()){
                        isSelect = false
                        viewBinding.fabImageSelectFloating.hide()
                    } else {
                        viewBinding.fabImageSelectFloating.show()
                    }
                }
            }
        }
    }
    private fun initAdapter() {
        mAdapter = ImageSelectAdapter(requireActivity(), selectImage).apply {
            setOnItemLongClickListener(this@FkPicChooseFragment)
            setOnChildClickListener(R.id.fl_image_select_check, this@FkPicChooseFragment)
        }
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
            override fun onRightClick(titleBar: TitleBar) {
                // Without images there is nothing to list, and allImage[0] below would have no
                // element.
                if (allImage.isEmpty()) return

                // One extra slot for the "all images" entry inserted at the front.
                val data: MutableList<AlbumDialog.AlbumInfo> = ArrayList(allAlbum.size + 1)
                var countSize = 0
                for (key in allAlbum.keys) {
                    val cover: List<String>? = allAlbum[key]
                    if (cover.isNullOrEmpty()) {
                        continue
                    }
                    // Sums the album sizes for the "all images" entry; for example, albums of 3
                    // and 2 photos give 5.
                    countSize += cover.size
                    // The last argument is true only when the adapter's data is this exact list
                    // object, not merely equal contents.
                    data.add(
                        AlbumDialog.AlbumInfo(cover[0], key, "%d photos".format(cover.size), mAdapter.getData() === cover)
                    )
                }
                // Inserted at index 0 so onSelected can treat position 0 as the all-images list.
                data.add(
                    0, AlbumDialog.AlbumInfo(
                        allImage[0], "all images", String.format("%d photos", countSize),
                        mAdapter.getData() === allImage
                    )
                )
                if (albumDialog == null) {
                    albumDialog = AlbumDialog.Builder(requireActivity())
                        .setListener(object : AlbumDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumDialog.AlbumInfo) {
                                viewBinding.titleBar.setRightTitle(bean.name)
                                viewBinding.rvImageSelectList.scrollToPosition(0)
                                // Position 0 is the all-images entry; every other entry maps back
                                // to its list through its name, the folder key.
                                if (position == 0) {
                                    mAdapter.setData(allImage)
                                } else {
                                    mAdapter.setData(allAlbum.get(bean.name))
                                }
                                viewBinding.rvImageSelectList.layoutAnimation =
                                    AnimationUtils.loadLayoutAnimation(requireContext(), cn.dorvezo.lib_base.R.anim.layout_from_right)
                                viewBinding.rvImageSelectList.scheduleLayoutAnimation()
                            }
                        })
                }
                albumDialog!!.setData(data).show()
            }
        })
    }

    override fun onItemLongClick(recyclerView: RecyclerView?, itemView: View?, position: Int): Boolean {
        // With maxSelect 1 a long click only selects when nothing is picked yet; it clicks the
        // row's check view so onChildClick does the actual work.
        if (selectImage.size < maxSelect) {
            val checkView = itemView?.findViewById<View?>(R.id.fl_image_select_check)
            if (checkView != null) {
                isSelect = true
                return checkView.performClick()
            }
        }
        return false
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        if (childView?.id == R.id.fl_image_select_check) {
            val sPath = mAdapter.getItem(position)
            // A path can point to a file deleted since the scan, so it is checked before being
            // selected.
            if (File(sPath).isFile) {
                // 判断这个图片是否选中
                if (selectImage.contains(sPath)) {
                    selectImage.remove(sPath)
                    if (selectImage.isEmpty()) {
                        isSelect = false
                        viewBinding.fabImageSelectFloating.hide()
                    }
                    mAdapter.notifyItemChanged(position)
                } else {
                    // Single-pick replacement: the old path is removed and its row looked up in
                    // the current data; it may be absent (-1) when another album is shown. The
                    // count stays 1, so the floating button stays visible.
                    if (maxSelect == 1 && selectImage.size == 1) {
                        mAdapter.getData().indexOf(selectImage.removeAt(0)).let {
                            if (it != -1) mAdapter.notifyItemChanged(it)
                        }
                        isSelect = true
                        selectImage.add(sPath)
                        mAdapter.notifyItemChanged(position)
                    } else if (selectImage.size < maxSelect) {
                        isSelect = true
                        selectImage.add(sPath)
                        if (selectImage.size == 1) viewBinding.fabImageSelectFloating.show()
                        mAdapter.notifyItemChanged(position)
                    } else {
                        ToastUtils.show("Only %d image can be selected at most".format(maxSelect))
                        mAdapter.notifyItemChanged(position)
                    }
                }
            } else {
                // The file is gone, so its row is removed instead of being selected.
                mAdapter.removeItem(position)
                ToastUtils.show("Unable to select, the image has been deleted")
            }
        }
    }

    /**
     * Called from work() only while the RecyclerView has no adapter, so the decoration and scroll
     * listener are added once. A null item animator makes notifyItemChanged rebind rows without
     * the default change animation.
     */
    fun initRv() {
        viewBinding.rvImageSelectList.run {
            Timber.tag("init rv").d("yes"); adapter = mAdapter; itemAnimator = null; addItemDecoration(
            GridSpaceDecoration(resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_3).toInt())
        ); addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The floating button hides while the user drags and comes back at idle only if
                // something is selected.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isSelect) viewBinding.fabImageSelectFloating.show() else viewBinding.fabImageSelectFloating.hide()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        viewBinding.fabImageSelectFloating.hide()
                    }

                    else -> {}
                }
            }
        })
        }
    }

    /**
     * Expects selectImage to be non-empty; the floating button that calls this is shown only after
     * a pick.
     */
    private fun finishSelect() {
        lifecycleScope.launch(Dispatchers.IO) {
            File(selectImage[0]).let {
                if (it.exists()) {
                    // srcUri is set only when the file still exists, but navigation to the crop
                    // screen happens either way.
                    mForkliftViewModel.srcUri = Uri.fromFile(it)
                }
            }
            withContext(Dispatchers.Main) {
                nav().navigate(R.id.action_fkPicChoose_to_fkCropPicture)
            }
        }
    }

    /**
     * Both lists are cleared before being refilled, so each scan rebuilds them from scratch instead
     * of adding duplicates.
     */
    private suspend fun work() {
        // Results are collected here off the main thread and only copied into the adapter-bound
        // collections on the main thread.
        val newAlbum = hashMapOf<String, MutableList<String>>()
        val newImage = arrayListOf<String>()
        val uri = MediaStore.Files.getContentUri("external")
        val contentResolver = requireActivity().contentResolver
        val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE
        )
        // The query runs only if both media permissions are granted; otherwise the cursor is null,
        // nothing is collected and the empty state is shown.
        val cursor = if (
            XXPermissions.isGranted(
                requireContext(),
                Permission.READ_MEDIA_IMAGES,
                Permission.ACCESS_MEDIA_LOCATION
            )
        ) {
            // Selects image rows with a positive size from the external files table, newest
            // modification date first.
            contentResolver.query(
                uri, PROJECTION, "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Images.Media.SIZE + ">0", arrayOf<String>(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                ), MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )
        } else {
            null
        }

        // The finally block closes the cursor even if reading a row throws.
        try {
        if (cursor?.moveToFirst() == true) {
            Timber.tag("cursor").d("yes")
            val pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val mimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            do {
                val sizeByte = cursor.getLong(sizeIndex)
                // 过滤小于 1KB 的文件
                if (sizeByte < 1024) continue
                val sMineType = cursor.getString(mimeIndex)
                val sPath = cursor.getString(pathIndex)
                // Rows without a path or MIME type cannot be shown or grouped.
                if (TextUtils.isEmpty(sPath) || TextUtils.isEmpty(sMineType)) {
                    Timber.tag("textutils").d("跳过");continue
                }
                val file = File(sPath)
                // The stored DATA path can outlive the file, so each path is checked on disk.
                if (!file.exists() || !file.isFile) {
                    Timber.tag("照片不存在").d("yes");continue
                }
                val parentFile = file.parentFile ?: continue
                // Only the folder's name becomes the album key, not its full path.
                val key = parentFile.name
                var cover = newAlbum.get(key)
                if (cover == null) {
                    Timber.tag("该目录下数据").d("为空"); cover = ArrayList<String>()
                    newAlbum.put(key, cover)
                }
                cover.add(sPath)
                newImage.add(sPath)
            } while (cursor.moveToNext())
        }
        } finally {
            cursor?.close()
        }
        // Waits half a second before publishing results.
        delay(500)
        // All list swaps, adapter updates and view changes happen here on the main thread.
        withContext(Dispatchers.Main) {
            allAlbum.clear()
            allAlbum.putAll(newAlbum)
            allImage.clear()
            allImage.addAll(newImage)
            mAdapter.setData(allImage)
            Timber.tag("rv数据大小").d(mAdapter.count.toString())
            // The adapter is attached only on the first load; later loads only replace its data.
            if (viewBinding.rvImageSelectList.adapter == null) initRv()
            if (selectImage.isEmpty()) {
                viewBinding.fabImageSelectFloating.hide()
            } else {
                viewBinding.fabImageSelectFloating.show()
            }
            viewBinding.rvImageSelectList.scrollToPosition(0)
            viewBinding.rvImageSelectList.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_fall_down)
            viewBinding.rvImageSelectList.scheduleLayoutAnimation()

            // An empty result shows the empty state and clears the album title; the reload flag is
            // left set.
            if (allImage.isEmpty()) {
                Timber.tag("当前专辑为空"); showEmpty();viewBinding.titleBar.setRightTitle(null)
            } else {
                Timber.tag("加载完成").d("yes"); showComplete();viewBinding.titleBar.setRightTitle("all images")
                mForkliftViewModel.isActionEditUserToPicChoose = false
            }
        }
    }

    /**
     * Supplies the StatusLayout used by showLoadingLayout, showEmpty and showComplete.
     */
    override fun getStatusLayout(): StatusLayout = viewBinding.hlImageSelectHint
    /**
     * Used by the title bar's left button to go back one destination.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }
}
