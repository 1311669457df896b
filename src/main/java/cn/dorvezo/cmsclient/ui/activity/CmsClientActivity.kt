/*
 * Hosts the CMS navigation graph in a portrait activity that keeps the screen on, and owns a
 * Flutter engine for the activity's lifetime. onCreate starts the engine, caches it under the key
 * "config" and gives the view model a MethodChannel on it. onDestroy undoes both steps. initView
 * sets up the window, picks the language from the launch intent and sends every system back press
 * to handleOnBack. handleOnBack reads the current navigation destination, finds the matching
 * fragment with getFragment and lets that fragment decide what back does.
 */
package cn.dorvezo.cmsclient.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.databinding.CmsClientActivityBinding
import cn.dorvezo.cmsclient.ui.fragment.CmsHomeFragment
import cn.dorvezo.cmsclient.ui.fragment.alarm.CmsAlarmPlayFragment
import cn.dorvezo.cmsclient.ui.fragment.carstate.CmsCarStateBingFragment
import cn.dorvezo.cmsclient.ui.fragment.dvr.CmsDvrChannelFragment
import cn.dorvezo.cmsclient.ui.fragment.localalbum.CmsAlbumPlayFragment
import cn.dorvezo.cmsclient.ui.fragment.login.CmsLoginFragment
import cn.dorvezo.cmsclient.ui.fragment.playback.CmsFileSearchFragment
import cn.dorvezo.cmsclient.ui.fragment.playback.CmsRemoteFileListFragment
import cn.dorvezo.cmsclient.ui.fragment.playback.CmsRemoteFilePlayFragment
import cn.dorvezo.cmsclient.ui.fragment.playback.CmsRemoteFileShowFragment
import cn.dorvezo.cmsclient.ui.fragment.preview.CmsMultiPlayFragment
import cn.dorvezo.cmsclient.ui.fragment.track.CmsTrackRecordBingFragment
import cn.dorvezo.cmsclient.ui.fragment.track.CmsTrackSearchFragment
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.util.StatusBarUtil

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint
import io.flutter.plugin.common.MethodChannel

import timber.log.Timber

/**
 * 描述　: Cms的Activity
 */
class CmsClientActivity :
    BaseActivity<CmsClientViewModel, CmsClientActivityBinding>() {
    /**
     * Indexed by the "language_index" intent extra in initView. Only indexes 0 to 4 are valid, and
     * any other value throws IndexOutOfBoundsException.
     */
    private val mLocaleList =
        listOf<String>("zh", "en", "ja", "es", "tr")

    private var mFlutterEngine: FlutterEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.getStringExtra("data")
        Timber.i("进入cms获取的数据 $data")
        // Runs the default Dart entrypoint on a new engine. The channel opened on this engine's
        // executor ties view-model calls to this engine only. The cache key lets other code look
        // the engine up. The "data" extra is only logged.
        val flutterEngine = FlutterEngine(this)
        flutterEngine.dartExecutor.executeDartEntrypoint(DartEntrypoint.createDefault())
        viewModel.methodChannel = MethodChannel(flutterEngine.dartExecutor, "config_method_channel")
        FlutterEngineCache.getInstance().put("config", flutterEngine)
        mFlutterEngine = flutterEngine
    }

    override fun onDestroy() {
        // The cache entry is removed only if it still points at this instance's engine, so an
        // engine cached later under "config" by another instance stays. The engine is destroyed
        // before super.onDestroy runs.
        if (FlutterEngineCache.getInstance().get("config") === mFlutterEngine) {
            FlutterEngineCache.getInstance().remove("config")
        }
        mFlutterEngine?.destroy()
        mFlutterEngine = null
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        Timber.i("cms重建")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setColor(this, getColor(cn.dorvezo.lib_base.R.color.cmsFragmentBackground), 0)
        StatusBarUtil.setDarkMode(this)

        //竖屏显示
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        //返回的拦截设置
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleOnBack()
                }
            }
        )
        // A missing extra falls back to index 1, which is "en".
        viewModel.language = mLocaleList[intent.getIntExtra("language_index", 1)]
        Timber.i("cms使用的语言 ${viewModel.language}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later reads of intent return this intent instead of the launch one. The new "data"
        // extra is only logged.
        setIntent(intent)
        val data = intent.getStringExtra("data")
        Timber.i("每次进入cms获取的数据 $data")
    }

    /*
    * 重载页面返回的执行动作
    * */
    private fun handleOnBack() {
        // If the destination is null or its id is not listed below, no branch matches and the back
        // press does nothing, because the enabled callback has already consumed it.
        val systemCurrentDestination = Navigation.findNavController(this, R.id.host_fragment).currentDestination
        when (systemCurrentDestination?.id) {
            R.id.cmsLoginFragment -> {
                getFragment(CmsLoginFragment::class.java)?.handleOnBack()
            }
            R.id.cmsHomeFragment -> {
                getFragment(CmsHomeFragment::class.java)?.handleOnBack()
            }
            R.id.cmsDvrChannelFragment -> {
                getFragment(CmsDvrChannelFragment::class.java)?.handleOnBack()
            }
            R.id.cmsMultiPlayFragment -> {
                getFragment(CmsMultiPlayFragment::class.java)?.handleOnBack()
            }
            R.id.cmsTrackSearchFragment -> {
                getFragment(CmsTrackSearchFragment::class.java)?.handleOnBack()
            }
            R.id.cmsTrackRecordBingFragment -> {
                getFragment(CmsTrackRecordBingFragment::class.java)?.handleOnBack()
            }
            R.id.cmsCarStateBingFragment -> {
                getFragment(CmsCarStateBingFragment::class.java)?.handleOnBack()
            }
            R.id.cmsFileSearchFragment -> {
                getFragment(CmsFileSearchFragment::class.java)?.handleOnBack()
            }
            R.id.cmsRemoteFileListFragment -> {
                getFragment(CmsRemoteFileListFragment::class.java)?.handleOnBack()
            }
            R.id.cmsAlbumPlayFragment -> {
                getFragment(CmsAlbumPlayFragment::class.java)?.handleOnBack()
            }
            R.id.cmsRemoteFilePlayFragment -> {
                getFragment(CmsRemoteFilePlayFragment::class.java)?.handleOnBack()
            }
            R.id.cmsRemoteFileShowFragment -> {
                getFragment(CmsRemoteFileShowFragment::class.java)?.handleOnBack()
            }
            R.id.cmsAlarmPlayFragment -> {
                getFragment(CmsAlarmPlayFragment::class.java)?.handleOnBack()
            }
        }
    }

    /**
     * Expects the first fragment of the activity to be the NavHostFragment. An empty list throws
     * NoSuchElementException, and any other type throws ClassCastException. Returns the first
     * child, in list order, whose class is clazz or a subclass of it, or null when none matches.
     * The isAssignableFrom check is what makes the cast to T hold.
     */
    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        val fragments = supportFragmentManager.fragments
        val currentFragment = fragments.first() as NavHostFragment

        val childFragments = currentFragment.childFragmentManager.fragments
        for (fragment in childFragments) {
            if (clazz.isAssignableFrom(fragment.javaClass)) {
                return fragment as T
            }
        }
        return null
    }
}
