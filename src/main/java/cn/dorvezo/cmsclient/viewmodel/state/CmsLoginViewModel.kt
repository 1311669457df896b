/*
 * Holds the server address, username and password for login as strings.
 */
package cn.dorvezo.cmsclient.viewmodel.state

import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel

class CmsLoginViewModel: BaseViewModel() {
    var serverIp:String = ""
    var username:String = ""
    var password:String = ""
}
