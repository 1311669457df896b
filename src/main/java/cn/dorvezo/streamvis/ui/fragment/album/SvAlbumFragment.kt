/*
 * Shows the photos and videos from two app directories as a five-column grid grouped under date
 * headers. The user can preview one item, or select several to delete or to copy into the shared
 * DCIM collection. initView builds the dialog and listeners. initFilesList then turns the sorted
 * file array mFiles into mItemList, where header rows sit between file rows that point back into
 * mFiles. initRecyclerView binds an adapter over that list. Selection lives in mImageChecked,
 * keyed by list position, and mIsChecking switches the grid between tap-to-preview and checkbox
 * mode, while mDownloading blocks back navigation during a save.
 */
package cn.dorvezo.streamvis.ui.fragment.album

import android.app.AlertDialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.ImageItemHeaderBinding
import cn.dorvezo.streamvis.databinding.ImagePickerItemBinding
import cn.dorvezo.streamvis.databinding.SvAlbumFragmentBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 描述　: 本地图库
 */
class SvAlbumFragment : BaseFragment<BaseViewModel, SvAlbumFragmentBinding>(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Scoped to StreamVisActivity rather than this fragment, so previewFilePath set in onClick is
     * shared with other fragments of that activity and outlives the navigation.
     */
    private val mSvViewModel by viewModels<StreamVisViewModel>({ activity as StreamVisActivity })

    /**
     * Accepts a file whose lower-cased name contains .jpg or .mp4 anywhere, not only at the end,
     * and rejects a null path; later code checks the suffix with endsWith, which is
     * case-sensitive.
     */
    class MediaFileFilter : FileFilter {
        override fun accept(pathname: File?): Boolean {
            return if (pathname != null) {
                val name = pathname.name.lowercase(Locale.getDefault())
                name.contains(".jpg") || name.contains(".mp4")
            } else {
                false
            }
        }
    }


    /**
     * Holder for a file cell; the holder object itself is stored as the click_tag of its clickable
     * views so the shared listeners can read its adapter position.
     */
    class ImagePickerHolder(binding: ImagePickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val checkBox: CheckBox = binding.imageCheckbox
        val image: ImageView = binding.imageIcon
        val videoSign: ImageButton = binding.videoSign
        val videoDuration: TextView = binding.videoDuration
    }

    /**
     * Holder for a date header row, which the span lookup widens to the full grid width.
     */
    class ImageItemHeader(binding: ImageItemHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imageDate: TextView = binding.imgDate
    }

    // 图片及视频存储根目录
    private lateinit var mPicRoot: File
    /**
     * Both roots are set in initView before initFilesList lists them.
     */
    private lateinit var mMovRoot: File

    /**
     * Stays null until the bind made in initView connects.
     */
    private var mWifiBleService: WifiBleService? = null

    // 询问删除文件window
    private lateinit var mAskForAlert: AlertDialog
    private lateinit var mTvAskForTitle: TextView
    private lateinit var mTvAskForDetail: TextView
    private lateinit var mBtnNo: Button
    private lateinit var mBtnYes: Button

    /**
     * Written inside synchronized(this) by the download coroutine and read under the same lock by
     * handleOnBack, so back navigation is refused while a save runs.
     */
    @Volatile
    var mDownloading: Boolean = false
    /**
     * True while checkbox mode is on; onBindViewHolder reads it to show or hide each checkbox, and
     * onLongClick only enters the mode when it is false.
     */
    var mIsChecking: Boolean = false

    // 选中的图片及视频；列表项（包含头）；媒体文件列表
    var mImageChecked = SparseArray<Boolean>()
    /**
     * Keys of mImageChecked are indices into mItemList (adapter positions), not into mFiles;
     * ItemInfo.getFileIdx maps a row to its file.
     */
    var mItemList = ArrayList<ItemInfo>()
    /**
     * Replaced whole by initFilesList, so the file indices stored in ItemInfo are only valid
     * against the array built in the same call.
     */
    var mFiles: Array<File> = arrayOf()

    /**
     * 初始化样式
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Bound here and unbound in onDestroyView; BIND_AUTO_CREATE creates the service if it is
        // not running.
        requireContext().bindService(
            Intent(requireContext(), WifiBleService::class.java),
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        )

        // 获取媒体文件存储根路径
        mPicRoot = File(BaseApp.svPicDir)
        // mkdir creates only the last path segment, so the parent directory must already exist.
        if (!mPicRoot.exists()) {
            mPicRoot.mkdir()
        }
        mMovRoot = File(BaseApp.svVdoDir)
        if (!mMovRoot.exists()) {
            mMovRoot.mkdir()
        }

        // 初始化dialog
        val builder = AlertDialog.Builder(requireActivity())
        // Inflated with no parent because the dialog hosts it; the four views below are looked up
        // once and reused for every delete prompt.
        val view = layoutInflater.inflate(R.layout.sv_dialog_ask_for, null, false)
        builder.setView(view)
        // Touches outside do not cancel, so only the No and Yes buttons close the dialog.
        mAskForAlert = builder.create().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        }
        mTvAskForTitle = view.findViewById(R.id.txt_title)
        mTvAskForDetail = view.findViewById(R.id.txt_detail)
        mBtnNo = view.findViewById(R.id.btn_no)
        mBtnYes = view.findViewById(R.id.btn_yes)

        // 初始化监听器
        initListener()
        // 初始化界面
        initFilesList()
        // initFilesList must run before initRecyclerView, because the adapter reads mItemList and
        // mFiles directly.
        initRecyclerView()
    }

    override fun onClick(v: View) {
        // The tag holds the holder set in onBindViewHolder, and its current adapterPosition
        // indexes mItemList; a header row or a name without a matching suffix returns without
        // action.
        val holder = v.getTag(R.id.click_tag) as ImagePickerHolder
        val itemIdx = holder.adapterPosition
        val info = mItemList[itemIdx]
        if (!info.isFile()) return
        val filePath = mFiles[info.getFileIdx()].absolutePath
        if (filePath.isEmpty()) return
        if (filePath.endsWith(".jpg") || filePath.endsWith(".mp4")) {
            try {
                // 避免重复进入fragment显示页面：检查我们的目的地是否与其中一个操作目的地匹配
                val navDest = nav().currentDestination
                // The destination check prevents a second navigate when a fast second tap arrives
                // after the first has already left the album.
                if (navDest != null && navDest.id == R.id.svAlbumFragment) {
                    // open preview fragment
                    mSvViewModel.previewFilePath = filePath
                    nav().navigate(R.id.action_svAlbum_to_imagePreview)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Acts only on a file row outside checkbox mode; returning true consumes the long press.
        // Setting the box after showCheckingStat has reattached the listener makes
        // onCheckedChanged record this position, so the count starts at one.
        val holder = v.getTag(R.id.click_tag) as ImagePickerHolder
        val itemIdx = holder.adapterPosition
        val info = mItemList[itemIdx]
        // 只有在非checkbox和文件的情况下才能触发长按事件
        if (info.isFile() && !mIsChecking) {
            // 进入checkbox模式
            showCheckingStat()
            // 选中长按了的图片
            holder.checkBox.isChecked = true
            return true
        }
        return false
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A null tag means the view is not a cell checkbox; only the title bar's all_checked box
        // is handled, and then the count and button states are refreshed.
        val holder = buttonView.getTag(R.id.click_tag) as ImagePickerHolder?
        // 点击的是"All checked"
        if (holder == null) {
            if (buttonView.id == R.id.all_checked) {
                // 选中所有文件
                for (i in mItemList.indices) {
                    val obj = mItemList[i]
                    if (!obj.isFile()) continue
                    // Select-all uses the same position keys as single checks, so it fills
                    // mImageChecked with every file row's position, and deselect-all removes them
                    // all.
                    if (isChecked) {
                        // 把选中的都装进去
                        mImageChecked.put(i, true)
                    } else {
                        mImageChecked.remove(i)
                    }
                    // Only holders currently laid out are found; off-screen rows take their state
                    // from mImageChecked when bound. The listener is detached so that this loop
                    // does not re-enter onCheckedChanged.
                    val curHolder = getViewBinding().recycler2.findViewHolderForAdapterPosition(i)
                    // 避免一开始的问题
                    if (curHolder != null) {
                        with(curHolder as ImagePickerHolder) {
                            checkBox.setOnCheckedChangeListener(null)
                            checkBox.isChecked = isChecked
                            checkBox.setOnCheckedChangeListener(this@SvAlbumFragment)
                        }
                    }
                }
            }
            getViewBinding().titleBar.textTitle.text =
                getString(cn.dorvezo.lib_i18n.R.string.local_media_selected).format(mImageChecked.size())
            // Share and Delete are enabled only while at least one row is selected.
            getViewBinding().btnShare.isEnabled = mImageChecked.size() != 0
            getViewBinding().btnDelete.isEnabled = mImageChecked.size() != 0
            return
        }
        // 将全选checkbox取消选中
        if (!isChecked && getViewBinding().titleBar.allChecked.isChecked) {
            // Unchecking any cell clears the select-all box; the listener is detached so that
            // clearing it does not run the deselect-all loop and wipe the other selections.
            getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(null)
            getViewBinding().titleBar.allChecked.isChecked = false
            getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(this)
        } else if (isChecked && !getViewBinding().titleBar.allChecked.isChecked
            && mImageChecked.size() + 1 == mFiles.size) {
            // The count is read before this position is added. With 10 files and 9 already
            // checked, 9 + 1 == 10, so the select-all box is ticked without firing its listener.
            getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(null)
            getViewBinding().titleBar.allChecked.isChecked = true
            getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(this)
        }
        // 更新选中图片数量
        val itemIdx = holder.adapterPosition
        if (isChecked) {
            mImageChecked.put(itemIdx, true)
        } else {
            mImageChecked.remove(itemIdx)
        }
        getViewBinding().titleBar.textTitle.text =
            getString(cn.dorvezo.lib_i18n.R.string.local_media_selected).format(mImageChecked.size())
        // The cancel button is wired only here, so it gets its listener on the first cell toggle,
        // and each later toggle replaces it with the same behaviour.
        getViewBinding().titleBar.btnCancel.setOnClickListener {
            // 从选择中退出
            hideCheckingStat()
        }
        getViewBinding().btnShare.isEnabled = mImageChecked.size() != 0
        getViewBinding().btnDelete.isEnabled = mImageChecked.size() != 0
    }

    /**
     * 处理返回事件
     */
    fun handleOnBack() {
        // 避免重复进入fragment显示页面：检查我们的目的地是否与其中一个操作目的地匹配
        val navDest = nav().currentDestination
        // Back does nothing once the destination is no longer the album; otherwise mDownloading is
        // read under the same lock the download coroutine writes it under.
        if (navDest != null && navDest.id == R.id.svAlbumFragment) {
            synchronized(this) {
                if (!mDownloading) {
                    nav().navigateUp()
                } else {
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.common_downloading)
                }
            }
        }
    }


    /**
     * 初始化监听器
     */
    private fun initListener() {

        getViewBinding().titleBar.buttonBackward.setOnClickListener {
            handleOnBack()
        }

        // 删除文件二次询问回调
        mBtnNo.setOnClickListener {
            mAskForAlert.dismiss()
        }
        mBtnYes.setOnClickListener {
            // The dialog is dismissed, and then files are deleted by mapping
            // each selected position to its file.
            mAskForAlert.dismiss()

            // 删除指定选择的图片及视频
            for (i in 0 until mImageChecked.size()) {
                // Each key is a position in mItemList, and the row's file index picks the File in
                // mFiles; a file that cannot be deleted simply shows again after the reload.
                val obj = mItemList[mImageChecked.keyAt(i)]
                if (obj.isFile()) {
                    val file = mFiles[obj.getFileIdx()]
                    file.delete()
                }
            }
            // 重新加载列表
            initFilesList()
            // The rebuild replaces mFiles, mItemList and mImageChecked and sets a fresh adapter,
            // so the count shown below is zero and both buttons end disabled while checkbox mode
            // stays on.
            initRecyclerView()

            // 更新选中图片数量
            getViewBinding().titleBar.textTitle.text =
                getString(cn.dorvezo.lib_i18n.R.string.local_media_selected).format(mImageChecked.size())
            getViewBinding().btnShare.isEnabled = mImageChecked.size() != 0
            getViewBinding().btnDelete.isEnabled = mImageChecked.size() != 0
        }


        // 删除文件按钮事件回调
        getViewBinding().btnDelete.setOnClickListener {
            clickDelete()
        }

        // 下载文件按钮事件回调
        getViewBinding().btnShare.setOnClickListener {
            clickDownload()
        }

    }

    /**
     * Fills the shared dialog with the delete title and a message formatted with the selection
     * count, then shows it; the Yes button wired in initListener performs the deletion.
     */
    @SingleClick
    private fun clickDelete() {
        // 弹出确认对话框
        mTvAskForTitle.text = getString(cn.dorvezo.lib_i18n.R.string.dialog_delete_files_title)
        mTvAskForDetail.text =
            getString(cn.dorvezo.lib_i18n.R.string.dialog_delete_files_content, mImageChecked.size())
        mAskForAlert.show()
    }

    /**
     * After confirmation, shows a loading view that cannot be cancelled and copies each selected
     * file on an IO coroutine tied to the fragment's lifecycle.
     */
    @SingleClick
    private fun clickDownload() {
        // 下载图片及视频
        showMessage(
            getString(cn.dorvezo.lib_i18n.R.string.sv_album_save_to_album),
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                lifecycleScope.launch(Dispatchers.IO) {
                    // Set under the fragment lock so that handleOnBack, reading under the same
                    // lock, refuses to leave while files are copied.
                    synchronized(this@SvAlbumFragment) { mDownloading = true }
                    var saved = true
                    try {
                    // The first exception ends the loop, so later files are not saved and no
                    // success toast is shown; files already copied stay in the collection.
                    for (i in 0 until mImageChecked.size()) {
                        val itemIdx = mImageChecked.keyAt(i)
                        val obj = mItemList[itemIdx]
                        if (obj.isFile()) {
                            val file = mFiles[obj.getFileIdx()]
                            // 分别判断图片或视频进行保存
                            if (file.name.endsWith(".mp4")) {
                                saveMp4(file)
                            } else if (file.name.endsWith(".jpg")) {
                                saveJpg(file)
                            } else {
                                // Reached for names that contain .jpg or .mp4 but end in neither,
                                // which MediaFileFilter lets through.
                                Timber.e("出错：" + file.name)
                            }
                        }
                    }
                    } catch (e: Exception) {
                        Timber.e(e)
                        saved = false
                    }
                    // Returns to the main thread before touching the loading view and the toast.
                    withContext(Dispatchers.Main){
                        synchronized(this@SvAlbumFragment) { mDownloading = false }
                        dismissLoading()
                        if (saved) ToastUtils.show(cn.dorvezo.lib_i18n.R.string.local_media_toast_saved_succ)
                    }
                }
            }
        )
    }

    /**
     * Inserts a new video row into MediaStore under DCIM, then copies the file's bytes into the
     * stream the resolver opens for it. From Q onward the location is given as RELATIVE_PATH;
     * before Q an absolute DATA path is set instead. A null uri or stream returns without copying,
     * and IO errors propagate to clickDownload.
     */
    fun saveMp4(file: File) {
        // The display name comes from the current milliseconds, not from the source file name.
        val fileName = "streamvis_${System.currentTimeMillis()}.mp4"
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // 低版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                @Suppress("DEPRECATION")
                put(
                    MediaStore.Video.Media.DATA,
                    "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/$fileName"
                )
            }
        }

        // 这是 uri = xxxxxx/xx.mp4
        val uri = activity?.contentResolver?.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
        )
        if (uri != null) {
            // xxxxxx/xx.mp4
            val outPutStream = activity?.contentResolver?.openOutputStream(uri)
            if (outPutStream != null) {

                // use closes the output stream and the input file even when a read or write
                // throws; the explicit close calls below repeat this on the normal path.
                outPutStream.use {
                val fins = FileInputStream(file)
                fins.use {
                val input = BufferedInputStream(fins)
                val output = BufferedOutputStream(outPutStream)
                val buffer = ByteArray(1024)
                var read = input.read(buffer)
                // read returns -1 at end of file; any other count, including zero, is written and
                // the loop continues.
                while (read >= 0) {
                    output.write(buffer, 0, read)
                    // Flushing after each chunk of up to 1024 bytes pushes it straight through the
                    // buffered stream, so the buffer never holds more than one chunk.
                    output.flush()
                    read = input.read(buffer)
                }

                output.close()
                input.close()
                fins.close()
                }
                }

            }
        }

    }

    /**
     * Follows the same flow as saveMp4 for pictures, using the Images collection, the image/jpg
     * MIME type and a .jpg display name.
     */
    fun saveJpg(file: File) {
        val fileName = "streamvis_${System.currentTimeMillis()}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // 低版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                @Suppress("DEPRECATION")
                put(
                    MediaStore.Images.Media.DATA,
                    "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/$fileName"
                )
            }
        }

        // 这是 uri = xxxxxx/xx.jpg
        val uri = activity?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        if (uri != null) {
            // xxxxxx/xx.jpg
            val outPutStream = activity?.contentResolver?.openOutputStream(uri)
            if (outPutStream != null) {

                outPutStream.use {
                val fins = FileInputStream(file)
                fins.use {
                val input = BufferedInputStream(fins)
                val output = BufferedOutputStream(outPutStream)
                val buffer = ByteArray(1024)
                var read = input.read(buffer)
                while (read >= 0) {
                    output.write(buffer, 0, read)
                    output.flush()
                    read = input.read(buffer)
                }

                output.close()
                input.close()
                fins.close()
                }
                }

            }
        }

    }


    /**
     * Unbinds before the view is destroyed, pairing with the bind in initView.
     */
    override fun onDestroyView() {
        requireActivity().unbindService(mServiceConnection)
        super.onDestroyView()
    }

    /**
     * Stores the bound service once connected; disconnection is only logged.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            Timber.d("onServiceConnected")
            mWifiBleService = (service as WifiBleService.LocalBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisconnected")
        }
    }

    /**
     * One grid row: either a header (mIsFile false) that carries only a date, or a file row that
     * carries its index in mFiles and its group's date.
     */
    class ItemInfo(
        private val mIsFile: Boolean, private val mFileIdx: Int,
        private val mDate: Date,
    ) {
        fun getDateStr(): String {
            // Formats a standalone abbreviated month, a two-digit day with a literal th suffix,
            // and the year, using UK month names; the suffix is th for every day.
            val fmt = SimpleDateFormat("LLL dd'th', yyyy", Locale.UK)
            return fmt.format(mDate)
        }

        fun getFileIdx(): Int {
            // Headers report -1, so callers must check isFile before indexing mFiles.
            return if (mIsFile) {
                mFileIdx
            } else {
                -1
            }
        }

        fun isFile(): Boolean {
            return mIsFile
        }
    }

    /**
     * 初始化列表文件
     */
    private fun initFilesList() {
        // 获取所有图片以及视频文件，按文件名倒序排列
        val files1 = mPicRoot.listFiles(MediaFileFilter())
        // Both directories are listed with the same filter and merged before sorting.
        val files2 = mMovRoot.listFiles(MediaFileFilter())

        val files3 = files1.plus(files2)
        // Sorts names in descending order; because names start with a yyyyMMdd stamp, newer days
        // come first and files of the same day stay together.
        files3.sortWith(Comparator { o1, o2 -> o2.name.compareTo(o1.name) })

        mFiles = files3
        Timber.d("媒体文件数量：" + mFiles.size)

        // A new empty map drops any previous selection along with its old positions.
        mImageChecked = SparseArray()

        // title item as mFiles-item
        mItemList = ArrayList()

        var date: Date? = null
        val fmt = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        var dateString = ""
        for (i in mFiles.indices) {
            // Assumes each name begins with eight yyyyMMdd characters, and adds a header whenever
            // that prefix changes. For sorted prefixes A, A, B the list becomes header A, file 0,
            // file 1, header B, file 2.
            val curDate = mFiles[i].name.substring(0, 8)
            if (dateString != curDate) {
                dateString = mFiles[i].name.substring(0, 8)
                try {
                    // If parsing fails, the previous value stays in date, so the new header
                    // repeats the earlier day.
                    date = fmt.parse(dateString)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 添加一个新日期头
                mItemList.add(ItemInfo(false, -1, date!!))
            }
            // The file row stores i, its index in mFiles, which differs from its position in
            // mItemList once headers are inserted.
            mItemList.add(ItemInfo(true, i, date!!)) // 添加图片项目
        }
    }

    /**
     * 初始化图片RecyclerView
     */
    private fun initRecyclerView() {
        // Five columns, scrolling vertically; headers are widened to all five by the span lookup
        // set in onAttachedToRecyclerView.
        val linearLayoutManager = GridLayoutManager(requireContext(), 5).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        getViewBinding().recycler2.layoutManager = linearLayoutManager
        getViewBinding().recycler2.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            fun isHeader(position: Int): Boolean {
                return !mItemList[position].isFile()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // View type 0 is a file cell and any other value is a header, matching
                // getItemViewType.
                if (viewType == 0) {
                    val binding = ImagePickerItemBinding.inflate(layoutInflater)
                    return ImagePickerHolder(binding)
                } else {
                    val binding = ImageItemHeaderBinding.inflate(layoutInflater)
                    return ImageItemHeader(binding)
                }
            }

            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                super.onAttachedToRecyclerView(recyclerView)
                val manager = recyclerView.layoutManager
                if (manager is GridLayoutManager) {
                    // 日期头占满一整行
                    manager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(pos: Int): Int {
                            return if (isHeader(pos)) {
                                manager.spanCount
                            } else {
                                1
                            }
                        }
                    })
                }
            }


            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Marked not recyclable, so RecyclerView does not return this holder to its pool
                // for another position.
                holder.setIsRecyclable(false)
                val info: ItemInfo = mItemList[position]
                // holder类型判断
                if (info.isFile()) {
                    // 显示图像
                    val holder1 = holder as ImagePickerHolder
                    val file = mFiles[info.getFileIdx()]
                    // The listener is detached while the stored state from mImageChecked is
                    // applied, so binding never adds or removes selections.
                    holder1.checkBox.setOnCheckedChangeListener(null)
                    holder1.checkBox.isChecked = mImageChecked.get(position, false)
                    holder1.checkBox.setOnCheckedChangeListener(this@SvAlbumFragment)
                    // 每个属性点击的点都是自己的holder
                    holder1.checkBox.setTag(R.id.click_tag, holder1)
                    // Visibility follows mIsChecking, which covers rows that were off-screen when
                    // checkbox mode changed.
                    holder1.checkBox.visibility = if (mIsChecking) View.VISIBLE else View.GONE
                    // 是否显示图标判断
                    if (file.name.endsWith(".mp4")) {
                        // Video cells take clicks on the play sign and picture cells on the image
                        // itself; both route to onClick and onLongClick.
                        holder1.videoSign.setTag(R.id.click_tag, holder)
                        holder1.videoSign.visibility = View.VISIBLE
                        holder1.videoSign.setOnClickListener(this@SvAlbumFragment)
                        holder1.videoSign.setOnLongClickListener(this@SvAlbumFragment)
                        // The duration is read from the file's metadata on every bind; an empty
                        // string is shown when that fails.
                        holder1.videoDuration.text =
                            getVideoDuration(mFiles[info.getFileIdx()].absolutePath)
                        holder1.videoDuration.visibility = View.VISIBLE
                    } else {
                        holder1.image.setTag(R.id.click_tag, holder1)
                        holder1.image.setOnClickListener(this@SvAlbumFragment)
                        holder1.image.setOnLongClickListener(this@SvAlbumFragment)
                    }
                    // Glide loads the file resized to 160 by 90 pixels for the thumbnail.
                    Glide.with(requireContext())
                        .load(mFiles[info.getFileIdx()])
                        .override(160, 90)
                        .into(holder1.image)
                } else {
                    // 更改时间
                    val holder1 = holder as ImageItemHeader
                    holder1.imageDate.text = info.getDateStr()
                }
            }

            override fun getItemViewType(position: Int): Int {
                return if (mItemList[position].isFile()) {
                    0
                } else {
                    1
                }
            }

            override fun getItemCount(): Int {
                return mItemList.size
            }
        }
    }

    /**
     * 获取视频时长
     */
    fun getVideoDuration(filePath: String): String {
        // Returns the formatted length of the media at filePath. It returns an empty string if the
        // source cannot be opened, has no duration, or the value is not a number, and the
        // retriever is released in every case.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toLong()
            return formatDuration(duration)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            retriever.release()
        }
        return ""
    }

    /**
     * 格式化时长
     */
    private fun formatDuration(durationMs: Long): String {
        // 对齐1分钟
        var duration = durationMs
        // Lengths 1 or 2 ms past a whole minute are cut to the 10-second mark below; 58 or 59 ms
        // past gain 2 s and are then cut the same way. For example, 120001 ms has remainder 1 and
        // becomes 120000, shown as 02:00, while 60058 becomes 62058 and then 60000, shown as
        // 01:00.
        if (1L == duration % 60000 || 2L == duration % 60000) {
            duration = duration / 10000 * 10000
        } else if (58L == duration % 60000 || 59L == duration % 60000) {
            duration = (duration + 2000) / 10000 * 10000
        }

        // 天,小时,分钟,秒
        val day = duration / (24 * 3600 * 1000) // 天
        // Days are folded back into hours, so lengths over a day still show as HH:MM:SS with more
        // than 24 hours.
        val hour = duration % (24 * 3600 * 1000) / (3600 * 1000) + day * 24 // 小时
        val min = duration % (3600 * 1000) / (60 * 1000) // 分钟
        val second = duration % (60 * 1000) / 1000 // 秒
        // Hours appear only when nonzero: 3725000 ms gives 01:02:05, while 65000 ms gives 01:05.
        return if (0L != hour) {
            String.format("%02d:%02d:%02d", hour, min, second)
        } else {
            String.format("%02d:%02d", min, second)
        }
    }

    /**
     * Enters checkbox mode. Visible file cells are unchecked and shown with their listener
     * reattached, the selection is emptied, and the select-all box, cancel button and bottom
     * buttons appear. Off-screen cells take their checkbox visibility from mIsChecking when bound.
     */
    private fun showCheckingStat() {
        for (i in mItemList.indices) {
            val obj = mItemList[i]
            if (!obj.isFile()) continue
            val holder = getViewBinding().recycler2.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                val holder1 = holder as ImagePickerHolder
                val cb = holder1.checkBox
                cb.setOnCheckedChangeListener(null)
                cb.isChecked = false
                cb.setOnCheckedChangeListener(this)
                cb.visibility = View.VISIBLE
            }
        }
        mImageChecked.clear()

        // 显示全选checkbox和取消按钮
        getViewBinding().titleBar.btnCancel.visibility = View.VISIBLE
        getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(null)
        getViewBinding().titleBar.allChecked.isChecked = false
        getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(this)
        getViewBinding().titleBar.allChecked.visibility = View.VISIBLE

        // 显示底部操作按钮
        getViewBinding().btnShare.visibility = View.VISIBLE
        getViewBinding().btnDelete.visibility = View.VISIBLE


        mIsChecking = true
    }

    /**
     * Undoes showCheckingStat: restores the title, hides and unchecks visible checkboxes, clears
     * the selection, and hides the title-bar and bottom controls.
     */
    private fun hideCheckingStat() {
        // 恢复标题
        getViewBinding().titleBar.textTitle.text = getString(cn.dorvezo.lib_i18n.R.string.sv_files_activity_title)
        // 关闭所有checkbox并恢复原样式，recyclerview的adapter也需要恢复原样式
        for (i in mItemList.indices) {
            val obj = mItemList[i]
            if (!obj.isFile()) continue

            val holder = getViewBinding().recycler2.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                val holder1 = holder as ImagePickerHolder
                holder1.checkBox.setOnCheckedChangeListener(null)
                holder1.checkBox.isChecked = false
                holder1.checkBox.setOnCheckedChangeListener(this)
                holder1.checkBox.visibility = View.GONE
            }
        }
        mImageChecked.clear()

        // 关闭全选checkbox和取消按钮
        getViewBinding().titleBar.btnCancel.visibility = View.GONE
        getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(null)
        getViewBinding().titleBar.allChecked.isChecked = false
        getViewBinding().titleBar.allChecked.setOnCheckedChangeListener(this)
        getViewBinding().titleBar.allChecked.visibility = View.GONE

        // 取消底部操作按钮
        getViewBinding().btnShare.visibility = View.GONE
        getViewBinding().btnDelete.visibility = View.GONE

        mIsChecking = false
    }

    /**
     * Scans the selected positions and returns true as soon as one refers to a file whose name
     * ends in .mp4, and false after the whole scan otherwise.
     */
    private fun isSelectedVideoFile(): Boolean {
        // 判断是否有视频文件
        for (i in 0 until mImageChecked.size()) {
            val item = mItemList[mImageChecked.keyAt(i)]
            if (!item.isFile()) {
                return true
            }
            if (mFiles[item.getFileIdx()].name.endsWith(".mp4")) {
                return true
            }
        }
        return false
    }

}
