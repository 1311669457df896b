/*
 * Shows a swipeable full-screen pager over the .jpg and .mp4 files in the picture and video
 * folders, opening on the file whose path the shared view model holds. initView builds one merged
 * list sorted by name in descending order, then a PagerAdapter inflates a page for each entry.
 * Image pages toggle the title bar on tap; video pages show a play button and a duration read with
 * MediaMetadataRetriever. Clicks go to onClick, which either toggles the title bar or stores the
 * video path in the shared view model and navigates to playback.
 */
package cn.dorvezo.streamvis.ui.fragment.album

import android.content.ActivityNotFoundException
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.PagerAdapter
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.ImagePreviewFragmentBinding
import cn.dorvezo.streamvis.databinding.SvImagePreviewItemBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel
import com.bumptech.glide.Glide
import timber.log.Timber
import java.io.File
import java.io.FileFilter

class ImagePreviewFragment : BaseFragment<BaseViewModel, ImagePreviewFragmentBinding>(),
    View.OnClickListener, View.OnLongClickListener {

    // 与宿主 StreamVisActivity 共享的 ViewModel
    private val mSvViewModel: StreamVisViewModel by viewModels(ownerProducer = { activity as StreamVisActivity })

    /**
     * Assigned once in initView; getCount, each page and the title text all index into this array.
     */
    private lateinit var mFiles: Array<File>

    private lateinit var mPicRoot: File

    private lateinit var mMovRoot: File

    override fun initView(savedInstanceState: Bundle?) {
        // 返回上一页
        viewBinding.btnBack.setOnClickListener { handleOnBack() }

        // Used only to find the starting page; it is not added to the list itself.
        val initialFile = File(mSvViewModel.previewFilePath)

        //得到所有的图片文件夹地址
        mPicRoot = File(BaseApp.svPicDir)

        //创建这个文件夹
        if (!mPicRoot.exists()) mPicRoot.mkdir()

        mMovRoot = File(BaseApp.svVdoDir)

        //创建这个文件夹
        if (!mMovRoot.exists()) mMovRoot.mkdir()

        //拿到该文件夹下的所有存储文件
        val picFiles = mPicRoot.listFiles(MediaFileFilter())
        val movFiles = mMovRoot.listFiles(MediaFileFilter())

        // 如果有一个为空，就只有有内容的那一个
        val allFiles = arrayOf(picFiles, movFiles).filterNotNull().toTypedArray()
        // 合并数据
        mFiles = when {
            // With 3 pictures and 2 videos the reduce yields one array of 5; a single non-null
            // array is used as is.
            allFiles.isEmpty() -> emptyArray()
            allFiles.size == 1 -> allFiles[0]
            else -> allFiles.reduce { acc, arr -> acc + arr }
        }
        // 按文件名倒序排序
        mFiles.sortWith { o1: File, o2: File -> o2.name.compareTo(o1.name) }

        // Stays 0 if the initial path is not in the list; if paths repeat, the last match wins.
        var currentItem = 0

        for (i in mFiles.indices) {
            if (mFiles[i].absolutePath == initialFile.absolutePath) {
                currentItem = i
            }
        }

        // Each page's root view is its own key object, so isViewFromObject compares views and
        // destroyItem removes that same view.
        val adapter: PagerAdapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                return mFiles.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflating with attach set to true adds the page to the container, as
                // instantiateItem must.
                val simpleItemBinding = SvImagePreviewItemBinding.inflate(
                    layoutInflater, container, true
                )
                val fileName = mFiles[position].name

                // The suffix test is case-sensitive, so a name ending in ".MP4" passes the filter
                // but takes the image branch here.
                if (fileName.endsWith(".mp4")) {
                    // mp4 显示一个MediaMetadataRetriever视频信息
                    simpleItemBinding.videoButton.setTag(R.id.click_tag, mFiles[position])
                    simpleItemBinding.videoButton.visibility = View.VISIBLE
                    simpleItemBinding.videoButton.setOnClickListener(this@ImagePreviewFragment)

                    // Read while the page is built; it shows an empty string when no duration can
                    // be read.
                    simpleItemBinding.videoDuration.text =
                        getVideoDuration(mFiles[position].absolutePath)
                    simpleItemBinding.videoDuration.visibility = View.VISIBLE
                } else {
                    simpleItemBinding.photoView.setOnViewTapListener { _, _, _ -> showOrHideController() }
                }

                // onLongClick only consumes the press, so this tag is not read on long click.
                simpleItemBinding.photoView.setTag(R.id.long_click_tag, mFiles[position])
                simpleItemBinding.photoView.setOnClickListener(this@ImagePreviewFragment)
                simpleItemBinding.photoView.setOnLongClickListener(this@ImagePreviewFragment)
                try {
                    // The same load serves both kinds; for videos, zoom is turned off afterwards.
                    Glide.with(requireContext())
                        .load(mFiles[position])
                        .into(simpleItemBinding.photoView)
                    if (fileName.endsWith(".mp4")) {
                        simpleItemBinding.photoView.setZoomable(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return simpleItemBinding.root
            }

            override fun finishUpdate(container: ViewGroup) {
                super.finishUpdate(container)

                // Runs after each pager update, so the title follows the current page; with an
                // empty list it shows "".
                viewBinding.fileName.text = mFiles.getOrNull(viewBinding.viewPager.currentItem)?.name ?: ""
            }
        }

        viewBinding.viewPager.adapter = adapter
        // Set after the adapter so the index is checked against getCount.
        viewBinding.viewPager.currentItem = currentItem
    }


    override fun onClick(v: View) {

        // 如果这里不是文件，认为是单击
        val videoFile =
            v.getTag(R.id.click_tag) as? File ?: return showOrHideController()

        if (videoFile.exists()) {
            // 如果这里是文件，跳转播放视频
            try {
                Timber.d("准备播放")
                // Skips navigation when this fragment is no longer the current destination, for
                // example on a quick second tap.
                if (nav().currentDestination?.id == R.id.imagePreviewFragment) {
                    // Stored before navigating so the playback screen can read it from the shared
                    // view model.
                    mSvViewModel.videoFilePath = videoFile.absolutePath
                    nav().navigate(R.id.action_imagePreview_to_svPlayback)
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    private fun showOrHideController() {
        // The hide branch sets GONE only when the exit animation ends, so the animation stays
        // visible; the show branch sets VISIBLE first and clears any animation still running.
        if (viewBinding.previewTitle.visibility == View.VISIBLE) {

            val goneAnim =
                AnimationUtils.loadAnimation(requireContext(), R.anim.anim_exit_from_top)
            goneAnim.setAnimationListener(object : AnimationImp() {
                override fun onAnimationEnd(animation: Animation) {
                    viewBinding.previewTitle.visibility = View.GONE
                }
            })
            viewBinding.previewTitle.startAnimation(goneAnim)

        } else {
            viewBinding.previewTitle.visibility = View.VISIBLE
            viewBinding.previewTitle.clearAnimation()
            val visibleAnim =
                AnimationUtils.loadAnimation(requireContext(), R.anim.anim_enter_from_top)
            viewBinding.previewTitle.startAnimation(visibleAnim)
        }
    }

    private fun getVideoDuration(filePath: String): String =
        MediaMetadataRetriever().run {
            try {
                setDataSource(filePath)
                // A missing duration makes the !! throw inside the try, which yields ""; release
                // runs in every case.
                formatDuration(extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            } finally {
                release()
            }
        }

    private fun formatDuration(durationMs: Long): String {
        val durationMs = durationMs
            .let {
                // The remainder is in milliseconds: 120001 leaves 1, so 120001/10000*10000 =
                // 120000; 60059 leaves 59, so (60059+2000)/10000*10000 = 60000.
                when (it % (1000 * 60)) {
                    // 1 和 2 向前对齐
                    1L, 2L -> (it / 10000L) * 10000L
                    // 58 和 59 向后对齐
                    58L, 59L -> ((it + 2000) / 10000L) * 10000L
                    else -> it
                }
            }

        val days = durationMs / (1000 * 60 * 60 * 24)
        // Days are folded into hours, so 25 hours prints as "25:00:00"; 3725000 ms gives
        // "01:02:05", while 65000 ms gives "01:05".
        val hours = (durationMs % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) + days * 24
        val minutes = (durationMs % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (durationMs % (1000 * 60)) / 1000

        return if (hours != 0L) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Returning true consumes the long press; no other action is taken.
        return true
    }

    private class MediaFileFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            // This is a substring match on the lowercased name, so names such as "x.jpg.bak" are
            // accepted too.
            return pathname.name.lowercase().run {
                contains(".jpg") || contains(".mp4")
            }
        }
    }

    /**
     * An empty base listener, so callers override only onAnimationEnd.
     */
    private open class AnimationImp : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }
}
