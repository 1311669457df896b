/*
 * Supplies a ViewModelStore on demand: each invocation calls ownerProducer again and returns that
 * owner's store.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
