/*
 * Each invoke asks the owner producer for its current owner and returns that owner's
 * ViewModelStore; nothing is resolved when the object is constructed.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer3(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
