/*
 * Lets the user crop an image taken from the activity-scoped ForkliftViewModel and stores the
 * result back there. srcUri is loaded into the crop view on each resume. The right title action
 * crops off the main thread, writes desBitmap, then pops back to fkEditUserFragment, while the
 * left action only navigates up. Both actions clear isActionEditUserToPicChoose first.
 */
package cn.dorvezo.forklift.ui.fragment

import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.forklift.R
import cn.dorvezo.forklift.databinding.FkCropPictureFragmentBinding
import cn.dorvezo.forklift.ui.activity.ForkliftActivity
import cn.dorvezo.forklift.viewmodel.ForkliftViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.canhub.cropper.CropImageView
import com.hjq.bar.TitleBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FkCropPictureFragment :
    BaseFragment<BaseViewModel, FkCropPictureFragmentBinding>() {

    /**
     * Scoped to the hosting ForkliftActivity, so srcUri and desBitmap are shared with that
     * activity's other fragments; the cast throws if the host is a different activity.
     */
    private val mForkliftViewModel: ForkliftViewModel by viewModels({ activity as ForkliftActivity })

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                mForkliftViewModel.isActionEditUserToPicChoose = false
                nav().navigateUp()
            }

            override fun onRightClick(titleBar: TitleBar) {
                mForkliftViewModel.isActionEditUserToPicChoose = false
                saveAndleave()
            }
        })
    }

    fun handleOnBack() {
        // do nothing
    }

    override fun onResume() {
        super.onResume()
        viewBinding.cropImageView.setImageUriAsync(mForkliftViewModel.srcUri)
        viewBinding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
        viewBinding.cropImageView.setFixedAspectRatio(false)
        viewBinding.cropImageView.setAspectRatio(1, 1)
        viewBinding.cropImageView.setMultiTouchEnabled(false)
    }

    private fun saveAndleave() {
        // Cropping runs on the IO dispatcher, and navigation switches back to Main because
        // NavController must be used on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            mForkliftViewModel.desBitmap = viewBinding.cropImageView.getCroppedImage()
            withContext(Dispatchers.Main) {
                // Passing false keeps fkEditUserFragment on the stack as the visible destination.
                nav().popBackStack(R.id.fkEditUserFragment, false)
            }
        }
    }

}
