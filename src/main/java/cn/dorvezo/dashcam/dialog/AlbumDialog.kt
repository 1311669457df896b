package cn.dorvezo.dashcam.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.base.action.AnimAction
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import com.bumptech.glide.Glide

/**
 * Bottom sheet listing the photo albums (cover, name, photo count); the chosen one is checked and
 * reported to the listener.
 */
class AlbumDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener? = null
        private val adapter = AlbumAdapter(context)

        init {
            setContentView(R.layout.album_dialog)
            setGravity(Gravity.BOTTOM)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            findViewById<RecyclerView>(R.id.rv_album_list).adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                adapter.data.forEachIndexed { i, info -> info?.isSelect = i == position }
                adapter.notifyDataSetChanged()
                adapter.getItem(position)?.let { listener?.onSelected(dialog, position, it) }
                dismiss()
            }
        }

        fun setData(data: MutableList<AlbumInfo?>): Builder = apply { adapter.setData(data) }

        fun setListener(listener: OnListener?): Builder = apply { this.listener = listener }
    }

    private class AlbumAdapter(context: Context) : AppAdapter<AlbumInfo?>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = object : AppViewHolder(R.layout.album_item) {
            override fun onBindView(position: Int) {
                val info = getItem(position) ?: return
                Glide.with(context).load(info.icon).into(findViewById<ImageView>(R.id.iv_album_icon))
                findViewById<TextView>(R.id.tv_album_name).text = info.name
                findViewById<TextView>(R.id.tv_album_remark).text = info.remark
                findViewById<CheckBox>(R.id.rb_album_check).isChecked = info.isSelect
            }
        }
    }

    class AlbumInfo(val icon: String, val name: String, val remark: String, var isSelect: Boolean)

    interface OnListener {
        fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumInfo)
    }
}
