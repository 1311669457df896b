/*
 * Keeps a single mutable hasLoad flag as view model state.
 */
package cn.dorvezo.inseecam.viewmodel

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class IcPicViewModel : BaseViewModel() {

    var hasLoad = false
}
