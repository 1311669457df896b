/*
 * Shows a MaterialDialog in which the user picks a recording file duration in minutes, either from
 * six preset labels or by typing a custom value. Before the dialog is built, the incoming duration
 * is turned into a preselected label index and a custom flag. After show(), those two values set
 * up the dialog's LabelsView and its edit text. A label click listener then switches the text
 * field between enabled with the keyboard showing and cleared and disabled. On OK, the chosen
 * index is mapped back to minutes, or the typed text is parsed, and the result is passed to
 * positiveAction.
 */
package cn.dorvezo.inseecam.ui.fragment.play

import androidx.appcompat.widget.AppCompatEditText

import cn.dorvezo.inseecam.ui.widget.LabelsView
import cn.dorvezo.lib_i18n.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.toast.ToastUtils

/**
 * 显示录像文件时长自选弹窗
 */
fun IcPlayFragment.showFileDurationDialog(duration: Int, positiveAction: (duration: Int) -> Unit = {}) {
    // Kept mutable because it is normalised below and later written back into the custom text
    // field, both when the dialog opens and when the custom label is picked again.
    var durationVar = duration
    // position must line up with the order of the labels built below, since it is handed to
    // setSelects.
    var position: Int
    var isSelfDefine: Boolean

    // 0 分钟不存在：倘若 duration <= 0，则让 duration = 5（默认 5 分钟）
    if (durationVar <= 0) {
        durationVar = 5
    }
    // For example, 45 matches no preset and gives position 6 with isSelfDefine true, while an
    // input of 0 has already been raised to 5 and gives position 0.
    when (durationVar) {
        // 5
        5 -> {
            position = 0
            isSelfDefine = false
        }
        // 10
        10 -> {
            position = 1
            isSelfDefine = false
        }
        // 15
        15 -> {
            position = 2
            isSelfDefine = false
        }
        // 30
        30 -> {
            position = 3
            isSelfDefine = false
        }
        // 60
        60 -> {
            position = 4
            isSelfDefine = false
        }
        // 120
        120 -> {
            position = 5
            isSelfDefine = false
        }
        // 不等于上面6个数字中的1个，默认自选其它值
        else -> {
            position = 6
            isSelfDefine = true
        }
    }

    // 构造列表数据
    val labels = mutableListOf<String>()
    // This order must match both the when above and the index mapping in the OK handler, and the
    // custom entry must stay at index 6.
    labels.add(getString(R.string.file_duration_dialog_5_min))
    labels.add(getString(R.string.file_duration_dialog_10_min))
    labels.add(getString(R.string.file_duration_dialog_15_min))
    labels.add(getString(R.string.file_duration_dialog_30_min))
    labels.add(getString(R.string.file_duration_dialog_1_hour))
    labels.add(getString(R.string.file_duration_dialog_2_hour))
    labels.add(getString(R.string.file_duration_dialog_custom))

    // When the fragment has no activity, no dialog is shown and positiveAction is never called.
    activity?.let {
        MaterialDialog(it).apply {
            cancelOnTouchOutside(true)
            cancelable(true)
            customView(
                viewRes = cn.dorvezo.inseecam.R.layout.file_duration_dialog,
                scrollable = true,
                horizontalPadding = true
            )
            // The views are looked up again here because the lookups further down this apply block
            // are declared after this lambda.
            positiveButton(R.string.text_ok) { dialog ->
                // 自定义视图
                val customView = dialog.getCustomView()
                // 标签控件
                val lvFileDuration = customView.findViewById<LabelsView>(cn.dorvezo.inseecam.R.id.lv_file_duration)
                // 自定义时长文本框
                val etFileDuration = customView.findViewById<AppCompatEditText>(cn.dorvezo.inseecam.R.id.et_file_duration)

                // 选择的标签
                val selectLabels = lvFileDuration.selectLabels
                // 确定
                val result = when (selectLabels[0]) {
                    0 -> {
                        5
                    }
                    1 -> {
                        10
                    }
                    2 -> {
                        15
                    }
                    3 -> {
                        30
                    }
                    4 -> {
                        60
                    }
                    5 -> {
                        120
                    }
                    else -> {
                        // An empty custom field shows a toast and returns from the button lambda,
                        // so positiveAction is not called.
                        if (etFileDuration.text.isNullOrEmpty()) {
                            ToastUtils.show("请输入录像文件时长")
                            return@positiveButton
                        }
                        // For example, typing "45" yields 45 minutes.
                        etFileDuration.text.toString().toInt()
                    }
                }
                positiveAction(result)
            }
            negativeButton(R.string.common_cancel)
            // Binds the dialog to the fragment's view lifecycle rather than the fragment's, so the
            // dialog is tied to the view's lifetime.
            lifecycleOwner(viewLifecycleOwner)
            show()

            // 自定义视图
            val customView = getCustomView()
            // 标签控件
            val lvFileDuration = customView.findViewById<LabelsView>(cn.dorvezo.inseecam.R.id.lv_file_duration)
            // 自定义时长文本框
            val etFileDuration = customView.findViewById<AppCompatEditText>(cn.dorvezo.inseecam.R.id.et_file_duration)

            // This initial state mirrors what the label click listener below applies for the
            // custom index and for the preset indexes.
            if (isSelfDefine) {
                etFileDuration.setText(durationVar.toString())
                etFileDuration.isEnabled = true
                etFileDuration.setSelection(etFileDuration.text!!.length)
                etFileDuration.requestFocus()
                // The keyboard is opened 200 ms later, after the field has requested focus.
                postDelayed({
                    // 显示键盘
                    showKeyboard(etFileDuration)
                }, 200)
            } else {
                // 清空
                etFileDuration.setText("")
                // 禁用
                etFileDuration.isEnabled = false
                // 清除焦点
                etFileDuration.clearFocus()
                // Hiding is posted rather than done immediately.
                post {
                    // 隐藏键盘（如果是存在的）
                    hideKeyboard(etFileDuration)
                }
            }

            // 设置标签内容
            lvFileDuration.setLabels(labels)
            // 设置选择
            lvFileDuration.setSelects(position)
            // 设置监听
            lvFileDuration.setOnLabelClickListener { _, _, pos ->

                // 当 pos 不是最后一个元素：文本框清空、禁用、隐藏键盘（如果是存在的），并清除焦点
                // 否则，文本框启用并获取焦点，弹出键盘
                if (pos != 6) {
                    // 清除焦点
                    etFileDuration.clearFocus()
                    // 清空
                    etFileDuration.setText("")
                    // 禁用
                    etFileDuration.isEnabled = false
                    // 隐藏键盘（如果是存在的）
                    hideKeyboard(etFileDuration)
                } else {
                    // 如果进入时传入的就是自定义时长，则把该值填回文本框
                    if (isSelfDefine) {
                        // When the dialog opened with a preset duration, the field stays empty
                        // here because it was cleared at setup.
                        etFileDuration.setText(durationVar.toString())
                        etFileDuration.setSelection(etFileDuration.text!!.length)
                    }
                    // 允许编辑 以及 获取焦点
                    etFileDuration.isEnabled = true
                    // The field is enabled before requestFocus, because a disabled field would not
                    // take focus.
                    etFileDuration.requestFocus()
                    // 稍后打开键盘
                    lvFileDuration.postDelayed({
                        // 显示键盘
                        showKeyboard(etFileDuration)
                    }, 200)
                }
            }
        }
    }
}
