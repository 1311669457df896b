/*
 * Holds settings state; sleepList must be assigned before any read, or Kotlin throws.
 */
package cn.dorvezo.inseecam.viewmodel

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class SettingsViewModel : BaseViewModel() {
    lateinit var sleepList : List<String>
    var inChecked = false
    var mobile = false

    var sleepIndex = 5
}
