/*
 * Resolves a ViewModelStore on demand by calling the owner lambda on every invoke.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
