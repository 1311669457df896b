package cn.dorvezo.dashcam.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.base.adapter.AppAdapter

import com.bumptech.glide.Glide

import timber.log.Timber

/**
 * Shows image sources in a grid. An item's box is checked when its string is in mSelectImages.
 */
class ImageSelectAdapter(
    context: Context,
    private val mSelectImages: List<String>
) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_select_item) {
        private val mImageView by lazy { findViewById<ImageView>(R.id.iv_image_select_image) }
        private val mCheckBox by lazy { findViewById<CheckBox>(R.id.cb_image_select_check) }

        override fun onBindView(position: Int) {
            val data: String = getItem(position)
            mImageView?.apply {
                Timber.tag("load image").d("yes")
                Glide.with(this@ImageSelectAdapter.context)
                    .asBitmap()
                    .load(data)
                    .into(this)
            }
            mCheckBox?.apply {
                // This is set on every bind because recycled rows would otherwise keep the
                // previous image's check state. Matching uses string equality.
                isChecked = mSelectImages.contains(data)
            }

        }
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Three images per row.
        return GridLayoutManager(context, 3)
    }
}
