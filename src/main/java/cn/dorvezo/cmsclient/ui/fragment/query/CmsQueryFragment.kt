/*
 * Lets the user pick an alarm type, a device and a start and end time, then fetches that device's
 * alarm history from the control server and lists it. Each picker writes into this fragment's
 * select_* fields, and clickQuery reads those fields to build the request on an IO coroutine. It
 * then switches back to the main thread to refill mModels, the list bound to the RecyclerView.
 * Login, port, the device list and the time-conversion flag come from CmsClientViewModel, shared
 * through CmsClientActivity, and a tapped row is stored back there before navigating to alarm
 * playback. initTime and initData fill the default time range and the alarm-type arrays that the
 * pickers read, so both must have run before any picker opens.
 */
package cn.dorvezo.cmsclient.ui.fragment.query

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmModel
import cn.dorvezo.cmsclient.data.response.DeviceResponse
import cn.dorvezo.cmsclient.databinding.CmsQueryFragmentBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrPrimaryAdapter
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrSelectGroupedItem
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrSelectSecondaryAdapter
import cn.dorvezo.cmsclient.util.CmsAlarmInformationUtil
import cn.dorvezo.cmsclient.util.TimeConvertUtil
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newDismissLoadingExt
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.drake.brv.annotaion.AnimationType
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout
import com.hjq.toast.ToastUtils
import com.kunminx.linkage.LinkageRecyclerView
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import cn.dorvezo.lib_base.R as BaseR
import cn.dorvezo.lib_i18n.R as I18nR

class CmsQueryFragment : BaseFragment<BaseViewModel, CmsQueryFragmentBinding>() {
    /**
     * Created once in initSecondaryAdapterConfig and reused by every device dialog, so each
     * selectDevice call sets its click listener again on this same instance.
     */
    private lateinit var mSecondaryAdapterConfig: DvrSelectSecondaryAdapter
    /**
     * Screen width in dp, not in pixels; see screenWidth below.
     */
    private var mScreenWidth = 0

    /**
     * Labels shown in the alarm-type wheel; entry i pairs with array_alarmType[i].
     */
    private lateinit var array_alarmTypeStr:Array<String>
    /**
     * Scoped to the hosting CmsClientActivity, so it shares state with that activity's other
     * fragments; the cast fails if the fragment is hosted by any other activity.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels(ownerProducer = { activity as CmsClientActivity })

    private var isShowAlarmFromPush:Boolean = false


    override fun initView(savedInstanceState: Bundle?) {
        // This default label matches select_alarmType's initial value of 128, which initData pairs
        // with the same text.
        viewBinding.tvAlarmType.text = getString(I18nR.string.all_alarm)

        viewBinding.rlAlarmType.setOnClickListener { selectAlarmType() }
        viewBinding.rlDevice.setOnClickListener { selectDevice() }
        viewBinding.rlStartTime.setOnClickListener { selectStartTime() }
        viewBinding.rlEndTime.setOnClickListener { selectEndTime() }
        viewBinding.btnQuery.setOnClickListener { clickQuery() }

        initSecondaryAdapterConfig()

        initTime()

        initRv()
    }

    override fun initData() {
        super.initData()
        // Both arrays have alarmCount - 1 slots. Slot 0 holds 128 with the all-alarm label, and
        // every other slot i holds type i + 1 with its text from getInfoFromType. For example, an
        // alarmCount of 5 gives the types [128, 2, 3, 4].
        array_alarmTypeStr = Array<String>(CmsAlarmInformationUtil.alarmCount-1) { index -> "" }
        array_alarmType = Array<Int>(CmsAlarmInformationUtil.alarmCount-1) { index -> 0 }
        array_alarmType[0] = 128
        for (i in array_alarmType.indices) {
            if(i > 0) {
                array_alarmType[i] = i + 1
            }

        }
        array_alarmTypeStr[0]= getString(I18nR.string.all_alarm)
        for (i in array_alarmTypeStr.indices) {
            if(i > 0){
                array_alarmTypeStr[i] = CmsAlarmInformationUtil.getInfoFromType(array_alarmType[i])
            }
        }

    }
    private fun initSecondaryAdapterConfig() {
        mScreenWidth = screenWidth
        // Truncated to Int: a 360 dp screen gives 360 * 0.75 / 252 = 1.07, so 1 is passed to the
        // adapter.
        val mItemWidth = (mScreenWidth * 0.75 / 252).toInt()
        mSecondaryAdapterConfig = DvrSelectSecondaryAdapter(mItemWidth)
    }
    /**
     * Reads the system display metrics, so widthPixels / density yields dp; for example, 1080 px
     * at density 3.0 gives 360.
     */
    private val screenWidth: Int
        private get() {
            val dm = Resources.getSystem().displayMetrics
            val density = Resources.getSystem().displayMetrics.density
            return (dm.widthPixels / density).toInt()
        }


