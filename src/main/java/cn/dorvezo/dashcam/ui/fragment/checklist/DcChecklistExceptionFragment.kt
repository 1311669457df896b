/*
 * Lets the user record an exception for one checklist item: a required comment plus a picture,
 * taken with the camera or picked from the photo library. State is shared with the other checklist
 * screens through an activity-scoped DashCamViewModel, which supplies the item title, saved text
 * and picture path, and the chooser's selection. Each onResume merges these sources into picPath,
 * copies any fresh camera capture into the app's DVIR picture folder, and redraws the image. The
 * save button is enabled only when both the comment and the picture are present. Saving writes
 * both back to the view model and pops back to the checklist screen.
 */
package cn.dorvezo.dashcam.ui.fragment.checklist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.brv.ItemPicSrc
import cn.dorvezo.dashcam.databinding.DcChecklistExceptionFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.action.ToastAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.bumptech.glide.Glide
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeButton
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Fragment screen. All view and navigation work runs on the main thread; file copying and the
 * delete step run in lifecycleScope on Dispatchers.IO.
 */
class DcChecklistExceptionFragment: BaseFragment<BaseViewModel, DcChecklistExceptionFragmentBinding>(), ToastAction {
    /**
     * Scoped to DashCamActivity, so the checklist fragment, this fragment and the picture chooser
     * all read and write the same instance.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = {requireActivity() as DashCamActivity })
    /**
     * Absolute path of the picture now shown; an empty string means no picture is attached.
     */
    var picPath = ""
    /**
     * 0 selects the camera and 1 selects the photo library; onResume resets it to 0 each time, so
     * the dialog starts on the camera.
     */
    var picChooseSrc = 0
    private lateinit var picSrcList: ArrayList<ItemPicSrc>
    private var mRadioGroupListener: RadioGroup.OnCheckedChangeListener?=null
    /**
     * Target file handed to the camera through EXTRA_OUTPUT; onResume reads it back after a
     * successful capture.
     */
    var imagefile: File?=null
    /**
     * Set by the launcher callback on a successful capture, then consumed and cleared by the next
     * onResume.
     */
    private var isCamera = false
    /**
     * Index 0 tracks a non-empty comment and index 1 tracks an attached picture; the text watcher
     * enables save only when both are true.
     */
    val isAllFill = arrayOf(false,false)
    /**
     * Registered in a property initializer, so it exists before the fragment is started, as the
     * result API requires. The result arrives before the following onResume, so isCamera is
     * already set when onResume runs.
     */
    val myActivityLauncher = registerForActivityResult(MyActivityResultContract()) { success ->
        if (success){
            isCamera = true
        }
    }

    fun handleOnBack() {
        // Guard so that a second tap, after navigation has already moved on, does not navigate up
        // from the wrong destination.
        if (nav().currentDestination?.id == R.id.dcChecklistExceptionFragment) {
            nav().navigateUp()
        }
    }

