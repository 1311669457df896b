/*
 * Data-binding adapters let layout XML set an ImageView's drawable level and pick device-list
 * icons from a DeviceBean. Each static method runs whenever its bound expression changes. One
 * picks a save or auth icon from the flag of the sub-bean that sleep selects. The other picks a
 * type icon from sleep and the name prefix.
 */
package cn.dorvezo.inseecam.ui.adapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.data.bean.DeviceBean

object CustomBindAdapter {

    @JvmStatic
    @BindingAdapter(value = ["imageLevel"])
    fun setImageLevel(view: ImageView, level: Int) {
        view.setImageLevel(level)
    }

    @JvmStatic
    @BindingAdapter(value = ["imageType"])
    fun setImageType(view: ImageView, bean: DeviceBean) {
        // When sleep is true the save flag is read from bleBean, otherwise from wifiBean; the one
        // chosen must be non-null or the !! throws.
        if (bean.sleep) {
            view.setImageResource(
                if (bean.bleBean!!.save) R.drawable.ic_devicelist_item_wifi_save
                else R.drawable.ic_devicelist_item_wifi_auth
            )
        }else{
            view.setImageResource(
                if (bean.wifiBean!!.save) R.drawable.ic_devicelist_item_wifi_save
                else R.drawable.ic_devicelist_item_wifi_auth
            )
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["statusSrc"])
    fun setImageStatusSrc(view: ImageView, bean: DeviceBean) {
        // Checked top to bottom and the first match wins; a name matching no prefix leaves the
        // current image unchanged.
        if (bean.sleep) view.setImageResource(R.drawable.ic_devicelist_item_ble_ic)
        else if (bean.name.startsWith("WFD")) view.setImageResource(R.drawable.ic_devicelist_item_dashcam_ic)
        else if (bean.name.startsWith("Creare")) view.setImageResource(R.drawable.ic_devicelist_item_dashcam_ic)
        else if (bean.name.startsWith("WFC-")) view.setImageResource(R.drawable.ic_devicelist_item_camera_ic)
        else if (bean.name.startsWith("ADAS-")) view.setImageResource(R.drawable.ic_devicelist_item_camera_ic)
        else if (bean.name.startsWith("WFT-")) view.setImageResource(R.drawable.ic_devicelist_item_camera_ic)
        else if (bean.name.startsWith("WFY-")) view.setImageResource(R.drawable.ic_devicelist_item_camera_ic)
        else if (bean.name.startsWith("MSRADAR")) view.setImageResource(R.drawable.ic_devicelist_item_dashcam_ic)
    }
}
