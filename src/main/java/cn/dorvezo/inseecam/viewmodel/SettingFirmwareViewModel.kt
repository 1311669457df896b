/*
 * Keeps the flags, current Status stage, counter and file path that firmware upgrade code reads
 * and updates across its stages.
 */
package cn.dorvezo.inseecam.viewmodel

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class SettingFirmwareViewModel : BaseViewModel() {

    enum class Status {
        IDLE, DOWNLOADING, DOWNLOADED, UPDATING, UPDATED
    }

    var startUpgrade = false
    var hasNotify = false
    var forceToExit = false
    var unregister = false
    var status = Status.IDLE
    var sleepCount = 0
    var filePath = ""

}
