package cn.dorvezo.dashcam.ui.fragment.playback

import cn.dorvezo.dashcam.data.response.RecordFileItem

/**
 * 按 item 字段逆序排序（自定义比较器）。
 *
 * - 目的：确保列表按 item 逆序呈现。
 * - 实现：比较 item 字段。
 */
internal class SortByItemDescending : Comparator<RecordFileItem> {
    override fun compare(a: RecordFileItem, b: RecordFileItem): Int {
        // Arguments are swapped, so larger item values sort first.
        return compareValues(b.item, a.item)
    }
}
