/*
 * Loads, shows and saves the BSD settings for the device identified by the shared view model's
 * sid. On start it fetches the full system settings on the IO dispatcher and copies the BSD
 * section into bsdBody. It then switches to the main thread to fill four number fields, the
 * detection-type label and four cursor switches, and only then attaches the click handlers. A
 * bottom dialog picks the detection type, which is kept as an index in dectType, and the OK button
 * posts a SystemSetting built from the current field, dectType and switch values. Tapping a cursor
 * icon refetches the settings, stores that cursor in the activity-scoped ForkliftViewModel, and
 * opens the landscape drawing screen.
 */
package cn.dorvezo.forklift.ui.fragment

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.apiService
import cn.dorvezo.forklift.data.response.AiBody
import cn.dorvezo.forklift.data.response.BSDBody
import cn.dorvezo.forklift.data.response.CursorBody
import cn.dorvezo.forklift.data.response.SystemBody
import cn.dorvezo.forklift.data.response.SystemSetting
import cn.dorvezo.forklift.databinding.FkBsdFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.ui.adapter.RadioListAdapter
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FkBSDFragment : BaseFragment<BaseViewModel, FkBsdFragmentBinding>() {

    /**
     * The owner is the hosting ForkliftActivity, so sid, bsdCursorBody and bsdCursorIndex are
     * shared with other fragments of that activity; the cast requires this fragment to be hosted
     * by ForkliftActivity.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels(ownerProducer = { activity as ForkliftActivity })

    /**
     * A position in this list is the numeric dectType exchanged with the server, so 0 is Person, 1
     * is Person&Vehicle and 2 is Vehicle; for example, a fetched value of 1 shows
     * "Person&Vehicle".
     */
    private val dectTypeList = arrayListOf("Person", "Person&Vehicle", "Vehicle")
    /**
     * Holds -1 until the initial fetch succeeds, then the chosen list index; it is handed to the
     * dialog adapter as its selection and sent on save.
     */
    private var dectType = -1

    /**
     * Assigned only when the fetch returns a body, and read only inside the main-thread block that
     * follows that assignment.
     */
    private lateinit var bsdBody: BSDBody

    override fun initView(savedInstanceState: Bundle?) {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val sid = mForkliftViewModel.sid
            // Only an IOException is turned into null, so a network failure takes the same error
            // branch as an unsuccessful HTTP status.
            val resp = try { apiService.getSystemSetting(sid) } catch (e: IOException) { null }

            // On failure the user gets an error toast, the loading indicator is hidden and the
            // screen is left via navigateUp.
            if (resp != null && resp.isSuccessful && resp.body() != null) {
                val settings = resp.body()
                if (settings != null) {
                    // Each !! throws if the response lacks the BSD section or any of the four
                    // cursors, so all of them must be present.
                    bsdBody = BSDBody(
                        settings.system.ai.BSD!!.speed,
                        settings.system.ai.BSD!!.BSDHighSpeed,
                        settings.system.ai.BSD!!.volum,
                        settings.system.ai.BSD!!.threshold,
                        settings.system.ai.BSD!!.dectType,
                        CursorBody(settings.system.ai.BSD!!.cursor1!!.enable),
                        CursorBody(settings.system.ai.BSD!!.cursor2!!.enable),
                        CursorBody(settings.system.ai.BSD!!.cursor3!!.enable),
                        CursorBody(settings.system.ai.BSD!!.cursor4!!.enable),
                    )
                }
                // View updates and listener setup run on the main thread; the network call above
                // stays on IO.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    // The title bar's left button leaves the screen the same way the failure path
                    // does.
                    viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
                        override fun onLeftClick(titleBar: TitleBar) {
                            handleOnBack()
                        }
                    })
                    viewBinding.etBSDWorkSpeedLow.setText(bsdBody.speed.toString())
                    viewBinding.etBSDWorkSpeedHigh.setText(bsdBody.BSDHighSpeed.toString())
                    viewBinding.etVolum.setText(bsdBody.volum.toString())
                    viewBinding.etThreshold.setText(bsdBody.threshold.toString())

                    // Logs the detection type received from the server.
                    Timber.i("获取的DectType " + bsdBody.dectType!!)

                    dectType = bsdBody.dectType!!

                    // The server value is used directly as a list index, so a value outside 0 to 2
                    // throws here.
                    viewBinding.tvDectType.text = dectTypeList[bsdBody.dectType!!]

                    // A switch is only ever turned on here, never off, so a disabled cursor keeps
                    // the switch's layout default.
                    if (bsdBody.cursor1!!.enable == 1) viewBinding.sbBSD1Cursor.isChecked = true
                    if (bsdBody.cursor2!!.enable == 1) viewBinding.sbBSD2Cursor.isChecked = true
                    if (bsdBody.cursor3!!.enable == 1) viewBinding.sbBSD3Cursor.isChecked = true
                    if (bsdBody.cursor4!!.enable == 1) viewBinding.sbBSD4Cursor.isChecked = true

                    // Handlers are attached only after the fields are filled, so none of them can
                    // run before bsdBody and dectType hold server values.
                    viewBinding.rlBSDWorkSpeedLow.setOnClickListener {
                        clickBSDWorkSpeedLow()
                    }
                    viewBinding.rlBSDWorkSpeedHigh.setOnClickListener {
                        clickBSDWorkSpeedHigh()
                    }
                    viewBinding.rlVolum.setOnClickListener {
                        clickVolum()
                    }
                    viewBinding.rlThreshold.setOnClickListener {
                        clickThreshold()
                    }
                    viewBinding.rlDectType.setOnClickListener {
                        clickDectType()
                    }
                    viewBinding.btnOk.setOnClickListener {
                        clickOK()
                    }
                    viewBinding.ivBSD1CursorSetupIc.setOnClickListener {
                        clickBSDCursor(1)
                    }
                    viewBinding.ivBSD2CursorSetupIc.setOnClickListener {
                        clickBSDCursor(2)
                    }
                    viewBinding.ivBSD3CursorSetupIc.setOnClickListener {
                        clickBSDCursor(3)
                    }
                    viewBinding.ivBSD4CursorSetupIc.setOnClickListener {
                        clickBSDCursor(4)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.show(
                        cn.dorvezo.lib_i18n.R.string.status_layout_error_request
                    )
                    dismissLoading()
                    nav().navigateUp()
                }
            }
        }
    }

    /**
     * Each of the four field handlers works the same way: focus the field, put the caret after the
     * existing text, and ask for the soft keyboard with SHOW_IMPLICIT.
     */
    private fun clickBSDWorkSpeedLow() {
        viewBinding.etBSDWorkSpeedLow.requestFocus()
        viewBinding.etBSDWorkSpeedLow.setSelection(viewBinding.etBSDWorkSpeedLow.length())
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etBSDWorkSpeedLow, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clickBSDWorkSpeedHigh() {
        viewBinding.etBSDWorkSpeedHigh.requestFocus()
        viewBinding.etBSDWorkSpeedHigh.setSelection(viewBinding.etBSDWorkSpeedHigh.length())
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etBSDWorkSpeedHigh, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clickVolum() {
        viewBinding.etVolum.requestFocus()
        viewBinding.etVolum.setSelection(viewBinding.etVolum.length())
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etVolum, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clickThreshold() {
        viewBinding.etThreshold.requestFocus()
        viewBinding.etThreshold.setSelection(viewBinding.etThreshold.length())
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etThreshold, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clickDectType() {
        // A bottom-anchored dialog using the radio-list layout; its content view is looked up
        // below to reach the title and list.
        val builder: BaseDialog.Builder<*> = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.fk_radio_list_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)

        val contentView: View? = builder.getContentView()

        val titleView = contentView?.findViewById<TextView>(R.id.tv_title)
        val listView = contentView?.findViewById<ListView>(R.id.listview)

        titleView!!.text = "Dect Type"

        val adapter = RadioListAdapter(requireActivity(), dectTypeList)
        listView!!.adapter = adapter
        // Marks the current dectType as selected; with the initial -1 no row would be marked, but
        // this handler is only reachable after the fetch sets it.
        adapter.setSP(dectType)

        //设置条目点击监听
        listView.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                // Picking a row updates the adapter, the label and dectType and closes the dialog;
                // the choice reaches the server only when OK is pressed.
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    //刷新数据
                    adapter.setSP(position)
                    adapter.notifyDataSetChanged()
                    val bsdWorkType = dectTypeList[position]
                    //回传值
                    viewBinding.tvDectType.text = bsdWorkType
                    dectType = position

                    builder.dismiss()

                    Timber.i("检测类型选中 $bsdWorkType")
                }
            }

        builder.show()
    }

    /**
     * Saves the on-screen values as the new BSD configuration.
     */
    private fun clickOK() {
        val speedLow = viewBinding.etBSDWorkSpeedLow.text.toString().toIntOrNull()
        val speedHigh = viewBinding.etBSDWorkSpeedHigh.text.toString().toIntOrNull()
        val volum = viewBinding.etVolum.text.toString().toIntOrNull()
        val threshold = viewBinding.etThreshold.text.toString().toIntOrNull()
        // A blank or non-integer entry in any of the four fields aborts with a failure message
        // before any request is made; for example, "12a" makes toIntOrNull return null.
        if (speedLow == null || speedHigh == null || volum == null || threshold == null) {
            showMessage("配置设置失败")
            return
        }
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val sid = mForkliftViewModel.sid
            // The request body is built entirely from the current UI state: the four parsed
            // numbers in positional order, dectType, and each switch mapped to 1 when checked or 0
            // otherwise; bsdBody is not reused.
            val systemSetting = SystemSetting(
                system = SystemBody(
                    ai = AiBody(
                        BSD = BSDBody(
                            speedLow,
                            speedHigh,
                            volum,
                            threshold,
                            dectType = dectType,
                            cursor1 = CursorBody(if (viewBinding.sbBSD1Cursor.isChecked()) 1 else 0),
                            cursor2 = CursorBody(if (viewBinding.sbBSD2Cursor.isChecked()) 1 else 0),
                            cursor3 = CursorBody(if (viewBinding.sbBSD3Cursor.isChecked()) 1 else 0),
                            cursor4 = CursorBody(if (viewBinding.sbBSD4Cursor.isChecked()) 1 else 0),
                        )
                    )
                )
            )
            // Success is judged only by the HTTP status; the response body is not read.
            val resp = try { apiService.setBSDSetting(sid, systemSetting) } catch (e: IOException) { null }
            if (resp != null && resp.isSuccessful) {
                withContext(Dispatchers.Main) {
                    Timber.i("BSD设置成功")
                    dismissLoading()
                    showMessage("配置设置成功")
                }
            } else {
                withContext(Dispatchers.Main) {
                    Timber.i("BSD设置失败")
                    showMessage("配置设置失败")
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Index is 1 to 4 from the cursor icons; any other value matches no branch and still navigates
     * without updating the view model.
     */
    private fun clickBSDCursor(index: Int) {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val sid = mForkliftViewModel.sid
            // The settings are fetched again instead of reading bsdBody, so the drawing screen
            // receives the cursor as it currently stands on the server.
            val resp = try { apiService.getSystemSetting(sid) } catch (e: IOException) { null }

            if (resp != null && resp.isSuccessful && resp.body() != null) {
                val setting = resp.body()
                if (setting != null) {
                    when (index) {
                        1 -> {
                            // The selected cursor and its index are stored in the activity-scoped
                            // view model so the drawing screen can read which cursor to edit.
                            mForkliftViewModel.bsdCursorBody = setting.system.ai.BSD!!.cursor1!!
                            mForkliftViewModel.bsdCursorIndex = 1
                        }

                        2 -> {
                            mForkliftViewModel.bsdCursorBody = setting.system.ai.BSD!!.cursor2!!
                            mForkliftViewModel.bsdCursorIndex = 2
                        }

                        3 -> {
                            mForkliftViewModel.bsdCursorBody = setting.system.ai.BSD!!.cursor3!!
                            mForkliftViewModel.bsdCursorIndex = 3
                        }

                        4 -> {
                            mForkliftViewModel.bsdCursorBody = setting.system.ai.BSD!!.cursor4!!
                            mForkliftViewModel.bsdCursorIndex = 4
                        }
                    }
                }
                // Runs after a successful response; the loading indicator is hidden before leaving
                // the screen.
                withContext(Dispatchers.Main) {
                    dismissLoading()

                    // 跳转到画框页面
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    // Orientation is set to landscape before navigating, so the drawing screen
                    // opens in landscape.
                    nav().navigate(R.id.action_fkBSD_to_fkBSDDraw)
                }
            } else {
                // On failure the user stays on this screen and only an error toast is shown.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    ToastUtils.show(
                        cn.dorvezo.lib_i18n.R.string.status_layout_error_request
                    )
                }
            }
        }
    }

    /**
     * Public so code outside this fragment can trigger the same navigateUp used by the title bar's
     * left button.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }
}
