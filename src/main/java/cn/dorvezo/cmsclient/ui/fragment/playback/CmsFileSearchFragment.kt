/*
 * Lets the user pick a day and a time window for one device, fetches that day's normal and alarm
 * recording file lists from either the server or the device, shows total and filtered counts, and
 * opens the file list screen. In server mode a NORMAL month preview is requested first and its
 * success handler requests the ALARM preview; when that succeeds, days that have files are marked
 * on the calendar and only those days can be picked. Picking a day builds a begin/end window in
 * the fragment's viewModel and requests the normal list, whose success handler requests the alarm
 * list. Full and filtered lists live in the activity-shared CmsClientViewModel, where the file
 * list screen reads them. Boolean flags in the fragment's viewModel record which requests have
 * succeeded, and checkAndNav uses them to re-issue a missing request instead of navigating.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.data.brv.playback.ChannelFilterCheckModel
import cn.dorvezo.cmsclient.data.brv.playback.FileTypeFilterCheckedModel
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListItem
import cn.dorvezo.cmsclient.data.response.GetDeviceFileListResponse
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListItem
import cn.dorvezo.cmsclient.data.response.GetRecordFilesListResponse
import cn.dorvezo.cmsclient.data.response.MonthRecordFilesPreviewItem
import cn.dorvezo.cmsclient.data.response.MonthRecordFilesPreviewResponse
import cn.dorvezo.cmsclient.databinding.CmsFileSearchFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.util.TimeConvertUtil
import cn.dorvezo.cmsclient.viewmodel.request.RequestFileSearchViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsFileSearchViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.bar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 搜索创建文件列表
 */
