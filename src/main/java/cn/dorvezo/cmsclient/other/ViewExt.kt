package cn.dorvezo.cmsclient.other

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.dorvezo.cmsclient.other.loadCallback.ErrorCallback
import cn.dorvezo.cmsclient.other.loadCallback.LoadingCallback
import cn.dorvezo.cmsclient.ui.fragment.CmsHomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * The home pager: no swiping, the five tabs' fragments held by CmsHomeFragment, all kept alive
 * (alarm pushes and logout reach tabs that were never shown).
 */
fun ViewPager2.initHome(fragment: CmsHomeFragment): ViewPager2 {
    isUserInputEnabled = false
    offscreenPageLimit = 5
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 5
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> fragment.mDvrFragment
                1 -> fragment.mAlbumFragment
                2 -> fragment.mAlarmFragment
                3 -> fragment.mQueryFragment
                else -> fragment.mSettingFragment
            }
        }
    }
    return this
}

fun BottomNavigationView.init(navigationItemSelectedAction: (itemId: Int) -> Unit): BottomNavigationView {
    setOnItemSelectedListener {
        navigationItemSelectedAction(it.itemId)
        true
    }
    return this
}

/** Index of the selected menu item. */
val BottomNavigationView.currentItem: Int
    get() {
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == selectedItemId) return i
        }
        return 0
    }

/** Registers the view with LoadSir; the error page's retry runs [callback]. */
fun loadServiceInit(view: View, callback: () -> Unit): LoadService<Any> {
    val loadSir = LoadSir.getDefault().register(view) {
        callback.invoke()
    }
    loadSir.showSuccess()
    return loadSir
}

fun showLoading(loadService: LoadService<*>) {
    loadService.showCallback(LoadingCallback::class.java)
}

/** Shows the error page with [message] in its text. */
fun setErrorText(loadService: LoadService<*>, message: String) {
    loadService.setCallBack(ErrorCallback::class.java) { _, view ->
        view.findViewById<android.widget.TextView>(cn.dorvezo.cmsclient.R.id.error_text)?.text = message
    }
    loadService.showCallback(ErrorCallback::class.java)
}
