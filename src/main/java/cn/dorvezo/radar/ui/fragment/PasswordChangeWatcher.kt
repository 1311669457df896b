/*
 * Watches the new-password field and sets the confirm view's state from its text. The view becomes
 * clickable and sky blue only when the text is exactly eight characters and differs from the
 * password stored in the view model's params. Shorter text, or a repeat of the current password,
 * makes it unclickable and gray.
 */
package cn.dorvezo.radar.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import cn.dorvezo.lib_base.R

@Suppress("NOTHING_TO_INLINE")
class PasswordChangeWatcher (private val okView:TextView,
                             private val fragment: RdMainFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        editable.let {
            if(it.length<8){
                okView.isClickable = false
                okView.setTextColor(fragment.requireActivity().getColor(R.color.gray))
            }
            if(it.length==8){
                // When params is null, the comparison is against null, so any eight-character
                // entry enables the view.
                if(it.toString() != fragment.mRadarViewModel.params?.password){
                    okView.isClickable = true
                    okView.setTextColor(fragment.requireActivity().getColor(R.color.skyblue))
                }else{
                    okView.isClickable = false
                    okView.setTextColor(fragment.requireActivity().getColor(R.color.gray))
                }
            }
        }
    }
}
