// Android's ResultReceiver hands each result to its Handler's thread; Robolectric's shadow calls
// onReceiveResult at once on the sender's thread, so a result sent from a player's thread would
// touch the views from there. Here a result sent from another thread goes to the Handler, as on
// Android; one sent on the Handler's own thread is delivered at once, as Robolectric does.
package stubs.shadows

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(ResultReceiver::class)
class ShadowThreadResultReceiver {
    @RealObject
    private lateinit var receiver: ResultReceiver

    @Implementation
    protected fun send(resultCode: Int, resultData: Bundle?) {
        val deliver = Runnable {
            ReflectionHelpers.callInstanceMethod<Any>(receiver, "onReceiveResult",
                ClassParameter.from(Int::class.java, resultCode), ClassParameter.from(Bundle::class.java, resultData))
        }
        val handler = ReflectionHelpers.getField<Handler?>(receiver, "mHandler")
        if (handler != null && handler.looper.thread != Thread.currentThread()) handler.post(deliver) else deliver.run()
    }
}
