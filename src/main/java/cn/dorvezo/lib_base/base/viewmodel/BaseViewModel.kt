package cn.dorvezo.lib_base.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base of every screen's view model; plain screens use it as it is.
 */
open class BaseViewModel : ViewModel()
