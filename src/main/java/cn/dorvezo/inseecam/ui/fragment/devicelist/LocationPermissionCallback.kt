/*
 * Reacts to the outcome of the location permission request made from the device list fragment.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_i18n.R

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import timber.log.Timber

class LocationPermissionCallback(private val fragment: DeviceListFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant does nothing; the list auto-refreshes only when every requested
        // permission was granted.
        if (all) {
            Timber.i("成功授予访问位置权限")
            fragment.viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // A denial that can still be asked again stays silent; only a permanent one shows a dialog
        // whose positive action opens the permission settings page for fine location.
        if (never) {
            Timber.i("永久拒绝了位置权限")

            val msg = fragment.getString(R.string.message_dialog_open_location_perssion)
            fragment.showMessage(msg,
                positiveAction = {
                    XXPermissions.startPermissionActivity(
                        fragment,
                        Permission.ACCESS_FINE_LOCATION
                    )
                })
        }
    }
}
