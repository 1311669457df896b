/*
 * Drives the device-list RecyclerView straight from the view model's dataSource LiveData, showing
 * one row per DeviceBean or a single placeholder row when the list is empty. Count, view type and
 * binding all read dataSource.value at call time, so it must be non-null, and the adapter must be
 * notified after it changes. Each device row stores its bean as the view tag, so one shared
 * long-click listener can hand it back to the view model.
 */
package cn.dorvezo.inseecam.ui.adapter.devicelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.inseecam.data.bean.DeviceBean
import cn.dorvezo.inseecam.databinding.IcDevicelistEmptyItemBinding
import cn.dorvezo.inseecam.databinding.IcDevicelistItemBinding
import cn.dorvezo.inseecam.viewmodel.DeviceListViewModel

class DeviceListAdapter(val viewModel: DeviceListViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnLongClickListener  {

    private var ITEM_TYPE = 0
    private val EMPTY_TYPE = 1

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, because an empty list means the only row is the
        // placeholder.
        return if (viewModel.dataSource.value!!.isEmpty()) EMPTY_TYPE else ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ITEM_TYPE) ViewHolder.from(parent) else EmptyViewHolder.from(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is EmptyViewHolder -> {
                holder.bindView(viewModel)
            }
            is ViewHolder -> {
                val bean = viewModel.dataSource.value!![position]
                holder.bindView(viewModel, bean)
                holder.itemView.tag = bean
                holder.itemView.setOnLongClickListener(this)
            }
        }
    }

    override fun getItemCount(): Int {
         // An empty list gives no rows at all while autoConnect is set, and otherwise one
         // placeholder row; for example, three devices give three rows.
         return if (viewModel.dataSource.value!!.size == 0)
            if (viewModel.autoConnect) 0 else 1
        else viewModel.dataSource.value!!.size
    }

    class EmptyViewHolder private constructor(private val binding: IcDevicelistEmptyItemBinding):
        RecyclerView.ViewHolder(binding.root) {
            fun bindView(viewModel: DeviceListViewModel) {
                binding.viewModel = viewModel
            }

            companion object {
                fun from(parent: ViewGroup): EmptyViewHolder =
                    EmptyViewHolder(IcDevicelistEmptyItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false))

            }
        }

    class ViewHolder private constructor(private val binding: IcDevicelistItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bindView(viewModel: DeviceListViewModel, bean: DeviceBean) {
                binding.viewModel = viewModel
                binding.bean = bean
                // Applies the new variables now rather than on the next frame, so a recycled row
                // does not briefly show the previous bean.
                binding.executePendingBindings()
            }

        companion object {
            fun from(parent: ViewGroup) : ViewHolder =
                ViewHolder(
                    IcDevicelistItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                )

        }
    }

    override fun onLongClick(v: View): Boolean {
        val bean = v.tag as DeviceBean
        viewModel.longClickEvent(bean)
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // may still run.
        return false
    }
}
