/*
 * The Builder's init sets the menu layout, wires the cancel row and attaches one adapter. That
 * adapter reads whatever setList stored when the list lays out, and setList sends no change
 * notice. A tapped row passes its position and item to the listener and then dismisses. The cancel
 * row dismisses first and then calls onCancel.
 */
package cn.dorvezo.vehicleviewer.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.vehicleviewer.R

/**
 * A menu of texts with a cancel row; choosing an item hands it to [OnListener.onSelected].
 */
class MenuDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener<Any?>? = null
        private var data: List<Any?> = emptyList()

        init {
            setContentView(R.layout.menu_dialog)
            setOnClickListener<TextView>(R.id.tv_menu_cancel) { dialog, _ ->
                dialog?.dismiss()
                listener?.onCancel(dialog)
            }
            findViewById<RecyclerView>(R.id.rv_menu_list).adapter = MenuAdapter()
        }

        fun setList(data: List<*>): Builder = apply { this.data = data }

        /**
         * The cast is unchecked: items from setList reach onSelected typed as the listener's T, so
         * the two must agree.
         */
        @Suppress("UNCHECKED_CAST")
        fun setListener(listener: OnListener<*>): Builder = apply { this.listener = listener as OnListener<Any?> }

        private inner class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = data.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val text = holder.itemView as TextView
                text.text = data[position].toString()
                text.setOnClickListener {
                    // Read at click time, since the position bound earlier may be stale.
                    val position = holder.bindingAdapterPosition
                    listener?.onSelected(dialog, position, data[position])
                    dismiss()
                }
            }
        }
    }

    interface OnListener<T> {
        fun onSelected(dialog: BaseDialog?, position: Int, data: T)

        /**
         * Empty by default, so only onSelected must be implemented.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
