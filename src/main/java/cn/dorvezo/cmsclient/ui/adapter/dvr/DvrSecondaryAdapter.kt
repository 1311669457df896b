/*
 * Configures the secondary list of a kunminx linkage view for DVR devices: a two-column grid of
 * device rows under group headers, with no linear or footer layout of its own. The host must call
 * setContext before any row is bound, because row colours are resolved through that context. Rows
 * show the title with an online or offline icon and text colour, and pass taps to the optional
 * ClickListener. Headers show the group name and an online/total count taken from DvrGroupedItem.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.response.DeviceResponse

import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder
import com.kunminx.linkage.bean.BaseGroupedItem
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig

class DvrSecondaryAdapter : ILinkageSecondaryAdapterConfig<DvrGroupedItem.ItemInfo> {

    /**
     * NOT_CHECKED is negative so it can never equal a real adapter position, since those start at
     * 0.
     */
    companion object {
        /**
         * 未全选状态
         */
        const val CHECK_STATE_NOT = 0

        /**
         * 已全选状态
         */
        const val CHECK_STATE_FULL = 1

        /**
         * 单选状态 未选中
         */
        const val NOT_CHECKED = -100
    }

    /**
     * 使用ActivityContext
     */
    private lateinit var mContext: Context

    /**
     * 点击监听
     */
    private var mListener: ClickListener? = null

    /** 单选选中的位置 */
    var onlyCheckedPosition = NOT_CHECKED

    /**
     * 组名-勾选状态的map集合
     */
    @Deprecated("单选功能的话无需使用集合")
    val checkStateMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * mContext is lateinit and onBindViewHolder reads a colour through it, so binding a row before
     * this call throws UninitializedPropertyAccessException.
     */
    override fun setContext(context: Context) {
        mContext = context
    }

    override fun getSpanCountOfGridMode(): Int {
        // Two device rows per grid line.
        return 2
    }

    override fun getLinearLayoutId(): Int {
        // Zero means this config supplies no linear row layout.
        return 0
    }

    override fun getGridLayoutId(): Int {
        return R.layout.dvr_device_item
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

    override fun onBindViewHolder(
        holder: LinkageSecondaryViewHolder, item: BaseGroupedItem<DvrGroupedItem.ItemInfo>
    ) {
        // The position is read at bind time and captured by the click lambda, so a tap reports the
        // position the row had when it was last bound.
        val currentPosition = holder.bindingAdapterPosition
        val device = item.info.device

        val tvVehicleName = holder.getView<TextView>(R.id.tv_vehicle_name)
        val ivVehicleStatus = holder.getView<ImageView>(R.id.iv_vehicle_status)
        val llVehicle = holder.getView<LinearLayout>(R.id.ll_vehicle)
        // 设置车辆名称
        tvVehicleName.text = item.info.title

        // 设置车辆状态图片
        val statusImageRes =
            if (device.isOnline) R.drawable.home_dvr_vehicle_on_ic else R.drawable.home_dvr_vehicle_off_ic
        ivVehicleStatus.setImageResource(statusImageRes)

        // 设置车辆状态文字颜色
        val colorRes =
            if (device.isOnline) cn.dorvezo.lib_base.R.color.colorDorvezo else cn.dorvezo.lib_base.R.color.white
        // Online rows use the brand colour and offline rows white.
        tvVehicleName.setTextColor(mContext.getColor(colorRes))
        // 车辆点击
        mListener?.let { listener ->
            llVehicle.setOnClickListener {
                // A handler is attached only if a listener was already set at this bind; a
                // listener set later reaches existing rows only after they are rebound.
                listener.onVehicleClick(device, currentPosition)
            }
        }
    }

    override fun onBindHeaderViewHolder(
        headerViewHolder: LinkageSecondaryHeaderViewHolder,
        baseGroupedItem: BaseGroupedItem<DvrGroupedItem.ItemInfo>
    ) {
        val header = headerViewHolder.getView<TextView>(com.kunminx.linkage.R.id.secondary_header)
        val secondaryOnline = headerViewHolder.getView<TextView>(R.id.tv_online)
        // If the item is not a DvrGroupedItem the cast gives null, the group name is still set and
        // tv_online keeps whatever text it had.
        val dvrBaseGroupedItem = baseGroupedItem as? DvrGroupedItem
        header.text = baseGroupedItem.header

        dvrBaseGroupedItem?.let {
            val onlineCountText = it.onlineCount.toString()
            // For example, onlineCount 3 and totalCount 8 give "3/8".
            val formattedText = "$onlineCountText/${it.totalCount}"
            secondaryOnline.text = formattedText
        }
    }

    override fun onBindFooterViewHolder(
        holder: LinkageSecondaryFooterViewHolder, item: BaseGroupedItem<DvrGroupedItem.ItemInfo>
    ) {
        val tvSecondaryFooter = holder.getView<TextView>(com.kunminx.linkage.R.id.tv_secondary_footer)
        val tvSecondaryFooterSub = holder.getView<TextView>(com.kunminx.linkage.R.id.tv_secondary_footer_sub)
        // The footer texts are cleared rather than filled.
        tvSecondaryFooter.text = ""
        tvSecondaryFooterSub.text = ""
    }

    /**
     * Passing null stops later binds from attaching click handlers, but rows bound earlier keep
     * theirs.
     */
    fun setListener(listener: ClickListener?) {
        mListener = listener
    }

    /**
     * Row taps reach the host through onVehicleClick with the bound device and its position.
     */
    interface ClickListener {
        /**
         * 车辆点击监听
         * @param device
         * @param position
         */
        fun onVehicleClick(device: DeviceResponse, position: Int)

        /**
         * 多选框点击
         * @param device
         * @param position
         */
        fun onCheckBoxClick(device: DeviceResponse, position: Int)
    }

}
