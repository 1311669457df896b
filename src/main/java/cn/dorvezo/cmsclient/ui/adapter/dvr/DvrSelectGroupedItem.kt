/*
 * Holds the entries of the device-selection list: header entries carry a group name plus the
 * online and total counts that DvrSelectSecondaryAdapter shows, and row entries each wrap one
 * DeviceResponse.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import cn.dorvezo.cmsclient.data.response.DeviceResponse

import com.kunminx.linkage.bean.BaseGroupedItem

/**
 * 选择设备的grouped
 */
class DvrSelectGroupedItem : BaseGroupedItem<DvrSelectGroupedItem.ItemInfo> {

    var totalCount = 0

    var onlineCount = 0

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(item: ItemInfo) : super(item)

    /**
     * The label is the plate number followed by the device id in parentheses, so "A123" and "7"
     * give "A123(7)", and groupName is passed along with it.
     */
    class ItemInfo(val device: DeviceResponse) :
        BaseGroupedItem.ItemInfo(device.plateNumber + "(" + device.deviceId + ")", device.groupName)
}
