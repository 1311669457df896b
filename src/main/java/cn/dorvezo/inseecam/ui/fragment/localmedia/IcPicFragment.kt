/*
 * Scans the snapshot directory for image files, groups them by a date read from each file name,
 * and shows them in a grid where items can be opened, checked, copied into the system picture
 * library or deleted. `initView` builds the adapter first and then runs `work` on an IO coroutine,
 * which fills `allPics`, `allAlbum` and `albumList` before binding them to the list on the main
 * thread. The same `selectPics` list is handed to the adapter's constructor and is edited by the
 * click handlers and `selectAll`. The activity-scoped `InseecamViewModel` mirrors the selection
 * through `checkedCount`, `selectAll` and `inCheckedStatus`, and takes the preview list and
 * position before navigating to the preview screen.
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
import cn.dorvezo.inseecam.databinding.IcPicFragmentBinding
import cn.dorvezo.inseecam.other.GridSpaceDecoration
import cn.dorvezo.inseecam.other.StatusAction
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.ui.adapter.localmedia.ImageSelectAdapter
import cn.dorvezo.inseecam.ui.widget.StatusLayout
import cn.dorvezo.inseecam.viewmodel.IcPicViewModel
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.adapter.BaseAdapter
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.R.dimen as RDimen
import cn.dorvezo.lib_i18n.R.string as RString
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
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
 * 手机相册(照片)
 */
