/*
 * Shows a two-page pager of pictures and videos and keeps its title bar, tabs and selection bar in
 * step with a view model scoped to the host activity. initView sets up the pager, the tab labels
 * and the buttons, and createObserver copies loading, right-title and checked-mode changes from
 * that view model into the views. Tapping the right title opens an album dialog built from the
 * visible child's album map, and picking an entry swaps that child's adapter data. Which child is
 * visible is decided by isResumed, and leaving the screen restores the stored mute setting.
 */
package cn.dorvezo.inseecam.ui.fragment.localmedia

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.ui.dialog.AlbumDialog
import cn.dorvezo.inseecam.util.SpUtils
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.lib_base.base.dialog.BaseDialog
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_i18n.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.bar.TitleBar
import timber.log.Timber
import cn.dorvezo.inseecam.databinding.IcLocalMediaFragmentBinding
import java.lang.reflect.Field

class IcLocalMediaFragment : BaseFragment<BaseViewModel, IcLocalMediaFragmentBinding>() {

    /**
     * The owner is the host activity cast to InseecamActivity, so this fragment can only live in
     * that activity, and the state survives this fragment being destroyed.
     */
    private val mInseecamViewModel by viewModels<InseecamViewModel>(ownerProducer = { activity as InseecamActivity })

    /**
     * These lazy instances are the ones the adapter hands out, so this fragment can read their
     * lists, selections and adapters directly.
     */
    private val mPicAlbumFrag by lazy { IcPicFragment() }
    private val mVdoAlbumFrag by lazy { IcVdoFragment() }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()

