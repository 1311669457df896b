/*
 * Holds state shared across screens in one view model: a cursor body and its index, the selected
 * user, the source image URI and the resulting bitmap, login fields and a Wi-Fi-lost event.
 */
package cn.dorvezo.forklift.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import cn.dorvezo.forklift.data.response.CursorBody
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.livedata.event.EventLiveData

class ForkliftViewModel: BaseViewModel() {

    /**
     * lateinit, so reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bsdCursorBody: CursorBody
    /**
     * Starts at -1, before any index has been stored.
     */
    var bsdCursorIndex = -1

    var userModel: UserModel ?= null
    var srcUri: Uri ?= null
    var desBitmap: Bitmap ?= null
    // 标记当前人脸注册的编辑是由修改原有用户触发还是添加用户触发
    var isActionEditUserToPicChoose = false

    var ssid = ""
    var username: String ="admin"
    var password: String ="123"
    var sid = ""

    val wifiLostEvent = EventLiveData<Boolean>()
    /**
     * Stays ADD until a caller sets MODIFY.
     */
    var editMode: EditMode = EditMode.ADD
    enum class EditMode{
        MODIFY,
        ADD
    }


}
