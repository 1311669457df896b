/*
 * Entry of the grouped device list. It is either a header built from a group name or an item
 * wrapping a device response. It also holds online and total counts, which default to 0 and are
 * set by callers.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import cn.dorvezo.cmsclient.data.response.DeviceResponse

import com.kunminx.linkage.bean.BaseGroupedItem

/**
 * 描述　: 设备分组数据的实体类
 * isHeader,header 是从父类继承的 header item 需要用到;
 *
 * info 是具体 item 数据，可自定义;
 */
class DvrGroupedItem : BaseGroupedItem<DvrGroupedItem.ItemInfo> {
    constructor(isHeader: Boolean, header: String): super(isHeader, header)
    constructor(item: ItemInfo): super(item)

    /**
     * Passes the device's plate number and group name to the base ItemInfo.
     */
    class ItemInfo(val device: DeviceResponse): BaseGroupedItem.ItemInfo(device.plateNumber, device.groupName)

    /**
     * 以下为分组的在线数及总数
     */
    var onlineCount = 0
        get() = field
        set(value) {
            field = value
        }

    var totalCount = 0
        get() = field
        set(value) {
            field = value
        }
}