        viewBinding.vp2LocalMedia.adapter = object : FragmentStateAdapter(this@IcLocalMediaFragment) {
            // There are always exactly two pages: position 0 is pictures and any other position is
            // videos.
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    mPicAlbumFrag
                } else {
                    mVdoAlbumFrag
                }
            }
        }

        viewBinding.vp2LocalMedia.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The right title is restored only once the page reports it has loaded, and only if
            // the stored title is non-null; otherwise the previous title stays.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    Timber.i("当前页面：PicAlbumFragment")
                    if (mPicAlbumFrag.viewModel.hasLoad) {
                        mInseecamViewModel.picRightTitle.value?.let {
                            Timber.i("修改右侧标题为：$it")
                            viewBinding.titleBar.setRightTitle(it)
                        }
                    }
                } else if (position == 1) {
                    Timber.i("当前页面：VdoAlbumFragment")
                    if (mInseecamViewModel.vdoFragHasLoad) {
                        mInseecamViewModel.vdoRightText.value?.let {
                            Timber.i("修改右侧标题为：$it")
                            viewBinding.titleBar.setRightTitle(it)
                        }
                    }
                }
            }
        })

        // 将TabLayout和ViewPager2关联起来。
        TabLayoutMediator(viewBinding.tlLocalMedia, viewBinding.vp2LocalMedia) { tab, position ->
            if (position == 0) {
                tab.text = getString(R.string.text_snapshot)
            } else {
                tab.text = getString(R.string.text_video)
            }
        }.attach()

        // This must run after attach(), because attach() creates the tabs; before that tabCount is
        // 0 and no listener would be set.
        initTabLayout()

        viewBinding.ivLocalMediaCancel.setOnClickListener {
            clickCancel()
        }
        viewBinding.cbLocalMediaSelectAll.setOnClickListener {
            clickSelect()
        }
    }

    override fun createObserver() {
        // While media is loading, swiping between pages is disabled, so a half-loaded page cannot
        // be left by a swipe.
        mInseecamViewModel.mediaLoading.observeInFragment(this, Observer {
            viewBinding.vp2LocalMedia.isUserInputEnabled = !it
        })

        mInseecamViewModel.picRightTitle.observeInFragment(this, Observer {
            Timber.i("图片右侧标题：$it")
            // The picture and video titles write to the same title bar, so whichever emits last is
            // shown; onPageSelected puts back the visible page's title.
            viewBinding.titleBar.setRightTitle(it)
        })
        mInseecamViewModel.vdoRightText.observeInFragment(this, Observer {
            Timber.i("视频右侧标题：$it")
            viewBinding.titleBar.setRightTitle(it)
        })

        mInseecamViewModel.inCheckedStatus.observeInFragment(this, Observer {
            Timber.i("checkStatus: $it")
            // checkedCount and selectAll are plain fields, so the count text and checkbox are only
            // refreshed when this LiveData emits.
            inCheckStatus(it)
            syncCheckedCount()
            syncCheckBoxStatus()
        })
    }

    override fun onDestroy() {
        Timber.i("onDestroy")

        // 恢复原始状态的音频
        mInseecamViewModel.mute = SpUtils.getBoolean(requireContext(), "key_device_mute")
        // The stored mute value is broadcast so the audio goes back to its saved state after this
        // screen closes.
        requireActivity().sendBroadcast(Intent("com.inseecam.broadcast_close_audio").putExtra("extra_data_close_audio", mInseecamViewModel.mute))

        mInseecamViewModel.inLocalMediaFragment = false

        super.onDestroy()
    }

    fun handleOnBack() {
        // The first back press only leaves selection mode; a later one navigates up.
        if (mInseecamViewModel.inCheckedStatus.value == true) {
            clickCancel()
        } else {
            nav().navigateUp()
        }
    }


    private fun initTitleBar() {

        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {

            override fun onTitleClick(titleBar: TitleBar?) {
                super.onTitleClick(titleBar)
            }

            override fun onLeftClick(titleBar: TitleBar) {
               handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                // 已有选中项时，不弹出相册选择
                if (mInseecamViewModel.checkedCount > 0) {
                    return
                }
                if (mPicAlbumFrag.isResumed) {
                    clickPicRight()
                } else if (mVdoAlbumFrag.isResumed) {
                    clickVdoRight()
                }
            }
        })
    }

    private fun clickPicRight() {
        // This guard makes the allPics[0] cover lookup below non-empty.
        if (mPicAlbumFrag.allPics.isEmpty()) {
            return
        }

        var countTotal = 0
        // The extra slot is for the "All" entry that is inserted at index 0 after the loop.
        val data: MutableList<AlbumDialog.AlbumInfo> = ArrayList(mPicAlbumFrag.albumList.size + 1)
        for (name in mPicAlbumFrag.albumList) {
            // Albums missing from the map or empty are skipped, so they are neither listed nor
            // counted.
            val fileNames: MutableList<String> = mPicAlbumFrag.allAlbum[name]?: continue
            if (fileNames.isEmpty()) {
                continue
            }
            countTotal += fileNames.size
            data.add(
                AlbumDialog.AlbumInfo(
                    fileNames[0],
                    name, getString(R.string.local_media_quantity, fileNames.size), mPicAlbumFrag.mAdapter.data === fileNames
                )
            )
        }
        // countTotal sums only the listed albums; with albums of 3 and 2 files, "All" shows 5 and
        // uses the first of allPics as its cover.
        data.add(0, AlbumDialog.AlbumInfo(mPicAlbumFrag.allPics[0], getString(R.string.local_media_all),
            getString(R.string.local_media_quantity, countTotal), mPicAlbumFrag.mAdapter.data === mPicAlbumFrag.allPics))

        AlbumDialog.Builder(requireActivity())
            .setListener(object : AlbumDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumDialog.AlbumInfo) {
                    mInseecamViewModel.picRightTitle.value = bean.name
                    mPicAlbumFrag.run {
                        viewBinding.rvPicFrag.scrollToPosition(0)
                        // Position 0 is always the "All" entry because it was inserted first;
                        // every other entry is looked up by its album name.
                        mAdapter.data = if (position==0) allPics else allAlbum[bean.name]
                        // The layout animation is set and then scheduled so the new items slide in
                        // from the right once the list lays out.
                        viewBinding.rvPicFrag.layoutAnimation = (AnimationUtils.loadLayoutAnimation(requireContext(), cn.dorvezo.lib_base.R.anim.layout_from_right))
                        viewBinding.rvPicFrag.scheduleLayoutAnimation()
                    }
                }
            })
            .setData(data).show()
    }

    private fun clickVdoRight() {
        // This guard makes allVideos[0] below non-empty.
        if (mVdoAlbumFrag.allVideos.isEmpty()) {
            return
        }

        var countTotal = 0
        val data: MutableList<AlbumDialog.AlbumInfo> = ArrayList(mVdoAlbumFrag.allAlbum.size + 1)
        for (name in mVdoAlbumFrag.albumList) {
            val videoFiles = mVdoAlbumFrag.allAlbum[name]?: continue
            if (videoFiles.isEmpty()) {
                continue
            }
            countTotal += videoFiles.size
            data.add(
                AlbumDialog.AlbumInfo(
                    videoFiles[0].videoPath,
                    name, getString(R.string.local_media_quantity, videoFiles.size), mVdoAlbumFrag.mAdapter.data === videoFiles
                )
            )
        }

        // As with pictures, the "All" count is the sum of the listed video albums, and its flag is
        // set when the adapter holds allVideos itself.
        data.add(0, AlbumDialog.AlbumInfo(mVdoAlbumFrag.allVideos[0].videoPath, getString(R.string.local_media_all),
            getString(R.string.local_media_quantity, countTotal), mVdoAlbumFrag.mAdapter.data === mVdoAlbumFrag.allVideos))

        AlbumDialog.Builder(requireActivity())
            .setListener(object : AlbumDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, position: Int, bean: AlbumDialog.AlbumInfo) {
                    mInseecamViewModel.vdoRightText.value = bean.name
                    mVdoAlbumFrag.run {
                        viewBinding.rvVideosFrag.scrollToPosition(0)
                        // Position 0 shows every video; other positions show the album's list,
                        // found by name.
                        mAdapter.data = if (position==0) allVideos else allAlbum[bean.name]
                        viewBinding.rvVideosFrag.layoutAnimation = (AnimationUtils.loadLayoutAnimation(requireContext(), cn.dorvezo.lib_base.R.anim.layout_from_right))
                        viewBinding.rvVideosFrag.scheduleLayoutAnimation()
                    }
                }
            })
            .setData(data).show()
    }

    private fun inCheckStatus(check: Boolean) = with(viewBinding) {
        // In checked mode, swiping is off and the selection bar takes the place of the tabs.
        vp2LocalMedia.isUserInputEnabled = !check
        rlInCheckedStatus.visibility = if (check) View.VISIBLE else View.GONE
        tlLocalMedia.visibility = if (check) View.GONE else View.VISIBLE
    }

    private fun syncCheckedCount() {
        // The localized text is filled with the shared checkedCount.
        viewBinding.tvLocalMediaCheckedCount.text = getString(R.string.local_media_selected, mInseecamViewModel.checkedCount)
    }

    private fun syncCheckBoxStatus() {
        viewBinding.cbLocalMediaSelectAll.isChecked = mInseecamViewModel.selectAll
    }

    private fun clickCancel() {
        // Only the visible child's selection is cleared and redrawn; the other child's selection
        // is left alone.
        if (mPicAlbumFrag.isResumed) {
            mPicAlbumFrag.selectPics.clear()
            mPicAlbumFrag.mAdapter.notifyDataSetChanged()
        } else {
            mVdoAlbumFrag.selectVideos.clear()
            mVdoAlbumFrag.mAdapter.notifyDataSetChanged()
        }
        mInseecamViewModel.checkedCount = 0
        mInseecamViewModel.selectAll = false
        // This is set last so that its observer redraws the count and checkbox from the counters
        // already reset above.
        mInseecamViewModel.inCheckedStatus.value = false
    }

    private fun clickSelect() {
        if (mPicAlbumFrag.isResumed) {
            // By the time this listener runs, a click has already toggled the checkbox, so
            // isChecked is the new state to apply.
            mPicAlbumFrag.selectAll(viewBinding.cbLocalMediaSelectAll.isChecked)
        } else {
            mVdoAlbumFrag.selectAll(viewBinding.cbLocalMediaSelectAll.isChecked)
        }
    }

    private fun initTabLayout() {
        // 媒体加载中时拦截标签的触摸事件
        val onTouchListener = { _: View, _: MotionEvent -> mInseecamViewModel.mediaLoading2 }
        for (i in 0 until viewBinding.tlLocalMedia.tabCount) {
            getTabView(viewBinding.tlLocalMedia, i)?.setOnTouchListener(onTouchListener)
        }
    }

    /**
     * Reads the tab's declared "view" field by reflection. It returns null if there is no tab at
     * the index or the read throws one of the caught exceptions, which are only printed.
     */
    private fun getTabView(tabLayout: TabLayout, index: Int): View? {
        val tabs = tabLayout.getTabAt(index)
        tabs?.let {
            try {
                val tabViewField: Field = TabLayout.Tab::class.java.getDeclaredField("view")
                tabViewField.isAccessible = true
                return tabViewField.get(it) as View
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
