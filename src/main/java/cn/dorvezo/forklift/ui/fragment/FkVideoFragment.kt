/*
 * Lets the user assign DMS, BSD or nothing to each of four camera channels and save the choice to
 * the device. Each resume fetches the system settings with the session id held by the activity's
 * shared ForkliftViewModel. It copies the four channel values into algChnTypeBody and shows them
 * as labels. Picking a row in the bottom list dialog changes only algChnTypeBody and the label.
 * Nothing reaches the device until OK sends the whole body back, and only if no more than one
 * channel is set to DMS.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.app.network.apiService
import cn.dorvezo.forklift.data.response.AiBody
import cn.dorvezo.forklift.data.response.AlgChnTypeBody
import cn.dorvezo.forklift.data.response.SystemBody
import cn.dorvezo.forklift.data.response.SystemSetting
import cn.dorvezo.forklift.databinding.FkVideoFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.ui.adapter.RadioListAdapter
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FkVideoFragment : BaseFragment<BaseViewModel, FkVideoFragmentBinding>() {

    /**
     * Taken from the hosting ForkliftActivity rather than this fragment, so it is the activity's
     * instance; only its sid is read here.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels({ activity as ForkliftActivity })

    /**
     * Filled by onResume from the device settings; clickCam and clickOK do nothing until that load
     * has succeeded.
     */
    lateinit var algChnTypeBody: AlgChnTypeBody
    // A channel value is the list position + 1, or -1 for "None"
    val algChnTypeList = arrayListOf("DMS", "BSD", "None")

    /**
     * Rows rlCam1 to rlCam4 pass 1 to 4 to clickCam, which maps them to channels ch0 to ch3; the
     * DMS and BSD rows open their own screens.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.rlCam1.setOnClickListener {
            clickCam(1)
        }

        viewBinding.rlCam2.setOnClickListener {
            clickCam(2)
        }

        viewBinding.rlCam3.setOnClickListener {
            clickCam(3)
        }

        viewBinding.rlCam4.setOnClickListener {
            clickCam(4)
        }

        viewBinding.rlDMS.setOnClickListener {
            clickDMS()
        }

        viewBinding.rlBSD.setOnClickListener {
            clickBSD()
        }

        viewBinding.btnOk.setOnClickListener {
            clickOK()
        }
    }

    /**
     * Runs on every resume, including a return from the DMS or BSD screen, so any choices not yet
     * sent with OK are replaced by the values read from the device.
     */
    override fun onResume() {
        super.onResume()
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val sid = mForkliftViewModel.sid
            // Any exception from the request closes the loading view, shows an error message and
            // ends the coroutine, leaving algChnTypeBody as it was.
            val response = try {
                apiService.getSystemSetting(sid)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessage("获取配置失败")
                }
                return@launch
            }
            // A reply without an algChnType block is treated like a failed status and ends in the
            // same error message.
            if (response.isSuccessful && response.body()?.system?.ai?.algChnType != null) {
                val body = response.body()
                if (body != null) {
                    // A new AlgChnTypeBody is built from the four values, so later edits in
                    // clickCam change this object rather than the parsed response.
                    algChnTypeBody = AlgChnTypeBody(
                        body.system.ai.algChnType!!.ch0,
                        body.system.ai.algChnType!!.ch1,
                        body.system.ai.algChnType!!.ch2,
                        body.system.ai.algChnType!!.ch3
                    )
                }
                // Views may only be touched on the main thread, hence the switch from IO before
                // dismissing the loading view and setting labels.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    // Each channel value picks its label: -1 shows None, otherwise value - 1
                    // indexes the list, so 1 shows DMS and 2 shows BSD.
                    if (algChnTypeBody.ch0 == -1) {
                        viewBinding.tvCam1.text = algChnTypeList[2]
                    } else {
                        viewBinding.tvCam1.text = algChnTypeList[algChnTypeBody.ch0 - 1]
                    }
                    if (algChnTypeBody.ch1 == -1) {
                        viewBinding.tvCam2.text = algChnTypeList[2]
                    } else {
                        viewBinding.tvCam2.text = algChnTypeList[algChnTypeBody.ch1 - 1]
                    }
                    if (algChnTypeBody.ch2 == -1) {
                        viewBinding.tvCam3.text = algChnTypeList[2]
                    } else {
                        viewBinding.tvCam3.text = algChnTypeList[algChnTypeBody.ch2 - 1]
                    }
                    if (algChnTypeBody.ch3 == -1) {
                        viewBinding.tvCam4.text = algChnTypeList[2]
                    } else {
                        viewBinding.tvCam4.text = algChnTypeList[algChnTypeBody.ch3 - 1]
                    }

                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    showMessage("获取配置失败")
                }
            }

        }

    }

    /**
     * camIndex 1 to 4 stands for ch0 to ch3. The guard keeps the dialog from opening before
     * onResume has loaded the settings, since reading an unset lateinit property throws.
     */
    private fun clickCam(camIndex:Int) {
        if (!::algChnTypeBody.isInitialized) return
        val dialog = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.fk_radio_list_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)
        val rootView = dialog.contentView
        val tv_title = rootView?.findViewById<TextView>(R.id.tv_title)
        val listview = rootView?.findViewById<ListView>(R.id.listview)
        tv_title!!.text = "Sensitivity"
        val adapter = RadioListAdapter(requireActivity(), algChnTypeList)

        listview!!.adapter = adapter
        // Preselects the radio row for the channel's current value with the same mapping as
        // onResume, e.g. ch1 = 2 selects row 1, BSD.
        if (camIndex == 1) {
            if (algChnTypeBody.ch0 == -1) {
                adapter.setSP(2)
            } else {
                adapter.setSP(algChnTypeBody.ch0 - 1)
            }
        } else if (camIndex == 2) {
            if (algChnTypeBody.ch1 == -1) {
                adapter.setSP(2)
            } else {
                adapter.setSP(algChnTypeBody.ch1 - 1)
            }
        } else if (camIndex == 3) {
            if (algChnTypeBody.ch2 == -1) {
                adapter.setSP(2)
            } else {
                adapter.setSP(algChnTypeBody.ch2 - 1)
            }
        } else if (camIndex == 4) {
            if (algChnTypeBody.ch3 == -1) {
                adapter.setSP(2)
            } else {
                adapter.setSP(algChnTypeBody.ch3 - 1)
            }
        }
        // A tap reverses the mapping: row 2 stores -1, any other row stores position + 1, so
        // choosing BSD (row 1) stores 2. Only the label and algChnTypeBody change; the device is
        // not told until clickOK.
        listview.setOnItemClickListener { parent, view, position, id ->
            adapter.setSP(position)
            adapter.notifyDataSetChanged()
            if (camIndex == 1) {
                viewBinding.tvCam1.text = algChnTypeList[position]
                if (position == 2) {
                    algChnTypeBody.ch0 = -1
                } else {
                    algChnTypeBody.ch0 = position + 1
                }
            } else if (camIndex == 2) {
                viewBinding.tvCam2.text = algChnTypeList[position]
                if (position == 2) {
                    algChnTypeBody.ch1 = -1
                } else {
                    algChnTypeBody.ch1 = position + 1
                }
            } else if (camIndex == 3) {
                viewBinding.tvCam3.text = algChnTypeList[position]
                if (position == 2) {
                    algChnTypeBody.ch2 = -1
                } else {
                    algChnTypeBody.ch2 = position + 1
                }
            } else if (camIndex == 4) {
                viewBinding.tvCam4.text = algChnTypeList[position]
                if (position == 2) {
                    algChnTypeBody.ch3 = -1
                } else {
                    algChnTypeBody.ch3 = position + 1
                }
            }
            // The dialog closes on the first pick, so each opening changes at most one channel.
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Moves by navigation action id to the DMS screen; on return onResume reloads the channel
     * settings.
     */
    private fun clickDMS() {
        nav().navigate(R.id.action_fkMain_to_fkDMS)
    }

    private fun clickBSD() {
        nav().navigate(R.id.action_fkMain_to_fkBSD)
    }

    /**
     * Same guard as clickCam: without loaded settings there is no body to check or send.
     */
    private fun clickOK() {
        if (!::algChnTypeBody.isInitialized) return
        val camList = arrayListOf(algChnTypeBody.ch0, algChnTypeBody.ch1, algChnTypeBody.ch2, algChnTypeBody.ch3)
        var num = 0
        // Counts channels whose value is 1, which is DMS; e.g. ch0 = 1 and ch2 = 1 give num = 2,
        // so the save is refused with a message and no request is made.
        for(camID in camList) {
            if (camID == 1) {
                num++
            }
        }
        if (num >= 2) {
            showMessage("DMS only supports running on one camera!")
        } else {
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                val sid = mForkliftViewModel.sid
                // The channel map is wrapped in AiBody, then SystemBody, then SystemSetting to
                // form the request, which goes out with the same sid used for reading.
                val aiBody = AiBody(algChnType = algChnTypeBody)
                val systemBody = SystemBody(aiBody)
                val systemSetting = SystemSetting(systemBody)
                val response = try {
                    apiService.setSystemSetting(sid, systemSetting)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage("配置设置失败")
                    }
                    return@launch
                }
                // Success depends on the HTTP status alone; the response body is not read.
                if (response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage("配置设置成功")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage("配置设置失败")
                    }
                }
            }
        }

    }
}
