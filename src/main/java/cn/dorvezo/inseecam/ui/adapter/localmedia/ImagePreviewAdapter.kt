/*
 * Pages through image paths or URLs in a preview, where each item's root view is a PhotoView that
 * Glide fills with the string at that position; the root must be a PhotoView or the cast fails on
 * first bind.
 */
package cn.dorvezo.inseecam.ui.adapter.localmedia

import android.content.Context
import android.view.ViewGroup
import cn.dorvezo.inseecam.R
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePreviewAdapter(context: Context) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_preview_item) {
        private val mPhotoView by lazy {
            getItemView() as PhotoView
        }

        override fun onBindView(position: Int) {
            Glide.with(context)
                .load(getItem(position))
                .into(mPhotoView)
        }

    }
}
