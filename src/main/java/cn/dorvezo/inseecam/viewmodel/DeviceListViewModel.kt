/*
 * Holds the device list screen's state and merges Wi-Fi scan results and Bluetooth devices into
 * one list of DeviceBean entries, published through dataSource. The updateWifiBeans variants
 * filter scans by SSID prefix, drop oldSsid, mark saved devices with their passwords and sort by
 * signal. The updateBleBeans variants drop oldSsid and mark saved devices. updateDataSource then
 * joins both lists, so an updateBleBeans call must come first and dataSource must have been read
 * once so that _dataSource exists.
 */
package cn.dorvezo.inseecam.viewmodel

import android.net.wifi.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.dorvezo.inseecam.data.bean.BleBean
import cn.dorvezo.inseecam.data.bean.DeviceBean
import cn.dorvezo.inseecam.data.bean.WifiBean
import cn.dorvezo.inseecam.ui.adapter.devicelist.DeviceListEvent
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_db.entity.WifiDevInfo
import timber.log.Timber
import java.util.UUID

class DeviceListViewModel : BaseViewModel() {

    val UUID_CHAR_LED: UUID = UUID.fromString("00001525-1212-efde-1523-785feabcd123")

    var ssid = ""

    var password = ""

    var scanning = false

    var saved = false

    var autoConnect = true

    var bleSignal = false

    var lastScanTime: Long = 0

    var showInputDialog = false

    var passwordError = false

    var waitingConnect: Boolean = false

    var wakeupResult: Boolean = false

    /**
     * Name that every update method below filters out, by exact match against the SSID or
     * Bluetooth name.
     */
    var oldSsid = ""

  val clickEvent = MutableLiveData<DeviceListEvent>()
    val longClickEvent = MutableLiveData<DeviceListEvent>()
    val emptyClickEvent = MutableLiveData<DeviceListEvent>()

    /**
     * Rebuilt from scratch on each updateWifiBeans call; bleBeans is assigned only by the
     * updateBleBeans variants, and reading it earlier throws.
     */
    private val wifiBeans = mutableListOf<WifiBean>()
    private lateinit var bleBeans: List<BleBean>

    /**
     * LiveData value assignment must run on the main thread; observers receive the wrapped bean.
     */
    fun clickEvent(bean: DeviceBean) {
        clickEvent.value = DeviceListEvent(bean)
    }

    fun longClickEvent(bean: DeviceBean) {
        longClickEvent.value = DeviceListEvent(bean)
    }

    fun emptyClickEvent() {
        emptyClickEvent.value = DeviceListEvent()
    }

    /**
     * Created on first read of dataSource with an empty mutable list, which updateDataSource later
     * reuses and refills.
     */
    private var _dataSource: MutableLiveData<List<DeviceBean>>? = null
    val dataSource: LiveData<List<DeviceBean>>
        get() {
            if (_dataSource == null) {
                _dataSource = MutableLiveData()
                _dataSource!!.value = mutableListOf()
            }
            return _dataSource!!
        }

    fun updateWifiBeans(
        scanResults: List<ScanResult>,
        saveDevices: Set<String>?,
        success: Boolean
    ) {
        Timber.i("updateWifiBeans")
        // Cleared before the success check, so a failed scan leaves no Wi-Fi entries and the next
        // updateDataSource shows only Bluetooth devices.
        wifiBeans.clear()
        if (!success) {
            Timber.e("此次扫描的结果为失败")
            return
        }
        for (r in scanResults) {
            if (!WifiUtils.prefixWFY(r.SSID) && !WifiUtils.prefixWFD(r.SSID)) {
                continue
            }
            if (r.SSID == oldSsid) {
                Timber.i("过滤掉已修改的SSID: $oldSsid")
                continue
            }
            Timber.i("WIFI: ${r.SSID}")
            val bean = WifiBean(r)
            if (!saveDevices.isNullOrEmpty()) {
                for (s in saveDevices) {
                    // Saved entries are "name;;password", e.g. "WFY-01;;1234" gives [WFY-01,
                    // 1234]; an entry without ";;" marks the bean saved with no password. The loop
                    // has no break, so a later matching entry overwrites the password.
                    val ss = s.split(";;")
                    if (bean.ssid == ss[0]) {
                        bean.save = true
                        if (ss.size != 1){
                            bean.password = ss[1]
                        }
                    }
                }
            }
            // A bean equal to one already added is skipped.
            if (!wifiBeans.contains(bean)) {
                wifiBeans.add(bean)
            }
        }
        // The comparator r2 minus r1 sorts the strongest signal first, e.g. -40 before -70.
        wifiBeans.sortWith { r1, r2 -> (r2.signal - r1.signal) }
    }

