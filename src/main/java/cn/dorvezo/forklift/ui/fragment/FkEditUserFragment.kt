/*
 * Implements the add-person and modify-person form: it fills the fields from the shared
 * ForkliftViewModel, lets the user pick a role and a certificate type in bottom dialogs, gets a
 * head photo from the camera or a picture chooser, and submits the form as multipart data through
 * apiService. The view model is scoped to the host activity, so editMode, userModel, sid, srcUri
 * and desBitmap are shared with the crop and chooser pages. A camera capture goes
 * createCameraFile, then myActivityLauncher, then the isCamera flag, then onResume, which hands
 * the file URI to the crop page; when that page returns, onResume shows the cropped bitmap.
 * clickSave runs getMessage first, then posts on the IO dispatcher and reports the outcome on the
 * main thread.
 */
package cn.dorvezo.forklift.ui.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.apiService
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel.EditMode
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.forklift.databinding.FkEditUserFragmentBinding
import com.bumptech.glide.Glide
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.toast.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber

/**
 * 新增人员、修改人员页面
 * 从[ForkliftViewModel]中获取数据,用于编辑人员信息
 */
class FkEditUserFragment:BaseFragment<BaseViewModel,FkEditUserFragmentBinding>(){


    /**
     * Owned by the host activity, so the crop and picture-chooser pages see the same instance and
     * its fields; the host must be a ForkliftActivity, and the cast runs the first time the
     * property is read.
     */
    private val mForkliftViewModel:ForkliftViewModel by  viewModels({ activity as ForkliftActivity })

    private var name:String =""
    /**
     * Role code: -1 means nothing chosen yet and is rejected by getMessage; 0 is driver (驾驶员), 1
     * is field manager (现场管理员), 2 is safety officer (安全员), matching the labels in initView and
     * clickAuth.
     */
    private var roleType:Int=-1
    private var phone:String = ""
    private var drivingLicence:String = ""
    private var identify:String = ""

    /**
     * Certificate type picked in clickCertificate: -1 none, 0 identity card, 1 driving licence; it
     * is read only to pre-check the dialog's boxes.
     */
    private var certificateType:Int=-1

    /**
     * Set by the activity-result callback when the camera returns RESULT_OK, then read and cleared
     * in onResume to tell a camera return from a crop return.
     */
    private var isCamera:Boolean=false
    /**
     * Output file for the camera, recreated before each capture; parseResult scans it into the
     * media library and onResume turns it into srcUri.
     */
    private var imagefile: File? = null
    /**
     * Cropped photo copied from desBitmap in onResume; in ADD mode getMessage refuses to save
     * while this is null.
     */
    var bitmap: Bitmap? = null
    var srcUri: Uri? = null

