// The phone's binding to a service as Android does it: Robolectric lists a bindService intent among
// the started services, where Android only binds (a bind creates the service if it must, and calls no
// onStartCommand). This shadow keeps Robolectric's binding and notes each bound intent, so the
// start's Phone starts only the services the app started.
package stubs.shadows

import android.content.Intent
import android.content.ServiceConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import java.util.Collections

@Implements(className = ShadowContextImpl.CLASS_NAME)
class ShadowServiceBind : ShadowContextImpl() {
    companion object {
        /** The intents bound and not yet taken by the Phone (an Intent equals only itself). */
        @JvmStatic val binds: MutableList<Intent> = Collections.synchronizedList(ArrayList())
    }

    @Implementation
    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
        binds += intent
        return super.bindService(intent, serviceConnection, flags)
    }
}
