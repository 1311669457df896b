/*
 * A function object that calls the owner supplier again on each invoke and returns that owner's
 * ViewModelStore.
 */
package cn.dorvezo.inseecam.ui.fragment.devicelist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