class IcPicFragment : BaseFragment<IcPicViewModel, IcPicFragmentBinding>(), StatusAction,
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    //InseecamActivity共享的ViewModel
    private val mInseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })

    //item适配器(照片)
    lateinit var mAdapter: ImageSelectAdapter

    /**
     * Holds the running scan so that a later `initView` can stop it before a new scan starts.
     */
    private var scanJob: Job? = null

    //所有照片列表
    val allPics = mutableListOf<String>()

    //选择的照片列表
    val selectPics = mutableListOf<String>()

    //相册集合 (以日期分组) <Apr 21, 2023,[路径1，路径2，路径3,...]>
    val allAlbum = HashMap<String, MutableList<String>>()

    //相册日期列表（最新的在最前面） [Apr 21, 2023, Apr 20, 2023, ...]
    val albumList = mutableListOf<String>()

    //-------------------------------系统方法--------------------------------//
    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the scan, because `work` assigns `mAdapter.data` and the click callbacks
        // read `mAdapter`.
        initAdapter()
        //显示加载动画样式
        showLoadingLayout()
        // The old job is captured before `scanJob` is overwritten. The new coroutine then cancels
        // it and waits for it before clearing and refilling the shared lists.
        val previous = scanJob
        scanJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            previous?.cancelAndJoin()
            work()
        }
        viewBinding.ivPicFragDownload.setOnClickListener {
            clickDownload()
        }
        viewBinding.ivPicFragDelete.setOnClickListener {
            clickDelete()
        }
    }

    /**
     * The bar is set to `INVISIBLE` rather than `GONE`, so it keeps its layout space while hidden.
     */
    override fun createObserver() {
        //编辑状态改变 (控制底部菜单是否显示出来)
        mInseecamViewModel.inCheckedStatus.observeInFragment(this) { inChecked ->
            viewBinding.llPicFragBottomBar.visibility =
                if (inChecked) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun getStatusLayout(): StatusLayout = viewBinding.slPicFrag

    //-------------------------------自定义事件回调--------------------------------//
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Requires `picRightTitle` to already hold a value, which `work` sets once pictures are
        // found. The title decides the preview source: the "all" label uses every picture, and any
        // other text is looked up as a date key in `allAlbum`.
        val rightTitle = mInseecamViewModel.picRightTitle.value!!
        if (getString(RString.local_media_all) == rightTitle) {
            mInseecamViewModel.picPreviewList = allPics
        } else {
            mInseecamViewModel.picPreviewList = allAlbum[rightTitle]
        }
        mInseecamViewModel.previewPosition = position
        // The preview action is only issued while the local-media screen is the current
        // destination.
        nav().currentDestination?.let {
            if (it.id == R.id.icLocalMediaFragment) {
                nav().navigate(R.id.action_icLocalMedia_to_icPicPreview)
            }
        }
    }

    /**
     * Only taps on the check frame are handled; any other child id is ignored.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        val id = childView?.id
        if (id == R.id.fl_image_select_check) {
            val item = mAdapter.getItem(position)
            //校验文件是否存在
            val existed = File(item).isFile
            // A path whose file has disappeared is dropped from the adapter and from the
            // selection. The selection flags are then recomputed and the method returns without
            // toggling.
            if (!existed) {
                Timber.e("发生错误")
                mAdapter.removeItem(position)
                if (selectPics.contains(item)) {
                    selectPics.remove(item)
                    mInseecamViewModel.checkedCount -= 1
                }
                // `selectAll` is true only when the checked count equals the total number of
                // pictures. For example, with 5 pictures and 4 checked it is false.
                mInseecamViewModel.selectAll = allPics.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = selectPics.isNotEmpty()
                return
            }

            //是否包含
            if (selectPics.contains(item)) {
                selectPics.remove(item)
                mAdapter.notifyItemChanged(position)
                mInseecamViewModel.checkedCount -= 1
                mInseecamViewModel.selectAll = allPics.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = selectPics.isNotEmpty()
            } else {
                selectPics.add(item)
                mAdapter.notifyItemChanged(position)
                mInseecamViewModel.checkedCount += 1
                mInseecamViewModel.selectAll = allPics.size == mInseecamViewModel.checkedCount
                mInseecamViewModel.inCheckedStatus.value = true
            }
        }
    }

    //-------------------------------局部方法--------------------------------//
    fun selectAll(check: Boolean) {
        // Selection is copied from the items the adapter currently shows, which may be a single
        // date group. `checkedCount` becomes that group's size while `selectAll` is still set to
        // true.
        if (check) {
            selectPics.clear()
            mAdapter.data.forEach { selectPics.add(it) }
            mInseecamViewModel.selectAll = true
            mInseecamViewModel.checkedCount = selectPics.size
            mInseecamViewModel.inCheckedStatus.value = true
        } else {
            selectPics.clear()
            mInseecamViewModel.selectAll = false
            mInseecamViewModel.checkedCount = 0
            mInseecamViewModel.inCheckedStatus.value = false
        }
        // A full refresh is used because the check state of every visible item may have changed.
        mAdapter.notifyDataSetChanged()
    }

    //初始化item适配器
    private fun initAdapter() {
        // The adapter receives `selectPics` itself, so later edits to that list are made on the
        // same object.
        mAdapter = ImageSelectAdapter(requireActivity(), selectPics)
        mAdapter.apply {
            setOnItemClickListener(this@IcPicFragment)
            setOnChildClickListener(R.id.fl_image_select_check, this@IcPicFragment)
        }
    }

    //初始化rv
    internal fun initRecyclerView() {
        Timber.i("initRecyclerView")
        viewBinding.rvPicFrag.apply {
            // With no item animator, `notifyItemChanged` redraws a check mark without the default
            // change animation.
            itemAnimator = null
            adapter = mAdapter
            // The spacing comes from the `dp_3` dimension and is converted to whole pixels.
            addItemDecoration(
                GridSpaceDecoration(
                    resources.getDimension(RDimen.dp_3).toInt()
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                }
            })
        }
    }

    //耗时工作
    private suspend fun work() {
        Timber.i("work")
        // Marks the view model as loaded at the start of the scan, before any file is read.
        viewModel.hasLoad = true
        // LiveData `value` may only be set on the main thread, so the loading flags are switched
        // there.
        withContext(Dispatchers.Main) {
            //开始加载文件
            mInseecamViewModel.mediaLoading.value = true
            mInseecamViewModel.mediaLoading2 = true
        }
        //初始化数据
        selectPics.clear()
        allAlbum.clear()
        allPics.clear()
        albumList.clear()
        // `listFiles` returns null when the directory is missing or cannot be read; that case is
        // treated the same as an empty folder.
        val listFiles = File(BaseApp.snapshotDir).listFiles()
        if (listFiles.isNullOrEmpty()) {//文件夹空
            Timber.i("图片文件夹加不存在图片")
        } else {//文件夹存在图片
            Timber.i("图片文件夹存在${listFiles.size}张图片")
            //按文件名倒序排序
            val files = listFiles.toMutableList()
            if (files.size > 1) {
                // Names start with a date and time, such as "2023-04-25-16-22-41", so a descending
                // name sort puts the newest files first.
                files.sortByDescending { it.name }
            }
            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            //相册日期(ywd)
            files.forEach {
                val filePath = it.path
                val fileName = it.name
                //"2023-04-25-16-22-41"
                val split = fileName.split("-")
                // Names with fewer than three dash-separated parts are skipped. The first three
                // parts must parse as integers, or `toInt` throws `NumberFormatException`.
                if (split.size >= 3) {
                    val year = split[0].toInt()
                    val month = split[1].toInt()
                    val day = split[2].toInt()
                    val calendar = GregorianCalendar(Locale.getDefault())
                    calendar.set(Calendar.YEAR, year)
                    // Calendar months are zero-based. "2023-04-25-16-22-41" gives year 2023, month
                    // index 3 and day 25, which formats as "Apr 25, 2023" in an English locale.
                    calendar.set(Calendar.MONTH, month - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, day)

                    val key = formatter.format(calendar.time)
                    var value = allAlbum[key]
                    // The first file of a date creates its group and appends the key to
                    // `albumList`. Because files arrive newest first, `albumList` ends up ordered
                    // newest date first.
                    if (value.isNullOrEmpty()) {
                        value = mutableListOf()
                        allAlbum[key] = value
                        albumList.add(key)
                    }
                    value.add(filePath)
                    allPics.add(filePath)
                }
            }
        }

        // Waits briefly before switching to the main thread to bind the results.
        delay(200)
        withContext(Dispatchers.Main) {
            // The adapter is given `allPics` itself as its data.
            mAdapter.data = allPics
            initRecyclerView()
            viewBinding.rvPicFrag.apply {
                //滚动到第一行
                scrollToPosition(0)
                //设置布局动画
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layout_fall_down
                )
                scheduleLayoutAnimation()
            }

            // Shows the empty state when nothing was found; otherwise the title is set to the
            // "all" label, which `onItemClick` compares against.
            if (allPics.isEmpty()) {
                showEmpty()
            } else {
                //设置右侧title
                showComplete()
                mInseecamViewModel.picRightTitle.value = getString(RString.local_media_all)
            }

            //完成加载文件
            mInseecamViewModel.mediaLoading.value = false
            mInseecamViewModel.mediaLoading2 = false
        }
    }

    //-------------------------------点击事件--------------------------------//
    //点击 下载
    private fun clickDownload() {
        Timber.i("点击下载保存到手机相册${selectPics.size}")

        //版本不低于Q，不需要申请存储权限。
        val androidVersion = Build.VERSION.SDK_INT
        // Below API 29 (Android 10), writing to shared storage needs `WRITE_EXTERNAL_STORAGE`.
        // When it has to be requested, the method returns, and on a grant it calls itself again,
        // which now passes this check and saves.
        if (androidVersion < 29) {//<29
            Timber.i("手机系统版本为：$androidVersion，需授权写入权限")
            if (!XXPermissions.isGranted(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {//未授予
                XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request { permissions, allGranted ->
                        if (allGranted) {
                            clickDownload()//递归
                        } else {
                            Timber.i("拒绝授予写入权限")
                        }
                    }
                return
            }
        }

        //显示等待框
        showLoading(getString(RString.common_loading))
        //保存图片(相册副本)到本地相册
        lifecycleScope.launch(Dispatchers.IO) {
            for (imgPath in selectPics) {
                val originImageFile = File(imgPath)
                //创建待插入的数据
                val newDisplayName =
                    "inseecam_${System.currentTimeMillis()}.jpg"
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, newDisplayName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")

                    //Android 10及以上写相对路径，以下用DATA
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                    } else {
                        put(
                            MediaStore.Images.Media.DATA,
                            "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/$newDisplayName"
                        )
                    }
                }
                //将文件插入媒体库
                val insertUri = activity?.contentResolver?.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                // `insert` returns null when the entry cannot be created, and that picture is then
                // skipped without a message.
                if (insertUri != null) {
                    //插入成功，对应的路径
                    val out = activity?.contentResolver?.openOutputStream(insertUri)
                    if (out != null) {
                        var fis: FileInputStream? = null
                        try {
                            fis = FileInputStream(originImageFile)
                            val bis = BufferedInputStream(fis)
                            val bos = BufferedOutputStream(out)
                            // Copies in 1024-byte chunks. `read` returns -1 at end of file, which
                            // ends the loop.
                            val byteArray = ByteArray(1024)
                            var bytes = bis.read(byteArray)
                            while (bytes >= 0) {
                                bos.write(byteArray, 0, bytes)
                                bos.flush()
                                bytes = bis.read(byteArray)
                            }
                            bos.close()
                            bis.close()//顺序一般是先关高级流
                            fis.close()//最后关低级流
                        } catch (e: IOException) {
                            // An I/O failure is only logged; the loop goes on with the next file,
                            // and the success toast is still shown at the end.
                            Timber.e(e, "保存图片失败")
                        } finally {
                            out.close()
                            fis?.close()
                        }
                    }
                }
            }
            // Waits briefly, then resets the selection and edit mode on the main thread.
            delay(300)
            //更新UI等操作放在主线程
            withContext(Dispatchers.Main) {
                dismissLoading()
                selectPics.clear()
                mAdapter.notifyDataSetChanged()
                mInseecamViewModel.checkedCount = 0
                mInseecamViewModel.selectAll = false
                mInseecamViewModel.inCheckedStatus.value = false
                //保存成功
                ToastUtils.show(RString.local_media_toast_saved_succ)
            }
        }
    }

    //点击 删除
    private fun clickDelete() {
        Timber.i("点击删除选中的图片${selectPics.size}")
        // One selected picture uses the singular message; otherwise the plural message has the
        // count formatted into it.
        val message = if (selectPics.size == 1) {
            getString(RString.message_dialog_del_one_pics_notify)
        } else {
            getString(RString.message_dialog_del_many_pics_notify).format(selectPics.size)
        }
        // The lambda passed after the OK label holds the deletion work.
        showMessage(
            message,
            null,
            getString(RString.text_ok),
            {
                //删除选中的图片文件
                selectPics.forEach {
                    // The result of `delete` is not checked, so the path is dropped from the
                    // adapter and lists whether or not the file was removed.
                    File(it).delete()
                    mAdapter.removeItem(it)
                    allPics.remove(it)

                    // The path is removed from every date group. A group left empty is removed
                    // from `allAlbum`, while its key stays in `albumList`.
                    for (key in albumList) {
                        allAlbum[key]?.remove(it)
                        val albumItems = allAlbum[key]
                        if (albumItems.isNullOrEmpty()) {
                            allAlbum.remove(key)
                            // If the emptied group is the one on screen, the grid falls back to
                            // all pictures and scrolls to the top.
                            if (key == mInseecamViewModel.picRightTitle.value) {
                                mAdapter.data = allPics
                                //滚动到顶部
                                viewBinding.rvPicFrag.apply {
                                    scrollToPosition(0)
                                    //设置布局动画
                                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                                        requireActivity(),
                                        R.anim.layout_fall_down
                                    )
                                    scheduleLayoutAnimation()
                                }
                                // When no pictures remain, the empty state is shown and the title
                                // is cleared; otherwise the title goes back to the "all" label.
                                if (allPics.isEmpty()) {
                                    showEmpty()
                                    mInseecamViewModel.picRightTitle.value = ""
                                } else {
                                    mInseecamViewModel.picRightTitle.value =
                                        getString(RString.local_media_all)
                                }
                            }
                        }
                    }
                }

                // Selection and edit mode are reset once every selected path has been processed.
                selectPics.clear()
                mInseecamViewModel.checkedCount = 0
                mInseecamViewModel.selectAll = false
                mInseecamViewModel.inCheckedStatus.value = false
                // Also covers the case where "all" was being shown. No group matches that title,
                // so the check inside the loop never ran.
                if (allPics.isEmpty()) {
                    showEmpty()
                    mInseecamViewModel.picRightTitle.value = ""
                }
            },
            getString(RString.common_cancel)
        )
    }
}
