/*
 * Drives one playback window. Once its TextureView's surface is ready, it builds a
 * FilePlayerClient with the channel, url and transType of the shared view model, and starts it.
 * Player results arrive on the main thread through mResultReceiver, which hides the loading
 * overlay or flags a missing recording before passing every result on. The host must set url,
 * channel and rReceiver before the surface becomes available. Later, changeUrl, openStream and
 * closeStream act only while a client exists. Taps run through a GestureDetector to
 * doubleClickListener. The client is stopped in stopRending or in onDestroyView.
 */
package cn.dorvezo.dashcam.ui.fragment.playback

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cn.dorvezo.dashcam.databinding.DcSingleRecordFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import org.jalrinix.video.FilePlayerClient

/**
 * One playback window of DcPlayRecordFragment: plays one channel's recording from the camera
 * through FilePlayerClient on its texture, forwards the player's results to [rReceiver], reports a
 * missing recording through isOpenStreamFail and each closed stream through playbackCloseCount.
 */
class DcSingleRecordFragment : Fragment(), TextureView.SurfaceTextureListener {

    /**
     * Each callback receives the fragment itself, so one listener can serve several windows and
     * tell which one was tapped.
     */
    interface OnDoubleClickListener {
        fun onDoubleClick(f: DcSingleRecordFragment)

        fun onSingleClick(f: DcSingleRecordFragment)
    }

    /**
     * Scoped to the hosting DashCamActivity, so isOpenStreamFail and playbackCloseCount are shared
     * with every window in that activity. The cast throws if the fragment is hosted by any other
     * activity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })
    private var binding: DcSingleRecordFragmentBinding? = null
    /**
     * Null until the surface is available, and null again after stopRending or onDestroyView.
     * While it is null, the stream methods below do nothing.
     */
    private var mClient: FilePlayerClient? = null
    /**
     * Tied to the main looper, so onReceiveResult runs on the UI thread, where it may touch the
     * views.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The value -1 leaves the root view's id as the layout defines it.
     */
    var fragmentId: Int = -1
    var url: String = ""
    var channel: String = ""
    /**
     * Must be assigned before the player sends its first result, or the send below throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rReceiver: ResultReceiver
    var doubleClickListener: OnDoubleClickListener? = null

    private val mResultReceiver = object : ResultReceiver(mHandler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                FilePlayerClient.RESULT_VIDEO_DISPLAYED, FilePlayerClient.MEDIA_INFO -> binding?.flLoading?.visibility = View.GONE
                FilePlayerClient.RESULT_VIDEO_NOT_EXIST -> mDashCamViewModel.isOpenStreamFail.value = true
            }
            // Runs for every result code, including the codes handled above.
            rReceiver.send(resultCode, resultData)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DcSingleRecordFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fragmentId != -1) view.id = fragmentId
        binding?.surfaceView?.surfaceTextureListener = this
        val detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here is what lets the detector receive the rest of the gesture;
            // without it, neither tap callback would fire.
            override fun onDown(e: MotionEvent): Boolean = true

            // Fires only after the double-tap timeout has passed, so a double tap does not also
            // report a single click.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                doubleClickListener?.onSingleClick(this@DcSingleRecordFragment)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleClickListener?.onDoubleClick(this@DcSingleRecordFragment)
                return true
            }
        })
        // Returns the detector's result, so the touches it recognises are consumed by this view.
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new client is created each time the texture becomes available. It is given the
        // application context, not the fragment's context.
        val client = FilePlayerClient(requireContext().applicationContext, Surface(surface), mResultReceiver)
        // Each close of this client adds one to the shared counter.
        client.setOnCloseListener { mDashCamViewModel.playbackCloseCount.getAndIncrement() }
        client.setChannel(channel)
        mClient = client
        // Starts with whatever url and channel hold at this moment, so both must be set
        // beforehand.
        client.start(url, mDashCamViewModel.transType)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the SurfaceTexture be released. The client is not stopped here.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /** Plays another recording (or the same one from another time) in this window. */
    fun changeUrl(newUrl: String) {
        url = newUrl
        // The overlay stays visible until the receiver gets RESULT_VIDEO_DISPLAYED or MEDIA_INFO.
        binding?.flLoading?.visibility = View.VISIBLE
        mClient?.changeStream(newUrl)
    }

    fun openStream(newUrl: String) {
        url = newUrl
        binding?.flLoading?.visibility = View.VISIBLE
        mClient?.openStream(newUrl)
    }

    fun closeStream() {
        mClient?.closeStream()
    }

    /** Stops the player; its close is counted in playbackCloseCount (at once when none runs). */
    fun stopRending() {
        // The field is cleared before stop runs, so later calls such as changeUrl no longer reach
        // the stopping client.
        val client = mClient
        mClient = null
        // With no client, the counter is increased here, so each call adds one close: either at
        // once or through the client's close listener.
        if (client == null) mDashCamViewModel.playbackCloseCount.getAndIncrement() else client.stop()
    }

    override fun onDestroyView() {
        // Stops any client still running. Its close listener then increments playbackCloseCount as
        // usual.
        mClient?.stop()
        mClient = null
        binding = null
        super.onDestroyView()
    }
}
