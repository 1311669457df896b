/*
 * Builder shows the album_dialog layout at the bottom, with a RecyclerView as its root, and fills
 * it from setData. Each row loads its cover with Glide and shows the stored selection. A tap marks
 * only the tapped album as selected, refreshes the list, dismisses the dialog and then calls the
 * listener with that position and album.
 */
package cn.dorvezo.inseecam.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.databinding.AlbumItemBinding
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import com.bumptech.glide.Glide

/**
 * A bottom list of albums (cover, name, remark, the selected one checked); choosing one closes
 * the dialog and tells the listener.
 */
class AlbumDialog {

    /**
     * isSelect is mutable because a tap rewrites it on every item.
     */
    class AlbumInfo(val icon: String, val name: String, val remark: String, var isSelect: Boolean)

    interface OnListener {
        fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumInfo)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener? = null
        private val data = ArrayList<AlbumInfo>()
        private val recyclerView: RecyclerView

        init {
            setContentView(R.layout.album_dialog)
            setGravity(Gravity.BOTTOM)
            // The content view's root must be a RecyclerView, or this cast throws.
            recyclerView = getContentView() as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = Adapter()
        }

        fun setListener(listener: OnListener): Builder {
            this.listener = listener
            return this
        }

        fun setData(data: List<AlbumInfo?>): Builder {
            this.data.clear()
            // Null entries are dropped, so the positions reported to the listener index this
            // filtered list.
            this.data.addAll(data.filterNotNull())
            recyclerView.adapter?.notifyDataSetChanged()
            // Scrolls to the first selected album. If none is selected, there is no scroll.
            this.data.indexOfFirst { it.isSelect }.takeIf { it >= 0 }?.let { recyclerView.scrollToPosition(it) }
            return this
        }

        private inner class Holder(val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root)

        private inner class Adapter : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = data.size

            override fun onBindViewHolder(holder: Holder, position: Int) {
                val info = data[position]
                holder.binding.apply {
                    Glide.with(root.context).load(info.icon).into(ivAlbumIcon)
                    tvAlbumName.text = info.name
                    tvAlbumRemark.text = info.remark
                    rbAlbumCheck.isChecked = info.isSelect
                    root.setOnClickListener {
                        // The position is read at click time, not captured when the row was bound,
                        // so it stays correct after the list changes. NO_POSITION, which occurs
                        // during an update, is ignored.
                        val at = holder.bindingAdapterPosition
                        if (at == RecyclerView.NO_POSITION) return@setOnClickListener
                        // Leaves exactly one album selected: the tapped one.
                        data.forEachIndexed { i, a -> a.isSelect = i == at }
                        notifyDataSetChanged()
                        // The dialog is dismissed before the listener runs. The listener still
                        // receives getDialog() and the tapped album.
                        dismiss()
                        listener?.onSelected(getDialog(), at, data[at])
                    }
                }
            }
        }
    }
}
