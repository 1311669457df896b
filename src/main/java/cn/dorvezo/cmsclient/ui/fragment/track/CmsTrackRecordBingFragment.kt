/*
 * Shows a recorded GPS track on a Bing vector MapView and adds a semi-transparent playback control
 * bar. initView sets up the back button and the map, then builds the controller, and it loads the
 * map key from the Room database on an IO coroutine. onStart reads the history records from the
 * activity-scoped CmsClientViewModel and converts them from WGS-84 to GCJ-02 off the main thread.
 * Back on the main thread, addOriginTrace draws a red polyline with start, car and end icons and
 * fits the camera to the track. The fragment forwards each lifecycle callback to the MapView,
 * which that SDK expects.
 */
package cn.dorvezo.cmsclient.ui.fragment.track

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.databinding.CmsTrackRecordBingFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.util.WgsGcjConverter
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_db.manager.AppDataBase

import com.hjq.bar.TitleBar
import com.microsoft.maps.GeoboundingBox
import com.microsoft.maps.Geopath
import com.microsoft.maps.Geopoint
import com.microsoft.maps.Geoposition
import com.microsoft.maps.MapAnimationKind
import com.microsoft.maps.MapElementLayer
import com.microsoft.maps.MapIcon
import com.microsoft.maps.MapImage
import com.microsoft.maps.MapPolyline
import com.microsoft.maps.MapRenderMode
import com.microsoft.maps.MapScene
import com.microsoft.maps.MapView

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class CmsTrackRecordBingFragment : BaseFragment<BaseViewModel, CmsTrackRecordBingFragmentBinding>() {

    /**
     * Holds the programmatic MapView briefly in initView, then the map view from the layout, which
     * receives the credentials, layers and lifecycle calls.
     */
    var mMapView: MapView? = null

    /**
     * 地图API Key
     */
    var bingKey: String? = null

    /**
     * 画点Layer
     */
    private var mPinLayer: MapElementLayer? = null

    /**
     * Keeps addOriginTrace from adding the polyline and icons a second time when onStart runs
     * again for the same view; initView resets it for each new view.
     */
    private var isTraceAdded = false

    /**
     * 原始GPS坐标列表
     */
    private lateinit var mOriginGeoPointList: ArrayList<Geoposition>


    /**
     * 创建线程池
     */
    private lateinit var mThreadPool: ExecutorService


    override fun initView(savedInstanceState: Bundle?) {
        // The pool size is cores × 2 + 3, for example 4 cores give 11 threads; onDestroyView shuts
        // it down and the next initView makes a new one.
        mThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 3)
        viewBinding.titleBarBing.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })

        // The findViewById below overwrites this reference, so the layout's map view is the one
        // used from then on.
        mMapView = activity?.let { MapView(it, MapRenderMode.VECTOR) }

        lifecycleScope.launch(Dispatchers.IO) {
            val mapInfoList = AppDataBase.getDatabase(requireContext()).mapInfoDao().loadMapInfo()
            // With an empty map info table, bingKey stays null and null is passed as the
            // credentials key.
            if (mapInfoList.isNotEmpty()) {
                val mapInfo = mapInfoList.first()
                bingKey = mapInfo.bingKey
                Timber.i("bing key loaded")
            }
            // This waits for the main thread, which is still running initView, so by then mMapView
            // already points at the layout map view.
            withContext(Dispatchers.Main) {
                mMapView?.setCredentialsKey(bingKey)
            }
        }
        mMapView = requireView().findViewById(R.id.map_viewBing)
        mPinLayer = MapElementLayer()
        isTraceAdded = false
        // The pin layer is attached before any icons exist; addPin later fills it.
        mMapView?.layers?.add(mPinLayer)

        initTrackPlayControllerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mMapView?.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mMapView?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        mMapView?.onDestroy()
        super.onDestroyView()
        // Runs after the view is torn down; an executor cannot be restarted after shutdown, so it
        // must be recreated with the view.
        mThreadPool.shutdown()
    }

    override fun onStart() {
        super.onStart()
        mMapView?.onStart()
        lifecycleScope.launch(Dispatchers.IO) {
            val geoPoints = ArrayList<Geoposition>()
            // This throws if historyGpsList was cleared, as handleOnBack does. A record is skipped
            // only when both latitude and longitude are within 1e-7 of zero: (0.00000005, 0.0) is
            // dropped, while (0.00000005, 116.4) is kept.
            for (it in mMainViewModel.historyGpsList!!){
                if( (-0.0000001<=it.la.toDouble()&&it.la.toDouble()<= 0.0000001)&&
                    (-0.0000001<=it.lo.toDouble()&&it.lo.toDouble()<= 0.0000001))
                    continue
                val gcjCoordinates = WgsGcjConverter.wgs84ToGcj02(it.la.toDouble(),it.lo.toDouble())
                Timber.tag("纠偏后GPS").d("${gcjCoordinates.latitude}  ${gcjCoordinates.longitude}")
                val loc = Geopoint(gcjCoordinates.latitude,gcjCoordinates.longitude)
                Timber.i("GeoPoint: "+it.la+it.lo)
                geoPoints.add(loc.position)
            }
            // Filled on the IO thread before the switch to Main, so addOriginTrace reads a
            // complete list.
            mOriginGeoPointList = geoPoints
            withContext(Dispatchers.Main){
                addOriginTrace()
            }
        }
    }

    /**
     * The history list in the shared view model is cleared before leaving, so the activity does
     * not keep the old track.
     */
    fun handleOnBack() {
        mMainViewModel.historyGpsList = null
        nav().navigateUp()
    }
    fun addOriginTrace() {
        // Returns when no usable points remain, or when the trace is already drawn.
        if (mOriginGeoPointList.size == 0)
            return
        if (isTraceAdded)
            return
        isTraceAdded = true
        Timber.i("func addOriginTrace run")
        //轨迹Polyline
        val polyline = MapPolyline()
        polyline.path = Geopath(mOriginGeoPointList)
        polyline.strokeColor = Color.RED
        polyline.strokeWidth = 3
        polyline.isStrokeDashed = false

        //轨迹Layer
        val mRoadLayer = MapElementLayer()
        mRoadLayer.zIndex = 1f
        mRoadLayer.elements.add(polyline)
        mMapView!!.layers.add(mRoadLayer)
        //画起始图标
        val imgStart = getDrawImage(R.drawable.start)
        addPin(Geopoint(mOriginGeoPointList.first()), imgStart)
        val imgCar = getDrawImage(R.drawable.car)
        // The car icon also starts at the first point, together with the start icon.
        addPin(Geopoint(mOriginGeoPointList.first()), imgCar)
        val imgEnd = getDrawImage(R.drawable.end)
        addPin(Geopoint(mOriginGeoPointList.last()), imgEnd)

        //设置地图中心点和视野范围
        getBoundCenter()
        // The camera fits the box around all converted points, with no animation.
        val boudingBox = GeoboundingBox(mOriginGeoPointList)
        mMapView?.setScene(MapScene.createFromBoundingBox(boudingBox), MapAnimationKind.NONE )
    }

    //图片转MapImage对象
    private fun getDrawImage(resId: Int): MapImage {
        // The drawable is drawn into a bitmap at its intrinsic size, so the resource must exist
        // and report a positive width and height.
        val drawable = ResourcesCompat.getDrawable(resources, resId, null)
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return MapImage(bitmap)
    }

    private fun addPin(location: Geopoint, pinImage: MapImage) {
        val pushpin = MapIcon()
        pushpin.location = location
        pushpin.image = pinImage
        // The bottom-centre anchor puts the tip of each icon on its coordinate.
        pushpin.normalizedAnchorPoint = PointF(0.5f, 1.0f)
        mPinLayer!!.elements.add(pushpin)
    }

    private fun getBoundCenter(): Geopoint {
        val box = GeoboundingBox(mOriginGeoPointList)
        // The centre is the midpoint of each axis: south 30, north 32, west 120 and east 122 give
        // (31, 121).
        return Geopoint(box.south + (box.north - box.south) / 2, box.west + (box.east - box.west) / 2)
    }


    /**============轨迹播放半透明控制条逻辑======================================================*/

    private var isStart = false
    var isPlaying: Boolean = false
    var isPause = false
    var curIndex:Int = 0
    private var startTime:String = ""
    private var endTime:String = ""
    /**
     * The handler runs on the main looper and calls drawMarker for every message it gets, whatever
     * the message content.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            drawMarker()
        }
    }
    private var runnable:Runnable?=null
    /**
     * The view model is scoped to the host activity, so the fragment shares historyGpsList with
     * it; the cast fails under any other activity.
     */
    private val mMainViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })
    private fun initTrackPlayControllerView(){
        // The time labels come from the first and last raw records, before zero points are
        // filtered out; this throws if the list is null or empty.
        startTime = mMainViewModel.historyGpsList!![0].tm
        endTime = mMainViewModel.historyGpsList!![mMainViewModel.historyGpsList!!.size-1].tm
        val controllerView = LayoutInflater.from(requireContext()).inflate(R.layout.cms_track_play_controller_layout, null, false)


        /**
         * 轨迹播放器布局控件
         */
        val mPlayerBtn = controllerView.findViewById<ImageView>(R.id.player_overlay_play)
        val mPlayerTimeTV = controllerView.findViewById<TextView>(R.id.player_overlay_time)
        val mPlayerLengthTV = controllerView.findViewById<TextView>(R.id.player_overlay_length)
        val mPlayerSeekbar = controllerView.findViewById<SeekBar>(R.id.player_overlay_seekbar)
        // The seekbar maximum counts every raw record, including records that onStart skips.
        mPlayerSeekbar.max = mMainViewModel.historyGpsList!!.size

        //轨迹播放按钮
        mPlayerBtn.setOnClickListener {
            // Pausing sets isPause. Pressing play again sets isPlaying and clears isPause.
            if (isPlaying) {
                isPlaying = false
                mPlayerBtn.setImageResource(R.drawable.ic_play_player)
                isPause = true
            } else {
                mPlayerBtn.setImageResource(R.drawable.ic_pause_player)
                // Only the first play press goes through this IO coroutine, so the flags change
                // slightly after the icon does; later presses set them directly.
                if (!isStart) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        isStart = true
                        isPlaying = true
                        isPause = false
                    }
                } else {
                    isPlaying = true
                    isPause = false
                }
            }
        }

        mPlayerTimeTV.text = startTime
        mPlayerLengthTV.text = endTime
        mPlayerSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The controller was inflated without a parent and becomes a child of the
        // trackPlayController container here.
        viewBinding.trackPlayController.addView(controllerView)

    }
    private fun seekToTargetTimeLocation(progress:Int) {
        //TODO()实时业务逻辑
    }

    /**
     * mHandler calls this on the main thread for each message it handles.
     */
    private fun drawMarker(){

    }
}
