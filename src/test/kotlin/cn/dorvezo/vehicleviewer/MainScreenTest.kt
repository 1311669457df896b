package cn.dorvezo.vehicleviewer

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import cn.dorvezo.vehicleviewer.fragment.AppMainFragment
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val app = AppTestRule()

    @Test
    fun theProgramStartsOnTheMainScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
                assertTrue(host.childFragmentManager.primaryNavigationFragment is AppMainFragment)
                assertEquals("Vehicle Viewer", activity.findViewById<TitleBar>(R.id.title_bar).title.toString())
                assertEquals("Device", activity.findViewById<Button>(R.id.btn_device).text.toString())
                assertEquals("Server", activity.findViewById<Button>(R.id.btn_server).text.toString())
            }
        }
    }
}
