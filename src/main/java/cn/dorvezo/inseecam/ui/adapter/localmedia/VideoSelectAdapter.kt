/*
 * Lists VideoBean items, each bound with a Glide thumbnail from the video path, a check mark when
 * the bean is in the caller's selection list, and duration and size text formatted by DensityUtil.
 * The selection list is read by reference on every bind, so the caller must rebind rows after
 * changing it.
 */
package cn.dorvezo.inseecam.ui.adapter.localmedia

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.data.bean.VideoBean
import cn.dorvezo.inseecam.util.DensityUtil
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import com.bumptech.glide.Glide

class VideoSelectAdapter(context: Context, private val mSelectVideo: List<VideoBean>) :
    AppAdapter<VideoBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.video_select_item) {
        /**
         * Each view is looked up once on first use; a null result skips that view's step in
         * onBindView.
         */
        private val mImageView: ImageView? by lazy {
            findViewById<ImageView>(R.id.iv_video_select_image)
        }

        private val mCheckBox: CheckBox? by lazy {
            findViewById<CheckBox>(R.id.iv_video_select_check)
        }

        private val mDurationView: TextView? by lazy {
            findViewById<TextView>(R.id.tv_video_select_duration)
        }

        private val mSizeView: TextView? by lazy {
            findViewById<TextView>(R.id.tv_video_select_size)
        }

        override fun onBindView(position: Int) {
            val videoBean: VideoBean = getItem(position)
            mImageView?.let {
                Glide.with(context).load(videoBean.videoPath).into(it)
            }
            mCheckBox?.let {
                // 根据这个视频是否在选中集合中来决定是否选中当前的CheckBox
                it.setChecked(mSelectVideo.contains(getItem(position)))
            }
            mDurationView?.let {
                // 获取视频时间
                it.text = DensityUtil.conversionTime(videoBean.videoDuration.toInt())
            }
            mSizeView?.let {
                // 获取视频大小
                it.text = DensityUtil.getFormatSize(videoBean.videoSize)
            }
        }

    }
}
