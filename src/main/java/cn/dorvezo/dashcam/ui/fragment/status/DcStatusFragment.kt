/*
 * Shows a dash camera's live status: both storage cards, four recording channels, and Wi-Fi,
 * cellular, server, system and GPS details. On first load it either logs in or, when the
 * activity-scoped DashCamViewModel already holds a session id, calls getStatus at once. After a
 * login, the sid observer in createObserver stores the new id and then calls getStatus. getStatus
 * fetches one status response and passes its sections to the initXxxUI and initXxxRvData methods,
 * which replace the placeholder rows that initView installed. Pull-to-refresh is disabled while a
 * request runs and is enabled again on success, HTTP failure or exception, and each failure opens
 * a dialog whose confirm button retries.
 */
package cn.dorvezo.dashcam.ui.fragment.status

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.brv.status.CellularImageModel
import cn.dorvezo.dashcam.data.brv.status.CellularTextModel
import cn.dorvezo.dashcam.data.brv.status.Gps2Model
import cn.dorvezo.dashcam.data.brv.status.GpsEmptyModel
import cn.dorvezo.dashcam.data.brv.status.GpsMessageModel
import cn.dorvezo.dashcam.data.brv.status.ServerModel
import cn.dorvezo.dashcam.data.brv.status.SystemModel
import cn.dorvezo.dashcam.data.brv.status.WifiImageModel
import cn.dorvezo.dashcam.data.brv.status.WifiTextModel
import cn.dorvezo.dashcam.data.response.CellularStatus
import cn.dorvezo.dashcam.data.response.GPSStatus
import cn.dorvezo.dashcam.data.response.SNRItem
import cn.dorvezo.dashcam.data.response.ServerStatus
import cn.dorvezo.dashcam.data.response.StorageStatus
import cn.dorvezo.dashcam.data.response.SystemStatus
import cn.dorvezo.dashcam.data.response.WifiStatus
import cn.dorvezo.dashcam.databinding.DcStatusFragmentBinding
import cn.dorvezo.dashcam.databinding.DcStatusRvGps2ItemBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.request.RequestPlaybackViewModel
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_db.manager.AppDataBase
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hjq.shape.view.ShapeButton
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import timber.log.Timber

class DcStatusFragment : BaseFragment<BaseViewModel, DcStatusFragmentBinding>(), OnRefreshListener {

    /**
     * Scoped to DashCamActivity, so sid, username and password are shared with that activity's
     * other fragments; the cast throws ClassCastException under any other host activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ requireActivity() as DashCamActivity })
    /**
     * Fragment-scoped and used only for the login call and the sid LiveData that reports its
     * result.
     */
    private val mRequestPlaybackViewModel: RequestPlaybackViewModel by viewModels()

    /**
     * False means km/h. It stays false until the database read started in initView sets it, and
     * setSpeed reads it each time status arrives.
     */
    private var isUK = false


    /**
     * Http请求时，异常处理
     */
    private val mHandlerException = CoroutineExceptionHandler { _, throwable ->
        Timber.e("getStatus: ${throwable.message}")
        // Catches any exception thrown inside getStatus's coroutine, such as a network error or a
        // null body. It restores what onRefresh changed, turning refresh back on and hiding the
        // loading view, before offering a retry.
        viewBinding.refreshLayout.isEnabled = true
        dismissLoading()
        showMessageDialog(getString(I18nR.string.dc_status_getstatus_failed),
            throwable.message ?: "",
            {
                // Retry shows loading again, and getStatus re-enables refresh and hides loading
                // when it ends, whichever way it ends.
                newShowLoadingExt()
                getStatus()
            })
    }


