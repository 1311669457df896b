/*
 * Lets the user pick one image from the device's media store, copies it into the app's picture
 * directory, stores the copy's path on the activity-scoped DashCamViewModel, and pops back to the
 * checklist exception screen. On resume, when the view model flag asks for it, work() scans
 * MediaStore on the IO dispatcher, fills allImage and the per-folder allAlbum map, then binds the
 * adapter on the main thread. Selection lives in selectImage, the same list instance handed to the
 * adapter, with selectFile mirroring it as File objects. The floating button runs finishSelect,
 * and the title bar's right button opens the album dialog to switch lists.
 */
package cn.dorvezo.dashcam.ui.fragment.checklist

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import cn.dorvezo.dashcam.R
import cn.dorvezo.inseecam.other.StatusAction
import cn.dorvezo.dashcam.databinding.DcChecklistPicChooseFragmentBinding
import cn.dorvezo.inseecam.ui.dialog.AlbumDialog
import cn.dorvezo.inseecam.other.GridSpaceDecoration
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.inseecam.ui.adapter.localmedia.ImageSelectAdapter
import cn.dorvezo.inseecam.ui.widget.StatusLayout
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.action.ToastAction
import cn.dorvezo.lib_base.base.adapter.BaseAdapter
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class DcChecklistPicChooseFragment : BaseFragment<BaseViewModel, DcChecklistPicChooseFragmentBinding>(), StatusAction, ToastAction, BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener, BaseAdapter.OnChildClickListener{

    /**
     * Scoped to the hosting DashCamActivity, so this fragment, the preview screen and the
     * exception screen share one instance; first access throws ClassCastException if the host is
     * another activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ requireActivity() as DashCamActivity })

    lateinit var mAdapter: ImageSelectAdapter

    /**
     * Decides whether the floating button comes back when scrolling stops.
     */
    private var isSelect = false
    /**
     * Built on the first album tap and reused, so its listener is attached only once.
     */
    private var albumDialog: AlbumDialog.Builder? = null

    /** 最多选择的图片数 */
    private val maxSelect = 1
    /**
     * Holds the selected paths, while selectFile holds the same entries as File objects in the
     * same order; onChildClick changes both together, and onResume rebuilds selectFile from
     * selectImage.
     */
    private val selectImage = ArrayList<String>()
    private val selectFile = ArrayList<File>()
    /** 全部图片 */
    private val allImage = ArrayList<String>()
    /** 相册集合 */
    private val allAlbum = HashMap<String, MutableList<String>>()

    /**
     * Gives showLoadingLayout, showEmpty and showComplete the view they switch between.
     */
    override fun getStatusLayout(): StatusLayout? = viewBinding.hlImageSelectHint

    /**
     * The adapter is built here, before onResume runs, because every onResume branch uses
     * mAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化 adapter
        initAdapter()
        //初始化标题栏
        initTitleBar()

        viewBinding.fabImageSelectFloating.setOnClickListener {
            finishSelect()
        }
    }

    /**
     * 标题栏左键返回键
     */
    fun handleOnBack() {
        // The destination check keeps a second tap from popping again once the back navigation has
        // started; popBackStack with false keeps the exception fragment on the stack.
        val navController = nav()
        if (navController.currentDestination?.id == R.id.dcChecklistPicChooseFragment) {
            navController.popBackStack(R.id.dcChecklistExceptionFragment, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so selectFile matches selectImage even after the view was
        // recreated.
        selectFile.clear()
        selectImage.mapTo(selectFile) { File(it) }

        // The flag is cleared at the end of work() only when images were found, so an empty scan
        // runs again on the next resume.
        if (mDashCamViewModel.isActionExceptionToSelectPic) {
            showLoadingLayout()
            // Runs on lifecycleScope, so the scan is cancelled when the fragment's lifecycle is
            // destroyed.
            lifecycleScope.launch(Dispatchers.IO) { work() }
        }else {
            // The view is made again on the way back from the preview: the photos found before
            // are shown again.
            if (viewBinding.rvImageSelectList.adapter == null) {
                // Reuses allImage from the earlier scan instead of querying MediaStore again.
                mAdapter.setData(allImage)
                initRv()
                showComplete()
            }
            //检查已选择的图片在相册中是否被删除
            val index = selectImage.iterator()
            while (index.hasNext()) {
                val next = index.next()
                val file = File(next)
                if (file.isFile) {
                    continue
                }

                //删除选中图片集合中被删除的图片
                index.remove()
                //删除全部集合中被删除的图片
                allImage.remove(next)
                // With no parent folder the loop moves on, so for that entry the adapter refresh
                // and button update below are skipped.
                val parentFile = file.parentFile ?: continue
                // Album keys are bare folder names, so two folders with the same name share one
                // list here.
                allAlbum[parentFile.name]?.remove(next)
                mAdapter.notifyDataSetChanged()
                if (selectImage.isEmpty()) {
                    viewBinding.fabImageSelectFloating.hide()
                }else {
                    viewBinding.fabImageSelectFloating.show()
                }
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // A copy of the list currently shown and the tapped position are handed to the preview
        // screen through the shared view model.
        mDashCamViewModel.picPreviewList = mAdapter.data.toMutableList()
        mDashCamViewModel.previewPosition = position
        val navController = nav()
        // Navigating only from this destination avoids a failed navigate call after a double tap.
        if (navController.currentDestination?.id == R.id.dcChecklistPicChooseFragment) {
            navController.navigate(R.id.dcChecklistPicPreviewFragment)
        }
    }

    override fun onItemLongClick(recyclerView: RecyclerView, itemView: View?, position: Int): Boolean {
        // With maxSelect at 1, a long press does nothing once one image is selected; the row's
        // check view is needed to simulate the tap.
        if (selectImage.size >= maxSelect || itemView == null) {
            return false
        }

        val findViewById = itemView.findViewById<View>(R.id.fl_image_select_check)
        findViewById?.let {
            //是否处于选择一张照片状态
            isSelect = true
            //模拟用户点击了 CheckBox
            return findViewById.performClick()
        }
        return false
    }

    override fun onChildClick(recyclerView: RecyclerView, childView: View?, position: Int) {
        // Toggles the tapped image: deselects it if selected, otherwise selects it, replacing any
        // earlier choice when maxSelect is 1.
        if (childView != null && childView.id == R.id.fl_image_select_check) {
            val path = mAdapter.getItem(position)
            val selectFilePath = File(path)
            // The file may have been deleted since the scan, so its row is removed instead of
            // selecting it.
            if (!selectFilePath.isFile) {
                mAdapter.removeItem(position)
                toast("Unable to select, the image has been deleted")
            } else {
                //判断当前图片是否已经选中，如果已经选中，取消选中即可
                if (selectImage.contains(path)) {
                    selectImage.remove(path)
                    selectFile.remove(selectFilePath)
                    if (selectImage.isEmpty()) {
                        //取消选择图片
                        isSelect = false
                        //隐藏浮动按钮
                        viewBinding.fabImageSelectFloating.hide()
                    }
                    // Only the tapped row is redrawn, so its check mark follows selectImage.
                    mAdapter.notifyItemChanged(position)
                } else {
                    //选一张
                    if (maxSelect == 1 && selectImage.size == 1) {
                        //取消上一个选中的条目
                        val remove = selectImage.removeAt(0)
                        selectFile.remove(File(remove))
                        val indexOf = mAdapter.data.indexOf(remove)
                        // indexOf gives -1 when the earlier choice is not in the album currently
                        // shown, so there is no row to redraw.
                        if (indexOf != -1) {
                            mAdapter.notifyItemChanged(indexOf)
                        }
                        isSelect = true
                        selectImage.add(path)
                        selectFile.add(selectFilePath)
                    }else {
                        if (selectImage.size < maxSelect) {
                            isSelect = true
                            selectImage.add(path)
                            selectFile.add(selectFilePath)
                            // The button is shown only when the first image is added.
                            if (selectImage.size == 1) {
                                viewBinding.fabImageSelectFloating.show()
                            }
                        } else {
                            val hint = String.format("Only %d image can be selected at most", maxSelect)
                            toast(hint)
                        }
                    }
                    mAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun initAdapter() {
        // Passing selectImage lets the adapter read which rows are selected; the child listener is
        // bound to the check view id that onChildClick tests for.
        val adapter = ImageSelectAdapter(requireActivity(), selectImage)

        adapter.setOnItemClickListener(this)
        adapter.setOnItemLongClickListener(this)
        adapter.setOnChildClickListener(R.id.fl_image_select_check, this)

        mAdapter = adapter
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
               handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                // The early return guarantees allImage[0] below exists.
                if (allImage.isEmpty()) {
                    return
                }

                val list: MutableList<AlbumDialog.AlbumInfo?> = ArrayList(allAlbum.size + 1)
                var imageCount = 0
                for (s in allAlbum.keys) {
                    // One entry per non-empty folder; the reference comparison with mAdapter.data
                    // marks the album currently shown.
                    val image: List<String> = allAlbum[s] ?: continue
                    if (image.isEmpty()) {
                        continue
                    }
                    imageCount += image.size
                    list.add(AlbumDialog.AlbumInfo(image[0], s, String.format("%d photos", image.size), mAdapter.data === image))
                }
                // The "all images" entry goes to index 0 with the summed folder counts and the
                // newest image as its cover, since the scan sorts by modification date, newest
                // first.
                list.add(0, AlbumDialog.AlbumInfo(allImage[0], "all images", String.format("%d photos", imageCount), mAdapter.data === allImage))
                if (albumDialog == null) {
                    albumDialog = AlbumDialog.Builder(requireActivity())
                        .setListener(object : AlbumDialog.OnListener {
                            override fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumDialog.AlbumInfo) {
                                viewBinding.titleBar.setRightTitle(bean.name)
                                viewBinding.rvImageSelectList.scrollToPosition(0)
                                // Position 0 is the "all images" entry added above; other
                                // positions are looked up by album name.
                                if (position == 0) {
                                    mAdapter.setData(allImage)
                                } else {
                                    mAdapter.setData(allAlbum[bean.name])
                                }
                                viewBinding.rvImageSelectList.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), cn.dorvezo.lib_base.R.anim.layout_from_right)
                                viewBinding.rvImageSelectList.scheduleLayoutAnimation()
                            }
                        })
                }
                // Each tap replaces the dialog's data with the current counts before showing it.
                albumDialog!!.setData(list).show()
            }
        })
    }



    /**
     * Called only while the RecyclerView has no adapter, because each call adds another decoration
     * and scroll listener.
     */
    private fun initRv() {
        val view = viewBinding.rvImageSelectList
        Timber.tag("init rv").d("yes")
        view.adapter = mAdapter
        // Without an item animator, notifyItemChanged redraws rows without change animations.
        view.itemAnimator = null
        view.addItemDecoration(GridSpaceDecoration(view.resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_3).toInt()))
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val fabImageSelectFloating = viewBinding.fabImageSelectFloating
                // The button hides while the user drags and returns when scrolling stops, if a
                // selection exists.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> if (isSelect) {
                        fabImageSelectFloating.show()
                    } else {
                        fabImageSelectFloating.hide()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> fabImageSelectFloating.hide()
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 完成选择
     */
    private fun finishSelect() {

        // Expects selectFile to hold at least one file; copying runs on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            //将选择的图片复制到应用内部存储
            val newFile = createFileInInnerStorage(selectFile[0])
            copyFileUriToInnerStorage(selectFile[0], newFile)
            // copyFileUriToInnerStorage only logs its errors, so success is judged here by the
            // target existing with the same byte length; a partial copy is deleted.
            if (!newFile.isFile || newFile.length() != selectFile[0].length()) {
                newFile.delete()
                withContext(Dispatchers.Main) { toast("Unable to copy the image") }
                return@launch
            }
            // Set before navigating so the exception screen finds the copied path when it resumes.
            mDashCamViewModel.selectPicList = mutableListOf(newFile.absolutePath)

            // Navigation must run on the main thread.
            withContext(Dispatchers.Main) {
                //配置跳转
                val navController = nav()
                if (navController.currentDestination?.id == R.id.dcChecklistPicChooseFragment) {
                    handleOnBack()
                }
            }


        }

    }

    private suspend fun work() {
        Timber.tag("init rv").d("work")
        // Both collections are cleared first so a rescan doesn't duplicate entries.
        allAlbum.clear()
        allImage.clear()
        val uri = MediaStore.Files.getContentUri("external")
        val resolver = requireActivity().contentResolver
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE)
        var cursor: Cursor? = null

        // Without both permissions the cursor stays null, the lists stay empty, and the empty
        // state is shown.
        if (XXPermissions.isGranted(requireContext(), Permission.READ_MEDIA_IMAGES, Permission.ACCESS_MEDIA_LOCATION)) {

            // Keeps only image rows with a positive size; the argument is the MEDIA_TYPE_IMAGE
            // constant as text.
            val selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" + " AND " + MediaStore.MediaColumns.SIZE + ">0"

            val selectionArgs = arrayOf(
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString() + ""
            )
            // Newest first, so allImage and every album list start with the most recent image.
            val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            cursor = resolver.query(uri, columns, selection, selectionArgs, sortOrder)

        }

        try {
        if (cursor != null && cursor.moveToFirst()) {
            Timber.tag("cursor").d("yes")
            val dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val mineTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            // continue inside do-while jumps to the moveToNext test, so a skipped row just moves
            // on to the next one.
            do {
                val imageSize = cursor.getLong(sizeIndex)
                if (imageSize < 1024L) {
                    //小于1KB则跳过
                    continue
                }
                val imageType = cursor.getString(mineTypeIndex)
                val imagePath = cursor.getString(dataIndex)
                if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(imageType)) {
                    Timber.tag("textutils").d("跳过")
                    continue
                }
                val file = File(imagePath)
                // MediaStore rows can outlive their files, so paths that no longer exist are
                // skipped.
                if (!file.exists() || !file.isFile) {
                    Timber.tag("照片不存在").d("yes")
                    continue
                }

                val parentFile = file.parentFile ?: continue
                val parentFileName = parentFile.name

                // Images are grouped by the name of their parent folder, creating the list on
                // first use.
                var imageList = allAlbum[parentFileName]

                if (imageList == null) {
                    Timber.tag("该目录下数据").d("为空")
                    imageList = ArrayList()
                    allAlbum[parentFileName] = imageList
                }
                imageList.add(imagePath)
                allImage.add(imagePath)
            } while (cursor.moveToNext())
            cursor.close()

        }
        } finally {
            cursor?.close()
        }
        delay(500L)

        // Adapter and view changes must run on the main thread.
        withContext(Dispatchers.Main) {
            mAdapter.setData(allImage)
            Timber.tag("rv数据大小").d(mAdapter.count.toString())
            //初始化RV
            if (viewBinding.rvImageSelectList.adapter == null) {
                initRv()
            }
            // Restores the button state for a selection kept from before the rescan.
            if (selectImage.isEmpty()) {
                viewBinding.fabImageSelectFloating.hide()
            } else {
                viewBinding.fabImageSelectFloating.show()
            }

            viewBinding.rvImageSelectList.scrollToPosition(0)
            viewBinding.rvImageSelectList.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_fall_down)
            viewBinding.rvImageSelectList.scheduleLayoutAnimation()

            if (allImage.isEmpty()) {
                Timber.tag("当前专辑为空")
                showEmpty()
                viewBinding.titleBar.setRightTitle(null)
            } else {
                Timber.tag("加载完成").d("yes")
                showComplete()
                viewBinding.titleBar.setRightTitle("all images")
                // Cleared only after a successful scan, so returning from the preview reuses the
                // loaded lists.
                mDashCamViewModel.isActionExceptionToSelectPic = false
            }
        }
    }

    /**
     * 重命名文件
     */
    private fun renameFile(oldFile: File): String {
        // Renames the file in place to the view model's abbre, an underscore, a GMT timestamp and
        // the old extension, returning the new path or the literal "default false" when renameTo
        // fails.
        val pathOldFile = oldFile.absolutePath
        val name = oldFile.name
        // With no dot, lastIndexOf returns -1 and substring(0) keeps the whole name; for "photo"
        // the extension becomes "photo".
        val extension = name.substring(name.lastIndexOf(".") + 1)
        //获取时间转成字符串
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").run {
            timeZone = TimeZone.getTimeZone("gmt")
            format(Date())}
        val newFileName = "${mDashCamViewModel.abbre}" + "_" + timeStamp + "." + extension
        Timber.tag("rename file").d(newFileName)
        // replace swaps every occurrence of the old name in the path, not only the last segment.
        val pathNewFile = pathOldFile.replace(name, newFileName)
        Timber.tag("rename file").d(pathNewFile)
        val sourceFile = File(pathOldFile)
        val targetFile = File(pathNewFile)
        val renamed = sourceFile.renameTo(targetFile)
        if (targetFile.exists()) {
            Timber.tag("rename file").d("success")
        }else {
            Timber.tag("rename file").d("failed")
        }
        val result = if (renamed) {
            Timber.tag("rename file").d("success")
            targetFile.absolutePath
        }else {
            "default false"
        }
        return result
    }

    /**
     * 在内部存储目录中生成重命名后的目标文件
     */
    private fun createFileInInnerStorage(oldFile: File): File {
        // Only builds the target File in BaseApp.dashcamDVIRPic and creates nothing on disk; the
        // name uses the same abbre, timestamp and extension pattern as renameFile, down to the
        // second.
        val extension = oldFile.name.substring(oldFile.name.lastIndexOf(".") + 1)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").run {
            timeZone = TimeZone.getTimeZone("gmt")
            format(Date())}
        val newFileName = "${mDashCamViewModel.abbre}" + "_" + timeStamp + "." + extension
        val dir = File(BaseApp.dashcamDVIRPic)
        val tarFile = File(dir, newFileName)
        return tarFile
    }

    /**
     * 通过Uri将文件复制到内部存储
     */
    private fun copyFileUriToInnerStorage(oldFile: File, destFile: File) {
        Timber.tag("copyFile").d("run")
        val sourceUri: Uri
        // From API 24 the source is opened through FileProvider with the authority packageName
        // plus ".provider"; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", oldFile)
        } else {
            sourceUri = Uri.fromFile(oldFile)
        }
        var outputFile: FileOutputStream? = null
        var inputFile: InputStream? = null
        try {
            // Read and write errors are logged and swallowed, so the caller checks the result by
            // file length.
            inputFile = requireActivity().contentResolver.openInputStream(sourceUri)
            outputFile = FileOutputStream(destFile)
            val buffer = ByteArray(4096)
            var count = 0
            // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes
            // writes nothing.
            while (inputFile!!.read(buffer).also { count = it } >= 0) {
                outputFile.write(buffer, 0, count)
            }
        } catch (e: Exception) {
            Timber.tag("copyFile").d("error")
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            Timber.tag("copyFile").d(e.toString())
        }finally {
            try {
                if (outputFile != null) {
                    Timber.tag("copyFile").d("close outputfile")
                    // Flushing and syncing the descriptor before closing gets the bytes to storage
                    // before finishSelect compares lengths.
                    outputFile.flush()
                    outputFile.fd.sync()
                    outputFile.close()
                }
                inputFile?.close()
            } catch (e: Exception) {
                Timber.tag("copyFile").d("error")
                e.printStackTrace()
            }
        }

    }
}
