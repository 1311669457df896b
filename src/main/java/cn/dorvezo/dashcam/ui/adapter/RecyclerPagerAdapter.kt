package cn.dorvezo.dashcam.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

/**
 * Shows the items of a RecyclerView adapter as ViewPager pages.
 */
class RecyclerPagerAdapter(recyclerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) : PagerAdapter() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = recyclerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun getCount(): Int = adapter.itemCount

    override fun isViewFromObject(view: View, item: Any): Boolean = (item as RecyclerView.ViewHolder).itemView === view

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = adapter.createViewHolder(container, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        container.addView(holder.itemView)
        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView((item as RecyclerView.ViewHolder).itemView)
    }
}
