/*
 * Configures how the linkage library's primary list draws its group rows. It names the row layout
 * and view ids, and onBindViewHolder styles each group title. setContext must run before any bind,
 * because the colours are read from the lateinit mContext.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import cn.dorvezo.cmsclient.R

import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig

/**
 * 描述　: 一级列表适配器
 */
class DvrPrimaryAdapter : ILinkagePrimaryAdapterConfig {
    private lateinit var mContext: Context

    companion object {
        private const val SPAN_COUNT_FOR_GRID_MODE = 2
        private const val MARQUEE_REPEAT_LOOP_MODE = -1
        private const val MARQUEE_REPEAT_NONE_MODE = 0
    }

    override fun setContext(context: Context) {
        this.mContext = context
    }

    override fun getLayoutId(): Int {
        return R.layout.dvr_group_item
    }

    override fun getGroupTitleViewId(): Int {
        return com.kunminx.linkage.R.id.tv_group
    }

    override fun getRootViewId(): Int {
        return com.kunminx.linkage.R.id.layout_group
    }

    /**
     * The selected row gets the action-bar colour, a marquee that repeats endlessly (-1) and
     * focus, which a marquee needs to scroll. Other rows get the primary background, an end
     * ellipsis and no repeat. Every property is set in both cases so that a reused holder drops
     * its former state.
     */
    override fun onBindViewHolder(linkagePrimaryViewHolder: LinkagePrimaryViewHolder, selected: Boolean, title: String) {
        ((linkagePrimaryViewHolder.groupTitle as TextView).apply {
            text = title
            this.setBackgroundColor(mContext.getColor(if (selected) cn.dorvezo.lib_base.R.color.cmsActionBarColor else R.color.rvPrimaryBackground))
            ellipsize = if (selected) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            isFocusable = selected
            isFocusableInTouchMode = selected
            marqueeRepeatLimit = if (selected) MARQUEE_REPEAT_LOOP_MODE else MARQUEE_REPEAT_NONE_MODE
        })
    }
}
