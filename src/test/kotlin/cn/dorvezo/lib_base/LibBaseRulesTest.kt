package cn.dorvezo.lib_base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import cn.dorvezo.lib_base.base.adapter.AppAdapter
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.widget.view.SwitchButton
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LibBaseRulesTest {
    @get:Rule val app = AppTestRule()

    private fun mainFragment(activity: MainActivity): BaseFragment<*, *> {
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as BaseFragment<*, *>
    }

    @Test
    fun theLoadingDialogOfNewShowLoadingExtClosesFromDismissLoading() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = mainFragment(activity)
                fragment.newShowLoadingExt(cancelable = false)
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(dialog.isShowing)
                fragment.dismissLoading()
                assertFalse(dialog.isShowing)
            }
        }
    }

    @Test
    fun aSwitchTellsTapsButNotSetChecked() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val told = mutableListOf<Boolean>()
                val switch = SwitchButton(activity)
                switch.setOnCheckedChangeListener { _, checked -> told.add(checked) }
                switch.setChecked(true)
                assertTrue(switch.isChecked)
                switch.performClick()
                assertFalse(switch.isChecked)
                assertEquals(listOf(false), told)
            }
        }
    }

    @Test
    fun aChildClickGivesTheItemsPosition() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val adapter = object : AppAdapter<String>(activity) {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
                        object : AppViewHolder(R.layout.menu_item) {
                            override fun onBindView(position: Int) {
                                findViewById<android.widget.TextView>(R.id.tv_menu_text).text = getItem(position)
                            }
                        }
                }
                val clicked = mutableListOf<String>()
                adapter.setOnChildClickListener(R.id.tv_menu_text) { _, _, position -> clicked.add(adapter.getItem(position)) }
                adapter.setData(mutableListOf("a", "b", "c"))
                val list = RecyclerView(activity)
                activity.setContentView(list, FrameLayout.LayoutParams(1000, 2000))
                list.adapter = adapter
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1000, 2000)
                list.getChildAt(1).performClick()
                assertEquals(listOf("b"), clicked)
                adapter.removeItem("a")
                assertEquals(listOf("b", "c"), adapter.data)
            }
        }
    }

    @Test
    fun theAppGoesToTheBackgroundWhenItsLastActivityStops() {
        val events = mutableListOf<String>()
        val callback = object : KtxActivityManger.ApplicationLifecycleCallback {
            override fun onApplicationBackground(activity: Activity) { events.add("background") }
            override fun onApplicationForeground(activity: Activity) { events.add("foreground") }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            KtxActivityManger.registerApplicationLifecycleCallback(callback)
            scenario.onActivity { assertSame(it, KtxActivityManger.currentActivity) }
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            KtxActivityManger.unregisterApplicationLifecycleCallback(callback)
        }
        assertEquals(listOf("background", "foreground"), events)
    }
}