    override fun initData() {
        picSrcList = arrayListOf(ItemPicSrc("Camera","Photo Library"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickListener()
    }


    override fun onResume() {
        // Runs on every return to the foreground, including coming back from the camera app and
        // from the picture chooser.
        super.onResume()
        picChooseSrc = 0
        viewBinding.titleBar.title = mDashCamViewModel.checkItem
        // The saved description is restored only on arrival from the checklist, and the flag is
        // cleared. Later resumes, such as after taking a photo, therefore keep whatever the user
        // has typed since.
        if(mDashCamViewModel.isActionChecklistToException){
            viewBinding.etCommment.setText(mDashCamViewModel.itemDescribeText)
            mDashCamViewModel.isActionChecklistToException = false
        }
        // Sources are applied in rising priority, so later ones overwrite earlier ones. The stored
        // item picture comes first, then a chooser selection, then a new camera capture. For
        // example, a stored picture plus a fresh capture ends with picPath pointing at the copied
        // capture.
        lifecycleScope.launch(Dispatchers.IO){
            // The isEmpty check stops the stored path from replacing a picture already chosen
            // while this fragment was alive.
            if(mDashCamViewModel.isItemHasPic && picPath.isEmpty()){
                picPath = mDashCamViewModel.itemPicPath
            }
            if (!mDashCamViewModel.selectPicList.isEmpty()){
                Timber.tag("picPath").d("selectPicList")
                picPath = mDashCamViewModel.selectPicList[0]
            }
            // The capture stays in DCIM and a same-named copy is made in BaseApp.dashcamDVIRPic.
            // picPath changes only if that copy exists, because copyFileUriToInnerStorage deletes
            // the destination file when copying fails.
            if (isCamera){
                imagefile?.run {
                    val name = this.name
                    val outputfile: File?
                    outputfile =
                        File(File(BaseApp.dashcamDVIRPic),name)
                    copyFileUriToInnerStorage(this,outputfile)
                    if (outputfile.exists()) {
                        picPath = outputfile.absolutePath
                    }
                }
            }
            // Cleared so that a chooser selection is applied only once and does not override later
            // camera captures or deletions.
            mDashCamViewModel.selectPicList.clear()
            isCamera = false
            // View and button updates must run on the main thread, so this block switches back
            // from IO.
            withContext(Dispatchers.Main) {
                // Marks both flags directly, because restoring the text with setText may run the
                // watcher before picPath is known.
                if(viewBinding.etCommment.length() != 0 && picPath.isNotEmpty()){
                    isAllFill[0] = true
                    isAllFill[1] = true
                    viewBinding.btnSave.isEnabled = true
                    viewBinding.btnSave.setBackgroundResource(R.drawable.bg_button_enable)
                }
                // Marking the picture flag on its own means that typing a comment later enables
                // save through the text watcher.
                if (picPath.isNotEmpty()){
                    isAllFill[1] = true
                }
                if (picPath.isNotEmpty()) {
                    Timber.i("加载checkitem图片")
                    // The placeholder background is removed so it does not show behind the loaded
                    // bitmap.
                    viewBinding.ivShow.setBackgroundResource(0)
                    Glide.with(this@DcChecklistExceptionFragment).asBitmap().load(picPath).into(viewBinding.ivShow)
                }else{
                    // With no picture, the bitmap is cleared and the tap-to-select placeholder is
                    // shown again.
                    viewBinding.ivShow.setImageBitmap(null)
                    viewBinding.ivShow.setBackgroundResource(R.drawable.bg_select_pic)
                }
            }
        }
    }


    private fun onClickListener(){
         viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
         })
        // Keeps isAllFill[0] in step with the comment; emptying it disables save whether or not a
        // picture is attached.
        viewBinding.etCommment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int ) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if(editable.isEmpty()){
                    isAllFill[0] = false
                    viewBinding.btnSave.isEnabled = false
                    viewBinding.btnSave.setBackgroundResource(R.drawable.bg_button_unable)
                }else{
                    isAllFill[0] = true
                    if(isAllFill[0] && isAllFill[1]){
                        viewBinding.btnSave.isEnabled = true
                        viewBinding.btnSave.setBackgroundResource(R.drawable.bg_button_enable)
                    }
                }
            }
        })
        // The picture path and text are written to the view model before the empty-comment check,
        // so they are stored even when the toast blocks leaving. On success the back stack is
        // popped to dcChecklistFragment, and that fragment itself is kept because inclusive is
        // false.
        viewBinding.btnSave.setOnClickListener{
            lifecycleScope.launch(Dispatchers.IO){
                mDashCamViewModel.itemPicPath = picPath
                mDashCamViewModel.itemDescribeText = viewBinding.etCommment.text!!.toString()
                if(viewBinding.etCommment.length() == 0){
                    withContext(Dispatchers.Main) {
                       toast("Comment can't be empty!")
                    }
                }else{
                    withContext(Dispatchers.Main){
                        if (nav().currentDestination?.id == R.id.dcChecklistExceptionFragment) {
                            nav().popBackStack(R.id.dcChecklistFragment, false)
                        }
                    }

                }
            }
        }
        mRadioGroupListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            picChooseSrc = when (checkedId) {
                R.id.radio_button_option_1 -> 0
                R.id.radio_button_option_2 -> 1
                else -> 0
            }
        }

        // A short tap opens the bottom dialog for choosing between the camera and the photo
        // library.
        viewBinding.ivShow.setOnClickListener{
            Timber.tag("ivshow").d("short click")
            showChooseDialog(requireActivity())
        }
        // A long press asks for confirmation, then deletes the file at picPath from disk,
        // whichever source it came from. Returning true consumes the press, so the short-tap
        // handler does not also fire.
        viewBinding.ivShow.setOnLongClickListener {
            showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_checklist_deleteImage),positiveButtonText = "Yes",positiveAction = {
                lifecycleScope.launch(Dispatchers.IO){
                    val deletefile = File(picPath)
                    if(deletefile.exists() && deletefile.isFile){
                        // UI state is reset only when deletion succeeds; on failure the picture
                        // and save state are left unchanged.
                        if (deletefile.delete()) {
                            withContext(Dispatchers.Main) {
                                picPath = ""
                                viewBinding.ivShow.setImageBitmap(null)
                                viewBinding.ivShow.setBackgroundResource(R.drawable.bg_select_pic)
                                isAllFill[1] = false
                                viewBinding.btnSave.isEnabled = false
                                viewBinding.btnSave.setBackgroundResource(R.drawable.bg_button_unable)
                            }
                        }else{
                            withContext(Dispatchers.Main) {
                                toast("Delete Fail!")
                            }
                        }
                    }else{
                        // When no file exists at the path, the reference is still cleared and the
                        // user is told the file was missing.
                        withContext(Dispatchers.Main) {
                            picPath = ""
                            viewBinding.ivShow.setImageBitmap(null)
                            viewBinding.ivShow.setBackgroundResource(R.drawable.bg_select_pic)
                            isAllFill[1] = false
                            viewBinding.btnSave.isEnabled = false
                            viewBinding.btnSave.setBackgroundResource(R.drawable.bg_button_unable)
                            toast(getString(cn.dorvezo.lib_i18n.R.string.dc_checklist_deleteNotExistFile))
                        }
                    }
                }
            }, negativeButtonText="No")
            true
        }
    }

    /**
     * Passes the prepared capture intent through unchanged. The camera writes its output to the
     * EXTRA_OUTPUT URI rather than returning data, so the result intent is ignored.
     */
    inner class MyActivityResultContract : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // On RESULT_OK, imagefile is handed to the media scanner so the new photo shows up in
            // the gallery; the returned true sets isCamera.
            return if (resultCode == Activity.RESULT_OK) {
                MediaScannerConnection.scanFile(requireActivity().applicationContext, imagefile?.let {
                    arrayOf(
                        it.path
                    )
                }, null,null)
                true
            }else{
                false
            }
        }
    }



    /**
     * Builds a bottom-anchored dialog. Taps on the rows set picChooseSrc, and the OK button acts
     * on that choice, either launching the camera or opening the picture chooser, after checking
     * permissions.
     */
    private fun showChooseDialog(context: Context) {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(context)
            .setContentView(R.layout.choosepicsrc_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
            .setOnClickListener(R.id.iv_close, object : BaseDialog.OnClickListener<ImageView?> {
                override fun onClick(dialog: BaseDialog?, button: ImageView?) {
                    dialog?.dismiss()
                }
            })
            .setOnClickListener(R.id.btn_ok, object : BaseDialog.OnClickListener<ShapeButton?> {
                override fun onClick(dialog: BaseDialog?, button: ShapeButton?) {
                    if (picChooseSrc == 0) {
                        // When the camera permission is missing, requestCameraPermissions is
                        // called. Its onGranted callback builds and launches the same capture
                        // intent, so the user does not have to tap OK again.
                        if (!XXPermissions.isGranted(requireContext(),Permission.CAMERA)) {
                            Timber.i("应用未开启读写及摄像头权限")
                            requestCameraPermissions()
                        } else {
                            imagefile = createCameraFile()
                            val it = Intent()
                            it.action = MediaStore.ACTION_IMAGE_CAPTURE
                            // When no app can take pictures, this returns before dismiss, so the
                            // dialog stays open.
                            if (it.resolveActivity(requireActivity().packageManager) == null) return
                            val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.provider", imagefile!!)
                            } else {
                                Uri.fromFile(imagefile)
                            }
                            // Without these grant flags, the camera app could not write the photo
                            // to the content URI.
                            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            myActivityLauncher.launch(it)
                        }

                    }else{
                        // The library path requires both media permissions; the READ_MEDIA_IMAGES
                        // string template yields the same string value as the constant.
                        if(!XXPermissions.isGranted(requireContext(),"${Permission.READ_MEDIA_IMAGES}",Permission.ACCESS_MEDIA_LOCATION)){
                            Timber.i("应用未开启访问媒体文件权限")
                            requestMediaFilePermissions()
                        }else {
                            // Tells the picture chooser that it was opened from this screen; its
                            // selection comes back through selectPicList.
                            mDashCamViewModel.isActionExceptionToSelectPic = true
                            if(nav().currentDestination?.id == R.id.dcChecklistExceptionFragment){
                                nav().navigate(R.id.action_dcChecklistException_to_dcChecklistPicChoose)
                            }
                        }
                    }
                    // Reached after either branch, so the dialog closes even while a permission
                    // request is still pending.
                    dialog?.dismiss()
                }
            })
        val view = builder.contentView
        val ll_camera = view?.findViewById<LinearLayout>(R.id.ll_camera)
        val ll_photolibrary = view?.findViewById<LinearLayout>(R.id.ll_photolibrary)
        val cb_camera = view?.findViewById<AppCompatCheckBox>(R.id.cb_camera)
        val cb_photolibrary = view?.findViewById<AppCompatCheckBox>(R.id.cb_photolibrary)
        // The two rows behave like radio buttons: each checks its own box, unchecks the other and
        // sets the source index.
        ll_camera?.setOnClickListener{
            cb_camera?.isChecked = true
            cb_photolibrary?.isChecked = false
            picChooseSrc = 0
        }
        ll_photolibrary?.setOnClickListener{
            cb_camera?.isChecked = false
            cb_photolibrary?.isChecked = true
            picChooseSrc = 1
        }
        builder.show()
    }

    /**
     * Opens the picture chooser only when every requested permission is granted. A permanent
     * denial sends the user to the app's system permission settings instead.
     */
    fun requestMediaFilePermissions(){
        XXPermissions.with(this)
            .permission("${Permission.READ_MEDIA_IMAGES}",Permission.ACCESS_MEDIA_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        Timber.tag("相册页面").d("yes")
                        mDashCamViewModel.isActionExceptionToSelectPic = true
                        if(nav().currentDestination?.id == R.id.dcChecklistExceptionFragment){
                            nav().navigate(R.id.action_dcChecklistException_to_dcChecklistPicChoose)
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        Timber.tag("相册页面").d("no")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@DcChecklistExceptionFragment,"${Permission.READ_MEDIA_IMAGES}")
                    }
                }
            })
    }
    /**
     * Requests the camera permission and, once it is granted, performs the same capture launch as
     * the dialog's OK button.
     */
    fun requestCameraPermissions(){
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        imagefile = createCameraFile()
                        val it = Intent()
                        it.action = MediaStore.ACTION_IMAGE_CAPTURE
                        // If no camera app is installed, the grant is silently ignored and nothing
                        // is launched.
                        if (it.resolveActivity(requireActivity().packageManager) == null) return
                        val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.provider", imagefile!!)
                        } else {
                            Uri.fromFile(imagefile)
                        }
                        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        myActivityLauncher.launch(it)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@DcChecklistExceptionFragment, "${Permission.CAMERA}")
                    }
                }
            })
    }

    /**
     * Only builds a path; the image file itself is created by the camera app. It uses DCIM/Camera,
     * creating that folder if needed, and falls back to the external storage root if creation
     * fails. The name is abbre_yyyyMMdd_HHmmss.jpg, with the time in GMT, because an unrecognized
     * zone ID falls back to GMT.
     */
    fun createCameraFile(): File {
        val DCIM = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        val storagedir = if(DCIM.exists() && DCIM.isDirectory){
            DCIM
        }else{
            if (DCIM.mkdirs())
                DCIM
            else
                Environment.getExternalStorageDirectory()
        }
        val timeStampFormat =  SimpleDateFormat("yyyyMMdd_HHmmss")
        timeStampFormat.timeZone = TimeZone.getTimeZone("gmt")
        val timeStamp = timeStampFormat.format(Date())
        val filename = "${mDashCamViewModel.abbre}_${timeStamp}.jpg"
        return File(storagedir,filename)
    }

    /**
     * Reads the capture through the same kind of URI it was written with and streams it into
     * destFile. On any Exception or OutOfMemoryError, destFile is deleted, so the exists() check
     * in onResume leaves picPath unchanged.
     */
    private fun copyFileUriToInnerStorage(oldFile:File,destFile:File) {
        Timber.tag("copyFile").d("run")
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.provider", oldFile)
        } else {
            Uri.fromFile(oldFile)
        }
        var fileOutputStream: FileOutputStream?=null
        var inputStream: InputStream?=null
        try {
            // 复制文件
            inputStream = requireActivity().contentResolver.openInputStream(uri)
            fileOutputStream = FileOutputStream(destFile)
            val buffer = ByteArray(4096)
            var byteCount = 0
            // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
            // nothing and the loop goes on.
            while (inputStream!!.read(buffer).also { byteCount = it } >= 0) {
                fileOutputStream.write(buffer, 0, byteCount)
            }
        }catch (e:Exception){
            Timber.tag("copyFile").d("error")
            e.printStackTrace()
            destFile.delete()
        }catch (e:OutOfMemoryError){
            Timber.tag("copyFile").d("$e")
            destFile.delete()
        }finally{
            // flush and fd.sync force the bytes to storage before close. An error at this point
            // also deletes destFile, so no partial copy is used.
            try{
                if(fileOutputStream != null){
                    Timber.tag("copyFile").d("close outputfile")
                    fileOutputStream.flush()
                    fileOutputStream.fd.sync()
                    fileOutputStream.close()
                }
                inputStream?.close()
            }catch (e:Exception){
                Timber.tag("copyFile").d("error")
                destFile.delete()
                e.printStackTrace()
            }
        }
    }
}
