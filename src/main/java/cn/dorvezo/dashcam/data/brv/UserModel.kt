/*
 * Pairs a username with a path for data-bound list items.
 */
package cn.dorvezo.dashcam.data.brv

import androidx.databinding.BaseObservable

data class UserModel(
    val username: String,
    val path: String
) : BaseObservable() {}
