/*
 * Shows and edits a radar unit's settings held in the activity-scoped RadarViewModel: three zone
 * distances per side, camera mirror and updown switches, the password and the version text.
 * initView fills the views from params first and wires listeners after that, so writing the
 * initial switch states does not echo back into params. Zone rows open a bottom wheel picker whose
 * choice goes into leftRadarZones or rightRadarZones, shown in feet or metres per isUK, and
 * switches write straight into params. Nothing reaches the device until the title bar's right
 * button runs save, which sends params.GetData() through RadarClient on Dispatchers.IO. Password
 * reads and changes call RadarClient directly, with view updates switched back to Main.
 */
package cn.dorvezo.radar.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.app.protocol.protocol
import cn.dorvezo.radar.databinding.RdPsa22D00FragmentBinding
import cn.dorvezo.radar.ui.activity.RadarActivity
import cn.dorvezo.radar.viewmodel.RadarViewModel
import cn.dorvezo.xdialog.choose.Wheel3DView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hjq.bar.TitleBar
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RdPsa22D00Fragment : BaseFragment<BaseViewModel, RdPsa22D00FragmentBinding>() {
    /**
     * Scoped to RadarActivity rather than to this fragment, so params is the one object shared
     * with the other fragments of that activity.
     */
    private val mRadarViewModel: RadarViewModel by viewModels({ activity as RadarActivity })
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitle(mRadarViewModel.ssid)
        setParam()
        initListener()
    }

    private fun initListener() {

        // The left button leaves the screen through handleOnBack. The right button is the only
        // path that pushes edited params to the device.
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                save()
            }
        })
        // Right radar, zone 0. Builds a wheel list of 66 metric distances, 0.5 m to 7.0 m in 0.1 m
        // steps, with parallel feet labels, and preselects the entry for the stored value. A null
        // params makes the tap do nothing.
        viewBinding.rlRightRadarFdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.rightRadarZones[0].toDouble()
                // Maps stored metres to a wheel position. Entry i holds 0.5 + 0.1·i m, so i =
                // value·10 − 5; for example 1.5 m gives 15 − 5 = 10, the "1.5 m" entry. toInt
                // truncates toward zero.
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(66) { .5 }
                var textMeterShow = Array(66) { "0.0 m" }
                var textFoot = Array(66) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        // Adds 0.1 to the previous entry and then rounds to one decimal, so binary
                        // error cannot build up over 65 additions; 0.5 + 0.1 becomes exactly 0.6
                        // and the label reads "0.6 m".
                        dataMeter[i] = dataMeter[i - 1] + 0.1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        // The feet label is the tenths count times 0.32808, rounded to two places:
                        // 0.5 m gives 5 × 0.32808 = 1.6404, shown as "1.64 ft".
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        // The first entry is fixed at 0.5 m, the bottom of the scale that the
                        // index mapping above assumes.
                        dataMeter[i] = BigDecimal(0.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                // radar 0 with zone 0 makes the dialog store the pick in rightRadarZones[0] and
                // show it in tvRightRadarFdd.
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvRightRadarFdd,
                    0,
                    0
                )
            }

        }
        // Same build as the zone-0 row, for rightRadarZones[1]; only the source index, the target
        // view and the zone argument differ.
        viewBinding.rlRightRadarRdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.rightRadarZones[1].toDouble()
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(66) { .5 }
                var textMeterShow = Array(66) { "0.0 m" }
                var textFoot = Array(66) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        dataMeter[i] = dataMeter[i - 1] + .1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        dataMeter[i] = BigDecimal(.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvRightRadarRdd,
                    0,
                    1
                )
            }

        }
        // Zone 2 uses a shorter list of 31 entries, 0.5 m to 3.5 m, with the same value-to-index
        // mapping.
        viewBinding.rlRightRadarOdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.rightRadarZones[2].toDouble()
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(31) { .5 }
                var textMeterShow = Array(31) { "0.0 m" }
                var textFoot = Array(31) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        dataMeter[i] = dataMeter[i - 1] + .1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        dataMeter[i] = BigDecimal(.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvRightRadarOdd,
                    0,
                    2
                )
            }

        }
        // Left radar rows repeat the right ones. They read leftRadarZones and pass radar 1, so the
        // dialog writes to the left array.
        viewBinding.rlLeftRadarFdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.leftRadarZones[0].toDouble()
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(66) { .5 }
                var textMeterShow = Array(66) { "0.0 m" }
                var textFoot = Array(66) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        dataMeter[i] = dataMeter[i - 1] + .1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        dataMeter[i] = BigDecimal(.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvLeftRadarFdd,
                    1,
                    0
                )
            }

        }
        viewBinding.rlLeftRadarRdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.leftRadarZones[1].toDouble()
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(66) { .5 }
                var textMeterShow = Array(66) { "0.0 m" }
                var textFoot = Array(66) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        dataMeter[i] = dataMeter[i - 1] + .1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        dataMeter[i] = BigDecimal(.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvLeftRadarRdd,
                    1,
                    1
                )
            }

        }
        // Like the right side, left zone 2 offers only 31 entries, up to 3.5 m.
        viewBinding.rlLeftRadarOdd.setOnClickListener {
            if (null != mRadarViewModel!!.params) {
                val zoneIndex = mRadarViewModel!!.params!!.leftRadarZones[2].toDouble()
                var nowIndex = (zoneIndex * 10).toInt()
                nowIndex -= 5
                var dataMeter = Array(31) { .5 }
                var textMeterShow = Array(31) { "0.0 m" }
                var textFoot = Array(31) { "0.00 ft" }
                for (i in dataMeter.indices) {
                    if (i > 0) {
                        dataMeter[i] = dataMeter[i - 1] + .1
                        dataMeter[i] = BigDecimal(dataMeter[i]).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    } else {
                        dataMeter[i] = BigDecimal(.5).setScale(1, RoundingMode.HALF_UP)!!
                            .toDouble()
                        textMeterShow[i] = "${dataMeter[i]} m"
                        textFoot[i] =
                            doubleTo2F((dataMeter[i] * 10).toInt() * 0.32808)
                                .toString() + " ft"
                    }
                }
                radarwheelDialog(
                    textMeterShow,
                    textFoot,
                    nowIndex,
                    viewBinding.tvLeftRadarOdd,
                    1,
                    2
                )
            }

        }
        // Switch changes are written into params only and are not sent until save. With a null
        // params, a toggle changes the view alone.
        viewBinding.sbRightCameraMirror.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                if (null != mRadarViewModel!!.params) {
                    mRadarViewModel!!.params!!.rightCameraMirror = checked
                }
            }
        })
        viewBinding.sbRightCameraUpdown.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                if (null != mRadarViewModel!!.params) {
                    mRadarViewModel!!.params!!.rightCameraUpdown = checked
                }
            }

        })
        viewBinding.sbLeftCameraMirror.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                if (null != mRadarViewModel!!.params) {
                    mRadarViewModel!!.params!!.leftCameraMirror = checked
                }
            }
        })
        viewBinding.sbLeftCameraUpdown.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
                if (null != mRadarViewModel!!.params) {
                    mRadarViewModel!!.params!!.leftCameraUpdown = checked
                }
            }
        })
        // The password is fetched only when needed. If params holds an empty one, it is read from
        // the device on IO, decoded by protocol, stored and shown, and then the dialog opens on
        // Main. A null reply opens no dialog.
        viewBinding.rlPwdChange.setOnClickListener {
            if (mRadarViewModel?.params != null) {
                if (mRadarViewModel.params!!.password.length == 0) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val infoByte = RadarClient.client.tryToGetPassword()
                        if (infoByte != null) {
                            val info = protocol.byteArray_pwCheck2str_pwCheck(infoByte)
                            withContext(Dispatchers.Main) {
                                mRadarViewModel.params!!.password = info
                                viewBinding.tvPassword.text = mRadarViewModel.params!!.password
                                showPWDChangeDialog(mRadarViewModel.params!!.password)
                            }
                        }
                    }
                } else {
                    showPWDChangeDialog(mRadarViewModel.params!!.password)
                }
            }
        }
        // Navigates only while this fragment is the current destination, because the action id is
        // resolved from the current destination and a repeated tap after navigating could
        // otherwise fail to resolve it.
        viewBinding.rlCodeUpdate.setOnClickListener {
            if (nav().currentDestination != null
                && nav().currentDestination!!.id == R.id.rdPsa22D00Fragment
            ) {
                nav().navigate(R.id.action_rdPsa22D00_to_rdUpdate)
            }
        }
    }

    /**
     * Finishes the whole hosting activity rather than popping this fragment, which also clears the
     * activity-scoped view model together with any unsaved edits in params.
     */
    @SingleClick
    fun handleOnBack() {
        requireActivity().finish()
    }

    /**
     * Copies params into the views and does nothing if params is null. Distances appear in feet
     * when isUK is set and otherwise in metres to one decimal.
     */
    private fun setParam() {
        if (null != mRadarViewModel!!.params) {
            if (mRadarViewModel.isUK) {
                // The feet text is metres·10·0.32808 rounded to two places, the same formula as
                // the wheel labels. A stored 1.5 therefore shows 4.92 ft, matching its wheel entry
                // for values on the 0.1 m grid.
                viewBinding.tvRightRadarFdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.rightRadarZones[0] * 10) * 0.32808
                ) + " ft"
                viewBinding.tvRightRadarRdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.rightRadarZones[1] * 10) * 0.32808
                ) + " ft"
                viewBinding.tvRightRadarOdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.rightRadarZones[2] * 10) * 0.32808
                ) + " ft"
                viewBinding.tvLeftRadarFdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.leftRadarZones[0] * 10) * 0.32808
                ) + " ft"
                viewBinding.tvLeftRadarRdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.leftRadarZones[1] * 10) * 0.32808
                ) + " ft"
                viewBinding.tvLeftRadarOdd.text = "\u00B1 " + doubleTo2F(
                    (mRadarViewModel!!.params!!.leftRadarZones[2] * 10) * 0.32808
                ) + " ft"
            } else {
                viewBinding.tvRightRadarFdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.rightRadarZones[0]) + " m"
                viewBinding.tvRightRadarRdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.rightRadarZones[1]) + " m"
                viewBinding.tvRightRadarOdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.rightRadarZones[2]) + " m"
                viewBinding.tvLeftRadarFdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.leftRadarZones[0]) + " m"
                viewBinding.tvLeftRadarRdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.leftRadarZones[1]) + " m"
                viewBinding.tvLeftRadarOdd.text =
                    "\u00B1 " + doubleTo1F(mRadarViewModel!!.params!!.leftRadarZones[2]) + " m"
            }
            // Switch states are set here, before initListener attaches the listeners, so this does
            // not run the write-back into params.
            viewBinding.sbRightCameraMirror.isChecked =
                mRadarViewModel!!.params!!.rightCameraMirror
            viewBinding.sbRightCameraUpdown.isChecked = mRadarViewModel!!.params!!.rightCameraUpdown
            viewBinding.sbLeftCameraMirror.isChecked = mRadarViewModel!!.params!!.leftCameraMirror
            viewBinding.sbLeftCameraUpdown.isChecked = mRadarViewModel!!.params!!.leftCameraUpdown

            // The password is read from the device each time this runs, decoded by protocol and
            // written to params and tvPassword on Main. A null reply leaves both unchanged.
            lifecycleScope.launch(Dispatchers.IO) {
                val infoByte = RadarClient.client.tryToGetPassword()
                if (infoByte != null) {
                    val info = protocol.byteArray_pwCheck2str_pwCheck(infoByte)
                    withContext(Dispatchers.Main) {
                        mRadarViewModel.params!!.password = info
                        viewBinding.tvPassword.text = mRadarViewModel.params!!.password
                    }
                }
            }
            // The version text is set at once and does not wait for the password read launched
            // above.
            viewBinding.tvVersion.text = mRadarViewModel!!.params!!.versionNumber
        }
    }

    /**
     * Returns at once when params is null, so in that case no loading indicator appears and
     * nothing is sent.
     */
    private fun save() {
        if (mRadarViewModel.params == null) return
        // The loading indicator shown here is dismissed on Main in both outcome branches below,
        // before the message appears.
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            if (mRadarViewModel!!.params != null) {
                // The whole params object is serialized with GetData and sent in one call. A
                // return of 0 from tryToSetParams counts as success, and any other code takes the
                // "Save Fail" branch.
                val tempData = mRadarViewModel!!.params!!.GetData()
                val resultCode = RadarClient.client.tryToSetParams(tempData)
                if (resultCode == 0) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage(
                            getString(cn.dorvezo.lib_i18n.R.string.rd_saveSuccess),
                            negativeButtonText = null,
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        showMessage(
                            "Save Fail",
                            negativeButtonText = null,
                        )
                    }
                }
            }
        }
    }

    /**
     * Rounds half up to two decimals through BigDecimal, which starts from the exact binary value
     * of num; 4.9212 becomes 4.92.
     */
    private fun doubleTo2F(num: Double): Double {
        val bigDecimal = BigDecimal(num)
        val value: Double = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        return value
    }

    /**
     * The one-decimal counterpart of doubleTo2F. It is used both for display and for the value
     * stored into the zone arrays.
     */
    fun doubleTo1F(num: Double): Double {
        val bigDecimal = BigDecimal(num)
        val value: Double = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        return value
    }

    /**
     * Shows a bottom wheel picker over the prepared labels. radar 1 selects leftRadarZones and any
     * other value selects rightRadarZones, with zone as the index written. The two entry arrays
     * must be parallel, because one wheel index reads both.
     */
    private fun radarwheelDialog(
        entriesMetric: Array<String>,
        entriesUK: Array<String>,
        currentIndex: Int,
        textView: TextView, radar: Int, zone: Int
    ) {
        var text = ""
        val dialog = BaseDialog.Builder<BaseDialog.Builder<*>>(requireActivity())
            .setContentView(R.layout.wheel_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(AnimAction.ANIM_BOTTOM)

        val contentView = dialog.contentView
        val wheelList = contentView?.findViewById<Wheel3DView>(R.id.wheel_list)
        val wheelok = contentView?.findViewById<TextView>(R.id.wheel_ok)
        val wheelcancel = contentView?.findViewById<TextView>(R.id.wheel_cancel)
        // Only the labels shown depend on the unit. The stored value is always parsed from
        // entriesMetric.
        if (mRadarViewModel?.isUK!!) {
            wheelList?.entries = entriesUK

        } else {
            wheelList?.entries = entriesMetric
        }

        // The caller computes currentIndex with the value·10 − 5 mapping.
        wheelList?.currentIndex = currentIndex
        wheelok?.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // Reads the metric label even when feet are displayed, so the value stored is in
                // metres in both modes.
                text = entriesMetric[wheelList!!.currentIndex]
                // strip the " m" unit suffix
                val showNum = text.substring(0, text.length - 2).toDouble()
                // For example, "1.5 m" parses to 1.5. radar 1 stores it at leftRadarZones[zone]
                // and anything else at rightRadarZones[zone], and the change stays in params until
                // save.
                if (radar == 1) {
                    if (null != mRadarViewModel?.params) {
                        mRadarViewModel?.params!!.leftRadarZones.set(zone, doubleTo1F(showNum))

                    }
                } else {
                    if (null != mRadarViewModel?.params) {
                        mRadarViewModel?.params!!.rightRadarZones.set(zone, doubleTo1F(showNum))

                    }
                }
                // The row text and the dismiss run on Main after the array write, and the text
                // uses the label for the chosen index in the active unit.
                withContext(Dispatchers.Main) {
                    if (mRadarViewModel?.isUK!!) {
                        textView.text =
                            "\u00B1 " + entriesUK[wheelList!!.currentIndex]
                    } else {
                        textView.text =
                            "\u00B1 " + entriesMetric[wheelList!!.currentIndex]
                    }
                    dialog.dismiss()
                }
            }
        }
        wheelcancel?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Offers a password edit prefilled with the current value. The new text is encoded by protocol
     * and sent with tryToChangePassword. A return of 0 updates tvPassword and shows success, and
     * any other code only logs.
     */
    fun showPWDChangeDialog(password: String) {
        var dialog = MaterialDialog(requireActivity()).customView(
            R.layout.rd_pwd_change_dialog,
            scrollable = true,
            noVerticalPadding = true
        )
        val okBtn = dialog.getCustomView().findViewById<TextView>(R.id.tv_ok)
        val cancelBtn = dialog.getCustomView().findViewById<TextView>(R.id.tv_cancel)
        val et_password = dialog.getCustomView().findViewById<EditText>(R.id.et_password)
        et_password.setText(password)
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        okBtn.setOnClickListener {
            // The loading indicator is dismissed on both branches. The dialog is closed before the
            // result is checked, so it also closes when the change fails.
            newShowLoadingExt()
            lifecycleScope.launch(Dispatchers.IO) {
                val showText = et_password.text.toString()
                val showTextByte = protocol.str_pwChange2byte_pwChange(showText)
                val ret = RadarClient.client.tryToChangePassword(showTextByte)
                dialog.dismiss()
                if (ret == 0) {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        viewBinding.tvPassword.text = showText
                        showMessage(
                            getString(cn.dorvezo.lib_i18n.R.string.rd_saveSuccess),
                            positiveButtonText = getString(cn.dorvezo.lib_i18n.R.string.common_ok),
                            negativeButtonText = null,
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        Timber.tag("RadarClient").d("修改密码失败")
                    }
                }
            }
        }
        // The watcher is attached after setText, so the prefilled password does not pass through
        // it, and the OK button keeps its layout state until the first edit.
        et_password.addTextChangedListener(object : TextWatcher {
            //在输入前执行
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            //当字符发生变换时候执行
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            //在输入后执行
            override fun afterTextChanged(editable: Editable?) {
                // OK becomes active only for exactly 8 characters that differ from
                // params.password, and shorter input disables it. Longer input matches neither
                // branch and keeps the previous state: going from a valid 8 characters to 9 leaves
                // OK enabled.
                if (editable!!.length < 8) {
                    okBtn.setClickable(false)
                    okBtn.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.gray))
                }
                if (editable.length == 8) {
                    if (editable.toString() != mRadarViewModel?.params?.password) {
                        okBtn.setClickable(true)
                        okBtn.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.skyblue))
                    } else {
                        okBtn.setClickable(false)
                        okBtn.setTextColor(requireActivity().getColor(cn.dorvezo.lib_base.R.color.gray))
                    }
                }
            }
        })
        dialog.show()
    }
}
