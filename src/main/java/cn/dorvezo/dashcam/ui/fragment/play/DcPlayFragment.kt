/*
 * Shows four live RTSP camera previews in a grid, each a DcSinglePlayFragment, and coordinates
 * their rendering, selection, enlargement, OSD overlay and the calibration, face recognition and
 * checklist entry points. initView creates the four windows and adds them through the activity's
 * fragment manager. DashCamViewModel is scoped to the activity and carries the device session
 * (sid), firmware and feature flags, calibration status and the needReAddFrag signal.
 * DcPlayViewModel keeps the pause, big-window, first-resume and re-add flags. A rebuild takes two
 * steps: init() resets the flags, stops the channels and removes the windows, then the next
 * onResume sees needReAdd and adds them back.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.core.view.doOnAttach
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.app.network.apiService
import cn.dorvezo.dashcam.data.body.ADASRunningModeBody
import cn.dorvezo.dashcam.databinding.DcPlayFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.dashcam.viewmodel.state.DcPlayViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.lib_i18n.R as I18nR
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.hjq.shape.view.ShapeButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Receives click, double click and long click callbacks from each of its four play windows and
 * acts on all four through the mRenderFragment fields.
 */
class DcPlayFragment : BaseFragment<DcPlayViewModel, DcPlayFragmentBinding>(),
    DcSinglePlayFragment.OnDoubleClickListener {

    /**
     * The four windows are assigned only in initFragment, so any method here that runs before
     * initView would throw UninitializedPropertyAccessException. Window N plays camera N.
     */
    private lateinit var mRenderFragment: DcSinglePlayFragment
    private lateinit var mRenderFragment2: DcSinglePlayFragment
    private lateinit var mRenderFragment3: DcSinglePlayFragment
    private lateinit var mRenderFragment4: DcSinglePlayFragment

    /**
     * Shared with DashCamActivity through ownerProducer. The cast means hosting this fragment in
     * any other activity throws ClassCastException on first access.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = {requireActivity() as DashCamActivity})

    /**
     * initFragment must run first, because the OSD switch listener set in initListener and every
     * later method use the window fields.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initFragment()
        initListener()
        initFuntion()
    }

    override fun createObserver() {
        // Rebuild the four play windows when the activity asks for it
        mDashCamViewModel.needReAddFrag.observeInFragment(this,{
            // Only true starts a rebuild. False is the value onResume writes back after re-adding
            // the windows, and it is ignored here.
            if (it){
                init()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("DcPlayFragment").d("onViewCreated")
    }

    override fun onResume() {
        super.onResume()

        // Every resume sends ADAS running mode 0 for the current session on the IO dispatcher. Any
        // exception is only logged, so the rest of onResume never waits for it or depends on it.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                apiService.setADASRunningMode(mDashCamViewModel.sid, ADASRunningModeBody(0))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        Timber.tag("needReAdd").d(viewModel.needReAdd.toString())

        // The calibration prompt is considered only on the first resume. Both status objects are
        // read from the same setting, so the newer block runs on newer firmware only.
        if (viewModel.firstResume) {
            // Cleared before the checks below, so later resumes never prompt again, even when the
            // status is null or reading it throws.
            viewModel.firstResume = false

            // Older firmware: prompt for ADAS / DMS calibration if not done yet
            mDashCamViewModel.adasDmsStatus?.let { status ->
                try {
                    // A null anywhere in this field chain of the parsed status throws
                    // NullPointerException. The catch below logs it, and no prompt is shown.
                    val bAdasCal = status.system.ai.ADASCal.bAdasCal
                    val bDmsCal = status.system.ai.DMS.bDmsCal

                    Timber.i("\u65e7\u7248\u672c\u6807\u5b9a\u63d0\u793a\u6846")
                    Timber.tag("adas").d(bAdasCal.toString())
                    Timber.tag("dms").d(bDmsCal.toString())
                    // ADAS counts as enabled when the channel 0 algorithm type is 0, and DMS when
                    // the channel 1 type is 1. These decide which messages showAdasDmsDialog may
                    // show. Example: bAdasCal=0 and bDmsCal=1 give type 1, which prompts only if
                    // adas is true. 1 and 1 match no branch, so no dialog appears.
                    val adas = status.system.ai.algChnType.ch0 == 0
                    val dms = status.system.ai.algChnType.ch1 == 1
                    if (bAdasCal == 0 && bDmsCal == 0) {
                        showAdasDmsDialog(0, adas, dms)
                    } else if (bAdasCal == 0 && bDmsCal == 1) {
                        showAdasDmsDialog(1, adas, dms)
                    } else if (bAdasCal == 1 && bDmsCal == 0) {
                        showAdasDmsDialog(2, adas, dms)
                    }
                } catch (e: NullPointerException) {
                    e.message?.let { Timber.e(it) }
                }
            }

            // Newer firmware: ADAS counts as calibrated when manual or auto calibration is done
            mDashCamViewModel.adasDmsNewStatus?.takeIf { mDashCamViewModel.bNewVersion }?.let { status ->
                try {
                    // Example: manualCal=0 and autoCal=1 make bAdasCal true. With bDmsCal=0 that
                    // selects type 2, the DMS-only prompt.
                    val bAdasCal = status.system.ai.ADAS.manualCal == 1 || status.system.ai.ADAS.autoCal==1
                    val bDmsCal = status.system.ai.DMS.bDmsCal

                    Timber.i("\u65b0\u7248\u672c\u6807\u5b9a\u63d0\u793a\u6846")
                    Timber.tag("dms").d(bDmsCal.toString())
                    val adas = status.system.ai.algChnType.ch0 == 0
                    val dms = status.system.ai.algChnType.ch1 == 1

                    Timber.tag("\u6807\u5b9a\u662f\u5426\u5f00\u542f").d("adas\uff1a$adas" + "dms: $dms")

                    if (!bAdasCal && bDmsCal == 0) {
                        showAdasDmsDialog(0, adas, dms)
                    } else if (!bAdasCal && bDmsCal == 1) {
                        showAdasDmsDialog(1, adas, dms)
                    } else if (bAdasCal && bDmsCal == 0) {
                        showAdasDmsDialog(2, adas, dms)
                    }
                } catch (e: NullPointerException) {
                    e.message?.let { Timber.e(it) }
                }
            }

        } else if (viewModel.needReAdd) {
            // Reached after init() set needReAdd and removed the windows, once the first resume
            // has passed.
            Timber.i("needReAdd\u4e3aTrue\u65f6\u6267\u884c")
            // Resets the activity signal so it stays false until the activity raises it again.
            // Both re-add flags are cleared before the windows come back, so the next resume takes
            // the plain resume path.
            mDashCamViewModel.needReAddFrag.value = false
            viewModel.needReAdd = false
            viewModel.pause = false

            // Re-add the play windows that were removed in init(), once this page is in the
            // activity's views (as in initFragment) and the removal has run
            viewBinding.root.doOnAttach { postDelayed({
                // The same four instances come back into the same holders. Each window's URL,
                // receiver and listener set in initFragment are kept, and init() may have switched
                // its URL back to the sub stream.
                val transaction =
                    requireActivity().supportFragmentManager.beginTransaction()
                transaction.add(R.id.fl_render_holder, mRenderFragment)
                transaction.add(R.id.fl_render_holder2, mRenderFragment2)
                transaction.add(R.id.fl_render_holder3, mRenderFragment3)
                transaction.add(R.id.fl_render_holder4, mRenderFragment4)
                transaction.commit()
            }, 5L) }
            // Applies the current OSD switch state again to the re-added windows.
            resetAlgOsdStatus()
        } else {
            // Normal resume after a 100 ms delay. resume() does work only if pause() set the pause
            // flag earlier, apart from the OSD reset.
            postDelayed({
                resume()
            }, 100L)
        }
    }


    /**
     * Runs before super.onDestroyView while the binding is still present. The delayed actions
     * posted in this class use viewBinding and the windows.
     */
    override fun onDestroyView() {
        removeCallbacks()
        super.onDestroyView()
    }


    /**
     * Toggles between the four-window grid and a single big window.
     */
    override fun onDoubleClick(f: DcSinglePlayFragment) {
        // Shows the loading view at once. Each branch below hides it once the window has switched
        // streams or decoders.
        f.visualLoading(true)
        // The clicked cell is always left visible, and every other cell flips. In grid mode all
        // cells are visible, so the others become GONE. In big-window mode they are GONE, so they
        // come back. f.id is the id of the container the window was added to, which is compared
        // with each grid child's id.
        for (i in 0 until viewBinding.gridLayout.childCount) {
            val child = viewBinding.gridLayout.getChildAt(i)
            if (child.id == f.id) {
                child.visibility = View.VISIBLE
            } else {
                if (child.visibility == View.VISIBLE) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                }
            }
        }
        // Enter big-window mode: remember which window is enlarged, then upgrade its stream after
        // 100 ms.
        if (!viewModel.bigWindowModel) {
            viewModel.curBigWindowId = f.id
            // The flag is written under bigWindowModelLock, the same lock that other readers of
            // bigWindowModel can hold.
            synchronized(viewModel.bigWindowModelLock) {
                viewModel.bigWindowModel = true
            }
            // When bigWindowSD is set, the enlarged window keeps its sub stream: loading is hidden
            // and checkSD runs. Otherwise changeStream switches it.
            postDelayed({
                if (mDashCamViewModel.bigWindowSD) {
                    Timber.i("\u8fdb\u5165\u5927\u7a97\u53e3\u65f6\u662f\u5b50\u7801\u6d41\u6a21\u5f0f")
                    f.visualLoading(false)
                    f.checkSD()
                } else {
                    Timber.tag("\u8fdb\u5165\u5927\u7a97\u53e3\u9884\u89c8").d("changeStream()")
                    f.changeStream()
                }
            }, 100L)

            // Hidden windows stop rendering while one window is enlarged
            if (mRenderFragment.id != f.id) {
                mRenderFragment.pauseRendering()
            }
            if (mRenderFragment2.id != f.id) {
                mRenderFragment2.pauseRendering()
            }
            if (mRenderFragment3.id != f.id) {
                mRenderFragment3.pauseRendering()
            }
            if (mRenderFragment4.id != f.id) {
                mRenderFragment4.pauseRendering()
            }

        } else {
            // Leave big-window mode. -1 matches no window in resume() or resumeOsdZOrder().
            viewModel.curBigWindowId = -1
            synchronized(viewModel.bigWindowModelLock) {
                viewModel.bigWindowModel = false
            }

            // A window on its main stream switches back after 100 ms. A window still on its sub
            // stream only goes back to software decoding and hides loading.
            if (f.isMainStream()) {
                postDelayed({
                    f.changeStream()
                },100L)
            } else {
                f.setHardDecode(false)
                f.visualLoading(false)
            }

            f.invisibleRightPanel()

            // The windows hidden on entry start rendering again and bring their OSD layer forward,
            // since they were paused when the grid collapsed.
            if (mRenderFragment.id != f.id) {
                mRenderFragment.resumeRending()
                mRenderFragment.resumeAlgOsdZOrder()
            }
            if (mRenderFragment2.id != f.id) {
                mRenderFragment2.resumeRending()
                mRenderFragment2.resumeAlgOsdZOrder()
            }
            if (mRenderFragment3.id != f.id) {
                mRenderFragment3.resumeRending()
                mRenderFragment3.resumeAlgOsdZOrder()
            }
            if (mRenderFragment4.id != f.id) {
                mRenderFragment4.resumeRending()
                mRenderFragment4.resumeAlgOsdZOrder()
            }
        }
    }

    /**
     * Marks the clicked window as selected and clears the selection of the others.
     */
    override fun onSingleClick(f: DcSinglePlayFragment) {
        // Single selection: every other window is deselected before the clicked one is selected.
        if (mRenderFragment.id != f.id) {
            mRenderFragment.setSelectMode(false)
        }
        if (mRenderFragment2.id != f.id) {
            mRenderFragment2.setSelectMode(false)
        }
        if (mRenderFragment3.id != f.id) {
            mRenderFragment3.setSelectMode(false)
        }
        if (mRenderFragment4.id != f.id) {
            mRenderFragment4.setSelectMode(false)
        }
        // Also passes whether the clicked window is the first one and whether big-window mode is
        // on, so the window can adapt its selected look.
        f.setSelectMode(true, f.id == mRenderFragment.id, viewModel.bigWindowModel)
    }

    /**
     * Offers software / hardware decoding for the first window when it is enlarged.
     */
    override fun onLongClick(f: DcSinglePlayFragment) {
        // The decoder choice is offered only for the first window, and only while it is enlarged.
        // Long clicks in any other state do nothing.
        if (mRenderFragment.id == f.id && viewModel.bigWindowModel) {
            // The index follows the list order below: 0 is software and 1 is hardware.
            val initValue = if (mRenderFragment.isHardDecode()) 1 else 0
            MaterialDialog(requireActivity()).show {
                // Because waitForPositiveButton is true, the selection callback runs only when OK
                // is pressed, so cancelling keeps the current decoder.
                listItemsSingleChoice(
                    items = listOf(
                        getString(I18nR.string.dc_play_software_decode),
                        getString(I18nR.string.dc_play_hardware_decode)
                    ),
                    initialSelection = initValue,
                    waitForPositiveButton = true,
                    selection = { _, index, _ ->
                        when (index) {
                            0 -> {
                                mRenderFragment.setHardDecode(false)
                            }
                            1 -> {
                                mRenderFragment.setHardDecode(true)
                            }
                        }
                    }
                )
                positiveButton(I18nR.string.text_ok)
            }
        }
    }


    /**
     * Switches the render area between full screen in landscape and a square under the controls in
     * portrait, and swaps the enter and exit landscape buttons. The calibration entry is hidden in
     * landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams = viewBinding.rlRender.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.dimensionRatio = null
            viewBinding.ivLandscape.visibility = View.INVISIBLE
            viewBinding.ivExitLand.visibility = View.VISIBLE
            viewBinding.rlCalibration.visibility = View.INVISIBLE
        } else {
            // Portrait: square render area as wide as the screen
            val layoutParams = viewBinding.rlRender.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            // Example: a 1080 px wide screen gives a 1080 px tall render area. The 1:1 ratio keeps
            // the same square.
            layoutParams.height = requireActivity().resources.displayMetrics.widthPixels
            layoutParams.dimensionRatio = "1:1"
            viewBinding.ivLandscape.visibility = View.VISIBLE
            viewBinding.ivExitLand.visibility = View.INVISIBLE
            viewBinding.rlCalibration.visibility = View.VISIBLE

        }
        // The layout params were changed in place, so a new layout pass is needed for them to take
        // effect.
        viewBinding.rlRender.requestLayout()
    }


    /**
     * Leaves the page only after all four channels are closed. A loading view is shown and the OSD
     * listeners are dropped first, so the closing windows send no more OSD updates here.
     */
    fun handleOnBack(){
        newShowLoadingExt()
        mRenderFragment.nullAlgOsdListener()
        mRenderFragment2.nullAlgOsdListener()
        mRenderFragment3.nullAlgOsdListener()
        mRenderFragment4.nullAlgOsdListener()
        // The counter is reset before the coroutine starts. closeAllChannel resets it again right
        // before stopping the windows.
        mDashCamViewModel.closeCount.set(0)
        // Polls every 50 ms on the IO dispatcher. The loop ends only when the close count reaches
        // 4, or when a rebuild is pending (needReAdd), in which case it waits 100 ms and leaves
        // without the full count.
        lifecycleScope.launch(Dispatchers.IO) {
            closeAllChannel()
            // Wait until all four channels report closed
            while (true){
                if (mDashCamViewModel.closeCount.get()==4){
                    break
                }
                if (viewModel.needReAdd){
                    delay(100L)
                    break
                }
                delay(50L)
            }
            // Navigation and UI work in handleOnBackMain run on the main thread.
            withContext(Dispatchers.Main){
                handleOnBackMain(this@DcPlayFragment)
            }
        }
    }

    /**
     * Pauses all four windows, even in big-window mode, and guards with the pause flag. A second
     * call does nothing until resume() clears it.
     */
    fun pause() {
        synchronized(viewModel.pauseLock) {
            if (!viewModel.pause) {
                viewModel.pause = true
                mRenderFragment.pauseRendering()
                mRenderFragment2.pauseRendering()
                mRenderFragment3.pauseRendering()
                mRenderFragment4.pauseRendering()
            }
        }
    }


    /**
     * Clears the algorithm OSD drawings on all four windows without changing the OSD switch.
     */
    fun clearOsd() {
        mRenderFragment.clearAlgOsd()
        mRenderFragment2.clearAlgOsd()
        mRenderFragment3.clearAlgOsd()
        mRenderFragment4.clearAlgOsd()
    }

    /**
     * In big-window mode only the enlarged window brings its OSD layer forward. An id that matches
     * no window does nothing.
     */
    fun resumeOsdZOrder() {
        if (viewModel.bigWindowModel) {
            when (viewModel.curBigWindowId) {
                mRenderFragment.id -> {
                    mRenderFragment.resumeAlgOsdZOrder()
                }
                mRenderFragment2.id -> {
                    mRenderFragment2.resumeAlgOsdZOrder()
                }
                mRenderFragment3.id -> {
                    mRenderFragment3.resumeAlgOsdZOrder()
                }
                mRenderFragment4.id -> {
                    mRenderFragment4.resumeAlgOsdZOrder()
                }
            }
        } else {
            mRenderFragment.resumeAlgOsdZOrder()
            mRenderFragment2.resumeAlgOsdZOrder()
            mRenderFragment3.resumeAlgOsdZOrder()
            mRenderFragment4.resumeAlgOsdZOrder()
        }
    }


    /**
     * Resumes rendering: only the enlarged window in big window mode, otherwise all four.
     */
    private fun resume() {
        // Runs under pauseLock, the same lock pause() holds, so a pause and a resume cannot
        // interleave on the flag.
        Timber.i("needReAdd\u4e3afalse\u65f6\u6267\u884c")
        // Resumes only after an earlier pause(). In big-window mode the hidden windows stay
        // paused, matching onDoubleClick.
        synchronized(viewModel.pauseLock) {
            if (viewModel.pause) {
                viewModel.pause = false
                if (viewModel.bigWindowModel) {
                    when (viewModel.curBigWindowId) {
                        mRenderFragment.id -> {
                            mRenderFragment.resumeRending()
                        }
                        mRenderFragment2.id -> {
                            mRenderFragment2.resumeRending()
                        }
                        mRenderFragment3.id -> {
                            mRenderFragment3.resumeRending()
                        }
                        mRenderFragment4.id -> {
                            mRenderFragment4.resumeRending()
                        }
                    }

                } else {
                    mRenderFragment.resumeRending()
                    mRenderFragment2.resumeRending()
                    mRenderFragment3.resumeRending()
                    mRenderFragment4.resumeRending()

                }
            }
            // Runs on every call, paused or not, so the windows always end up with the OSD switch
            // state.
            resetAlgOsdStatus()
        }
    }

    /**
     * Resets the play state and removes the play windows so they can be added again.
     */
    private fun init() {
        // Runs when the activity signals needReAddFrag. The enlarged window's URL is reset here
        // before the big-window flags are cleared below.
        Timber.i("DcPlayFragment init")
        // The enlarged window switches back to its sub stream
        if (viewModel.bigWindowModel) {
            // Here curBigWindowId is compared with getFragmentId, the grid cell id stored in
            // initFragment. The matching window is pointed back at its camera's sub stream, and
            // the device host is read from the system property device.ip with a fixed fallback.
            when (viewModel.curBigWindowId) {
                mRenderFragment.getFragmentId() -> {
                    mRenderFragment.initUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/substream")
                }
            }
            when(viewModel.curBigWindowId){
                mRenderFragment2.getFragmentId() -> {
                    mRenderFragment2.initUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/substream")
                }
            }
            when(viewModel.curBigWindowId){
                mRenderFragment3.getFragmentId() -> {
                    mRenderFragment3.initUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam3/substream")
                }
            }
            when(viewModel.curBigWindowId){
                mRenderFragment4.getFragmentId() -> {
                    mRenderFragment4.initUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam4/substream")
                }
            }
        }
        // Resets play state to the grid. Clearing hasRenderFrag makes each receiver skip the first
        // code-2 report again after the rebuild.
        viewModel.pause = false
        viewModel.curBigWindowId = -1
        viewModel.bigWindowModel = false
        viewModel.hasRenderFrag1 = false
        viewModel.hasRenderFrag2 = false
        viewModel.hasRenderFrag3 = false
        viewModel.hasRenderFrag4 = false
        // needReAdd stays true until onResume re-adds the windows, so a repeated signal before
        // then neither stops the channels nor removes the windows a second time.
        if (!viewModel.needReAdd) {
            viewModel.needReAdd = true
            closeAllChannel()
            removeFragment()
        }
        // Makes every grid cell visible again, undoing any cells hidden by big-window mode.
        for (i in 0 until viewBinding.gridLayout.childCount) {
            viewBinding.gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }

    /**
     * Stops all four windows. The counter is zeroed first, so only close reports after this call
     * count toward the 4 that handleOnBack waits for.
     */
    private fun closeAllChannel() {
        mDashCamViewModel.closeCount.set(0)
        mRenderFragment.stopRending()
        mRenderFragment2.stopRending()
        mRenderFragment3.stopRending()
        mRenderFragment4.stopRending()
    }

    /**
     * Drops the close listener of each of the four windows.
     */
    private fun nullAllListener() {
        mRenderFragment.nullCloseListener()
        mRenderFragment2.nullCloseListener()
        mRenderFragment3.nullCloseListener()
        mRenderFragment4.nullCloseListener()
    }

    /**
     * Creates the four play windows and adds them to the grid.
     */
    private fun initFragment() {
        // Result code 2 hides the loading view, except on the first report of each window
        val resultReceiver1 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            // Runs on the main looper, so visualLoading touches views on the UI thread. Only
            // result code 2 matters. Example: window 1's first code 2 only sets hasRenderFrag1,
            // and its second code 2 hides the loading view. The three receivers below do the same
            // for windows 2 to 4.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (resultCode == 2) {
                    if (viewModel.hasRenderFrag1) {
                        mRenderFragment.visualLoading(false)
                    } else {
                        viewModel.hasRenderFrag1 = true
                    }
                }
            }
        }
        val resultReceiver2 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (resultCode == 2) {
                    if (viewModel.hasRenderFrag2) {
                        mRenderFragment2.visualLoading(false)
                    } else {
                        viewModel.hasRenderFrag2 = true
                    }
                }
            }
        }
        val resultReceiver3 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (resultCode == 2) {
                    if (viewModel.hasRenderFrag3) {
                        mRenderFragment3.visualLoading(false)
                    } else {
                        viewModel.hasRenderFrag3 = true
                    }
                }
            }
        }
        val resultReceiver4 = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                if (resultCode == 2) {
                    if (viewModel.hasRenderFrag4) {
                        mRenderFragment4.visualLoading(false)
                    } else {
                        viewModel.hasRenderFrag4 = true
                    }
                }
            }
        }

        // Window N plays camera N's sub stream from the host in the device.ip system property. OSD
        // starts enabled, matching the switch default set in initListener.
        mRenderFragment = DcSinglePlayFragment().apply {
            Timber.i("\u64ad\u653e\u5b9e\u4f8b\u6784\u9020")
            this.setDoubleClickListener(this@DcPlayFragment)
            this.setUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam1/substream")
            this.setRReceiver(resultReceiver1)
            this.setAlgOsdStatus(true)
            // Only the first two windows get a grid id, 0 and 1.
            this.setGridId(0)
        }
        mRenderFragment2 = DcSinglePlayFragment().apply {
            this.setDoubleClickListener(this@DcPlayFragment)
            this.setUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam2/substream")
            this.setRReceiver(resultReceiver2)
            this.setAlgOsdStatus(true)
            this.setGridId(1)
        }
        mRenderFragment3 = DcSinglePlayFragment().apply {
            this.setDoubleClickListener(this@DcPlayFragment)
            this.setUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam3/substream")
            this.setRReceiver(resultReceiver3)
            this.setAlgOsdStatus(true)
        }
        mRenderFragment4 = DcSinglePlayFragment().apply {
            this.setDoubleClickListener(this@DcPlayFragment)
            this.setUrl("rtsp://${System.getProperty("device.ip", "192.168.100.140")}/cam4/substream")
            this.setRReceiver(resultReceiver4)
            this.setAlgOsdStatus(true)
        }

        // The windows are added to holders 1 to 4 in this order, once this page is in the
        // activity's views (the activity's fragment manager looks the holders up there).
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_render_holder, mRenderFragment)
        transaction.add(R.id.fl_render_holder2, mRenderFragment2)
        transaction.add(R.id.fl_render_holder3, mRenderFragment3)
        transaction.add(R.id.fl_render_holder4, mRenderFragment4)
        // doOnAttach commits at once if the root is already attached, and otherwise commits on
        // attach. This keeps the holders findable by the activity's fragment manager.
        viewBinding.root.doOnAttach { transaction.commit() }
        // Each window remembers the id of its grid cell
        for (i in 0 until viewBinding.gridLayout.childCount) {
            // Grid child index 0 to 3 maps to windows 1 to 4. Children past index 3 are ignored,
            // and a grid with fewer children leaves the remaining windows without an id.
            when (i) {
                0 -> {
                    mRenderFragment.setFragmentId(viewBinding.gridLayout.getChildAt(i).id)
                }
                1 -> {
                    mRenderFragment2.setFragmentId(viewBinding.gridLayout.getChildAt(i).id)
                }
                2 -> {
                    mRenderFragment3.setFragmentId(viewBinding.gridLayout.getChildAt(i).id)
                }
                3 -> {
                    mRenderFragment4.setFragmentId(viewBinding.gridLayout.getChildAt(i).id)
                }
            }
        }
    }

    /**
     * Wires the orientation buttons, the entry points and the OSD switch. The orientation buttons
     * only request a rotation, and onConfigurationChanged does the relayout.
     */
    private fun initListener() {
        viewBinding.ivLandscape.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        viewBinding.ivExitLand.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        viewBinding.rlCalibration.setOnClickListener {
            clickCalibration()
        }
        viewBinding.rlFaceRecognition.setOnClickListener {
            clickFaceRec()
        }
        viewBinding.rlChecklist.setOnClickListener {
            clickChecklist()
        }
        //osd
        viewBinding.sbOsd.isChecked = true
        // Applies a switch change to all four windows. resetAlgOsdStatus later reads the same
        // switch state.
        viewBinding.sbOsd.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mRenderFragment.setAlgOsdStatus(isChecked)
                mRenderFragment2.setAlgOsdStatus(isChecked)
                mRenderFragment3.setAlgOsdStatus(isChecked)
                mRenderFragment4.setAlgOsdStatus(isChecked)
            }
        })
    }

    /**
     * The checklist entry is shown only when the bDvir flag is set; otherwise it takes no space.
     */
    private fun initFuntion() {
        if (mDashCamViewModel.bDvir) {
            viewBinding.rlChecklist.visibility = View.VISIBLE
        } else {
            viewBinding.rlChecklist.visibility = View.GONE
        }
    }

    /**
     * Removes the four windows in one transaction, which onResume's re-add path later undoes with
     * the same instances.
     */
    private fun removeFragment() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.remove(mRenderFragment)
        transaction.remove(mRenderFragment2)
        transaction.remove(mRenderFragment3)
        transaction.remove(mRenderFragment4)
        // After initFragment's add of a page made again, which waits for the page's views too
        viewBinding.root.doOnAttach { transaction.commit() }
    }


    /**
     * Newer firmware loads the ADAS / DMS parameters first, older firmware opens calibration directly.
     */
    @SingleClick
    private fun clickCalibration() {
        // Newer firmware needs the current ADAS / DMS parameters and the seat position before
        // calibration can start.
        if (mDashCamViewModel.bNewVersion){
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO){
                // Any exception becomes null, so network errors and unsuccessful HTTP responses
                // both take the failure branch below.
                val response = try {
                    apiService.getAdasAndDmsPara(mDashCamViewModel.sid)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                if (response != null && response.isSuccessful){
                    response.body()?.let {
                        mDashCamViewModel.adasDmsPara = it
                        // The driver pose type from the DMS parameters is stored as the seat
                        // position for the screens that follow.
                        mDashCamViewModel.seatPosition = it.system.ai.DMS.driverPoseType
                        Timber.i("\u6536\u5230\u7684\u5ea7\u8231${mDashCamViewModel.seatPosition}")
                        withContext(Dispatchers.Main){
                            showSeatPositionMain(this@DcPlayFragment)
                        }
                    }


                } else {
                    withContext(Dispatchers.Main){
                        handleCalibrationFailure(this@DcPlayFragment)
                    }
                }
            }

        }else{
            // Navigation runs only from dcMainFragment. From any other destination the click does
            // nothing, which avoids an action that is invalid there.
            if (nav().currentDestination?.id == R.id.dcMainFragment) {
                nav().navigate(R.id.action_dcMain_to_dcCalibratOne)
            }
        }
    }


    /**
     * Fetches the current ADAS / DMS status and chooses the enabled, disabled or failed follow-up
     * on the main thread.
     */
    @SingleClick
    private fun clickFaceRec() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val response = try {
                apiService.getAdasAndDmsStatus(mDashCamViewModel.sid)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            if (response != null && response.isSuccessful) {
                // Replaces the status object that onResume reads for its calibration prompts.
                mDashCamViewModel.adasDmsStatus=response.body()
                // Channel 1 must run DMS for face recognition
                if (mDashCamViewModel.adasDmsStatus?.system?.ai?.algChnType?.ch1!=1){
                    // With the safe calls, a null body or any missing level counts as not 1 and
                    // takes the disabled path.
                    withContext(Dispatchers.Main) {
                        faceRecDisabledMain(this@DcPlayFragment)
                    }
                }else{
                    withContext(Dispatchers.Main) {
                        faceRecEnabledMain(this@DcPlayFragment)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    faceRecFailedMain(this@DcPlayFragment)
                }
            }
        }
    }


    /**
     * Opens the checklist only from dcMainFragment, the same guard as the calibration entry.
     */
    @SingleClick
    private fun clickChecklist() {
        if (nav().currentDestination?.id == R.id.dcMainFragment) {
            nav().navigate(R.id.action_dcMain_to_dcChecklist)
        }
    }

    /**
     * Toggles the OSD switch and applies it to all windows.
     */
    @SingleClick(1500L)
    private fun clickOsd() {
        // Flips the switch and applies the new value to all four windows directly.
        val status = !viewBinding.sbOsd.isChecked
        viewBinding.sbOsd.isChecked = status
        Timber.i("osd\u8bbe\u7f6e $status")

        mRenderFragment.setAlgOsdStatus(status)
        mRenderFragment2.setAlgOsdStatus(status)
        mRenderFragment3.setAlgOsdStatus(status)
        mRenderFragment4.setAlgOsdStatus(status)
    }

    /**
     * Turns OSD off on every window but leaves the switch untouched, so resetAlgOsdStatus can
     * restore the user's choice later.
     */
    fun clearAlgOsdStatus() {
        mRenderFragment.setAlgOsdStatus(false)
        mRenderFragment2.setAlgOsdStatus(false)
        mRenderFragment3.setAlgOsdStatus(false)
        mRenderFragment4.setAlgOsdStatus(false)
    }

    /**
     * Copies the switch state to all four windows.
     */
    fun resetAlgOsdStatus() {
        mRenderFragment.setAlgOsdStatus(viewBinding.sbOsd.isChecked)
        mRenderFragment2.setAlgOsdStatus(viewBinding.sbOsd.isChecked)
        mRenderFragment3.setAlgOsdStatus(viewBinding.sbOsd.isChecked)
        mRenderFragment4.setAlgOsdStatus(viewBinding.sbOsd.isChecked)
    }

    /**
     * Type 0: neither calibrated, 1: only ADAS not calibrated, otherwise only DMS not calibrated.
     * A prompt is shown only for the enabled algorithms.
     */
    private fun showAdasDmsDialog(type: Int, adas: Boolean, dms: Boolean) {
        // Example: type 0 with adas true and dms false gives the ADAS-only message. With both
        // false, msg stays null and no dialog appears.
        var msg: String? = null
        when (type) {
            0 -> {
                if (adas) {
                    if (dms) {
                        msg = getString(I18nR.string.dc_play_adas_dms_msg)
                    } else {
                        msg = getString(I18nR.string.dc_play_adas_msg)
                    }
                } else if (dms) {
                    msg = getString(I18nR.string.dc_play_dms_msg)
                }
            }
            1 -> {
                if (adas) {
                    msg = getString(I18nR.string.dc_play_adas_msg)
                }
            }
            else -> {
                if (dms) {
                    msg = getString(I18nR.string.dc_play_dms_msg)
                }
            }
        }
        msg?.let {
            // The block is empty, so both buttons only close the dialog.
            showMessageDialog(
                msg = it,
                detail = "",
                block = {

                })
        }
    }

    /**
     * Fills the dc_message_dialog layout with the texts. A null button text keeps the layout's own
     * label, and the defaults are Cancel and OK.
     */
    private fun showMessageDialog(
        msg: String,
        detail: String,
        block: () -> Unit,
        leftText: String? = getString(I18nR.string.common_cancel),
        rightText: String? = getString(I18nR.string.text_ok),
    ) {
        MaterialDialog(requireContext())
            .customView(R.layout.dc_message_dialog)
            .show {
                val view = this.getCustomView()
                val msgView = view.findViewById<TextView>(R.id.tv_msg)
                val detailView = view.findViewById<TextView>(R.id.tv_detail)
                val leftButton = view.findViewById<ShapeButton>(R.id.btn_left)
                val rightButton = view.findViewById<ShapeButton>(R.id.btn_right)
                leftText?.let {
                    leftButton.text = it
                }

                rightText?.let {
                    rightButton.text = it
                }
                msgView.text = msg
                detailView.text = detail
                // The left button only dismisses. The right button runs block first and then
                // dismisses.
                leftButton.setOnClickListener {
                    this.dismiss()
                }
                rightButton.setOnClickListener {
                    block.invoke()
                    this.dismiss()
                }
            }
    }
}
