/*
 * Returns a ViewModelStore on demand by calling the owner producer each time and reading
 * viewModelStore from the owner.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda3(private val ownerProducer: () -> ViewModelStoreOwner) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
