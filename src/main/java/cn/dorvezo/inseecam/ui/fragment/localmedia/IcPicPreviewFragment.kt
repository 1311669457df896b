/*
 * Shows the image list held in the activity-scoped InseecamViewModel as swipeable pages, opening
 * at the stored previewPosition. initView reads the list, wraps ImagePreviewAdapter in
 * RecyclerPagerAdapter for the pager, and picks a page indicator by list size. With 10 or more
 * images, the pager reports page changes to this fragment. That listener is removed in onStop and
 * added again in onStart, and onPageSelected updates the text counter. Tapping an image or calling
 * handleOnBack navigates up. The shared list and position are cleared when the fragment is
 * destroyed for good.
 */
package cn.dorvezo.inseecam.ui.fragment.localmedia

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.databinding.IcPicPreviewFragmentBinding
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.ui.adapter.localmedia.ImagePreviewAdapter
import cn.dorvezo.inseecam.ui.adapter.localmedia.RecyclerPagerAdapter
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.adapter.BaseAdapter.OnItemClickListener
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav

class IcPicPreviewFragment :
    BaseFragment<BaseViewModel, IcPicPreviewFragmentBinding>(),
    OnPageChangeListener,
    OnItemClickListener {

    // Shared with the hosting InseecamActivity
    private val mInseecamViewModel: InseecamViewModel by viewModels({ activity as InseecamActivity })
    private lateinit var mAdapter: ImagePreviewAdapter

    override fun initView(savedInstanceState: Bundle?) {
        // Without a list there is nothing to show, so leave at once and skip the rest of the
        // setup, which relies on picPreviewList and mAdapter.
        if (mInseecamViewModel.picPreviewList == null) {
            nav().navigateUp()
            return
        }
        mAdapter = ImagePreviewAdapter(requireContext())
            .apply { setData(mInseecamViewModel.picPreviewList) }
        mAdapter.setOnItemClickListener(this)
        viewBinding.vpImagePreviewPager.adapter = RecyclerPagerAdapter(mAdapter)
        // A single image gets no indicator. Below 10 images the indicator view is bound to the
        // pager. From 10 up a text counter is shown and driven by onPageSelected.
        if (mInseecamViewModel.picPreviewList != null && mInseecamViewModel.picPreviewList!!.size != 1) {
            if (mInseecamViewModel.picPreviewList!!.size < 10) {
                viewBinding.ciImagePreviewIndicator.visibility = View.VISIBLE
                viewBinding.ciImagePreviewIndicator
                    .setViewPager(viewBinding.vpImagePreviewPager)
            } else {
                viewBinding.tvImagePreviewIndicator.visibility = View.VISIBLE
                viewBinding.vpImagePreviewPager
                    .addOnPageChangeListener(this)
            }
            // An out-of-range position leaves the pager on its first page. For example, with 12
            // images and previewPosition 3 the pager opens on page 3 and the counter reads "4/12".
            if (mInseecamViewModel.previewPosition < mInseecamViewModel.picPreviewList!!.size) {
                viewBinding.vpImagePreviewPager.currentItem = mInseecamViewModel.previewPosition
                // Called directly because the pager does not report a selection when the requested
                // item is already current, such as position 0, so the counter would stay blank.
                onPageSelected(mInseecamViewModel.previewPosition)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val list = mInseecamViewModel.picPreviewList
        if (list != null && list.size >= 10) {
            // Removing first keeps the listener registered only once, because initView has already
            // added it and a second add would call onPageSelected twice.
            viewBinding.vpImagePreviewPager.removeOnPageChangeListener(this)
            viewBinding.vpImagePreviewPager.addOnPageChangeListener(this)
        }
    }

    override fun onStop() {
        viewBinding.vpImagePreviewPager.removeOnPageChangeListener(this)
        super.onStop()
    }

    override fun onDestroy() {
        // During a configuration change the list and position are kept so the recreated fragment
        // can show them again. Otherwise they are reset, so a later visit without a new list
        // navigates straight up.
        if (activity?.isChangingConfigurations != true) {
            mInseecamViewModel.picPreviewList = null
            mInseecamViewModel.previewPosition = 0
        }
        super.onDestroy()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        viewBinding.tvImagePreviewIndicator.text = "${position + 1}/${mAdapter.count}"
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val currentDestination = nav().currentDestination
        // Navigates up only while this preview is still the current destination, so repeated taps
        // cannot pop the screen beneath it.
        if (currentDestination != null && currentDestination.id == R.id.icPicPreviewFragment) {
            nav().navigateUp()
        }
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

}
