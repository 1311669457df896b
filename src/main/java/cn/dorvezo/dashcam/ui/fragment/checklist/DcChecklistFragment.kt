/*
 * Shows a fixed eight-item vehicle checklist where each item is either marked OK in place or sent
 * to an exception screen, then submits the result to a server. Item state lives in checkList with
 * a parallel completion list isAllCheck, both addressed by each item's index. Exception text and
 * picture paths come back through the activity-scoped DashCamViewModel and are merged in getData
 * on every resume. When all items are finished, complete collects four text fields in a dialog.
 * submit then zips any pictures, builds a JSON payload and uploads it either in 2 MiB parts
 * chained one request after another or as JSON alone, ending in onSuccess or onError.
 */
package cn.dorvezo.dashcam.ui.fragment.checklist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.ApiServiceUpload
import cn.dorvezo.dashcam.data.bean.CheckItemInfo
import cn.dorvezo.dashcam.data.bean.ChecklistInfo
import cn.dorvezo.dashcam.data.bean.uploadResponse
import cn.dorvezo.dashcam.data.brv.ChecklistItemModel
import cn.dorvezo.dashcam.databinding.DcChecklistFragmentBinding
import cn.dorvezo.dashcam.databinding.DcChecklistRvItemBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.util.DensityUtil
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.action.ToastAction
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.hjq.bar.TitleBar
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.experimental.and
import kotlin.experimental.or
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

class DcChecklistFragment : BaseFragment<BaseViewModel, DcChecklistFragmentBinding>(), ToastAction {

    /**
     * Owned by the hosting activity, so the exception and picture screens share this instance; the
     * pending item's index, text and picture path travel between screens through it. The cast
     * throws if the host is any other activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { requireActivity() as DashCamActivity })

    /**
     * The host comes from the "server.host" system property, with a literal fallback, on fixed
     * port 6061. The trailing slash matters because Retrofit rejects a base URL that does not end
     * in "/".
     */
    private var BaseUrl: String = "http://${System.getProperty("server.host", "203.0.113.10")}:6061/"

    /**
     * Each model's index field must equal its position here, because the OK handler and getData
     * write through checkList[index].
     */
    private val checkList: ArrayList<ChecklistItemModel> = ArrayList()
    /**
     * Holds one flag per item, set to true once that item is finished; the complete button is
     * enabled only when every flag is true.
     */
    private val isAllCheck = ArrayList<Boolean>()
    private var uploadStatus = 0

    /**
     * These four fields are filled from the submit dialog just before submit runs and are read
     * only by setData.
     */
    private var mCompanyName: String = ""
    private var mDepartment: String = ""
    private var mCheckListName: String = ""
    private var mOperator: String = ""

    /**
     * Each upload part is 2 * 1024 * 1024 = 2,097,152 bytes; only the last part may be shorter.
     */
    private val PART_SIZE: Int = 1024 * 1024 * 2

