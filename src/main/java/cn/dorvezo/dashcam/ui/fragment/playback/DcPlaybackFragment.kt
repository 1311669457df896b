/*
 * Runs a dash cam playback tab: a calendar marks the days of the shown month that have recordings,
 * picking a day queries its normal records and then its event records, and two rows open the file
 * list for that day. Month queries go through getMonthRecordInfo to the recordMonthValidDate
 * observer and updateCalendar; a day pick calls getRecDateInfo, whose observer chains
 * getAlarmRecDateInfo, and the alarmRecordDateInfo observer ends the query. The fragment's view
 * model holds the loading and success flags that checkShowGo reads, while the activity-scoped
 * DashCamViewModel holds the lists, sid, sysInfo and navigation flags the file list uses. A month
 * query clears every day flag, so a day must be asked again after it, and sysInfo must be fetched
 * before any navigation.
 */
package cn.dorvezo.dashcam.ui.fragment.playback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import cn.dorvezo.dashcam.data.body.RecordDayBody
import cn.dorvezo.dashcam.data.response.RecordMonthValidData
import cn.dorvezo.dashcam.databinding.DcPlaybackFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.request.RequestPlaybackViewModel
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.dashcam.viewmodel.state.DcPlaybackViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.shape.view.ShapeButton
import timber.log.Timber

/**
 * Registers itself as click, select, month-change and intercept listener, so every calendar and
 * row event is routed through the overrides below.
 */
