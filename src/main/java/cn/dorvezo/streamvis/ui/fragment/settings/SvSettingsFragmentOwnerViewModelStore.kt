/*
 * Returns the ViewModelStore of whichever owner the producer lambda supplies.
 */
package cn.dorvezo.streamvis.ui.fragment.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal fun ownerViewModelStore(ownerProducer: () -> ViewModelStoreOwner): ViewModelStore =
    ownerProducer().viewModelStore
