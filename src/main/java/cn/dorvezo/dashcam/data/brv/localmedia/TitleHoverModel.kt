/*
 * Row model holding a title string; it implements the BRV ItemHover interface, which lets the list
 * pin the row as a hovering header.
 */
package cn.dorvezo.dashcam.data.brv.localmedia

import com.drake.brv.item.ItemHover

class TitleHoverModel(
    val title: String,
) : ItemHover {
    /**
     * Starts true for each instance, so the row hovers by default; because it is a var, it can be
     * switched off later.
     */
    override var itemHover = true
}