    override fun initView(savedInstanceState: Bundle?) {
       // In MODIFY mode userModel and its bitmap are dereferenced with !!, so both must be set in
       // the view model before this page is shown, or initView throws NullPointerException.
       when(mForkliftViewModel.editMode){
            EditMode.MODIFY->{
                name = mForkliftViewModel.userModel!!.name
                roleType = mForkliftViewModel.userModel!!.role
                phone = mForkliftViewModel.userModel!!.phone
                identify = mForkliftViewModel.userModel!!.identity
                Timber.i("该用户的证件 "+identify)

                //头像 、姓名 、权限
                Timber.i("编辑页 "+mForkliftViewModel.userModel!!.bitmap!!.byteCount)
                viewBinding.ivUserimage.setImageBitmap(mForkliftViewModel.userModel!!.bitmap!!)
                viewBinding.etUsername.setText(mForkliftViewModel.userModel!!.name)
                viewBinding.tvEmptyHeadImage.visibility=View.INVISIBLE
                //权限
                when(roleType){
                    0 ->viewBinding.tvAuthType.text ="驾驶员"
                    1 ->viewBinding.tvAuthType.text ="现场管理员"
                    2 ->viewBinding.tvAuthType.text ="安全员"
                }
                //手机号码
                viewBinding.etPhoneNumber.setText(phone)
                //驾驶证、身份证
                if (drivingLicence.isNotEmpty()){
                    viewBinding.tvCertificate.setText("驾驶证")
                    viewBinding.etCertificateNumber.setText(drivingLicence)
                }
                // Runs after the driving-licence check, so when both values are non-empty the
                // identity card label and number are what stay on screen.
                if(identify.isNotEmpty()){
                    viewBinding.tvCertificate.setText("身份证")
                    viewBinding.etCertificateNumber.setText(identify)
                }

            }
            // A new person starts from the field defaults: roleType -1, empty text and the
            // empty-head-image hint.
            EditMode.ADD->{

            }
        }




        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })


        viewBinding.ivUserimage.setOnClickListener { clickUserImage() }
        viewBinding.ivUserimage.setOnLongClickListener { deleteUserImage() }
        viewBinding.rlUsername.setOnClickListener { clickUserName() }
        viewBinding.rlAuth.setOnClickListener { clickAuth() }
        viewBinding.rlPhoneNumber.setOnClickListener{ clickPhoneNumber() }
        viewBinding.rlCertificate.setOnClickListener{ clickCertificate() }
        viewBinding.rlCertificateNumber.setOnClickListener{ clickCertificateNumber() }
        viewBinding.btnSave.setOnClickListener{clickSave()}
    }

    /**
     * Registered in a property initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires; the callback only sets a flag because the
     * actual follow-up happens in onResume once the fragment is visible again.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(MyActivityResultContract()) { result ->
        if (result) {
            isCamera = true
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("FkEditUserFragment onResume")
        // Each resume takes one of two paths: right after a capture it forwards the photo to the
        // crop page; otherwise it shows whatever cropped bitmap the crop page left in the view
        // model, if any.
        lifecycleScope.launch(context= Dispatchers.IO){
            if (isCamera) {
                //从相机回来
                imagefile?.run {
                    // Uses a file URI of the capture file even on API 24+, where the camera got a
                    // FileProvider content URI; this one is only passed within the app through the
                    // view model.
                    srcUri = Uri.fromFile(this)
                }
                // Cleared before navigating, so the resume that follows the crop page takes the
                // display branch instead of opening the crop page again.
                isCamera=false
                withContext(Dispatchers.Main){
                    mForkliftViewModel.srcUri=srcUri
                    nav().navigate(R.id.action_fkEditUser_to_fkCropPicture)
                }
            }else{
                //裁剪回调
                withContext(Dispatchers.Main) {
                    // desBitmap is null until the crop page stores a result, so a plain resume
                    // shows nothing new.
                    mForkliftViewModel.desBitmap?.run {
                        // Both sides are fixed at 480, so a 1080x1080 crop becomes 480x480 and a
                        // non-square crop is stretched; at 4 bytes per pixel (ARGB_8888) that is
                        // 921600 bytes, which the byteCount log shows.
                        mForkliftViewModel.desBitmap =
                            Bitmap.createScaledBitmap(
                                mForkliftViewModel.desBitmap!!,
                                480,
                                480,
                                true
                            )
                        Timber.i("裁剪后照片 ${mForkliftViewModel.desBitmap!!.width} ${mForkliftViewModel.desBitmap!!.height}")
                        bitmap=mForkliftViewModel.desBitmap
                        //比较一下大小,使用byteCount
                        val baos = ByteArrayOutputStream()
                        // This PNG encoding only feeds the size log below; PNG is lossless, so the
                        // quality argument 100 has no effect.
                        mForkliftViewModel.desBitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        val bytes = baos.toByteArray()
                        Timber.i("裁剪后bitmap ${mForkliftViewModel.desBitmap?.byteCount}")
                        Timber.i("裁剪后照片大小 ${bytes.size}")

                        // Glide bound to this fragment stops the load if the fragment is destroyed
                        // before it finishes.
                        Glide.with(this@FkEditUserFragment).asBitmap().load(mForkliftViewModel.desBitmap).into(viewBinding.ivUserimage)

                        viewBinding.tvEmptyHeadImage.visibility = View.INVISIBLE
                    }
                }

            }
        }
    }

    /***
     * 上传用户头像
     */
    private fun clickUserImage(){
        // Only ADD mode opens the photo-source dialog; in MODIFY mode tapping the photo does
        // nothing.
        when(mForkliftViewModel.editMode){
            EditMode.MODIFY->{
            }
            EditMode.ADD->{
                BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
                    .setContentView(R.layout.fk_picture_source_dialog)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimAction.ANIM_BOTTOM).also { dialog ->
                        val contentView = dialog.getContentView()
                        val rlCamera = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_camera)
                        val rlPhotolibrary = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_photolibrary)
                        rlCamera?.setOnClickListener{
                            // Without the camera permission, the request helper launches the
                            // camera itself once access is granted, so this path only dismisses
                            // the dialog.
                            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.CAMERA)) {
                                requestCameraPermissionsAndIntoCamera()
                                dialog.dismiss()
                            } else {
                                imagefile = createCameraFile()
                                // 跳转到系统照相机//系统常量， 启动拍照
                                val intent = Intent()
                                intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                                // 指定调用相机拍照后照片的存储路径
                                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                                    val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // 7.0及以上通过FileProvider共享文件
                                        FileProvider.getUriForFile(requireActivity(),
                                            requireActivity().packageName + ".provider",
                                            imagefile!!)
                                    } else {
                                        Uri.fromFile(imagefile)
                                    }
                                    // The camera app needs write access to the content URI to
                                    // store the photo there.
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                    // These extras ask for the front-facing camera; how a camera
                                    // app treats them depends on that app.
                                    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                                    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)

                                    dialog.dismiss()
                                    myActivityLauncher.launch(intent)
                                }
                            }
                        }
                        rlPhotolibrary?.setOnClickListener{
                            // Both READ_MEDIA_IMAGES and ACCESS_MEDIA_LOCATION must be granted
                            // before the chooser is opened directly.
                            if (!XXPermissions.isGranted(requireContext(), Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                                requestMediaFilePermissionsAndIntoPicChooseFragment()
                                dialog.dismiss()
                            } else {
                                // Set in the shared view model before navigating, in the same way
                                // as on the permission-granted path.
                                mForkliftViewModel.isActionEditUserToPicChoose=true
                                nav().navigate(R.id.action_fkEditUser_to_fkPicChoose)
                                dialog.dismiss()
                            }
                        }
                    }.show()
            }
        }


    }
    /***
     * 跳转到前置相机测试页面
     */
    private fun clickTestUserImage(){

        nav().navigate(R.id.action_fkEditUser_to_fkFrontCamera)
    }

    /***
     * 输入用户名
     */
    private fun clickUserName(){

        Timber.i("点击用户名")
        // Focus comes first so that showSoftInput has a focused view to attach to; flag 1 is
        // SHOW_IMPLICIT, and clickPhoneNumber and clickCertificateNumber use the same pattern.
        viewBinding.etUsername.requestFocus()
        val inputManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(viewBinding.etUsername, 1)

    }

    /***
     * 选择权限
     */
    private fun clickAuth(){
        BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.fk_auth_type_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM).also { dialog->

                val contentView = dialog.getContentView()

                val rlDriver = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_driver)
                val rlSafetyOfficer = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_safetyOfficer)
                val rlFieldManager = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_fieldManager)

                // In this dialog the safety officer row comes before the field manager row, but
                // their codes are 2 and 1, so the codes do not follow row order.
                val cbDriver = contentView?.findViewById<AppCompatCheckBox>(R.id.cb_driver)//0
                val cbSafetyOfficer = contentView?.findViewById<AppCompatCheckBox>(R.id.cb_safetyOfficer)//2
                val cbFieldManager = contentView?.findViewById<AppCompatCheckBox>(R.id.cb_fieldManager)//1

                // Pre-checks the box for the current role, for example roleType 1 checks only the
                // field manager box; -1 clears all three.
                when(roleType){
                    -1->{
                        cbDriver?.isChecked=false
                        cbSafetyOfficer?.isChecked=false
                        cbFieldManager?.isChecked=false
                    }
                    0->{
                        cbDriver?.isChecked=true
                        cbSafetyOfficer?.isChecked=false
                        cbFieldManager?.isChecked=false
                    }
                    1->{
                        cbDriver?.isChecked=false
                        cbSafetyOfficer?.isChecked=false
                        cbFieldManager?.isChecked=true
                    }
                    2->{
                        cbDriver?.isChecked=false
                        cbSafetyOfficer?.isChecked=true
                        cbFieldManager?.isChecked=false
                    }
                }

                // Each row updates roleType, syncs the three boxes, writes the same label that
                // initView uses for that code, and closes the dialog.
                rlDriver?.setOnClickListener {
                    roleType=0
                    cbDriver?.isChecked=true
                    cbSafetyOfficer?.isChecked=false
                    cbFieldManager?.isChecked=false
                    viewBinding.tvAuthType.setText("驾驶员")
                    dialog.dismiss()
                }
                rlSafetyOfficer?.setOnClickListener {
                    roleType=2
                    cbDriver?.isChecked=false
                    cbSafetyOfficer?.isChecked=true
                    cbFieldManager?.isChecked=false
                    viewBinding.tvAuthType.setText("安全员")
                    dialog.dismiss()
                }
                rlFieldManager?.setOnClickListener {
                    roleType=1
                    cbDriver?.isChecked=false
                    cbSafetyOfficer?.isChecked=false
                    cbFieldManager?.isChecked=true
                    viewBinding.tvAuthType.setText("现场管理员")
                    dialog.dismiss()
                }
            }.show()
    }

    /***
     * 手机号码
     */
    private fun clickPhoneNumber(){
        viewBinding.etPhoneNumber.requestFocus()
        val inputManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(viewBinding.etPhoneNumber, 1)
    }

    /**
     * 证件:身份证，驾驶证
     */
    private fun clickCertificate(){
        BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.fk_certificate_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM).also {dialog->
                val contentView = dialog.getContentView()
                // Picking a type changes only the label and certificateType; the number field is
                // sent as "identity" in MODIFY mode whatever type is shown.
                val rlIdentityCard = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_identityCard)
                val rlDrivingLicence = contentView?.findViewById<ShapeRelativeLayout>(R.id.rl_drivingLicence)
                val cbIdentityCard = contentView?.findViewById<AppCompatCheckBox>(R.id.cb_identityCard)//0
                val cbDrivingLicence = contentView?.findViewById<AppCompatCheckBox>(R.id.cb_drivingLicence)//1
                rlIdentityCard?.setOnClickListener {
                    viewBinding.tvCertificate.setText("身份证")
                    certificateType=0
                    cbIdentityCard?.isChecked=true
                    cbDrivingLicence?.isChecked=false
                    dialog.dismiss()
                }
                rlDrivingLicence?.setOnClickListener {
                    viewBinding.tvCertificate.setText("驾驶证")
                    certificateType=1
                    cbIdentityCard?.isChecked=false
                    cbDrivingLicence?.isChecked=true
                    dialog.dismiss()
                }
                // Runs after the listeners are attached and only checks the matching box; the
                // other box keeps its state from the layout.
                when(certificateType){
                    0->{
                        cbIdentityCard?.isChecked=true
                    }
                    1->{
                        cbDrivingLicence?.isChecked=true
                    }
                }

            }.show()

    }

    /**
     * 证件号码
     */
    private fun clickCertificateNumber(){
        viewBinding.etCertificateNumber.requestFocus()
        val inputManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(viewBinding.etCertificateNumber, 1)
    }

    /**
     * 点击保存,上传服务器
     */
    private fun clickSave(){
        // Both modes validate with getMessage, show the loading dialog, and then build a form on
        // the IO dispatcher; MODIFY sends name, role, phone and identity, while ADD sends name,
        // role, phone and a PNG image.
        when(mForkliftViewModel.editMode){
            EditMode.MODIFY->{
                //修改
                //校验数据
                if (!getMessage()) return

                // Every outcome path below calls dismissLoading on the main thread, so this
                // loading dialog is closed once per save.
                newShowLoadingExt()

                lifecycleScope.launch(context=Dispatchers.IO){
                    val builder: MultipartBody.Builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart("name",viewBinding.etUsername.text.toString())
                    builder.addFormDataPart("role",roleType.toString())
                    builder.addFormDataPart("phone",viewBinding.etPhoneNumber.text.toString())
                    builder.addFormDataPart("identity",viewBinding.etCertificateNumber.text.toString())
                    // Only IOException is caught here; it shows a failure toast and leaves the
                    // coroutine before any response is inspected.
                    val response = try { apiService.modifyDriverInfo(
                        mForkliftViewModel.sid,
                        builder.build()
                    ) } catch (e: IOException) {
                        withContext(Dispatchers.Main){
                            ToastUtils.show("修改失败")
                            dismissLoading()
                        }
                        return@launch
                    }
                    // A successful HTTP response with body result 0 counts as saved; any other
                    // result value shows a failure toast.
                    if (response.isSuccessful){
                        val modifyFaceResponse = response.body()
                        modifyFaceResponse?.run {
                            if (result==0){
                                withContext(Dispatchers.Main){
                                    ToastUtils.show("修改成功")
                                    dismissLoading()
                                }
                            }else{
                                withContext(Dispatchers.Main){
                                    ToastUtils.show("修改失败")
                                    dismissLoading()
                                }
                            }
                        }
                    }
                    // Covers the cases the block above skips: an HTTP error, or a success whose
                    // body is null.
                    if (!response.isSuccessful || response.body() == null){
                        withContext(Dispatchers.Main){
                            ToastUtils.show("修改失败")
                            dismissLoading()
                        }
                    }
                }
            }
            EditMode.ADD->{
                //新增
                //校验数据
                if (!getMessage()) return

                newShowLoadingExt()

                // Same flow as MODIFY, except that the server result for an accepted response is
                // only logged, with the reason on failure, and no toast is shown.
                lifecycleScope.launch(context=Dispatchers.IO){
                    val builder: MultipartBody.Builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart("name",viewBinding.etUsername.text.toString())
                    builder.addFormDataPart("role",roleType.toString())
                    builder.addFormDataPart("phone",viewBinding.etPhoneNumber.text.toString())

                    //把Bitmap转换为字节数组
                    val baos = ByteArrayOutputStream()
                    // getMessage has already required bitmap, which onResume copies from
                    // desBitmap, so this encodes the 480x480 crop; if desBitmap were null the
                    // image part would be empty.
                    mForkliftViewModel.desBitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    val bytes = baos.toByteArray()
                    Timber.i("新增人脸图片 ${mForkliftViewModel.desBitmap?.byteCount}")
                    // Sent as a file part named img.png in the "image" field.
                    builder.addFormDataPart("image", "img.png", RequestBody.create(MultipartBody.FORM, bytes))
                    val response = try { apiService.addDriverInfo(
                            mForkliftViewModel.sid,
                            builder.build()
                        ) } catch (e: IOException) {
                        withContext(Dispatchers.Main){
                            ToastUtils.show("新增失败")
                            dismissLoading()
                        }
                        return@launch
                    }
                    if (response.isSuccessful){
                        val addDriverInfoResponse = response.body()
                        addDriverInfoResponse?.run {
                            if (result==0){
                                withContext(Dispatchers.Main){
                                    Timber.i("新增人脸成功")
                                    dismissLoading()
                                }
                            }else{
                                withContext(Dispatchers.Main){
                                    Timber.i("新增人脸失败 $reason")
                                    dismissLoading()
                                }
                            }
                        }
                    }
                    // As in MODIFY, this catches HTTP errors and null bodies that the success
                    // block does not handle.
                    if (!response.isSuccessful || response.body() == null){
                        withContext(Dispatchers.Main){
                            ToastUtils.show("新增失败")
                            dismissLoading()
                        }
                    }
                }
            }
        }

    }

    /**
     * 校验输入的数据，全部有效时返回true
     */
    private fun getMessage():Boolean{
        // Checks run in a fixed order (photo in ADD mode only, then name, role and phone), and the
        // first failure shows its toast and returns false, so only one message appears per tap.
        when(mForkliftViewModel.editMode){
            EditMode.MODIFY->{
            }
            EditMode.ADD->{
                //校验数据 ：头像
                if (bitmap==null){
                    ToastUtils.show("请上传头像")
                    return false
                }
            }
        }
        //校验数据:用户名
        if (viewBinding.etUsername.length()==0){
            ToastUtils.show("请输入姓名")
            return false
        }
        //校验数据:权限
        if (roleType==-1){
            ToastUtils.show("请选择权限")
            return false
        }
        //校验数据:手机号码
        if (viewBinding.etPhoneNumber.length()==0){
            ToastUtils.show("请输入手机号")
            return false
        }
        return true
    }



    /**
     * Inner class so that parseResult can read imagefile and requireActivity from this fragment;
     * createIntent passes the caller's intent through unchanged.
     */
    inner class MyActivityResultContract : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        /**
         * parseResult calls requireActivity, so the fragment must be attached when the result
         * arrives.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            if (resultCode == RESULT_OK) {
                // 通知媒体库扫描新拍的照片
                MediaScannerConnection.scanFile(requireActivity().applicationContext, imagefile?.let { arrayOf(it.path) }, null, null)
                return true
            }
            return false
        }
    }


    /**
     * Clears the shared desBitmap before leaving, so the next time this page opens, onResume does
     * not show the previous person's crop.
     */
    fun handleOnBack(){
        mForkliftViewModel.desBitmap=null
        nav().navigateUp()
    }


    /***
     * 相机权限
     */
    private fun requestCameraPermissionsAndIntoCamera(){
        // Repeats the capture-intent setup from the photo-source dialog, because the dialog was
        // already dismissed when this request started.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is true only when every requested permission was granted; on a partial
                    // grant nothing happens.
                    if (all) {
                        imagefile = createCameraFile()
                        // 跳转到系统照相机//系统常量， 启动拍照
                        val intent = Intent()
                        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                        // 指定调用相机拍照后照片的存储路径
                        if (intent.resolveActivity(requireActivity().packageManager) != null) {
                            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // 7.0及以上通过FileProvider共享文件
                                FileProvider.getUriForFile(requireActivity(),
                                    requireActivity().packageName + ".provider",
                                    imagefile!!)
                            } else {
                                Uri.fromFile(imagefile)
                            }
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)

                            myActivityLauncher.launch(intent)
                        }

                    }

                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means the permission was permanently denied, so the system prompt
                    // cannot appear again and the app settings page is opened instead.
                    if (never) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@FkEditUserFragment, Manifest.permission.CAMERA)
                    }
                }
            })
    }
    /**
     * 申请读取媒体文件权限，授权后跳转到图片选择页面
     */
    private fun requestMediaFilePermissionsAndIntoPicChooseFragment() {
        // On permanent denial only READ_MEDIA_IMAGES is passed to the settings page, though both
        // permissions are requested.
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.ACCESS_MEDIA_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        mForkliftViewModel.isActionEditUserToPicChoose = true
                        nav().navigate(R.id.action_fkEditUser_to_fkPicChoose)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@FkEditUserFragment,
                            Manifest.permission.READ_MEDIA_IMAGES)
                    }
                }
            })
    }

    /**
     * 创建用于保存图片的文件
     */
    private fun createCameraFile():File{
        // Targets the public DCIM/Camera folder; when it neither exists as a directory nor can be
        // created, the external storage root is used instead.
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        var externalFilesDir = storageDir
        if ((!storageDir.exists() || !storageDir.isDirectory) && !storageDir.mkdirs()) {
            // 目录创建失败时，获取sd卡根目录作为图片保存位置
            externalFilesDir = Environment.getExternalStorageDirectory()
        }
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        // TimeZone.getTimeZone returns GMT for this ID, so the name uses GMT rather than local
        // time; for a capture at 14:03:09 GMT the time part is 140309.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("gmt")
        val pic_nametemp = simpleDateFormat.format(Date())

        // The name has one-second resolution, so two captures in the same second get the same path
        // and the later one overwrites the earlier.
        return File(externalFilesDir, "Fk_user_$pic_nametemp.jpg")
    }

    /**
     * Returning true from the long-click listener consumes the event, so a long press does not
     * also trigger clickUserImage.
     */
    private fun deleteUserImage():Boolean{
        return true
    }


}
