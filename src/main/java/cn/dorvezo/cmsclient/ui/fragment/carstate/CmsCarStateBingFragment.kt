/*
 * Shows one device's GPS position on a Bing map and keeps it updated. In onStart the server is
 * asked to push positions for the clicked device, or the first device in the list if none was
 * clicked. The one-shot reply reaches onSuccessGetDevGps through the view-model observer. Later
 * pushes come through the Dorvezo listener, are packed into a Message and handled on the main
 * looper. Both paths end in drawMarker, which moves the map and replaces the single pin. Lifecycle
 * events are forwarded to mMapView by hand, and leaving the screen cancels the push before
 * navigating up.
 */
package cn.dorvezo.cmsclient.ui.fragment.carstate

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.bean.GpsInfo
import cn.dorvezo.cmsclient.data.body.DeviceIdItem
import cn.dorvezo.cmsclient.data.body.GetDevicesGpsBody
import cn.dorvezo.cmsclient.data.response.GetDevicesGpsResponse
import cn.dorvezo.cmsclient.databinding.CmsCarStateBingFragmentBinding
import cn.dorvezo.cmsclient.network.BingMapNetWork
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.util.TimeConvertUtil
import cn.dorvezo.cmsclient.util.WgsGcjConverter
import cn.dorvezo.cmsclient.viewmodel.request.RequestCarStateViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.network.AppException
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.manager.AppDataBase
import com.hjq.bar.TitleBar
import com.microsoft.maps.Geopoint
import com.microsoft.maps.MapAnimationKind
import com.microsoft.maps.MapElementLayer
import com.microsoft.maps.MapIcon
import com.microsoft.maps.MapImage
import com.microsoft.maps.MapRenderMode
import com.microsoft.maps.MapScene
import com.microsoft.maps.MapStyleSheets
import com.microsoft.maps.MapView
import java.util.Timer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorvezo.kato.vv.Dorvezo
import timber.log.Timber

/**
 * CMS设备GPS定位 Bing 地图 Fragment
 *
 */
class CmsCarStateBingFragment : BaseFragment<BaseViewModel, CmsCarStateBingFragmentBinding>() {

    /**
     * Scoped to the hosting activity so the login, port and device data set elsewhere are visible
     * here; the cast throws ClassCastException if the host is not a CmsClientActivity.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })
    private val mRequestViewModel: RequestCarStateViewModel by viewModels()

    private var gpsInfo: GpsInfo = GpsInfo("", "")
    /**
     * The first drawn position uses a fixed zoom of 16; later positions keep whatever zoom the
     * user has set on the map.
     */
    private var isFirstDraw: Boolean = true
    private var zoomLevel = 16.0

    private var timerDraw: Timer? = null

    lateinit var mMapView: MapView

    /**
     * Assigned only on the IO coroutine in initView, and only if the map-info table has a row;
     * drawMarker checks isInitialized before using it.
     */
    lateinit var bingKey: String

    /**
     * Overwritten by each pushed GPS callback with the device id it reports.
     */
    var mDeviceId: Long = 0L

    /** 取消转发设备GPS异常处理 */
    private val mCancelGpsExcetionHandler = CoroutineExceptionHandler { _, ex ->
        Timber.e("取消转发设备GPS发生异常：${ex.message}")
    }

