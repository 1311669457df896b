/*
 * Configures the secondary list of a kunminx linkage view for choosing a device: a grid whose
 * column count comes from the constructor, device rows from device_select_item under group
 * headers, and no linear or footer layout. setContext must be called before rows are bound,
 * because text colours are resolved through the context. Rows show the device title coloured by
 * online state and report taps to the ClickListener. Headers show the group name and an
 * online/total count from DvrSelectGroupedItem.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.response.DeviceResponse

import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder
import com.kunminx.linkage.bean.BaseGroupedItem
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig

import timber.log.Timber

class DvrSelectSecondaryAdapter(private val mSpanCount: Int) :
    ILinkageSecondaryAdapterConfig<DvrSelectGroupedItem.ItemInfo> {
    /**
     * 使用ActivityContext
     */
    private lateinit var mContext: Context

    /**
     * 点击监听
     */
    private var mListener: ClickListener? = null


    /**
     * mContext is lateinit and read in onBindViewHolder, so this must run before the first row is
     * bound.
     */
    override fun setContext(context: Context) {
        mContext = context
    }

    override fun getSpanCountOfGridMode(): Int {
        // The constructor value is returned unchanged as the grid column count.
        return mSpanCount
    }

    override fun getLinearLayoutId(): Int {
        return 0
    }

    override fun getGridLayoutId(): Int {
        return R.layout.device_select_item
    }

    override fun getHeaderLayoutId(): Int {
        return R.layout.cms_dvr_second_header
    }

    override fun getHeaderTextViewId(): Int {
        return com.kunminx.linkage.R.id.secondary_header
    }

    override fun getFooterLayoutId(): Int {
        return 0
    }

    override fun onBindHeaderViewHolder(
        headerViewHolder: LinkageSecondaryHeaderViewHolder,
        baseGroupedItem: BaseGroupedItem<DvrSelectGroupedItem.ItemInfo>
    ) {
        val header = headerViewHolder.getView<TextView>(com.kunminx.linkage.R.id.secondary_header)
        val secondaryOnline = headerViewHolder.getView<TextView>(R.id.tv_online)
        // Items that are not DvrSelectGroupedItem give null here; the group name is still shown,
        // but tv_online keeps its previous text.
        val dvrBaseGroupedItem = baseGroupedItem as? DvrSelectGroupedItem
        header.text = baseGroupedItem.header

        dvrBaseGroupedItem?.let {
            // Logs both counts on every header bind.
            Timber.i("设置条目头 ${it.onlineCount} ${it.totalCount}")
            val onlineCountText = it.onlineCount.toString()
            // Shows online over total, so 2 of 6 devices online shows "2/6".
            val formattedText = "$onlineCountText/${it.totalCount}"
            secondaryOnline.text = formattedText
        }
    }

    override fun onBindViewHolder(
        holder: LinkageSecondaryViewHolder, item: BaseGroupedItem<DvrSelectGroupedItem.ItemInfo>
    ) {
        // Captured by the click lambda, so a tap reports the position from the row's last bind.
        val currentPosition = holder.bindingAdapterPosition
        val device = item.info.device

        val tvVehicleName = holder.getView<TextView>(R.id.tv_vehicle_name)
        val llVehicle = holder.getView<LinearLayout>(R.id.ll_vehicle)
        // 设置车辆名称
        tvVehicleName.text = item.info.title

        // 设置车辆状态文字颜色
        val colorRes =
            if (device.isOnline) cn.dorvezo.lib_base.R.color.colorDorvezo else cn.dorvezo.lib_base.R.color.gray
        // Online titles use the brand colour and offline titles gray, and no status icon is set in
        // this layout.
        tvVehicleName.setTextColor(mContext.getColor(colorRes))
        // 车辆点击
        mListener?.let { listener ->
            llVehicle.setOnClickListener {
                // A handler is attached only when a listener was already set at this bind; rows
                // bound earlier get one only after a rebind.
                listener.onVehicleClick(device, currentPosition)
            }
        }
    }

    override fun onBindFooterViewHolder(
        holder: LinkageSecondaryFooterViewHolder, item: BaseGroupedItem<DvrSelectGroupedItem.ItemInfo>
    ) {
        val tvSecondaryFooter = holder.getView<TextView>(com.kunminx.linkage.R.id.tv_secondary_footer)
        val tvSecondaryFooterSub = holder.getView<TextView>(com.kunminx.linkage.R.id.tv_secondary_footer_sub)
        tvSecondaryFooter.text = ""
        tvSecondaryFooterSub.text = ""
    }

    /**
     * Unlike in DvrSecondaryAdapter, the listener here is non-null and cannot be cleared by
     * passing null.
     */
    fun setListener(listener: ClickListener) {
        mListener = listener
    }

    interface ClickListener {
        /**
         * 车辆点击监听
         * @param device
         * @param position
         */
        fun onVehicleClick(device: DeviceResponse, position: Int)
    }

}
