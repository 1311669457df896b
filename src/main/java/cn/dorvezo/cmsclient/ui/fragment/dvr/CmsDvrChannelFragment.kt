/*
 * Shows the channels of the device held in the shared view model's clickDevice as a two-column
 * checkable grid with a select-all header, and routes title-bar, bottom-menu and talk-button taps
 * to other screens. Preview and voice talk turn the ticked channels into a sorted list stored
 * under the device id in the view model's channels map, then navigate to the multi-play
 * destination. Remote config sends session values over the view model's method channel and opens a
 * FlutterActivity on the cached engine "config". The handler set on that channel in initView
 * closes the Flutter screen on "finish_flutter" and is removed in onDestroy.
 */
package cn.dorvezo.cmsclient.ui.fragment.dvr

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelCheckModel
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelHeaderModel
import cn.dorvezo.cmsclient.databinding.CmsDvrChannelFragmentBinding
import cn.dorvezo.cmsclient.databinding.CmsDvrchannelRvHeaderBinding
import cn.dorvezo.cmsclient.databinding.DvrChannelAdapterItemBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CmsDvrChannelFragment
    : BaseFragment<BaseViewModel, CmsDvrChannelFragmentBinding>() {

    // Scoped to the host activity, so clickDevice, channels and methodChannel are the same objects
    // the activity and its other fragments see; the cast needs this fragment to be hosted by
    // CmsClientActivity.
    private val mCmsClientViewModel: CmsClientViewModel by viewModels(
        ownerProducer = { activity as CmsClientActivity }
    )

    override fun initView(savedInstanceState: Bundle?) {
        //标题
        viewBinding.titleBar.setTitle(mCmsClientViewModel.clickDevice?.plateNumber?:"")
        // The left button leaves and clears the selection; the right button starts remote config.
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                clickConfig()
            }
        })
        //通道列表
        initRv()
        //初始化底部导航栏
        initBottomNavView()
        //设置监听
        mCmsClientViewModel.methodChannel?.let {
            // Setting a handler replaces any handler already on this channel, so this fragment
            // answers Flutter calls until onDestroy clears it.
            it.setMethodCallHandler { call, result ->
                if (call.method == "finish_flutter"){
                    Timber.i("收到Flutter消息")
                    // The finish runs 100 ms later, and only if the top activity is then a
                    // FlutterActivity, so a native screen on top is never closed by this message.
                    postDelayed({
                        Timber.i("返回flutter时当前activity ${KtxActivityManger.currentActivity}")
                        if (KtxActivityManger.currentActivity is FlutterActivity){
                            KtxActivityManger.currentActivity?.finish()
                        }
                    },100)
                    // Replies at once, before the delayed finish runs; any other method name gets
                    // notImplemented.
                    result.success(null)
                } else {
                    result.notImplemented()
                }
            }
        }
        //音频对讲
        viewBinding.ivVoiceTalk.setOnClickListener {
            clickVoiceTalk()
        }
    }

    override fun onDestroy() {
        // Clears the handler so Flutter calls no longer reach a destroyed fragment.
        mCmsClientViewModel.methodChannel?.setMethodCallHandler(null)
        super.onDestroy()
    }

    fun handleOnBack(){
        // Clears the shared channel map and device before navigating up, so the next screen does
        // not see this device's selection.
        mCmsClientViewModel.channels.clear()
        mCmsClientViewModel.clickDevice =null
        nav().navigateUp()
    }

    private fun initRv() {
        // With no selected device no layout manager or channel models are set, but the header
        // below is still added.
        mCmsClientViewModel.clickDevice?.let { dvrDevice ->
            viewBinding.rv.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                // The header spans both columns and each channel takes one, so 4 channels give a
                // header row and then two rows of two.
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (viewBinding.rv.bindingAdapter.isHeader(position)) 2 else 1
                    }
                }
            }
            viewBinding.rv.setup {
                addType<DvrChannelHeaderModel>(R.layout.cms_dvrchannel_rv_header)
                addType<DvrChannelCheckModel>(R.layout.dvr_channel_adapter_item)
                // Only channel items are checkable, so checkedCount and getCheckedModels count
                // ticked channels and never the header.
                setCheckableType(R.layout.dvr_channel_adapter_item)
                onClick(R.id.item) {
                    val item = (getModel<DvrChannelCheckModel>( ))
                    // Toggling through setChecked rather than the model makes the adapter fire
                    // onChecked, which updates the model and header.
                    setChecked(adapterPosition, !item.checked)
                }
                onClick(R.id.header) {
                    // addHeader puts the header at position 0; the safe cast yields null if that
                    // row is a channel, and then nothing happens.
                    val getModel = getModel<Any?>(0) as? DvrChannelHeaderModel
                    getModel?.let { checkedAll(!getModel.checked) }
                }
                // Copies the new state into the model and sets the header's flag to whether every
                // checkable row is now checked, refreshing both bindings.
                onChecked { position, isChecked, isAllChecked ->
                    val getModel = getModel<DvrChannelCheckModel>(position)
                    val header = getModel<Any?>(0) as? DvrChannelHeaderModel
                    getModel.checked = isChecked
                    getModel.notifyChange()
                    header?.let {
                        header.checked = isAllChecked
                        header.notifyChange()
                    }
                }
                onBind {
                    when (itemViewType) {
                        R.layout.cms_dvrchannel_rv_header -> {
                            getBinding<CmsDvrchannelRvHeaderBinding>().m = getModel<DvrChannelHeaderModel>()
                        }
                        R.layout.dvr_channel_adapter_item -> {
                            getBinding<DvrChannelAdapterItemBinding>().m = getModel<DvrChannelCheckModel>()
                        }
                    }
                }
            }.models = ArrayList<DvrChannelCheckModel>().apply {
                // Channels are numbered from 0: a device with 4 channels gives titles ending in 0
                // to 3 with channelNum 0 to 3.
                for (i in 0 until dvrDevice.channelNumber){
                    this.add(
                        DvrChannelCheckModel(
                            title = getString(cn.dorvezo.lib_i18n.R.string.common_channel) + " " + i.toString(),
                            channelNum = i)
                    )
                }
            }
        }
        // The header is added after the models are set and is placed before them.
        viewBinding.rv.bindingAdapter.addHeader(DvrChannelHeaderModel())
    }

    /**
     * 初始化底部导航栏
     */
    private fun initBottomNavView(){
        // Returns true for any item, so the tapped item is shown as selected even if its id
        // matches no branch.
        viewBinding.bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            when(menuItem.itemId){
                R.id.dvr_menu_preview->{
                    clickPreview()
                }
                R.id.dvr_menu_location->{
                    clickLocation()
                }
                R.id.dvr_menu_track->{
                    clickTrack()
                }
                R.id.dvr_menu_playback->{
                    clickPlayback()
                }
            }
            true
        }
    }

    /**
     * 点击实时预览
     */
    @SingleClick
    private fun clickPreview() {
        // Throws if no device is selected; an offline device only gets a toast.
        val dvrDevice = mCmsClientViewModel.clickDevice!!
        if (!dvrDevice.isOnline){
            ToastUtils.show("The device is offline")
            return
        }
        val bindingAdapter = viewBinding.rv.bindingAdapter
        mCmsClientViewModel.channels.clear()
        // Nothing ticked and every channel ticked both mean all channels; with 4 channels that
        // gives [0, 1, 2, 3], while ticking channels 3 and 1 gives [1, 3].
        if (bindingAdapter.checkedCount ==0 ||
            bindingAdapter.checkedCount == dvrDevice.channelNumber){// 全通道
            val list = IntArray(dvrDevice.channelNumber)
            for (i in list.indices){
                list[i] = i
            }
            list.sort()
            Timber.i("实时画面选择${list.toList()}")
            // The map is cleared above, so after this it holds only this device's list.
            mCmsClientViewModel.channels[dvrDevice.deviceId] = list.toList()
        }else{
            val selectList = bindingAdapter.getCheckedModels<DvrChannelCheckModel>().map { it.channelNum }.sorted()
            Timber.i("实时画面选择${selectList}")
            mCmsClientViewModel.channels[dvrDevice.deviceId] = selectList
        }
        val currentDestination = nav().currentDestination
        // Navigating only while this fragment is the current destination keeps a second tap, after
        // the first has already moved on, from using an action the new destination lacks.
        if (currentDestination!=null && currentDestination.id== R.id.cmsDvrChannelFragment){
            nav().navigate(R.id.action_cmsDvrChannel_to_cmsMultiPlay)
        }
    }

    /**
     * 点击车辆定位
     */
    @SingleClick
    private fun clickLocation() {
        val currentDestination = nav().currentDestination
        if (currentDestination!=null && currentDestination.id== R.id.cmsDvrChannelFragment){
            nav().navigate(R.id.action_cmsDvrChannel_to_cmsCarStateBing)
        }
    }

    /**
     * 点击轨迹查询
     */
    @SingleClick
    private fun clickTrack() {
        val currentDestination = nav().currentDestination
        if (currentDestination!=null && currentDestination.id== R.id.cmsDvrChannelFragment){
            nav().navigate(R.id.action_cmsDvrChannel_to_cmsTrackSearch)
        }
    }

    /**
     * 点击历史回放
     */
    @SingleClick
    private fun clickPlayback() {
        val currentDestination = nav().currentDestination
        if (currentDestination!=null && currentDestination.id== R.id.cmsDvrChannelFragment){
            nav().navigate(R.id.action_cmsDvrChannel_to_cmsFileSearch)
        }
    }

    /**
     * 点击远程配置
     */
    @SingleClick
    private fun clickConfig(){
        // The coroutine starts on the IO dispatcher, but each branch switches to Main before
        // showing a toast or starting the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            Timber.i("点击远程配置")
            val device = mCmsClientViewModel.clickDevice!!
            // An offline device gets a localized toast and nothing is sent to Flutter.
            if (!device.isOnline){//设备不在线不能远程配置
                withContext(Dispatchers.Main){
                    ToastUtils.show(getString(cn.dorvezo.lib_i18n.R.string.cms_device_offline))
                }
            }else{
                withContext(Dispatchers.Main){
                    Timber.i("远程配置进flutter")
                    // The engine must already be cached under this id for withCachedEngine to
                    // start the Flutter screen.
                    val engineId = "config"
                    //参数
                    val param = mutableMapOf<String,Any?>().apply {
                        //添加语言
                        this["language"] = mCmsClientViewModel.language
                        // loginRsp, portInfo and clickDevice are forced non-null, so a missing
                        // login or port info throws here; port, deviceId and sessionId are sent as
                        // strings.
                        this["ip"] = mCmsClientViewModel.loginRsp!!.controlServerIp
                        this["port"] = mCmsClientViewModel.portInfo!!.selfHttpPort.toString()
                        this["deviceId"] = mCmsClientViewModel.clickDevice!!.deviceId.toString()
                        this["deviceType"] = mCmsClientViewModel.clickDevice!!.deviceType
                        this["userName"] = mCmsClientViewModel.loginRsp!!.username
                        this["sessionId"] = mCmsClientViewModel.loginRsp!!.sessionId.toString()
                    }
                    //传递参数
                    mCmsClientViewModel.methodChannel?.let {
                        // Parameters go to the cached engine before its activity starts, so the
                        // Flutter side has them when the screen opens; with no channel they are
                        // skipped and the screen still opens.
                        it.invokeMethod("overviewConfig",param)
                    }
                    val intent = FlutterActivity.withCachedEngine(engineId)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                        .build(requireActivity())
                    requireActivity().startActivity(intent)
                }
            }
        }
    }

    /**
     * 点击音频对讲
     */
    private fun clickVoiceTalk() {
        // With microphone permission already granted, talk opens straight away; otherwise it opens
        // only after the request is granted.
        if (!XXPermissions.isGranted(requireContext(),Manifest.permission.RECORD_AUDIO)){
            XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        openVoiceTalk()
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        // The dialog's positive action opens the app's permission settings for the
                        // microphone.
                        showMessage(
                            message = "麦克风被永久拒绝，需要手动开启",
                            positiveAction = {
                                XXPermissions.startPermissionActivity(this@CmsDvrChannelFragment,Manifest.permission.RECORD_AUDIO)
                            }
                        )
                    }
                })
        }else{
            openVoiceTalk()
        }
    }

    // Follows the same offline check, channel selection and guarded navigation as clickPreview,
    // and also sets isVoiceTalk before navigating.
    private fun openVoiceTalk() {
        val dvrDevice = mCmsClientViewModel.clickDevice!!
        if (!dvrDevice.isOnline){
            ToastUtils.show("The device is offline")
            return
        }
        // Set only once the device is known to be online; the channel list is built the same way
        // as in clickPreview, with nothing ticked or all ticked meaning every channel.
        mCmsClientViewModel.isVoiceTalk = true
        val bindingAdapter = viewBinding.rv.bindingAdapter
        mCmsClientViewModel.channels.clear()
        if (bindingAdapter.checkedCount ==0 ||
            bindingAdapter.checkedCount == dvrDevice.channelNumber){// 全通道
            val list = IntArray(dvrDevice.channelNumber)
            for (i in list.indices){
                list[i] = i
            }
            list.sort()
            Timber.i("实时画面选择${list.toList()}")
            mCmsClientViewModel.channels[dvrDevice.deviceId] = list.toList()
        }else{
            val selectList = bindingAdapter.getCheckedModels<DvrChannelCheckModel>().map { it.channelNum }.sorted()
            Timber.i("实时画面选择${selectList}")
            mCmsClientViewModel.channels[dvrDevice.deviceId] = selectList
        }
        val currentDestination = nav().currentDestination
        if (currentDestination!=null && currentDestination.id== R.id.cmsDvrChannelFragment){
            nav().navigate(R.id.action_cmsDvrChannel_to_cmsMultiPlay)
        }
    }
}
