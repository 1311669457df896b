/*
 * Declares an empty view model that adds no state to BaseViewModel.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsDvrViewModel: BaseViewModel()
