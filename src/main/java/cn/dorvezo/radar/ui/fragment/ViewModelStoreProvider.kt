/*
 * Adapts a store-owner producer into a ViewModelStore supplier, resolving the owner again on each
 * invoke.
 */
package cn.dorvezo.radar.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("NOTHING_TO_INLINE")
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner):() -> ViewModelStore{
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
