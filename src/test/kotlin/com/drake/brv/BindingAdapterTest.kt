package com.drake.brv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import cn.dorvezo.vehicleviewer.AppTestRule
import cn.dorvezo.vehicleviewer.MainActivity
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The BRV stand-in carries every component list: rows bind by model type, clicks and checks reach the caller. */
@RunWith(RobolectricTestRunner::class)
class BindingAdapterTest {
    @get:Rule
    val rule = AppTestRule()

    @Test
    fun bindsEachModelTypeAndDeliversClicksAndChecks() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            val clicked = mutableListOf<Any>()
            val checked = mutableListOf<String>()
            val rv = RecyclerView(activity)
            activity.setContentView(rv)
            rv.linear().setup {
                addType<String>(android.R.layout.simple_list_item_1)
                addType<Int>(android.R.layout.simple_list_item_2)
                setCheckableType(android.R.layout.simple_list_item_1)
                onBind { findView<TextView>(android.R.id.text1).text = "row ${getModel<Any>()}" }
                onClick(android.R.id.text1) { clicked += getModel<Any>() }
                onChecked { position, isChecked, all -> checked += "$position $isChecked $all" }
            }.models = listOf("a", 7)
            rv.measure(1000, 1000)
            rv.layout(0, 0, 1000, 1000)

            assertEquals(2, rv.childCount)
            val first = rv.getChildAt(0).findViewById<TextView>(android.R.id.text1)
            assertEquals("row a", first.text)
            assertEquals("row 7", rv.getChildAt(1).findViewById<TextView>(android.R.id.text1).text)
            first.performClick()
            rv.getChildAt(1).findViewById<TextView>(android.R.id.text1).performClick()
            assertEquals(listOf<Any>("a", 7), clicked)

            rv.bindingAdapter.checkedAll()
            rv.bindingAdapter.setChecked(1, true)
            assertEquals(listOf("0 true true"), checked)
            assertEquals(listOf("a"), rv.bindingAdapter.getCheckedModels<String>())
        }
    }
}
