/*
 * Shows image paths in a three-column grid, with a check box per cell that is ticked when the path
 * is in the caller's selection list. The list is kept by reference and read on each bind, so
 * changes made by the caller appear only once rows are rebound.
 */
package cn.dorvezo.inseecam.ui.adapter.localmedia

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.inseecam.R
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import com.bumptech.glide.Glide

class ImageSelectAdapter(context: Context, private val mSelectImages: List<String>) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_item) {
        /**
         * Each lookup runs once per holder on first bind; a missing id yields null, and that part
         * of the bind is skipped.
         */
        private val mImageView: ImageView? by lazy {
            findViewById<ImageView>(R.id.iv_image_select_image)
        }

        private val mCheckBox: CheckBox? by lazy {
            findViewById<CheckBox>(R.id.iv_image_select_check)
        }

        override fun onBindView(position: Int) {
            val imagePath = getItem(position)
            mImageView?.let {
                // asBitmap makes Glide decode a still image, so an animated file shows a single
                // frame.
                Glide.with(context)
                    .asBitmap()
                    .load(imagePath)
                    .into(it)
            }
            mCheckBox?.let {
                // 根据这张图片是否在选中集合中来决定是否选中当前的CheckBox
                it.isChecked = mSelectImages.contains(imagePath)
            }
        }
    }
}
