/*
 * Lets the user choose a time window for one device's GPS track and then opens the track screen.
 * For the month on show, the calendar marks the days that have GPS data, using a preview fetched
 * through RequestTrackViewModel, and only marked days can be selected. Selecting a day sets the
 * window to that whole day, and the two date-time pickers can narrow it. The chosen year, month,
 * day and the tilde-form start and end strings live in CmsTrackSearchViewModel, while the setting
 * bars show a dash/colon copy. A search sends the window, and a non-empty result is handed on
 * through the activity-scoped CmsClientViewModel.
 */
package cn.dorvezo.cmsclient.ui.fragment.track

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.dorvezo.cmsclient.data.response.HistoryTrackResponse
import cn.dorvezo.cmsclient.data.response.MonthGpsPreviewResponse
import cn.dorvezo.cmsclient.databinding.CmsTrackSearchFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.request.RequestTrackViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsTrackSearchViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import timber.log.Timber

class CmsTrackSearchFragment : BaseFragment<CmsTrackSearchViewModel, CmsTrackSearchFragmentBinding>()
    , CalendarView.OnMonthChangeListener
    , CalendarView.OnCalendarSelectListener
    , CalendarView.OnCalendarInterceptListener
{

    // Scoped to the hosting CmsClientActivity, so it is shared with the other screens. It supplies
    // the clicked device, the login response and the port info, and it receives historyGpsList for
    // the next screen. The cast throws if the fragment is hosted by any other activity.
    private val mMainViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })

    // Scoped to this fragment rather than its view, so its LiveData outlives a recreated view; the
    // history observer below relies on this.
    private val mRequestViewModel: RequestTrackViewModel by viewModels()


    // Left empty, so a click on a day blocked by onCalendarIntercept has no effect.
    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {

    }

    // The title shows the plate number of the clicked device, or nothing when no device is
    // clicked. The start and end texts begin as today from 00:00:00 to 23:59:59, matching the
    // strings initData stores.
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.apply {
            titleBar
                .setTitle(mMainViewModel.clickDevice?.plateNumber ?: "")
                .setOnTitleBarListener(object : SampleTitleListener {
                    override fun onLeftClick(titleBar: TitleBar) {
                        handleOnBack()
                    }
                })

            calendarView.apply {
                setOnCalendarSelectListener(this@CmsTrackSearchFragment)
                setOnMonthChangeListener(this@CmsTrackSearchFragment)
                setOnCalendarInterceptListener(this@CmsTrackSearchFragment)
            }

            sbStartTime
                .setOnClickListener {
                    clickStartTime()
                }
            sbStartTime
                .setRightText("${calendarView.curYear}-${beTwoDigits(calendarView.curMonth)}-${beTwoDigits(calendarView.curDay)} 00:00:00")
            sbEndTime
                .setOnClickListener {
                    clickEndTime()
                }
            sbEndTime
                .setRightText("${calendarView.curYear}-${beTwoDigits(calendarView.curMonth)}-${beTwoDigits(calendarView.curDay)} 23:59:59")
            btnSearch
                .setOnClickListener {
                    clickSearch()
                }
        }
    }

    override fun initData() {

        // These copies of today's date are what the month request, the scheme calendars and the
        // pickers' defaults read until the user changes month or selects a day.
        viewModel.curReqYear = viewBinding.calendarView.curYear
        viewModel.curReqMonth = viewBinding.calendarView.curMonth
        Timber.i("轨迹页当前月${viewModel.curReqMonth}")
        viewModel.curReqDay = viewBinding.calendarView.curDay

        //初始化开始时间和结束时间,默认选择当天
        setStartEndTime(START_TIME, viewModel.curReqDay, 0,0,0)
        setStartEndTime(END_TIME, viewModel.curReqDay, 23,59,59)

        // This title text is not padded, so month 3 shows as "year-3", unlike the padded start and
        // end texts.
        viewBinding.titleBar.rightTitle = "${viewModel.curReqYear}-${viewModel.curReqMonth}"
    }

    override fun createObserver() {
        mRequestViewModel.apply {
            // Bound to the view lifecycle, so a recreated view receives the latest preview again
            // and re-marks its calendar.
            monthGpsPreviewResp.observe(viewLifecycleOwner) { resultState ->
                parseState(resultState, {
                    onMonthGpsSuccess(it)
                }, {
                    onMonthGpsError(it)
                })
            }
            // Observed once for the fragment's life, not the view's: a search result is acted on
            // once, and the view made again on the way back from the map is not handed it again.
            if (!historyGpsResp.hasObservers()) historyGpsResp.observe(this@CmsTrackSearchFragment) { resultState ->
                parseState(resultState, {
                    onHistoryGpsSuccess(it)
                }, {
                    onHistoryGpsError(it)
                })
            }
        }
    }

    // Dismisses any dialog already showing before it opens a non-cancelable one for the first
    // month request.
    override fun lazyLoadData() {
        dismissLoading()
        newShowLoadingExt(cancelable = false)
        getMonthGpsPreview()
    }

    override fun lazyLoadTime(): Long {
        return 20
    }

    // Old marks are cleared at once, so the previous month's days do not stay marked while the
    // request runs or after it fails. curReqYear and curReqMonth must be updated before the
    // request, because both getMonthGpsPreview and getSchemeCalendar read them. curReqDay is kept
    // unchanged.
    override fun onMonthChange(year: Int, month: Int) {
        //清除上个月的标记
        viewBinding.calendarView.clearSchemeDate()
        viewBinding.titleBar.rightTitle = "$year-$month"
        viewModel.curReqYear = year
        viewModel.curReqMonth = month
        //获取新的月份数据
        newShowLoadingExt(cancelable = false)
        getMonthGpsPreview()
    }

    // Selecting a day resets the window to that whole day and overwrites any times chosen earlier
    // in the pickers. Both the stored tilde strings and the displayed texts are updated.
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        viewModel.curReqYear = calendar.year
        viewModel.curReqMonth = calendar.month
        viewModel.curReqDay = calendar.day

        //设置选中的时间
        val startTime = "${calendar.year}-${beTwoDigits(calendar.month)}-${beTwoDigits(calendar.day)} 00:00:00"
        val endTime = "${calendar.year}-${beTwoDigits(calendar.month)}-${beTwoDigits(calendar.day)} 23:59:59"

        viewBinding.sbStartTime.setRightText(startTime)
        viewBinding.sbEndTime.setRightText(endTime)
        setStartEndTime(START_TIME, viewModel.curReqDay, 0,0,0)
        setStartEndTime(END_TIME, viewModel.curReqDay, 23,59,59)
    }

    // 没有轨迹标记的日期不可选
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        return !calendar.hasScheme()
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    // 生成当前请求月份中带标记的日期
    private fun getSchemeCalendar(day: Int, text: String = ""): Calendar {
        val calendar = Calendar()
        calendar.year = viewModel.curReqYear
        calendar.month = viewModel.curReqMonth
        calendar.day= day

        calendar.schemeColor = 0xFF49DB25.toInt() //这里使用的是十六进制
        calendar.scheme = text
        return calendar
    }

    private fun getMonthGpsPreview() {

        // A device is required: with no clicked device, first() throws if deviceIds is empty. The
        // !! calls throw if the login response or port info is missing.
        val deviceId = mMainViewModel.clickDevice?.deviceId ?: mMainViewModel.deviceIds.first().deviceId
        val remoteServerIp = mMainViewModel.loginRsp!!.controlServerIp
        val remoteServerPort = mMainViewModel.portInfo!!.selfHttpPort
        val sessionId = mMainViewModel.loginRsp!!.sessionId
        val reqYear = viewModel.curReqYear
        val reqMonth = viewModel.curReqMonth
        val cmsClientId = mMainViewModel.loginRsp!!.cmsClientId
        val cmsUsername = mMainViewModel.loginRsp!!.username

        mRequestViewModel.getMonthGpsPreview(
            remoteServerIp,
            remoteServerPort,
            sessionId,
            deviceId,
            reqYear,
            reqMonth,
            cmsClientId,
            cmsUsername
        )
    }

    private fun onMonthGpsSuccess(resp: MonthGpsPreviewResponse) {
        Timber.i("onMonthGpsSuccess")
        //根据当前请求的月份获取对应的数据

        val curMonthPreviewItem = when(viewModel.curReqMonth){
            1 -> resp.month01
            2 -> resp.month02
            3 -> resp.month03
            4 -> resp.month04
            5 -> resp.month05
            6 -> resp.month06
            7 -> resp.month07
            8 -> resp.month08
            9 -> resp.month09
            10 -> resp.month10
            11 -> resp.month11
            12 -> resp.month12
            else -> resp.month12
        }

        // Collects the days whose flags are set; for example, num3 and num17 being true gives [3,
        // 17].
        val hasScheme = mutableListOf<Int>()
        curMonthPreviewItem.apply {
            if (num1) hasScheme.add(1)
            if (num2) hasScheme.add(2)
            if (num3) hasScheme.add(3)
            if (num4) hasScheme.add(4)
            if (num5) hasScheme.add(5)
            if (num6) hasScheme.add(6)
            if (num7) hasScheme.add(7)
            if (num8) hasScheme.add(8)
            if (num9) hasScheme.add(9)
            if (num10) hasScheme.add(10)
            if (num11) hasScheme.add(11)
            if (num12) hasScheme.add(12)
            if (num13) hasScheme.add(13)
            if (num14) hasScheme.add(14)
            if (num15) hasScheme.add(15)
            if (num16) hasScheme.add(16)
            if (num17) hasScheme.add(17)
            if (num18) hasScheme.add(18)
            if (num19) hasScheme.add(19)
            if (num20) hasScheme.add(20)
            if (num21) hasScheme.add(21)
            if (num22) hasScheme.add(22)
            if (num23) hasScheme.add(23)
            if (num24) hasScheme.add(24)
            if (num25) hasScheme.add(25)
            if (num26) hasScheme.add(26)
            if (num27) hasScheme.add(27)
            if (num28) hasScheme.add(28)
            if (num29) hasScheme.add(29)
            if (num30) hasScheme.add(30)
            if (num31) hasScheme.add(31)
        }
        // Keyed by calendar.toString(), the key form setSchemeDate matches days by. The whole map
        // replaces the marks set earlier.
        val map: MutableMap<String, Calendar> = HashMap()
        for (day in hasScheme) {
            val calendar = getSchemeCalendar(day)
            map[calendar.toString()] = calendar
        }
        viewBinding.calendarView.setSchemeDate(map)

    }

    private fun onMonthGpsError(e: AppException) {
        Timber.e("onMonthGpsError:${e.errCode} ${e.errorMsg}")
        // The dialog's positive action reopens the loading dialog and repeats the same month
        // request, so the user can retry until it succeeds.
        showMessage(e.errorMsg, positiveAction = {
            newShowLoadingExt(cancelable = false)
            getMonthGpsPreview()
        })
    }

    companion object {
        /**
         * Pick which view model field setStartEndTime writes.
         */
        private const val START_TIME = 1
        private const val END_TIME = 2
    }

    @SingleClick
    private fun clickStartTime() {

        val year = viewModel.curReqYear
        val month = viewModel.curReqMonth
        val day = viewModel.curReqDay
        val picker = DatimePicker(requireActivity())
        val wheelLayout = picker.wheelLayout
        picker.okView.text = getString(R.string.text_ok)
        picker.cancelView.text = getString(R.string.common_cancel)
        picker.setOnDatimePickedListener { y: Int, m: Int, d: Int, hour: Int, minute: Int, second: Int ->
            val monthTxt = beTwoDigits(m)
            val dateTxt = beTwoDigits(d)
            val hourTxt = beTwoDigits(hour)
            val minutesTxt = beTwoDigits(minute)
            val secondTxt = beTwoDigits(second)

            // Passing the picked y and m overrides the defaults, so a date outside the current
            // month is stored correctly. curReqYear, curReqMonth and curReqDay are left unchanged.
            setStartEndTime(START_TIME, d, hour, minute, second, y, m)
            viewBinding.sbStartTime.setRightText("$y-${monthTxt}-${dateTxt} ${hourTxt}:${minutesTxt}:${secondTxt}")
        }

        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(1)
        // 日期的范围以及默认值
        val startDate = DatimeEntity()
        startDate.date = DateEntity.target(year - 5, month, 1)
        startDate.time = TimeEntity.target(0, 0, 0)
        val endDate = DatimeEntity()
        endDate.date = DateEntity.target(year + 5, month, 31)
        endDate.time = TimeEntity.target(23, 59, 59)
        val defaultValue = DatimeEntity();defaultValue
            .setDate(DateEntity.target(year, month, day))
        defaultValue.time = TimeEntity.target(0, 0, 0)

        wheelLayout.setRange(startDate, endDate, defaultValue)
        wheelLayout.setDateLabel(getString(R.string.commom_year), getString(R.string.common_month), getString(R.string.common_day))
        wheelLayout.setTimeLabel(getString(R.string.common_hour), getString(R.string.common_minute), getString(R.string.common_second))
        picker.show()

    }

    @SingleClick
    private fun clickEndTime() {

        val year = viewModel.curReqYear
        val month = viewModel.curReqMonth
        val day = viewModel.curReqDay
        val picker = DatimePicker(requireActivity())
        val wheelLayout = picker.wheelLayout
        picker.okView.text = getString(R.string.text_ok)
        picker.cancelView.text = getString(R.string.common_cancel)
        picker.setOnDatimePickedListener { y: Int, m: Int, d: Int, hour: Int, minute: Int, second: Int ->
            val monthTxt = beTwoDigits(m)
            val dateTxt = beTwoDigits(d)
            val hourTxt = beTwoDigits(hour)
            val minutesTxt = beTwoDigits(minute)
            val secondTxt = beTwoDigits(second)

            setStartEndTime(END_TIME, d, hour, minute, second, y, m)
            viewBinding.sbEndTime.setRightText("$y-${monthTxt}-${dateTxt} ${hourTxt}:${minutesTxt}:${secondTxt}")
        }

        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(1)
        // 日期的范围以及默认值
        val startDate = DatimeEntity()
        startDate.date = DateEntity.target(year - 5, month, 1)
        startDate.time = TimeEntity.target(0, 0, 0)
        val endDate = DatimeEntity()
        endDate.date = DateEntity.target(year + 5, month, 31)
        endDate.time = TimeEntity.target(23, 59, 59)
        val defaultValue = DatimeEntity();defaultValue.setDate(DateEntity.target(year, month, day))
        defaultValue.time = TimeEntity.target(23, 59, 59)

        wheelLayout.setRange(startDate, endDate, defaultValue)
        wheelLayout.setDateLabel(getString(R.string.commom_year), getString(R.string.common_month), getString(R.string.common_day))
        wheelLayout.setTimeLabel(getString(R.string.common_hour), getString(R.string.common_minute), getString(R.string.common_second))
        picker.show()
    }

    // The value in ys becomes the day field, ms the hour, ds the minute and hs the second. For
    // example, END_TIME with ys 7, ms 23, ds 59, hs 59 and month 3 stores "year~03~07~23~59~59".
    // Type values other than the two constants store nothing.
    private fun setStartEndTime(
        type: Int, ys: Int, ms: Int, ds: Int, hs: Int,
        pickYear: Int = viewModel.curReqYear, pickMonth: Int = viewModel.curReqMonth
    ){

        val year = pickYear
        val month = beTwoDigits(pickMonth)
        val day = beTwoDigits(ys)
        val hour = beTwoDigits(ms)
        val min = beTwoDigits(ds)
        val second = beTwoDigits(hs)

        val timeString = "$year~$month~$day~$hour~$min~$second"

        when(type){
            START_TIME -> {
                Timber.i("setStartTime:$timeString")
                viewModel.startTime = timeString
            }
            END_TIME -> {
                Timber.i("setEndTime:$timeString")
                viewModel.endTime = timeString
            }
        }
    }

    // Pads only values below 10, so 7 gives "07" and 12 stays "12".
    private fun beTwoDigits(num: Int): String{
        return if (num < 10) "0$num"
        else num.toString()
    }

    private fun onHistoryGpsSuccess(resp: HistoryTrackResponse) {
        Timber.i("onHistoryGpsSuccess:${resp.gpsHistoryTrackNumber}gps")
        // A result with zero points only shows a toast, and the fragment stays on this screen.
        if (resp.gpsHistoryTrackNumber == 0){
            ToastUtils.show("No gps")
            return
        }
        // The list must be stored in the shared view model before navigating, because the next
        // screen reads it from there.
        mMainViewModel.historyGpsList = resp.gpsHistoryTrackInfo
        // Navigating with an action id from any other destination throws, so navigation only
        // happens while this fragment is the current destination.
        if (nav().currentDestination?.id != cn.dorvezo.cmsclient.R.id.cmsTrackSearchFragment) return
        nav().navigate(cn.dorvezo.cmsclient.R.id.action_cmsTrackSearch_to_cmsTrackRecordBing)
    }

    private fun onHistoryGpsError(e: AppException) {
        Timber.e("onHistoryGpsError:${e.errCode} ${e.errorMsg}")
        // Only a toast is shown, with no retry; the user searches again by hand.
        ToastUtils.show("Request failed:${e.errorMsg}")
    }

    @SingleClick
    private fun clickSearch() {
        newShowLoadingExt(cancelable = false)
        val deviceId = mMainViewModel.clickDevice?.deviceId ?: mMainViewModel.deviceIds.first().deviceId
        val remoteServerIp = mMainViewModel.loginRsp!!.controlServerIp
        val remoteServerPort = mMainViewModel.portInfo!!.selfHttpPort
        val reqStTime = viewModel.startTime
        val reqEdTime = viewModel.endTime
        val sessionId = mMainViewModel.loginRsp!!.sessionId
        val cmsClientId = mMainViewModel.loginRsp!!.cmsClientId
        val cmsUsername = mMainViewModel.loginRsp!!.username
        mRequestViewModel.getHistoryTrack(
            remoteServerIp,
            remoteServerPort,
            deviceId,
            reqStTime,
            reqEdTime,
            sessionId,
            cmsClientId,
            cmsUsername
        )
    }

}
