/*
 * Shows one of three product detail panels at a time, chosen by a radio group, and lets the user
 * move between products by scrolling past the ends of a panel. Products run in the order cam1,
 * box, cam2. Reaching the top of a panel selects the previous product, reaching the bottom selects
 * the next, and nothing happens past either end. Every selection goes through the radio group's
 * listener, so hiding, showing and scroll reset happen in one place.
 */
package cn.dorvezo.streamvis.ui.fragment.aboutapp

import android.os.Bundle
import android.view.View
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvProductFragmentBinding
import cn.dorvezo.streamvis.ui.widget.MyScrollView

class SvProductFragment : BaseFragment<BaseViewModel, SvProductFragmentBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.imgProduct.setOnCheckedChangeListener { _, checkId ->
            viewBinding.detailWifiCam1.visibility = View.GONE
            viewBinding.detailWifiCam2.visibility = View.GONE
            viewBinding.detailWifiBox.visibility = View.GONE
            when (checkId) {
                R.id.pro_wifi_cam1 -> {
                    viewBinding.detailWifiCam1.visibility = View.VISIBLE
                    // Each newly shown panel starts at a vertical offset of one pixel.
                    viewBinding.scrollWifiCam1.scrollTo(0, 1)
                }
                R.id.pro_wifi_cam2 -> {
                    viewBinding.detailWifiCam2.visibility = View.VISIBLE
                    viewBinding.scrollWifiCam2.scrollTo(0, 1)
                }
                R.id.pro_wifi_box -> {
                    viewBinding.detailWifiBox.visibility = View.VISIBLE
                    viewBinding.scrollWifiBox.scrollTo(0, 1)
                }
            }
        }
        // Selects the first product, so a panel is visible when the screen opens.
        viewBinding.proWifiCam1.performClick()
        // Scrolling past either end of a product's details switches to the neighbouring product
        val scrollListener = object : MyScrollView.OnScrollListener {
            override fun onScrollToTop(srcView: View?) {
                val viewId = srcView?.id
                // One listener serves all three panels, so the source view's id tells which panel
                // fired; a null view matches no case and nothing happens.
                if(null != viewId && viewId == R.id.scroll_wifi_cam1) return
                if(null != viewId && viewId == R.id.scroll_wifi_box) { viewBinding.proWifiCam1.performClick(); return }
                if(null != viewId && viewId == R.id.scroll_wifi_cam2) { viewBinding.proWifiBox.performClick(); return }
            }

            override fun onScrollToMiddle(srcView: View?) {

            }

            override fun onScrollToBottom(srcView: View?) {
                val viewId = srcView?.id
                if(null != viewId && viewId == R.id.scroll_wifi_cam1) { viewBinding.proWifiBox.performClick(); return }
                if(null != viewId && viewId == R.id.scroll_wifi_box) { viewBinding.proWifiCam2.performClick(); return }
                if(null != viewId && viewId == R.id.scroll_wifi_cam2) return
            }
        }
        viewBinding.scrollWifiCam1.setOnScrollListener(scrollListener)
        viewBinding.scrollWifiCam2.setOnScrollListener(scrollListener)
        viewBinding.scrollWifiBox.setOnScrollListener(scrollListener)
    }
}