    /**
     * Runs each time the view is created; initRv rebinds the adapter to the same checkList object,
     * so item state survives the round trip through the exception screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        // The view is made again on the way back from the exception screen; the list is kept.
        if (checkList.isEmpty()) initRvData()
        initRv()
    }

    override fun onResume() {
        super.onResume()
        // Merges whatever the exception screen left in the shared view model, then refreshes the
        // whole list.
        getData()
    }

    /**
     * Appends all eight items in a fixed order with indexes 0 to 7 and every flag false. Both
     * lists must be empty beforehand or they grow past eight; initView checks this and
     * handleOnBack clears them first.
     */
    private fun initRvData() {
        checkList.add(
            ChecklistItemModel(
                0, "BAAS", "Brakes and air system", "", "", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                1, "SM", "Steering mechanism", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                2, "LAR", "Lights and reflectors", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                3, "TWAR", "Tires,wheels,and rims", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                4, "WW", "Windshield wipers", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                5, "RVM", "Rear view mirrors", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                6, "CEAFW", "Coupling equipment and fifth wheels", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )
        checkList.add(
            ChecklistItemModel(
                7, "SAEE", "Safety and emergency equipment", "","", false,
                isOK = false,
                isShowTextAndPic = false,
                isSelectPic = false,
                isFinished = false,
            )
        )

        // Adds one false per item so isAllCheck stays the same size as checkList.
        for (item in checkList){
            isAllCheck.add(false)
        }
    }

    /**
     * Restores the screen to its starting state so the next visit begins fresh. It rebuilds the
     * items, clears every shared view-model field this screen uses, disables complete and returns
     * to the main screen.
     */
    fun handleOnBack(){
        lifecycleScope.launch(Dispatchers.Main) {
            checkList.clear()
            isAllCheck.clear()
            initRvData()

//      重置
            mDashCamViewModel.isItemHasPic = false
            mDashCamViewModel.itemPicPath = ""
            mDashCamViewModel.itemDescribeText = ""
            mDashCamViewModel.isActionChecklistToException = false
            mDashCamViewModel.isActionExceptionToSelectPic = false
            // A value of -1 means no item is pending from the exception screen, so the next
            // getData call skips the merge.
            mDashCamViewModel.checkItemIndex = -1

            withContext(Dispatchers.Main){
                viewBinding.btnComplete.isEnabled = false
                viewBinding.btnComplete.setBackgroundResource(R.drawable.bg_button_unable)
                // The destination check keeps a second tap, or a tap after navigation has already
                // moved on, from popping the wrong back stack.
                if(nav().currentDestination?.id == R.id.dcChecklistFragment){
                    // Passing false pops everything above dcMainFragment and keeps dcMainFragment
                    // itself.
                    nav().popBackStack(R.id.dcMainFragment, false)
                }
            }
        }
    }

    private fun initListener() {
//      @TitleBar-SampleTitleStyle-接口回调监听标题栏样式(后退监听)
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        viewBinding.btnComplete.setOnClickListener {
            complete()
        }
    }

    @SingleClick
    private fun complete() {
        // A new dialog is built on every call, so its fields and the allFill mask start empty each
        // time.
        val submitDialog = MaterialDialog(requireActivity())
            .customView(R.layout.dc_checklist_submit_dialog, scrollable = true, noVerticalPadding = true)
        // allFill keeps one bit per dialog field: 0x1 for the checklist name, 0x2 for the company,
        // 0x4 for the department and 0x8 for the operator. A non-empty field ORs in its bit, and
        // an empty field ANDs with a mask that clears only that bit. Submit is enabled once the
        // value reaches 0xf, the highest value it can take. For example, filling name and operator
        // gives 0x9, adding company gives 0xb and adding department gives 0xf. Clearing company
        // then gives 0xf and 0xd = 0xd, which disables submit.
        var allFill =0x0.toByte()

        val submitCustomView = submitDialog.getCustomView()
        val ivClose = submitCustomView.findViewById<ImageView>(R.id.iv_close)
        val etChecklistName = submitCustomView.findViewById<EditText>(R.id.et_checklistName)
        val etCompanyName = submitCustomView.findViewById<EditText>(R.id.et_CompanyName)
        val etDepartment= submitCustomView.findViewById<EditText>(R.id.et_Department)
        val etOperator = submitCustomView.findViewById<EditText>(R.id.et_Operator)
        val btnSubmit = submitCustomView.findViewById<Button>(R.id.btn_submit)

        etChecklistName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()){
                    // 0xe has every bit set except 0x1, so only the checklist-name bit is cleared.
                    allFill = allFill and 0xe.toByte()
                    btnSubmit.setEnabled(false)
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_unable)
                }
                else{
                    allFill = allFill or 0x1.toByte()
                    // Since 0xf is the largest reachable value, ">=" here behaves like equality
                    // with all four bits set.
                    if(allFill >= 0xf){
                        btnSubmit.setEnabled(true)
                        btnSubmit.setBackgroundResource(R.drawable.bg_button_enable)
                    }
                }
            }
        })
        etCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()){
                    allFill = allFill and 0xd.toByte()
                    btnSubmit.setEnabled(false)
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_unable)
                }
                else{
                    allFill = allFill or 0x2.toByte()
                    if(allFill >=0xf){
                        btnSubmit.setEnabled(true)
                        btnSubmit.setBackgroundResource(R.drawable.bg_button_enable)
                    }
                }
            }
        })
        etDepartment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()){
                    allFill = allFill and 0xb.toByte()
                    btnSubmit.setEnabled(false)
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_unable)
                }
                else{
                    allFill = allFill or 0x4.toByte()
                    if(allFill >= 0xf){
                        btnSubmit.setEnabled(true)
                        btnSubmit.setBackgroundResource(R.drawable.bg_button_enable)
                    }
                }
            }
        })
        etOperator.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if(s.isEmpty()){
                    allFill = allFill and 0x7.toByte()
                    btnSubmit.setEnabled(false)
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_unable)
                }
                else{
                    allFill = allFill or 0x8.toByte()
                    if(allFill >= 0xf){
                        btnSubmit.setEnabled(true)
                        btnSubmit.setBackgroundResource(R.drawable.bg_button_enable)
                    }
                }
            }
        })

        ivClose.setOnClickListener {
                submitDialog.dismiss()
        }
        btnSubmit.setOnClickListener {
            mCheckListName = etChecklistName.text.toString()
            mCompanyName = etCompanyName.text.toString()
            mDepartment = etDepartment.text.toString()
            mOperator = etOperator.text.toString()

            // Re-reads all four fields on click and does not rely only on the button state.
            if(mCheckListName.isEmpty() || mCompanyName.isEmpty() || mDepartment.isEmpty() ||mOperator.isEmpty()){
                toast("All options must be filled in!")
            }
            else{
                    // The dialog is closed before submit, which shows its own loading indicator.
                    submitDialog.dismiss()
                    submit()
            }
        }
        // The dialog's listeners are already attached, but the dialog is shown only if every item
        // has isFinished set. The scan runs off the main thread and the result is applied back on
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            var allFinished = true
            for(item in checkList){
                if(! item.isFinished){
                    allFinished = false
                }
            }
            withContext(Dispatchers.Main){
                if(allFinished){
                    submitDialog.show()
                }
                else{
                    showMessage("All checks must be filled in!")
                }
            }
        }
    }

    private fun submit() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("完成checklist")
            // The zip name uses a GMT timestamp to the second in the pattern yyyyMMdd_HHmmss,
            // inside the app's DVIR zip directory.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"))
            val zipName = "checklist_" + simpleDateFormat.format(Date()) + ".zip"
            val zipPath = File(BaseApp.dashcamDVIRZip, zipName).path
            val zipStatus = zipAllPic(File(zipPath),checkList)
            // A result of 0 ends the submission with the failure message, and nothing is uploaded.
            if(zipStatus==0){
                dismissLoading()
                withContext(Dispatchers.Main) {
                    showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_checklist_submitFailed))
                }
            }
            else{
                // The task time uses a separate GMT format, yyyy-MM-dd HH:mm:ss, and goes into the
                // JSON as DateTime.
                val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("gmt"))
                val taskTime = simpleDateFormat1.format(Date())

                // The MD5 and length are taken from the finished zip on disk and sent with the
                // final part. When there were no pictures, no zip file exists and File.length()
                // gives 0. These values are unused on that path, because uploadWithoutFile takes
                // only the JSON.
                val zipMd5 = DensityUtil.getFileMd5(File(zipPath).absolutePath)
                val fileLength = File(zipPath).length()

                // The device ID is the SSID with its first four characters dropped. The SSID must
                // have at least four characters, or substring throws.
                val DeviceID = mDashCamViewModel.ssid.substring(
                    4,
                    mDashCamViewModel.ssid.length
                )
                Timber.tag("设备ID").d(DeviceID)
                Timber.tag("zip MD5").d(zipMd5)
                Timber.tag("zip MD5").d(fileLength.toString())
                val dataJson = setData(mCompanyName,mDepartment,mCheckListName,mOperator,taskTime,DeviceID,checkList)
                Timber.tag("上传Data").d(dataJson)

                // A result of 1 uploads the zip in parts with the JSON; a result of 2 uploads the
                // JSON alone.
                if(zipStatus==1){
                    uploadWithFile(dataJson,zipMd5,fileLength, File(zipPath))
                }
                if(zipStatus==2){
                    uploadWithoutFile(dataJson)
                }
            }
        }
    }


    /**
     * The adapter's models are the checkList object itself. Changes made through checkList show up
     * once notifyDataSetChanged runs, as getData does.
     */
    private fun initRv() {
        viewBinding.recyclerView.linear().setup {
            addType<ChecklistItemModel> { R.layout.dc_checklist_rv_item }
            onClick(R.id.item) {

            }
            // Both buttons are reset before state is applied, because rows are recycled and would
            // otherwise keep a previous item's look. isOK is applied after describeText, so an
            // item flagged both ways shows as OK.
            onBind {
                val item = getModel<ChecklistItemModel>()
                val dataBind: DcChecklistRvItemBinding = getBinding()
                dataBind.m = getModel()

                val btnException = findView<Button>(R.id.btn_exception)
                val btnOK = findView<Button>(R.id.btn_OK)
                val llDetails = findView<LinearLayout>(R.id.ll_detail)
                val ivScalePic = findView<ImageView>(R.id.iv_scalePic)

                btnException.setBackgroundResource(R.drawable.bg_check_notselect)
                btnOK.setBackgroundResource(R.drawable.bg_check_notselect)
                if (item.describeText.isNotEmpty()) {
                    btnException.setBackgroundResource(R.drawable.bg_check_select)
                    btnOK.setBackgroundResource(R.drawable.bg_check_notselect)
                }
                if (item.isOK) {
                    btnException.setBackgroundResource(R.drawable.bg_check_notselect)
                    btnOK.setBackgroundResource(R.drawable.bg_check_select)
                }
                // The details area and picture appear only when isShowTextAndPic is set. Otherwise
                // the bitmap is cleared so a recycled row cannot show another item's picture.
                if (item.isShowTextAndPic){
                    llDetails.visibility = View.VISIBLE
                    if (item.picPath.isNotEmpty()){
                        Glide.with(this@DcChecklistFragment)
                            .asBitmap()
                            .load(item.picPath)
                            .into(ivScalePic)
                    }
                    else{
                        ivScalePic.setImageBitmap(null)
                    }
                }
                else{
                    llDetails.visibility = View.GONE
                    ivScalePic.setImageBitmap(null)
                }

                // Copies this item's current state into the shared view model, with a fresh
                // selectPicList, and navigates to the exception screen. The edited values come
                // back through getData on resume, using checkItemIndex to find the item.
                btnException.setOnClickListener {
                    btnOK.setBackgroundResource(R.drawable.bg_check_notselect)
                    //检查项
                    mDashCamViewModel.isActionChecklistToException = true
                    mDashCamViewModel.checkItemIndex = item.index
                    mDashCamViewModel.abbre = item.abbre
                    mDashCamViewModel.checkItem = item.checkItem
                    mDashCamViewModel.selectPicList = ArrayList()
                    mDashCamViewModel.itemPicPath = item.picPath
                    mDashCamViewModel.isItemHasPic = item.isSelectPic
                    mDashCamViewModel.itemDescribeText = item.describeText
                    if(nav().currentDestination?.id == R.id.dcChecklistFragment){
                        nav().navigate(R.id.dcChecklistExceptionFragment)
                    }
                }

                // Marking an item OK discards any exception text and picture and marks it
                // finished. Setting checkItemIndex to -1 stops the next resume from overwriting
                // this item with stale exception data. The row's views are updated directly,
                // without notifying the adapter.
                btnOK.setOnClickListener {
                    btnException.setBackgroundResource(R.drawable.bg_check_notselect)
                    btnOK.setBackgroundResource(R.drawable.bg_check_select)
                    llDetails.visibility = View.GONE
                    mDashCamViewModel.checkItemIndex = -1
                    checkList[item.index].apply {
                        describeText = ""
                        picPath = ""
                        isException = false
                        isOK = true
                        isSelectPic = false
                        isShowTextAndPic = false
                        isFinished = true
                    }
                    // After recording this item, the handler returns at the first unfinished flag.
                    // It only ever enables complete and never disables it.
                    isAllCheck[item.index] = true
                    //判断是否全部已经点击了
                    for (item in isAllCheck){
                        if(!item){
                            return@setOnClickListener
                        }
                    }
                    //点击了则将完成按键设为可点击状态
                    Timber.tag("检查项").d("全部完成")
                    viewBinding.btnComplete.isEnabled = true
                    viewBinding.btnComplete.setBackgroundResource(R.drawable.bg_button_enable)

                }
            }
        }.models = checkList
    }


    /**
     * Merges the exception screen's result into the pending item and re-evaluates whether all
     * items are finished. For example, index 3 returning with text and no picture sets isException
     * true, isOK false, isShowTextAndPic true and isFinished true. A picture with empty text sets
     * isSelectPic and isShowTextAndPic but not isException, so the item stays unfinished unless it
     * was already OK. The text and picture path are always overwritten, even when they come back
     * empty.
     */
    private fun getData() : List<ChecklistItemModel> {
        val checkList_tmp : ArrayList<ChecklistItemModel> = ArrayList()
        if (mDashCamViewModel.checkItemIndex != -1){
            checkList[mDashCamViewModel.checkItemIndex].describeText = mDashCamViewModel.itemDescribeText
            checkList[mDashCamViewModel.checkItemIndex].picPath = mDashCamViewModel.itemPicPath
            if (checkList[mDashCamViewModel.checkItemIndex].describeText.isNotEmpty()){
                checkList[mDashCamViewModel.checkItemIndex].isException = true
                checkList[mDashCamViewModel.checkItemIndex].isOK = false
                checkList[mDashCamViewModel.checkItemIndex].isShowTextAndPic = true
            }
            if (checkList[mDashCamViewModel.checkItemIndex].picPath.isNotEmpty()){
                checkList[mDashCamViewModel.checkItemIndex].isSelectPic = true
                checkList[mDashCamViewModel.checkItemIndex].isShowTextAndPic = true
            }
            if (checkList[mDashCamViewModel.checkItemIndex].isException || checkList[mDashCamViewModel.checkItemIndex].isOK) {
                checkList[mDashCamViewModel.checkItemIndex].isFinished = true
            }

            // A flag is only ever set to true here, never back to false.
            if(checkList[mDashCamViewModel.checkItemIndex].isFinished){
                isAllCheck[mDashCamViewModel.checkItemIndex] = true
            }
            //判断是否全部已经点击了
            var allChecked = true
            for (item in isAllCheck){
                if(!item){
                    allChecked = false
                    break
                }
            }
            //点击了则将完成按键设为可点击状态
            if (allChecked) {
                viewBinding.btnComplete.isEnabled = true
                viewBinding.btnComplete.setBackgroundResource(R.drawable.bg_button_enable)
            }

        }
        // The whole list is refreshed on every resume, whether or not anything was merged.
        viewBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
        return checkList_tmp
    }

    // Returns 0 on failure, 1 when the pictures were zipped, 2 when there is no picture to zip
    private fun zipAllPic(zipFile: File, checklist : ArrayList<ChecklistItemModel>): Int {
        // The 10 KiB size serves both as the copy buffer and as the input stream's buffer size.
        val PHOTO_SIZE: Int = 1024*10
        var status = 0

        var bis: BufferedInputStream? = null
        var zipOut: ZipOutputStream? = null
        try {
            val files = ArrayList<File>()
            for(item in checklist){
                if(item.picPath.isNotEmpty()){
                    files.add(File(item.picPath))
                }
            }
            if (files.isEmpty()){
                Timber.tag("zip").d("no file need to be zip")
                status = 2
            }
            else{
                zipOut = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
                val bts = ByteArray(PHOTO_SIZE)
                for (file in files) {
                    zipOut.putNextEntry(ZipEntry(file.name))
                    bis = BufferedInputStream(FileInputStream(file), PHOTO_SIZE)
                    var read: Int
                    // Each read fills up to 10,240 bytes and exactly the count read is written.
                    // For example, a 25,000-byte photo copies as 10,240, 10,240 and 4,520 bytes.
                    while (bis.read(bts, 0, PHOTO_SIZE).also { read = it } != -1) {
                        zipOut.write(bts, 0, read)
                    }
                    // Each input is closed before the next file is opened. If an exception
                    // interrupts a file mid-copy, the finally block closes that last stream.
                    bis.close()
                }
                // Status becomes 1 only after every file is copied; any exception before this
                // point leaves it at 0.
                status = 1
            }
        }
        catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bis?.close()
                // Closing the zip stream writes the archive's central directory. The zip is
                // complete only after this, which is why submit hashes it only once this method
                // has returned.
                zipOut?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return status
    }

    /**
     * Builds one CheckItemInfo per item in list order. Status is 1 only for items marked OK and 0
     * for all others. photoUrl is the picture's bare file name, matching its entry name in the
     * zip, or empty when there is no picture. The abbreviation goes into Note.
     */
    private fun setData(companyName : String,department : String,checklistName : String,operator : String,dateTime : String,deviceId : String,checklist : ArrayList<ChecklistItemModel>) : String {
        Timber.i("zu json")
        val checklistInfoJson: String
        val categoryList : ArrayList<CheckItemInfo> = ArrayList()
        for (item in checklist){
            val isPass = if (item.isOK) 1 else 0
            val fileName: String = if (item.picPath.isNotEmpty()){
                File(item.picPath).name
            }else{
                ""
            }
            categoryList.add(
                CheckItemInfo(
                    CheckItem = item.checkItem, Descripe = item.describeText, Note = item.abbre,
                    Status = isPass, photoUrl = fileName
                )
            )
        }
        // Gson serialises the bean using its field names as the JSON keys, together with the four
        // dialog values, the GMT time and the device ID.
        checklistInfoJson = Gson().toJson(ChecklistInfo(CompanyName=companyName,Department=department,CheckListName=checklistName,Operator=operator,
            DateTime=dateTime, DeviceId=deviceId,QuestionsArray=categoryList))
        return checklistInfoJson
    }

    /**
     * Reads one part starting at offset with a single read call. It returns null at or past end of
     * file or on an IOException, and a trimmed copy when fewer bytes remain. For example, in a
     * 5,000,000-byte zip the third part starts at 4,194,304 and returns 805,696 bytes.
     */
    private fun getBlock(offset: Long, file: File, blockSize: Int): ByteArray? {
        // 读取文件的某一块分片
        val result = ByteArray(blockSize)
        try {
            RandomAccessFile(file, "r").use { accessFile ->
                // 将文件指针移到偏移量位置
                accessFile.seek(offset)
                val readSize = accessFile.read(result)
                return if (readSize == -1) {
                    null
                } else if (readSize != blockSize) {
                    // 读取到最后一个分片会存在小于blockSize的情况
                    result.copyOf(readSize)
                } else {
                    result
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun uploadWithFile(checklist_json : String,zipMd5 : String,zipSize : Long,zipFile : File){
        // This is a ceiling division. A 5,000,000-byte zip gives 2 full parts plus a remainder, so
        // 3 parts; exactly 4,194,304 bytes gives 2 parts.
        val totalBlock: Long = zipSize/PART_SIZE + if(zipSize % PART_SIZE > 0) 1 else 0
        val currentBlock : Long = 1
        uploadFile(checklist_json,zipFile,zipMd5,zipSize,totalBlock,currentBlock)
    }

    /**
     * Sends a single multipart form with no Zip part. Only Data carries content, and the other
     * fields are empty strings.
     */
    private fun uploadWithoutFile(checklist_json : String){
        val fullUrl = "dvir/php/ChecklistUpload.php"
        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        body.addFormDataPart("FirstFlag","")
        body.addFormDataPart("Status", "")
        body.addFormDataPart("Data", checklist_json)
        body.addFormDataPart("Md5", "")
        body.addFormDataPart("TotalSize", "")

        // Retrofit is built on every call with no converter, so the service returns the raw
        // ResponseBody.
        val retrofit = Retrofit.Builder()
            .baseUrl(BaseUrl)
            .build()

        val service = retrofit.create(ApiServiceUpload::class.java)

        val requestBody = body.build()
        val call = service.uploadCheckList(fullUrl, requestBody)

        call.enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        // string() consumes the body, so the text is read once and reused for both
                        // parsing and reporting.
                        val bodyText = response.body()?.string()
                        if (bodyText != null && analyRes(bodyText)) {
                            onSuccess(bodyText)
                        } else {
                            bodyText?.let { onError(it) }
                        }
                    } else {
                        onError(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.message?.let { onError(it) }
                }
            })
    }

    /**
     * Uploads part currentBlock and starts the next part only after the server accepts this one,
     * so parts go strictly in order and any failure ends the chain. Status "1" marks the part that
     * carries Data, Md5 and TotalSize, and FirstFlag "1" marks the first part. For three parts the
     * flag pairs are (1,0), ("",0) and (0,1); a single part sends (1,1) with the metadata.
     */
    private fun uploadFile(checklist_json : String,zip : File,zipMd5 : String,zipSize : Long,totalBolck : Long,currentBlock : Long){
        val fullUrl = "dvir/php/ChecklistUpload.php"

        // Part n starts at (n - 1) * PART_SIZE; the Int times Long multiplication is done in Long.
        val fileBlock = getBlock(PART_SIZE * (currentBlock-1), zip, PART_SIZE)
        // A null part ends the whole upload through onError.
        if(fileBlock == null){
            onError("文件分块为空")
            return
        }

        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        if (currentBlock.toInt() == 1 && totalBolck.toInt() == 1){
            body.addFormDataPart("FirstFlag","1")
            body.addFormDataPart("Status", "1")
            body.addFormDataPart("Data", checklist_json)
            body.addFormDataPart("Md5", zipMd5)
            body.addFormDataPart("TotalSize", zipSize.toString())
        }
        else if (currentBlock.toInt() == 1){
            body.addFormDataPart("FirstFlag","1")
            body.addFormDataPart("Status", "0")
            body.addFormDataPart("Data", "")
            body.addFormDataPart("Md5", "")
            body.addFormDataPart("TotalSize", "")
        }
        else if (currentBlock == totalBolck){
            body.addFormDataPart("FirstFlag","0")
            body.addFormDataPart("Status", "1")
            body.addFormDataPart("Data", checklist_json)
            body.addFormDataPart("Md5", zipMd5)
            body.addFormDataPart("TotalSize", zipSize.toString())
        }
        else{
            body.addFormDataPart("FirstFlag","")
            body.addFormDataPart("Status", "0")
            body.addFormDataPart("Data", "")
            body.addFormDataPart("Md5", "")
            body.addFormDataPart("TotalSize", "")
        }

        val requestFile = RequestBody.create(MultipartBody.FORM, fileBlock)
        // Every part, first to last, carries the same file name in the "Zip" field.
        body.addFormDataPart("Zip", zip.name, requestFile)

        val retrofit = Retrofit.Builder()
            .baseUrl(BaseUrl)
            .build()

        val service = retrofit.create(ApiServiceUpload::class.java)

        val requestBody = body.build()
        val call = service.uploadCheckList(fullUrl, requestBody)

        call.enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val bodyText = response.body()?.string()
                        if (bodyText != null && analyRes(bodyText)) {
                            // Only the accepted response to the last part reports success; any
                            // earlier part recurses with the next part number.
                            if(currentBlock == totalBolck){
                                onSuccess(bodyText)
                            }
                            else{
                                uploadFile(checklist_json,zip,zipMd5,zipSize,totalBolck,currentBlock+1)
                            }
                        } else {
                            bodyText?.let { onError(it) }
                        }
                    } else {
                        onError(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.message?.let { onError(it) }
                }
            })
    }

    /**
     * The loading indicator is dismissed before the attachment check, so it is closed even if the
     * fragment has left the screen. The toast is skipped in that case, because getString needs an
     * attached fragment.
     */
    fun onSuccess(mess: String) {
        dismissLoading()
        if (!isAdded) return
        toast(getString(cn.dorvezo.lib_i18n.R.string.dc_checklist_submitSuccessfully))
        Timber.tag("上传文件").d(mess)
    }

    /**
     * Follows the same order as onSuccess. The user sees only the generic failure text, while the
     * reason goes to the log.
     */
    fun onError(reason: String) {
        dismissLoading()
        if (!isAdded) return
        showMessage(getString(cn.dorvezo.lib_i18n.R.string.dc_checklist_submitFailed))
        Timber.tag("上传文件").d(reason)
    }

    /**
     * Any response that is not valid JSON is treated as a rejection. Gson's syntax errors are
     * subclasses of JsonParseException and become null here, and a null result is read as false.
     */
    fun analyRes(response: String): Boolean {
        val uploadResp = try {
            Gson().fromJson(response, uploadResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        Timber.tag("上传文件").d(response)
        return uploadResp?.getResult() ?: false
    }
}
