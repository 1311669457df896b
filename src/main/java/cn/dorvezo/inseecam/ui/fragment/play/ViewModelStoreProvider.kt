/*
 * Adapts a ViewModelStoreOwner supplier to the () -> ViewModelStore function type, calling the
 * supplier on each invoke.
 */
package cn.dorvezo.inseecam.ui.fragment.play

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 创建 viewModels() 所需的 [ViewModelStore] 的代理类
 */
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