    override fun lazyLoadData() {
        // Without a session the fragment logs in first, and the sid observer then continues with
        // getStatus. The loading view stays up through both steps.
        if (mDashCamViewModel.sid.isEmpty()) {
            newShowLoadingExt()
            // The body is the literal text "usr=<name>&pwd=<password>", sent with a text/plain
            // media type.
            val param = "usr=${mDashCamViewModel.username}&pwd=${mDashCamViewModel.password}"
            val body = RequestBody.create("text/plain".toMediaTypeOrNull(), param)
            mRequestPlaybackViewModel.login(body)
        } else {
            newShowLoadingExt()
            getStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume with a session id triggers a refresh, which calls onRefresh and so
        // getStatus. Without one, the load continues from the sid observer after login.
        if (mDashCamViewModel.sid.isNotEmpty()) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Placeholder rows are installed before any data exists, so labels show while the first
     * request is running.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initWifiRv()
        initCellularRv()
        initServerRv()
        initSystemRv()
        initGpsRv()

        //距离单位
        lifecycleScope.launch(Dispatchers.IO) {
            // Reads the measure setting stored under the key "dorvezo". Any measureType other than
            // 0 switches speed to mph, and a missing record leaves the km/h default.
            val dao = AppDataBase.getDatabase(requireContext()).measureDao()
            val measureInfo = dao.loadMeasureInfo("dorvezo")
            measureInfo?.let {
                isUK = (measureInfo.measureType != 0)
            }
        }
        viewBinding.refreshLayout.setOnRefreshListener(this)
    }

    /**
     * 创建liveData数据观察者
     */
    override fun createObserver() {
        // Registered only when no session exists at view creation, because only lazyLoadData's
        // login path emits a sid to observe.
        if (mDashCamViewModel.sid.isEmpty()) {
            mRequestPlaybackViewModel.sid.observeInFragment(this, Observer {
                // The body is built once per emission and reused by the retry button, so a retry
                // sends the same credentials.
                val param = "usr=${mDashCamViewModel.username}&pwd=${mDashCamViewModel.password}"
                val body = RequestBody.create("text/plain".toMediaTypeOrNull(), param)
                // An empty sid means the login failed. The user can retry the login or cancel, and
                // cancelling leaves the page without data.
                if (it.isEmpty()) {
                    dismissLoading()
                    Timber.e("登录失败")
                    showMessageDialog(getString(I18nR.string.dc_login_failed), "", {
                        newShowLoadingExt()
                        mRequestPlaybackViewModel.login(body)
                    })
                } else {
                    // Storing the id in the shared view model lets later lazy loads and onResume
                    // go straight to getStatus.
                    mDashCamViewModel.sid = it
                    getStatus()
                }
            })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Closes the pull header at once, because the page-level loading view shows progress
        // instead. Disabling the layout stops a second pull from starting a parallel request until
        // getStatus finishes.
        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.isEnabled = false
        newShowLoadingExt()
        getStatus()
    }

    private fun initWifiRv() {
        // Both view types use tv_left, and onBind picks which model to read by its layout id. The
        // whole list is later replaced by initWifiRvData.
        viewBinding.rvWifi.linear().setup {
            addType<WifiTextModel>(R.layout.dc_status_rv_text_item)
            addType<WifiImageModel>(R.layout.dc_status_rv_image_item)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_text_item) {
                    val item = getModel<WifiTextModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    findView<TextView>(R.id.tv_right).text = item.rText
                } else if (itemViewType == R.layout.dc_status_rv_image_item) {
                    val item = getModel<WifiImageModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    val right = findView<ImageView>(R.id.iv_right)
                    // The drawable is a level list, and RSSI is passed straight in as the level.
                    // For example, the placeholder value 2 selects whatever the level-2 entry
                    // draws.
                    right.setImageResource(R.drawable.level_status_wifi)
                    right.setImageLevel(item.rImageLevel)
                }
            }
        }.models = mutableListOf(
            WifiTextModel("Wi-Fi", ""),
            WifiImageModel("RSSI", 2),
            WifiTextModel("IP", ""),
            WifiTextModel("MAC", "")
        )
    }

