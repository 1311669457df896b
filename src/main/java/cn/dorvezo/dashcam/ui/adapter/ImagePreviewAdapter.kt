/*
 * Shows a list of image sources as zoomable PhotoView pages, and Glide loads each entry when its
 * holder is bound.
 */
package cn.dorvezo.dashcam.ui.adapter

import android.content.Context
import android.view.ViewGroup
import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

/**
 * desc   : 图片预览
 */
class ImagePreviewAdapter(context: Context) : AppAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.image_preview_item) {

        /**
         * The cast assumes the root view of image_preview_item is a PhotoView, and lazy delays it
         * until the first bind.
         */
        private val photoView: PhotoView by lazy { itemView as PhotoView }

        override fun onBindView(position: Int) {
            Glide.with(context).load(getItem(position)).into(photoView)
        }
    }
}
