/*
 * Sends the text typed in the edit field to the radar client as a protocol-encoded payload and
 * closes the dialog. It then reports the outcome on the main thread. On success the fragment's
 * password label is updated and a confirmation is shown; otherwise a failure message is shown and
 * logged.
 */
package cn.dorvezo.radar.ui.fragment

import android.widget.EditText
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.radar.app.network.RadarClient
import cn.dorvezo.radar.app.protocol.protocol
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
class ChangePasswordTask(
private val editView:EditText,
private val dialog:MaterialDialog,
private val fragment: RdMainFragment
) {
    suspend fun run (){
        val newPassword = editView.text.toString()
        // Only a result of exactly 0 counts as success; every other value takes the failure
        // branch.
        val result = RadarClient.client.tryToChangePassword(protocol.str_pwChange2byte_pwChange(newPassword))
        // The dialog is dismissed before the result is checked, so it closes in both branches.
        dialog.dismiss()
        if(result==0){
            withContext(Dispatchers.Main) {
                fragment.dismissLoading()
                // The label changes only after the client has accepted the new password.
                fragment.viewBinding.tvPassword.text = newPassword
                fragment.showMessage(
                    fragment.getString(cn.dorvezo.lib_i18n.R.string.rd_saveSuccess),
                    positiveButtonText = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_ok)
                )
            }

        }else{
            withContext(Dispatchers.Main) {
                fragment.dismissLoading()
                fragment.showMessage(
                    "修改密码失败",
                    positiveButtonText = fragment.getString(cn.dorvezo.lib_i18n.R.string.common_ok)
                )
                Timber.tag("RadarClient").d("修改密码失败")
            }
        }


    }
}