    fun updateWifiBeans2(scanResults: List<ScanResult>, saveList: List<WifiDevInfo>, success: Boolean) {
        Timber.d("updateWifiBeans2")
        wifiBeans.clear()
        if (!success) {
            Timber.e("此次扫描的结果为失败")
            return
        }
        for (r in scanResults) {
            // Accepts a wider set of SSID prefixes than updateWifiBeans.
            if (!WifiUtils.prefixWFY(r.SSID) && !WifiUtils.prefixWFD(r.SSID) && !WifiUtils.prefixCreare(r.SSID) && !WifiUtils.prefixWFC(r.SSID) && !WifiUtils.prefixWFT(r.SSID) && !WifiUtils.prefixADAS(r.SSID) && !WifiUtils.prefixMSRADAR(r.SSID)) {
                continue
            }
            if (r.SSID == oldSsid) {
                Timber.i("过滤掉已修改的SSID：$oldSsid")
                continue
            }
            Timber.i("设备: ${r.SSID}")
            val bean = WifiBean(r)

            // The last matching database record sets the password.
            for (saved in saveList) {
                if (bean.ssid == saved.device_name) {
                    Timber.i("SSID:${r.SSID}")
                    bean.save = true
                    bean.password = saved.device_pwd
                }
            }
            if (!wifiBeans.contains(bean)) {
                wifiBeans.add(bean)
            }
        }
        wifiBeans.sortWith { r1, r2 -> (r2.signal - r1.signal) }
    }

    fun updateBleBeans(beans: MutableList<BleBean>, saveDevices: Set<String>?) {
        Timber.i("updateBleBeans")
        for (bean in beans) {
            // Breaking right after the removal ends the loop before the list is walked again, so
            // only the first bean named oldSsid is removed.
            if (bean.name == oldSsid) {
                Timber.i("过滤已修改的蓝牙 $oldSsid")
                beans.remove(bean)
                break
            }
        }
        if (!saveDevices.isNullOrEmpty()){
            for (bean in beans){
                for (s in saveDevices) {
                    val ss = s.split(";;")
                    // The break means the first matching saved entry wins.
                    if (bean.name == ss[0]) {
                        if (ss.size >= 2){
                            bean.password = ss[1]
                        }
                        bean.save = true
                        break
                    }
                }
            }
        }
        bleBeans = beans
    }

    fun updateBleBeans2(beans: MutableList<BleBean>, saveList: List<WifiDevInfo>) {
        Timber.i("updateBleBeans2")
        // remove through the iterator so the list can be modified while walking it
        val iterator = beans.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            // Unlike updateBleBeans, every bean named oldSsid is removed.
            if (bean.name == oldSsid) {
                Timber.i("过滤已修改的蓝牙 $oldSsid")
                iterator.remove()
            }
        }
        for (bean in beans) {
            for (saved in saveList) {
                if (bean.name == saved.device_name) {
                    bean.save = true
                    bean.password = saved.device_pwd
                    break
                }
            }
        }
        bleBeans = beans
    }

    fun updateDataSource() {
        // Reuses the list instance the LiveData already holds, clearing and refilling it; a new
        // list is made only if there is no value.
        val beans = _dataSource?.value as MutableList? ?: mutableListOf()
        beans.clear()
        for (wifiBean in wifiBeans) {
            val bean = DeviceBean()
            bean.wifiBean = wifiBean
            bean.name = wifiBean.ssid
            bean.sleep = false
            beans.add(bean)
        }
        for (bleBean in bleBeans) {
            var contained = false
            for (wifiBean in wifiBeans) {
                // substring(4) drops the four-character prefix, e.g. "BTE-A1B2" gives "A1B2",
                // which matches Wi-Fi "WFY-A1B2"; the Bluetooth bean is attached to that existing
                // entry and no new row is added.
                if (wifiBean.ssid.endsWith(bleBean.name.substring(4))) {
                    for (realBean in beans) {
                        if (realBean.name.endsWith(bleBean.name.substring(4))) {
                            realBean.bleBean = bleBean
                            break
                        }
                    }
                    contained = true
                    break
                }
            }
            if (contained) {
              continue
            }

            // An unmatched Bluetooth device becomes a sleeping entry whose name swaps BTE- for
            // WFY-, otherwise BLE- for WFC-, e.g. "BLE-77" becomes "WFC-77".
            val bean = DeviceBean()
            bean.name = if (bleBean.name.startsWith("BTE-")){
                bleBean.name.replace("BTE-", "WFY-")
            }else{
                bleBean.name.replace("BLE-", "WFC-")
            }
            bean.sleep = true
            bean.bleBean = bleBean
            beans.add(bean)
        }
        // Assigning the value again notifies observers, even though it is the same list instance.
        _dataSource!!.value = beans
    }


}
