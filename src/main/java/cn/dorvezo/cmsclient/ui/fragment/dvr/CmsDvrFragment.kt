/*
 * Shows the user's devices as a two-pane linked list grouped by group name, with a per-group
 * online/total count, and supports single selection and search. Device data is fetched through
 * RequestDvrViewModel; its observer hands the result to loadListData, which builds the grouped
 * items and enables alarm push for online devices. State that other screens read lives in the
 * activity-scoped CmsClientViewModel: deviceList, deviceMap, deviceIds, channels, onlineCount and
 * clickDevice. Push events from DorvezoSingleton update the row, the group count, the shared list
 * and alarm push for the device they name. initData must run before the first loadListData, which
 * reads the lateinit mSecondaryAdapterConfig.
 */
package cn.dorvezo.cmsclient.ui.fragment.dvr

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.body.DeviceIdInfo
import cn.dorvezo.cmsclient.data.body.GetDevicesAlarmBody
import cn.dorvezo.cmsclient.data.response.DeviceResponse
import cn.dorvezo.cmsclient.databinding.CmsDvrFragmentBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.other.loadCallback.ErrorCallback
import cn.dorvezo.cmsclient.other.loadServiceInit
import cn.dorvezo.cmsclient.other.setErrorText
import cn.dorvezo.cmsclient.other.showLoading
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrGroupedItem
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrPrimaryAdapter
import cn.dorvezo.cmsclient.ui.adapter.dvr.DvrSecondaryAdapter
import cn.dorvezo.cmsclient.viewmodel.request.RequestDvrViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsDvrViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.parseState
import com.hjq.toast.ToastUtils
import com.kingja.loadsir.core.LoadService
import com.kunminx.linkage.bean.BaseGroupedItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * @Desc 车辆界面
 */
