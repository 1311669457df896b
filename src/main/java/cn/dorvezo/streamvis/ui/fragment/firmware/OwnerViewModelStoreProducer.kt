/*
 * Lazily supplies a ViewModelStore: each invoke calls the owner lambda again and returns that
 * owner's store.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
