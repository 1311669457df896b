/*
 * Hosts the navigation graph in a portrait activity with a styled status bar, and sends system
 * back presses to whichever of two known fragments is the current destination. initView styles the
 * status bar, registers an always-enabled back callback and locks the orientation. The callback
 * reads the current destination and forwards to that fragment's own handleOnBack. Back presses on
 * any other destination do nothing.
 */
package cn.dorvezo.vehicleviewer

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import cn.dorvezo.lib_base.base.activity.BaseActivity
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.util.StatusBarUtil
import cn.dorvezo.vehicleviewer.databinding.ActivityMainBinding
import cn.dorvezo.vehicleviewer.fragment.AppAboutFragment
import cn.dorvezo.vehicleviewer.fragment.AppMainFragment

import timber.log.Timber

class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(){
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, getColor(cn.dorvezo.lib_base.R.color.colorTitleBar), 0)
        StatusBarUtil.setDarkMode(this)
        onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                handleOnBack()
            }
        })
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("主页面被销毁")
    }

    private fun handleOnBack(){
        val navController = Navigation.findNavController(this, R.id.host_fragment)
        if(navController.currentDestination?.id == R.id.appMainFragment){
            getFragment(AppMainFragment::class.java)?.handleOnBack()
        }else if(navController.currentDestination?.id == R.id.appAboutFragment){
            getFragment(AppAboutFragment::class.java)?.handleOnBack()
        }
    }

    private fun <T : Fragment> getFragment(clazz: Class<T>): T? {
        // Assumes the first fragment in the activity's manager is the NavHostFragment: any other
        // type makes the cast throw, and an empty list makes first() throw.
        val navHostFragment = supportFragmentManager.fragments.first() as NavHostFragment
        val fragments = navHostFragment.childFragmentManager.fragments
        for (fragment in fragments) {
            // isAssignableFrom also matches subclasses; the first match wins, and null is returned
            // if none match.
            if (clazz.isAssignableFrom(fragment.javaClass)) {
                return fragment as T
            }
        }
        return null
    }
}