    private fun initCellularRv() {
        // Same two-type pattern as the Wi-Fi list, using the cellular level drawable and a
        // placeholder level of 4.
        viewBinding.rvCellular.linear().setup {
            addType<CellularTextModel>(R.layout.dc_status_rv_text_item)
            addType<CellularImageModel>(R.layout.dc_status_rv_image_item)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_text_item) {
                    val item = getModel<CellularTextModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    findView<TextView>(R.id.tv_right).text = item.rText
                } else if (itemViewType == R.layout.dc_status_rv_image_item) {
                    val item = getModel<CellularImageModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    val right = findView<ImageView>(R.id.iv_right)
                    right.setImageResource(R.drawable.level_status_cellular)
                    right.setImageLevel(item.rImageLevel)
                }
            }
        }.models = mutableListOf(
            CellularTextModel("Module", ""),
            CellularImageModel("RSSI", 4),
            CellularTextModel("Type", ""),
            CellularTextModel("Status", ""),
            CellularTextModel("IMEI", ""),
            CellularTextModel("ICCID", "")
        )
    }

    private fun initServerRv() {
        // Single-type list; "LAN" is only a placeholder until initServerRvData replaces the rows.
        viewBinding.rvServer.linear().setup {
            addType<ServerModel>(R.layout.dc_status_rv_text_item)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_text_item) {
                    val item = getModel<ServerModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    findView<TextView>(R.id.tv_right).text = item.rText
                }
            }
        }.models = mutableListOf(
            ServerModel("Type", "LAN"),
            ServerModel("IP", ""),
            ServerModel("Server", ""),
            ServerModel("Status", "")
        )
    }

    private fun initSystemRv() {
        // Single-type list, filled by initSystemRvData with the voltage, converted speed, ARM
        // temperature and version.
        viewBinding.rvSystem.linear().setup {
            addType<SystemModel>(R.layout.dc_status_rv_text_item)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_text_item) {
                    val item = getModel<SystemModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    findView<TextView>(R.id.tv_right).text = item.rText
                }
            }
        }.models = mutableListOf(
            SystemModel("Voltage", ""),
            SystemModel("Speed", ""),
            SystemModel("Temperature", ""),
            SystemModel("Version", "")
        )
    }

    private fun initGpsRv() {
        // Holds only the text rows for mode and UTC; the satellite bars are in rvGps, which
        // initGpsRvData sets up.
        viewBinding.rvGpsMessage.linear().setup {
            addType<GpsMessageModel>(R.layout.dc_status_rv_text_item)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_text_item) {
                    val item = getModel<GpsMessageModel>()
                    findView<TextView>(R.id.tv_left).text = item.lText
                    findView<TextView>(R.id.tv_right).text = item.rText
                }
            }
        }.models = mutableListOf(
            GpsMessageModel("Mode", ""),
            GpsMessageModel("UTC", "")
        )
    }

    /**
     * 发起请求，获取Status
     */
    internal fun getStatus() {
        // lifecycleScope runs this on the main thread and cancels it when the fragment's lifecycle
        // is destroyed. Thrown exceptions go to mHandlerException, while non-2xx responses take
        // the else branch.
        lifecycleScope.launch(mHandlerException) {
            val statusResponse = apiService.getStatus(mDashCamViewModel.sid)
            viewBinding.refreshLayout.isEnabled = true
            dismissLoading()
            if (statusResponse.isSuccessful) {
                Timber.d("请求Status成功")
                // A null body throws here, and mHandlerException then handles it like a network
                // error.
                val body = statusResponse.body()!!
                // Storage is filled first and reads indexes 0 and 1. A list with fewer than two
                // entries throws here, and no later section is updated.
                initStorageUI(body.storage)
                initVideoUI(body.video.recChn)
                initWifiRvData(body.WIFI)
                initCellularRvData(body.cellular)
                initServerRvData(body.server)
                // Speed is taken from the GPS section but shown in the system list.
                initSystemRvData(body.system, body.GPS.speed)
                initGpsRvData(body.GPS)
            } else {
                Timber.e("请求Status失败:${statusResponse.message()}")
                showMessageDialog(
                    getString(I18nR.string.dc_status_getstatus_failed),
                    statusResponse.message(),
                    {
                        newShowLoadingExt()
                        getStatus()
                    })
            }
        }
    }


    private fun initVideoUI(recChn: Int) {
        // recChn is a bit mask with one bit per channel. For example, recChn = 5 (binary 0101)
        // marks channels 1 and 3 as recording and channels 2 and 4 as not recording. Each masked
        // value is compared with its own bit value.
        val videoCh1Status = recChn and 0x01
        val videoCh2Status = recChn and 0x02
        val videoCh3Status = recChn and 0x04
        val videoCh4Status = recChn and 0x08
        viewBinding.apply {
            ivVideoCh1.setImageResource(
                if (videoCh1Status == 1) R.drawable.vector_status_record_ic
                else R.drawable.vector_status_not_record_ic
            )
            ivVideoCh2.setImageResource(
                if (videoCh2Status == 2) R.drawable.vector_status_record_ic
                else R.drawable.vector_status_not_record_ic
            )
            ivVideoCh3.setImageResource(
                if (videoCh3Status == 4) R.drawable.vector_status_record_ic
                else R.drawable.vector_status_not_record_ic
            )
            ivVideoCh4.setImageResource(
                if (videoCh4Status == 8) R.drawable.vector_status_record_ic
                else R.drawable.vector_status_not_record_ic
            )
        }
    }

    private fun initStorageUI(storageStatusList: List<StorageStatus>) {
        val disk1 = storageStatusList[0]
        val disk2 = storageStatusList[1]

        //泡沫参数
        var normal1 = 0f
        var alarm1 = 0f
        var abnormal1 = 0f
        var normal2 = 0f
        var alarm2 = 0f
        var abnormal2 = 0f

        //GB参数
        var hasUse1GB = 0f
        var hasUse2GB = 0f
        val format = NumberFormat.getPercentInstance()
        try {
            // The locale's percent format turns "60%" into 0.6. Each guideline sums its block with
            // the ones before it. For example, block2 "60%", block1 "10%" and block3 "5%" give
            // guidelines at 0.6, 0.7 and 0.75, so the bars stack.
            normal1 = (format.parse(disk1.block2)?.toFloat() ?: 0f)
            alarm1 = (format.parse(disk1.block1)?.toFloat() ?: 0f) + normal1
            abnormal1 = (format.parse(disk1.block3)?.toFloat() ?: 0f) + alarm1
            normal2 = (format.parse(disk2.block2)?.toFloat() ?: 0f)
            alarm2 = (format.parse(disk2.block1)?.toFloat() ?: 0f) + normal2
            abnormal2 = (format.parse(disk2.block3)?.toFloat() ?: 0f) + alarm2
            //计算TF卡容量
            val cleanAvailable1 = disk1.available.substring(0, disk1.available.length - 2)
            val cleanAvailable2 = disk2.available.substring(0, disk2.available.length - 2)
            val cleanTotal1 = disk1.total.substring(0, disk1.total.length - 2)
            val cleanTotal2 = disk2.total.substring(0, disk2.total.length - 2)
            hasUse1GB = (cleanTotal1.toFloatOrNull() ?: 0f) - (cleanAvailable1.toFloatOrNull() ?: 0f)
            hasUse2GB = (cleanTotal2.toFloatOrNull() ?: 0f) - (cleanAvailable2.toFloatOrNull() ?: 0f)
        } catch (e: ParseException) {
            // Any ParseException zeroes both cards, leaving every guideline at the start and
            // showing 0.00 used.
            Timber.e(e.message)
            normal1 = 0f
            alarm1 = 0f
            abnormal1 = 0f
            normal2 = 0f
            alarm2 = 0f
            abnormal2 = 0f
            hasUse1GB = 0f
            hasUse2GB = 0f
        }
        viewBinding.guidelineNormal1.setGuidelinePercent(normal1)
        viewBinding.guidelineAlarm1.setGuidelinePercent(alarm1)
        viewBinding.guidelineAbnormal1.setGuidelinePercent(abnormal1)
        viewBinding.guidelineNormal2.setGuidelinePercent(normal2)
        viewBinding.guidelineAlarm2.setGuidelinePercent(alarm2)
        viewBinding.guidelineAbnormal2.setGuidelinePercent(abnormal2)

        viewBinding.apply {
            //配置TF卡1的信息
            tvDisk1Name.text = disk1.diskname
            // Uses the default locale, so the decimal separator can be a comma; the total is shown
            // exactly as the device sent it.
            val use1 = String.format("%.2f", hasUse1GB)
            val total1 = disk1.total
            tvUseInfoTf1.text = "${use1}GB/$total1"

            //配置TF卡2的信息
            tvDisk2Name.text = disk2.diskname
            val use2 = String.format("%.2f", hasUse2GB)
            val total2 = disk2.total
            tvUseInfoTf2.text = "${use2}GB/$total2"
        }
    }

    private fun initWifiRvData(wifi: WifiStatus) {
        // Replaces the whole list in the same order as the placeholders. Labels are now localized,
        // except the fixed "Wi-Fi" label.
        viewBinding.rvWifi.models = mutableListOf<Any>().apply {
            add(WifiTextModel("Wi-Fi", wifi.onOff))
            add(WifiImageModel(getString(I18nR.string.dc_status_wifi_rssi), wifi.RSSI))
            add(WifiTextModel(getString(I18nR.string.dc_status_wifi_ip), wifi.ip))
            add(WifiTextModel(getString(I18nR.string.dc_status_wifi_mac), wifi.mac))
        }
    }


    private fun initCellularRvData(cellular: CellularStatus) {
        // Both RSSI rows use the Wi-Fi RSSI label, and the cellular level drawable comes from the
        // binder in initCellularRv.
        viewBinding.rvCellular.models = mutableListOf(
            CellularTextModel(getString(I18nR.string.dc_status_cellular_module), cellular.module),
            CellularImageModel(getString(I18nR.string.dc_status_wifi_rssi), cellular.RSSI),
            CellularTextModel(getString(I18nR.string.dc_status_cellular_type), cellular.type),
            CellularTextModel(getString(I18nR.string.dc_status_cellular_status), cellular.status),
            CellularTextModel("IMEI", cellular.imei),
            CellularTextModel("ICCID", cellular.iccid)
        )
    }

    private fun initServerRvData(server: ServerStatus) {
        // The IP row is always given an empty value, and the Type and Status labels reuse the
        // cellular strings.
        viewBinding.rvServer.models = mutableListOf(
            ServerModel(getString(I18nR.string.dc_status_cellular_type), server.type),
            ServerModel(getString(I18nR.string.dc_status_wifi_ip), ""),
            ServerModel(getString(I18nR.string.dc_status_server), server.server),
            ServerModel(getString(I18nR.string.dc_status_cellular_status), server.register)
        )
    }

    /**
     * Temperature shows only the ARM reading, with °C appended, whatever unit setting is active.
     */
    private fun initSystemRvData(system: SystemStatus, dSpeed: Double) {
        viewBinding.rvSystem.models = mutableListOf(
            SystemModel(getString(I18nR.string.dc_status_system_voltage), system.curVol),
            SystemModel(getString(I18nR.string.dc_status_system_speed), setSpeed(dSpeed)),
            SystemModel(
                getString(I18nR.string.dc_status_system_temperature),
                "${system.temperatrue.ARM}°C"
            ),
            SystemModel(getString(I18nR.string.dc_status_system_version), system.version)
        )
    }

    private fun initGpsRvData(gps: GPSStatus) {
        viewBinding.rvGpsMessage.models = mutableListOf(
            GpsMessageModel(getString(I18nR.string.dc_status_gps_mode), gps.mode),
            GpsMessageModel("UTC", gps.UTC)
        )
        Timber.i("SNR:${gps.SNR.size}")
        // The adapter setup is rebuilt on every status load, so each refresh reattaches both item
        // types and the binder.
        viewBinding.rvGps.linear(RecyclerView.HORIZONTAL).setup {
            addType<Gps2Model>(R.layout.dc_status_rv_gps2_item)
            addType<GpsEmptyModel>(R.layout.dc_status_rv_gps_empty)
            onBind {
                if (itemViewType == R.layout.dc_status_rv_gps2_item) {
                    // Only satellite items bind a model; the empty placeholder shows its layout as
                    // it is.
                    getBinding<DcStatusRvGps2ItemBinding>().m = getModel<Gps2Model>()
                }
            }
        }
        val colorModelList = gps.SNR
        // With no satellites, a single GpsEmptyModel is shown instead of an empty strip.
        if (colorModelList.isEmpty()) {
            viewBinding.rvGps.models = listOf(GpsEmptyModel())
        } else {
            val snrList: List<SNRItem> = colorModelList.sortedBy { it.nID }

            // Starts at −1 so the first nSNR always replaces it. For example, SNRs of 20, 35 and
            // 28 give maxSnr 35, and that value is passed to every Gps2Model while the bars are
            // ordered by nID.
            var maxSnr = -1
            colorModelList.forEach {
                if (it.nSNR > maxSnr) {
                    maxSnr = it.nSNR
                }
            }
            viewBinding.rvGps.models = mutableListOf<Any>().apply {
                snrList.forEach {
                    add(Gps2Model(it.nID, it.nSNR, maxSnr))
                }
            }

        }
    }

    /**
     * 显示故障信息的提示框
     * leftText、rightText为null时，对应按钮保留布局中的默认文字。左为取消，右是确定
     */
    private fun showMessageDialog(
        msg: String, detail: String, block: () -> Unit,
        leftText: String? = getString(I18nR.string.common_cancel),
        rightText: String? = getString(I18nR.string.text_ok)
    ) {
        // Bound to the view's lifecycle, so the dialog is dismissed when the fragment view is
        // destroyed.
        val dialog = MaterialDialog(requireContext()).customView(R.layout.dc_message_dialog)
            .lifecycleOwner(viewLifecycleOwner)
        val dialogCustomView = dialog.getCustomView()
        val tvMsg = dialogCustomView.findViewById<TextView>(R.id.tv_msg)
        val tvDetail = dialogCustomView.findViewById<TextView>(R.id.tv_detail)
        val btnLeft = dialogCustomView.findViewById<ShapeButton>(R.id.btn_left)
        val btnRight = dialogCustomView.findViewById<ShapeButton>(R.id.btn_right)
        leftText?.let {
            btnLeft.text = it
        }
        rightText?.let {
            btnRight.text = it
        }
        tvMsg.text = msg
        // An empty detail hides the second line; login failures pass "" and so show only the
        // message.
        tvDetail.visibility = if (detail.isEmpty()) View.GONE else View.VISIBLE
        tvDetail.text = detail

        // Cancel only closes the dialog. Loading is already hidden and refresh is enabled again,
        // so the user can still pull to retry.
        btnLeft.setOnClickListener { dialog.dismiss() }
        btnRight.setOnClickListener {
            // Runs the retry before dismissing, so a retry that opens loading or another dialog
            // does so while this one is closing.
            block()
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * 对速度进行转换.转换后的值是个String
     */
    private fun setSpeed(serverSpeed: Double): String {
        // km/h prints the raw Double, so 36 becomes "36.0km/h". Mph multiplies by 0.6213712 and
        // rounds, so 36 gives 22.369… and then "22.4mph".
        return if (!isUK) "${serverSpeed}km/h"
        else "${doubleTo1F(serverSpeed * 0.6213712)}mph"
    }

    /**
     * Double类型保留1位小数
     * ROUND_HALF_UP(遇 0.5 就进一位)
     */
    private fun doubleTo1F(num: Double): Double {
        // BigDecimal类型创建的对象是不可变对象
        val bd = BigDecimal(num) // 该数用于表示一个浮点型的数

        // BigDecimal(num) keeps the exact binary value of the double before HALF_UP rounds to one
        // place. For example, 2.25 is exact in binary and rounds to 2.3.
        return bd.setScale(1, RoundingMode.HALF_UP).toDouble()  // 1表示1位小数
    }

    override fun lazyLoadTime(): Long {
        return 0L
    }

}