    // 用于更新视图信息
    val mHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper, so drawMarker runs on the UI thread even though messages are built
     * in the listener callback.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.data == null) {
                return
            }
            val bundle = msg.data
            val curTime: String = bundle.getString("curTime", "")
            val longitude: String = bundle.getString("Longitude", "")
            val latitude: String = bundle.getString("Latitude", "")
            val deviceId: Long = bundle.getLong("DeviceId")
            this@CmsCarStateBingFragment.drawMarker(
                curTime,
                deviceId,
                longitude,
                latitude
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Falls back to an empty title when no device was clicked.
        getViewBinding().titleBarBing.title = mCmsClientViewModel.clickDevice?.plateNumber ?: ""

        mMapView = MapView(activity, MapRenderMode.VECTOR)

        // The key is read off the main thread and only the first stored row is used. If the table
        // is empty, bingKey stays uninitialized and address lookups are skipped.
        lifecycleScope.launch(Dispatchers.IO) {

            val mapInfoList = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()

            if (mapInfoList.isNotEmpty()) {

                bingKey = mapInfoList.first().bingKey
                Timber.i("bing key loaded")

                withContext(Dispatchers.Main) {
                    if (bingKey.isNotEmpty()) {
                        mMapView.credentialsKey = bingKey
                        Timber.i("bing map set")
                    }
                }
            }
        }

        // From here on, mMapView refers to the map view in the layout, which receives the
        // forwarded lifecycle calls, layers and scene changes.
        mMapView = requireView().findViewById(R.id.map_viewBing)

        // The layer and pin image must exist before any position arrives, because addPin uses both
        // without checks.
        mPinLayer = MapElementLayer()
        mMapView.layers.add(mPinLayer)
        mPinImage = getPinImage()


        // 设置位置监听
        DorvezoSingleton.get().dorvezo.setOnGpsInfoListener(object : Dorvezo.OnGpsInfoListener {

            // 设备GPS定位监听回调
            override fun gpsInfo(
                longitudeLen: Int,
                deviceId: Long,
                curTime: String?,
                gpsStr: String?
            ) {

                // Hops to the main thread before touching fragment fields. Because it uses
                // lifecycleScope, callbacks arriving after the fragment is destroyed do not run.
                lifecycleScope.launch(Dispatchers.Main) {

                    Timber.tag("获取设备GPS信息监听").d("run")

                    mDeviceId = deviceId

                    if (null != curTime && null != gpsStr) {
                        val msg = Message()
                        val bundle = Bundle()
                        // gpsStr is longitude and latitude joined together, and longitudeLen marks
                        // the split. For example, with length 10, "113.94567822.543210" gives
                        // "113.945678" and "22.543210". substring throws if longitudeLen is longer
                        // than the string.
                        val longitude = gpsStr.substring(0, longitudeLen)
                        val latitude = gpsStr.substring(longitudeLen)
                        bundle.putString("curTime", curTime)
                        bundle.putString("Longitude", longitude)
                        bundle.putString("Latitude", latitude)
                        bundle.putLong("DeviceId", deviceId)
                        msg.data = bundle
                        // Queued on mHandler instead of calling drawMarker directly, so the
                        // drawing happens in a later pass of the main loop.
                        mHandler.sendMessage(msg)
                    }
                }
            }
        })

        // 设置标题监听
        getViewBinding().titleBarBing.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        // 设置地图类型监听
        with(getViewBinding()) {
            // Checked before the listener is attached, so this initial selection does not trigger
            // a style change.
            srgBingmapType.check(R.id.srb_standard_mapBing)
            srgBingmapType.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.srb_satellite_mapBing -> {
                        mMapView.mapStyleSheet = MapStyleSheets.aerialWithOverlay()
                    }
                    R.id.srb_standard_mapBing -> {
                        mMapView.mapStyleSheet = MapStyleSheets.roadLight()
                    }
                    R.id.srb_night_mapBing -> {
                        mMapView.mapStyleSheet = MapStyleSheets.roadDark()
                    }
                }
            }
        }

        // first() throws NoSuchElementException if no device was clicked and deviceIds is empty;
        // the same fallback is repeated in onStart, handleOnBack and onSuccessGetDevGps.
        with(getViewBinding()) {
            //设置车牌号
            tvPlateNumberBing.text =
                mCmsClientViewModel.clickDevice?.plateNumber
                    ?: mCmsClientViewModel.deviceIds.first().plateNumber

            // 设置信息视图的展开与隐藏
            ivCloseBing.setOnClickListener {
                // The close icon and the toggle text both flip the same panel. INVISIBLE keeps the
                // panel's layout space, so the map does not resize.
                if (rlBottomContainerBing.visibility == View.VISIBLE) {
                    tvToggleBing.text = "show"
                    rlBottomContainerBing.visibility = View.INVISIBLE
                } else {
                    tvToggleBing.text = "Hide"
                    rlBottomContainerBing.visibility = View.VISIBLE
                }
            }
            tvToggleBing.setOnClickListener {
                if (rlBottomContainerBing.visibility == View.VISIBLE) {
                    rlBottomContainerBing.visibility = View.INVISIBLE
                    tvToggleBing.text = "show"
                } else {
                    rlBottomContainerBing.visibility = View.VISIBLE
                    tvToggleBing.text = "Hide"
                }
            }
        }
    }

    private lateinit var mPinLayer: MapElementLayer
    private lateinit var mPinImage: MapImage

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size so the map can use it as
     * an icon. It throws if the resource cannot be loaded, and createBitmap rejects drawables with
     * no intrinsic size (-1).
     */
    private fun getPinImage(): MapImage {

        val drawable: Drawable? =
            ResourcesCompat.getDrawable(resources, R.drawable.bingmap_locate_ic, null)

        val pinWidth: Int? = drawable?.intrinsicWidth
        val pinHeight: Int? = drawable?.intrinsicHeight

        val pinBitmap: Bitmap =
            Bitmap.createBitmap(pinWidth!!, pinHeight!!, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(pinBitmap)

        drawable!!.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return MapImage(pinBitmap)
    }

    /**
     * Keeps exactly one pin on the layer: each call removes every earlier icon before adding the
     * new one.
     */
    private fun addPin(location: Geopoint) {
        // 首先在图层上清除任何地图图标
        mPinLayer.elements.clear()

        // 使用添加的地图图标大头针为地图图标创建新的地图图标并将它们添加到地图图标的地图元素图层
        val pushpin = MapIcon().apply {
            this.location = location
            image = mPinImage
            // 将图标的中心设置为大头针图像的Y最大值（底部）
            normalizedAnchorPoint = PointF(0.5f, 1.0f)
        }
        mPinLayer.elements.add(pushpin)
    }

    override fun createObserver() {

        // Tied to the view lifecycle, so results that arrive after the view is destroyed are not
        // delivered to the bindings.
        mRequestViewModel.devicesGps.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { success ->
                // 获取设备GPS信息成功
                onSuccessGetDevGps(success)
            }, { fail ->
                // 获取设备GPS信息失败
                onErrorGetDevGps(fail)
            })
        }
    }

    override fun initData() {
    }

    // fragment有自己的生命周期, 需要将地图附着上
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map view receives the saved state before the base class continues its view setup.
        getViewBinding().mapViewBing.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 以下Lifecycle事件,需要手动转发给MapView;
     */
    override fun onResume() {
        super.onResume()
        // Each forwarded call targets mMapView, so initView must already have assigned it by the
        // time these lifecycle methods run.
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mMapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed before the base class tears down the view. The GPS listener is then
        // cleared so later pushes no longer reach this fragment.
        mMapView.onDestroy()
        super.onDestroyView()
        // 删除位置监听
        DorvezoSingleton.get().dorvezo.setOnGpsInfoListener(null)
    }

    // 最后, 在onStart中, 触发MapView.onStart
    override fun onStart() {
        // Runs on every start, so coming back from the background sends the push request again.
        super.onStart()
        mMapView.onStart()
        Timber.i("bing地图加载完成")

        // 设备请求转发GPS
        val deviceId = mCmsClientViewModel.clickDevice?.deviceId
            ?: mCmsClientViewModel.deviceIds.first().deviceId

        // Logs a body built the same way as the one sent below.
        Timber.tag("请求gps参数").d(
            GetDevicesGpsBody(
                username = mCmsClientViewModel.loginRsp!!.username,
                devicesGps = listOf(DeviceIdItem(deviceId = deviceId))
            ).toString()
        )

        // isNeedPush = 1 asks for ongoing pushes as well as the immediate reply. The !! calls
        // throw if login or port info has not been stored in the activity view model.
        mRequestViewModel.getDevicesGps(
            mCmsClientViewModel.loginRsp!!.controlServerIp,
            port = mCmsClientViewModel.portInfo!!.selfHttpPort,
            clientId = mCmsClientViewModel.loginRsp!!.cmsClientId,
            isNeedPush = 1,
            sessionId = mCmsClientViewModel.loginRsp!!.sessionId,
            username = mCmsClientViewModel.loginRsp!!.username,
            body = GetDevicesGpsBody(
                username = mCmsClientViewModel.loginRsp!!.username,
                devicesGps = listOf(DeviceIdItem(deviceId = deviceId))
            )
        )
    }

    @SingleClick
    fun handleOnBack() {
        // If the cancel request throws, the error is logged and the screen is still left.
        lifecycleScope.launch(mCancelGpsExcetionHandler + Dispatchers.IO) {
            try {
                val deviceId =
                    mCmsClientViewModel.clickDevice?.deviceId ?: mCmsClientViewModel.deviceIds.first().deviceId
                // The cancel body names the same device chosen in onStart, so the push that was
                // subscribed there is the one withdrawn.
                val response = apiService.cancelDevicesGps(
                    mCmsClientViewModel.loginRsp!!.controlServerIp,
                    mCmsClientViewModel.portInfo!!.selfHttpPort,
                    clientId = mCmsClientViewModel.loginRsp!!.cmsClientId,
                    sessionId = mCmsClientViewModel.loginRsp!!.sessionId,
                    username = mCmsClientViewModel.loginRsp!!.username,
                    body = GetDevicesGpsBody(
                        username = mCmsClientViewModel.loginRsp!!.username,
                        devicesGps = listOf(DeviceIdItem(deviceId = deviceId))
                    )
                )
                if (response.isSuccessful) {
                    Timber.i("取消转发设备GPS成功 ${response.body()?.result} ${response.body()?.reason}")
                } else {
                    Timber.e("取消转发设备GPS失败 ${response.message()}")
                }
            } catch (ex: Exception) {
                Timber.e("取消转发设备GPS发生异常：${ex.message}")
            }
            // Navigation happens on the main thread whatever the outcome of the cancel request,
            // because both the error branch and the catch fall through to here.
            withContext(Dispatchers.Main) {
                val currentD = nav().currentDestination
                // If the current destination is no longer this fragment, for example after an
                // earlier back press already left it, nothing is popped, so a repeated call cannot
                // pop another screen.
                if (currentD?.id != R.id.cmsCarStateBingFragment) {
                    return@withContext
                }
                nav().navigateUp()
            }
        }

    }

    /**
     * The time label is updated first, so it still changes when the coordinates are rejected
     * below.
     */
    fun drawMarker(curTime: String, deviceId: Long, longitudeStr:String, latitudeStr: String) {
        Timber.i("drawMarker $longitudeStr $latitudeStr")

        // 是否作时间转换
        val newCurTime = if (mCmsClientViewModel.isTimeConvert) {
            TimeConvertUtil.UTCToLocal(curTime, "")
        } else {
            curTime
        }
        getViewBinding().tvTimeBing.text = "Time: $newCurTime"

        // null是空字符串,不可以转为double
        val longitude = longitudeStr.toDoubleOrNull()
        val latitude = latitudeStr.toDoubleOrNull()
        if (null == longitude || null == latitude) {
            Timber.e("数据出现异常或无更新")
            return
        }
        // A position of exactly 0,0 is treated as a missing fix and is not drawn.
        if (longitude == 0.0 && latitude == 0.0) {
            Timber.e("数据出现错误")
            return
        }

        // The converted coordinates, not the raw ones, are used for both the pin and the address
        // lookup. The converter takes latitude first.
        val coodinates = WgsGcjConverter.wgs84ToGcj02(latitude, longitude)
        val currentPosition = Geopoint(coodinates.latitude, coodinates.longitude)

        val callback = object :BingMapNetWork.Callback {
            override fun onSuccess(result: String) {
                getViewBinding().tvAddressBing.text = "Address: $result"
            }

            override fun onFailure(debugMess: String) {
                getViewBinding().tvAddressBing.text = "Address: analyze address fail"
            }
        }
        // bingKey 在数据库读取完成前可能尚未赋值
        if(::bingKey.isInitialized && bingKey.isNotEmpty()) {
            Timber.tag("BingMap").d("解析地理位置")
            // The address label is filled asynchronously by the callback, and a new lookup is sent
            // for every drawn position.
            BingMapNetWork.sendRequest(activity, currentPosition, bingKey, callback)
        }

        if (isFirstDraw) {
            zoomLevel = 16.0
            isFirstDraw = false
        } else {
            // Reads the map's current zoom so recentering does not undo the user's pinch zoom.
            zoomLevel = mMapView.zoomLevel
        }

        // Recenters on the position with no animation, so quick successive updates jump instead of
        // queuing animations.
        mMapView.setScene(
            MapScene.createFromLocationAndZoomLevel(
                currentPosition,
                zoomLevel
            ), MapAnimationKind.NONE
        )

        // 在当前位置放置大头针
        addPin(currentPosition)
    }


    /** 获取设备GPS定位信息成功回调 */
    private fun onSuccessGetDevGps(getDevicesGpsRsp: GetDevicesGpsResponse) {
        Timber.i("获取设备GPS信息成功：${getDevicesGpsRsp.devicesGps.size} ${getDevicesGpsRsp.longConnectionSendFlag}")

        with(getViewBinding()) {
            // Only the first entry of the reply is used; an empty list leaves every label and the
            // map unchanged.
            val item = if (getDevicesGpsRsp.devicesGps.isEmpty()) {
                null
            } else {
                getDevicesGpsRsp.devicesGps.first()
            }
            item?.let {
                Timber.tag("定位信息").d("${it.deviceId} ${it.time} ${it.speed}")

                tvDeviceIdBing.text = "Device ID:  ${item.deviceId}"
                tvSpeedBing.text = "Speed:  ${item.speed} km/h"
                // Passes the selected device's id rather than item.deviceId.
                val deviceId =
                    mCmsClientViewModel.clickDevice?.deviceId ?: mCmsClientViewModel.deviceIds.first().deviceId

                Timber.tag("BingMap").d("onSuccess")

                drawMarker(
                    item.time,
                    deviceId,
                    item.longitude,
                    item.latitude
                )
            }
        }
    }

    /** 获取设备GPS定位信息失败回调 */
    private fun onErrorGetDevGps(appException: AppException) {
        // A failure is only logged; the map and labels keep whatever they showed before.
        Timber.e("获取设备GPS信息失败：${appException.errorMsg}")
    }

}
