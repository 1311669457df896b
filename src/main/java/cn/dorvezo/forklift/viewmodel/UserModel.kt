/*
 * Observable record for one user; bitmap, checked and isToggle can change, and data-class equality
 * compares all eight fields, these three included.
 */
package cn.dorvezo.forklift.viewmodel

import android.graphics.Bitmap
import androidx.databinding.BaseObservable

data class UserModel(
    val identity: String,
    val name: String,
    val role: Int,
    val phone: String,
    val path: String,
    var bitmap: Bitmap ?= null,
    var checked: Boolean = false,
    var isToggle: Boolean = false,
    ): BaseObservable()
