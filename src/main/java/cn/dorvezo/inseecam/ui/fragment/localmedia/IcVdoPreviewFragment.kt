/*
 * Plays one local video whose path comes from the vdoPreviewBean in the activity-scoped
 * InseecamViewModel. initView builds a File from that path, shows its name, wires the back button,
 * then calls initPlay. initPlay attaches a StandardVideoController with a prepare view whose
 * thumbnail Glide loads from the file, and hands the player a file URL. The player is paused in
 * onPause and detached and released in onDestroyView. handleOnBack lets the player handle back
 * before navigating up.
 */
package cn.dorvezo.inseecam.ui.fragment.localmedia

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.viewModels
import cn.dorvezo.inseecam.databinding.IcVdoPreviewFragmentBinding
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import com.bumptech.glide.Glide
import java.io.File
import java.net.MalformedURLException
import timber.log.Timber
import xyz.doikki.videocontroller.R
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.PrepareView

class IcVdoPreviewFragment :
    BaseFragment<BaseViewModel, IcVdoPreviewFragmentBinding>() {

    // Shared with the hosting InseecamActivity
    private val mInseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })
    private lateinit var file: File

    override fun initView(savedInstanceState: Bundle?) {
        if (mInseecamViewModel.vdoPreviewBean == null) {
            Timber.e("发生错误")
            nav().navigateUp()
            return
        }
        file = File(mInseecamViewModel.vdoPreviewBean!!.videoPath)
        viewBinding.tvFileName.text = file.name
        viewBinding.ivBack.setOnClickListener {
            nav().navigateUp()
        }
        initPlay()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.vvPlay.pause()
    }

    override fun onDestroyView() {
        // The controller is detached before release so it drops its hold on the player that is
        // being torn down.
        viewBinding.vvPlay.setVideoController(null)
        viewBinding.vvPlay.release()
        super.onDestroyView()
    }

    private fun initPlay() {
        val controller = StandardVideoController(requireContext())
        controller.addDefaultControlComponent(file.name, false)
        val prepareView = PrepareView(requireContext())
        // This R is the video controller library's, because the thumbnail view belongs to that
        // library's PrepareView layout.
        val thumb = prepareView.findViewById<ImageView>(R.id.thumb) //读取准备播放的视频缩略图，可以通过Glide等框架进行加载
        val builder = Glide.with(this)
        builder.load(file)
            .into(thumb)

        controller.addControlComponent(prepareView)

        // Any earlier controller and player state is dropped before the new controller is
        // attached, which keeps a rerun of initView on a recreated view from stacking controllers.
        viewBinding.vvPlay.setVideoController(null)
        viewBinding.vvPlay.release()
        viewBinding.vvPlay.setVideoController(controller)
        try {
            // The URL string is built from the File, through its URI, as a file URL. If that
            // fails, the error is only logged and the player is left without a source.
            viewBinding.vvPlay.setUrl(file.toURI().toURL().toString())
        } catch (ex: MalformedURLException) {
            Timber.e("发生错误")
            ex.printStackTrace()
        }
    }

    fun handleOnBack() {
        // The player's onBackPressed returns true when it handles the press itself. Only when it
        // returns false does the screen navigate up.
        if (!viewBinding.vvPlay.onBackPressed()) {
            nav().navigateUp()
        }
    }

}