class DcPlaybackFragment : BaseFragment<DcPlaybackViewModel, DcPlaybackFragmentBinding>(),
    View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarInterceptListener {
    /**
     * Scoped to this fragment; it sends the device queries and publishes each answer as LiveData
     * that createObserver handles.
     */
    private val mRequestPlaybackViewModel by viewModels<RequestPlaybackViewModel>()
    /**
     * Scoped to the activity, so the record lists, sysInfo and navigation flags outlive this view
     * and reach the file list screen.
     */
    private val mDashCamViewModel by viewModels<DashCamViewModel>({ requireActivity() as DashCamActivity })
    /**
     * These three read the calendar's selected date on every access; they feed error messages and
     * the reload after returning.
     */
    private val mCurSelectYear get() = viewBinding.calendarView.selectedCalendar.year
    private val mCurSelectMon get() = viewBinding.calendarView.selectedCalendar.month
    private val mCurSelectDay get() = viewBinding.calendarView.selectedCalendar.day
    /** True while a day query asked from this screen has not yet been answered. */
    private var mDayQueryPending = false


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.rlNormal.setOnClickListener(this)
        viewBinding.rlEvent.setOnClickListener(this)
        viewBinding.calendarView.setOnCalendarSelectListener(this)
        viewBinding.calendarView.setOnMonthChangeListener(this)
        viewBinding.calendarView.setOnCalendarInterceptListener(this)
        // The header starts from the calendar's current month and year; onMonthChange keeps it in
        // step afterwards.
        viewBinding.tvMonthDay.text = viewBinding.calendarView.curMonth.toString()
        viewBinding.tvYear.text = viewBinding.calendarView.curYear.toString()
    }

    override fun lazyLoadTime(): Long {
        return 20
    }

    override fun createObserver() {
        mRequestPlaybackViewModel.sysInfo.observe(viewLifecycleOwner) {
            parseState(it, { data ->
                dismissLoading()
                // The answer comes again when this tab's view is made again (back from the file
                // list); only the answer a tap waited for goes on to the file list.
                val waited = mDashCamViewModel.sysInfo == null
                mDashCamViewModel.sysInfo = data
                // Re-enters the tapped path now that sysInfo is set, so the navigation the tap
                // asked for goes ahead.
                if (waited) { if (mDashCamViewModel.goAlarm) clickRlEvent() else clickRlNormal() }
            }, { errorMsg ->
                dismissLoading()
                // Cleared so the next tap on a row asks for sysInfo again instead of navigating
                // without it.
                mDashCamViewModel.sysInfo = null
                val msg = getString(R.string.dc_err)
                // The block is empty, so both buttons only close the dialog; the user retries by
                // tapping a row again.
                showMessageDialog(msg, "get system info failed", {})
            })
        }

        mRequestPlaybackViewModel.recordMonthValidDate.observe(viewLifecycleOwner) {
            parseState(it, { data ->
                viewModel.monthRecordInfoSuccess = true
                updateCalendar(data.validDataList)
                // While a day query is still out, its answer clears loading and the dialog.
                if (!mDayQueryPending) { viewModel.loading = false; dismissLoading() }
            }, { errorMsg ->
                viewModel.monthRecordInfoSuccess = false
                viewModel.loading = false
                dismissLoading()
                // The message names the month that was asked, kept in curRequestYearMonth, which
                // can differ from the selected day's month.
                val bodyInfo = viewModel.curRequestYearMonth
                val msg = getString(
                    R.string.dc_playback_msg_query_month_fail,
                    bodyInfo.queryMon,
                    bodyInfo.queryYear,
                    errorMsg.errorMsg
                )
                // Not cancelable, so the user must confirm; confirming reruns the same month query
                // under a fresh loading dialog.
                showHtmlMessage(msg, positiveAction = {
                    newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
                    getMonthRecordInfo()
                }, cancelable = false)
            })
        }

        mRequestPlaybackViewModel.recordDateInfo.observe(viewLifecycleOwner) {
            // Unlike the failure branch, success here does not dismiss the loading dialog: the
            // event list of the day is asked next, and the alarm observer dismisses it.
            parseState(it, { data ->
                if (!mDayQueryPending) return@parseState
                viewModel.normalDayRecordInfoSuccess = true
                mDashCamViewModel.norRecordList = data.fileList
                viewBinding.tvNormalCount.text = "${data.fileList.size}"
                // The same body object is reused for the event query: recordType 0 asked for
                // normal records, and 1 now asks for events for the same date.
                viewModel.curReqYearMonDay!!.recordType = 1
                mRequestPlaybackViewModel.getAlarmRecDateInfo(mDashCamViewModel.sid, viewModel.curReqYearMonDay!!)
            }, { errorMsg ->
                mDayQueryPending = false
                viewModel.normalDayRecordInfoSuccess = false
                viewModel.loading = false
                dismissLoading()
                val msg = getString(
                    R.string.dc_playback_msg_query_nor_rec_fail,
                    mCurSelectMon, mCurSelectDay, mCurSelectYear, errorMsg.errorMsg
                )
                showHtmlMessage(msg, positiveAction = {
                    newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
                    viewModel.loading = true
                    viewModel.curReqYearMonDay!!.apply {
                        // Retrying sets recordType back to 0, so a success goes on to ask the
                        // event records again as well.
                        recordType = 0
                    }
                    mDayQueryPending = true
                    mRequestPlaybackViewModel.getRecDateInfo(
                        mDashCamViewModel.sid,
                        viewModel.curReqYearMonDay!!
                    )
                }, cancelable = false)
            })
        }

        mRequestPlaybackViewModel.alarmRecordDateInfo.observe(viewLifecycleOwner) {
            parseState(it, { data ->
                mDayQueryPending = false
                viewModel.alarmDayRecordInfoSuccess = true
                viewModel.loading = false
                mDashCamViewModel.alaRecordList = data.fileList
                viewBinding.tvEventCount.text = "${data.fileList.size}"
                dismissLoading()
            }, { errorMsg ->
                mDayQueryPending = false
                viewModel.alarmDayRecordInfoSuccess = false
                viewModel.loading = false
                dismissLoading()
                val msg = getString(
                    R.string.dc_playback_msg_query_event_rec_fail,
                    mCurSelectMon, mCurSelectDay, mCurSelectYear, errorMsg.errorMsg
                )
                // Retries only the event query; the normal list and count from the earlier answer
                // stay as they are.
                showHtmlMessage(msg, positiveAction = {
                    newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
                    viewModel.loading = true
                    viewModel.curReqYearMonDay!!.apply {
                        recordType = 1
                    }
                    mRequestPlaybackViewModel.getAlarmRecDateInfo(
                        mDashCamViewModel.sid,
                        viewModel.curReqYearMonDay!!
                    )
                }, cancelable = false)
            })
        }
    }

    override fun lazyLoadData() {
        // Dismissing first keeps a single loading dialog when this runs again after the view is
        // recreated.
        dismissLoading()
        newShowLoadingExt()
        val bodyInfo = viewModel.curRequestYearMonth
        // The month query always uses the calendar's current year and month, not any month the
        // user had paged to before.
        bodyInfo.queryYear = viewBinding.calendarView.curYear
        bodyInfo.queryMon = viewBinding.calendarView.curMonth
        getMonthRecordInfo()
        // Back from a playback this tab's view is made again, and the month query above clears the
        // day flags: the day is asked again after it. A one-shot flag, cleared at the end so the
        // reload runs once per return.
        if (mDashCamViewModel.isBackFromNotExist) {
            Timber.tag("重新请求录像文件").d("run")
            newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
            mDashCamViewModel.norRecordList = listOf()
            mDashCamViewModel.alaRecordList = listOf()
            viewModel.loading = true
            viewModel.normalDayRecordInfoSuccess = false
            viewModel.alarmDayRecordInfoSuccess = false
            // recordType 0 starts the chain with normal records; the observer switches it to 1 for
            // events.
            viewModel.curReqYearMonDay = RecordDayBody(0, mCurSelectYear, mCurSelectMon, mCurSelectDay)
            viewBinding.tvNormalCount.text = ""
            viewBinding.tvEventCount.text = ""
            mDayQueryPending = true
            mRequestPlaybackViewModel.getRecDateInfo(mDashCamViewModel.sid, viewModel.curReqYearMonDay!!)
            mDashCamViewModel.isBackFromNotExist = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            cn.dorvezo.dashcam.R.id.rl_normal -> {
                clickRlNormal()
            }
            cn.dorvezo.dashcam.R.id.rl_event -> {
                clickRlEvent()
            }
        }
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Non-cancelable loading covers the whole chain; the alarm observer or an error branch
        // dismisses it.
        newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
        // Emptying the lists and the success flags keeps the rows from opening the previous day's
        // files while the new day loads.
        mDashCamViewModel.norRecordList = listOf()
        mDashCamViewModel.alaRecordList = listOf()
        viewModel.loading = true
        viewModel.normalDayRecordInfoSuccess = false
        viewModel.alarmDayRecordInfoSuccess = false
        viewModel.curReqYearMonDay = RecordDayBody(0, calendar.year, calendar.month, calendar.day)
        mDayQueryPending = true
        viewBinding.tvNormalCount.text = ""
        viewBinding.tvEventCount.text = ""
        mRequestPlaybackViewModel.getRecDateInfo(mDashCamViewModel.sid, viewModel.curReqYearMonDay!!)
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {

    }

    override fun onMonthChange(year: Int, month: Int) {
        // Each month page starts fresh: the dialog is replaced, and marks and the selected day are
        // cleared before the new month is asked.
        dismissLoading()
        newShowLoadingExt()
        viewBinding.tvMonthDay.text = month.toString()
        viewBinding.tvYear.text = year.toString()
        viewBinding.tvNormalCount.text = ""
        viewBinding.tvEventCount.text = ""

        viewBinding.calendarView.clearSchemeDate()
        viewBinding.calendarView.clearSingleSelect()
        viewModel.curRequestYearMonth.queryYear = year
        viewModel.curRequestYearMonth.queryMon = month
        // With no day body, checkShowGo offers no day retry, and the day observer drops any late
        // answer because mDayQueryPending is false.
        viewModel.curReqYearMonDay = null
        mDayQueryPending = false
        mDashCamViewModel.norRecordList = listOf()
        mDashCamViewModel.alaRecordList = listOf()

        getMonthRecordInfo()
    }

    //没有录像标记的日期不可选
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        // Returning true blocks selection, so only days marked by updateCalendar can be picked and
        // start a day query.
        return !calendar.hasScheme()
    }

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

    }

    /**
     * Builds a marker calendar for one day; two calls with the same date give calendars with equal
     * keys in updateCalendar.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        return Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            schemeColor = 0xff49db25.toInt()
            scheme = ""
        }
    }

    private fun updateCalendar(list: List<RecordMonthValidData>) {
        // Year and month come from the month that was requested, since each RecordMonthValidData
        // item carries only a day.
        val year = viewModel.curRequestYearMonth.queryYear
        val mon = viewModel.curRequestYearMonth.queryMon
        val map: MutableMap<String, Calendar> = HashMap()
        list.forEach {
            // The key is the calendar's string form; a day listed twice simply overwrites the same
            // entry.
            map[getSchemeCalendar(year, mon, it.day).toString()] =
                getSchemeCalendar(year, mon, it.day)
        }
        viewBinding.calendarView.setSchemeDate(map)
    }

    private fun clickRlNormal() {
        // A day with no normal records does nothing on tap, even when every query succeeded.
        if (checkShowGo(0) && mDashCamViewModel.norRecordList.isNotEmpty()) {
            // The tap is parked: goAlarm records which row asked, and the sysInfo observer calls
            // back into this method once sysInfo is set.
            if (mDashCamViewModel.sysInfo == null) {
                mDashCamViewModel.goAlarm = false
                newShowLoadingExt(cancelable = false)
                mRequestPlaybackViewModel.getSysInfo(mDashCamViewModel.sid)
            } else {
                val cal = viewBinding.calendarView.selectedCalendar
                mDashCamViewModel.fileListFragTitle = "${cal.year}-${cal.month}-${cal.day}"
                mDashCamViewModel.goNormal = true
                mDashCamViewModel.goAlarm = false
                // Navigates only from the main destination, so a second tap after navigation has
                // begun does not navigate twice.
                if (nav().currentDestination?.id == cn.dorvezo.dashcam.R.id.dcMainFragment) {
                    nav().navigate(cn.dorvezo.dashcam.R.id.action_dcMain_to_dcFileList)
                }
            }
        }
    }

    private fun clickRlEvent() {
        if (checkShowGo(1) && mDashCamViewModel.alaRecordList.isNotEmpty()) {
            // The file list names the local files after the device's uid, so sysInfo comes first
            // here too; the sysInfo observer then calls this again.
            if (mDashCamViewModel.sysInfo == null) {
                mDashCamViewModel.goAlarm = true
                newShowLoadingExt(cancelable = false)
                mRequestPlaybackViewModel.getSysInfo(mDashCamViewModel.sid)
                // Returns early so the rest runs only on the call the sysInfo observer makes.
                return
            }
            val cal = viewBinding.calendarView.selectedCalendar
            mDashCamViewModel.fileListFragTitle = "${cal.year}-${cal.month}-${cal.day}"
            mDashCamViewModel.goNormal = false
            mDashCamViewModel.goAlarm = true
            if (nav().currentDestination?.id == cn.dorvezo.dashcam.R.id.dcMainFragment) {
                nav().navigate(cn.dorvezo.dashcam.R.id.action_dcMain_to_dcFileList)
            }
        }
    }

    /**
     * Gives true only when nothing is loading, the month query succeeded and the day query for
     * this type succeeded. While loading it returns false with no message. For example, after a
     * month success and a failed normal query, type 0 shows a retry dialog for normal records and
     * returns false.
     */
    private fun checkShowGo(type: Int): Boolean {
        val success = if (type == 0) {
            viewModel.normalDayRecordInfoSuccess
        } else {
            viewModel.alarmDayRecordInfoSuccess
        }
        if (!viewModel.loading) {
            if (!viewModel.monthRecordInfoSuccess) {
                val msg = getString(R.string.dc_playback_msg_not_get_month_rec)
                showMessage(msg, positiveAction = {
                    newShowLoadingExt(getString(R.string.dc_loading_msg_query), false)
                    getMonthRecordInfo()
                })
            } else {
                if (success) {
                    return true
                } else {
                    // With no day picked since the last month change, no message is shown and the
                    // tap is ignored.
                    viewModel.curReqYearMonDay?.also {
                        val msg = getString(R.string.dc_playback_msg_not_get_day_rec)
                        showMessage(msg, positiveAction = {
                            newShowLoadingExt(
                                getString(R.string.dc_loading_msg_query),
                                false
                            )
                            viewModel.loading = true
                            viewModel.curReqYearMonDay!!.apply {
                                // The retry reuses the stored day body and asks only the tapped
                                // type; type 1 skips the normal query.
                                recordType = type
                            }
                            mDayQueryPending = true
                            if (type == 0) mRequestPlaybackViewModel.getRecDateInfo(mDashCamViewModel.sid, viewModel.curReqYearMonDay!!)
                            else mRequestPlaybackViewModel.getAlarmRecDateInfo(mDashCamViewModel.sid, viewModel.curReqYearMonDay!!)
                        })
                    }
                }
            }
        }
        return false
    }

    /**
     * Resets every success flag, so after any month query the rows stay closed until a day query
     * succeeds again; loading stays true until the month answer arrives.
     */
    private fun getMonthRecordInfo() {
        viewModel.loading = true
        viewModel.monthRecordInfoSuccess = false
        viewModel.normalDayRecordInfoSuccess = false
        viewModel.alarmDayRecordInfoSuccess = false
        mRequestPlaybackViewModel.getRecValidDate(
            mDashCamViewModel.sid,
            viewModel.curRequestYearMonth
        )
    }

    /**
     * Shows a two-button dialog tied to the view lifecycle; block runs only on the right button,
     * the left one just closes, and a null label keeps the layout's own text.
     */
    private fun showMessageDialog(
        msg: String,
        detail: String,
        block: () -> Unit,
        leftText: String? = getString(R.string.common_cancel),
        rightText: String? = getString(R.string.text_ok)
    ) {
        val dialog = MaterialDialog(requireContext()).customView(cn.dorvezo.dashcam.R.layout.dc_message_dialog)
        dialog.lifecycleOwner(viewLifecycleOwner)
        val customView =
            dialog.getCustomView()
        val tvMsg = customView.findViewById<TextView>(cn.dorvezo.dashcam.R.id.tv_msg)
        val tvDetail = customView.findViewById<TextView>(cn.dorvezo.dashcam.R.id.tv_detail)
        val btnLeft = customView.findViewById<ShapeButton>(cn.dorvezo.dashcam.R.id.btn_left)
        val btnRight = customView.findViewById<ShapeButton>(cn.dorvezo.dashcam.R.id.btn_right)
        if (leftText != null) {
            btnLeft.text = leftText
        }
        if (rightText != null) {
            btnRight.text = rightText
        }
        tvMsg.text = msg
        tvDetail.text = detail
        btnLeft.setOnClickListener {
            dialog.dismiss()
        }
        btnRight.setOnClickListener {
            block.invoke()
            dialog.dismiss()
        }
        dialog.show()
    }
}
