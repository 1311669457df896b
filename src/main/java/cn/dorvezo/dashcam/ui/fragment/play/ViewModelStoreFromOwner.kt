/*
 * Acts as a function that returns a ViewModelStore, calling ownerProducer on every invoke to read
 * the owner's current store.
 */
package cn.dorvezo.dashcam.ui.fragment.play

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwner(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