class CmsFileSearchFragment : BaseFragment<CmsFileSearchViewModel, CmsFileSearchFragmentBinding>(),
    CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener {
    // 与Activity共享的viewmodel
    val mCmsViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })

    // 文件查询请求的viewmodel
    private val mRequestViewModel: RequestFileSearchViewModel by viewModels()

    // 选择的年、月、日
    private var select_year: Int = 0
    /**
     * Month and day are kept zero-padded as they appear in the query string, so month 3 is stored
     * as "03". select_day stays empty until a calendar day is picked, and dealTimeFilter uses that
     * to skip querying.
     */
    private var select_month: String = ""
    private var select_day: String = ""

    // 选择的开始时间
    private var select_start_hour: Int = 0
    /**
     * These three ints only set where the start picker opens; select_start_time is the "HH:mm:ss"
     * text appended to the date. Before any pick the ints are 0, and initData sets the text to
     * "00:00:00".
     */
    private var select_start_minute: Int = 0
    private var select_start_second: Int = 0
    private var select_start_time: String = ""

    // 选择的结束时间
    private var select_end_hour: Int = 0
    /**
     * Same roles as the start fields. The picker opens at these ints, which are 0 until the user
     * picks an end time, while initData sets the text to "23:59:59".
     */
    private var select_end_minute: Int = 0
    private var select_end_second: Int = 0
    private var select_end_time: String = ""

    /**
     * FROM_DEVICE and FROM_SERVER are the two values of viewModel.fromType that the code branches
     * on, and they are also shown verbatim as the source label.
     */
    companion object {
        const val FROM_DEVICE = "Device"
        const val FROM_SERVER = "Server"

        /**
         * Scheme texts attached to calendar days: ALL_STR for days with both normal and alarm
         * files, NORMAL_STR and ALARM_STR for days with only one kind.
         */
        const val ALL_STR = "ALL"
        const val NORMAL_STR = "NORMAL"
        const val ALARM_STR = "ALARM"

        /**
         * Passed to checkAndNav to say which panel was tapped.
         */
        const val CLICK_NORMAL = "click_normal"
        const val CLICK_ALARM = "click_alarm"

        /**
         * Record type values sent to the server preview and list requests. dealData also uses
         * NORMAL and ALARM to pick which day set to fill.
         */
        const val ALL = 0b00000000
        const val NORMAL = 0b00000001
        const val ALARM = 0b10000000

        /**
         * An empty begin or end time in the viewModel means no day is selected, and checkAndNav
         * refuses to navigate while either is empty.
         */
        const val EMPTY_STRING = ""

        /**
         * File type values passed to the device file list request: DEVICE_NORMAL for the normal
         * list and DEVICE_ALARM for the alarm list.
         */
        const val DEVICE_NORMAL = 2
        const val DEVICE_ALARM = 3
    }

    /**
     * Sets up the title, source/filter/type/time rows, the two result panels and the calendar
     * listeners. The fragment itself handles month changes, day selection and interception.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        // Falls back to the first entry of deviceIds when no device was clicked or its plate
        // number is null. first() throws if deviceIds is empty.
        val plateNumber = mCmsViewModel.clickDevice?.plateNumber
            ?: mCmsViewModel.deviceIds.first().plateNumber
        viewBinding.titleBar.setTitle(plateNumber)

        // 显示类型过滤
        val type = "[${getString(R.string.common_video)},${getString(R.string.common_picture)}]"
        viewBinding.sbType.setRightText(type)

        viewBinding.apply {
            sbFrom.setOnClickListener { clickSbFrom() }
            sbFilter.setOnClickListener { clickSbFilter() }
            sbType.setOnClickListener { clickSbType() }
            sbStartTime.setOnClickListener { selectStartTime() }
            sbEndTime.setOnClickListener { selectEndTime() }

            sbFilter.setRightText("default")
            rlNormal.setOnClickListener { clickRlNormal() }
            rlEvent.setOnClickListener { clickRlEvent() }

            // The intercept listener decides which days can be picked. switchFromDevice removes it
            // and switchFromServer sets it again.
            calendarView.setOnMonthChangeListener(this@CmsFileSearchFragment)
            calendarView.setOnCalendarInterceptListener(this@CmsFileSearchFragment)
            calendarView.setOnCalendarSelectListener(this@CmsFileSearchFragment)

            // The month is shown unpadded here, for example month 3 shows as "-3" after the year.
            // onMonthChange rewrites this title in the same format.
            titleBar.setRightTitle("${calendarView.curYear}-${calendarView.curMonth}")
        }

    }

    /**
     * Seeds the request month from the calendar's current page, so the first preview request in
     * lazyLoadData targets the month on screen.
     */
    override fun initData() {
        viewModel.curReqYear = viewBinding.calendarView.curYear
        viewModel.curReqMonth = viewBinding.calendarView.curMonth

        // 默认选择全天00:00:00 到 23:59:59
        select_start_time = "00:00:00"
        select_end_time = "23:59:59"
    }

    /**
     * Each of the six request LiveData values is routed through parseState to one success or one
     * error handler. Observing with viewLifecycleOwner stops these callbacks once the view is
     * destroyed.
     */
    override fun createObserver() {
        // The month preview for NORMAL records. Its success handler chains the ALARM preview.
        mRequestViewModel.monthRecordFilesResp.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessNMRFP(response)
            }, {
                onErrorMRFP()
            })
        })

        // The month preview for ALARM records. Its success handler draws the calendar marks.
        mRequestViewModel.monthAlarmRecordFilesResp.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessAMRFP(response)
            }, {
                onErrorAMRFP()
            })
        })

        // The server normal file list for the selected window. Its success handler chains the
        // server alarm list request.
        mRequestViewModel.recordFileListResponse.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessRFLP(response)
            }, {
                onErrorRFLP()
            })
        })

        // The server alarm file list, which is the last step of a server day query.
        mRequestViewModel.alarmRecordFileListResponse.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessARFLP(response)
            }, {
                onErrorARFLP()
            })
        })

        // The device normal file list. Its success handler chains the device alarm list request.
        mRequestViewModel.devNormalFileListResp.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessDevNFL(response)
            }, {
                onErrorDevNFL()
            })
        })

        // The device alarm file list, which is the last step of a device day query.
        mRequestViewModel.devAlarmFileListResp.observe(viewLifecycleOwner, {
            parseState(it, { response ->
                onSuccessDevAFL(response)
            }, {
                onErrorDevAFL()
            })
        })
    }

    /**
     * Any earlier loading dialog is dismissed before a non-cancelable one is shown. That dialog
     * stays up across the NORMAL then ALARM preview chain started below.
     */
    override fun lazyLoadData() {
        dismissLoading()
        newShowLoadingExt(cancelable = false)
        // 发起请求月份视图的文件预览，优先发起普通
        getMonthRecordFilesPreview(NORMAL)
    }

    /**
     * 月份变更
     * @param year 年份
     * @param month 月份
     */
    override fun onMonthChange(year: Int, month: Int) {
        // A new month invalidates every cached list and every progress flag. Clearing begin/end
        // makes checkAndNav refuse until a day in the new month is picked.
        Timber.i("切换月份")
        mCmsViewModel.serverNormalFileList = null
        mCmsViewModel.serverAlarmFileList = null
        mCmsViewModel.deviceNormalFileList = null
        mCmsViewModel.deviceAlarmFileList = null

        // Resetting these flags makes checkAndNav request each preview and list again instead of
        // using results from the old month.
        viewModel.normalMonthPreview = false
        viewModel.alarmMonthPreview = false
        viewModel.normalFromServer = false
        viewModel.alarmFromServer = false
        viewModel.normalFromDevice = false
        viewModel.alarmFromDevice = false
        viewModel.beginTime = EMPTY_STRING
        viewModel.endTime = EMPTY_STRING

        viewBinding.titleBar.setRightTitle("${year}-${month}")

        // 清除预览
        viewBinding.tvNormalCount.text = ""
        viewBinding.tvNormalFilterCount.text = ""
        viewBinding.tvEventCount.text = ""
        viewBinding.tvEventFilterCount.text = ""
        viewBinding.calendarView.clearSchemeDate()
        viewBinding.calendarView.clearSingleSelect()
        viewModel.normalList.clear()
        viewModel.alarmList.clear()

        // The preview request reads these, so they must be set before getMonthRecordFilesPreview
        // is called below.
        viewModel.curReqYear = year
        viewModel.curReqMonth = month

        // Only server mode reloads the month preview. Device mode has no calendar marks and no
        // intercept listener.
        if (viewModel.fromType == FROM_SERVER) {
            newShowLoadingExt(cancelable = false)
            getMonthRecordFilesPreview(NORMAL)
        }
    }

    /**
     * 日期选择
     * @param calendar 选中的日期
     * @param isClick 是否点击
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // The loading dialog is shown before the request chain starts, and the panel counts are
        // cleared until the new lists arrive.
        newShowLoadingExt(cancelable = false)

        viewBinding.tvNormalCount.text = ""
        viewBinding.tvEventCount.text = ""
        viewBinding.tvNormalFilterCount.text = ""
        viewBinding.tvEventFilterCount.text = ""

        val year: Int = calendar.year
        // Zero-pads month and day, so month 3 and day 5 give "03" and "05". This keeps the date
        // part fixed-width for the later time conversion.
        val month = if (calendar.month < 10) "0" + calendar.month else calendar.month.toString()
        val day = if (calendar.day < 10) "0" + calendar.day else calendar.day.toString()

        // Saved so that dealTimeFilter can rebuild the window for the same day when only the start
        // or end time changes.
        select_year = year
        select_month = month
        select_day = day

        // Joins the date and the chosen times, for example month 3, day 5 and the default window
        // give "-03-05 00:00:00" to "-03-05 23:59:59" after the year.
        var beginTime = "$year-$month-$day $select_start_time"
        var endTime = "$year-$month-$day $select_end_time"

        Timber.i("查询设备历史文件原始 $beginTime $endTime")
        // When the shared isTimeConvert flag is set, both ends are converted from local time to
        // UTC before formatting. Otherwise the local strings are sent as they are.
        if (mCmsViewModel.isTimeConvert) {
            beginTime = TimeConvertUtil.LocalToUTC(beginTime, EMPTY_STRING)
            endTime = TimeConvertUtil.LocalToUTC(endTime, EMPTY_STRING)
            Timber.i("查询设备历史文件本地转UTC $beginTime $endTime")
        }

        // The network-format strings are what the request methods read from viewModel.beginTime
        // and endTime. They also mark that a day is selected for checkAndNav.
        val beginTimeNet = TimeConvertUtil.timeFormatUsualToNetwork(beginTime)
        val endTimeNet = TimeConvertUtil.timeFormatUsualToNetwork(endTime)
        Timber.i("查询设备历史文件网络格式 $beginTimeNet $endTimeNet")
        viewModel.apply {
            curReqDay = calendar.day
            this.beginTime = beginTimeNet
            this.endTime = endTimeNet
        }
        // Only the normal list is requested here; each normal success handler then requests the
        // matching alarm list.
        if (viewModel.fromType == FROM_SERVER) {
            getRecordFileList(NORMAL)
        } else {
            getDeviceFileList(DEVICE_NORMAL)
        }
    }

    /**
     * 动态设置日历是否可以点击，没数据的日期不能点击
     * @param calendar 设置的日期
     * @return 是否能被点击
     */
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        // Returns true for days without a scheme, which the calendar treats as intercepted. While
        // this listener is set, only days marked by updateSchemeCalendar can be picked.
        return !calendar.hasScheme()
    }

    /**
     * 点击的选中日期超出月份范围
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * 点击不能点击的选中日期
     */
    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
    }

    /**
     * 返回
     */
    fun handleOnBack() {
        // Pops this destination from the navigation back stack.
        nav().navigateUp()
    }

    /**
     * 切换列表来源
     */
    @SingleClick
    private fun clickSbFrom() {
        // Toggles between the two sources. Switching to server restarts the month preview chain;
        // switching to device only clears the calendar. Any other fromType value leaves the source
        // as it is but still clears the panel below.
        when (viewModel.fromType) {
            FROM_DEVICE -> {
                viewModel.fromType = FROM_SERVER
                switchFromServer()
            }
            FROM_SERVER -> {
                viewModel.fromType = FROM_DEVICE
                switchFromDevice()
            }
        }

        // 清除之前的预览面板结果
        viewBinding.tvNormalCount.text = ""
        viewBinding.tvNormalFilterCount.text = ""
        viewBinding.tvEventCount.text = ""
        viewBinding.tvEventFilterCount.text = ""

        // The label shows the raw constant text of the new source.
        viewBinding.sbFrom.setRightText(viewModel.fromType)
        viewModel.normalList.clear()
        viewModel.alarmList.clear()
        // Emptying the window forces the user to pick a day again before checkAndNav allows
        // navigation.
        viewModel.beginTime = EMPTY_STRING
        viewModel.endTime = EMPTY_STRING
    }

    /**
     * 通道筛选，传一个数组进去跟之前选择的比较
     */
    private fun clickSbFilter() {

        // 设备通道数
        val channelList = ArrayList<ChannelFilterCheckModel>()
        // The channel count comes from the clicked device, or from the first entry of deviceIds
        // when none was clicked.
        val channelNum =
            if (mCmsViewModel.clickDevice != null)
                mCmsViewModel.clickDevice!!.channelNumber
            else
                mCmsViewModel.deviceIds.first().channelNumber

        // Channel ids start at 1, so a 4-channel device lists ids 1 to 4, each with a localized
        // label.
        for (i in 1..channelNum) {
            val str = getString(R.string.cms_filesearch_channel_num, i)
            channelList.add(ChannelFilterCheckModel(str, i))
        }

        // 勾选之前筛选过的通道
        if (viewModel.channelFilter == null) {
            // null代表全部通道
            channelList.forEach {
                it.checked = true
            }
        } else {
            // Rows whose id appears in the saved filter are checked, for example a filter of [2,
            // 4] checks the second and fourth rows.
            for (i in 0 until viewModel.channelFilter!!.count()) {
                for (j in 0 until channelList.count()) {
                    if (viewModel.channelFilter!![i] == channelList[j].id) {
                        channelList[j].checked = true
                    }
                }
            }
        }

        // The dialog returns the picked positions counted from 0. Adding 1 turns them into channel
        // ids, so picks [2, 0] become [1, 3].
        showChannelFilterDialog(channelList) {
            // 编号加1返回
            val sortedChannel = it.map { element -> element + 1 }
                .sorted()
            Timber.i("过滤的$sortedChannel")
            viewBinding.sbFilter.setRightText(sortedChannel.toString())

            // 全选时置为null
            viewModel.channelFilter =
                if (it.size == channelNum) null
                else sortedChannel.toIntArray()

            // 更新界面上的预览数值以及筛选列表数据
            if (viewModel.fromType == FROM_SERVER) {
                if (mCmsViewModel.serverNormalFileList != null)
                    dealServerChannelFilter(
                        mCmsViewModel.serverNormalFileList!!,
                        mCmsViewModel.serverNormalFileListFilter
                    )
                if (mCmsViewModel.serverAlarmFileList != null)
                    dealServerChannelFilter(
                        mCmsViewModel.serverAlarmFileList!!,
                        mCmsViewModel.serverAlarmFileListFilter
                    )
                setFileCount(FROM_SERVER)
            } else {
                if (mCmsViewModel.deviceNormalFileList != null)
                    dealDeviceChannelFilter(
                        mCmsViewModel.deviceNormalFileList!!,
                        mCmsViewModel.deviceNormalFileListFilter
                    )
                if (mCmsViewModel.deviceAlarmFileList != null)
                    dealDeviceChannelFilter(
                        mCmsViewModel.deviceAlarmFileList!!,
                        mCmsViewModel.deviceAlarmFileListFilter
                    )
                setFileCount(FROM_DEVICE)
            }

        }
    }

    /**
     * 文件类型筛选
     */
    private fun clickSbType() {
        // Index 0 of fileTypeFilter is the video flag and index 1 is the picture flag, and the
        // dialog rows follow that order.
        val fileTypeList = ArrayList<FileTypeFilterCheckedModel>()
        fileTypeList.add(
            FileTypeFilterCheckedModel(
                getString(R.string.common_video),
                viewModel.fileTypeFilter[0]
            )
        )
        fileTypeList.add(
            FileTypeFilterCheckedModel(
                getString(R.string.common_picture),
                viewModel.fileTypeFilter[1]
            )
        )

        showFileTypeFilterDialog(fileTypeList) {
            // 更新viewModel
            viewModel.fileTypeFilter = it.toMutableList()
            if (viewModel.fileTypeFilter[0] && viewModel.fileTypeFilter[1]) {
                val type =
                    "[${getString(R.string.common_video)},${getString(R.string.common_picture)}]"
                viewBinding.sbType.setRightText(type)
            }
            if (viewModel.fileTypeFilter[0] && !viewModel.fileTypeFilter[1]) {
                val type = "[${getString(R.string.common_video)}]"
                viewBinding.sbType.setRightText(type)
            }
            if (!viewModel.fileTypeFilter[0] && viewModel.fileTypeFilter[1]) {
                val type = "[${getString(R.string.common_picture)}]"
                viewBinding.sbType.setRightText(type)
            }

            // 更新界面上的预览数值以及筛选列表数据
            if (viewModel.fromType == FROM_SERVER) {
                if (mCmsViewModel.serverNormalFileList != null)
                    dealServerFileTypeFilter(
                        mCmsViewModel.serverNormalFileList!!,
                        mCmsViewModel.serverNormalFileListFilter
                    )
                if (mCmsViewModel.serverAlarmFileList != null)
                    dealServerFileTypeFilter(
                        mCmsViewModel.serverAlarmFileList!!,
                        mCmsViewModel.serverAlarmFileListFilter
                    )
                setFileCount(FROM_SERVER)
            } else {
                if (mCmsViewModel.deviceNormalFileList != null)
                    dealDeviceFileTypeFilter(
                        mCmsViewModel.deviceNormalFileList!!,
                        mCmsViewModel.deviceNormalFileListFilter
                    )
                if (mCmsViewModel.deviceAlarmFileList != null)
                    dealDeviceFileTypeFilter(
                        mCmsViewModel.deviceAlarmFileList!!,
                        mCmsViewModel.deviceAlarmFileListFilter
                    )
                setFileCount(FROM_DEVICE)
            }
        }
    }

    /**
     * 选择起始时间
     */
    private fun selectStartTime() {
        // The wheel is limited to 00:00:00 through 23:59:59 and opens at the last picked start
        // time.
        val timePicker = TimePicker(requireActivity())
        val wheelLayout = timePicker.wheelLayout
        timePicker.okView.text = getString(R.string.common_ok)
        timePicker.cancelView.text = getString(R.string.common_cancel)
        wheelLayout.setTimeMode(1)
        val start = TimeEntity()
        start.hour = 0
        start.minute = 0
        start.second = 0
        val end = TimeEntity()
        end.hour = 23
        end.minute = 59
        end.second = 59
        val current = TimeEntity()
        current.hour = select_start_hour
        current.minute = select_start_minute
        current.second = select_start_second
        wheelLayout.setRange(start, end, current)
        wheelLayout.setTimeLabel(
            getString(R.string.common_hour),
            getString(R.string.common_minute),
            getString(R.string.common_second)
        )
        // Stores the raw ints for the next opening of the picker and the padded text for the
        // query, for example 9, 5, 0 become "09:05:00". It then re-queries the selected day.
        timePicker.setOnTimePickedListener { hour, minute, second ->
            val hourStr = beTwoDigits(hour)
            val minuteStr = beTwoDigits(minute)
            val secondStr = beTwoDigits(second)
            select_start_hour = hour
            select_start_minute = minute
            select_start_second = second
            select_start_time = "$hourStr:$minuteStr:$secondStr"

            viewBinding.sbStartTime.setRightText(select_start_time)
            dealTimeFilter()
        }
        timePicker.show()
    }

    /**
     * 选择结束时间
     */
    private fun selectEndTime() {
        // Mirrors selectStartTime for the end of the window. Nothing compares the picked end with
        // the start.
        val timePicker = TimePicker(requireActivity())
        val wheelLayout = timePicker.wheelLayout
        timePicker.okView.text = getString(R.string.common_ok)
        timePicker.cancelView.text = getString(R.string.common_cancel)
        wheelLayout.setTimeMode(1)
        val start = TimeEntity()
        start.hour = 0
        start.minute = 0
        start.second = 0
        val end = TimeEntity()
        end.hour = 23
        end.minute = 59
        end.second = 59
        val current = TimeEntity()
        current.hour = select_end_hour
        current.minute = select_end_minute
        current.second = select_end_second
        wheelLayout.setRange(start, end, current)
        wheelLayout.setTimeLabel(
            getString(R.string.common_hour),
            getString(R.string.common_minute),
            getString(R.string.common_second)
        )
        // Stores the picked end time the same way as the start and re-queries the selected day.
        timePicker.setOnTimePickedListener { hour, minute, second ->
            val hourStr = beTwoDigits(hour)
            val minuteStr = beTwoDigits(minute)
            val secondStr = beTwoDigits(second)
            select_end_hour = hour
            select_end_minute = minute
            select_end_second = second
            select_end_time = "$hourStr:$minuteStr:$secondStr"

            viewBinding.sbEndTime.setRightText(select_end_time)
            dealTimeFilter()
        }
        timePicker.show()
    }

    /**
     * 设置起始、结束时间时刷新预览面板，预览面板预览地是已选的日期
     */
    private fun dealTimeFilter() {
        // 尚未选择日期时不查询
        if (select_day.isEmpty()) return
        // Repeats the onCalendarSelect steps for the saved day, so a new start or end time
        // refreshes the counts without picking the day again.
        newShowLoadingExt(cancelable = false)
        viewBinding.tvNormalCount.text = ""
        viewBinding.tvEventCount.text = ""
        viewBinding.tvNormalFilterCount.text = ""
        viewBinding.tvEventFilterCount.text = ""

        var beginTime = "$select_year-$select_month-$select_day $select_start_time"
        var endTime = "$select_year-$select_month-$select_day $select_end_time"

        if (mCmsViewModel.isTimeConvert) {
            beginTime=TimeConvertUtil.LocalToUTC(beginTime, EMPTY_STRING)
            endTime=TimeConvertUtil.LocalToUTC(endTime, EMPTY_STRING)
        }

        val beginTimeNet = TimeConvertUtil.timeFormatUsualToNetwork(beginTime)
        val endTimeNet = TimeConvertUtil.timeFormatUsualToNetwork(endTime)
        viewModel.apply {
            // select_day is the padded text, so "05" parses to 5.
            curReqDay = select_day.toInt()
            this.beginTime = beginTimeNet
            this.endTime = endTimeNet
        }
        if (viewModel.fromType == FROM_SERVER) {
            getRecordFileList(NORMAL)
        } else {
            getDeviceFileList(DEVICE_NORMAL)
        }

    }

    /**
     * 获取并设置总共以及过滤的文件数量画面
     */
    private fun setFileCount(fromType: String) {
        // Totals fall back to 0 when a full list has not been fetched. Filtered counts read the
        // filter lists, which may still hold items from earlier filtering. A fromType matching
        // neither constant leaves the labels unchanged.
        if (fromType == FROM_SERVER) {
            viewBinding.tvNormalCount.text =
                getString(
                    R.string.cms_filesearch_all_count,
                    mCmsViewModel.serverNormalFileList?.size ?: 0
                )
            viewBinding.tvNormalFilterCount.text =
                getString(
                    R.string.cms_filesearch_filter_count,
                    mCmsViewModel.serverNormalFileListFilter.size
                )
            viewBinding.tvEventCount.text =
                getString(
                    R.string.cms_filesearch_all_count,
                    mCmsViewModel.serverAlarmFileList?.size ?: 0
                )
            viewBinding.tvEventFilterCount.text =
                getString(
                    R.string.cms_filesearch_filter_count,
                    mCmsViewModel.serverAlarmFileListFilter.size
                )
        } else if (fromType == FROM_DEVICE) {
            viewBinding.tvNormalCount.text =
                getString(
                    R.string.cms_filesearch_all_count,
                    mCmsViewModel.deviceNormalFileList?.size ?: 0
                )
            viewBinding.tvNormalFilterCount.text =
                getString(
                    R.string.cms_filesearch_filter_count,
                    mCmsViewModel.deviceNormalFileListFilter.size
                )
            viewBinding.tvEventCount.text =
                getString(
                    R.string.cms_filesearch_all_count,
                    mCmsViewModel.deviceAlarmFileList?.size ?: 0
                )
            viewBinding.tvEventFilterCount.text =
                getString(
                    R.string.cms_filesearch_filter_count,
                    mCmsViewModel.deviceAlarmFileListFilter.size
                )
        }
    }

    /**
     * 普通列表选择，切换到普通列表预览搜索
     */
    @SingleClick
    private fun clickRlNormal() {
        // Runs checkAndNav in a main-thread coroutine. When it returns true, the target list type
        // is already set and the fragment navigates to the file list screen; when it returns
        // false, the loading dialog is dismissed.
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.Main) {
            if (checkAndNav(CLICK_NORMAL)) {
                withContext(Dispatchers.Main) {
                    setNavigation(
                        this@CmsFileSearchFragment,
                        cn.dorvezo.cmsclient.R.id.action_cmsFileSearchFragment_to_cmsFileListFragment
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * 报警列表选择,切换到报警列表预览搜索
     */
    @SingleClick
    private fun clickRlEvent() {
        // Same flow as clickRlNormal, but checkAndNav is asked for the alarm list.
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.Main) {
            if (checkAndNav(CLICK_ALARM)) {
                withContext(Dispatchers.Main) {
                    setNavigation(
                        this@CmsFileSearchFragment,
                        cn.dorvezo.cmsclient.R.id.action_cmsFileSearchFragment_to_cmsFileListFragment
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * 跳转文件列表的前置判断
     */
    private fun checkAndNav(clickType: String): Boolean {
        // Checks the request state one step at a time. The first missing step is requested and
        // false is returned, so the user must tap again after it finishes. For example, if the
        // NORMAL preview succeeded but the ALARM preview failed, a tap only re-requests the ALARM
        // preview.
        if (viewModel.beginTime == EMPTY_STRING || viewModel.endTime == EMPTY_STRING) {
            Timber.e("Not date was selected")
            return false
        }

        // Server mode needs both month previews before any file list, in the same order as the
        // preview chain.
        if (viewModel.fromType == FROM_SERVER) {
            if (!viewModel.normalMonthPreview) {
                newShowLoadingExt(cancelable = false)
                getMonthRecordFilesPreview(NORMAL)
                return false
            }

            if (!viewModel.alarmMonthPreview) {
                newShowLoadingExt(cancelable = false)
                getMonthRecordFilesPreview(ALARM)
                return false
            }

            // Once the list was fetched, an empty filtered list returns false without a message. A
            // non-empty one sets targetFileListType so the list screen knows which shared list to
            // show.
            if (clickType == CLICK_NORMAL) {
                if (!viewModel.normalFromServer) {
                    newShowLoadingExt(cancelable = false)
                    Timber.i("请求服务器普通文件")
                    getRecordFileList(NORMAL)
                    return false
                } else {
                    if (mCmsViewModel.serverNormalFileListFilter.isEmpty()) {
                        Timber.i("服务器普通文件通道过滤为空")
                        return false
                    } else {
                        Timber.i("服务器普通文件通道过滤不为空")
                        mCmsViewModel.targetFileListType =
                            CmsClientViewModel.TargetFileListType.SERVER_NORMAL
                    }
                }
            } else {
                if (!viewModel.alarmFromServer) {
                    newShowLoadingExt(cancelable = false)
                    getRecordFileList(ALARM)
                    return false
                } else {
                    if (mCmsViewModel.serverAlarmFileListFilter.isEmpty()) {
                        return false
                    } else {
                        mCmsViewModel.targetFileListType =
                            CmsClientViewModel.TargetFileListType.SERVER_ALARM
                    }
                }
            }
        } else if (viewModel.fromType == FROM_DEVICE) {
            // Device mode has no month preview step, so only the device list for the tapped kind
            // is checked.
            if (clickType == CLICK_NORMAL) {
                if (!viewModel.normalFromDevice) {
                    newShowLoadingExt(cancelable = false)
                    getDeviceFileList(DEVICE_NORMAL)
                    return false
                } else {
                    if (mCmsViewModel.deviceNormalFileListFilter.isEmpty()) {
                        return false
                    } else {
                        mCmsViewModel.targetFileListType =
                            CmsClientViewModel.TargetFileListType.DEVICE_NORMAL
                    }
                }
            } else {
                if (!viewModel.alarmFromDevice) {
                    newShowLoadingExt(cancelable = false)
                    getDeviceFileList(DEVICE_ALARM)
                    return false
                } else {
                    if (mCmsViewModel.deviceAlarmFileListFilter.isEmpty()) {
                        return false
                    } else {
                        mCmsViewModel.targetFileListType =
                            CmsClientViewModel.TargetFileListType.DEVICE_ALARM
                    }
                }
            }
        } else {
            // An unknown fromType never navigates.
            return false
        }
        return true
    }

    /**
     * 获取月视图文件预览
     */
    private fun getMonthRecordFilesPreview(recordType: Int) {
        // The !! on loginRsp and portInfo means a login result and port info must already be
        // stored in the shared viewModel, or this throws. The year and month come from curReqYear
        // and curReqMonth.
        val deviceId =
            if (mCmsViewModel.clickDevice != null)
                mCmsViewModel.clickDevice!!.deviceId
            else
                mCmsViewModel.deviceIds.first().deviceId

        mRequestViewModel.getMonthRecordFilesPreview(
            mCmsViewModel.loginRsp!!.controlServerIp,
            mCmsViewModel.portInfo!!.selfHttpPort,
            mCmsViewModel.loginRsp!!.sessionId,
            recordType,
            deviceId,
            viewModel.curReqYear,
            viewModel.curReqMonth,
            mCmsViewModel.loginRsp!!.cmsClientId,
            mCmsViewModel.loginRsp!!.username
        )
    }

    /**
     * 从服务器获取历史文件记录列表
     */
    private fun getRecordFileList(recordType: Int) {
        val deviceId =
            if (mCmsViewModel.clickDevice != null)
                mCmsViewModel.clickDevice!!.deviceId
            else
                mCmsViewModel.deviceIds.first().deviceId

        // Reads the window from viewModel.beginTime and endTime, so those must be set by
        // onCalendarSelect or dealTimeFilter first.
        mRequestViewModel.getRecordFileList(
            mCmsViewModel.loginRsp!!.controlServerIp,
            mCmsViewModel.portInfo!!.selfHttpPort,
            mCmsViewModel.loginRsp!!.sessionId,
            deviceId,
            recordType,
            viewModel.beginTime,
            viewModel.endTime,
            mCmsViewModel.loginRsp!!.cmsClientId,
            mCmsViewModel.loginRsp!!.username
        )
    }

    /**
     * 从设备获取历史文件记录列表
     */
    private fun getDeviceFileList(fileType: Int) {
        val deviceId =
            if (mCmsViewModel.clickDevice != null)
                mCmsViewModel.clickDevice!!.deviceId
            else
                mCmsViewModel.deviceIds.first().deviceId

        // Argument order differs from the server calls: the session id follows the time window and
        // no username is sent. The constant 255 is passed through as it stands.
        mRequestViewModel.getDeviceFileList(
            mCmsViewModel.loginRsp!!.controlServerIp,
            mCmsViewModel.portInfo!!.selfHttpPort,
            deviceId,
            fileType,
            255,
            viewModel.beginTime,
            viewModel.endTime,
            mCmsViewModel.loginRsp!!.sessionId,
            mCmsViewModel.loginRsp!!.cmsClientId
        )
    }

    /**
     * 处理普通文件预览结果发起报警文件预览
     */
    private fun onSuccessNMRFP(response: MonthRecordFilesPreviewResponse) {
        // Marks the NORMAL preview done before parsing, so checkAndNav skips re-requesting it.
        viewModel.normalMonthPreview = true

        // The response has one field per month. The request month picks one, for example month 3
        // reads month03, and anything outside 1 to 12 reads month12.
        val resp = when (viewModel.curReqMonth) {
            1 -> response.month01
            2 -> response.month02
            3 -> response.month03
            4 -> response.month04
            5 -> response.month05
            6 -> response.month06
            7 -> response.month07
            8 -> response.month08
            9 -> response.month09
            10 -> response.month10
            11 -> response.month11
            12 -> response.month12
            else -> response.month12
        }
        dealData(resp, NORMAL)
        // The calendar is only marked after the ALARM preview succeeds, so both day sets are
        // filled before updateSchemeCalendar compares them.
        getMonthRecordFilesPreview(ALARM)
    }

    /**
     * 普通文件请求错误
     */
    private fun onErrorMRFP() {
        // Clearing both list flags as well makes checkAndNav fetch everything again after a retry
        // succeeds.
        viewModel.normalMonthPreview = false
        viewModel.normalFromServer = false
        viewModel.alarmFromServer = false

        // The positive action retries the NORMAL preview. A successful retry continues the chain
        // to ALARM.
        showMessage(
            "Request normal record files month preview failed. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getMonthRecordFilesPreview(NORMAL)
            }
        )
    }

    /**
     * 处理警报文件预览结果
     */
    private fun onSuccessAMRFP(response: MonthRecordFilesPreviewResponse) {
        // Mirrors onSuccessNMRFP for ALARM records, but ends the chain by drawing the calendar
        // marks.
        viewModel.alarmMonthPreview = true

        val resp = when (viewModel.curReqMonth) {
            1 -> response.month01
            2 -> response.month02
            3 -> response.month03
            4 -> response.month04
            5 -> response.month05
            6 -> response.month06
            7 -> response.month07
            8 -> response.month08
            9 -> response.month09
            10 -> response.month10
            11 -> response.month11
            12 -> response.month12
            else -> response.month12
        }
        dealData(resp, ALARM)

        updateSchemeCalendar()
    }

    /**
     * 报警文件请求错误
     */
    private fun onErrorAMRFP() {
        // Resets the alarm flags and offers a retry of only the ALARM preview, since the NORMAL
        // day set is still filled.
        viewModel.alarmMonthPreview = false
        viewModel.alarmFromServer = false
        showMessage(
            "Request alarm record files month preview failed. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getMonthRecordFilesPreview(ALARM)
            }
        )
    }

    /**
     * 解析服务器预览数据
     */
    private fun dealData(item: MonthRecordFilesPreviewItem, type: Int) {
        // A type other than NORMAL or ALARM is ignored.
        when (type) {
            NORMAL -> {
                addData(item, viewModel.normalList)
            }
            ALARM -> {
                addData(item, viewModel.alarmList)
            }
        }
    }

    /**
     * 添加数据
     */
    private fun addData(item: MonthRecordFilesPreviewItem, list: MutableSet<Int>) {
        // Adds the number of each day whose flag is set, for example num3 and num17 set give {3,
        // 17}. The target is a set, so calling this again for the same month adds no duplicates.
        if (item.num1)
            list.add(1)
        if (item.num2)
            list.add(2)
        if (item.num3)
            list.add(3)
        if (item.num4)
            list.add(4)
        if (item.num5)
            list.add(5)
        if (item.num6)
            list.add(6)
        if (item.num7)
            list.add(7)
        if (item.num8)
            list.add(8)
        if (item.num9)
            list.add(9)
        if (item.num10)
            list.add(10)

        if (item.num11)
            list.add(11)
        if (item.num12)
            list.add(12)
        if (item.num13)
            list.add(13)
        if (item.num14)
            list.add(14)
        if (item.num15)
            list.add(15)
        if (item.num16)
            list.add(16)
        if (item.num17)
            list.add(17)
        if (item.num18)
            list.add(18)
        if (item.num19)
            list.add(19)
        if (item.num20)
            list.add(20)

        if (item.num21)
            list.add(21)
        if (item.num22)
            list.add(22)
        if (item.num23)
            list.add(23)
        if (item.num24)
            list.add(24)
        if (item.num25)
            list.add(25)
        if (item.num26)
            list.add(26)
        if (item.num27)
            list.add(27)
        if (item.num28)
            list.add(28)
        if (item.num29)
            list.add(29)
        if (item.num30)
            list.add(30)

        if (item.num31)
            list.add(31)
    }

    /**
     * 服务器普通文件数据列表-响应
     */
    private fun onSuccessRFLP(recordFileList: GetRecordFilesListResponse) {

        // Marks the normal list done, stores it in the shared viewModel and rebuilds it as a new
        // ArrayList with the same items in the same order.
        Timber.i("Normal file size:${recordFileList.recordFileList.size}")
        viewModel.normalFromServer = true
        mCmsViewModel.serverNormalFileList = recordFileList.recordFileList
        val arrayList = ArrayList<GetRecordFilesListItem>()
        for (i in 0 until mCmsViewModel.serverNormalFileList!!.size) {
            val file = mCmsViewModel.serverNormalFileList!![i].fileName
            arrayList.add(mCmsViewModel.serverNormalFileList!![i])
        }
        mCmsViewModel.serverNormalFileList = arrayList
        Timber.i("去除后的文件数量" + mCmsViewModel.serverNormalFileList!!.size)

        // Builds the filtered list by channel only; the file type filter is applied only from
        // clickSbType.
        dealServerChannelFilter(
            mCmsViewModel.serverNormalFileList!!,
            mCmsViewModel.serverNormalFileListFilter
        )

        viewBinding.tvNormalCount.text =
            getString(
                R.string.cms_filesearch_all_count,
                mCmsViewModel.serverNormalFileList!!.size
            )
        viewBinding.tvNormalFilterCount.text =
            getString(
                R.string.cms_filesearch_filter_count,
                mCmsViewModel.serverNormalFileListFilter.size
            )

        // Chains the alarm list request for the same window.
        getRecordFileList(ALARM)
    }

    /**
     * 处理服务器通道过滤
     */
    private fun dealServerChannelFilter(
        allList: List<GetRecordFilesListItem>,
        filterList: MutableList<GetRecordFilesListItem>
    ) {
        // The target is cleared first, so the result reflects only the current filter. A null
        // filter copies every item.
        filterList.clear()
        if (viewModel.channelFilter == null) {
            filterList.addAll(allList)
        } else {
            allList.forEach {
                // The channel is the tenth underscore-separated field of the file name, parsed as
                // an Int. A name with fewer fields throws IndexOutOfBoundsException and a
                // non-numeric field throws NumberFormatException.
                val channel = it.fileName.split("_")[9].toInt()
                if (viewModel.channelFilter!!.contains(channel)) {
                    filterList.add(it)
                }
            }
        }
    }

    /**
     * 处理设备通道过滤
     */
    private fun dealDeviceChannelFilter(
        allList: List<GetDeviceFileListItem>,
        filterList: MutableList<GetDeviceFileListItem>
    ) {
        // Same channel rule as dealServerChannelFilter, applied to device file items.
        filterList.clear()
        if (viewModel.channelFilter == null) {
            filterList.addAll(allList)
        } else {
            allList.forEach {
                val channel = it.fileName.split("_")[9].toInt()
                if (viewModel.channelFilter!!.contains(channel)) {
                    filterList.add(it)
                }
            }
        }
    }

    /**
     * 处理服务器文件类型过滤
     */
    private fun dealServerFileTypeFilter(
        allList: List<GetRecordFilesListItem>,
        filterList: MutableList<GetRecordFilesListItem>
    ) {
        // Keeps files by extension: avi or mp4 when the video flag is set, jpg when the picture
        // flag is set. The match is case-sensitive, so "MP4" is dropped.
        filterList.clear()
        allList.forEach {
            val fileName = it.fileName
            Timber.i("文件名 $fileName")
            // Takes the text after the last dot, so "x.mp4" gives "mp4". A name without a dot
            // gives the whole name, which matches no type.
            val txt = fileName.substring(fileName.lastIndexOf(".") + 1)
            if (viewModel.fileTypeFilter[0] && (txt == "avi" || txt == "mp4"))
                filterList.add(it)
            if (viewModel.fileTypeFilter[1] && txt == "jpg")
                filterList.add(it)
        }
    }

    /**
     * 处理设备文件类型过滤
     */
    private fun dealDeviceFileTypeFilter(
        allList: List<GetDeviceFileListItem>,
        filterList: MutableList<GetDeviceFileListItem>
    ) {
        // Same extension rule as dealServerFileTypeFilter, applied to device file items.
        filterList.clear()
        allList.forEach {
            val fileName = it.fileName
            val txt = fileName.substring(fileName.lastIndexOf(".") + 1)
            if (viewModel.fileTypeFilter[0] && (txt == "avi" || txt == "mp4"))
                filterList.add(it)
            if (viewModel.fileTypeFilter[1] && txt == "jpg")
                filterList.add(it)
        }
    }

    /**
     * 服务器普通文件数据列表-失败
     */
    private fun onErrorRFLP() {
        // Clears the flag and both lists so checkAndNav and setFileCount treat the normal list as
        // not fetched.
        viewModel.normalFromServer = false
        mCmsViewModel.serverNormalFileList = null
        mCmsViewModel.serverNormalFileListFilter.clear()

        showMessage(
            "Request normal record files from server fail. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getRecordFileList(NORMAL)
            }
        )
    }

    /**
     * 服务器报警文件数据列表-响应
     */
    private fun onSuccessARFLP(recordFileList: GetRecordFilesListResponse) {
        // Last step of a server day query: stores the alarm list, filters it by channel and writes
        // the alarm counts. No further request is chained.
        viewModel.alarmFromServer = true

        mCmsViewModel.serverAlarmFileList = recordFileList.recordFileList
        val arrayList = ArrayList<GetRecordFilesListItem>()
        for (i in 0 until mCmsViewModel.serverAlarmFileList!!.size) {
            arrayList.add(mCmsViewModel.serverAlarmFileList!![i])
        }
        mCmsViewModel.serverAlarmFileList = arrayList
        Timber.i("去除后的文件数量" + mCmsViewModel.serverAlarmFileList!!.size)

        dealServerChannelFilter(
            mCmsViewModel.serverAlarmFileList!!,
            mCmsViewModel.serverAlarmFileListFilter
        )

        viewBinding.tvEventCount.text =
            getString(
                R.string.cms_filesearch_all_count,
                mCmsViewModel.serverAlarmFileList!!.size
            )
        viewBinding.tvEventFilterCount.text =
            getString(
                R.string.cms_filesearch_filter_count,
                mCmsViewModel.serverAlarmFileListFilter.size
            )

    }

    /**
     * 服务器报警文件数据列表-失败
     */
    private fun onErrorARFLP() {
        // Clears the server alarm state and offers a retry of only the alarm list, since the
        // normal list is kept.
        viewModel.alarmFromServer = false
        mCmsViewModel.serverAlarmFileList = null
        mCmsViewModel.serverAlarmFileListFilter.clear()

        showMessage(
            "Request alarm record files from server fail. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getRecordFileList(ALARM)
            }
        )
    }

    /**
     * 设备普通文件列表-响应
     */
    private fun onSuccessDevNFL(devNormalFileListResp: GetDeviceFileListResponse) {
        // Device counterpart of onSuccessRFLP: stores and channel-filters the device normal list,
        // writes the normal counts, then requests the device alarm list.
        viewModel.normalFromDevice = true
        mCmsViewModel.deviceNormalFileList = devNormalFileListResp.fileList
        val arrayList = ArrayList<GetDeviceFileListItem>()
        for (i in 0 until mCmsViewModel.deviceNormalFileList!!.size) {
            arrayList.add(mCmsViewModel.deviceNormalFileList!![i])
        }
        mCmsViewModel.deviceNormalFileList = arrayList

        dealDeviceChannelFilter(
            mCmsViewModel.deviceNormalFileList!!,
            mCmsViewModel.deviceNormalFileListFilter
        )

        viewBinding.tvNormalCount.text =
            getString(
                R.string.cms_filesearch_all_count,
                mCmsViewModel.deviceNormalFileList?.size ?: 0
            )
        viewBinding.tvNormalFilterCount.text =
            getString(
                R.string.cms_filesearch_filter_count,
                mCmsViewModel.deviceNormalFileListFilter.size
            )

        getDeviceFileList(DEVICE_ALARM)
    }

    /**
     * 设备普通文件列表-失败
     */
    private fun onErrorDevNFL() {
        // Clears the device normal state and offers a retry of the device normal list.
        viewModel.normalFromDevice = false
        mCmsViewModel.deviceNormalFileList = null
        mCmsViewModel.deviceNormalFileListFilter.clear()

        showMessage(
            "Request normal record files from device fail. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getDeviceFileList(DEVICE_NORMAL)
            }
        )
    }

    /**
     * 设备报警文件列表-响应
     */
    private fun onSuccessDevAFL(devAlarmFileListResp: GetDeviceFileListResponse) {
        // Last step of a device day query: stores and channel-filters the device alarm list and
        // writes the alarm counts.
        viewModel.alarmFromDevice = true

        mCmsViewModel.deviceAlarmFileList = devAlarmFileListResp.fileList
        val arrayList = ArrayList<GetDeviceFileListItem>()
        for (i in 0 until mCmsViewModel.deviceAlarmFileList!!.size) {
            arrayList.add(mCmsViewModel.deviceAlarmFileList!![i])
        }
        mCmsViewModel.deviceAlarmFileList = arrayList

        dealDeviceChannelFilter(
            mCmsViewModel.deviceAlarmFileList!!,
            mCmsViewModel.deviceAlarmFileListFilter
        )

        viewBinding.tvEventCount.text =
            getString(
                R.string.cms_filesearch_all_count,
                mCmsViewModel.deviceAlarmFileList?.size ?: 0
            )
        viewBinding.tvEventFilterCount.text =
            getString(
                R.string.cms_filesearch_filter_count,
                mCmsViewModel.deviceAlarmFileListFilter.size
            )

    }

    /**
     * 设备报警文件列表-失败
     */
    private fun onErrorDevAFL() {
        // Clears the device alarm state and offers a retry of only the device alarm list.
        viewModel.alarmFromDevice = false
        mCmsViewModel.deviceAlarmFileList = null
        mCmsViewModel.deviceAlarmFileListFilter.clear()

        showMessage(
            "Request alarm record files from device fail. Retry?",
            positiveAction = {
                newShowLoadingExt(cancelable = false)
                getDeviceFileList(DEVICE_ALARM)
            }
        )
    }

    /**
     * 更新月历标记
     */
    private fun updateSchemeCalendar() {
        Timber.i("updateSchemeCalendar")
        // Splits the days into both, normal-only and alarm-only. For example, normal {3, 5} and
        // alarm {5, 9} give intersection {5}, normal-only {3} and alarm-only {9}, so day 5 is
        // marked ALL_STR.
        val intersection = viewModel.normalList.intersect(viewModel.alarmList)
        val normalList = viewModel.normalList.subtract(intersection)
        val alarmList = viewModel.alarmList.subtract(intersection)

        // The map is keyed by each Calendar's toString, and setSchemeDate replaces all marks with
        // these for the requested year and month.
        val map = HashMap<String, Calendar>()
        val targetYear = viewModel.curReqYear
        val targetMonth = viewModel.curReqMonth
        intersection.forEach {
            map[getSchemeCalendar(targetYear, targetMonth, it, ALL_STR).toString()] =
                getSchemeCalendar(targetYear, targetMonth, it, ALL_STR)
        }
        normalList.forEach {
            map[getSchemeCalendar(targetYear, targetMonth, it, NORMAL_STR).toString()] =
                getSchemeCalendar(targetYear, targetMonth, it, NORMAL_STR)
        }
        alarmList.forEach {
            map[getSchemeCalendar(targetYear, targetMonth, it, ALARM_STR).toString()] =
                getSchemeCalendar(targetYear, targetMonth, it, ALARM_STR)
        }
        Timber.i("Normal:${viewModel.normalList}")
        Timber.i("Alarm:${viewModel.alarmList}")
        Timber.i("Intersection:$intersection")
        viewBinding.calendarView.setSchemeDate(map)
    }

    /**
     * 获取标记
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, scheme: String): Calendar {
        // Builds a Calendar for one marked day. The scheme text is the ALL, NORMAL or ALARM label,
        // and the mark colour is the fixed value below.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = -0xb624db //自定义圆点标记颜色
        calendar.scheme = scheme //自定义文本标记
        return calendar
    }

    /**
     * 切换来源到设备查询
     */
    private fun switchFromDevice() {
        // Removing the intercept listener lets any day be picked, since device mode has no month
        // preview to mark days.
        viewBinding.apply {
            calendarView.clearSchemeDate()
            calendarView.clearSingleSelect()
            calendarView.setOnCalendarInterceptListener(null)
        }
    }

    /**
     * 切换来源到服务器查询
     */
    private fun switchFromServer() {
        // Restores day interception, resets the request month to the page on screen, then starts
        // the NORMAL then ALARM preview chain.
        viewBinding.apply {
            calendarView.clearSchemeDate()
            calendarView.clearSingleSelect()
            calendarView.setOnCalendarInterceptListener(this@CmsFileSearchFragment)
            viewModel.curReqYear = calendarView.curYear
            viewModel.curReqMonth = calendarView.curMonth
        }
        newShowLoadingExt(cancelable = false)
        getMonthRecordFilesPreview(NORMAL)
    }

    /**
     * 改为两位数
     */
    private fun beTwoDigits(num: Int): String {
        // Pads single digits for the time text, so 7 gives "07" and 12 stays "12".
        return if (num < 10) "0$num" else num.toString()
    }

    override fun lazyLoadTime(): Long {
        return 20L
    }
}
