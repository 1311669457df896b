package cn.dorvezo.dashcam.ui.fragment.playback

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 简单的`ViewModelStore`生产者。
 *
 * - 目的：把 `() -> ViewModelStoreOwner` 包装为 `() -> ViewModelStore`，便于 `by viewModels` 委托使用。
 * - 实现：内部仅保存一个函数类型的生产逻辑，调用时解包宿主持有的 `ViewModelStore`。
 */
class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    /**
     * The owner is looked up on every call, not when this producer is built.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
