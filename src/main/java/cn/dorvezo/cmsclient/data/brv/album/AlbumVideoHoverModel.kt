/*
 * Title header item that hovers by default, through BRV's ItemHover.
 */
package cn.dorvezo.cmsclient.data.brv.album

import com.drake.brv.item.ItemHover

class AlbumVideoHoverModel(val title: String): ItemHover {
    override var itemHover: Boolean = true
}
