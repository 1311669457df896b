package cn.dorvezo.vehicleviewer

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Every test starts a new App, whose CrashHandler refuses to wrap another CrashHandler: the
 * handler of the previous test's App is taken away after each test.
 */
class AppTestRule : ExternalResource() {
    override fun after() {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    /** Runs the main looper until [done] holds (background work included), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached in 10 s")
    }
}
