package cn.dorvezo.inseecam.ui.adapter.localmedia

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

/**
 * Shows the items of a RecyclerView adapter as the pages of a ViewPager: each page is a view
 * holder of [adapter], created and bound when the page is added.
 */
class RecyclerPagerAdapter(recyclerAdapter: RecyclerView.Adapter<*>) : PagerAdapter() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = recyclerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
        })
    }

    override fun getCount(): Int = adapter.itemCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = adapter.createViewHolder(container, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        container.addView(holder.itemView)
        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView((`object` as RecyclerView.ViewHolder).itemView)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        (`object` as RecyclerView.ViewHolder).itemView === view
}
