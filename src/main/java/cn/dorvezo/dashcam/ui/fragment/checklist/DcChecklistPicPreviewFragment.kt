/*
 * Shows the images held in the activity-scoped DashCamViewModel in a swipeable pager, starting at
 * its previewPosition. initView reads the list, wraps an ImagePreviewAdapter in a
 * RecyclerPagerAdapter and picks either a dot or a text page indicator. The fragment is its own
 * page listener for the text indicator, added in onStart and removed in onStop. When the fragment
 * is finally destroyed it empties the shared list and resets the position, so both must be filled
 * before navigating here.
 */
package cn.dorvezo.dashcam.ui.fragment.checklist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.databinding.DcChecklistPicPreviewFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.ui.adapter.ImagePreviewAdapter
import cn.dorvezo.inseecam.ui.adapter.localmedia.RecyclerPagerAdapter
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.adapter.BaseAdapter
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.nav

/**
 * 预览图片详情界面Fragment [BaseFragment]
 */
class DcChecklistPicPreviewFragment :
    BaseFragment<DashCamViewModel, DcChecklistPicPreviewFragmentBinding>(),
    ViewPager.OnPageChangeListener, BaseAdapter.OnItemClickListener {

    /**
     * Scoped to DashCamActivity, so this reads the same picPreviewList and previewPosition that
     * another fragment of that activity set the same way.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels(ownerProducer = { activity as DashCamActivity })

    /**
     * Either the view model's own list object or, for lists over 2000 entries, a new one-element
     * list holding only the selected image.
     */
    private lateinit var finalUrls: MutableList<String?>

    /** 图片预览适配器  */
    private lateinit var adapter: ImagePreviewAdapter

    override fun initView(savedInstanceState: Bundle?) {
        // With no list there is nothing to show, so the screen closes and returns before finalUrls
        // is assigned.
        if (mDashCamViewModel.picPreviewList == null){
            nav().navigateUp()
            return
        }
        mDashCamViewModel.picPreviewList?.let {
            // Example: a list of 3000 with previewPosition 1200 shows only entry 1200, and the
            // later position check then falls through to page 0.
            if (it.size > 2000) {
                finalUrls = mutableListOf(it[mDashCamViewModel.previewPosition])
            } else {
                finalUrls = it
            }
        }
        // 创建图片适配器对象
        adapter = ImagePreviewAdapter(this.requireContext())

        // 设置数据集合
        adapter.setData(finalUrls)
        adapter.setOnItemClickListener(this)

        // 设置 ViewPager 适配器
        viewBinding.vpImagePreviewPager.adapter = RecyclerPagerAdapter(adapter)
        // The indicator choice uses the size of the view model's list, not finalUrls, so a list
        // over 2000 still gets the text indicator.
        if (mDashCamViewModel.picPreviewList != null) {
            // 如果只有一张图片，就不显示页面指示器了
            if (mDashCamViewModel.picPreviewList!!.size == 1) {
                // A single image gets no indicator, and the pager stays on its first page.
                return
            }
            if (mDashCamViewModel.picPreviewList!!.size < 10) {// 如果图片小于10张，才显示使用圆圈显示序数，否则使用文字显示序数
                viewBinding.ciImagePreviewIndicator.visibility = View.VISIBLE
                viewBinding.ciImagePreviewIndicator.setViewPager(viewBinding.vpImagePreviewPager)
            } else {
                viewBinding.tvImagePreviewIndicator.visibility = View.VISIBLE
                viewBinding.vpImagePreviewPager.addOnPageChangeListener(this)
            }
            // An out-of-range position (a single paged image) leaves the pager on page 0.
            if (mDashCamViewModel.previewPosition < finalUrls.size) {
                viewBinding.vpImagePreviewPager.currentItem = mDashCamViewModel.previewPosition
                // Called directly so the text indicator shows the starting page at once, e.g.
                // position 4 reads 5 over the count.
                onPageSelected(mDashCamViewModel.previewPosition)
            } else {
                onPageSelected(0)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Shows a one-based page number over adapter.count, e.g. position 0 gives 1 first. It also
     * runs when dots are shown, which only updates the hidden text view.
     */
    override fun onPageSelected(position: Int) {
        // 更新当前 ViewPager 页码
        viewBinding.tvImagePreviewIndicator.text = (position + 1).toString() + "/" + adapter.count
    }


    override fun onStart() {
        super.onStart()
        // A visible text indicator marks the case that needs the listener; removing it first keeps
        // a single registration when initView has already added it.
        if (viewBinding.tvImagePreviewIndicator.visibility == View.VISIBLE) {
            viewBinding.vpImagePreviewPager.removeOnPageChangeListener(this)
            viewBinding.vpImagePreviewPager.addOnPageChangeListener(this)
        }
    }

    override fun onStop() {
        viewBinding.vpImagePreviewPager.removeOnPageChangeListener(this)
        super.onStop()
    }

    override fun onDestroy() {
        // A configuration change keeps the data for the recreated fragment. Any other destroy
        // clears the list in place, and for 2000 or fewer entries that is the same object as
        // finalUrls.
        if (activity?.isChangingConfigurations != true) {
            mDashCamViewModel.picPreviewList?.apply {
                this.clear()
            }
            mDashCamViewModel.previewPosition = 0
        }
        super.onDestroy()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Tapping any image closes the preview, but only while this fragment is the current
        // destination, so a repeated tap after leaving pops nothing else.
        nav().currentDestination?.let {
            if (it.id == R.id.dcChecklistPicPreviewFragment) {
                nav().navigateUp()
            }
        }
    }

    /**
     * Pops back without the destination check that onItemClick makes.
     */
    fun handleOnBack() {
        nav().navigateUp()
    }
}
