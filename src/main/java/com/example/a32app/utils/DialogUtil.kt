/*
 * Builds a one-off message dialog from A32MessageDialogBinding inside a MaterialDialog and shows
 * it at once.
 */
package com.example.a32app.utils

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.example.a32app.databinding.A32MessageDialogBinding

object DialogUtil {
    /**
     * A message with a detail line; block runs only from the right button.
     */
    fun showMessageDialog(
        msg: String,
        detail: String,
        block: () -> Unit,
        context: Context,
        owner: LifecycleOwner
    ) {
        val binding = A32MessageDialogBinding.inflate(LayoutInflater.from(context))
        // Bound to owner, so the dialog is dismissed when that lifecycle is destroyed.
        val dialog = MaterialDialog(context).customView(view = binding.root)
            .lifecycleOwner(owner)
        binding.tvMsg.text = msg
        binding.tvDetail.text = detail
        // The left button only dismisses.
        binding.btnLeft.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnRight.setOnClickListener {
            // block runs before the dismiss, while the dialog is still showing.
            block()
            dialog.dismiss()
        }
        dialog.show()
    }
}
