package cn.dorvezo.forklift.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.databinding.AlbumItemBinding
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import com.bumptech.glide.Glide

/**
 * Bottom sheet listing photo albums (album_dialog, one album_item each: cover, name, remark, and a
 * check on the album shown now). Tapping an album checks it, closes the sheet and tells the listener.
 */
class AlbumDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener? = null
        private val albums = ArrayList<AlbumInfo>()
        private val adapter = AlbumAdapter()

        init {
            setContentView(R.layout.album_dialog)
            setGravity(Gravity.BOTTOM)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            findViewById<RecyclerView>(R.id.rv_album_list).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@Builder.adapter
            }
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        fun setData(data: List<AlbumInfo?>?): Builder {
            albums.clear()
            data?.filterNotNullTo(albums)
            adapter.notifyDataSetChanged()
            albums.indexOfFirst { it.isSelect }.takeIf { it >= 0 }?.let {
                findViewById<RecyclerView>(R.id.rv_album_list).scrollToPosition(it)
            }
            return this
        }

        private inner class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.Holder>() {
            inner class Holder(val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount() = albums.size

            override fun onBindViewHolder(holder: Holder, position: Int) {
                val album = albums[position]
                holder.binding.apply {
                    Glide.with(context).load(album.icon).into(ivAlbumIcon)
                    tvAlbumName.text = album.name
                    tvAlbumRemark.text = album.remark
                    rbAlbumCheck.isChecked = album.isSelect
                    root.setOnClickListener {
                        val index = holder.bindingAdapterPosition
                        albums.forEachIndexed { i, it -> it.isSelect = i == index }
                        notifyDataSetChanged()
                        dismiss()
                        listener?.onSelected(dialog, index, albums[index])
                    }
                }
            }
        }
    }

    /** An album: cover image path, name, remark (e.g. the photo count), and whether it is shown now. */
    data class AlbumInfo(val icon: String, val name: String, val remark: String, var isSelect: Boolean)

    interface OnListener {
        fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumInfo)
    }
}
