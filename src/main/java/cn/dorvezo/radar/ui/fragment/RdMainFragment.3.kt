package cn.dorvezo.radar.ui.fragment

import androidx.lifecycle.lifecycleScope
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.radar.R
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.databinding.RdMainFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RdMainFragment : BaseFragment<BaseViewModel, RdMainFragmentBinding>() {
    private var isFirstResume: Boolean = false
    private var param_init_secondSensorValid: Boolean = false
    var max_triggerOutputLength: Double = 50.0

    @SingleClick
    private fun clickCodeUpdate() {
        // Navigate only while this fragment is the current destination. A repeated tap or a stale
        // callback would otherwise fire the action from another destination, where Navigation
        // throws because the action is unknown there.
        nav().currentDestination?.let {
            if (it.id == R.id.rdMainFragment) {
                nav().navigate(R.id.action_rdMain_to_rdUpdate)
            }
        }
    }

    @SingleClick
    private fun clickView() {
        nav().currentDestination?.let {
            if (it.id == R.id.rdMainFragment) {
                nav().navigate(R.id.action_rdMain_to_rdView)
            }
        }
    }

    private fun save() {
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            val rd = mRadarViewModel.params
            rd?.let {
                val data = rd.GetData()
                val ret = RadarClient.client.tryToSetParams(data)
                // A return of 0 means the device accepted the parameters. Any other value reports
                // failure.
                if (ret == 0) {
                    withContext(Dispatchers.Main) {
                        onParamsSaved()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onParamsSaveFailed()
                    }

                }
            }
        }
    }

    /**
     * 开启第二根雷达
     */
    fun openSecondSensor() {
        val rd = mRadarViewModel.params
        rd?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                // On first enable, the second sensor takes over the first sensor's settings
                if (!param_init_secondSensorValid) {
                    // Copies sensor1zones.size entries, so sensor2zones must be at least that
                    // long.
                    var len = it.sensor1zones.size
                    for (i in 0 until len) {
                        it.sensor2zones[i] = doubleTo1F(it.sensor1zones[i])
                    }
                    it.sensor2width = it.sensor1width
                    it.sensor2speed = it.sensor1speed
                    it.sensor2direction = it.sensor1direction
                    // Set once per fragment instance, so enabling the second sensor again keeps
                    // its edited zones.
                    param_init_secondSensorValid = true
                    withContext(Dispatchers.Main) {
                        onSecondSensorInitialized(rd)
                    }
                }
                // The trigger length is reset to the larger zone total only when isFirstResume is
                // false.
                if (!isFirstResume) {
                    it.triggerOutputLength = maxOf(
                        it.sensor1zones.sum(),
                        it.sensor2zones.sum()
                    )
                }

                // The trigger limit is the larger of the two zone totals, e.g. totals 30 and 45
                // give 45.
                max_triggerOutputLength = maxOf(
                    it.sensor1zones.sum(),
                    it.sensor2zones.sum()
                )

                withContext(Dispatchers.Main) {
                    onSecondSensorSummed(rd)
                }

                it.secondSensorValid = true
            }
        }
    }

    /**
     * 关闭第二根雷达
     */
    fun closeSecondSensor() {
        lifecycleScope.launch(Dispatchers.IO) {
            val rd = mRadarViewModel.params
            rd?.let {
                it.secondSensorValid = false
                it.combinationDisplay = false
                // Trigger output length can't exceed the first sensor's total zone length
                if (it.triggerOutputLength > it.sensor1zones.sum()) {
                    it.triggerOutputLength = it.sensor1zones.sum()
                    max_triggerOutputLength = it.sensor1zones.sum()
                } else {
                    max_triggerOutputLength = it.sensor1zones.sum()
                }
            }
            withContext(Dispatchers.Main) {
                onSecondSensorClosed()
            }
        }
    }

    private fun getParam(): ByteArray {
        return RadarClient.client.tryToGetParams()
    }

    fun getPassword(): ByteArray {
        return RadarClient.client.tryToGetPassword()
    }

}
