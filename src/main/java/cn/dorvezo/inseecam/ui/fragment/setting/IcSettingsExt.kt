/*
 * Extension functions that open MaterialDialog prompts from the settings fragments: a
 * single-choice list, and two text-entry dialogs for a Wi-Fi SSID and password. Each does nothing
 * when the fragment has no activity, ties the dialog to the fragment's view lifecycle, and reports
 * the user's result only through the supplied callback. The text dialogs build the dialog first,
 * then fetch its RegexEditText to set an input pattern, prefill the current value, move the cursor
 * to the end and focus it.
 */
package cn.dorvezo.inseecam.ui.fragment.setting

import android.text.Editable
import cn.dorvezo.inseecam.ui.widget.RegexEditText
import cn.dorvezo.lib_i18n.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice

/**
 * The list callback receives the chosen index and label; because a positive button is present, the
 * library delivers it only when OK is pressed, not on each tap.
 */
fun IcSettingsFragment.showSleepDialog(
    list: List<String>,
    pos: Int,
    action: (Int, String) -> Unit
) {
    activity?.let {
        MaterialDialog(it).show {
            title(R.string.common_setting)
            listItemsSingleChoice(
                items = list,
                initialSelection = pos,
                checkedColor = it.getColor(cn.dorvezo.lib_base.R.color.colorDorvezo),
            ) { _, index, text ->
                action(index, text.toString())
            }
            negativeButton(R.string.common_cancel)
            positiveButton(R.string.text_ok)
            // Ties the dialog to the fragment's view lifecycle, so the dialog is dismissed when
            // that view is destroyed.
            lifecycleOwner(viewLifecycleOwner)
        }
    }
}

fun IcSettingDeviceFragment.showSsidDialog(ssid: String, action: (Editable?) -> Unit) {
    activity?.let {
        MaterialDialog(it).show {
            cancelOnTouchOutside(false)
            title(R.string.setting_wifi_modify_ssid)
            customView(cn.dorvezo.inseecam.R.layout.ic_settingdevice_ssid_input_dialog, horizontalPadding = true)
            // Reads the field again at click time, so the action gets the edited text, which may
            // be null.
            positiveButton(R.string.text_ok) { material_dialog ->
                action(material_dialog.getCustomView().findViewById<RegexEditText>(cn.dorvezo.inseecam.R.id.et_change_password).text)
            }
            negativeButton(R.string.common_cancel)
            lifecycleOwner(viewLifecycleOwner)
        }.getCustomView().findViewById<RegexEditText>(cn.dorvezo.inseecam.R.id.et_change_password).apply {
            this.setInputRegex("^WFY-[a-zA-Z0-9]*")
            this.setText(ssid)
            this.text?.let {
                setSelection(it.length)
            }
            requestFocus()
        }
    }

}

fun IcSettingDeviceFragment.showPasswordDialog(password: String, action: (Editable?) -> Unit) {
    activity?.let {
        MaterialDialog(it).show {
            cancelOnTouchOutside(false)
            title(R.string.setting_wifi_modify_password)
            customView(cn.dorvezo.inseecam.R.layout.input_dialog, horizontalPadding = true)
            positiveButton(R.string.text_ok) { material_dialog ->
                action(material_dialog.getCustomView().findViewById<RegexEditText>(cn.dorvezo.inseecam.R.id.et_change_password).text)
            }
            negativeButton(R.string.common_cancel)
            lifecycleOwner(viewLifecycleOwner)
        }.getCustomView().findViewById<RegexEditText>(cn.dorvezo.inseecam.R.id.et_change_password).apply {
            this.setInputRegex("[[a-zA-Z]|\\d]*")
            this.setText(password)
            this.text?.let {
                setSelection(it.length)
            }
            requestFocus()
        }
    }
}