    /**
     * Opens a bottom wheel of alarm-type labels with the current choice preselected; only the OK
     * tap commits a new choice.
     */
    private fun selectAlarmType() {
        val dialogBuilder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.select_alarm_type_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)

        val dialogView = dialogBuilder.contentView
        val wheelList = dialogView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val tv_ok = dialogView?.findViewById<TextView>(R.id.tv_ok)
        wheelList?.entries = array_alarmTypeStr

        // Converts the stored type back to its wheel index. 128 is slot 0, and any other type t
        // sits at t - 1 because initData stored i + 1 at slot i, so type 3 maps to index 2.
        if (select_alarmType == 128 ) {
            wheelList?.currentIndex = 0
        } else  {
            wheelList?.currentIndex = select_alarmType - 1
        }

        tv_ok?.setOnClickListener {
            // The type and its label are read from the same index, so the value sent in the
            // request and the text on screen stay paired.
            select_alarmType = array_alarmType[wheelList!!.currentIndex]
            viewBinding.tvAlarmType.text = array_alarmTypeStr[wheelList.currentIndex]

            dialogBuilder.dismiss()
        }
        dialogBuilder.show()

    }

    /**
     * Committed device that is sent with the query; it stays null until the first confirmed pick,
     * and clickQuery refuses to run while it is null.
     */
    private var select_device:DeviceResponse? = null
    /**
     * Pending pick inside the device dialog. It is not cleared when a dialog closes, so an earlier
     * unconfirmed pick gets committed if a later dialog is confirmed without a new tap.
     */
    var select_device_in_dialog:DeviceResponse? = null

    @SuppressLint("SetTextI18n")
    private fun selectDevice() {
        val dialogBuilder = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.select_device_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)

        val dialogView = dialogBuilder.contentView!!

        val tv_device = dialogView.findViewById<TextView>(R.id.tv_device)
        val tv_ok = dialogView.findViewById<TextView>(R.id.tv_ok)

        val listData = loadListData()

        val linkageRecyclerView = dialogView.findViewById<LinkageRecyclerView>(R.id.dvr_linkage_rv)

        // Remembers the device picked in the dialog and shows it in the dialog header
        mSecondaryAdapterConfig.setListener(object : DvrSelectSecondaryAdapter.ClickListener {
            override fun onVehicleClick(device: DeviceResponse, position: Int) {
                select_device_in_dialog = device
                tv_device.text = "${device.plateNumber}(${device.deviceId})"
            }
        })

        tv_ok.setOnClickListener {
            // Tapping OK without any pick keeps the previously committed device and just closes
            // the dialog.
            if (select_device_in_dialog != null) {
                select_device = select_device_in_dialog
                viewBinding.tvDevice.text = "${select_device!!.plateNumber}(${select_device!!.deviceId})"
            }
            dialogBuilder.dismiss()
        }

        // The list data is rebuilt from the view model each time the dialog opens, so changes in
        // online status show up on the next open.
        linkageRecyclerView.init(
            listData,
            DvrPrimaryAdapter(),
            mSecondaryAdapterConfig
        )
        linkageRecyclerView.isGridMode = true
        linkageRecyclerView.setScrollSmoothly(false)
        linkageRecyclerView.setPercent(0.25f)
        linkageRecyclerView.setRvPrimaryBackground(requireActivity().getColor(R.color.rvPrimaryBackground))
        linkageRecyclerView.setRvSecondaryBackground(requireActivity().getColor(BaseR.color.black))

        dialogBuilder.show()

    }

    /**
     * Flattens the shared device list into a header followed by its devices for each groupName.
     * The LinkedHashMap keeps groups in the order their first device appears. deviceList must be
     * non-null, or the !! throws before any dialog is shown.
     */
    private fun loadListData(): List<DvrSelectGroupedItem> {
        val deviceList = mCmsClientViewModel.deviceList
        val data: MutableMap<String, MutableList<DvrSelectGroupedItem.ItemInfo>> =
            LinkedHashMap()
        val items = ArrayList<DvrSelectGroupedItem>()
        for (dev in deviceList!!) {
            val info = DvrSelectGroupedItem.ItemInfo(dev)
            // The empty check only matters for a group's first device, because a list that has
            // just been created always gets an item right after.
            var innerItems = data[dev.groupName]
            if (innerItems.isNullOrEmpty()) {
                innerItems = ArrayList()
                data[dev.groupName]= innerItems
            }
            // Online devices go to the front of their group
            if (dev.isOnline) {
                // Inserting at 0 puts online devices ahead of offline ones but reverses their
                // input order: A online, B offline and C online give [C, A, B].
                innerItems.add(0, info)
            } else {
                innerItems.add(info)
            }
        }
        val it: Iterator<String> = data.keys.iterator()
        while (it.hasNext()) {
            val str = it.next()
            val innerItems = data[str]
            var onlineNum = 0
            val allNum = innerItems?.size ?: 0
            // The header is added before its children, and its counts are set after the loop on
            // the same object; for [C, A, B] above it gets 2 online out of 3.
            val groupItem = DvrSelectGroupedItem(true, str)
            items.add(groupItem)
            if (innerItems != null) {
                for (item in innerItems) {
                    if (item.device.isOnline) {
                        onlineNum++
                    }
                    items.add(DvrSelectGroupedItem(item))
                }
            }
            Timber.i("条目头 $onlineNum $allNum")
            groupItem.onlineCount = onlineNum
            groupItem.totalCount = allNum
        }
        return items
    }

    /**
     * The picker range runs from 1 January of cur_year - 5 to 31 December of cur_year + 5 and
     * opens on the last chosen start. cur_year and the select_start_* fields come from initTime,
     * so initTime must run first.
     */
    private fun selectStartTime() {
        val picker = DatimePicker(requireActivity())

        val wheelLayout: DatimeWheelLayout = picker.getWheelLayout()

        picker.okView.text = getString(I18nR.string.common_ok)
        picker.cancelView.text = getString(I18nR.string.common_cancel)

        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setTimeMode(TimeMode.HOUR_24_HAS_SECOND)

        val min = DatimeEntity()
        min.date = DateEntity.target(cur_year - 5, 1, 1)
        min.time = TimeEntity.target(0, 0, 0)

        val max = DatimeEntity()
        max.date = DateEntity.target(cur_year + 5, 12, 31)
        max.time = TimeEntity.target(23, 59, 59)

        val first = DatimeEntity()
        first.date = DateEntity.target(select_start_year, select_start_month, select_start_day)
        first.time = TimeEntity.target(select_start_hour, select_start_min, select_start_second)
        wheelLayout.setRange(min, max, first)

        wheelLayout.setDateLabel(getString(I18nR.string.commom_year),getString(I18nR.string.common_month),getString(I18nR.string.common_day))
        wheelLayout.setTimeLabel(getString(I18nR.string.common_hour), getString(I18nR.string.common_minute),getString(I18nR.string.common_second))


        picker.setOnDatimePickedListener(object : OnDatimePickedListener {
            override fun onDatimePicked(
                year: Int,
                month: Int,
                day: Int,
                hour: Int,
                minute: Int,
                second: Int
            ) {
                val month_str = beTwoDigits(month)
                val day_str = beTwoDigits(day)
                val hour_str = beTwoDigits(hour)
                val min_str = beTwoDigits(minute)
                val second_str = beTwoDigits(second)

                select_start_year = year
                select_start_month = month
                select_start_day = day

                select_start_hour = hour
                select_start_min = minute
                select_start_second = second

                // Stored as local yyyy-MM-dd HH:mm:ss. For example, month 5, day 2 at 9:05:07
                // becomes -05-02 09:05:07 after the year, and clickQuery converts it later.
                select_start_time = "$year-$month_str-$day_str $hour_str:$min_str:$second_str"

                viewBinding.tvStartTime.setText("$year-$month_str-$day_str $hour_str:$min_str:$second_str")
            }
        })
        picker.show()
    }

    /**
     * Mirrors selectStartTime for the end of the range, writing the select_end_* fields and
     * select_end_time instead.
     */
    private fun selectEndTime() {
        val picker = DatimePicker(requireActivity())

        val wheelLayout: DatimeWheelLayout = picker.getWheelLayout()

        picker.okView.text = getString(I18nR.string.common_ok)
        picker.cancelView.text = getString(I18nR.string.common_cancel)

        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setTimeMode(TimeMode.HOUR_24_HAS_SECOND)

        val min = DatimeEntity()
        min.date = DateEntity.target(cur_year - 5, 1, 1)
        min.time = TimeEntity.target(0, 0, 0)

        val max = DatimeEntity()
        max.date = DateEntity.target(cur_year + 5, 12, 31)
        max.time = TimeEntity.target(23, 59, 59)

        val first = DatimeEntity()
        first.date = DateEntity.target(select_end_year, select_end_month, select_end_day)
        first.time = TimeEntity.target(select_end_hour, select_end_min, select_end_second)
        wheelLayout.setRange(min, max, first)

        wheelLayout.setDateLabel(getString(I18nR.string.commom_year),getString(I18nR.string.common_month),getString(I18nR.string.common_day))
        wheelLayout.setTimeLabel(getString(I18nR.string.common_hour), getString(I18nR.string.common_minute),getString(I18nR.string.common_second))

        picker.setOnDatimePickedListener(object : OnDatimePickedListener {
            override fun onDatimePicked(
                year: Int,
                month: Int,
                day: Int,
                hour: Int,
                minute: Int,
                second: Int
            ) {
                val month_str = beTwoDigits(month)
                val day_str = beTwoDigits(day)
                val hour_str = beTwoDigits(hour)
                val min_str = beTwoDigits(minute)
                val second_str = beTwoDigits(second)

                select_end_year = year
                select_end_month = month
                select_end_day = day

                select_end_hour = hour
                select_end_min = minute
                select_end_second = second

                select_end_time = "$year-$month_str-$day_str $hour_str:$min_str:$second_str"

                viewBinding.tvEndTime.setText("$year-$month_str-$day_str $hour_str:$min_str:$second_str")
            }
        })
        picker.show()
    }

    private var start_time_picker_type = 0
    private var end_time_picker_type = 0

    /**
     * Set once by initTime; only cur_year is used later, to bound both pickers at five years
     * either side.
     */
    private var cur_year = -1      //当前年
    private var cur_month = -1     //当前月
    private var cur_day = -1       //当前日期

    /**
     * Last picked start parts, which the start picker reopens on; the -1 values last only until
     * initTime runs.
     */
    private var select_start_year = -1
    private var select_start_month = -1
    private var select_start_day = -1
    private var select_start_hour = -1          //24小时制
    private var select_start_min = -1
    private var select_start_second = -1

    private var select_end_year = -1
    private var select_end_month = -1
    private var select_end_day = -1
    private var select_end_hour = -1
    private var select_end_min = -1
    private var select_end_second = -1

    /**
     * Query bounds in local yyyy-MM-dd HH:mm:ss form, kept in step with the numeric parts and the
     * on-screen text.
     */
    private var select_start_time = ""
    private var select_end_time = ""

    /**
     * Alarm type sent to the server; 128 is the value that initData pairs with the all-alarm
     * label.
     */
    private var select_alarmType = 128

    private lateinit var array_alarmType: Array<Int>
    /**
     * Backing list of the result RecyclerView; it is cleared and refilled in place on the main
     * thread, and the adapter is notified afterwards.
     */
    private val mModels = mutableListOf<AlarmModel>()

    /**
     * Needs a committed device. loginRsp and portInfo must be set in the view model; otherwise the
     * !! inside the try throws, and the query ends like a network failure, with only the loading
     * indicator dismissed.
     */
    private fun clickQuery() {
        if (select_device == null) {
            ToastUtils.show(I18nR.string.please_select_device)
            return
        }


        newShowLoadingExt()
        // The time conversion and the request run on Dispatchers.IO, and every change to a view or
        // to mModels goes through withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("查询历史报警 $select_start_time $select_end_time")
            /** 获取报警历史的时间， 本地时间 转化为 utc时间 */
            var startTime: String
            var endTime: String
            // When isTimeConvert is on, the local picks are sent as UTC, and onBind converts the
            // returned times back with UTCToLocal so the list shows local time.
            if(mCmsClientViewModel.isTimeConvert){
                startTime  = TimeConvertUtil.LocalToUTC(select_start_time, "")
                endTime  = TimeConvertUtil.LocalToUTC(select_end_time, "")
            }else{
                startTime  = select_start_time
                endTime  = select_end_time
            }
            Timber.i("查询报警 开始时间$startTime 结束时间$endTime")

            // The reformat runs after the optional UTC conversion, so the conversion still
            // receives the yyyy-MM-dd HH:mm:ss form.
            startTime = TimeConvertUtil.timeFormatUsualToNetwork(startTime)
            endTime = TimeConvertUtil.timeFormatUsualToNetwork(endTime)

            val response = try {
                apiService.getAlarmHistoryData(
                    mCmsClientViewModel.loginRsp!!.controlServerIp,
                    mCmsClientViewModel.portInfo!!.selfHttpPort,
                    select_device!!.deviceId,
                    select_alarmType,
                    startTime,
                    endTime,
                    mCmsClientViewModel.loginRsp!!.sessionId,
                    mCmsClientViewModel.loginRsp!!.cmsClientId
                )
            } catch (e: Exception) {
                Timber.e(e)
                withContext(Dispatchers.Main){
                    newDismissLoadingExt()
                }
                // When the request throws, the previous results stay on screen.
                return@launch
            }

            if (response.isSuccessful) {

                // A successful response is expected to carry a body; the !! throws on a null body,
                // and this line sits outside the try above.
                val body = response.body()!!
                // A count of 0 clears the list, so alarms from an earlier query are not left
                // showing.
                if (body.alarmHistoryDataNumber == 0) {
                    // The request runs on IO. The adapter's list, the loading indicator and the
                    // adapter are changed back on the main thread.
                    withContext(Dispatchers.Main){
                        mModels.clear()
                        newDismissLoadingExt()
                        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                } else {
                    isShowAlarmFromPush = false
                    withContext(Dispatchers.Main){
                        mModels.clear()
                        // Device id and plate come from select_device rather than from the
                        // response, because the query was made for that one device.
                        val rsp = body.alarmHisotryData
                        for (i in rsp.indices) {
                            Timber.i("历史报警类型" + rsp[i].tp)

                            mModels.add(
                                AlarmModel(
                                    rsp[i].id,//编号
                                    select_device!!.deviceId,//设备码
                                    select_device!!.plateNumber,//车牌号
                                    rsp[i].tm,//时间
                                    rsp[i].tp,//type
                                    CmsAlarmInformationUtil.getInfoFromType(rsp[i].tp.toInt())
                                )
                            )
                        }
                        newDismissLoadingExt()
                        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // A non-successful HTTP status only dismisses the loading indicator; the list
                // keeps its previous rows.
                withContext(Dispatchers.Main){
                    newDismissLoadingExt()
                }
            }
        }
    }

    /**
     * Defaults the range to today, from 00:00:00 to 23:59:59, keeping the text views, the numeric
     * parts and the query strings consistent with each other.
     */
    private fun initTime() {
        val calendar = Calendar.getInstance()
        cur_year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the + 1; January reads as 0 and is stored as 1.
        cur_month = calendar[Calendar.MONTH] + 1
        cur_day = calendar[Calendar.DATE]

        //月、日补足2位显示
        val month_str = beTwoDigits(cur_month)
        val day_str = beTwoDigits(cur_day)

        viewBinding.tvStartTime.text = "$cur_year-$month_str-$day_str 00:00:00"
        viewBinding.tvEndTime.text = "$cur_year-$month_str-$day_str 23:59:59"

        select_start_year = cur_year
        select_start_month = cur_month
        select_start_day = cur_day
        select_start_hour = 0
        select_start_min = 0
        select_start_second = 0

        select_end_year = cur_year
        select_end_month = cur_month
        select_end_day = cur_day
        select_end_hour = 23
        select_end_min = 59
        select_end_second = 59

        select_start_time =  "$cur_year-$month_str-$day_str 00:00:00"
        select_end_time = "$cur_year-$month_str-$day_str 23:59:59"
    }

    /**
     * Left-pads single digits with a zero: 7 gives "07", while 12 stays "12".
     */
    private fun beTwoDigits(num: Int): String {
        val temp_str = num.toString()
        return if (num < 10) {
            "0$temp_str"
        } else {
            temp_str
        }
    }

    /**
     * Binds mModels to a linear BRV list of AlarmModel rows; clickQuery refills that same list and
     * then notifies the adapter.
     */
    private fun initRv() {
        viewBinding.recyclerView.linear()
            .setup {
                addType<AlarmModel>(R.layout.cms_alarm_rv_item)
                setAnimation(AnimationType.SLIDE_RIGHT)
                // The row tap and the play icon behave the same way: store the model in the shared
                // view model for the playback screen, then navigate.
                onClick(R.id.item){
                    val bean = getModel<AlarmModel>()
                    mCmsClientViewModel.alarmModel = bean
                    // The action starts from cmsHomeFragment, so it only fires while that is the
                    // current destination; a second quick tap after navigation has begun is
                    // ignored.
                    if(nav().currentDestination?.id == R.id.cmsHomeFragment) {
                        nav().navigate(R.id.action_cmsHome_to_cmsAlarmPlay)
                    }
                }
                onClick(R.id.iv_play){
                    val bean = getModel<AlarmModel>()
                    mCmsClientViewModel.alarmModel = bean
                    if(nav().currentDestination?.id == R.id.cmsHomeFragment) {
                        nav().navigate(R.id.action_cmsHome_to_cmsAlarmPlay)
                    }
                }
                onBind{
                    val item = getModel<AlarmModel>()
                    findView<TextView>(R.id.tv_vehicle).text = item.plate
                    findView<TextView>(R.id.tv_alarm_type).text = item.type
                    findView<TextView>(R.id.tv_alarm_info).text = item.information
                    // Times arrive as UTC when isTimeConvert is on, matching the conversion done
                    // before the query.
                    if(mCmsClientViewModel.isTimeConvert)
                        findView<TextView>(R.id.tv_alarm_time).text = TimeConvertUtil.UTCToLocal(item.time, "")
                    else findView<TextView>(R.id.tv_alarm_time).text = item.time
                }
            }.models = mModels
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }
}