class CmsDvrFragment : BaseFragment<CmsDvrViewModel, CmsDvrFragmentBinding>(),
    DvrSecondaryAdapter.ClickListener {

    /**
     * Chooses how search text is matched: against plate numbers, or against the decimal text of
     * device ids.
     */
    private enum class SearchType {
        PLATE_NUMBER,
        DEVICE_ID
    }

    var m: Int = 0
    /**
     * Scoped to the hosting CmsClientActivity, so the device list and selection stored here can be
     * read by the screens this fragment navigates to.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels(ownerProducer = { activity as CmsClientActivity })
    private val mRequestDvrViewModel: RequestDvrViewModel by viewModels()
    private lateinit var mLoadSir: LoadService<Any>
    /**
     * Created once in initData and passed to every loadListData call, so its onlyCheckedPosition
     * carries over when the list is rebuilt.
     */
    private lateinit var mSecondaryAdapterConfig: DvrSecondaryAdapter
    /**
     * Name of the group shown in the sticky header; changeOnlineStats compares it with a changed
     * device's group to decide whether to rewrite the header count.
     */
    private var mCurHeaderTitle: String = ""
    /**
     * Installed on every alarm-push coroutine, so a failed network call is logged rather than
     * thrown out of the coroutine.
     */
    private val mAlarmHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e("开启报警推送发生异常：${throwable.message}")
    }
    /**
     * Starts as PLATE_NUMBER to match the spinner's first entry.
     */
    private var mCurSearchType: SearchType = SearchType.PLATE_NUMBER

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears search focus when a press starts outside the search field's visible rectangle,
        // comparing the event's screen x and y with that rectangle.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()

                // 获取EditText的位置和尺寸
                val editTextRect = Rect()
                viewBinding.etSearch.getGlobalVisibleRect(editTextRect)

                // 检查触摸点是否在EditText外部
                if (!editTextRect.contains(x, y)) {
                    viewBinding.etSearch.clearFocus()
                }
            }
            false // 返回false让其他事件继续处理
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The retry callback of the load service shows the loading state again and repeats the device
     * request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化 LoadingLayout
        mLoadSir = loadServiceInit(viewBinding.dvrSwipeRefresh) {
            showLoading(mLoadSir)
            getDvrData()
        }

        //初始化联动
        viewBinding.dvrLinkageRv.apply {
            setScrollSmoothly(false)
            setPercent(0.25f)
        }
        // Pull-to-refresh is turned off, so a new request comes only from the retry callback or
        // lazyLoadData.
        viewBinding.dvrSwipeRefresh.isEnabled = false

        // When another group scrolls to the top, finds that group's header item and copies its
        // counts into the sticky header, for example "3/10" for 3 online out of 10.
        viewBinding.dvrLinkageRv.setOnGroupNameChangeListener {
            mCurHeaderTitle = it
            val list = viewBinding.dvrLinkageRv.secondaryAdapter.items as List<BaseGroupedItem<*>>
            for (baseItem in list) {
                if (baseItem.isHeader) {
                    if (baseItem.header == it) {
                        val headerData = baseItem as? DvrGroupedItem
                        headerData?.let {
                            viewBinding.dvrLinkageRv.headerLayout.findViewById<TextView>(R.id.tv_online).text =
                                "${headerData.onlineCount}/${headerData.totalCount}"
                        }
                    }
                }
            }
        }

        // Init spinner
        viewBinding.spinner.setItems(arrayOf("Plate Number", "Device ID"))
        // Position 0 selects plate search; any other position selects device-id search with a
        // numeric keyboard. Clearing the text fires afterTextChanged with an empty string, which
        // the watcher ignores.
        viewBinding.spinner.setOnItemSelectedListener { _, position, _, _ ->
            mCurSearchType = if (position == 0) {
                viewBinding.etSearch.hint = "Enter the plate number"
                // Set the input type to text
                viewBinding.etSearch.inputType = android.text.InputType.TYPE_CLASS_TEXT
                viewBinding.etSearch.setText("")
                SearchType.PLATE_NUMBER
            } else {
                viewBinding.etSearch.hint = "Enter the device id"
                // Set the input type to number
                viewBinding.etSearch.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                viewBinding.etSearch.setText("")
                SearchType.DEVICE_ID
            }
        }

        // Click event
        viewBinding.btnSearch.setOnClickListener {
            clickSearch()
        }

        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Searches on every non-empty change. fuzzyQuery does nothing until deviceList
                // is loaded.
                if (s.isNotEmpty()) {
                    fuzzyQuery(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Registers the on/offline callback, where dvrOnOff equal to 1 means online and any other
     * value means offline. Each event updates the row, alarm push, the group's header count and
     * the shared online total.
     */
    override fun initData() {
        mSecondaryAdapterConfig = DvrSecondaryAdapter()
        mSecondaryAdapterConfig.setListener(this)
        DorvezoSingleton.get().dorvezo.setOnDvrOnOfflineListener { dvrOnOff, deviceId ->
            Timber.d("Plate Number: ${getPlate(deviceId)} DeviceId: $deviceId On/Offline: $dvrOnOff")
            val adapter = viewBinding.dvrLinkageRv.secondaryAdapter
            var pos = -1
            var tarItem: DeviceResponse? = null
            val items = adapter.items
            // Finds the first non-header item wrapping the event's deviceId and remembers its
            // adapter index for the redraw below.
            for (index in 0 until items.size) {
                val item = items[index] as DvrGroupedItem
                if (!item.isHeader) {
                    val device = (item.info as DvrGroupedItem.ItemInfo).device
                    if (device.deviceId == deviceId) {
                        tarItem = device
                        pos = index
                        break
                    }
                }
            }

            // If the device is not in the list, no row is redrawn, but alarm push and the totals
            // below are still updated.
            if (tarItem != null) {
                tarItem.isOnline = (dvrOnOff == 1)
                post {
                    adapter.notifyItemChanged(pos)
                }
            }

            //设置报警推送
            setAlarmPush((dvrOnOff == 1), listOf(DeviceIdInfo(deviceId)))

            // 修改总的和各个分组的在线车辆数
            post {
                // The group header count is adjusted by one in changeOnlineStats.
                changeOnlineStats(dvrOnOff, deviceId)
            }

            //同步变更在线车辆数
            var onlineCount = 0
            // Writes the new state into the shared list and recounts every online device; with no
            // list loaded, zero is posted. postValue allows this from any thread.
            mCmsClientViewModel.deviceList?.apply {
                forEach {
                    if (it.deviceId == deviceId) {
                        it.isOnline = dvrOnOff == 1
                    }
                    if (it.isOnline) {
                        onlineCount++
                    }
                }
            }
            mCmsClientViewModel.onlineCount.postValue(onlineCount)

        }
    }

    override fun createObserver() {
        // Stops the refresh indicator on every result; success shows the content and builds the
        // list, failure shows the error layout with the server's message.
        mRequestDvrViewModel.dvrData.observe(viewLifecycleOwner) { resultState ->
            viewBinding.dvrSwipeRefresh.isRefreshing = false
            parseState(resultState, {
                //请求成功
                mLoadSir.showSuccess()
                //初始化vehicle tree
                loadListData(it.deviceList)
            }, {
                //请求失败
                mLoadSir.showCallback(ErrorCallback::class.java)
                setErrorText(mLoadSir, it.errorMsg)
            })
        }
    }

    /**
     * First request, showing the loading state until the observer replaces it.
     */
    override fun lazyLoadData() {

        //界面加载前的初始化逻辑
        showLoading(mLoadSir)
        //请求数据
        getDvrData()
    }

    override fun onDestroyView() {
        // Clears the singleton's callback, which refers to this fragment's views, so no events
        // reach it after the view is gone.
        DorvezoSingleton.get().dorvezo.setOnDvrOnOfflineListener(null)
        super.onDestroyView()
    }

    /**
     * Single selection: deviceIds is cleared first, so it holds at most one device. With row 2
     * checked, tapping row 5 stores that device, sets onlyCheckedPosition to 5 and redraws rows 2
     * and 5. Tapping row 5 again leaves deviceIds empty and sets NOT_CHECKED.
     */
    override fun onCheckBoxClick(device: DeviceResponse, position: Int) {
        //单选模式
        mCmsClientViewModel.deviceIds.clear()
        if (mSecondaryAdapterConfig.onlyCheckedPosition == DvrSecondaryAdapter.NOT_CHECKED) { //当前没有选中
            mCmsClientViewModel.deviceIds.add(device)
            mSecondaryAdapterConfig.onlyCheckedPosition = position
        } else {  //当前有选中的
            if (mSecondaryAdapterConfig.onlyCheckedPosition == position) { //取消当前选中
                mSecondaryAdapterConfig.onlyCheckedPosition = DvrSecondaryAdapter.NOT_CHECKED
            } else { //取消上一个选中的，选中当前项
                val oldPos = mSecondaryAdapterConfig.onlyCheckedPosition
                mCmsClientViewModel.deviceIds.add(device)
                mSecondaryAdapterConfig.onlyCheckedPosition = position
                viewBinding.dvrLinkageRv.secondaryAdapter.notifyItemChanged(oldPos)
            }
        }
        viewBinding.dvrLinkageRv.secondaryAdapter.notifyItemChanged(position)
    }

    /**
     * Navigates only when the home destination is current, since the action id belongs to it; a
     * second tap after leaving home does nothing. clickDevice tells the channel screen which
     * device to show.
     */
    @SingleClick
    override fun onVehicleClick(device: DeviceResponse, position: Int) {
        if (nav().currentDestination?.id != R.id.cmsHomeFragment) {
            return
        }
        mCmsClientViewModel.clickDevice = device
        nav().navigate(R.id.action_cmsHome_to_cmsDvrChannel)
    }

    /**
     * 请求车辆数据
     */
    private fun getDvrData() {
        // Needs the login response and port info to be set already; the !! throws if either is
        // null.
        val rsp = mCmsClientViewModel.loginRsp!!
        mRequestDvrViewModel.getDvrData(
            rsp.controlServerIp,
            mCmsClientViewModel.portInfo!!.selfHttpPort,
            rsp.username,
            rsp.sessionId,
            rsp.cmsClientId
        )
    }

    /**
     * Stores the list as the shared deviceList, enables alarm push for its online devices, then
     * flattens the devices into header-then-items order per group for the linkage view.
     */
    private fun loadListData(list: List<DeviceResponse>) {
        mCmsClientViewModel.deviceList = list
        //设置报警推送
        val deviceIdList = arrayListOf<DeviceIdInfo>()
        list.forEach {
            if (it.isOnline) {
                deviceIdList.add(DeviceIdInfo(it.deviceId))
            }
        }
        // One request covers all online devices; if none are online, it is sent with an empty
        // device list.
        setAlarmPush(true, deviceIdList)

        //item content based on the status（Online/Offline）
        val groupList2Map = linkedMapOf<String, MutableList<DvrGroupedItem.ItemInfo>>()
        val allItemList = arrayListOf<BaseGroupedItem<*>>()
        list.forEach {
            //每一项
            val item = DvrGroupedItem.ItemInfo(it)
            // A linked map keeps groups in the order each first appears in the response.
            val itemList = groupList2Map.getOrPut(it.groupName) { arrayListOf() }
            if (it.isOnline) {
                // Online devices are inserted at the front, so they come first within their group
                // in reverse arrival order: [d1 offline, d2 online, d3 online] becomes [d3, d2,
                // d1].
                itemList.add(0, item)
            } else {
                itemList.add(item)
            }
        }
        groupList2Map.keys.forEach { group ->
            val items = groupList2Map[group]
            val totalItemNum = items?.size ?: 0
            val header = DvrGroupedItem(true, group)
            // The header is added before its items and gets its counts only after they are
            // counted; since it is the same object, the values still reach the list.
            allItemList.add(header)
            var onlineCount = 0
            items?.forEach {
                if (it.device.isOnline) {
                    onlineCount++
                }
                allItemList.add(DvrGroupedItem(it))
            }
            header.apply {
                this.onlineCount = onlineCount
                this.totalCount = totalItemNum
            }
        }
        // Exposes the grouped devices, keyed by group name, to other screens through the shared
        // ViewModel.
        mCmsClientViewModel.deviceMap = groupList2Map

        viewBinding.dvrLinkageRv.apply {
            // Each call passes the same secondary adapter along with a new primary adapter.
            init(
                allItemList,
                DvrPrimaryAdapter(),
                mSecondaryAdapterConfig
            )
            //设置grid样式
            setGridMode(true)
            setRvPrimaryBackground(requireActivity().getColor(R.color.rvPrimaryBackground))
            setRvSecondaryBackground(requireActivity().getColor(cn.dorvezo.lib_base.R.color.black))
        }
    }

    /**
     * Works on the first selected device only. A device with channelNumber 4 gets channels [0, 1,
     * 2, 3] as the only entry in the channels map, and the multi-play screen opens if home is
     * current.
     */
    @SingleClick
    private fun clickPreview() {
        val lists = mCmsClientViewModel.deviceIds
        if (lists.isEmpty()) {
            ToastUtils.show(cn.dorvezo.lib_i18n.R.string.cms_dvr_toast_sel_dev_first)
        } else {
            // An offline device cannot be previewed; the toast is shown and nothing is stored.
            if (!lists.first().isOnline) {
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.cms_dvr_toast_unsel_offline)
                return
            }
            val selDevice = lists.first()
            mCmsClientViewModel.channels.clear()
            mCmsClientViewModel.channels[selDevice.deviceId] = arrayListOf<Int>().apply {
                for (channel in 0 until selDevice.channelNumber) {
                    add(channel)
                }
            }
            if (nav().currentDestination?.id == R.id.cmsHomeFragment) {
                nav().navigate(R.id.action_cmsHome_to_cmsMultiPlay)
            }
        }
    }

    /**
     * 点击位置
     */
    @SingleClick
    private fun clickLocation() {
        // Opens the car-state screen when exactly one device is selected and home is the current
        // destination.
        checkAndGo {
            if (nav().currentDestination?.id != R.id.cmsHomeFragment) {
                return@checkAndGo
            }
            nav().navigate(R.id.action_cmsHome_to_cmsCarStateBing)
        }
    }

    /**
     * 点击轨迹
     */
    @SingleClick
    private fun clickTrack() {
        // Same checks as clickLocation, then opens track search.
        checkAndGo {
            if (nav().currentDestination?.id != R.id.cmsHomeFragment) {
                return@checkAndGo
            }
            nav().navigate(R.id.action_cmsHome_to_cmsTrackSearch)
        }
    }

    /**
     * 点击回放
     */
    @SingleClick
    private fun clickPlayback() {
        // Same checks as clickLocation, then opens file search for playback.
        checkAndGo {
            if (nav().currentDestination?.id != R.id.cmsHomeFragment) {
                return@checkAndGo
            }
            nav().navigate(R.id.action_cmsHome_to_cmsFileSearch)
        }
    }

    /**
     * 检查是否选中
     */
    private fun checkAndGo(action: (() -> Unit)? = null) {
        // Runs action only when exactly one device is selected; otherwise a toast says either to
        // pick only one or to pick one first.
        when {
            mCmsClientViewModel.deviceIds.size > 1 -> {//大于1
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.cms_dvr_toast_sel_one_only)
            }
            mCmsClientViewModel.deviceIds.isEmpty() -> {//未选中
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.cms_dvr_toast_sel_dev_first)
            }
            else -> {
                action?.invoke()
            }
        }
    }

    /**
     * 设置报警推送
     */
    private fun setAlarmPush(online: Boolean, deviceIdInfoList: List<DeviceIdInfo>) {
        // Runs the request on the IO dispatcher within the view lifecycle. online chooses between
        // the enabling call and the cancelling call, both built from the same login fields and
        // device list.
        lifecycleScope.launch(
            context = mAlarmHandler + Dispatchers.IO
        ) {
            val rsp = mCmsClientViewModel.loginRsp!!

            val resp = if (!online) apiService.cancelDevicesAlarm(
                rsp.controlServerIp,
                mCmsClientViewModel.portInfo!!.selfHttpPort,
                rsp.cmsClientId,
                rsp.sessionId,
                rsp.username,
                GetDevicesAlarmBody(
                    userName = rsp.username,
                    deviceList = deviceIdInfoList
                )
            ) else apiService.getDevicesAlarm(
                rsp.controlServerIp,
                mCmsClientViewModel.portInfo!!.selfHttpPort,
                rsp.cmsClientId,
                1,
                rsp.sessionId,
                rsp.username,
                GetDevicesAlarmBody(
                    userName = rsp.username,
                    deviceList = deviceIdInfoList
                )
            )
            // Used only for the log line: one device gives its plate, so [DeviceIdInfo(7)] logs
            // device 7's plate, while three devices log "3".
            val info =
                if (deviceIdInfoList.size == 1) getPlate(deviceIdInfoList.first().deviceId) else deviceIdInfoList.size.toString()
            if (!resp.isSuccessful) {
                Timber.e("setAlarmPush failed, Online: $online Plate: $info")
            } else {
                Timber.d("setAlarmPush success, Online: $online Plate: $info")
            }
        }
    }

    /**
     * Linear search of the shared list; returns "" when the list is null or no device has that id.
     */
    private fun getPlate(deviceId: Long): String {
        mCmsClientViewModel.deviceList?.forEach {
            if (it.deviceId == deviceId) {
                return it.plateNumber
            }
        }
        return ""
    }

    /**
     * Finds the changed device's group from the adapter items, then shifts that group's header
     * onlineCount by one, up for dvrOnOff 1 and down otherwise. Each call shifts it once, whatever
     * the device's earlier state. If the device is not found, group stays null and nothing
     * changes.
     */
    private fun changeOnlineStats(dvrOnOff: Int, deviceId: Long) {
        val adapter = viewBinding.dvrLinkageRv.secondaryAdapter
        var group: String? = null
        val size = adapter.items.size
        for (i in 0 until size) {
            val item = adapter.items[i] as? DvrGroupedItem ?: continue
            if (item.isHeader) continue
            val itemInfo = item.info as DvrGroupedItem.ItemInfo
            if (itemInfo.device.deviceId == deviceId) {
                group = itemInfo.device.groupName
                break
            }
        }
        //找到设备所属分组，并且找到值
        if (group != null) {
            val size2 = adapter.items.size
            for (i in 0 until size2) {
                val item = adapter.items[i] as? DvrGroupedItem ?: continue
                if (item.isHeader) {
                    if (item.header == group) {
                        item.onlineCount =
                            if (dvrOnOff == 1) item.onlineCount + 1 else item.onlineCount - 1
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }

        //当前显示的group和被更改的group匹配，需要修改总的
        if (mCurHeaderTitle == group) {
            // Only when the changed group is the one shown in the sticky header is its text
            // rewritten, from that header's updated counts.
            val tvOnlineCount = viewBinding.dvrLinkageRv.headerLayout.findViewById<TextView>(R.id.tv_online)

            val size2 = adapter.items.size
            for (i in 0 until size2) {
                val item = adapter.items[i] as? DvrGroupedItem ?: continue
                if (item.isHeader) {
                    if (item.header == group) {
                        tvOnlineCount.text = "${item.onlineCount}/${item.totalCount}"
                        return
                    }
                }
            }
        }
    }

    /**
     * Exact-match search. A plate is found directly; a device id is first resolved to its plate,
     * because getPos matches items by plate. Any miss along the way returns without scrolling.
     */
    @SingleClick
    private fun clickSearch() {
        val searchText = viewBinding.etSearch.text?.toString() ?: ""
        if (searchText.isEmpty()) {
            return
        }
        when (mCurSearchType) {
            SearchType.PLATE_NUMBER -> {
                val response = mCmsClientViewModel.deviceList?.find {
                    it.plateNumber == searchText
                } ?: return
                val tarGroup = response.groupName ?: return
                // pos is an index into the linkage view's initial item list, headers included,
                // which is what scrollToVehicle receives with the group name.
                val pos = getPos(searchText)
                if (pos == -1) {
                    return
                }
                viewBinding.dvrLinkageRv.scrollToVehicle(tarGroup, pos)
            }

            SearchType.DEVICE_ID -> {
                val response = mCmsClientViewModel.deviceList?.find {
                    it.deviceId.toString() == searchText
                } ?: return
                val tarGroup = response.groupName ?: return
                // Non-numeric text cannot match and would fail toLongOrNull; the numeric keyboard
                // set by the spinner normally prevents it.
                val deviceId = searchText.toLongOrNull() ?: return
                val plate = getPlate(deviceId)
                if (plate.isEmpty()) {
                    return
                }
                val pos = getPos(plate)
                if (pos == -1) {
                    return
                }
                viewBinding.dvrLinkageRv.scrollToVehicle(tarGroup, pos)
            }
        }
    }

    /**
     * Returns the index of the first item in initItems whose device plate equals text, or -1 if
     * there is none. Entries whose info is not an ItemInfo are skipped.
     */
    private fun getPos(text: String): Int {
        val initItems = viewBinding.dvrLinkageRv.initItems
        val size = initItems.size
        var targetPosition = -1
        for (index in 0 until size) {
            val item = initItems[index].info
            val info = item as? DvrGroupedItem.ItemInfo ?: continue
            if (info.device.plateNumber == text) {
                targetPosition = index
                break
            }
        }
        return targetPosition
    }

    /**
     * Substring search run on each keystroke; the first device in deviceList order whose plate (or
     * device-id text) contains target is scrolled to. For example, "12" matches plate "AB1234" and
     * "45" matches device id 12345.
     */
    private fun fuzzyQuery(target: String) {
        when (mCurSearchType) {
            SearchType.PLATE_NUMBER -> {
                Timber.i("名称模糊搜索")
                val list = mCmsClientViewModel.deviceList ?: return
                var tarGroup = ""
                var findPlate = ""
                for (index in list.indices) {
                    if (list[index].plateNumber.contains(target)) {
                        tarGroup = list[index].groupName
                        findPlate = list[index].plateNumber
                        break
                    }
                }
                // tarGroup stays empty when nothing matched, so no scroll happens.
                if (tarGroup.isNotEmpty()) {
                    Timber.i("目标分组$tarGroup")
                    val pos = getPos(findPlate)
                    viewBinding.dvrLinkageRv.scrollToVehicle(tarGroup, pos)
                }
            }

            SearchType.DEVICE_ID -> {
                val list = mCmsClientViewModel.deviceList ?: return
                var tarGroup = ""
                var findPlate = ""
                for (index in list.indices) {
                    if (list[index].deviceId.toString().contains(target)) {
                        tarGroup = list[index].groupName
                        findPlate = list[index].plateNumber
                        break
                    }
                }
                // As in plate mode, the match is located through its plate, since getPos only
                // compares plate numbers.
                if (tarGroup.isNotEmpty()) {
                    val pos = getPos(findPlate)
                    viewBinding.dvrLinkageRv.scrollToVehicle(tarGroup, pos)
                }
            }
        }
    }
}
