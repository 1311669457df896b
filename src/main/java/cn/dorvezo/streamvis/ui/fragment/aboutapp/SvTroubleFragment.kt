/*
 * Builds a four-page troubleshooting pager: initView inflates each page layout, starts Glide GIF
 * loads into its image views and stores the pages in order in mPagerList. It then installs an
 * adapter that hands out those same prebuilt views and a listener that moves the selected dot in
 * the indicator. Both rely on positions lining up, so the page order, the list order and the order
 * of the indicator's children must match.
 */
package cn.dorvezo.streamvis.ui.fragment.aboutapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvTroubleFragmentBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SvTroubleFragment:BaseFragment<BaseViewModel,SvTroubleFragmentBinding>(){
    /**
     * Page views in display order, filled once in initView before the adapter is set; the adapter
     * reads its count and its items from this list.
     */
    private val mPagerList=ArrayList<View>()
    override fun initView(savedInstanceState: Bundle?) {
        // Inflated with no parent so that the pager attaches it later through instantiateItem; the
        // same variable is reused for each page.
        var view=layoutInflater.inflate(R.layout.pager_troubleshooting1,null,false)
        // 修改为GIF动画
        val imageView:ImageView=view.findViewById(R.id.img_troubleshooting1)
        val imageView2:ImageView=view.findViewById(R.id.img_troubleshooting1_2)
        // 加载GIF
        Glide.with(this)
            .asGif()
            .load(R.drawable.troubleshooting1)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(900,1600)  // Resize GIF
            .into(imageView)
        // This image gets a landscape 1600x900 target size while the other GIFs use 900x1600, and
        // RESOURCE caching stores the resized result on disk.
        Glide.with(this)
            .asGif()
            .load(R.drawable.troubleshooting1_2)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(1600,900)
            .into(imageView2)
        mPagerList.add(view)
        // 添加更多页面
        view=layoutInflater.inflate(R.layout.pager_troubleshooting2,null,false)
        val imageView3:ImageView=view.findViewById(R.id.img_troubleshooting2)
        val imageView4:ImageView=view.findViewById(R.id.img_troubleshooting2_2)
        // 加载GIF
        Glide.with(this)
            .asGif()
            .load(R.drawable.troubleshooting2_streamvis)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(900,1600)
            .into(imageView3)
        Glide.with(this)
            .asGif()
            .load(R.drawable.troubleshooting2_2_streamvis)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(900,1600)
            .into(imageView4)
        mPagerList.add(view)
        view=layoutInflater.inflate(R.layout.pager_troubleshooting3,null,false)
        val imageView5:ImageView=view.findViewById(R.id.img_troubleshooting3)
        // 加载GIF
        Glide.with(this)
            .asGif()
            .load(R.drawable.troubleshooting3_streamvis)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(900,1600)
            .into(imageView5)
        mPagerList.add(view)
        view=layoutInflater.inflate(R.layout.pager_troubleshooting4,null,false)
        // The fourth page shows no GIF and is added as the plain inflated layout, which makes
        // getCount return 4.
        mPagerList.add(view)
        // add vpager adapter
        viewBinding.vpagerFeatures.adapter= object: PagerAdapter(){
            override fun getCount(): Int =mPagerList.size
            override fun isViewFromObject(view: View, `object`: Any): Boolean =view==`object`
            // The page view itself serves as the page key, which isViewFromObject matches by
            // equality.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mPagerList[position])
                return mPagerList[position]
            }
            // The view stays in mPagerList, so paging back re-adds the same instance instead of
            // inflating it again.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mPagerList[position])
            }
        }
        viewBinding.vpagerFeatures.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // 清除其他指示器小灰点的焦点
                clearIndicatorFocusedState()
                // 设置当前页面对应的指示器小灰点为焦点
                viewBinding.dotsIndicator.getChildAt(position).isEnabled=false
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
    /**
     * Re-enables every dot so that, after onPageSelected, only the current dot stays disabled.
     */
    private fun clearIndicatorFocusedState()
    {
        val children=viewBinding.dotsIndicator.childCount
        for(i in 0 until children)
            viewBinding.dotsIndicator.getChildAt(i).isEnabled=true
    }
}
