/*
 * Builds a swipeable guide of seven prebuilt pages, styling each heading so the text up to its
 * first colon stands out, and keeps a row of dots in step with the visible page. initView fills
 * mPagerList, hands it to a PagerAdapter that only attaches and detaches those same views, and
 * registers a page listener that marks the current dot. The current dot is the one child of
 * dotsIndicator that is disabled, and all others are enabled. dotsIndicator needs at least as many
 * children as there are pages, since its children are looked up by page position.
 */
package cn.dorvezo.streamvis.ui.fragment.aboutapp

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvFeaturesFragmentBinding

class SvFeaturesFragment : BaseFragment<BaseViewModel, SvFeaturesFragmentBinding>() {

    /**
     * Holds the page views in swipe order; the adapter uses the pager position as the index, so
     * the order of the add calls is the page order.
     */
    private val mPagerList = ArrayList<View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val inflater = layoutInflater
        // Page 0 is shown first, so its dot starts out marked as current.
        viewBinding.dotsIndicator.getChildAt(0).isEnabled = false
        mPagerList.apply {
            // Inflated without a parent because the pager attaches each page itself when the
            // adapter asks for it.
            var v = inflater.inflate(R.layout.sv_pager_functions, null, false)
            // Only this first page uses the bold heading style; the later pages use
            // setTextHeaderColor.
            setTextHeaderColorBold(v, R.id.func_tag_capture, getString(cn.dorvezo.lib_i18n.R.string.sv_function_tag_capture))
            setTextHeaderColorBold(v, R.id.func_tag_record, getString(cn.dorvezo.lib_i18n.R.string.sv_function_tag_record))
            setTextHeaderColorBold(v, R.id.func_tag_file_management, getString(cn.dorvezo.lib_i18n.R.string.sv_function_tag_file_management))
            setTextHeaderColorBold(v, R.id.func_tag_video_settings, getString(cn.dorvezo.lib_i18n.R.string.sv_function_tag_video_settings))
            setTextHeaderColorBold(v, R.id.func_tag_firmware_upgrade, getString(cn.dorvezo.lib_i18n.R.string.sv_function_tag_firmware_upgrade))
            add(v)
            add(inflater.inflate(R.layout.sv_pager_scan, null, false))
            add(inflater.inflate(R.layout.sv_pager_preview, null, false))
            v = inflater.inflate(R.layout.sv_pager_setting, null, false)
            setTextHeaderColor(v, R.id.func_tag_common_settings, getString(cn.dorvezo.lib_i18n.R.string.function_tag_common_settings))
            setTextHeaderColor(v, R.id.func_tag_select_camera, getString(cn.dorvezo.lib_i18n.R.string.function_tag_select_camera))
            setTextHeaderColor(v, R.id.func_tag_more_settings, getString(cn.dorvezo.lib_i18n.R.string.function_tag_more_settings))
            add(v)
            v = inflater.inflate(R.layout.sv_pager_setting2, null, false)
            setTextHeaderColor(v, R.id.func_tag_about_app, getString(cn.dorvezo.lib_i18n.R.string.function_tag_about_app))
            setTextHeaderColor(v, R.id.func_tag_volume, getString(cn.dorvezo.lib_i18n.R.string.function_tag_volume))
            setTextHeaderColor(v, R.id.func_tag_auto_sleep, getString(cn.dorvezo.lib_i18n.R.string.function_tag_auto_sleep))
            setTextHeaderColor(v, R.id.func_tag_frame_rate, getString(cn.dorvezo.lib_i18n.R.string.function_tag_frame_rate))
            setTextHeaderColor(v, R.id.func_tag_firmware_update, getString(cn.dorvezo.lib_i18n.R.string.function_tag_firmware_update))
            setTextHeaderColor(v, R.id.func_tag_wifi, getString(cn.dorvezo.lib_i18n.R.string.function_tag_wifi))
            add(v)
            v = inflater.inflate(R.layout.sv_pager_firmware, null, false)
            setTextHeaderColor(v, R.id.func_tag_updating_status, getString(cn.dorvezo.lib_i18n.R.string.function_tag_updating_status))
            setTextHeaderColor(v, R.id.func_tag_recent_version, getString(cn.dorvezo.lib_i18n.R.string.function_tag_recent_version))
            setTextHeaderColor(v, R.id.func_tag_update, getString(cn.dorvezo.lib_i18n.R.string.function_tag_update))
            add(v)
            v = inflater.inflate(R.layout.sv_pager_files, null, false)
            setTextHeaderColor(v, R.id.func_tag_picture_operation, getString(cn.dorvezo.lib_i18n.R.string.function_tag_picture_operation))
            setTextHeaderColor(v, R.id.func_tag_video_operation, getString(cn.dorvezo.lib_i18n.R.string.function_tag_video_operation))
            add(v)
        }
        viewBinding.vpagerFeatures.adapter = object : PagerAdapter() {
            override fun getCount(): Int = mPagerList.size
            // instantiateItem returns the page view itself as its key, so a view matches a key
            // exactly when they are the same view.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A view can have only one parent, so destroyItem must remove it before the pager
                // adds it again. The list keeps the view, so a page scrolled back into range
                // reuses the same view and its state.
                container.addView(mPagerList[position])
                return mPagerList[position]
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(mPagerList[position])
            }
        }
        viewBinding.vpagerFeatures.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Enables every dot, then disables the selected one; moving to page 3, for
                // example, leaves dot 3 as the only disabled child.
                clearIndicatorFocusedState()
                viewBinding.dotsIndicator.getChildAt(position).isEnabled = false
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun clearIndicatorFocusedState() {
        for (i in 0 until viewBinding.dotsIndicator.childCount) {
            viewBinding.dotsIndicator.getChildAt(i).isEnabled = true
        }
    }

    /**
     * Colours the characters from 0 through the first colon white. For "Record: start video",
     * indexOf gives 6, so the span covers 0 until 7, which is "Record:". Without a colon the end
     * is 0, so the span is empty and the text keeps its layout colour. targetId must name a
     * TextView inside view, or the text assignment fails.
     */
    private fun setTextHeaderColor(view: View, targetId: Int, str: String) {
        val tv = view.findViewById<TextView>(targetId)
        val spanBuilder = SpannableStringBuilder(str)
        spanBuilder.setSpan(
            ForegroundColorSpan(Color.WHITE), 0, str.indexOf(":") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tv.text = spanBuilder
    }

    /**
     * Uses the same span range as setTextHeaderColor and adds a bold style span over the same
     * characters.
     */
    private fun setTextHeaderColorBold(view: View, targetId: Int, str: String) {
        val tv = view.findViewById<TextView>(targetId)
        val spanBuilder = SpannableStringBuilder(str)
        spanBuilder.setSpan(
            ForegroundColorSpan(Color.WHITE), 0, str.indexOf(":") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanBuilder.setSpan(
            StyleSpan(Typeface.BOLD), 0, str.indexOf(":") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tv.text = spanBuilder
    }
}
