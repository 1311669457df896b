package cn.dorvezo.vehicleviewer

import android.app.Dialog
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import cn.dorvezo.lib_db.manager.AppDataBase
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.shadows.ShadowTextureLayer

/**
 * Every test starts a new App, whose CrashHandler refuses to wrap another CrashHandler: the
 * handler of the previous test's App is taken away after each test, and so is the database.
 */
class AppTestRule : ExternalResource() {
    /** lib_base's appContext is cached once for the JVM: it is pointed at this test's App. */
    override fun before() {
        ShadowTextureLayer.phonePlays = false
        val lazy = Class.forName("cn.dorvezo.lib_base.base.KtxKt").getDeclaredField("appContext\$delegate")
            .apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, ApplicationProvider.getApplicationContext())
    }

    override fun after() {
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The database instance is kept in a static field; the next test has a new data folder.
        AppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // so does FileProvider with the folders it shares, which lie in this test's temporary folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Runs the main looper until [done] holds (background work included), at most 30 s. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached in 30 s")
    }
}

/** The dialog shown last of those still showing. */
fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
