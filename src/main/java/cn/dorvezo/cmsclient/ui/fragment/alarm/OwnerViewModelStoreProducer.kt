/*
 * Adapts an owner-supplying function into a function that returns that owner's ViewModelStore.
 */
package cn.dorvezo.cmsclient.ui.fragment.alarm

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 从 ownerProducer 提供的 ViewModelStoreOwner 获取 ViewModelStore
 *
 */
class OwnerViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The producer runs again on every call, so the owner is resolved when invoked rather than
        // at construction.
        return ownerProducer.invoke().viewModelStore
    }
}
