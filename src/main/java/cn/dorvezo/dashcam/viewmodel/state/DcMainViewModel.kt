/*
 * Holds main screen state that outlives its view.
 */
package cn.dorvezo.dashcam.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class DcMainViewModel: BaseViewModel() {
    /** 判断界面是否第一次 onResume() */
    var firstResume = true


}
