package cn.dorvezo.cmsclient.ui.fragment.alarm

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmModel
import cn.dorvezo.cmsclient.databinding.CmsAlarmFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav

import com.drake.brv.annotaion.AnimationType
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class CmsAlarmFragment : BaseFragment<BaseViewModel,CmsAlarmFragmentBinding>() {
    private var backFromPlay:Boolean = false

    /**
     * Shared with the hosting activity so the chosen alarm survives navigation; attaching this
     * fragment to any other activity throws ClassCastException.
     */
    private val mCmsClientViewModel: CmsClientViewModel by viewModels({ activity as CmsClientActivity })

    private val mModels = mutableListOf<AlarmModel>()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.recyclerView.linear().setup{
            setAnimation(AnimationType.SLIDE_RIGHT)
            addType<AlarmModel>(R.layout.cms_alarm_rv_item)
            onClick(R.id.item){
                val model = getModel<AlarmModel>()
                model.let {
                    mCmsClientViewModel.alarmModel = it
                    // Navigate only while home is the current destination; a second tap after
                    // navigation started would otherwise fire an action the new destination lacks
                    // and throw.
                    if (nav().currentDestination?.id == R.id.cmsHomeFragment){
                        nav().navigate(R.id.action_cmsHome_to_cmsAlarmPlay)
                    }
                }
            }

            onClick(R.id.iv_play){
                val model = getModel<AlarmModel>()
                model.let {
                    mCmsClientViewModel.alarmModel = it
                    if (nav().currentDestination?.id == R.id.cmsHomeFragment){
                        nav().navigate(R.id.action_cmsHome_to_cmsAlarmPlay)
                    }
                }
            }
            onBind {
                val model = getModel<AlarmModel>()
                findView<TextView>(R.id.tv_vehicle).text = model.plate
                findView<TextView>(R.id.tv_alarm_type).text = model.type
                findView<TextView>(R.id.tv_alarm_info).text = model.information
                findView<TextView>(R.id.tv_alarm_time).text = model.time
            }

        }.setModels(mModels)

        // Newest alarms sit at position 0.
        viewBinding.ivToTop.setOnClickListener { viewBinding.recyclerView.smoothScrollToPosition(0) }
    }

    override fun onResume() {
        super.onResume()
        // True only between onResume and onPause, so observers see whether the alarm list is on
        // screen.
        mCmsClientViewModel.alarmFragmentVisible.value = true

        if(backFromPlay){
            backFromPlay = false
            mCmsClientViewModel.clickDevice = null
            mCmsClientViewModel.channels.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        mCmsClientViewModel.alarmFragmentVisible.value = false
    }


    override fun onDestroyView() {
        Timber.e("onDestroyView")
        super.onDestroyView()
    }

    fun updateModels(model: AlarmModel){
        // The push comes on the library's thread: the list and its adapter change on the main
        // thread; lifecycleScope drops it once the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // Newest alarm goes first, and position 0 matches the notifyItemInserted call below.
            mModels.add(0,model)
            viewBinding.recyclerView.bindingAdapter.notifyItemInserted(0)
        }
    }

}
