/*
 * Runs one face registration or face detection session against the dash cam over its HTTP API
 * while the camera's live stream plays behind a scanning animation. The start button first sizes
 * the animation box and starts the scan line. It then prepares the device: registering adds the
 * user and clears the last result, while detecting only clears it. Next it tells the device to
 * start and polls the result every 400 ms from a Timer whose ticks each launch a coroutine.
 * Polling ends on a failure status, a success status or a 15 second timeout, each of which
 * navigates to the fail or success screen, and the back button tells the device to stop and
 * returns to the face-recognition screen. The session id, mode, username and started flag live in
 * the activity-scoped DashCamViewModel shared with the other face-recognition screens.
 */
package cn.dorvezo.dashcam.ui.fragment.facerecognition

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.FaceAOrDBody
import cn.dorvezo.dashcam.data.body.FaceAddOrDeleteBody
import cn.dorvezo.dashcam.data.body.FaceDOrRBody
import cn.dorvezo.dashcam.data.body.FaceDetectOrRegisterBody
import cn.dorvezo.dashcam.databinding.DcFaceRecNewUserFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.fragment.play.DcSinglePlayFragment
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.dashcam.viewmodel.state.DcPlayViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Passed to the player as its double-click listener in initFragment.
 */
class DcFaceRecognitionNewUserFragment : BaseFragment<DcPlayViewModel, DcFaceRecNewUserFragmentBinding>(),
    DcSinglePlayFragment.OnDoubleClickListener {
    /**
     * The owner producer scopes this to the hosting DashCamActivity, so sid, mode, username and
     * isStartRec are the same instance the other face-recognition fragments use; the cast throws
     * if another activity hosts this fragment.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ requireActivity() as DashCamActivity })

    private lateinit var mRenderFragment: DcSinglePlayFragment
    /**
     * A new Timer is created on each start; it is cancelled on back and in onDestroyView.
     */
    private var timerReq: Timer? = null
    private var username: String? = null
    /**
     * Copied from the shared view model in onResume; the start flow and the polling ticks read
     * this copy, while handleOnBack reads the view model value directly.
     */
    private var DetectOrRegister = 0 //0 for register, 1 for detection
    private lateinit var scanAnimation: Animation
    /**
     * Set only after the start request succeeds, so the 15000 ms timeout counts from the device
     * starting, not from the button press; at a 400 ms period that allows about 37 ticks.
     */
    private var startTime = 0L
    /**
     * Reset to 0 in each onResume; a tick that sees 1 cancels its own task.
     */
    private var isStopTimerTask = 0

    override fun onResume() {
        super.onResume()
        if (!mDashCamViewModel.isStartRec){ //Restore to original state if stop recognition in middle
            viewBinding.btnStart.visibility = View.VISIBLE
            viewBinding.tvTip.visibility = View.VISIBLE
            viewBinding.tvProcessTip.visibility = View.INVISIBLE
            viewBinding.ivLoading.visibility = View.INVISIBLE
            viewBinding.pbProcess.visibility = View.INVISIBLE
            viewBinding.pbProcess.setProgress(0)
        }
        // Read again on every resume so that a username or mode set on an earlier screen is the
        // one the next start uses.
        username = mDashCamViewModel.faceRecUsername
        DetectOrRegister = mDashCamViewModel.detectOrRegister // 0 for register, 1 for detection
        isStopTimerTask = 0
    }
    override fun onDestroyView() {
        // Polling stops before the view goes away, because each tick writes to viewBinding and
        // navigates.
        timerReq?.cancel()
        timerReq = null
        // The player was added through the activity's fragment manager, so it is removed there as
        // well; at the activity's teardown that manager is already stopped.
        requireActivity().supportFragmentManager.beginTransaction()
            .remove(mRenderFragment)
            .commitAllowingStateLoss()
        super.onDestroyView()
    }

    /**
     * The title bar and start button listeners are wired before the player fragment is added.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initStartFaceRec()
        initFragment()
    }

    /**
     * Sends the stop value (second field 0) for the shared mode and only logs a failure, then
     * cancels polling and leaves; the stop is sent even when no run was started, and navigation
     * happens only while this fragment is still the current destination.
     */
    @SingleClick
    fun handleOnBack() {
        //On back press, stop face recognition but not stop play
        lifecycleScope.launch (Dispatchers.IO){
            try {
                apiService.setDetectOrRegister(mDashCamViewModel.sid,
                    FaceDOrRBody(FaceDetectOrRegisterBody( mDashCamViewModel.detectOrRegister, 0))
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
            timerReq?.cancel()
            timerReq = null
            withContext(Dispatchers.Main){
                viewBinding.ivScanline.clearAnimation()
                if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                    nav().navigate(R.id.dcFaceRecognitionFragment)
                }
            }
        }
    }
    private fun initTitleBar(){
        //handle left on back button
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }
    /**
     * The whole start sequence runs in one coroutine on the IO dispatcher, and any failing step
     * navigates to the fail screen and ends it, so a later step never runs after an earlier one
     * failed.
     */
    private fun initStartFaceRec(){
        viewBinding.btnStart.setOnClickListener {
            //Start the scanning progress, interact with the dc api
            lifecycleScope.launch(Dispatchers.IO) {
                // The UI is switched to the scanning layout on the main thread before any request;
                // setting isStartRec keeps onResume from resetting these views while a run is
                // under way.
                withContext(Dispatchers.Main){
                    initAniArea()
                    initScanAni()
                    mDashCamViewModel.isStartRec = true
                    viewBinding.btnStart.visibility = View.INVISIBLE
                    viewBinding.tvTip.visibility = View.INVISIBLE
                    viewBinding.tvProcessTip.visibility = View.VISIBLE
                    viewBinding.ivLoading.visibility = View.VISIBLE
                    viewBinding.pbProcess.visibility = View.VISIBLE
                    viewBinding.ivScanline.visibility = View.VISIBLE
                    viewBinding.ivScanline.startAnimation(scanAnimation)
                }
                // Cancels a poller left from an earlier start so two timers never poll at once;
                // the new Timer gets its task only if the start request succeeds.
                timerReq?.cancel()
                timerReq = null
                timerReq = Timer("FaceRec")
                val taskReq = object : TimerTask() {
                    // Runs on the Timer thread and only launches a coroutine, so a slow request
                    // does not delay the next tick, and requests from consecutive ticks can
                    // overlap.
                    override fun run() {
                        val selTask = this
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (isStopTimerTask == 1){
                                viewBinding.ivScanline.clearAnimation()
                                selTask.cancel()
                            }
                            val faceRes = try {
                                apiService.getFaceResult(
                                mDashCamViewModel.sid)
                            } catch (e: Exception) { null }
                            // An exception (turned into null) or an unsuccessful response skips to
                            // the timeout check, so within 15 seconds nothing happens and the next
                            // tick just asks again.
                            if (faceRes?.isSuccessful == true){
                                //Already store the face successfully if finish, otherwise continue starting
                                val result = faceRes.body()
                                if (result != null) {
                                    val status = result.status
                                    // The copied mode picks the field: regProgress when
                                    // registering, recProgress when detecting.
                                    val process = if (DetectOrRegister == 0) result.regProgress else result.recProgress
                                    Timber.tag("process float").d(process.toString())
                                    when (status) {
                                        // Statuses 1, 2 and 6 end the run on the fail screen
                                        // without sending the stop request.
                                        1, 2, 6 -> {
                                            //Failed
                                            withContext(Dispatchers.Main){
                                                viewBinding.ivScanline.clearAnimation()
                                                selTask.cancel()
                                                // Overlapping ticks can both see a final status;
                                                // this check lets only the first one navigate while
                                                // this fragment is current, since an action from a
                                                // destination that is no longer current would throw.
                                                if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                                                nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                                                }
                                            }
                                            return@launch
                                        }

                                        // Statuses 3 and 8 store the result's name in the shared
                                        // view model before navigating to the success screen.
                                        3, 8 -> {
                                            //Success
                                            mDashCamViewModel.faceRecUsername = result.name
                                            withContext(Dispatchers.Main){
                                                viewBinding.ivScanline.clearAnimation()
                                                selTask.cancel()
                                                if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                                                nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionSuccess)
                                            }
                                            }
                                            return@launch
                                        }

                                        else -> {
                                            //Continue, set timeout
                                            val curTime = System.currentTimeMillis()
                                            // Any other status counts as still working; it updates
                                            // the progress bar only while no more than 15000 ms
                                            // have passed since startTime.
                                            val timeInterval = curTime - startTime
                                            // Past the timeout this falls through to the timeout
                                            // ending below.
                                            if (timeInterval <= 15000){
                                                //update progress(main)
                                                withContext(Dispatchers.Main){
                                                    // The progress is scaled to whole percent, for
                                                    // example 0.456 becomes 45.6 and rounds to 46.
                                                    val processPercentage = (process * 100).roundToInt()
                                                    Timber.tag("pb int").d(processPercentage.toString())
                                                    viewBinding.pbProcess.setProgress(processPercentage)
                                                }
                                                return@launch
                                            }
                                        }
                                    }
                                }
                            }
                            // A still-working status past the timeout, an error answer or an empty
                            // body gets here. On timeout the device is told to stop (second value 0)
                            // before the failure screen is shown, so it does not keep scanning on its
                            // own.
                            if (System.currentTimeMillis() - startTime > 15000){
                                // The timeout path sends the stop request first and only logs a
                                // failure, so the fail screen is shown whether or not the device
                                // accepted the stop.
                                try {
                                    apiService.setDetectOrRegister(mDashCamViewModel.sid,
                                        FaceDOrRBody(FaceDetectOrRegisterBody(
                                            DetectOrRegister, 0
                                        ))
                                    )
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                                withContext(Dispatchers.Main){
                                    viewBinding.ivScanline.clearAnimation()
                                    selTask.cancel()
                                    if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                                    nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                                }
                                }
                            }
                        }
                    }
                }
                // Detection only clears the stored result, while registration adds the username
                // first and then clears the result, and both paths then send the same start
                // request.
                if (DetectOrRegister != 0){
                    val clearRes = try { apiService.clearFaceResult(mDashCamViewModel.sid) } catch (e: Exception) { null }
                    if (clearRes?.isSuccessful != true) {
                        withContext(Dispatchers.Main){
                            viewBinding.ivScanline.clearAnimation()
                            if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                            nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                        }
                        }
                        return@launch
                    }
                }else {
                    // username comes from the view model in onResume; if it is still null here,
                    // this throws and the run goes to the failure screen, as a failed request does.
                    val userRes = try {
                        // The body's first value is 1, and a failed or thrown call sends the run
                        // to the fail screen before anything is cleared.
                        apiService.changeUserList(mDashCamViewModel.sid,
                            FaceAOrDBody(FaceAddOrDeleteBody(1, username!!))
                        )
                    } catch (e: Exception) { null }
                    if (userRes?.isSuccessful != true) {
                        withContext(Dispatchers.Main){
                            viewBinding.ivScanline.clearAnimation()
                            if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                            nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                        }
                        }
                        return@launch
                    }

                    // In both branches the stored face result is cleared before the start request,
                    // so the polls that follow read the device's result after this clear.
                    val clearRes = try { apiService.clearFaceResult(mDashCamViewModel.sid) } catch (e: Exception) { null }
                    if (clearRes?.isSuccessful != true) {
                        withContext(Dispatchers.Main){
                            viewBinding.ivScanline.clearAnimation()
                            if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                            nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                        }
                        }
                        return@launch
                    }
                }
                // The second value 1 starts the run in the copied mode; the task is scheduled only
                // after this succeeds, with no initial delay and a 400 ms period.
                val setRes = try {
                    apiService.setDetectOrRegister(mDashCamViewModel.sid,
                    FaceDOrRBody(FaceDetectOrRegisterBody(
                        DetectOrRegister,
                        1 //Start
                    )))
                } catch (e: Exception) { null }
                if (setRes?.isSuccessful == true) {
                    startTime = System.currentTimeMillis()
                    timerReq?.schedule(taskReq, 0, 400)
                } else {
                    // If the start is refused, the run goes to the fail screen and the Timer
                    // created above is left without a task.
                    withContext(Dispatchers.Main){
                        viewBinding.ivScanline.clearAnimation()
                        if (nav().currentDestination?.id == R.id.dcFaceRecognitionNewUserFragment){
                        nav().navigate(R.id.action_dcFaceRecognitionNewUser_to_dcFaceRecognitionFail)
                    }
                    }
                }
            }
        }
    }

    /**
     * Builds the live-stream player, adds it into the holder through the activity's fragment
     * manager (it is removed there again in onDestroyView) and receives its results on the main
     * thread.
     */
    private fun initFragment() {
        // The main-looper Handler delivers onReceiveResult on the main thread, so it can touch the
        // player's views directly.
        val rReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                when (resultCode) {
                    // Result code 2: the first one only sets hasRenderFrag1, and every later one
                    // hides the player's loading indicator.
                    2 -> {
                        if (viewModel.hasRenderFrag1) {
                            mRenderFragment.visualLoading(false)
                        } else {
                            viewModel.hasRenderFrag1 = true
                        }
                    }
                }
            }
        }
        mRenderFragment = DcSinglePlayFragment().apply {
            setDoubleClickListener(this@DcFaceRecognitionNewUserFragment)
            // The stream host comes from the device.ip system property, with a fixed fallback
            // address when that property is unset.
            setUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/mainstream")
            setRReceiver(rReceiver)
        }

        // commit() only queues the transaction, so the player's views are created later, not
        // before this method returns.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fl_faceRec_render_holder, mRenderFragment)
            .commit()

        mRenderFragment.setFragmentId(viewBinding.flFaceRecRenderHolder.id)
    }
    /**
     * Posting to the player's texture view reads getVideoHeight only after the main-thread work
     * already queued has run, then gives aniBox that height and requests a layout.
     */
    private fun initAniArea(){
        mRenderFragment.mTextureView.post{
            viewBinding.aniBox.layoutParams.height = mRenderFragment.getVideoHeight()
            viewBinding.aniBox.requestLayout()
            Timber.tag("aniBox height")
                .d(viewBinding.aniBox.layoutParams.height.toString())
        }
    }
    /**
     * The X position stays fixed while Y moves from 0 to 0.9 of the parent's height over 1500 ms,
     * then back in reverse, with no end and at constant speed, so one full down-and-up sweep takes
     * 3000 ms.
     */
    private fun initScanAni(){
        scanAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.9f
        )
        scanAnimation.duration = 1500
        scanAnimation.repeatCount = Animation.INFINITE
        scanAnimation.repeatMode = Animation.REVERSE
        scanAnimation.interpolator = LinearInterpolator()
    }
}
